/*
 * Shows every plant as a two-column grid that loads page by page from PlantListPresenter, with
 * pull-down refresh and pull-up load more. The refresh layout's callbacks set the refreshing or
 * loadingMore flag and request a page number; the presenter answers through showPlants or
 * showPlantError, which read those flags to close the right animation and then clear them. The
 * plants list is the list handed to the adapter; new pages are appended to it and the adapter is
 * notified. Tapping an item opens that plant's detail screen.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.Plant;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.PlantListPresenter;
import com.quaronix.pzst.presenter.view.PlantListView;
import com.quaronix.pzst.ui.itemview.PlantMidItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class PlantCenterActivity extends BaseActivity implements PlantListView, ViewEventListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    QMUIEmptyView mEmptyView;
    private RecyclerMultiAdapter adapter;
    /**
     * The page last requested, starting at 1; load more increments it before asking and rolls it
     * back if the request fails.
     */
    private int pageNumber = 1;
    /**
     * Set from each page the presenter returns; while true, load more shows a toast instead of
     * requesting.
     */
    private boolean lastPage = false;
    /**
     * True from onRefresh until a result or error arrives; tells the callbacks to end the refresh
     * animation and decide the empty view.
     */
    private boolean refreshing = false;
    /**
     * True from onLoadMore until a result or error arrives; tells the callbacks to end the
     * load-more animation.
     */
    private boolean loadingMore = false;
    private List<Plant> plants = new ArrayList<>();
    private PlantListPresenter presenter;

    /**
     * Opens this screen with a fade transition and needs no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, PlantCenterActivity.class);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected String getTopBarTitle() {
        return "植物大全";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant_center;
    }

    /**
     * Handles a failed page request. The empty view is chosen before the refreshing flag is
     * cleared below, so a failed refresh shows the load-failure message over the grid, while any
     * other failure hides it.
     */
    @Override
    public void showPlantError(Throwable throwable) {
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
            // Undoes the increment from onLoadMore so the next pull asks for the same page again,
            // e.g. page 3 fails, pageNumber returns to 2, the next pull requests 3.
            pageNumber--;
        }
        dismissLoadingDialog();
    }

    @Override
    protected void readArguments() {
        super.readArguments();

    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Shows the empty view's loading state until the first page answers, then startRefresh
        // begins the refresh cycle that clears the list and asks for page 1.
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new PlantListPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Receives one page. The empty view is only decided on the first page, e.g. a first page with
     * no items shows the no-data message, while an empty later page leaves the grid as it is.
     */
    @Override
    public void showPlants(Page<Plant> page) {
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            mRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
        dismissLoadingDialog();
        boolean first = page.isFirstPage();
        lastPage = page.isLastPage();
        List<Plant> data = page.getList();
        if (first) {
            if (data.size() == 0) {
                mEmptyView.show("无数据", "");
            } else {
                mEmptyView.hide();
            }
        }
        // Appends rather than replaces, because onRefresh has already cleared the list before page
        // 1 is requested.
        plants.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        final BezierLayout waveHeader = new BezierLayout(this);
        waveHeader.setWaveColor(getResources().getColor(R.color.app_color_transparent));
        waveHeader.setRippleColor(getResources().getColor(R.color.app_color_50_white));
        mRefreshLayout.setHeaderView(waveHeader);
        // Both callbacks share pageNumber and lastPage with showPlants, so a refresh resets them
        // before page 1 is requested.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // load the next page
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (lastPage) {
                    showToast("没有更多记录啦");
                    refreshLayout.finishLoadmore();
                } else {
                    loadingMore = true;
                    // Incremented before the request so showPlants never needs the page number;
                    // showPlantError decrements it on failure.
                    pageNumber++;
                    showLoading();
                    presenter.loadPage(pageNumber);
                }
            }

            // pull-down refresh from the first page
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshing = true;
                // The list is emptied and the adapter notified at once, so old items disappear
                // while page 1 loads.
                plants.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                lastPage = false;
                presenter.loadPage(pageNumber);
            }
        });
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The activity is registered as the listener so item events arrive in onViewEvent.
        adapter = SmartAdapter.items(plants)
                .map(Plant.class, PlantMidItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    public void onViewEvent(int event, Object model, int position, View view) {
        switch (event) {
            // Event 40 from a plant item opens PlantActivity for that plant's id; any other event
            // is ignored.
            case 40: {
                PlantActivity.start(this, ((Plant) model).getId());
            }
            break;
        }
    }
}
