package com.vallanex.spby.entity;

/**
 * A VIP plan: name, price, the former price (remark1) and a short description.
 */
public class VipType {
    private String name;
    /**
     * The price and the former price are kept as text, exactly as received, and no arithmetic is
     * done here.
     */
    private String money;
    private String remark1;
    private String info;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getRemark1() {
        return remark1;
    }

    public String getInfo() {
        return info;
    }
}
