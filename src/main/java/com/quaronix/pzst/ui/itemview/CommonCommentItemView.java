/*
 * Renders one comment row in a RecyclerView: author name and avatar, relative update time, text,
 * an optional image, a reply count label and, when the comment carries replies, a nested reply
 * list. The adapter creates the view, onViewInflated sets full-width layout params and fills the
 * annotated fields through ButterKnife, and bind then writes one Comment into them each time the
 * row is shown. Tapping the image opens GifImageActivity or ZoomImageActivity, tapping the count
 * label starts DoReplyActivity, and tapping anywhere else launches CommentActivity with the
 * comment id. Nested replies are drawn by ReplyInCommentItemView through their own SmartAdapter.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaronix.pzst.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.bean.dto.app.Comment;
import com.quaronix.pzst.bean.dto.app.CommentReply;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.ui.activity.CommentActivity;
import com.quaronix.pzst.ui.activity.DoReplyActivity;
import com.quaronix.pzst.ui.activity.GifImageActivity;
import com.quaronix.pzst.ui.activity.ZoomImageActivity;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.views.BindableFrameLayout;

import java.util.List;

public class CommonCommentItemView extends BindableFrameLayout<Comment> {
    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.content)
    TextView mContentView;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.update_time)
    TextView mUpdateTimeView;
    @BindView(R.id.gif_icon)
    ImageView mGifIconView;
    @BindView(R.id.reply_container)
    QMUIConstraintLayout mReplyContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.reply_count)
    TextView mReplyCountView;
    @BindView(R.id.more_reply)
    TextView mMoreReplyView;

    /**
     * Context given at construction, used for image loading and for starting the image and detail
     * activities.
     */
    private Context mContext;

    public CommonCommentItemView(Context context) {
        super(context);
        mContext = context;
    }


    private void openGifImage(Comment model, View view) {
        GifImageActivity.start(mContext, model.getImage());
    }

    private void openZoomImage(Comment model, View view) {
        ZoomImageActivity.start(mContext, model.getImage());
    }

    private void openCommentDetail(Comment model, View view) {
        CommentActivity.launch(mContext, model.getId());
    }


    /**
     * A new LinearLayoutManager and adapter are set on every bind, so a recycled row replaces
     * whatever replies it showed before.
     */
    private void initRecyclerView(List<CommentReply> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        SmartAdapter.items(list)
                .map(CommentReply.class, ReplyInCommentItemView.class)
                .into(mRecyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_comment;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
        // Must run here, after inflation, because bind reads every annotated field and they stay
        // null until ButterKnife assigns them.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Comment model) {
        mUsernameView.setText(model.getUsername());
        ImageLoader.loadCrop(mContext, model.getAvatar(), mAvatarView);
        mUpdateTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(model.getUpdatedAt()));
        mContentView.setText(model.getContent());
        // Both image views are hidden first because rows are recycled; only a non-blank image URL
        // makes them visible again.
        mImageView.setVisibility(View.GONE);
        mGifIconView.setVisibility(View.GONE);
        if (!StringUtils.isTrimEmpty(model.getImage())) {
            mImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(mContext, model.getImage(), mImageView, R.drawable.icon_default_image, 5);
            // A GIF is recognised by its extension text containing gif, and it gets the badge and
            // the animated viewer instead of the zoom viewer.
            if (AppHelper.getFileExtension(model.getImage()).contains("gif")) {
                mGifIconView.setVisibility(View.VISIBLE);
                mImageView.setOnClickListener(v -> openGifImage(model, v));
            } else {
                mImageView.setOnClickListener(v -> openZoomImage(model, v));
            }
        }
        // A count of 0 shows the bare label; any other count is prefixed, e.g. 12 gives "12回复".
        String replyCountText = model.getReplyCount() == 0 ? "回复" : model.getReplyCount() + "回复";
        mReplyCountView.setText(replyCountText);
        mMoreReplyView.setVisibility(View.GONE);
        mReplyContainer.setVisibility(View.GONE);
        // The nested list needs a non-null, non-empty reply list, and the more-replies link also
        // needs replyCount above 3, so 2 listed replies with a count of 5 show both.
        if (model.getReplyList() != null && model.getReplyList().size() > 0) {
            mReplyContainer.setVisibility(View.VISIBLE);
            initRecyclerView(model.getReplyList());
            if (model.getReplyCount() > 3) {
                mMoreReplyView.setVisibility(View.VISIBLE);
            }
        }
        // Starts from the current top activity rather than mContext, passing the comment author's
        // account id, username and the comment id.
        mReplyCountView.setOnClickListener(v -> DoReplyActivity.start(ActivityUtils.getTopActivity(), model.getAccountId(), model.getUsername(), model.getId(), 0, 0));
        setOnClickListener(v -> openCommentDetail(model, v));
    }
}
