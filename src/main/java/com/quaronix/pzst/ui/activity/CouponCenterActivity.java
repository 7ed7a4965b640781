/*
 * Lists the user's coupon records page by page and offers a button that fetches the newest coupon
 * campaign. Paging follows the same flow as the other lists: startRefresh leads to onRefresh and
 * page 1, load-more raises pageIndex, showCouponRecords appends each page, and the error callback
 * steps pageIndex back. The getCoupon button calls loadNewestCoupon. showNewestCoupon then opens
 * PopCouponActivity with the coupon id, or shows a toast when there is none. The activity
 * registers on RxBus in initViews and unregisters in onDestroy.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Coupon;
import com.quaronix.pzst.bean.dto.app.CouponRecDetail;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.presenter.view.CouponRecordView;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.CouponRecordPresenter;
import com.quaronix.pzst.ui.itemview.CouponItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class CouponCenterActivity extends BaseActivity implements CouponRecordView, ViewEventListener {

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.emptyView) QMUIEmptyView mEmptyView;

    private CouponRecordPresenter presenter;
    private RecyclerMultiAdapter adapter;

    /**
     * The paging state is shared by the refresh listener and both result callbacks: the flags say
     * which animation to finish, and lastPage stops further loads.
     */
    private int pageIndex = 1;
    private boolean lastPage = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /**
     * Backing list for the adapter, cleared on refresh and extended in place by showCouponRecords.
     */
    private List<CouponRecDetail> coupons = new ArrayList<>();

    private void initRefresh() {
        BezierLayout waveHeader = new BezierLayout(this);
        waveHeader.setWaveColor(getResources().getColor(R.color.fab_color_pink));
        waveHeader.setRippleColor(getResources().getColor(R.color.accent));
        mRefreshLayout.setHeaderView(waveHeader);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // After the last page, load-more only closes its animation and sends no request.
                if (lastPage) {
                    showToast("没有更多记录啦");
                    refreshLayout.finishLoadmore();
                } else {
                    loadingMore = true;
                    // Raised before the request and lowered in showCouponRecordsError, so a failed
                    // page is asked for again on the next pull.
                    pageIndex++;
                    showLoading();
                    presenter.loadCouponRecords(pageIndex);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clearing first keeps page 1 from being appended after stale records.
                refreshing = true;
                coupons.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                lastPage = false;
                presenter.loadCouponRecords(pageIndex);
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = SmartAdapter.items(coupons)
                .map(CouponRecDetail.class, CouponItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    public void onViewEvent(int actionId, Object item, int position, View view) {

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CouponCenterActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected String getTopBarTitle() {
        return "我的优惠券";
    }

    @Override
    public void showCouponRecordsError(Throwable err) {
        // "加载失败" is shown only for a first-page load. After a failed load-more the empty view is
        // hidden so the records already shown stay visible.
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
            // Undoes the increment from onLoadMore. For example, 3 becomes 2 when page 3 fails.
            pageIndex--;
        }

        dismissLoadingDialog();
    }

    @Override
    public void showNewestCoupon(Coupon coupon) {
        dismissLoadingDialog();
        // A null coupon means there is no campaign. That case and showNewestCouponError show the
        // same "暂无领券活动" toast.
        if (coupon!=null){
            PopCouponActivity.launch(this, coupon.getId());
        } else {
            showToastWithIcon("暂无领券活动");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_center;
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The empty view shows its loading state until the first page arrives, and the refresh
        // triggers the first records request.
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new CouponRecordPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R.id.getCoupon)
    void clickGetCoupon() {
        // loadNewestCoupon is separate from the paged loadCouponRecords(int) and leaves
        // pageIndex and the record list untouched.
        showLoading();
        presenter.loadNewestCoupon();
    }

    @Override
    public void showCouponRecords(Page<CouponRecDetail> page) {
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
        // Despite the name, these are the coupon records of the page just received.
        List<CouponRecDetail> orders = page.getList();
        if (isFirstPage) {
            if (orders.size() == 0) {
                mEmptyView.show("无数据", "");
            } else {
                mEmptyView.hide();
            }
        }

        // Rows are appended, which relies on onRefresh having cleared the list for page 1.
        coupons.addAll(orders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNewestCouponError(Throwable err) {
        dismissLoadingDialog();
        showToastWithIcon("暂无领券活动");
    }

    /**
     * 初始化View
     */
    @Override
    protected void initViews() {
        // Registration happens before the base view setup and is paired with the unregister in
        // onDestroy, so the bus does not keep a reference to a destroyed activity.
        RxBus.get().register(this);
        super.initViews();
        initRecycler();
        initRefresh();
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
