/*
 * Lets the user type a reply addressed to a user and submit it. start puts the target user id and
 * name, the comment id, the reply type and the reply id into the intent. readArguments reads them
 * back, initViews uses the name in the input hint, and clickSend passes the ids and the text to
 * the presenter. The presenter answers through showReplySubmitted or showReplySubmitError, and
 * both end the loading dialog. Tapping the root, pressing back or a successful send closes the
 * screen with a fade.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.ReplySubmitPresenter;
import com.quaronix.pzst.presenter.view.ReplySubmitView;

public class DoReplyActivity extends BaseActivity implements ReplySubmitView {
    @BindView(R.id.commentContainer)
    QMUIConstraintLayout mCommentContainer;

    @BindView(R.id.content)
    EditText mContentView;

    @BindView(R.id.privacyView)
    QMUISpanTouchFixTextView mPrivacyView;

    private ReplySubmitPresenter presenter;

    /**
     * All the ids default to 0 when the intent lacks them.
     */
    private int toId;
    private int replyId;
    private int commentId;
    /**
     * Used only in the input hint through String.format; for example, the name user01 gives the
     * hint "回复 user01".
     */
    private String toUsername;
    private int replyType;

    /**
     * The parameters arrive as toId, toUsername, commentId, replyType, replyId, and each is stored
     * under its own extra key, so their order does not matter to readArguments.
     */
    public static void start(final Activity activity, final int toId, final String toUsername,
        final int commentId, final int replyType, final int replyId) {
        final Intent intent = new Intent(activity, DoReplyActivity.class);
        intent.putExtra("extra_key_to_id", toId);
        intent.putExtra("extra_key_to_username", toUsername);
        intent.putExtra("extra_key_comment_id", commentId);
        intent.putExtra("extra_key_reply_type", replyType);
        intent.putExtra("extra_key_reply_id", replyId);
        // Fades this screen in; exitWithAnimation fades it out to match.
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    @Override
    protected void exitWithAnimation() {
        // Enter animation 0 plays nothing on the screen below, while this screen fades out.
        ActivityUtils.finishActivity(this, 0, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_do_reply;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        toId = getIntent().getIntExtra("extra_key_to_id", 0);
        commentId = getIntent().getIntExtra("extra_key_comment_id", 0);
        replyType = getIntent().getIntExtra("extra_key_reply_type", 0);
        replyId = getIntent().getIntExtra("extra_key_reply_id", 0);
        toUsername = getIntent().getStringExtra("extra_key_to_username");
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new ReplySubmitPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R.id.root)
    void clickRoot() {
        exitWithAnimation();
    }

    @OnClick(R.id.send)
    void clickSend() {
        final String submitContent = mContentView.getText().toString();
        // Blank or whitespace-only text stops here with an error toast and sends no request.
        if (StringUtils.isTrimEmpty(submitContent)) {
            showErrorToast("您还未输入内容");
            return;
        }
        // The loading dialog stays up until one of the presenter callbacks dismisses it.
        showLoading();
        // The argument order must match submitReply: toId, commentId, replyType, replyId, content.
        presenter.submitReply(toId, commentId, replyType, replyId, submitContent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getWindow().setBackgroundDrawableResource(R.color.app_color_transparent_77);
        // Keeps the focused input visible when the soft keyboard resizes the full-screen window.
        KeyboardUtils.fixAndroidBug5497(this);
        mContentView.requestFocus();
        mContentView.setHint(String.format("回复 %s",toUsername));
        mCommentContainer.setRadius(QMUIDisplayHelper.dpToPx(20),
            3);
        mPrivacyView.setMovementMethodDefault();
        // Touches that miss the agreement link spans are passed to the parent layout.
        mPrivacyView.setNeedForceEventToParent(true);
        mPrivacyView.setText(AppHelper.spanAgreementLinks(this,"发送即代表同意《隐私政策》、《用户服务协议》"));
    }

    @Override
    public void showReplySubmitted() {
        dismissLoadingDialog();
      showToast("发送成功,等待审核");
        // Only success closes the screen; the error callback just dismisses the dialog, so the
        // typed text stays for another attempt.
        exitWithAnimation();
    }

    @Override
    public void showReplySubmitError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
        @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
        } else if (requestCode == 1 && resultCode == 2) {
            // Result code 2 for request code 1 closes this screen.
            exitWithAnimation();
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same fade-out as the other exits instead of the default finish.
        exitWithAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
