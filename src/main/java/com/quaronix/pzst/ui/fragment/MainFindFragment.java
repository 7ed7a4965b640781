/*
 * Runs the discovery screen: a vertical list of notice posts, a horizontal topic strip that snaps
 * one item at a time, a poetry sentence in vertical text, and a paged post feed with
 * pull-to-refresh and load-more. When the views are ready it asks the presenter for the find data
 * and a poem. showFind fills the notice and topic lists and then calls refreshData, which requests
 * the first post page. The refreshing and loadingMore flags tell showPosts and showPostError which
 * refresh-layout animation to finish. pageIndex counts the requested pages, and pageNumber is read
 * from the first page's response and sent back on every later request.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.FindV1;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.PoetySentence;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.app.Topic;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.PoetyPresenter;
import com.quaronix.pzst.presenter.view.PostView;
import com.quaronix.pzst.ui.custom.verticaltextview.VerticalTextView;
import com.quaronix.pzst.ui.itemview.CommonPostItemView;
import com.quaronix.pzst.ui.itemview.FindNotifyPostItemView;
import com.quaronix.pzst.ui.itemview.FindSysTopicItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainFindFragment extends BaseFragment implements PostView {
    @BindView(R.id.rv_recycle_view)
    RecyclerView mNotifyRecyclerView;

    /**
     * This empty list only backs notifyAdapter until showFind hands the adapter the server's list
     * through setItems.
     */
    private List<Post> notifyPosts = new ArrayList<>();
    private RecyclerMultiAdapter notifyAdapter;

    @BindView(R.id.rv_topic_recycle_view)
    RecyclerView mTopicRecyclerView;

    private List<Topic> topics = new ArrayList<>();
    private RecyclerMultiAdapter topicAdapter;

    @BindView(R.id.scroll_view)
    VerticalTextView mPoetyView;

    @BindView(R.id.scroll_view_origin)
    VerticalTextView mPoetyOriginView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private PoetyPresenter presenter;
    /**
     * Starts at 1. refreshData resets it, loadMore raises it before each request, and a failed
     * load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Set to 0 on refresh and then copied from the response when pageIndex is 1. It is passed
     * unchanged as the second argument of every loadPosts call.
     */
    private int pageNumber;
    /**
     * Copied from each response's isLastPage. loadMore reads it to decide whether to stop.
     */
    private boolean lastPage = false;
    /**
     * Set by refreshData and cleared by the next showPosts or showPostError, which finish the
     * pull-to-refresh animation while it is set.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private List<Post> posts = new ArrayList<>();
    private RecyclerMultiAdapter postAdapter;

    @BindView(R.id.empty_view)
    QMUIEmptyView mEmptyView;

    @BindView(R.id.cl_poety_container)
    QMUIConstraintLayout mPoetyContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_find;
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();

        // Find data and poetry are requested together. Posts are not requested here: they start
        // from showFind or from a user refresh.
        showLoading();
        presenter.loadFind();
        presenter.loadPoetry();
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new PoetyPresenter();
        // Attaching this fragment as the view routes the presenter's results to the show methods
        // below.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapters must exist before any presenter callback runs, because refreshData and
        // showFind use all three. The poetry container stays hidden until showPoetry makes it
        // visible.
        initPostList();
        initNotifyList();
        initTopicList();
        initRefresh();
        mPoetyContainer.setVisibility(View.GONE);
    }

    private void initTopicList() {
        LinearLayoutManager manager = new LinearLayoutManager(m_activity, LinearLayoutManager.HORIZONTAL, false);
        mTopicRecyclerView.setLayoutManager(manager);
        // PagerSnapHelper makes each fling stop on a single topic item.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mTopicRecyclerView);
        topicAdapter = SmartAdapter.items(topics)
                .map(Topic.class, FindSysTopicItemView.class)
                .into(mTopicRecyclerView);
    }

    private void initNotifyList() {
        LinearLayoutManager manager = new LinearLayoutManager(m_activity);
        mNotifyRecyclerView.setLayoutManager(manager);
        notifyAdapter = SmartAdapter.items(notifyPosts)
                .map(Post.class, FindNotifyPostItemView.class)
                .into(mNotifyRecyclerView);
    }

    private void initPostList() {
        LinearLayoutManager manager = new LinearLayoutManager(m_activity);
        // mRecyclerView is bound by ButterKnife even though its field is declared near the end of
        // the class.
        mRecyclerView.setLayoutManager(manager);
        postAdapter = SmartAdapter.items(posts)
                .map(Post.class, CommonPostItemView.class)
                .into(mRecyclerView);
    }

    private void initRefresh(){
        // A pull-to-refresh reloads posts and the poem but not the notice and topic lists.
        mRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshData();
                presenter.loadPoetry();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMore();
            }
        });
    }

    private void loadMore(){
        // Load-more stops early only when the last page was reached and pageNumber is 1. In every
        // other case, including lastPage with another pageNumber, it sends a request.
        if (lastPage && pageNumber == 1) {
            showSuccessToast("没有更多记录啦");
            mRefreshLayout.finishLoadMore();
            return;
        }
        // This flag makes the response handlers call finishLoadMore and, on failure, roll back
        // pageIndex.
        loadingMore = true;
        pageIndex++;
        presenter.loadPosts(pageIndex, pageNumber);
    }

    private void refreshData() {
        refreshing = true;
        // Counters are reset before the request so showPosts sees pageIndex 1 and takes pageNumber
        // from the response. The adapter is notified as soon as the rows are cleared.
        pageNumber = 0;
        posts.clear();
        postAdapter.notifyDataSetChanged();
        pageIndex = 1;
        lastPage = false;
        presenter.loadPosts(pageIndex, pageNumber);
    }

    @Override
    public void showPoetry(PoetySentence sentence) {
        // The container is shown even when the sentence has no data, in which case the text views
        // keep their old content.
        mPoetyContainer.setVisibility(View.VISIBLE);
        if (sentence.getData() != null) {
            // A line break is inserted after each full-width comma, so "A，B" becomes "A，\r\nB" and
            // each clause gets its own line in the vertical view.
            mPoetyView.setText(sentence.getData().getContent().replaceAll("，", "，\r\n"));
            mPoetyView.requestLayout();

            PoetySentence.DataBean.OriginBean originBean = sentence.getData().getOrigin();
            if (originBean != null) {
                // The origin is shown as the title on one line, then the dynasty and author joined
                // by a middle dot.
                mPoetyOriginView.setText(String.format("%s\r\n%s·%s",
                        originBean.getTitle(), originBean.getDynasty(), originBean.getAuthor()));
                mPoetyOriginView.requestLayout();
            }
        }
    }

    @Override
    public void showFind(FindV1 find) {
        dismissTipDialog();
        // The notice and topic lists are replaced and the empty view shows its loading state.
        // refreshData then requests the first page of posts, whose result settles the empty view.
        notifyAdapter.setItems(find.getFindPostList());
        topicAdapter.setItems(find.getSysTopicList());
        mEmptyView.show(true);
        refreshData();
    }

    @Override
    public void showPosts(Page<Post> page) {
        if (refreshing){
            mRefreshLayout.finishRefresh();
            refreshing = false;
        }
        if (loadingMore){
            mRefreshLayout.finishLoadMore();
            loadingMore = false;
        }

        // The empty or content state is decided only from a first page. Later pages never change
        // it.
        boolean firstPage = page.isFirstPage();
        lastPage = page.isLastPage();
        List<Post> data = page.getList();
        if(firstPage){
            if(data.size() == 0){
                mEmptyView.show("无数据","");
            }else{
                mEmptyView.hide();
            }
        }
        // pageNumber is taken only from the response to page 1, which follows a refresh. Later
        // pages reuse that value.
        if (pageIndex == 1){
            pageNumber = page.getPageNumber();
        }
        // Each page is shuffled in place before it is appended. Items are mixed within a page,
        // while the pages stay in the order they were requested.
        Collections.shuffle(data);
        posts.addAll(data);
        postAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPostError(Throwable throwable) {
        // Post errors settle any pending post refresh or load-more flag.
        if(refreshing){
           // A failed refresh leaves the feed empty, because refreshData already cleared it, so
           // the failure message is shown.
           mEmptyView.show("加载失败","");
            mRefreshLayout.finishRefresh();
            refreshing = false;
        }
        if(loadingMore) {
            mEmptyView.hide();
            mRefreshLayout.finishLoadMore();
            loadingMore = false;
            // Rolling back the index makes the next load-more ask for the same page again. For
            // example, if page 3 fails the index returns to 2, and the retry requests 3.
            pageIndex--;
        }
    }

    @Override
    public void showPoetryError(Throwable throwable) {}

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public void showFindError(Throwable throwable) {
        // Only the dialog is dismissed. No post request is sent, so the feed stays empty until the
        // user pulls to refresh.
        dismissTipDialog();
    }
}
