/*
 * Callbacks a presenter uses to report each step of a payment screen: membership goods, coupon,
 * phone saving, order creation, the payment order and the final result, each step with its own
 * error callback.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.CouponRec;
import com.quaronix.pzst.bean.dto.app.VipGoodsInfo;
import com.quaronix.pzst.bean.dto.app.WxOrderDTO;

/**
 * Besides results, it takes a free-text message and an Integer status whose values this interface
 * does not define.
 */
public interface PayView extends BaseView {

    /**显示微信订单错误信息*/
    void showWxOrderError(Throwable e);

    /**显示手机号保存错误信息*/
    void showPhoneSaveError(Throwable e);

    /**显示创建订单错误信息*/
    void showCreateOrderError(Throwable e);

    /**显示微信订单*/
    void showWxOrder(WxOrderDTO wxOrderDTO);

    /**显示优惠券*/
    void showCoupon(CouponRec data);

    /**显示付款结果*/
    void showPayResult(BaseDTO resultDTO);

    /**显示会员信息*/
    void showVipGoods(VipGoodsInfo data);

    /**显示付款错误信息*/
    void showPayError(Throwable e);

    /**显示优惠券加载错误信息*/
    void showCouponLoadError(Throwable e);

    /**显示会员加载错误信息*/
    void showVipLoadError(Throwable e);

    /**显示付款消息*/
    void showPayMessage(String message);

    /**设置付款状态*/
    void setPayStatus(Integer status);
}
