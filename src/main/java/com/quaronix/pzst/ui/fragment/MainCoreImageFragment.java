/*
 * Home screen fragment that shows a grid of recognition categories, a card stack of recent plant
 * identification logs, a scrolling exchange-rate line and an optional tip banner. ExRatePresenter
 * is created in createPresenter and kept in presenter2; it loads the logs and reports rates and
 * poll ticks back through the ExchangeView callbacks. A pull-down refresh, started automatically
 * in onViewsReady, sets refreshing and asks for logs; showIdLogs or showExRateError then closes
 * the refresh and clears the flag. RxBus events, registered in initData and dropped in onDestroy,
 * relabel and enable the category tiles and show the tip banner. Polling runs between onResume and
 * onPause, and each tick flings the front card while any logs remain.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.ExRate;
import com.quaronix.pzst.bean.dto.app.HomePop;
import com.quaronix.pzst.bean.dto.app.PlantIdLog;
import com.quaronix.pzst.bean.dto.app.Server;
import com.quaronix.pzst.bean.vo.ServerVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.ExRatePresenter;
import com.quaronix.pzst.presenter.view.ExchangeView;
import com.quaronix.pzst.ui.activity.CaptureAnimalActivity;
import com.quaronix.pzst.ui.activity.CaptureCarActivity;
import com.quaronix.pzst.ui.activity.CaptureCashActivity;
import com.quaronix.pzst.ui.activity.CaptureFlowerActivity;
import com.quaronix.pzst.ui.activity.CaptureFoodActivity;
import com.quaronix.pzst.ui.activity.CaptureGeneralActivity;
import com.quaronix.pzst.ui.activity.CaptureLandActivity;
import com.quaronix.pzst.ui.activity.CaptureLogoActivity;
import com.quaronix.pzst.ui.activity.CaptureWineActivity;
import com.quaronix.pzst.ui.activity.LinkRedirectActivity;
import com.quaronix.pzst.ui.activity.PlantActivity;
import com.quaronix.pzst.ui.activity.PlantCenterActivity;
import com.quaronix.pzst.ui.custom.swipecardview.SwipeFlingAdapterView;
import com.quaronix.pzst.ui.itemview.MainCoreImagePlantLogItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.hwangjr.rxbus.RxBus;

public class MainCoreImageFragment extends BaseFragment implements ExchangeView {

    @BindView(R.id.layout_flower_container)
    QMUIConstraintLayout mLayoutFlowerContainer;
    @BindView(R.id.flower_name_view)
    TextView mFlowerNameView;
    @BindView(R.id.swipe_view)
    SwipeFlingAdapterView mSwipeView;
    @BindView(R.id.flower_icon)
    ImageView mFlowerIcon;
    @BindView(R.id.layout_general_container)
    QMUIConstraintLayout mLayoutGeneralContainer;
    @BindView(R.id.general_name_view)
    TextView mGeneralNameView;
    @BindView(R.id.general_icon)
    ImageView mGeneralIcon;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_food_container)
    QMUIConstraintLayout mLayoutFoodContainer;
    @BindView(R.id.food_name_view)
    TextView mFoodNameView;
    @BindView(R.id.food_icon)
    ImageView mFoodIcon;
    @BindView(R.id.layout_animal_container)
    QMUIConstraintLayout mLayoutAnimalContainer;
    @BindView(R.id.animal_name_view)
    TextView mAnimalNameView;
    @BindView(R.id.animal_icon)
    ImageView mAnimalIcon;
    @BindView(R.id.layout_car_container)
    QMUIConstraintLayout mLayoutCarContainer;
    @BindView(R.id.car_name_view)
    TextView mCarNameView;
    @BindView(R.id.car_icon)
    ImageView mCarIcon;
    @BindView(R.id.layout_logo_container)
    QMUIConstraintLayout mLayoutLogoContainer;
    @BindView(R.id.logo_name_view)
    TextView mLogoNameView;
    @BindView(R.id.layout_wine_container)
    QMUIConstraintLayout mLayoutWineContainer;
    @BindView(R.id.wine_name_view)
    TextView mWineNameView;
    @BindView(R.id.layout_cash_container)
    QMUIConstraintLayout mLayoutCashContainer;
    @BindView(R.id.cash_name_view)
    TextView mCashNameView;
    @BindView(R.id.exchange_view)
    TextView mExchangeView;
    @BindView(R.id.exchange_icon)
    ImageView mExchangeIcon;
    @BindView(R.id.tip_container)
    QMUIConstraintLayout mTipContainer;
    @BindView(R.id.tip_view)
    TextView mTipView;

    /**
     * Backing list for the card stack, where index 0 is the front card. onCardRemoved removes from
     * it and showIdLogs appends to it, so the adapter must be told of every change.
     */
    private List<PlantIdLog> plantLogs = new ArrayList<>();

    /**
     * Adapter over plantLogs, created in initSwipeView; showIdLogs and onCardRemoved dereference
     * it, so initSwipeView must run before any logs arrive.
     */
    private MultiAdapter logAdapter;
    /**
     * Same object that createPresenter returns, kept under its concrete type so the rate, log and
     * polling calls can be made without casting.
     */
    private ExRatePresenter presenter2;
    /**
     * True only from the start of a pull-down refresh until the next log or error callback, so
     * those callbacks close the header only when a refresh is actually open.
     */
    private boolean refreshing = false;


    /**
     * Installs a Bezier wave header, routes pull-down to a log reload and routes pull-up to the
     * log center screen.
     */
    private void initRefreshLayout() {
        BezierLayout headerView = new BezierLayout(activity);
        headerView.setWaveColor(getResources().getColor(R.color.color_wave));
        headerView.setRippleColor(getResources().getColor(R.color.color_ripple));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The load-more gesture loads nothing here: the footer is closed at once and the
                // full log list opens in PlantCenterActivity instead.
                refreshLayout.finishLoadmore();
                PlantCenterActivity.start(activity);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Set before the request so that the matching showIdLogs or showExRateError knows
                // it must call finishRefreshing.
                refreshing = true;
                presenter2.loadIdLogs();
            }
        });
    }

    /**
     * Builds the card stack: every PlantIdLog in plantLogs is rendered by
     * MainCoreImagePlantLogItemView, swipes go to CardFlingListener, and a tap opens that plant.
     */
    private void initSwipeView() {
        logAdapter = SmartAdapter.items(plantLogs)
                .map(PlantIdLog.class, MainCoreImagePlantLogItemView.class)
                .adapter();
        mSwipeView.setAdapter(logAdapter);
        mSwipeView.setFlingListener(new CardFlingListener());
        mSwipeView.setOnItemClickListener(this::openPlant);
    }

    private void openPlant(MotionEvent event, View view, Object o) {
        // The cast holds because the adapter maps only PlantIdLog items.
        PlantIdLog plantLog = (PlantIdLog) o;
        PlantActivity.start(activity, plantLog.getPlantId());
    }

    private void openPopLink(HomePop pop, View view) {
        LinkRedirectActivity.start(activity, pop.getLink());
    }

    /**
     * Copies each category's name and availability from CategoryConstants.servers onto its tile; a
     * disabled container no longer reacts to taps, so an unavailable category cannot be opened.
     * Runs on the init_success and add_log_success events.
     */
    private void updateServerViews() {
        HashMap<Integer, ServerVo> servers = CategoryConstants.servers;

        // The "all" entry feeds the flower tile and the "random" entry feeds the general tile; the
        // remaining tiles use the entry of the same category.
        Server server = servers.get(CategoryConstants.categoryAll);
        mFlowerNameView.setText(server.getName());
        mLayoutFlowerContainer.setEnabled(server.isUseable());

        server = servers.get(CategoryConstants.categoryRandom);
        mGeneralNameView.setText(server.getName());
        mLayoutGeneralContainer.setEnabled(server.isUseable());

        server = servers.get(CategoryConstants.categoryFood);
        mFoodNameView.setText(server.getName());
        mLayoutFoodContainer.setEnabled(server.isUseable());

        server = servers.get(CategoryConstants.categoryAnimal);
        mAnimalNameView.setText(server.getName());
        mLayoutAnimalContainer.setEnabled(server.isUseable());

        server = servers.get(CategoryConstants.categoryCar);
        mCarNameView.setText(server.getName());
        mLayoutCarContainer.setEnabled(server.isUseable());

        server = servers.get(CategoryConstants.categoryLogo);
        mLogoNameView.setText(server.getName());
        mLayoutLogoContainer.setEnabled(server.isUseable());

        server = servers.get(CategoryConstants.categoryWine);
        mWineNameView.setText(server.getName());
        mLayoutWineContainer.setEnabled(server.isUseable());

        server = servers.get(CategoryConstants.categoryCurrency);
        mCashNameView.setText(server.getName());
        mLayoutCashContainer.setEnabled(server.isUseable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_image_core;
    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Relies on the listener that initRefreshLayout installs during initData, so the first log
        // load takes the same path as a user pull, with refreshing set.
        mRefreshLayout.startRefresh();
        presenter2.startRateTicker();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The view is attached before the presenter is returned, so callbacks such as showExRate
        // have a target as soon as the presenter starts work.
        presenter2 = new ExRatePresenter();
        presenter2.attachView(this);
        return presenter2;
    }

    @Override
    public void showExRate(ExRate rate) {
        mExchangeIcon.setVisibility(View.VISIBLE);
        // Shows the "to" currency name over the "from" name, both looked up by index in
        // AppConstants.currencyNames, with the rate rounded to two decimals. For example, with
        // names A and B and a rate of 7.126 the text reads "A/B: 7.13"; an index outside the array
        // throws.
        mExchangeView.setText(String.format("%s/%s: %.2f",
                AppConstants.currencyNames[rate.getTo()],
                AppConstants.currencyNames[rate.getFrom()], rate.getRate()));
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers run only while
        // the fragment exists.
        RxBus.get().register(this);
        super.initData();
        initSwipeView();
        initRefreshLayout();
        // Selection is what lets a TextView that uses marquee ellipsizing scroll its text.
        mExchangeView.setSelected(true);
        mTipView.setSelected(true);
    }

    @Override
    public void showExRateError(Throwable e) {
        // A rate error also closes a pending pull-down, so the header does not stay open when
        // loading fails.
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        dismissTipDialog();
    }

    @Override
    public void showPollError(Throwable e) {

    }

    @Override
    public void showPollTick(Long tick) {
        // Ticks are ignored while the stack is empty; otherwise the front card is flung
        // programmatically.
        if (plantLogs.size() > 0) {
            mSwipeView.fling(100);
        }
    }

    @OnClick(R.id.layout_flower_container)
    void clickFlower() {
        CaptureFlowerActivity.start(activity);
    }

    @OnClick(R.id.layout_general_container)
    void clickGeneral() {
        CaptureGeneralActivity.launch(activity);
    }

    /**
     * This tile has no field in the fragment; its view is looked up only so that taps reach this
     * method.
     */
    @OnClick(R.id.layout_land_container)
    void clickLand() {
        CaptureLandActivity.launch(activity);
    }

    @OnClick(R.id.layout_food_container)
    void clickFood() {
        CaptureFoodActivity.start(activity);
    }

    @OnClick(R.id.layout_animal_container)
    void clickAnimal() {
        CaptureAnimalActivity.start(activity);
    }

    @OnClick(R.id.layout_car_container)
    void clickCar() {
        CaptureCarActivity.start(activity);
    }

    @OnClick(R.id.layout_logo_container)
    void clickLogo() {
        CaptureLogoActivity.launch(activity);
    }

    @OnClick(R.id.layout_wine_container)
    void clickWine() {
        CaptureWineActivity.launch(activity);
    }

    @OnClick(R.id.layout_cash_container)
    void clickCash() {
        CaptureCashActivity.start(activity);
    }

    @OnClick(R.id.more_log_view)
    void clickMoreLog() {
        PlantCenterActivity.start(activity);
    }

    @OnClick(R.id.tip_container_view)
    void clickTip() {
        // Hides the banner until the next home_pop event shows it again.
        mTipContainer.setVisibility(View.GONE);
    }

    @Override
    public void showIdLogs(List<PlantIdLog> logs) {
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        dismissTipDialog();
        // New logs are appended after the cards still on screen rather than replacing them, and
        // setItems hands the adapter the updated list.
        plantLogs.addAll(logs);
        logAdapter.setItems(plantLogs);
    }

    @Subscribe(
            tags = {
                    @Tag("add_log_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onAddLogSuccess(String msg) {
        updateServerViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            tags = {
                    @Tag("home_pop ")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onHomePop(HomePop pop) {
        mTipContainer.setVisibility(View.VISIBLE);
        mTipView.setText(pop.getDesc());
        // Only types 1, 2, 3 and 100 keep the banner visible. Any other type hides it again right
        // after it was shown, although its text and click target are still updated.
        int type = pop.getType();
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 100:
                break;
            default:
                mTipContainer.setVisibility(View.GONE);
                break;
        }
        // Tapping the banner opens the pop's link through LinkRedirectActivity.
        mTipContainer.setOnClickListener(tl -> openPopLink(pop, tl));
    }

    @Subscribe(
            tags = {
                    @Tag("init_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onInitSuccess(String msg) {
        // Re-reads the server map once initialization finishes, so the tiles reflect the loaded
        // names and availability.
        updateServerViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with startPolling in onResume, so polling runs only while the fragment is
        // resumed.
        presenter2.stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter2.startPolling();
    }

    /**
     * Keeps plantLogs in step with the card stack: it drops the front entry when a card leaves and
     * asks for more logs when few remain.
     */
    private class CardFlingListener implements SwipeFlingAdapterView.FlingListener {

        @Override
        public void onAdapterAboutToEmpty(int position) {
            // Requests more logs only when one or two remain; an empty list triggers nothing here,
            // so an empty stack waits for a pull-down refresh. The position argument is not used.
            if (plantLogs.size() < 3 && plantLogs.size() > 0) {
                presenter2.loadIdLogs();
            }
        }

        @Override
        public void onCardRemoved() {
            if (plantLogs.size() > 0) {
                // Index 0 is the card that just left, and notifyDataSetChanged makes the view
                // redraw from the shortened list.
                plantLogs.remove(0);
                logAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLeftCardExit(Object o) {

        }

        @Override
        public void onRightCardExit(Object o) {

        }

        @Override
        public void onScroll(float v, float v1) {

        }
    }

}
