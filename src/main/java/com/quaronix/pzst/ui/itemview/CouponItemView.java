/*
 * Renders one coupon row: the amount, a type line, a description, the validity date range, and
 * either a use button or a state icon. bind works out the validity window from validType, formats
 * it, and then decides from status and the end time whether the coupon can be used; the use button
 * starts VipInfoActivity. Fields are bound in onViewInflated, which runs before any bind.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.CouponRecDetail;
import com.quaronix.pzst.ui.activity.VipInfoActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponItemView extends BindableFrameLayout<CouponRecDetail> {

    @BindView(R.id.coupon_type)
    TextView mCouponTypeView;
    @BindView(R.id.coupon_money)
    TextView mCouponMoneyView;
    @BindView(R.id.desc)
    TextView mDescView;
    @BindView(R.id.valid_time)
    TextView mValidTimeView;
    @BindView(R.id.right_container)
    QMUIConstraintLayout mRightContainer;
    @BindView(R.id.state_icon)
    ImageView mStateView;
    @BindView(R.id.btn_used)
    QMUIRoundButton mUseBtn;
    private Context mContext;

    public CouponItemView(Context context) {
        super(context);
        mContext = context;
    }

    private void openVipInfo(View view) {
        VipInfoActivity.start(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon;
    }


    @Override
    public void onViewInflated() {
        super.onViewInflated();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);

        ButterKnife.bind(this);
    }

    @Override
    public void bind(CouponRecDetail model) {
        String desc;
        // Only a used value of 10 selects the first description; every other value falls back to
        // the second.
        if (model.getUsed() == 10) {
            desc = "可用于开通会员";
        } else {
            desc = "其他";
        }
        mDescView.setText(desc);
        int validType = model.getValidType();
        String startTime;
        String endTime;
        // validType 1 reads explicit start and end strings; validType 2 starts at creation and
        // adds validDays whole days, since the unit 1000*60*60*24 is 86,400,000 ms; any other type
        // leaves both strings empty.
        if (validType == 1) {
            startTime = model.getValidStartTime();
            endTime = model.getValidEndTime();
        } else if (validType == 2) {
            startTime = model.getCreatedAt();
            endTime = TimeUtils.getString(model.getCreatedAt(), model.getValidDays(), 1000 * 60 * 60 * 24);
        } else {
            startTime = "";
            endTime = "";
        }
        SimpleDateFormat sdf = TimeUtils.getSafeDateFormat("yyyy·MM·dd");
        Date startDate = TimeUtils.string2Date(startTime);
        Date endDate = TimeUtils.string2Date(endTime);
        // The range stays blank unless both strings parse to dates, and otherwise shows both in
        // the dotted pattern above.
        mValidTimeView.setText(startDate == null || endDate == null ? "" : String.format("%s-%s", sdf.format(startDate), sdf.format(endDate)));
        // Amounts use one decimal, e.g. 20 shows as "20.0", and type 1 formats the minimum spend
        // the same way.
        mCouponMoneyView.setText(String.format("%.1f", model.getCouponMoney()));
        int type = model.getType();
        if (type == 1) {
            mCouponTypeView.setText(String.format("满%.1f可用", model.getFullMoney()));
        } else if (type == 2) {
            mCouponTypeView.setText("无门槛");
        } else {
            mCouponTypeView.setText("");
        }
        // The span is counted in whole minutes from now to the end time, so an end time less than
        // a minute ahead already fails the check below.
        int status = model.getStatus();
        // Usable only while status is 0 and the end time is still ahead
        if (status == 0 && TimeUtils.getTimeSpanByNow(endTime, 1000 * 60) > 0) {
            mRightContainer.setEnabled(true);
            mStateView.setVisibility(GONE);
            mUseBtn.setVisibility(VISIBLE);
            mUseBtn.setOnClickListener(this::openVipInfo);
        } else {
            mUseBtn.setVisibility(GONE);
            // The right-hand container is disabled and the icon then depends on status alone, so
            // an expired coupon whose status is still 0 shows no icon.
            mRightContainer.setEnabled(false);
            if (status == -1) {
                mStateView.setVisibility(VISIBLE);
                mStateView.setImageResource(R.drawable.ic_canceled);
            } else if (status == 1) {
                mStateView.setVisibility(VISIBLE);
                mStateView.setImageResource(R.drawable.ic_used);
            } else {
                mStateView.setVisibility(GONE);
            }
        }
    }
}
