/*
 * Screen callbacks for one order: the presenter delivers the loaded detail or a payment order, and
 * reports either request's failure as a Throwable.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.OrderDetail;
import com.quaronix.pzst.bean.dto.app.WxOrderDTO;

public interface OrderDetailView extends BaseView {

    /**显示订单详情*/
    void showOrderDetail(OrderDetail data);

    /**显示详情错误信息*/
    void showDetailError(Throwable e);

    /**显示付款订单*/
    void showPayOrder(WxOrderDTO wxOrderDTO);

    /**显示付款订单错误信息*/
    void showPayOrderError(Throwable e);
}
