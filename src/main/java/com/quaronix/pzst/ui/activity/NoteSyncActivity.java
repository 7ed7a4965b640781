/*
 * Lists the user's notes that are not yet on the server, page by page, and uploads them either one
 * at a time after confirmation or all at once. A NoteSyncPresenter created in createSubscriber
 * does the loading, counting and uploading. It reports back through the NoteSyncView callbacks,
 * which update the shared noteList, the adapter and the paging flags. Opening the screen requires
 * a logged-in account; otherwise login is started for a result, and loading begins only if it
 * returns result 1. Each successful sync posts an RxBus event, then refreshes from page 0 and
 * recounts; a count of zero or any load error closes the screen.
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
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.NoteSyncPresenter;
import com.quaronix.pzst.presenter.view.NoteSyncView;
import com.quaronix.pzst.ui.itemview.NoteSyncItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class NoteSyncActivity extends BaseActivity implements NoteSyncView, ViewEventListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.empty_view)
    QMUIEmptyView mEmptyView;


    /**
     * Created in createSubscriber; every load, count and sync request goes through it.
     */
    private NoteSyncPresenter presenter;

    /**
     * The adapter reads this list directly, and clickSyncAll and showSyncProgress use it too; it
     * is cleared on every refresh and appended to as pages arrive.
     */
    private List<CharPo> noteList = new ArrayList<>();

    private RecyclerMultiAdapter adapter;

    /**
     * refreshing and loadingMore record which gesture is pending, so that the matching finish call
     * runs when a page or an error comes back.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * Zero-based page number passed to loadNotes; 0 means the first page after a refresh.
     */
    private int pageIndex = 0;
    /**
     * Becomes true only when a page after page 0 returns fewer than 10 items; each refresh resets
     * it.
     */
    private boolean noMoreData = false;

    private QMUIDialog.MessageDialogBuilder syncDialogBuilder;

    private QMUIDialog syncDialog;

    public static void start(Context context) {
        ActivityUtils.startActivity(new Intent(context, NoteSyncActivity.class));
    }

    /**
     * The dialog ignores back and outside touches, so the user must choose sync or cancel.
     */
    private void showSyncConfirm(CharPo charPo) {
        QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
        messageDialogBuilder.setTitle("提示")
                .setMessage("您确定将该笔记同步到服务器吗？")
                .addAction("同步", (dialog, index) -> {
                    syncNote(charPo, dialog, index);
                })
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                }).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    /**
     * The result arrives in showNoteSynced or showNoteUploadError, and both dismiss the loading
     * dialog shown here.
     */
    private void syncNote(CharPo charPo, QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoading("同步...");
        presenter.syncNote(charPo);
    }

    /**
     * Stop action of the syncing dialog: hides the loading overlay, calls presenter.dispose(),
     * then closes the dialog.
     */
    private void stopSync(QMUIDialog dialog, int index) {
        dismissLoadingDialog();
        presenter.dispose();
        dialog.dismiss();
    }

    /**
     * The dialog is kept in a field so showAllSynced can dismiss it when the full sync ends.
     */
    private void showSyncingDialog() {
        QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
        syncDialogBuilder = messageDialogBuilder;
        messageDialogBuilder.setTitle("提示")
                .setMessage("正在同步...")
                .addAction("停止", (dialog, index) -> {
                    stopSync(dialog, index);
                }).setCancelable(false)
                .setCanceledOnTouchOutside(false);
        syncDialog = messageDialogBuilder.create();
        syncDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_sync;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Login is requested with request code 1, and onActivityResult either starts loading or
        // closes the screen.
        if (!AccountPrefs.getInstance().isLoggedIn()) {
            LoginActivity.startForResult(this, 1);
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // This repeats the login check from readArguments; when login was needed, loading waits
        // for onActivityResult instead.
        if (AccountPrefs.getInstance().isLoggedIn()) {
            presenter.countChars();
            // show(true) puts the empty view into its loading state, and startRefresh fires
            // onRefresh, which requests page 0.
            mEmptyView.show(true);
            mRefreshLayout.startRefresh();
        }
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new NoteSyncPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Sends every note loaded so far, across all pages, not just the first page. showSyncProgress
     * measures progress against this same list.
     */
    @OnClick(R.id.btn_sync_all)
    void clickSyncAll() {
        // The syncing dialog goes on top of the loading overlay; progress comes through
        // showSyncProgress and completion through showAllSynced.
        showLoading();
        presenter.syncNotes(noteList);
        showSyncingDialog();
    }

    @Override
    protected void initViews() {
        // This call is paired with RxBus.get().unregister(this) in onDestroy.
        RxBus.get().register(this);
        super.initViews();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // SmartAdapter works on noteList itself, so changes show only after notifyDataSetChanged;
        // item view events go to onViewEvent.
        adapter = SmartAdapter.items(noteList)
                .map(CharPo.class, NoteSyncItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        BezierLayout headerView = new BezierLayout(this);
        headerView.setWaveColor(getResources().getColor(R.color.app_color_description));
        headerView.setRippleColor(getResources().getColor(R.color.app_color_blue));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(refreshListener);
    }

    RefreshListenerAdapter refreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            refreshing = true;
            // The list is emptied and redrawn before the request, so old rows are not shown while
            // page 0 loads.
            noteList.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 0;
            noMoreData = false;
            presenter.loadNotes(pageIndex);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // For example, pages of 10, 10 and 4 items: the 4-item page 2 sets noMoreData, and the
            // next pull only shows a toast without a request.
            if (noMoreData) {
                showToast("没有更多文字记录啦");
                refreshLayout.finishLoadmore();
            } else {
                loadingMore = true;
                // The page number is advanced before the request; if it fails, showCharListError
                // closes the screen.
                pageIndex = pageIndex + 1;
                showLoading();
                presenter.loadNotes(pageIndex);
            }
        }
    };

    @Override
    public void showCharList(List<CharPo> charRecords) {
        // Ends whichever indicator is pending, so the refresh header or load-more footer stops
        // spinning.
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            mRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
        dismissLoadingDialog();
        // Only page 0 decides the empty state, and only later pages can set noMoreData, so a short
        // first page still allows one more load.
        if (pageIndex == 0) {
            if (charRecords.size() == 0) {
                mEmptyView.show("无数据", "");
            } else {
                mEmptyView.hide();
            }
        } else {
            // a page shorter than 10 items is the last one
            noMoreData = charRecords.size() < 10;
        }
        // The page is appended even when empty, and the adapter is redrawn either way.
        noteList.addAll(charRecords);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoteSynced(Long id) {
        dismissLoadingDialog();
        // The tag and the event object are the same string, so other subscribers are notified that
        // one note synced.
        RxBus.get().post("tag_note_sync_success", "tag_note_sync_success");
        showToast("笔记同步成功");
        // This reloads from page 0 and recounts, the same sequence afterInit uses after login.
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
        presenter.countChars();
    }

    @Override
    public void showNoteUploadError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void showCharListError(Throwable e) {
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            mRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
        dismissLoadingDialog();
        showErrorToast("数据加载失败");
        // Any load failure, on page 0 or a later page, closes the screen after the error toast.
        exitWithAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login started in readArguments; result 1 starts loading, result 2
        // closes the screen, and any other result leaves the screen open without data.
        if (requestCode == 1 && resultCode == 1) {
            presenter.countChars();
            mEmptyView.show(true);
            mRefreshLayout.startRefresh();
        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
        }
    }

    @Override
    public void showCharDeleteError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void showUnsyncedCount(long totalCount) {
        // Because each successful sync ends with countChars, syncing the last note leads here and
        // closes the screen.
        if (totalCount == 0) {
            showToast("暂无未同步的笔记");
            exitWithAnimation();
        } else {
            mTopbar.setTitle("您有" + totalCount + "条笔记未同步");
        }
    }

    @Override
    public void showAllSynced(int syncedCount) {
        // Closes the dialog opened by clickSyncAll before the list is reloaded.
        syncDialog.dismiss();
        dismissLoadingDialog();
        RxBus.get().post("tag_note_sync_all_success", "tag_note_sync_all_success");
        showToastWithIcon("成功同步了" + syncedCount + "条笔记");
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
        presenter.countChars();
    }

    @Override
    public void showSyncProgress(int processedCount) {
        // For example, with 25 notes loaded, processedCount 3 shows 3/25; the total is the size of
        // noteList when the callback arrives.
        showLoading("正在同步,当前进度:" + processedCount + "/" + noteList.size());
    }

    @Override
    public void showNoteUploaded(int noteId) {
    }

    @Override
    public void showUnsyncedCountError(Throwable e) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the counterpart of the register call in initViews.
        RxBus.get().unregister(this);
    }

    @Override
    public void onViewEvent(int i, Object o, int i1, View view) {
        // 29: an item view asks to sync its note
        if (i == 29) {
            showSyncConfirm((CharPo) o);
        }
    }
}
