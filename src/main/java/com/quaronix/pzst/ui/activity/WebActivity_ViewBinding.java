/*
 * Assigns the activity's body container, web view container and progress bar from the inflated
 * layout once the base binding has run, and clears them again on unbind.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;
import com.quaronix.pzst.R;

public class WebActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is missing
        // or the view has another type.
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
        target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", QMUIWebViewContainer.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) {
            // The first unbind nulls target, so any later call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mBodyContainer = null;
            target.mWebViewContainer = null;
            target.mProgressBar = null;
            super.unbind();
        }
    }
}
