package com.vallanex.engine.bean.dou;

import java.util.List;

/**
 * A page of materials in the search list answer (code 200 of redbook/getNewList).
 */
public class DouBean {
    /**
     * There is no setter, so only reflection fills this list.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
