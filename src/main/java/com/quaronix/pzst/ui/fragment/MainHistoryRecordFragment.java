/*
 * Lists the user's recognition records page by page, with pull-to-refresh and load-more, filtered
 * by a server type the user picks from a bottom sheet. The refresh listener resets paging and asks
 * the presenter for page 1, and load-more asks for the next page. The presenter answers through
 * the ServerLogView callbacks, which close whichever indicator is open and append results to the
 * logs list that the adapter renders. Taps on a row or its menu go through onViewEvent to the
 * detail, delete or share flows. Deleting a record and changing the filter both restart a refresh
 * from page 1.
 */
package com.quaronix.pzst.ui.fragment;
import com.hwangjr.rxbus.RxBus;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.ServerLog;
import com.quaronix.pzst.bean.vo.ServerVo;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ServerRegistry;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.ServerLogPresenter;
import com.quaronix.pzst.presenter.view.ServerLogView;
import com.quaronix.pzst.ui.activity.NoteActivity;
import com.quaronix.pzst.ui.activity.PlantActivity;
import com.quaronix.pzst.ui.activity.ShareActivity;
import com.quaronix.pzst.ui.itemview.MainHistoryRecordItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持上拉加载和下拉刷新，支持菜单显示
 * 包括对数据的处理，加载数据和刷新
 * 最后一页，第一页
 * 对菜单进行单击监听
 */
public class MainHistoryRecordFragment extends BaseFragment implements ServerLogView, ViewEventListener {

    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.emptyView) QMUIEmptyView mEmptyView;
    @BindView(R.id.tv_type) QMUIRoundButton mTypeView;

    // presenter
    private ServerLogPresenter presenter;
    /**
     * Built over logs in initRecyclerView. Each change to logs in this class is followed by
     * notifyDataSetChanged.
     */
    private RecyclerMultiAdapter adapter;

    // 下拉刷新和上拉加载
    private int pageNum = 1;
    /**
     * Set from every loaded page. While it is true, load-more shows a toast instead of sending a
     * request.
     */
    private boolean isLastPage = false;
    /**
     * isRefreshing and isLoadingMore record which indicator is open, so the result or error
     * callback knows which one to finish.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    /**
     * Holds all loaded pages in order and is cleared only when a refresh starts.
     */
    private List<ServerLog> logs = new ArrayList<>();

    // 查询口类型
    private int serverId = 0;
    /**
     * serverId is the filter sent with every page request and is 0 when the all option is chosen.
     * serverTypeIndex is the sheet row last chosen (0 for all), so the sheet reopens with that row
     * checked.
     */
    private int serverTypeIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_history_record;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Puts the empty view into its loading state, then starts the first refresh, which loads
        // page 1 with the current filter.
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is attached before it is returned so that its callbacks reach this
        // fragment as the ServerLogView.
        presenter = new ServerLogPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy.
        RxBus.get().register(this);
        super.initData();
        // The adapter must exist before the refresh listener is set, because onRefresh calls
        // notifyDataSetChanged on it.
        initRecyclerView();
        initRefreshLayout();
        mTypeView.setText("全部");
    }

    private void initRefreshLayout() {
        BezierLayout headerView = new BezierLayout(activity);
        headerView.setWaveColor(getResources().getColor(R.color.app_color_blue));
        headerView.setRippleColor(getResources().getColor(R.color.app_color_blue_2));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // 加载更多
                super.onLoadMore(refreshLayout);
                // On the last page no request is sent, and the load-more indicator is closed right
                // away.
                if (isLastPage) {
                    showSuccessToast("没有更多记录啦");
                    refreshLayout.finishLoadmore();
                } else {
                    isLoadingMore = true;
                    // pageNum goes up before the request and back down in showServerLogPageError
                    // if the request fails. A failed page 4 therefore leaves pageNum at 3, and the
                    // next pull asks for page 4 again.
                    pageNum++;
                    showLoading();
                    presenter.loadPageItems(pageNum, serverId);
                }
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // 下拉刷新，清空集合，加载第一页数据
                super.onRefresh(refreshLayout);
                isRefreshing = true;
                // Clearing before the request lets showServerLogs simply append, so the new first
                // page replaces the old rows instead of stacking on them.
                logs.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                // Reset so that load-more works again after a refresh.
                isLastPage = false;
                presenter.loadPageItems(pageNum, serverId);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = SmartAdapter
                .items(logs)
                .map(ServerLog.class, MainHistoryRecordItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    public void showServerLogs(Page<ServerLog> pages) {
        // Only the indicator that started this request is closed, and its flag is reset.
        if (isRefreshing) {
            mRefreshLayout.finishRefreshing();
            isRefreshing = false;
        }
        if (isLoadingMore) {
            mRefreshLayout.finishLoadmore();
            isLoadingMore = false;
        }
        dismissTipDialog();
        boolean isPageOne = pages.isFirstPage();
        isLastPage = pages.isLastPage();
        List<ServerLog> list = pages.getList();
        // The empty view is decided only on the first page. An empty first page shows the no-data
        // message, any other first page hides it, and later pages never change it.
        if (isPageOne) {
            if (list.size() == 0) {
                mEmptyView.show("无数据", "");
            } else {
                mEmptyView.hide();
            }
        }
        logs.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoteIdError(Throwable throwable) {
        dismissTipDialog();
        showWarningToast("应用开小差啦");
    }

    @Override
    public void showPlantIdError(Throwable throwable) {
        dismissTipDialog();
        showWarningToast("应用开小差啦");
    }

    @Override
    public void showServerLogDeleteError(Throwable throwable) {
        dismissTipDialog();
        showWarningToast("删除失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /*
     * RecyclerView单击事件
     */
    @Override
    public void onViewEvent(int i, Object o, int i1, View view) {
        // The branch for event code 33 opens the record. A record whose sId equals CATEGORY_ALL
        // goes through loadItemsByGroup, one of the four VIP codes goes through updateCount, and
        // any other sId does nothing.
        if (i == 33) {
            // 查看详情
            ServerLog serverLog = (ServerLog) o;
            int sId = serverLog.getsId();
            if (sId == CategoryConstants.CATEGORY_ALL) {
                showLoading();
                presenter.loadItemsByGroup(serverLog.getId());
            } else if (sId == CategoryConstants.VIP_CODE_ONE ||
                       sId == CategoryConstants.VIP_CODE_TWO ||
                       sId == CategoryConstants.VIP_CODE_THREE ||
                       sId == CategoryConstants.VIP_CODE_FOUR) {
                showLoading();
                presenter.updateCount(serverLog.getId());
            }
        } else if (i == 34) {
            // 弹出菜单，删除和分享
            final ServerLog serverLog = (ServerLog) o;
            // The branch for event code 34 opens a quick-action popup anchored on the tapped view.
            // Its actions are 56 by 56 dp, and the delete and share actions each capture this
            // record.
            QMUIQuickAction popup = QMUIPopups.quickAction(
                    activity,
                    QMUIDisplayHelper.dpToPx(56),
                    QMUIDisplayHelper.dpToPx(56)
            );
            // Keeps the popup 20dp clear of the screen edge.
            popup.shadow(true).edgeProtection(QMUIDisplayHelper.dpToPx(20));

            QMUIQuickAction.Action deleteItem = new QMUIQuickAction.Action();
            deleteItem.icon(R.mipmap.ic_diag_delete)
                    .text("删除")
                    .onClick((p, v, index) -> onDeleteMenuItemClick(serverLog, p, v, index));
            popup.addAction(deleteItem);


            QMUIQuickAction.Action shareItem = new QMUIQuickAction.Action();
            shareItem.icon(R.mipmap.ic_diag_share)
                    .text("分享")
                    .onClick((p, v, index) -> onShareMenuItemClick(serverLog, p, v, index));
            popup.addAction(shareItem);

            popup.show(view);
        }
    }

    /*
     * 删除菜单
     */
    private void onDeleteMenuItemClick(final ServerLog serverLog, QMUIQuickAction popup, QMUIQuickAction.Action item, int index) {
        popup.dismiss();
        // A delete always goes through a confirmation dialog first.
        showDeleteConfirmDialog(serverLog);
    }

    /*
     * 分享菜单
     */
    private void onShareMenuItemClick(final ServerLog serverLog, QMUIQuickAction popup, QMUIQuickAction.Action item, int index) {
        popup.dismiss();
        // A record with a blank or whitespace-only image is not shared, and only the popup closes.
        if (!StringUtils.isTrimEmpty(serverLog.getImage())) {
            ShareVo vo = new ShareVo(2);
            vo.setImage(serverLog.getImage());

            // Avatar and username are added only for a logged-in account. Otherwise the ShareVo
            // carries just the image and the text.
            if (AccountPrefs.getInstance().isLoggedIn()) {
                vo.setAvatar(AccountPrefs.getInstance().getAvatar());
                vo.setUsername(AccountPrefs.getInstance().getUsername());
            }

            // A missing tag becomes empty text, so a record with sName Rose and no tag is shared
            // as "Rose - ".
            String tag = StringUtils.isEmpty(serverLog.getTag()) ? "" : serverLog.getTag();
            vo.setText(String.format("%s - %s", serverLog.getsName(), tag));
            ShareActivity.start(activity, vo);
        }
    }

    private void showDeleteConfirmDialog(final ServerLog serverLog) {
        new QMUIDialog.MessageDialogBuilder(activity).setTitle("提示").setMessage("您确定要删除该条识别记录吗？")
                .addAction("删除", (dialog, which) -> deleteLog(serverLog, dialog, which))
                .addAction("取消", (dialog, which) -> dialog.dismiss())
                .setCancelable(true).setCanceledOnTouchOutside(true).create().show();
    }

    private void deleteLog(final ServerLog serverLog, QMUIDialog dialog, int which) {
        dialog.dismiss();
        // The list is left alone here. showServerLogDeleted reloads it once the presenter reports
        // success.
        presenter.deleteById(serverLog.getId());
    }

    @Override
    public void showServerLogDeleted() {
        dismissTipDialog();
        // After a delete, the whole list is reloaded from page 1 with the current filter instead
        // of removing the single row.
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    public void showServerLogPageError(Throwable throwable) {
        // A failed refresh shows the load-failure message in the empty view. A failed load-more
        // hides the empty view and keeps the rows already shown.
        if (isRefreshing) {
            mEmptyView.show("加载失败", "");
        } else {
            mEmptyView.hide();
        }
        if (isRefreshing) {
            mRefreshLayout.finishRefreshing();
            isRefreshing = false;
        }
        if (isLoadingMore) {
            mRefreshLayout.finishLoadmore();
            isLoadingMore = false;
            // Undoes the increment made in onLoadMore.
            pageNum--;
        }
        dismissTipDialog();
    }

    @Override
    public void showPlantId(int plantId) {
        dismissTipDialog();
        // A plantId of 0 from the presenter means no data was found.
        if (plantId != 0) {
            PlantActivity.start(activity, plantId);
        } else {
            showSuccessToast("未能找到数据");
        }
    }

    @Override
    public void showNoteId(int noteId) {
        dismissTipDialog();
        // As with plants, 0 means nothing was found, so a toast is shown instead of opening a
        // note.
        if (noteId != 0) {
            NoteActivity.startForNote(activity, noteId);
        } else {
            showSuccessToast("未能找到数据");
        }
    }

    @OnClick(R.id.tv_type)
    void clickServerType() {
        // The sheet opens with the previously chosen row checked.
        showServerTypeDialog(serverTypeIndex, (dialog, itemView, position, tag) -> onServerTypeChosen(dialog, itemView, position, tag));
    }

    /*
     * 服务器类型
     */
    private void showServerTypeDialog(int chosen, QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        // Until the server registry is loaded, tapping the type button does nothing.
        if (!ServerRegistry.getInstance().isLoaded()) return;
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(activity, true);
        // Row 0 is the all option, so row n+1 holds ALL_CATEGORY_IDS[n]. onServerTypeChosen relies
        // on this offset.
        builder.addItem("全部");
        for (int i = 0; i < CategoryConstants.ALL_CATEGORY_IDS.length; i++) {
            builder.addItem(String.format(
                    "%s",
                    CategoryConstants.SERVER_REGISTRY_MAP.get(CategoryConstants.ALL_CATEGORY_IDS[i]).getName()
            ));
        }
        builder.setTitle("选择类型").setOnSheetItemClickListener(listener).setCheckedIndex(chosen).build().show();
    }

    /*
     * 菜单单击事件
     */
    private void onServerTypeChosen(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        dialog.dismiss();
        int serverId = 0;
        // Row 0 clears the filter to serverId 0. Any other row maps back with position - 1, so row
        // 3 picks ALL_CATEGORY_IDS[2] and uses that entry's id.
        if (position == 0) {
            mTypeView.setText("全部");
            serverTypeIndex = position;
        } else {
            serverTypeIndex = position;
            ServerVo serverDto = CategoryConstants.SERVER_REGISTRY_MAP
                    .get(CategoryConstants.ALL_CATEGORY_IDS[position - 1]);
            mTypeView.setText(String.format(
                    "%s",
                    serverDto.getName()
            ));
            serverId = serverDto.getId();
        }
        // The new filter is stored before the refresh starts so that the page 1 request uses it.
        this.serverId = serverId;
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }
}
