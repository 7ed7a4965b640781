/*
 * Shows the outcome of a membership purchase identified by a prepay id passed in the intent.
 * afterInit submits that id through FeedbackPresenter. The ResultView callbacks then show either a
 * success dialog, whose button opens MainActivity, or an error dialog, whose button opens QQ
 * customer service; both buttons also close this screen. Back presses are ignored, so the dialogs
 * are the only way out.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.FeedbackPresenter;
import com.quaronix.pzst.presenter.view.ResultView;

public class OpenVipSuccessActivity extends BaseActivity implements ResultView {
    /**
     * Read from the "extra_key_prepay_id" extra that start puts into the intent.
     */
    private String prepayId;
    private FeedbackPresenter presenter;

    public static void start(Context context, String prepayId) {
        Intent intent = new Intent(context, OpenVipSuccessActivity.class);
        intent.putExtra("extra_key_prepay_id", prepayId);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Not cancellable and with a single action, so contacting support is the only way to dismiss
     * it.
     */
    private void showErrorDialog(String title, String msg) {
        QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
        messageDialogBuilder.setTitle(title)
                .setMessage(msg)
                .addAction("联系我们", (dialog, index) -> {
                    onContactConfirmed(dialog, index);
                }).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    private void showSuccessDialog(String title, String msg) {
        QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
        messageDialogBuilder.setTitle(title)
                .setMessage(msg)
                .addAction("知道啦", (dialog, index) -> {
                    onKnowConfirmed(dialog, index);
                }).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_vip_success;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        prepayId = getIntent().getStringExtra("extra_key_prepay_id");
        // isTrimEmpty is true for null, empty or whitespace-only ids, which trigger
        // exitWithAnimation.
        if (StringUtils.isTrimEmpty(prepayId)) {
            exitWithAnimation();
        }
    }

    @Override
    protected void initViews() {
        RxBus.get().register(this);
        super.initViews();
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The loading dialog stays up until showResult or showResultError dismisses it.
        showLoading();
        presenter.submitFeedback(prepayId);
    }

    /**
     * An empty override, so the base class's top-bar setup does not run for this screen.
     */
    @Override
    protected void initTopBar() {

    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new FeedbackPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showResultError(Throwable e) {
        dismissLoadingDialog();
        showErrorDialog("提示", "很抱歉，应用发生异常，请联系我们");
    }

    /**
     * Opens the main screen first, then closes this one.
     */
    private void onKnowConfirmed(QMUIDialog dialog, int index) {
        dialog.dismiss();
        MainActivity.start(this);
        exitWithAnimation();
    }

    private void onContactConfirmed(QMUIDialog dialog, int index) {
        dialog.dismiss();
        AppHelper.openQqCustomerService();
        exitWithAnimation();
    }

    // back is ignored; the dialogs decide where to go next
    @Override
    public void onBackPressed() {
    }

    @Override
    public void showResult(BaseDTO baseDTO) {
        dismissLoadingDialog();
        // Code 0 counts as success; any other code shows the server's message in the error dialog.
        if (baseDTO.getCode() == 0) {
            // The tag and the event object are the same string, so other subscribers learn that
            // membership is now active.
            RxBus.get().post("open_vip_success", "open_vip_success");
            showSuccessDialog("恭喜您", "恭喜您成功开通会员，希望能够陪伴您的每一天都是满满的幸福");
        } else {
            baseDTO.getCode();
            showErrorDialog("提示", baseDTO.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
