/*
 * Extends Goods with one int goodsNumber, which reads as 0 until set.
 */
package com.quaronix.pzst.bean.dto.app;

public class OrderGoods extends Goods {
    private int goodsNumber;

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }
}
