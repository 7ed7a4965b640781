/*
 * Base for screen presenters: it holds the attached view and a CompositeDisposable for its RxJava
 * subscriptions, and it turns server responses and errors into toasts, dialogs or screen changes.
 * Subclasses pass each response through saveConfig, then checkResponse, and throw ApiException
 * when it returns true, so the error path reaches showError. createUploadObservable gives
 * subclasses a shared two-step upload chain.
 */
package com.quaronix.pzst.presenter;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.UploadDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.KvSettings;
import com.quaronix.pzst.presenter.view.BaseView;
import com.quaronix.pzst.ui.activity.LoginActivity;
import com.quaronix.pzst.ui.activity.ServerLimitActivity;
import com.quaronix.pzst.ui.activity.VipInfoActivity;

abstract public class BasePresenter<T extends BaseView> {

    protected CompositeDisposable disposables;
    protected T view;

    /**
     * Order matters: initView runs before disposables is created, so it must not add
     * subscriptions, while initData runs after and may. Each attach creates a fresh
     * CompositeDisposable in place of one that detachView disposed.
     */
    public void attachView(T view) {
        this.view = view;
        initView();
        disposables = new CompositeDisposable();
        initData();
    }

    /**
     * Disposing first stops pending requests whose handlers would otherwise use view after it is
     * set to null. A disposed CompositeDisposable also disposes anything added to it later.
     */
    public void detachView() {
        if (disposables != null) {
            disposables.dispose();
        }
        this.view = null;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Returns true when the caller must treat the response as failed. Worked cases: code 0 gives
     * false with no UI; 4020004 gives true with no UI and leaves the thrown ApiException to
     * showError; 3500000 shows the server message in a dialog; 2500000 shows the server message as
     * a toast; 1, or exactly 3000000, shows the fixed fallback text as a toast instead.
     */
    protected boolean checkResponse(BaseDTO resp) {
        int code = resp.getCode();
        if (code == 0) {
            return false;
        }
        String messsage = resp.getMsg();
        // Codes above 4000000 get no UI here; showError deals with them after the caller throws.
        if (code > 4000000) {
            return true;
        }
        // codes between 3000000 and 4000000 are shown in a dialog, the rest as a toast
        if (code > 3000000 && code < 4000000) {
            showAlert(messsage);
        } else {
            // Only codes from 2000001 to 2999999 keep the server message; the boundary values
            // 3000000 and 4000000 also fall into this branch.
            if (code >= 3000000 || code <= 2000000) {
                messsage = "很抱歉,服务器正在开小差";
            }
            showToast(messsage);
        }
        return true;
    }

    /**
     * Only code-0 responses reach KvSettings, so config from a failed response is never loaded.
     */
    protected void saveConfig(BaseDTO data) {
        if (data.getCode() == 0) {
            KvSettings.getInstance().load(data.getConf());
        }
    }

    /**
     * For ApiException the error code picks the action. 0 shows the message with the default short
     * toast; 4010004 and 4020004 open a screen for result, with request codes 8 and 1, and show no
     * toast. 4040001 and 4040002 open VipInfoActivity and also show the styled toast. Any other
     * code shows nothing. Every other Throwable shows a fixed fallback text.
     */
    protected void showError(Throwable throwable) {
        String message;
        if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            switch (e.getErrorCode()) {
                case 0:
                    ToastUtils.showShort(throwable.getMessage());
                    return;
                case 4010004:
                    ServerLimitActivity.startForResult(ActivityUtils.getTopActivity(), 8);
                    return;
                case 4020004:
                    LoginActivity.startForResult(ActivityUtils.getTopActivity(), 1);
                    return;
                case 4040001:
                case 4040002:
                    VipInfoActivity.start(ActivityUtils.getTopActivity());
                    message = e.getMessage();
                    break;
                default:
                    return;
            }
        } else {
            message = "应用发生未知错误";
        }
        showToast(message);
    }

    /**
     * Both colours are read from the top activity's resources at the moment the toast is shown.
     */
    private void showToast(CharSequence message) {
        ToastUtils toast = ToastUtils.make();
        toast.setBgColor(ActivityUtils.getTopActivity().getResources().getColor(R.color.app_color_toast_warn));
        toast.setTextColor(ActivityUtils.getTopActivity().getResources().getColor(R.color.app_color_content_bg));
        toast.show(message);
    }

    private void showAlert(String message) {
        showDialog(message, "知道啦", null, null);
    }

    /**
     * Each button is optional: an empty or null label leaves it out, so showAlert gets only the
     * confirm button. The dialog cannot be dismissed by back or an outside touch, so it closes
     * through its actions.
     */
    private void showDialog(String message, String confirmText, String cancelText, Callback callback) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(ActivityUtils.getTopActivity());
        builder.setTitle("错误提示");
        builder.setMessage(message);
        if (!StringUtils.isEmpty(cancelText)) {
            builder.addAction(cancelText, (dialog, index) -> dialog.dismiss());
        }
        if (!StringUtils.isEmpty(confirmText)) {
            builder.addAction(confirmText, (dialog, index) -> {
                if (callback != null) {
                    callback.onConfirm();
                }
                dialog.dismiss();
            });
        }
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * The first response must have code 0 and a payload passing the StringUtils.isEmpty check. That payload is
     * passed as the first argument to uploadImage.
     */
    protected Observable<UploadDTO> createUploadObservable(String filePath, String hashedPath) {
        return ApiClient
                .getInstance()
                .getAppVersion()
                .flatMap(data -> {
                    // Thrown inside flatMap, so the chain ends in onError before uploadImage is
                    // ever called.
                    if (data.getCode() != 0 || StringUtils.isEmpty(data.getData())) {
                        throw new ApiException("获取上传token失败");
                    }
                    return ApiClient.getInstance().uploadImage(data.getData(), filePath, hashedPath);
                });
    }

    public interface Callback {
        void onConfirm();
    }
}
