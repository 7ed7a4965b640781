package com.quaronix.pzst.presenter;

import c.a.m;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.d0;
import com.qmuiteam.qmui.widget.dialog.h_2;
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

    protected c.a.w.a_2 disposables;
    protected T view;

    /**
     * Order matters: disposables is created only after initView. initView must not use it, since
     * it is still null on the first attach. initData runs after and may.
     */
    public void attachView(T view) {
        this.view = view;
        initView();
        disposables = new c.a.w.a_2();
        initData();
    }

    public void detachView() {
        if (disposables != null) {
            disposables.f();
        }
        // view becomes null; a fresh disposables container is made on the next attachView.
        this.view = null;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Returns false only for code 0. Above 4000000 it returns true with no UI and leaves the
     * message to showError. 3000001..3999999 shows the server text in a dialog. 2000001..2999999
     * toasts the server text. Every other non-zero code toasts a fixed text, e.g. 2500000 toasts
     * the server text but exactly 3000000 does not.
     */
    protected boolean checkResponse(BaseDTO resp) {
        int code = resp.getCode();
        if (code == 0) {
            return false;
        }
        String messsage = resp.getMsg();
        if (code > 4000000) {
            return true;
        }
        // codes between 3000000 and 4000000 are shown in a dialog, the rest as a toast
        if (code > 3000000 && code < 4000000) {
            showAlert(messsage);
        } else {
            if (code >= 3000000 || code <= 2000000) {
                messsage = "很抱歉,服务器正在开小差";
            }
            showToast(messsage);
        }
        return true;
    }

    /**
     * Config is loaded only from successful responses.
     */
    protected void saveConfig(BaseDTO data) {
        if (data.getCode() == 0) {
            KvSettings.getInstance().load(data.getConf());
        }
    }

    /**
     * For ApiException: code 0 toasts its message. 4010004 and 4020004 open a screen with request
     * codes 8 and 1 and no toast. 4040001 and 4040002 open the VIP screen and also toast. Any
     * other code does nothing, so codes checkResponse already displayed, up to 4000000, are not
     * shown twice. Any other Throwable toasts a fixed text.
     */
    protected void showError(Throwable throwable) {
        String message;
        if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            switch (e.getErrorCode()) {
                case 0:
                    ToastUtils.w(throwable.getMessage());
                    return;
                case 4010004:
                    ServerLimitActivity.startForResult(com.blankj.utilcode.util.a_2.c(), 8);
                    return;
                case 4020004:
                    LoginActivity.startForResult(com.blankj.utilcode.util.a_2.c(), 1);
                    return;
                case 4040001:
                case 4040002:
                    VipInfoActivity.start(com.blankj.utilcode.util.a_2.c());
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

    private void showToast(CharSequence message) {
        ToastUtils toast = ToastUtils.o();
        toast.q(com.blankj.utilcode.util.a_2.c().getResources().getColor(2131099722));
        toast.s(com.blankj.utilcode.util.a_2.c().getResources().getColor(2131099693));
        toast.u(message);
    }

    private void showAlert(String message) {
        showDialog(message, "知道啦", null, null);
    }

    private void showDialog(String message, String confirmText, String cancelText, Callback callback) {
        h_2.b_2 builder = new h_2.b_2(com.blankj.utilcode.util.a_2.c());
        builder.x("错误提示");
        builder.E(message);
        builder.c(cancelText, (dialog, index) -> dialog.dismiss());
        if (!d0.b(confirmText)) {
            builder.c(confirmText, (dialog, index) -> {
                if (callback != null) {
                    callback.onConfirm();
                }
                dialog.dismiss();
            });
        }
        // Both flags are set to false; the only way out is a button, and each button dismisses the
        // dialog.
        builder.u(false);
        builder.v(false);
        builder.f().show();
    }

    /**
     * The first response must have code 0 and a payload passing the d0.b check. That payload is
     * passed as the first argument to uploadImage.
     */
    protected m<UploadDTO> createUploadObservable(String filePath, String hashedPath) {
        return ApiClient
                .getInstance()
                .getAppVersion()
                .n(data -> {
                    if (data.getCode() != 0 || d0.b(data.getData())) {
                        throw new ApiException("获取上传token失败");
                    }
                    return ApiClient.getInstance().uploadImage(data.getData(), filePath, hashedPath);
                });
    }

    public interface Callback {
        void onConfirm();
    }
}
