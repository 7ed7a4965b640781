/*
 * Shows one comment and a paged list of its replies. readArguments takes commentId from an intent
 * extra, or from the "id" query parameter when the activity is opened with a data Uri. afterInit
 * asks the presenter for the comment only. showComment fills the header and then calls
 * reloadComments, which requests reply page 1. Pulling up for more requests the following pages.
 * The fields pageIndex, lastPage, refreshing and loadingMore are shared by the listeners and the
 * result callbacks. They decide which refresh-layout animation to close, and whether to step
 * pageIndex back after a failure.
 */
package com.quaronix.pzst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Comment;
import com.quaronix.pzst.bean.dto.app.CommentReply;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.CommentReplyView;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.CommentPresenter;
import com.quaronix.pzst.ui.itemview.ReplyItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements CommentReplyView, ViewEventListener {

    private int commentId;

    @BindView(R.id.avatar) ImageView mAvatarView;
    @BindView(R.id.username) TextView mUsernameView;
    @BindView(R.id.updated_at) TextView mUpdateTimeView;
    @BindView(R.id.content) TextView mContentView;
    @BindView(R.id.image) ImageView mImageView;
    @BindView(R.id.icon_gif) ImageView mGifIconView;
    @BindView(R.id.topbar) QMUITopBar mTopbar;
    @BindView(R.id.comment) TextView mCommentView;

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.emptyView) QMUIEmptyView mEmptyView;

    private CommentPresenter presenter;
    private RecyclerMultiAdapter adapter;
    /**
     * Stays null until showComment runs. clickReply checks for null, but showReplies uses it
     * without a check; that is only reached after showComment has set it.
     */
    private Comment comment;

    /**
     * pageIndex is the page most recently requested. lastPage comes from the latest page received.
     * refreshing and loadingMore record which animation the next result or error must finish.
     */
    private int pageIndex = 1;
    private boolean lastPage = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /**
     * The adapter is built on this list object, so rows change by clearing and appending in place
     * followed by notifyDataSetChanged. Replacing the reference would cut the adapter off from the
     * data.
     */
    private List<CommentReply> replies = new ArrayList<>();

    private void openGifImage(Comment comment, View view) {
        GifImageActivity.start(this, comment.getImage());
    }

    private void openZoomImage(Comment comment, View view) {
        ZoomImageActivity.start(this, comment.getImage());
    }

    @Override
    public void onViewEvent(int actionId, Object item, int position, View view) {
    }

    /**
     * Clears the rows before asking for page 1, so that page is not appended after old replies. It
     * sets refreshing even though pull-to-refresh is disabled, so showReplies and
     * showReplyLoadError still see a reload in progress.
     */
    private void reloadComments() {
        refreshing = true;
        replies.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        lastPage = false;
        presenter.loadPage(1, commentId);
    }

    /**
     * The context only builds the Intent. ActivityUtils.startActivity does the launch, and the id
     * travels in the extra that readArguments reads.
     */
    public static void launch(Context context, int commentId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("extra_key_comment_id", commentId);
        ActivityUtils.startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initRefresh() {
        mRefreshLayout.setEnableOverScroll(false);
        // Pull-to-refresh is off here; replies are reloaded from showComment instead.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Once a page has reported itself last, no request is sent; the load-more
                // animation is closed straight away.
                if (lastPage) {
                    showToast("没有更多记录啦");
                    refreshLayout.finishLoadmore();
                } else {
                    loadingMore = true;
                    // pageIndex is raised before the request. showReplyLoadError lowers it again
                    // on failure, so a retry asks for the same page. For example, with pages 1–2
                    // loaded, pageIndex goes to 3; if that load fails it returns to 2.
                    pageIndex++;
                    showLoading();
                    presenter.loadPage(pageIndex, commentId);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshing = true;
                replies.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                lastPage = false;
                presenter.loadPage(pageIndex, commentId);
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = SmartAdapter.items(replies)
                .map(CommentReply.class, ReplyItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Uri data = getIntent().getData();
        // Defaults to 0 when the extra is missing. For a link launch, the "id" query parameter and
        // the extra value are both handed to AppHelper.parseLinkId, and its result replaces
        // commentId.
        commentId = getIntent().getIntExtra("extra_key_comment_id", 0);
        if (data != null) {
            commentId = AppHelper.parseLinkId(data.getQueryParameter("id"), commentId);
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Only the comment is requested here; its replies follow from showComment.
        showLoading();
        presenter.loadComment(commentId);
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new CommentPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R.id.btn_bottom_close)
    void clickBottomClose() {
        exitWithAnimation();
    }

    @OnClick(R.id.comment)
    void clickReply() {
        if (comment != null) {
            DoReplyActivity.start(this, comment.getAccountId(), comment.getUsername(), comment.getId(), 0, 0);
        }
    }

    @Override
    protected void initTopBar() {
        // The added back button just finishes the activity.
        mTopbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        // Makes the status bar translucent with dark icons, and the top bar transparent, so the
        // header content shows behind them.
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.translucent(this);
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(this);

        mTopbar.setBackgroundColor(Color.TRANSPARENT);
        mTopbar.setTitle("评论详情");
    }

    @Override
    protected void initViews() {
        super.initViews();
        initRecycler();
        initRefresh();
    }

    @Override
    public void showComment(Comment comment) {
        dismissLoadingDialog();
        // Stored before anything else so clickReply and the empty-replies case in showReplies can
        // use the author and id.
        this.comment = comment;

        mUsernameView.setText(comment.getUsername());
        ImageLoader.loadCrop(this, comment.getAvatar(), mAvatarView);
        mUpdateTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(comment.getUpdatedAt()));
        mContentView.setText(comment.getContent());

        // Both image views are hidden first, so a blank or whitespace-only image string leaves
        // them hidden. Otherwise the image is shown, and an extension containing "gif" adds the
        // GIF badge and opens the GIF viewer; any other extension opens the zoom viewer.
        mImageView.setVisibility(View.GONE);
        mGifIconView.setVisibility(View.GONE);
        if (!StringUtils.isTrimEmpty(comment.getImage())) {
            mImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(this, comment.getImage(), mImageView, R.drawable.bg_image_placeholder, 5);
            if (AppHelper.getFileExtension(comment.getImage()).contains("gif")){
                mGifIconView.setVisibility(View.VISIBLE);
                mImageView.setOnClickListener(v -> openGifImage(comment, v));
            } else {
                mImageView.setOnClickListener(v -> openZoomImage(comment, v));
            }
        }

        mCommentView.setText(String.format("回复 %s", comment.getUsername()));

        // Replies are requested only here, after the comment itself has arrived.
        reloadComments();
    }

    @Override
    public void showCommentError(Throwable err) {
        // Only the loading dialog is dismissed. The header stays unfilled and replies are never
        // requested.
        dismissLoadingDialog();
    }

    @Override
    public void showReplies(Page<CommentReply> page) {
        // Each flag closes its own animation and is then reset, so a later result does not finish
        // an animation that is no longer running.
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            mRefreshLayout.finishLoadmore();
            loadingMore = false;
        }

        dismissLoadingDialog();

        boolean isFirstPage = page.isFirstPage();
        lastPage = page.isLastPage();
        List<CommentReply> replies = page.getList();
        if (isFirstPage) {
            // An empty first page shows the empty view and opens the reply screen for the
            // comment's author at once.
            if (replies.size() == 0) {
                mEmptyView.show("无数据", "");
                // 没有回复，弹出回复框
                DoReplyActivity.start(this, comment.getAccountId(), comment.getUsername(), comment.getId(), 0, 0);
            } else {
                mEmptyView.hide();
            }
        }

        // Always appends. This is correct for page 1 only because reloadComments and onRefresh
        // clear the list first.
        this.replies.addAll(replies);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReplyLoadError(Throwable err) {
        // The failure message is shown only for a first-page load. A failed load-more hides the
        // empty view so the replies already shown stay visible.
        if (refreshing) {
            mEmptyView.show("加载失败", "");
        } else {
            mEmptyView.hide();
        }
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            mRefreshLayout.finishLoadmore();
            loadingMore = false;
            // Undoes the increment made in onLoadMore.
            pageIndex--;
        }

        dismissLoadingDialog();
    }

}
