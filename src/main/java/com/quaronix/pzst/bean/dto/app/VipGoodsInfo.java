/*
 * Groups an expiry string, an int state and a list of Goods in a mutable bean, with no logic
 * linking them.
 */
package com.quaronix.pzst.bean.dto.app;

import java.util.List;

public class VipGoodsInfo {

    private String expiredAt;
    /**
     * Stored and returned by reference, and null until setGoodsList runs.
     */
    private List<Goods> goodsList;
    private int vipState;

    public String getExpiredAt() {
        return expiredAt;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public int getVipState() {
        return vipState;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
    }
}
