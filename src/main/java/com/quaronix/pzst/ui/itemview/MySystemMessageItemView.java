/*
 * Shows a Message as a row with expandable content, a cropped avatar, an unread dot, a relative
 * timestamp and a link button. bind sets all of these and the listeners each time. The link button
 * opens the message link in LinkRedirectActivity when the link is non-blank. Expanding or
 * collapsing the content reports action 47 with the message and this view.
 */
package com.quaronix.pzst.ui.itemview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Message;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.ui.activity.LinkRedirectActivity;
import com.quaronix.pzst.ui.custom.expandabletextview.ExpandableTextView;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class MySystemMessageItemView extends BindableFrameLayout<Message> {

    @BindView(R.id.content)
    ExpandableTextView mContentView;

    @BindView(R.id.cover)
    ImageView mAvatarView;

    @BindView(R.id.dot)
    ImageView mDotView;

    @BindView(R.id.link)
    QMUIRoundButton mLinkBtn;

    @BindView(R.id.time)
    TextView mTimeView;

    private Context mContext;

    public MySystemMessageItemView(Context context) {
        super(context);
        mContext = context;
    }

    private void openLink(Message message, View view) {
        // Checks for a blank link again even though bind already hides the button when the link is
        // blank.
        if (!StringUtils.isTrimEmpty(message.getLink())) {
            LinkRedirectActivity.start(mContext, message.getLink());
        }
    }

    private void onExpandStateChanged(Message message, TextView textView, boolean isExpanded) {
        notifyItemAction(47, message, this);
    }

    @Override
    public void bind(Message message) {
        mContentView.setText(message.getContent());
        ImageLoader.loadCrop(mContext, message.getAvatar(), mAvatarView);
        // Visibility is set both ways so a recycled row does not keep a stale dot.
        mDotView.setVisibility(message.isRead() ? GONE : VISIBLE);
        // The text is relative to the moment bind runs and is not refreshed until the row is bound
        // again.
        mTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(message.getCreatedAt()));
        mLinkBtn.setVisibility(StringUtils.isTrimEmpty(message.getLink()) ? GONE : VISIBLE);
        mLinkBtn.setOnClickListener(view -> openLink(message, view));

        // The listener ignores the expanded state it receives; it only reports that a change
        // happened.
        mContentView.setOnExpandStateChangeListener((textView, isExpanded) -> onExpandStateChanged(message, textView, isExpanded));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_system_message_layout;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        ButterKnife.bind(this);
    }
}
