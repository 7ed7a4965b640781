package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Coupon;
import com.quaronix.pzst.bean.dto.app.CouponRecDetail;
import com.quaronix.pzst.bean.dto.app.Page;

/**
 * Shows one Coupon and a page of record details, each with its own error callback.
 */
public interface CouponRecordView extends BaseView{
    void showCouponRecError(Throwable throwable);

    void showCouponRec(Coupon data);

    void showCouponRecords(Page<CouponRecDetail> data);

    void showCouponRecLoadError(Throwable throwable);
}
