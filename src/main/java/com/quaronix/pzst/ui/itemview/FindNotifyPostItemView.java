/*
 * Renders a Post as a full-width row with its title, view count and comment count, and opens
 * PostActivity for the post's id when tapped. bind applies dark text first. Then, for a post with
 * a non-blank cover, it shows the overlay view, lightens the text and loads the cover, rounded,
 * into the image view.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaronix.pzst.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.ui.activity.PostActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

/**
 * Post row. The alpha view and the colour set depend on whether StringUtils.isTrimEmpty(cover) is false.
 */
public class FindNotifyPostItemView extends BindableFrameLayout<Post> {

    @BindView(R.id.alpha_view)
    View mAlphaView;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.view_count)
    TextView mViewCountView;
    @BindView(R.id.comment_count)
    TextView mCommentCountView;

    private Context mContext;

    public FindNotifyPostItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_find_notify_post;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding must follow inflation, because bind depends on all five views being set.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Post post) {
        mTitleView.setText(post.getTitle());
        // For example, a view count of 12 becomes "12 阅读" and a comment count of 3 becomes "3 讨论".
        mViewCountView.setText(String.format("%d 阅读", post.getViewCount()));
        mCommentCountView.setText(String.format("%d 讨论", post.getCommentCount()));

        mTitleView.setTextColor(mContext.getResources().getColor(R.color.app_color_black_1));
        mCommentCountView.setTextColor(mContext.getResources().getColor(R.color.app_color_black_9));
        mViewCountView.setTextColor(mContext.getResources().getColor(R.color.app_color_black_9));

        // Reset before the cover check so that a recycled row which last showed a cover drops the
        // overlay along with the white text.
        mAlphaView.setVisibility(View.GONE);
        if (!StringUtils.isTrimEmpty(post.getCover())) {
            mAlphaView.setVisibility(View.VISIBLE);
            mTitleView.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
            mViewCountView.setTextColor(mContext.getResources().getColor(R.color.app_color_50_white));
            mCommentCountView.setTextColor(mContext.getResources().getColor(R.color.app_color_50_white));
            ImageLoader.loadRounded(mContext, post.getCover(), mImageView, 0, 20);
        }
        // The top activity is the launch context rather than mContext. The listener captures this
        // bind's post, so each rebind replaces it.
        setOnClickListener(v -> PostActivity.start(ActivityUtils.getTopActivity(), post.getId()));
    }
}
