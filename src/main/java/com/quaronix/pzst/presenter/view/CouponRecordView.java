/*
 * Callbacks for the newest coupon and a page of coupon record details, each with its own Throwable
 * callback.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Coupon;
import com.quaronix.pzst.bean.dto.app.CouponRecDetail;
import com.quaronix.pzst.bean.dto.app.Page;

public interface CouponRecordView extends BaseView{
    void showCouponRecordsError(Throwable throwable);

    void showNewestCoupon(Coupon data);

    void showCouponRecords(Page<CouponRecDetail> data);

    void showNewestCouponError(Throwable throwable);
}
