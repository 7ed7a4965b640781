/*
 * Shows a reply as a full row: avatar, username, relative update time and content. For reply type
 * 1 it adds a quoted block that names the reply's target, with that name highlighted. bind fills
 * the fields bound in onViewInflated, and calls genReplyContent only when both the target name and
 * the quoted content are non-blank. Tapping the row opens the reply screen with the reply's
 * account id, username, comment id, the constant 1 and the reply id.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.CommentReply;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.ui.activity.DoReplyActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class ReplyItemView extends BindableFrameLayout<CommentReply> {

    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.update_time)
    TextView mUpdateTimeView;
    @BindView(R.id.content)
    TextView mContentView;

    @BindView(R.id.reply_container)
    QMUIConstraintLayout mReplyContainer;
    @BindView(R.id.reply_content)
    QMUISpanTouchFixTextView mReplyCotentView;

    private Context mContext;

    public ReplyItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reply;
    }

    @Override
    public void bind(final CommentReply item) {
        mUsernameView.setText(item.getUsername());
        ImageLoader.loadCrop(mContext, item.getAvatar(), mAvatarView);

        // getFriendlyTimeSpanByNow turns the update time into a span relative to now rather than
        // an absolute date.
        mUpdateTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getUpdatedAt()));
        mContentView.setText(item.getContent());

        // The quote block is hidden first and shown only for type 1, so a view that is bound again
        // does not keep a quote left from an earlier item.
        mReplyContainer.setVisibility(View.GONE);
        if (item.getReplyType() == 1) {
            mReplyContainer.setVisibility(View.VISIBLE);

            //高亮回复
            mReplyCotentView.setMovementMethodDefault();
            // Forwarding unhandled touches to the parent keeps the row's click listener working
            // when the quoted text is tapped outside a span.
            mReplyCotentView.setNeedForceEventToParent(true);
            // The quote is built only when StringUtils.isTrimEmpty is false for both the target name and the quoted
            // content.
            if (!StringUtils.isTrimEmpty(item.getToUsername()) && !StringUtils.isTrimEmpty(item.getReplyContent())) {
                SpannableString content = genReplyContent(item);
                mReplyCotentView.setText(content);
            } else {
                // Clearing the text stops stale quoted content from staying visible inside the
                // shown block.
                mReplyCotentView.setText("");
            }
        }

        setOnClickListener(v -> DoReplyActivity.start(ActivityUtils.getTopActivity(),
                item.getAccountId(), item.getUsername(), item.getCommentId(), 1, item.getId()));
    }

    private SpannableString genReplyContent(CommentReply item) {
        StringBuilder builder = new StringBuilder();
        // The quote reads "target: quoted content", for example "Bo: hi Bo" for target "Bo" and
        // content "hi Bo".
        builder.append(item.getToUsername()).append(": ").append(item.getReplyContent());
        String mentionText = item.getToUsername();

        //高亮回复
        SpannableString highLightText = new SpannableString(builder.toString());
        int mStartPos = 0;
        int findIndex = 0;
        int endPos = -1;
        // Each match restarts the search at its end, and the caller guarantees a non-blank name.
        // So findIndex advances on every match, and the loop ends when indexOf returns -1. For
        // "Bo: hi Bo" this gives the spans [0, 2) and [7, 9).
        do {
            findIndex = builder.toString().indexOf(mentionText, findIndex);
            if (findIndex > -1) {
                endPos = findIndex + mentionText.length();
                mStartPos = findIndex;
                findIndex = endPos;
                QMUITouchableSpan span = new QMUITouchableSpan(
                        mContext.getResources().getColor(R.color.app_color_green_1),
                        mContext.getResources().getColor(R.color.app_color_transparent_77),
                        mContext.getResources().getColor(R.color.app_color_transparent),
                        mContext.getResources().getColor(R.color.app_color_transparent)
                ) {
                    @Override
                    public void onSpanClick(View widget) {
                        //仅高亮，不处理点击
                    }
                };
                highLightText.setSpan(span, mStartPos, findIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } while (findIndex > -1);

        return highLightText;
    }
}
