/*
 * Shows one topic: a header with the topic's blurred cover, title and counts, and below it a paged
 * list of the topic's posts. afterInit asks TopicPresenter for the topic, showTopic fills the
 * header and starts the first page load through refreshData, and showPostPage or showPostError
 * receive each page. Paging state (pageNum, isLastPage and the refreshing and loadingMore flags)
 * is shared between the pull-to-refresh callbacks and those results: each request sets a flag that
 * the matching result clears. The scroll and header-drag callbacks share scrollY and topbarOffset
 * to move the cover image and fade the top bar in.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.app.Topic;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.TopicPresenter;
import com.quaronix.pzst.presenter.view.TopicView;
import com.quaronix.pzst.ui.itemview.CommonPostItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the TopicView that the presenter reports back to; the view fields below are filled and
 * cleared by TopicActivity_ViewBinding.
 */
public class TopicActivity extends BaseActivity implements TopicView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.top_image)
    ImageView mTopImageView;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.topic_image)
    ImageView mTopicImageView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.topbar_container)
    QMUIConstraintLayout mTopbarContainer;
    @BindView(R.id.c_topic_image)
    ImageView mCTopicImageView;
    @BindView(R.id.c_title)
    TextView mCTitleView;
    @BindView(R.id.c_desc)
    TextView mCDescView;
    @BindView(R.id.c_hot)
    TextView mCHotView;
    @BindView(R.id.c_post_count)
    TextView mCPostCountView;
    @BindView(R.id.c_view_count)
    TextView mCViewCountView;
    @BindView(R.id.c_comment_count)
    TextView mCCommentCountView;
    @BindView(R.id.topic_info_container)
    QMUIConstraintLayout mTopicInfoContainer;
    @BindView(R.id.empty_view)
    QMUIEmptyView mEmptyView;
    @BindView(R.id.add_button)
    FloatingActionButton mAddButton;
    /**
     * Set in readArguments from the intent extra or a link's id query parameter; it is 0 when the
     * extra is absent and no link supplies an id.
     */
    private int topicId;
    private TopicPresenter presenter;
    private RecyclerMultiAdapter adapter;
    /**
     * Null until showTopic runs, and clickAddButton does nothing while it is null.
     */
    private Topic topic;

    /**
     * Number of the last page requested. loadMore increments it before each request, and
     * showPostError decrements it when that request fails, so it returns to the last page that
     * loaded.
     */
    private int pageNum = 1;
    private boolean isLastPage = false;
    /**
     * Set while a first-page or next-page request is outstanding; showPostPage and showPostError
     * use these flags to decide which refresh-layout animation to finish.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private List<Post> posts = new ArrayList<>();
    /**
     * Half the pull-down header offset. Together with topbarOffset it gives the cover's vertical
     * translation: a 100 px pull with a 60 px scroll offset moves the cover by 50 - 60 = -10 px.
     */
    private int scrollY = 0;
    private int topbarOffset = 0;

    /**
     * Passes the id under the same extra key that readArguments reads.
     */
    public static void start(Activity activity, int topicId) {
        Intent intent = new Intent(activity, TopicActivity.class);
        intent.putExtra("extra_key_id", topicId);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Empties the list and resets paging before asking for page 1, so the result replaces the old
     * posts instead of adding to them. The refreshing flag makes showPostPage finish the refresh
     * animation.
     */
    private void refreshData() {
        refreshing = true;
        posts.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        isLastPage = false;
        presenter.loadPage(1, topicId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_activity;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // When the activity is opened with data, the link's id parameter overrides the extra,
        // which is passed to parseLinkId as the fallback.
        Uri uri = getIntent().getData();
        topicId = getIntent().getIntExtra("extra_key_id", 0);
        if (uri != null) {
            topicId = AppHelper.parseLinkId(uri.getQueryParameter("id"), topicId);
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Only the topic is requested here; the post list waits until showTopic calls refreshData.
        showLoading();
        presenter.loadTopic(topicId);
    }

    @Override
    protected BasePresenter createSubscriber() {
        // The presenter is also kept in a field because the load methods call it directly.
        presenter = new TopicPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R.id.add_button)
    void clickAddButton() {
        // Builds a draft post already tied to this topic and hands it to the publishing screen.
        if (topic != null) {
            Post post = new Post();
            post.setTopicId(topic.getId());
            post.setTopicIds(AppHelper.joinIds(topic.getId()));
            post.setTopic(topic);
            PostPubActivity.launch(this, post);
        }
    }

    @Override
    protected void initTopBar() {
        mTopbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // The top bar starts transparent and its container invisible; initScrollListener fades
        // them in as the content scrolls.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        mTopbar.setBackgroundColor(Color.TRANSPARENT);
        mTopbarContainer.setAlpha(0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initRecyclerView();
        initRefresh();
        initScrollListener();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void showTopic(Topic topic) {
        dismissLoadingDialog();
        this.topic = topic;
        // Blurred cover as the header background
        Glide.with(this).asBitmap().load(topic.getCover()).apply(new RequestOptions()
                .placeholder(R.drawable.ic_topic_land_place_holder)
                .error(R.drawable.ic_topic_place_holder))
                .into(new CustomViewTarget<ImageView, Bitmap>(mTopImageView) {
                    // The error drawable is blurred with a larger scale factor (0.8) than the one
                    // used for the loaded cover and the placeholder (0.05).
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        mTopImageView.setImageBitmap(ImageUtils.fastBlur(
                                ImageUtils.drawable2Bitmap(errorDrawable),
                                0.8f, 25));
                    }

                    // When Glide clears the target, the placeholder is shown blurred rather than
                    // leaving the header empty.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        mTopImageView.setImageBitmap(ImageUtils.fastBlur(
                                ImageUtils.drawable2Bitmap(placeholder),
                                0.05f, 25));
                    }

                    @Override
                    protected void onResourceLoading(@Nullable Drawable placeholder) {
                        super.onResourceLoading(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mTopImageView.setImageBitmap(ImageUtils.fastBlur(
                                resource,
                                0.05f, 25));
                    }

                });
        // The same cover is also shown in the two header image views, rounded with different
        // radii.
        ImageLoader.loadRounded(this, topic.getCover(), mTopicImageView, R.drawable.ic_topic_place_holder, 30);
        ImageLoader.loadRounded(this, topic.getCover(), mCTopicImageView, R.drawable.ic_topic_place_holder, 40);
        mTitleView.setText(topic.getTitle());
        mCTitleView.setText(String.format("#%s#", topic.getTitle()));
        mCDescView.setText(topic.getDesc());
        // Each count except the last is followed by a separator bar, so the four counts read as
        // one line.
        mCHotView.setText(String.format("%d热度 |", topic.getHotIndex()));
        mCPostCountView.setText(String.format("%d文章 |", topic.getPostCount()));
        mCViewCountView.setText(String.format("%d阅读 |", topic.getViewCount()));
        mCCommentCountView.setText(String.format("%d讨论", topic.getCommentCount()));
        // Posting is open for user topics, system topics of one type, or account id 1
        boolean visible = false;
        if (topic.isSys()) {
            if (topic.getSysType() == AppConstants.typeThree) {
                visible = true;
            }
        } else {
            visible = true;
        }
        // Checked after the topic rule, so this account check can only turn posting on, never off.
        if (AccountPrefs.getInstance().getId() == 1) {
            visible = true;
        }
        mAddButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Puts the empty view into its loading state until the first page result replaces it.
        mEmptyView.show(true);
        refreshData();
    }

    @Override
    public void showTopicError(Throwable t) {
        dismissLoadingDialog();
    }

    private void initRefresh() {
        mRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                                       int headerHeight, int maxDragHeight) {
                // Moves the cover down by half the pull distance, so a 120 px pull gives scrollY
                // 60. The top bar fades out as the pull reaches the full header height, and a
                // percent of 1 or more gives alpha 0.
                scrollY = offset / 2;
                mTopImageView.setTranslationY(scrollY - topbarOffset);
                mTopbar.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMore();
            }

        });
    }

    private void initScrollListener() {
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            private int lastScrollY = 0;
            // Scroll distance (220 dp, converted to pixels) over which the fade runs.
            private int threshold = QMUIDisplayHelper.dpToPx(220);
            // Top-bar colour with its alpha byte cleared, so a computed alpha can be ORed into the
            // top byte.
            private int barColor = QMUIResHelper.getAttrColor(TopicActivity.this, R.attr.topBarBg) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // Fade the top bar in and the topic info out over the first threshold pixels
                if (lastScrollY < threshold) {
                    // Clamping keeps topbarOffset within 0..threshold. For example, with a
                    // threshold of 600 px and scrollY at 300, the container gets alpha 0.5, the
                    // info card 0.5 and the bar background an alpha byte of 255*300/600 = 127.
                    scrollY = Math.min(threshold, scrollY);
                    topbarOffset = scrollY > threshold ? threshold : scrollY;
                    mTopbarContainer.setAlpha(topbarOffset * 1.0f / threshold);
                    mTopicInfoContainer.setAlpha(1 - topbarOffset * 1.0f / threshold);
                    mTopbar.setBackgroundColor(((255 * topbarOffset / threshold) << 24) | barColor);
                    mTopImageView.setTranslationY(TopicActivity.this.scrollY - topbarOffset);
                }
                // This holds the previous event's position, clamped when the branch ran. Once it
                // reaches the threshold, updates stop, and scrolling back resumes them only from
                // the second event below the threshold.
                lastScrollY = scrollY;
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Each Post in posts is shown with CommonPostItemView; posts is changed in place, and
        // every change is followed by notifyDataSetChanged.
        adapter = SmartAdapter.items(posts)
                .map(Post.class, CommonPostItemView.class)
                .into(mRecyclerView);
    }

    private void loadMore() {
        // On the last page no request is made, because no result would arrive to finish the
        // load-more animation. The animation is finished here instead, and a toast is shown.
        if (isLastPage) {
            showToast("没有更多记录啦");
            mRefreshLayout.finishLoadMore();
            return;
        }
        loadingMore = true;
        // Pre-increment so the request asks for the next page; showPostError undoes it on failure.
        presenter.loadPage(++pageNum, topicId);
    }

    @Override
    public void showPostPage(Page<Post> page) {
        if (refreshing) {
            mRefreshLayout.finishRefresh();
            refreshing = false;
        }
        if (loadingMore) {
            mRefreshLayout.finishLoadMore();
            loadingMore = false;
        }
        boolean isFirstPage = page.isFirstPage();
        isLastPage = page.isLastPage();
        List<Post> resultList = page.getList();
        // Only the first page decides the empty-view state; later pages just append.
        if (isFirstPage) {
            if (resultList.size() == 0) {
                mEmptyView.show("无数据", "");
            } else {
                mEmptyView.hide();
            }
        }
        // Results are appended; for a first page, refreshData has already emptied the list.
        posts.addAll(resultList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPostError(Throwable t) {
        if (refreshing) {
            // A failed refresh leaves the list empty, so the empty view shows a failure message
            // instead.
            mEmptyView.show("加载失败", "");
            mRefreshLayout.finishRefresh();
            refreshing = false;
        }
        if (loadingMore) {
            // Rolls back the increment from loadMore so the next attempt asks for the same page
            // again.
            pageNum--;
            mEmptyView.hide();
            mRefreshLayout.finishLoadMore();
            loadingMore = false;
        }
    }

}
