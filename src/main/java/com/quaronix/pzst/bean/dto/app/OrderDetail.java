/*
 * An Order together with the goods it contains.
 */
package com.quaronix.pzst.bean.dto.app;

import java.util.List;

public class OrderDetail extends Order {
    private List<OrderGoods> goodsList;

    public List<OrderGoods> getGoodsList() {
        return goodsList;
    }
}
