/*
 * Only cpOrderID can be read back; the other fields reach callers solely through toString.
 */
package com.aqwxiaomi.entity;

/**
 * Stand-in for the channel SDK's order (stubs/, not the SDK).
 */
public class OrderInfo {
    private String cpOrderID;
    private String goodsName;
    private String goodsDesc;
    private String goodsID;
    private int count;
    private double amount;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "{cpOrderID=" + cpOrderID + ", goodsID=" + goodsID + ", goodsName=" + goodsName
                + ", goodsDesc=" + goodsDesc + ", count=" + count + ", amount=" + amount + "}";
    }
}
