/*
 * Shows either the user's cloud notes, when logged in, or local character records, when logged
 * out, in a single recycler view. loadList clears both lists, then builds the adapter, tip text
 * and refresh listener for the chosen mode. Starting a refresh calls that listener's onRefresh,
 * which loads the data. Local records are loaded in pages from index 0, while notes are fetched
 * whole, and load-more in note mode opens the note center. RxBus events for login, logout, saves,
 * deletes and syncs rebuild the list in the matching mode and start a refresh, and sync events
 * also recount unsynced notes for the tip.
 */
package com.quaronix.pzst.ui.fragment;

import com.hwangjr.rxbus.RxBus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Account;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.CharHistoryPresenter;
import com.quaronix.pzst.presenter.view.CharHistoryView;
import com.quaronix.pzst.ui.activity.NoteActivity;
import com.quaronix.pzst.ui.activity.NoteCenterActivity;
import com.quaronix.pzst.ui.activity.NoteSyncActivity;
import com.quaronix.pzst.ui.itemview.MainHistoryCharItemView;
import com.quaronix.pzst.ui.itemview.NoteItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class MainHistoryCharFragment extends BaseFragment implements CharHistoryView, ViewEventListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_tip)
    TextView mTipView;

    @BindView(R.id.btn_all_note)
    QMUIRoundButton mBtnAllNote;

    private CharHistoryPresenter presenter;

    /**
     * Index of the local-record page. Refresh resets it to 0, load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int pageIndex = 0;
    /**
     * Set only by pages after the first, when they return fewer than 10 items. A refresh resets
     * it.
     */
    private boolean noMoreData = false;
    private List<CharPo> charList = new ArrayList<>();
    private List<Note> noteList = new ArrayList<>();
    /**
     * Rebuilt on every loadList, bound to noteList in note mode or to charList in local mode.
     */
    private RecyclerMultiAdapter adapter;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    @BindView(R.id.empty_view)
    QMUIEmptyView mEmptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_history_char;
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // The empty view shows its loading state, and startRefresh runs the current listener's
        // onRefresh, which performs the first load.
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new CharHistoryPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initData() {
        // Registering lets the @Subscribe methods receive events. onDestroy unregisters.
        RxBus.get().register(this);
        super.initData();
        loadList(AccountPrefs.getInstance().isLoggedIn());
    }

    //登录后显示云端笔记，否则显示本地文字记录
    private void loadList(boolean isLoggedIn) {
        // Both lists are cleared so that items from the previous mode cannot reappear under the
        // new adapter.
        noteList.clear();
        charList.clear();
        adapter = null;
        LinearLayoutManager layoutManager = new LinearLayoutManager(m_activity);
        mRecyclerView.setLayoutManager(layoutManager);
        if (isLoggedIn) {
            adapter = SmartAdapter.items(noteList)
                    .map(Note.class, NoteItemView.class)
                    .listener(this)
                    .into(mRecyclerView);
        } else {
            adapter = SmartAdapter.items(charList)
                    .map(CharPo.class, MainHistoryCharItemView.class)
                    .listener(this)
                    .into(mRecyclerView);
        }
        BezierLayout headerView = new BezierLayout(m_activity);
        headerView.setWaveColor(getResources().getColor(R.color.quaronix_50));
        headerView.setRippleColor(getResources().getColor(R.color.base_green));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setEnableLoadmore(true);
        // The listener must match the adapter, because each listener clears and refills only its
        // own list.
        mRefreshLayout.setOnRefreshListener(isLoggedIn ? noteRefreshListener : refreshListener);

        if (isLoggedIn) {
            mTipView.setVisibility(View.GONE);
            // The tip stays hidden until showUnsyncedCount reports the unsynced count.
            presenter.countUnsyncedNotes();
            mBtnAllNote.setVisibility(View.VISIBLE);
        } else {
            mTipView.setVisibility(View.VISIBLE);
            mTipView.setTextColor(getResources().getColor(R.color.quaronix_50_light));
            mTipView.setText("登陆开启云同步,重要资料不丢失");
            mBtnAllNote.setVisibility(View.GONE);
        }
    }

    RefreshListenerAdapter refreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // After a short page, further load-more attempts only show a message and close the
            // footer, without sending a request.
            if (noMoreData) {
                showSnackbar(mRefreshLayout, "没有更多文字记录啦");
                refreshLayout.finishLoadmore();
            } else {
                loadingMore = true;
                // The index is raised before the request. showCharsError undoes this if the
                // request fails.
                pageIndex++;
                showLoading();
                presenter.loadChars(pageIndex);
            }
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            refreshing = true;
            charList.clear();
            adapter.notifyDataSetChanged();
            // Resetting to 0 makes showChars treat the reply as the first page, so it decides the
            // empty view instead of setting noMoreData.
            pageIndex = 0;
            noMoreData = false;
            presenter.loadChars(pageIndex);
        }
    };

    RefreshListenerAdapter noteRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Notes are not paged here. Load-more closes its footer at once and opens the full
            // note center instead.
            refreshLayout.finishLoadmore();

            NoteCenterActivity.start(m_activity);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            refreshing = true;
            noteList.clear();
            adapter.notifyDataSetChanged();
            // The whole note list is requested in one call, and showNotes appends it to the
            // emptied list.
            presenter.loadNotes();
        }
    };

    @Override
    public void showCharDeleteError(Throwable throwable) {
        dismissTipDialog();
    }

    @Override
    public void showNotesError(Throwable throwable) {
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }

        dismissTipDialog();
    }

    @Override
    public void showNotes(List<Note> data) {
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }

        dismissTipDialog();
        // Every note load brings the full list, so the empty state is decided on each reply.
        if (data.size() == 0) {
            mEmptyView.show("无数据", "");
        } else {
            mEmptyView.hide();
        }

        noteList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCharsError(Throwable e) {
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            mRefreshLayout.finishLoadmore();
            loadingMore = false;
            pageIndex--;
        }
        dismissTipDialog();
    }

    @OnClick(R.id.btn_all_note)
    void clickAllNote() {
        NoteCenterActivity.start(m_activity);
    }

    @OnClick(R.id.tv_tip)
    void clickTipView() {
        NoteSyncActivity.start(m_activity);
    }

    @Override
    public void showChars(List<CharPo> data) {
        if (refreshing) {
            mRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            mRefreshLayout.finishLoadmore();
            loadingMore = false;
        }

        dismissTipDialog();
        // On page 0 only the empty view is updated, so a short first page does not stop load-more.
        // On later pages a reply shorter than 10 sets noMoreData: for example, 7 items on page 2
        // makes the next load-more show the snackbar.
        if (pageIndex == 0) {
            if (data.size() == 0) {
                mEmptyView.show("无数据", "");
            } else {
                mEmptyView.hide();
            }
        } else {
            noMoreData = data.size() < 10;
        }

        charList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private void deleteChar(CharPo po, QMUIDialog dialog, int index) {
        showLoading();
        // The dialog closes right after the request is sent. showCharDeleted or
        // showCharDeleteError then dismisses the tip dialog.
        presenter.deleteChar(po);
        dialog.dismiss();
    }

    private void showDeleteDialog(CharPo po) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(m_activity);
        builder.setTitle("删除提示");
        builder.setMessage("您确定要删除该条本地笔记吗？登录同步到云端，笔记不消失");
        builder.addAction("删除", (dialog, i) -> deleteChar(po, dialog, i));
        builder.addAction("取消", (dialog, i) -> {
            dialog.dismiss();
        });
        // The dialog can be closed only through its two actions.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    @Override
    public void showUnsyncedCountError(Throwable throwable) {
        mTipView.setVisibility(View.GONE);
    }

    @Override
    public void showUnsyncedCount(long noteCount) {
        // The tip is shown only when the count is above 0. A count of 3, for example, produces
        // "您有3条本地笔记未同步，点击去同步".
        mTipView.setVisibility(noteCount > 0 ? View.VISIBLE : View.GONE);
        mTipView.setTextColor(getResources().getColor(R.color.quaronix_70_light));
        mTipView.setText("您有" + noteCount + "条本地笔记未同步，点击去同步");
    }

    @Override
    public void showCharDeleted() {
        dismissTipDialog();
        // After a deletion the whole local list reloads from page 0 through the refresh listener.
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    //27 打开笔记，30 删除本地文字记录
    @Override
    public void onViewEvent(int id, Object item, int position, View view) {
        // Other event ids are ignored. The casts assume that id 27 comes with a Note and id 30
        // with a CharPo.
        if (id == 27) {
            Note note = (Note) item;
            NoteActivity.startForNote(m_activity, note.getId());
        } else if (id == 30) {
            showDeleteDialog((CharPo) item);
        }
    }

    @Subscribe(tags = {@Tag("tag_login_success")},
            thread = EventThread.MAIN_THREAD)
    public void onLoginSuccess(Account event) {
        // A login switches to note mode and reloads.
        loadList(true);
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Subscribe(tags = {@Tag("tag_char_save_success")},
            thread = EventThread.MAIN_THREAD)
    public void onCharSaveSuccess(Long estId) {
        // A saved local record rebuilds the list in local mode, whatever the current login state.
        loadList(false);
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Subscribe(tags = {@Tag("tag_note_delete_success")},
            thread = EventThread.MAIN_THREAD)
    public void onNoteDeleteSuccess(Integer estId) {
        loadList(true);
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Subscribe(tags = {@Tag("tag_note_sync_success")},
            thread = EventThread.MAIN_THREAD)
    public void onNoteSyncSuccess(String estId) {
        loadList(true);
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
        // After a sync the unsynced count is requested again, so the tip can hide or show the new
        // number.
        presenter.countUnsyncedNotes();
    }

    @Subscribe(tags = {@Tag("tag_note_sync_all_success")},
            thread = EventThread.MAIN_THREAD)
    public void onNoteSyncAllSuccess(String estId) {
        loadList(true);
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
        presenter.countUnsyncedNotes();
    }

    @Subscribe(tags = {@Tag("tag_logout")}, thread = EventThread.MAIN_THREAD)
    public void onLogout(String event) {
        // A logout switches back to local records and restores the sign-in tip.
        loadList(false);
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Subscribe(tags = {@Tag("tag_note_save_success")},
            thread = EventThread.MAIN_THREAD)
    public void onNoteSaveSuccess(Integer estId) {
        loadList(true);
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Subscribe(tags = {@Tag("tag_note_update_success")},
            thread = EventThread.MAIN_THREAD)
    public void onNoteUpdateSuccess(Integer estId) {
        loadList(true);
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData, so no events reach the fragment after it
        // is destroyed.
        RxBus.get().unregister(this);
    }
}
