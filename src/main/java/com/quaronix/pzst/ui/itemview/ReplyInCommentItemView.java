/*
 * Shows one reply inside a comment as a single line of text with names highlighted, and opens the
 * reply screen when tapped. bind turns on span touch handling, builds the text with genContent and
 * sets it. genContent composes the sentence from the CommentReply. It then marks every occurrence
 * of the author's name, and of the target's name when that is not blank, with a green touchable
 * span whose click does nothing.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;

import com.quaronix.pzst.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.bean.dto.app.CommentReply;
import com.quaronix.pzst.ui.activity.DoReplyActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class ReplyInCommentItemView extends BindableFrameLayout<CommentReply> {

    @BindView(R.id.content)
    QMUISpanTouchFixTextView mContentView;

    private Context mContext;

    public ReplyInCommentItemView(Context context) {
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
        return R.layout.item_reply_in_comment;
    }

    @Override
    public void bind(final CommentReply item) {

        //高亮回复
        mContentView.setMovementMethodDefault();
        // Passing events to the parent lets a touch that no span handles reach this view's own
        // click listener.
        mContentView.setNeedForceEventToParent(true);
        SpannableString content = genContent(item);
        mContentView.setText(content);

        // The reply screen receives the reply's account id, username, comment id, the constant 1
        // and the reply id, and opens over whatever activity is on top at click time.
        setOnClickListener(v -> DoReplyActivity.start(ActivityUtils.getTopActivity(),
                item.getAccountId(), item.getUsername(), item.getCommentId(), 1, item.getId()));
    }

    private SpannableString genContent(CommentReply item) {
        StringBuilder builder = new StringBuilder();
        String tmp;
        // Type 1 gives "author 回复 target: content", and any other type gives "author: content".
        // With author "Ann", target "Bo" and content "hi", type 1 builds "Ann 回复 Bo: hi".
        if (item.getReplyType() == 1) {
            builder.append(item.getUsername()).append(" 回复 ");
            tmp = item.getToUsername();
        } else {
            tmp = item.getUsername();
        }
        builder.append(tmp).append(": ").append(item.getContent());

        String maingText = item.getUsername();
        String mentionText = item.getToUsername();

        //高亮回复
        SpannableString highLightText = new SpannableString(builder.toString());
        int mStartPos = 0;
        int findIndex = 0;
        int endPos = -1;
        // Each match starts the next search at its end, so every occurrence of the author's name
        // gets its own span, including any inside the content. In "Ann 回复 Bo: hi" the only match
        // is [0, 3).
        do {
            findIndex = builder.toString().indexOf(maingText, findIndex);
            if (findIndex > -1) {
                endPos = findIndex + maingText.length();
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

        // The target's name is searched even when the reply type is not 1, so a non-blank target
        // name that appears in the content is still highlighted. In "Ann 回复 Bo: hi" this yields
        // the span [7, 9).
        if (!StringUtils.isTrimEmpty(mentionText)) {
            // findIndex is -1 here, which indexOf treats as 0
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
        }

        return highLightText;
    }
}
