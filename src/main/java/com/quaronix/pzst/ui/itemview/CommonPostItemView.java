/*
 * Renders one post row in a feed: author, title, relative creation time, a media area, top and hot
 * badges, topic links, and view and comment counts. After onViewInflated binds the fields, bind
 * picks one of several media layouts from the post's image list, cover and summary, and a tap
 * anywhere on the row starts PostActivity. Posts with two or more images get a nested grid of
 * CommonPostImageItemView cells built by initRecyclerView.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaronix.pzst.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.ui.activity.PostActivity;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.views.BindableFrameLayout;

import java.util.List;

public class CommonPostItemView extends BindableFrameLayout<Post> {

    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.cover)
    ImageView mCoverView;
    @BindView(R.id.summary)
    TextView mSummaryView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.images_container)
    QMUIRelativeLayout mImagesContainer;
    @BindView(R.id.image_count)
    TextView mImageCountView;
    @BindView(R.id.created_time)
    TextView mCreateTimeView;
    @BindView(R.id.hot_icon)
    ImageView mHotIcon;
    @BindView(R.id.top_icon)
    ImageView mTopIcon;
    @BindView(R.id.topics)
    QMUISpanTouchFixTextView mTopicsView;
    @BindView(R.id.view_count)
    TextView mViewCountView;
    @BindView(R.id.comment_count)
    TextView mCommentCountView;

    private Context mContext;

    public CommonPostItemView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * A fresh GridLayoutManager and adapter are set on every bind, so the column count can change
     * between recycled rows; bind passes 2 or 3.
     */
    private void initRecyclerView(List<String> list, int spanCount) {
        GridLayoutManager indexLayoutManager = new GridLayoutManager(mContext, spanCount);
        mRecyclerView.setLayoutManager(indexLayoutManager);
        SmartAdapter.items(list)
                .map(String.class, CommonPostImageItemView.class)
                .into(mRecyclerView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_post;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);

        ButterKnife.bind(this);
    }

    @Override
    public void bind(Post post) {
        mUsernameView.setText(post.getUsername());
        mTitleView.setText(post.getTitle());
        ImageLoader.loadCrop(mContext, post.getAvatar(), mAvatarView);
        mCreateTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(post.getCreatedAt()));
        // Cleared up front because only the three-or-more branch writes a count, so a recycled row
        // could otherwise keep a stale label.
        mImageCountView.setText("");
        List<String> list = post.getImageList();
        // With no images, a non-blank cover replaces the summary; with neither a cover nor a
        // summary, the whole media area collapses.
        if (list == null || list.size() <= 0) {
            mImagesContainer.setVisibility(GONE);
            if (!StringUtils.isTrimEmpty(post.getCover())) {
                mCoverView.setVisibility(VISIBLE);
                ImageLoader.loadRounded(mContext, post.getCover(), mCoverView, R.drawable.icon_default_image, 5);
                mSummaryView.setVisibility(GONE);
            } else {
                mCoverView.setVisibility(GONE);
                if (StringUtils.isTrimEmpty(post.getSummary())) {
                    mSummaryView.setVisibility(GONE);
                } else {
                    mSummaryView.setVisibility(VISIBLE);
                    mSummaryView.setText(post.getSummary());
                }
            }
        } else {
            // A single image goes into the cover view instead of a one-cell grid, and the summary
            // is hidden as in the cover case.
            if (list.size() == 1) {
                mImagesContainer.setVisibility(GONE);
                mCoverView.setVisibility(VISIBLE);
                ImageLoader.loadRounded(mContext, list.get(0), mCoverView, R.drawable.icon_default_image, 5);
                mSummaryView.setVisibility(GONE);
            } else {
                mImagesContainer.setVisibility(VISIBLE);
                if (list.size() == 2) {
                    // Exactly two images fill one row of two columns.
                    initRecyclerView(list, 2);
                } else {
                    // Only whole rows of three are shown in the grid
                    initRecyclerView(list.subList(0, list.size() / 3 * 3), 3);
                    // The label reports the full count, not the shown count: 7 images put 6 in the
                    // grid and read "7图", and 4 images show only 3.
                    mImageCountView.setText(String.format("%d图", list.size()));
                }
                mCoverView.setVisibility(GONE);
                if (StringUtils.isTrimEmpty(post.getSummary())) {
                    mSummaryView.setVisibility(GONE);
                } else {
                    mSummaryView.setVisibility(VISIBLE);
                    mSummaryView.setText(post.getSummary());
                }
            }
        }
        // Both badges are hidden first and then shown independently, so a post can carry both.
        mTopIcon.setVisibility(GONE);
        mHotIcon.setVisibility(GONE);
        if (post.isTop())
            mTopIcon.setVisibility(VISIBLE);
        if (post.isHot())
            mHotIcon.setVisibility(VISIBLE);
        // Passing touch events on to the parent lets the row's click listener still fire when the
        // user taps the topic text outside a link.
        mTopicsView.setMovementMethodDefault();
        mTopicsView.setNeedForceEventToParent(true);
        mTopicsView.setText(AppHelper.spanTopicLinks(mContext, post.getTopicList()));
        mViewCountView.setText(String.format("%d", post.getViewCount()));
        mCommentCountView.setText(String.format("%d", post.getCommentCount()));
        // Starts from the current top activity with the post id.
        setOnClickListener(v -> PostActivity.start(ActivityUtils.getTopActivity(), post.getId()));
    }
}
