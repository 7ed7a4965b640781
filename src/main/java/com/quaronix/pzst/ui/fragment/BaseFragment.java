/*
 * Base for the app's fragments: onCreateView inflates the subclass layout, binds views, then calls
 * initViews, initTopBar, createPresenter, initData and onViewsReady in that order. A non-null
 * presenter is registered on RxBus after the views exist. onDestroyView undoes this by
 * unregistering and detaching the presenter, dismissing the loading dialog and unbinding views.
 * The host activity is captured in onAttach and cleared in onDetach. Helpers show a snackbar,
 * green or orange toasts and one reusable loading dialog.
 */
package com.quaronix.pzst.ui.fragment;

import com.hwangjr.rxbus.RxBus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.view.BaseView;

/**
 * 父类Fragment
 *
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Set in onAttach and nulled in onDetach, so it is only usable between those two callbacks.
     */
    protected Activity activity;
    /**
     * The same activity as {@link #activity}, under the name some fragments read.
     */
    protected Activity m_activity;
    protected BasePresenter presenter;
    @Nullable
    @BindView(R.id.topbar)
    protected QMUITopBarLayout mTopbar;
    /**
     * Returned by ButterKnife.bind in onCreateView and released as the last step of onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity comes from the attached context when that is an Activity; ActivityUtils.getTopActivity() is used
        // only when it is not.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        m_activity = activity;
    }

    /**
     * Built lazily by showLoading and reused until dismissTipDialog drops it.
     */
    private QMUITipDialog tipDialog;

    /**
     * Only a dialog that is currently showing is dismissed and dropped; one that was created but
     * is hidden stays and is reused by the next showLoading.
     */
    public void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding runs before initViews so subclasses can use bound fields there; mTopbar is
        // optional and stays null when the layout has no topbar id.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initTopBar();
        // Assigns and tests in one step; a null presenter skips bus registration and the cleanup
        // in onDestroyView.
        if ((presenter = createPresenter()) != null) {
            RxBus.get().register(presenter);
        }
        initData();
        onViewsReady();
        return view;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initViews() {

    }

    protected void onViewsReady() {

    }

    public void showSnackbar(View view, String text) {
        SnackbarUtils snackbarUtils = SnackbarUtils.with(view);
        snackbarUtils.setBgColor(getResources().getColor(R.color.gray));
        snackbarUtils.setDuration(SnackbarUtils.LENGTH_LONG);
        snackbarUtils.setMessage(text);
        snackbarUtils.show();
    }

    public void showSuccessToast(CharSequence text) {
        ToastUtils toastUtils = ToastUtils.make();
        toastUtils.setBgColor(getResources().getColor(R.color.green));
        toastUtils.setTextColor((getResources().getColor(R.color.white)));
        toastUtils.show(text);
    }

    public void showWarningToast(CharSequence text) {
        ToastUtils toastUtils = ToastUtils.make();
        toastUtils.setBgColor(getResources().getColor(R.color.orange));
        toastUtils.setTextColor((getResources().getColor(R.color.white)));
        toastUtils.show(text);
    }
    @Override
    public void onDestroyView() {
        if (presenter != null) {
            RxBus.get().unregister(presenter);
            presenter.detachView();
        }
        dismissTipDialog();
        super.onDestroyView();
        // Runs after super.onDestroyView and nulls every bound field; a second unbind on the same
        // binder throws.
        unbinder.unbind();
    }

    /**
     * 设置TopBar
     */

    protected void initTopBar() {
        if (mTopbar != null) {
            mTopbar.setTitle(getTitleText());
        }

    }

    /**
     * A null title is passed to the top bar when subclasses do not override this.
     */
    protected String getTitleText() {
        return null;
    }

    protected BasePresenter createPresenter() {
        return null;
    }

    protected void initData() {

    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * The message only takes effect when the dialog is first built; while an earlier dialog is
     * kept, a new message is ignored. A blank or whitespace-only message leaves the dialog with no
     * tip word.
     */
    public void showLoading(String message) {

        if (tipDialog == null) {
            // Built on the host activity, so this must be called while the fragment is attached.
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(activity);
            // 加载中图标
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
            if (!StringUtils.isTrimEmpty(message))
                builder.setTipWord(message);

            tipDialog = builder.create();
        }
        tipDialog.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both references are cleared together because they always point to the same activity.
        activity = null;
        m_activity = null;
    }
}
