/*
 * Receives WeChat Pay results through IWXAPI.handleIntent, on both first creation and onNewIntent,
 * and routes them through onResp by result code. On success it stores the PayResp and runs a
 * five-second countdown. The countdown then opens OpenVipSuccessActivity with the prepayId, posts
 * "pay_success" on RxBus and finishes. On error it shows the success and retry buttons, which post
 * "pay_success" or "pay_failed" before closing. Cancelling posts "pay_cancel". The back key is
 * ignored, so the page closes only through these paths.
 */
package com.quaronix.pzst.wxapi;

import com.hwangjr.rxbus.RxBus;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.activity.BaseActivity;
import com.quaronix.pzst.ui.activity.OpenVipSuccessActivity;

import java.util.concurrent.TimeUnit;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private PayResp payResp;
    @BindView(R.id.successBtn)
    QMUIRoundButton mSuccessBtn;
    @BindView(R.id.retryBtn)
    QMUIRoundButton mRetryBtn;
    @BindView(R.id.waitTipView)
    TextView mWaitTipView;

    @Override
    protected int getLayoutId() {
        return R.layout.wap_order_pay_result_view;
    }

    @Override
    protected String getTopBarTitle() {
        return "支付详情";
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // wxApi is created here and later used by initViews and onNewIntent, so it must exist
        // before either of them calls handleIntent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initTopBar() {
        mTopbar.setTitle(getTopBarTitle());
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        RxBus.get().register(this);
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * The override does not call super, so pressing back does nothing while a result is shown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest result before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @OnClick(R.id.successBtn)
    void onPaySuccess() {
        // payResp may be null if the button is tapped before any pay response arrives. The RxBus
        // post and finish still happen.
        if (null != payResp) {
            OpenVipSuccessActivity.start(this, payResp.prepayId);
        }
        RxBus.get().post("pay_success", "pay_success");
        finish();
    }

    // Emits second, second - 1, ..., 0 once per second
    private void startCountdown(int second) {
        // interval emits 0, 1, 2, and so on, and map turns each into second - current. take(second
        // + 1) stops after 0. For second = 5 the emitted values are 5, 4, 3, 2, 1, 0, six ticks in
        // all.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long current) {
                        return second - current.intValue();
                    }
                })
                .take(second + 1)
                .subscribe(seconds -> {
                    onCountdownTick(seconds);
                }, err -> {
                    onCountdownError(err);
                });
    }

    private void onCountdownTick(Integer seconds) {
        // Each tick hides both buttons, so an earlier error layout is replaced by the wait text.
        mWaitTipView.setVisibility(View.VISIBLE);
        mSuccessBtn.setVisibility(View.GONE);
        mRetryBtn.setVisibility(View.GONE);
        if (seconds > 0) {
            mWaitTipView.setText(String.format("支付成功,%d 秒后返回...", seconds));
        } else {
            // At zero the page does the same as a tap on the success button: it opens the success
            // page if a response exists, posts "pay_success" and finishes.
            if (null != payResp) {
                OpenVipSuccessActivity.start(this, payResp.prepayId);
            }
            RxBus.get().post("pay_success", "pay_success");
            finish();
        }
    }

    /**
     * A countdown error still posts "pay_success" and closes the page.
     */
    private void onCountdownError(Throwable err) {
        RxBus.get().post("pay_success", "pay_success");
        finish();
    }

    private void onPaySuccess(PayResp resp) {
        payResp = resp;
        startCountdown(5);
        showToast("支付成功");
    }

    private void onPayErr() {
        showErrorToast("支付错误");
        // Unlike cancel, an error keeps the page open and lets the user choose between the success
        // and retry buttons.
        mWaitTipView.setVisibility(View.GONE);
        mSuccessBtn.setVisibility(View.VISIBLE);
        mRetryBtn.setVisibility(View.VISIBLE);
    }

    private void onPayCancel() {
        showErrorToast("取消支付");
        RxBus.get().post("pay_cancel", "pay_cancel");
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        String transaction = baseReq.transaction;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int resType = baseResp.getType();
        if (resType == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp resp = (PayResp) baseResp;
            // payResp is stored before branching, so the success button can pass the prepayId even
            // after an error result.
            payResp = resp;
            // The WeChat codes 0, -1 and -2 mean success, error and user cancel. Every code other
            // than 0 and -1 reaches finish().
            switch (resp.errCode) {
                case 0:
                    onPaySuccess(resp);
                    break;
                case -1:
                    onPayErr();
                    break;
                case -2:
                    onPayCancel();
                default:
                    finish();
                    break;
            }
        }
    }

    @OnClick(R.id.retryBtn)
    void retryPay() {
        RxBus.get().post("pay_failed", "pay_failed");
        // Retrying only posts "pay_failed" and closes. The next step is left to whoever subscribes
        // on RxBus.
        finish();
    }
}
