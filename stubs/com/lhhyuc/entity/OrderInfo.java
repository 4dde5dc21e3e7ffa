/* Stand-in for the channel SDK (com.lhhyuc), which is not served: the members this project calls, nothing more. */
package com.lhhyuc.entity;

/**
 * The order the game asks the channel SDK to pay.
 */
public class OrderInfo {
    private String cpOrderID, goodsName, goodsDesc, goodsID, extrasParams;
    private int count;
    private double amount;

    public String getCpOrderID() { return cpOrderID; }

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }

    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }

    public void setCount(int count) { this.count = count; }

    public void setAmount(double amount) { this.amount = amount; }

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }

    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

    @Override
    public String toString() {
        return "cpOrderID=" + cpOrderID + ",goodsID=" + goodsID + ",goodsName=" + goodsName + ",goodsDesc=" + goodsDesc
                + ",count=" + count + ",amount=" + amount + ",extrasParams=" + extrasParams;
    }
}
