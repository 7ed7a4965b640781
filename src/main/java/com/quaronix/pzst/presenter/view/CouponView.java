package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Coupon;

/**
 * A taken coupon has its own callback, separate from both error callbacks.
 */
public interface CouponView extends BaseView{
    void showCouponError(Throwable throwable);

    void showCoupon(Coupon data);

    void showCouponTakeError(Throwable throwable);

    void showCouponTaken();
}
