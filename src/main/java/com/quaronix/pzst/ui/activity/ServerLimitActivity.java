/*
 * Presents a half-screen bottom sheet telling the user the service count is used up, with options
 * to open VIP, share the app or rate it, and reports how it closed through the activity result.
 * Every close path (close icon, outside tap, back, VIP button) sets result 8; only the RxBus
 * "share_app_success " event sets 7. That event comes from ShareActivity, which the share button
 * opens, after it has saved the share image. The activity registers on RxBus in initViews and
 * unregisters in onDestroy, so it only receives the event while it exists.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.image.KvSettings;
import com.quaronix.pzst.common.util.AppHelper;

public class ServerLimitActivity extends BaseBottomSlideActivity {

    @BindView(R.id.tv_tip)
    QMUISpanTouchFixTextView mTipView;

    @BindView(R.id.btn_open_vip)
    QMUIRoundButton mOpenVipBtn;

    /**
     * Added in setupBottomSheet and removed in onDestroy; both methods do nothing, so dragging the
     * sheet never closes this screen, unlike ShareActivity's callback.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback6 = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // ignored
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }
    };

    /**
     * Needs an Activity so the caller gets result 7 or 8 back in onActivityResult under reqCode.
     */
    public static void startForResult(Activity context, int reqCode) {
        Intent intent = new Intent(context, ServerLimitActivity.class);
        ActivityUtils.startActivityForResult(context, intent, reqCode);
    }

    @OnClick({R.id.btn_open_vip})
    void clickOpenVip() {
        VipInfoActivity.start(this);
        // VipInfoActivity is started first, but the result is the same 8 as a plain close.
        setResult(8);
        exitWithAnimation();
    }

    @OnClick(R.id.root_view)
    void clickRoot() {
        setResult(8);
        exitWithAnimation();
    }

    @OnClick(R.id.image_close)
    void clickClose() {
        setResult(8);
        exitWithAnimation();
    }

    @OnClick(R.id.btn_share_app)
    void clickShareApp() {
        // Type 1 makes ShareActivity show the image branch and share a rendered image, which is
        // what posts the event handled by onShareSuccess.
        ShareVo data = new ShareVo(1);
        data.setImage(KvSettings.getInstance().getShareAppImage());
        ShareActivity.start(this, data);
    }

    @OnClick(R.id.btn_view_ad)
    void clickViewAd() {
    }

    @OnClick(R.id.btn_comment_app)
    void clickCommentApp() {
        // The screen stays open and no result is set here.
        AppHelper.openAppMarket(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_limit_layout;
    }

    @Override
    protected void initViews() {
        RxBus.get().register(this);
        super.initViews();
        // The default movement method lets the link spans in the tip take clicks; forcing events
        // to the parent lets touches the text does not use still reach the views around it.
        mTipView.setMovementMethodDefault();
        mTipView.setNeedForceEventToParent(true);
        mTipView.setText(AppHelper.spanServerCountLink(
                this,
                "您当前的服务次数已达上限，您可通过以下方式获取更多次数"
        ));
        // The VIP button is shown only while KvSettings.isShowPay() is true.
        mOpenVipBtn.setVisibility(KvSettings.getInstance().isShowPay() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // peek at half of the screen height
        int h = QMUIDisplayHelper.getScreenHeight(this);
        // Example: a 1920 px screen gives a 960 px peek; integer division drops the odd pixel on
        // odd heights.
        bottomSheetBehavior.setPeekHeight(h / 2, true);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback6);
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close icon, so the caller still gets result 8.
        setResult(8);
        exitWithAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // The callback has to be removed here because it was added in setupBottomSheet.
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback6);
    }

    /**
     * The tag ends with a space and must match the string posted in ShareActivity.showShareImage
     * character for character. Otherwise this handler never runs.
     */
    @Subscribe(
            tags = {@Tag("share_app_success ")},
            thread = EventThread.MAIN_THREAD
    )
    public void onShareSuccess(String ingored) {
        // The only path that sets 7, so the caller can tell that a share image was produced.
        setResult(7);
        exitWithAnimation();
    }

}
