/*
 * Shows a popup for one message, with buttons to follow its link, open the message center, or
 * close. The id comes from a data Uri's "id" parameter or the "extra_key_id" extra, and
 * readArguments exits at once when it is 0. afterInit shows loading and has the MessagePresenter
 * built in createSubscriber load that id, and the presenter answers with showMessage or
 * showMessageError. Every exit goes through exitWithAnimation, which stores a "message_<id>" flag
 * for a nonzero id before fading out.
 */
package com.quaronix.pzst.ui.activity;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Message;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.MessagePresenter;
import com.quaronix.pzst.presenter.view.MessageView;

public class PopMessageActivity extends BaseActivity implements MessageView {
    @BindView(R.id.avatar_view)
    ImageView mAvatarView;

    @BindView(R.id.content)
    TextView mContentView;

    @BindView(R.id.link_btn)
    QMUIRoundButton mLinkBtn;

    @BindView(R.id.sender_name)
    TextView mSenderName;
    /**
     * Stays null until a message loads; clickLink does nothing while it is null.
     */
    private Message message;
    private int messageId;
    private MessagePresenter presenter;

    @Override
    protected void exitWithAnimation() {
        // Id 7, for example, stores "message_7" as true in the "name_pref_home_pop" store.
        int i = this.messageId;
        if (i != 0) {
            // Record that this message popup has been shown
            PrefsStore.putBoolean("name_pref_home_pop", String.format("message_%d", Integer.valueOf(i)), true);
        }
        // No enter animation, and the system fade-out on exit.
        ActivityUtils.finishActivity(this, 0, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pop_message;
    }

    @Override
    public void showMessageError(Throwable ex) {
        // A failed load closes the popup.
        dismissLoadingDialog();
        exitWithAnimation();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Uri data = getIntent().getData();
        // The Uri's "id" takes precedence over the extra; a missing or non-numeric one counts as no id.
        this.messageId = data != null ? AppHelper.parseLinkId(data.getQueryParameter("id"), 0) : getIntent().getIntExtra("extra_key_id", 0);
        // Id 0 exits without writing a shown flag.
        if (this.messageId == 0) {
            exitWithAnimation();
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        showLoading();
        // One id is passed, and the result arrives through showMessage or showMessageError.
        this.presenter.loadMessages(this.messageId);
    }

    @Override
    protected BasePresenter createSubscriber() {
        this.presenter = new MessagePresenter();
        this.presenter.attachView(this);
        return this.presenter;
    }

    @OnClick({R.id.close})
    void clickClose() {
        exitWithAnimation();
    }

    @OnClick({R.id.link_btn})
    void clickLink() {
        Message message = this.message;
        if (message != null && !StringUtils.isTrimEmpty(message.getLink())) {
            // Opens the link redirect screen first, then closes this popup through the
            // flag-writing exit.
            LinkRedirectActivity.start(this, this.message.getLink());
            exitWithAnimation();
        }
    }

    @OnClick({R.id.all_msg})
    void clickMsgCenter() {
        // Opens the system message list, then closes the popup the same way.
        MySystemMessageActivity.start(this);
        exitWithAnimation();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void showMessage(Message message) {
        dismissLoadingDialog();
        this.message = message;
        if (message != null) {
            this.mContentView.setText(message.getContent());
            ImageLoader.loadCrop(this, message.getAvatar(), this.mAvatarView);
            // 8 and 0 are View.GONE and View.VISIBLE. The StringUtils.isTrimEmpty test matches the one in clickLink,
            // so the button is visible exactly when a click would act.
            this.mLinkBtn.setVisibility(StringUtils.isTrimEmpty(message.getLink()) ? 8 : 0);
            this.mSenderName.setText(message.getUsername());
            return;
        }
        // A null message closes the popup.
        exitWithAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back also goes through exitWithAnimation, so the shown flag is still written.
        exitWithAnimation();
    }
}
