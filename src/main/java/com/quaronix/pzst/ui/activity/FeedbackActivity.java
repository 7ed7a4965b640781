/*
 * Shows a feedback form with a contact field and a text field, plus a button that calls
 * AppHelper.openQqServiceChat. A submit tap checks both fields, shows the loading dialog and hands
 * one combined string to the presenter. The presenter's callbacks dismiss the dialog and either
 * close the screen with a thank-you toast or show a failure toast.
 */
package com.quaronix.pzst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.FeedbackSubmitPresenter;
import com.quaronix.pzst.presenter.view.FeedbackSubmitView;

/**
 * Collects a contact and feedback text and submits them as one string. showFeedbackSubmitted is the success
 * callback.
 */
public class FeedbackActivity extends BaseActivity implements FeedbackSubmitView {
    @BindView(R.id.contactView)
    EditText mContactView;

    @BindView(R.id.resultEditView)
    EditText mResultEditview;

    private FeedbackSubmitPresenter presenter;


    public static void start(final Context context) {
        Intent starter = new Intent(context, FeedbackActivity.class);
        ActivityUtils.startActivity(starter);
    }

    @Override
    public void showFeedbackSubmitted() {
        dismissLoadingDialog();
        showToast("感谢您的反馈");
        exitWithAnimation();
    }

    @Override
    protected String getTopBarTitle() {
        return "反馈";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new FeedbackSubmitPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R.id.contact)
    void clickContact() {
        AppHelper.openQqServiceChat();
    }

    @OnClick(R.id.feedback)
    void clickFeedback() {
        String result = mResultEditview.getText().toString();
        String contact = mContactView.getText().toString();
        // isEmpty does not trim, so whitespace-only input passes this check, unlike the trimmed
        // checks on the comment and reply screens.
        if (StringUtils.isEmpty(contact) || StringUtils.isEmpty(result)) {
            showToast("您有项目未填写，请您返回填写");
            return;
        }
        showLoading();
        // Contact, account id and text are joined by hyphens; for example, contact "abc", id 42
        // and text "slow" become "abc-42-slow".
        presenter.submitReport(String.format("%s-%d-%s",contact, AccountPrefs.getInstance().getId(),result));
    }

    @Override
    public void showFeedbackSubmitError(final Throwable t) {
        dismissLoadingDialog();
        // On failure the form stays open with its text, so it can be sent again.
        showToast("反馈失败，请稍后再试");
    }
}
