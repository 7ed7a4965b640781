/*
 * Shows a paged list of comments for the reference given by refType and refId. afterInit shows the
 * empty view in its loading state and starts the refresh; the first request is then made from
 * onRefresh. onRefresh resets paging and asks for page 1, and load-more asks for later pages.
 * showComments appends each page, and showCommentError closes the animation and steps pageIndex
 * back after a failed load-more.
 */
package com.quaronix.pzst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Comment;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.presenter.view.CommentListView;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.CommentListPresenter;
import com.quaronix.pzst.ui.itemview.CommonCommentItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity implements CommentListView, ViewEventListener {

    /**
     * Both default to 0 when the extras are missing and are passed unchanged to every loadPageData
     * call.
     */
    private int refType;
    private int refId;

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.emptyView) QMUIEmptyView mEmptyView;

    private CommentListPresenter presenter;
    private RecyclerMultiAdapter adapter;
    /**
     * This is the adapter's backing list; it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<Comment> comments = new ArrayList<>();

    private int pageIndex = 1;
    private boolean lastPage = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = SmartAdapter.items(comments)
                .map(Comment.class, CommonCommentItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    public void onViewEvent(int eventId, Object model, int position, View view) {
    }

    public static void launch(Context context, int refType, int refId) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("extra_key_ref_type", refType);
        intent.putExtra("extra_key_ref_id", refId);
        ActivityUtils.startActivity(intent);
    }

    private void initRefresh() {
        // Replaces the default pull header with a wave header whose colors come from the app
        // resources.
        BezierLayout waveHeader = new BezierLayout(this);
        waveHeader.setWaveColor(getResources().getColor(R.color.fab_color_pink));
        waveHeader.setRippleColor(getResources().getColor(R.color.accent));
        mRefreshLayout.setHeaderView(waveHeader);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // After the last page no request is made, and the load-more animation is closed
                // immediately.
                if (lastPage) {
                    showToast("没有更多记录啦");
                    refreshLayout.finishLoadmore();
                } else {
                    loadingMore = true;
                    // Raised before the request. showCommentError lowers it on failure, so with
                    // pages 1–3 loaded, a failed fetch of page 4 leaves pageIndex at 3.
                    pageIndex++;
                    showLoading();
                    presenter.loadPageData(pageIndex, refType, refId);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The list is cleared before page 1 is requested, so a refresh replaces the rows
                // instead of appending to them.
                refreshing = true;
                comments.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                lastPage = false;
                presenter.loadPageData(pageIndex, refType, refId);
            }
        });
    }

    @Override
    protected String getTopBarTitle() {
        return "评论列表";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        refType = getIntent().getIntExtra("extra_key_ref_type", 0);
        refId = getIntent().getIntExtra("extra_key_ref_id", 0);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The empty view shows its loading state until the first page arrives and either hides it
        // or replaces it with "无数据".
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new CommentListPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showComments(Page<Comment> page) {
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
        List<Comment> comments = page.getList();
        // Only the first page decides whether the empty view is shown. Later pages leave it as it
        // is.
        if (isFirstPage) {
            if (comments.size() == 0) {
                mEmptyView.show("无数据", "");
            } else {
                mEmptyView.hide();
            }
        }

        // Appends the page to the rows. Duplicate rows are avoided only because onRefresh clears
        // the list first.
        this.comments.addAll(comments);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCommentError(Throwable err) {
        // The failure text appears only for a first-page load. A failed load-more keeps the loaded
        // rows visible.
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
            pageIndex--;
            loadingMore = false;
        }

        dismissLoadingDialog();
    }

    /**
     * Adds nothing to the base setup; the title comes from getTopBarTitle.
     */
    @Override
    protected void initTopBar() {
        super.initTopBar();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initRecycler();
        initRefresh();
    }

}
