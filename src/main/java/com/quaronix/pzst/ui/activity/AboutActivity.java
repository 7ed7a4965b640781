/*
 * Shows the about screen. BaseActivity takes the layout and title from the overridden hooks, and
 * the generated binding fills the view fields before initViews sets the policy text and the
 * version label. A tap on the contact view is passed to AppHelper.openQqServiceChat.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.util.AppHelper;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.privacy_view)
    QMUISpanTouchFixTextView mPrivacyView;

    @BindView(R.id.version_view)
    TextView mVersionView;


    /**
     * Starts the screen with an Intent that carries no extras, so the activity reads no arguments.
     */
    public static void start(Activity activity) {
        ActivityUtils.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected String getTopBarTitle() {
        return "关于";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @OnClick({R.id.contact})
    void clickContact() {
        AppHelper.openQqServiceChat();
    }


    @Override
    protected void initTopBar() {
        super.initTopBar();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The default movement method lets the link spans in the policy text take taps, and
        // forcing events to the parent lets touches that miss a link still reach the enclosing
        // views.
        this.mPrivacyView.setMovementMethodDefault();
        this.mPrivacyView.setNeedForceEventToParent(true);
        this.mPrivacyView.setText(AppHelper.spanPolicyLinks(this, "关于《拍照识图助手隐私政策》\n和《拍照识图助手用户服务协议》"));
        this.mVersionView.setText(String.format("V %s", "2.0.0"));
    }
}
