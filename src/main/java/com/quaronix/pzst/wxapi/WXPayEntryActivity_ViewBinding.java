/*
 * Extends the base activity binding with the result page's two buttons and wait text. It wires
 * successBtn to onPaySuccess() and retryBtn to retryPay() through debouncing listeners. unbind
 * nulls the fields, removes both listeners, then lets the base class clear its own bindings.
 */
package com.quaronix.pzst.wxapi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.activity.BaseActivity_ViewBinding;

public class WXPayEntryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WXPayEntryActivity target;

    private View successBtnView;
    private View retryBtnView;

    @UiThread
    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The id is looked up once, then cast, stored for unbind and given the click listener. A
        // missing view fails with a message naming both the field and the method.
        view = Utils.findRequiredView(source, R.id.successBtn, "field 'mSuccessBtn' and method 'onPaySuccess'");
        target.mSuccessBtn = Utils.castView(view, R.id.successBtn, "field 'mSuccessBtn'", QMUIRoundButton.class);
        successBtnView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not run
        // onPaySuccess twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPaySuccess();
            }
        });
        view = Utils.findRequiredView(source, R.id.retryBtn, "field 'mRetryBtn' and method 'retryPay'");
        target.mRetryBtn = Utils.castView(view, R.id.retryBtn, "field 'mRetryBtn'", QMUIRoundButton.class);
        retryBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.retryPay();
            }
        });
        target.mWaitTipView = Utils.findRequiredViewAsType(source, R.id.waitTipView, "field 'mWaitTipView'", TextView.class);
    }

    @Override
    public void unbind() {
        WXPayEntryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSuccessBtn = null;
        target.mRetryBtn = null;
        target.mWaitTipView = null;

        // The listeners are removed so the button views no longer hold references back to the
        // activity.
        successBtnView.setOnClickListener(null);
        successBtnView = null;
        retryBtnView.setOnClickListener(null);
        retryBtnView = null;

        // super.unbind() runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
