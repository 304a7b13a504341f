package com.vallanex.engine.bean.redbook;

import java.util.List;

/**
 * A Xiaohongshu search answer (code 201 of redbook/getNewList): a success flag and the notes.
 */
public class RedBookBean {
    private boolean success;
    /**
     * Data here is the nested class below, not the Data DouBean uses.
     */
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /** The notes of the answer. */
    public static class Data {
        private List<Notes> notes;

        public List<Notes> getNotes() {
            return notes;
        }
    }
}
