/*
 * Shows a paged, swipeable list of system messages backed by SystemMessagePresenter, which reports
 * back through the MessageListView callbacks. Pulling down, or calling startRefresh, clears the
 * list and loads page 1. Pulling up loads the next page until the returned Page says it is the
 * last. The fields page, lastPage, refreshing and loadingMore are shared between the refresh
 * listener and the callbacks, which use them to stop the right indicator and to roll back the page
 * number on failure. A top-bar button marks all messages read after confirmation, and swiping a
 * row offers a one-item menu that marks that message read.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Message;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.SystemMessagePresenter;
import com.quaronix.pzst.presenter.view.MessageListView;
import com.quaronix.pzst.ui.itemview.MySystemMessageItemView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class MySystemMessageActivity extends BaseActivity implements MessageListView, ViewEventListener {

    @BindView(R.id.app_bar_layout)
    QMUIAppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout)
    QMUICollapsingTopBarLayout mCollapsingLayout;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    QMUIEmptyView mEmptyView;

    /**
     * Created in createSubscriber with this activity attached as its view; every load and read
     * request goes through it.
     */
    private SystemMessagePresenter presenter;
    private RecyclerMultiAdapter adapter;

    /**
     * Number of the last requested page, starting at 1; onLoadMore increments it before
     * requesting, and a failed load more decrements it back.
     */
    private int page = 1;
    /**
     * Copied from each loaded Page; once true, load more only shows a toast until the next refresh
     * resets it.
     */
    private boolean lastPage = false;
    /**
     * Set by the refresh and load-more handlers and cleared in the callbacks, so a result finishes
     * only the indicator that was started.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /**
     * The adapter is built over this same list, so it is changed in place and followed by a notify
     * call rather than replaced; adapter positions equal indexes into it.
     */
    private List<Message> messages = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, MySystemMessageActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_system_message;
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // onActivityResult and showAllRead make this same pair of calls to load from
        // scratch.
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    protected BasePresenter createSubscriber() {
        // The presenter is stored before being returned so the dialog, refresh and swipe handlers
        // can call it; attachView lets its results arrive through this activity's MessageListView
        // methods.
        presenter = new SystemMessagePresenter();
        presenter.attachView(this);
        return presenter;
    }

    private void showMarkAllReadDialog(View view) {
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this).setTitle("提示")
                .setMessage("您确定将所有消息设为已读吗?")
                .addAction("确定", (confirmDialog, index) -> onMarkAllReadConfirmed(confirmDialog, index))
                .addAction("取消", (cancelDialog, index) -> cancelDialog.dismiss())
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .create();
        dialog.show();
    }

    /**
     * The loading indicator shown here is dismissed by showAllRead or showAllReadError once the
     * presenter answers.
     */
    private void onMarkAllReadConfirmed(QMUIDialog dialog, int index) {
        dialog.dismiss();

        showLoading();
        presenter.markAllRead();
    }

    private SwipeMenuCreator createSwipeMenu() {
        return (leftMenu, rightMenu, viewType) -> {
            SwipeMenuItem item = new SwipeMenuItem(this);
            // Each menu item is one sixth of the screen width, for example 180 px on a 1080 px
            // wide screen; a height of -1 is the Android match-parent value, so it fills the row.
            item.setWidth(QMUIDisplayHelper.getScreenWidth(this) / 6);
            item.setHeight(-1);
            item.setBackgroundColor(getResources().getColor(R.color.app_color_blue_3));
            item.setText("已读");
            item.setTextSize(14);
            item.setTextColor(getResources().getColor(R.color.app_color_red_2));
            // Only the right-side menu gets an item, so each row has a single swipe action
            // labelled read.
            rightMenu.addMenuItem(item);
        };
    }

    private SwipeMenuItemClickListener onSwipeMenuItemClick() {
        return (menuBridge) -> {
            // The menu is closed first so the row slides back whichever branch follows.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();

            // Only direction -1 with menu position 0 is acted on; a message already read is left
            // alone, so repeated swipes send no extra requests.
            if (direction == -1) {
                int adapterPosition = menuBridge.getAdapterPosition();
                // The adapter position indexes messages directly because the adapter was built
                // over that list.
                Message message = messages.get(adapterPosition);

                if (menuPosition == 0) {
                    if (!message.isRead()) {
                        // The read flag is set locally and the row redrawn before the presenter
                        // call, so the row updates without waiting for the server.
                        message.setRead(true);
                        adapter.notifyItemChanged(adapterPosition);
                        presenter.loadCount(message.getId());
                    }
                }
            }
        };
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setSwipeMenuCreator(createSwipeMenu());
        mRecyclerView.setSwipeMenuItemClickListener(onSwipeMenuItemClick());

        // Each Message is rendered with MySystemMessageItemView, and item events are sent to
        // onViewEvent.
        adapter = SmartAdapter.items(messages)
                .map(Message.class, MySystemMessageItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    private void initRefresh() {
        BezierLayout headerView = new BezierLayout(this);
        headerView.setWaveColor(getResources().getColor(R.color.app_color_transparent));
        headerView.setRippleColor(getResources().getColor(R.color.app_color_50_white));
        mRefreshLayout.setHeaderView(headerView);

        // onRefresh uses adapter, so initRecyclerView must run first, as initViews does.
        mRefreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // On the last page no request is made and the load-more indicator is stopped at
                // once, since no callback will arrive to stop it.
                if (lastPage) {
                    showToast("没有更多记录啦");
                    refreshLayout.finishLoadmore();
                    return;
                }

                loadingMore = true;
                // The page is advanced before the request; if it fails, showMessageListLoadError
                // steps it back, e.g. page 2 loaded, 3 requested and failed, page returns to 2 and
                // the next pull asks for 3 again.
                ++ page;
                showLoading();
                presenter.loadPage(page);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                refreshing = true;
                // Clearing and notifying before the request keeps stale rows from sitting above
                // the new page 1 results, which showMessageList appends.
                messages.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                lastPage = false;
                presenter.loadPage(page);
            }
        });
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();

        // 返回
        mTopbar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        // 去除titlebar底部分割线
        mTopbar.setBottomDividerAlpha(0);
        // 右Icon:全部设为已读
        mTopbar.addRightImageButton(R.drawable.ic_all_read, R.id.topbar_right_read_button).setOnClickListener(view -> this.showMarkAllReadDialog(view));

        // The status bar is made translucent and switched to light mode, which draws dark status
        // icons.
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.translucent(this);
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void initViews() {
        // Registering on RxBus here is paired with unregistering in onDestroy.
        RxBus.get().register(this);

        super.initViews();

        // The font is read from assets on each creation and applies only to the expanded title.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/pingfang.ttf");
        mCollapsingLayout.setExpandedTitleTypeface(tf);
        mCollapsingLayout.setTitle("系统消息");

        initRecyclerView();
        initRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 1 reloads the list from scratch; with result 2 this screen
        // closes as well.
        if (requestCode == 1 && resultCode == 1) {
            mEmptyView.show(true);
            mRefreshLayout.startRefresh();
        }
        else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.get().unregister(this);
    }

    @Override
    public void showMessageRead(Integer unreadCount) {
    }

    @Override
    public void showMessageList(Page<Message> page) {
        // Both flags are checked on their own, so whichever of refresh or load more started this
        // request has its indicator stopped.
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            mRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
        dismissLoadingDialog();

        boolean firstPage = page.isFirstPage();
        // lastPage follows the returned page, so load more stops once the last page has been
        // appended.
        lastPage = page.isLastPage();
        List<Message> list = page.getList();

        // The empty view is decided only on the first page; a later page never shows it, and an
        // empty later page simply appends nothing.
        if (firstPage) {
            if (list.size() == 0) {
                mEmptyView.show("无数据", "");
            } else {
                mEmptyView.hide();
            }
        }

        // Rows are appended, not replaced; onRefresh has already cleared the list before page 1
        // was requested.
        messages.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAllRead() {
        dismissLoadingDialog();
        // After marking all read, the list is reloaded from page 1 so every row shows its new
        // state.
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    public void showMessageListLoadError(Throwable error) {
        // The failure text appears only when a refresh failed, which leaves an empty list; a
        // failed load more hides the empty view and keeps the rows already shown.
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
            // Undoes the increment made in onLoadMore so the failed page is requested again.
            -- page;
        }
        dismissLoadingDialog();
    }

    @Override
    public void showMessageReadError(Throwable error) {

    }

    @Override
    public void showAllReadError(Throwable error) {
        // Only the loading indicator is removed; the list is left as it was.
        dismissLoadingDialog();
    }

    @Override
    public void onViewEvent(int event, Object o, int i, View view) {

    }
}
