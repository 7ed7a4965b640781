/*
 * Presenter callbacks that deliver one page of orders to a list screen, or the load failure.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Order;
import com.quaronix.pzst.bean.dto.app.Page;

public interface OrderListView extends BaseView {

    /**显示订单错误*/
    void showOrderError(Throwable e);

    /**显示订单*/
    void showOrderPage(Page<Order> orderPage);
}
