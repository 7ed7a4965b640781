/*
 * Shows a popup for one coupon and lets the user claim it. The coupon id comes from a data Uri or
 * an intent extra. readArguments resolves couponId and closes at once when it is 0, and afterInit
 * shows loading and has the CouponPresenter built in createSubscriber load that coupon. The
 * presenter answers with showCoupon or showCouponError, and clickTake sends takeCoupon, which is
 * answered by showCouponTaken or showCouponTakeError. Every way out, including back, goes through
 * exitWithAnimation, which marks a nonzero id as shown in preferences before fading out.
 */
package com.quaronix.pzst.ui.activity;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Coupon;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.CouponPresenter;
import com.quaronix.pzst.presenter.view.CouponView;

public class PopCouponActivity extends BaseActivity implements CouponView {
    /**
     * Last coupon the presenter delivered; it stays null until loading finishes or when the result
     * was null, and clickTake does nothing while it is null.
     */
    private Coupon coupon;
    /**
     * 0 means no usable id; it is never stored as a shown flag.
     */
    private int couponId;

    @BindView(R.id.coupon_content)
    TextView mCouponContentView;

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.no_image_container)
    QMUIConstraintLayout mNoImageContainer;

    @BindView(R.id.progress)
    QMUIProgressBar mProgressBar;

    @BindView(R.id.progress_title)
    TextView mProgressTitleView;

    @BindView(R.id.pub_time)
    TextView mPubTimeView;

    @BindView(R.id.title)
    TextView mTitleView;
    private CouponPresenter presenter;

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, PopCouponActivity.class);
        // Uses the same extra key that readArguments reads when no data Uri is present.
        intent.putExtra("extra_key_id", id);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void exitWithAnimation() {
        // The key is "coupon_" plus the id, so id 42 stores "coupon_42" as true in the
        // "name_pref_home_pop" store.
        int i = this.couponId;
        if (i != 0) {
            // Record that this coupon popup has been shown
            PrefsStore.putBoolean("name_pref_home_pop", String.format("coupon_%d", Integer.valueOf(i)), true);
        }
        // Finishes with no enter animation (0) and a system fade-out.
        ActivityUtils.finishActivity(this, 0, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pop_coupon;
    }

    @Override
    public void showCouponError(Throwable ex) {
        // A failed load closes the popup rather than showing an empty card.
        dismissLoadingDialog();
        exitWithAnimation();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Uri data = getIntent().getData();
        // A data Uri takes precedence over the extra. An "id" that does not parse as an int is
        // treated as no id.
        this.couponId = data != null ? AppHelper.parseLinkId(data.getQueryParameter("id"), 0) : getIntent().getIntExtra("extra_key_id", 0);
        // An id of 0 closes the popup without writing a shown flag, because exitWithAnimation
        // skips 0.
        if (this.couponId == 0) {
            exitWithAnimation();
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        showLoading();
        // The result comes back through showCoupon or showCouponError, and each of them dismisses
        // the loading dialog.
        this.presenter.loadCoupon(this.couponId);
    }

    @Override
    protected BasePresenter createSubscriber() {
        this.presenter = new CouponPresenter();
        this.presenter.attachView(this);
        return this.presenter;
    }

    @OnClick({R.id.close})
    void clickClose() {
        exitWithAnimation();
    }

    @OnClick({R.id.take_coupon})
    void clickTake() {
        // Ignores taps that come before a coupon has loaded.
        if (this.coupon != null) {
            showLoading();
            this.presenter.takeCoupon(this.coupon.getId());
        }
    }

    @Override
    public void showCoupon(Coupon coupon) {
        dismissLoadingDialog();
        this.coupon = coupon;
        if (coupon != null) {
            // With a blank icon the text card is filled in; with an icon, only the image is shown
            // and the text, time and progress views are left untouched.
            if (StringUtils.isTrimEmpty(coupon.getIcon())) {
                this.mImageView.setVisibility(View.GONE);
                this.mNoImageContainer.setVisibility(View.VISIBLE);
                this.mTitleView.setText(coupon.getTitle());
                int type = coupon.getType();
                // Type 1 shows threshold and discount, for example withAmount 100 and usedAmount
                // 20 give "满100.0减20.0". Type 2 shows only the amount, "无门槛 ￥20.0". Any other type
                // leaves the content text as it was.
                if (type == 1) {
                    this.mCouponContentView.setText(String.format("满%.1f减%.1f", Double.valueOf(coupon.getWithAmount()), Double.valueOf(coupon.getUsedAmount())));
                } else if (type == 2) {
                    this.mCouponContentView.setText(String.format("无门槛 ￥%.1f", Double.valueOf(coupon.getUsedAmount())));
                }
                // The start time is shown relative to now, and the end time is shown as it comes
                // from the coupon.
                this.mPubTimeView.setText(String.format("发放时间:%s - %s", TimeUtils.getFriendlyTimeSpanByNow(coupon.getStartTime()), coupon.getEndTime()));
                this.mProgressBar.setMaxValue(coupon.getQuota());
                this.mProgressBar.setProgress(coupon.getTakeCount());
                // The label switches to the sold-out text only when takeCount equals quota
                // exactly; a count above quota still reads as progress.
                this.mProgressTitleView.setText(coupon.getQuota() == coupon.getTakeCount() ? "已领完" : "领取进度");
                return;
            }
            this.mNoImageContainer.setVisibility(View.GONE);
            this.mImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(coupon.getIcon()).into(this.mImageView);
            return;
        }
        // A null coupon closes the popup.
        exitWithAnimation();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void showCouponTakeError(Throwable ex) {
        dismissLoadingDialog();
        // ex must be an ApiException or the cast throws ClassCastException. Error code 4020004
        // keeps the popup open, and any other code closes it.
        if (((ApiException) ex).getErrorCode() != 4020004) {
            exitWithAnimation();
        }
    }

    @Override
    public void showCouponTaken() {
        dismissLoadingDialog();
        showToast("优惠券领取成功");
        // Opens the VIP info screen, then closes this popup so the shown flag is stored.
        VipInfoActivity.start(this);
        exitWithAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back uses the same exit path, so the shown flag is written here too.
        exitWithAnimation();
    }
}
