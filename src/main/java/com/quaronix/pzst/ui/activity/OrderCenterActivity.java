/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. A refresh clears the
 * list and asks OrderListPresenter for page 1; load-more asks for the next page unless the last
 * response was the final page. showOrderPage and showOrderError end whichever spinner is running,
 * using the refreshing and loadingMore flags, and the empty view reports an empty or failed first
 * load. Tapping an item opens OrderActivity, and a pay_success event closes this list.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Order;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.OrderListPresenter;
import com.quaronix.pzst.presenter.view.OrderListView;
import com.quaronix.pzst.ui.itemview.OrderItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterActivity extends BaseActivity implements OrderListView, ViewEventListener {

    private OrderListPresenter orderCenterPresenter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.emptyView)
    QMUIEmptyView mEmptyView;

    private RecyclerMultiAdapter orderAdapter;
    /**
     * Tracks the page most recently requested; refresh resets it to 1, and a failed load-more
     * undoes its increment.
     */
    private int pageNumber = 1;
    /**
     * Set from every successful page response; while it is true, load-more only shows a toast.
     */
    private boolean lastPage = false;
    /**
     * refreshing and loadingMore record which spinner is running, so that the response handlers
     * finish only that one.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /**
     * This list is given to the adapter; the code changes it directly and then calls
     * notifyDataSetChanged.
     */
    private List<Order> orderList = new ArrayList<>();

    private void initRefreshLayout() {
        BezierLayout headerView = new BezierLayout(this);
        headerView.setWaveColor(getResources().getColor(R.color.colorAccent));
        headerView.setRippleColor(getResources().getColor(R.color.colorPrimary));

        mRefreshLayout.setHeaderView(headerView);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // A toast on the last page needs no request, so the footer is finished right away.
                if (lastPage) {
                    showToast("没有更多记录啦");
                    refreshLayout.finishLoadmore();
                } else {
                    loadingMore = true;
                    // Incremented before the request, e.g. from 2 to 3, and rolled back if the
                    // request fails.
                    pageNumber++;
                    showLoading();
                    orderCenterPresenter.loadPage(pageNumber);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                refreshing = true;
                // The list is cleared before the request, so the rows vanish at once and page 1's
                // results are not added after the old rows.
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
                pageNumber = 1;
                lastPage = false;
                orderCenterPresenter.loadPage(pageNumber);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        orderAdapter = SmartAdapter.items(orderList)
                .map(Order.class, OrderItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // The empty view goes into its loading state, and startRefresh runs the same refresh path
        // as a pull, which loads page 1.
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    protected String getTopBarTitle() {
        return "订单列表";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_center;
    }

    @Override
    protected BasePresenter createSubscriber() {
        orderCenterPresenter = new OrderListPresenter();
        orderCenterPresenter.attachView(this);

        return orderCenterPresenter;
    }

    @Override
    protected void initViews() {
        RxBus.get().register(this);
        super.initViews();

        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void onViewEvent(int actionId, Object item, int position, View viewCauser) {
        // both item actions open the order's detail page
        if (actionId == 45 || actionId == 46) {
            Order order = (Order) item;
            OrderActivity.start(this, order.getId());
        }
    }

    @Override
    public void showOrderPage(Page<Order> orderPage) {
        // A page can finish both spinners only if both flags are set; each flag is cleared once
        // its spinner has been finished.
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            mRefreshLayout.finishLoadmore();
            loadingMore = false;
        }

        dismissLoadingDialog();

        boolean firstPage = orderPage.isFirstPage();
        lastPage = orderPage.isLastPage();
        List<Order> data = orderPage.getList();

        // The empty view is only updated on the first page, e.g. an empty page 1 shows "无数据",
        // while an empty later page changes nothing.
        if (firstPage) {
            if (data.size() == 0) {
                mEmptyView.show("无数据", "");
            } else {
                mEmptyView.hide();
            }
        }

        // Pages are appended in the order they arrive; refresh relies on the clear above to start
        // again from nothing.
        orderList.addAll(data);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void showOrderError(Throwable e) {
        // A failed refresh shows "加载失败" over the cleared list, and any other failure hides the
        // empty view so the rows already loaded remain visible.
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
            pageNumber--;
        }
        dismissLoadingDialog();
    }

    @Subscribe(tags = {@Tag("pay_success")}, thread = EventThread.MAIN_THREAD)
    public void onPaySuccess(String out_trade_no) {
        dismissLoadingDialog();
        exitWithAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 1 for request 1 reloads the list from page 1, result 2 closes it, and any other
        // pair does nothing.
        if (requestCode == 1 && resultCode == 1) {
            mEmptyView.show(true);
            mRefreshLayout.startRefresh();
        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderCenterActivity.class);
        ActivityUtils.startActivity(intent);
    }
}
