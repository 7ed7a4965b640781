/*
 * Shows a drawer-based note list that can be filtered by note group, paged through pull-to-refresh
 * and load-more, and switched into a multi-select mode for moving or deleting several notes at
 * once. User actions from the drawer, the list rows, the swipe menu and the dialogs call
 * NoteCenterPresenter, and the presenter answers through the NoteCenterView callbacks, which stop
 * spinners, show toasts and usually trigger a fresh reload. Shared state is the current group
 * filter (selectedGroupId), the paging counters, the loaded notes list, the selection list and
 * deleteMode. Bus events for saved, updated or deleted notes and for added groups also start
 * reloads, from registration in initViews until onDestroy.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.l.b_2;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.NoteGroup;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.image.KvSettings;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.NoteCenterPresenter;
import com.quaronix.pzst.presenter.view.NoteCenterView;
import com.quaronix.pzst.ui.itemview.NoteGroupItemView;
import com.quaronix.pzst.ui.itemview.NoteItemView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import com.hwangjr.rxbus.RxBus;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the presenter's results as the view and receives row events from both list adapters
 * through onViewEvent.
 */
public class NoteCenterActivity extends BaseActivity implements NoteCenterView, ViewEventListener {
    private NoteCenterPresenter presenter;
    @BindView(R.id.ll_user_info)
    QMUIRelativeLayout mDrawerContainer;
    @BindView(R.id.drawer_layout)
    DrawerLayout mRootDrawerLayout;
    @BindView(R.id.group_list)
    RecyclerView mGroupRecyclerView;
    @BindView(R.id.empty_layout)
    QMUIEmptyView mEmptyView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.avatar)
    ImageView mUserAvatarView;
    @BindView(R.id.ungroup_count)
    TextView mUngroupCountView;
    @BindView(R.id.note_list)
    SwipeMenuRecyclerView mNoteRecyclerView;
    @BindView(R.id.add_button)
    FloatingActionButton mAddButton;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.top_delete_container)
    QMUIRelativeLayout mTopDeleteContainer;
    @BindView(R.id.bottom_delete_container)
    QMUIRelativeLayout mBottomDeleteContainer;
    @BindView(R.id.delete_mode_title)
    TextView mDeleteModeTitleView;
    @BindView(R.id.move_count)
    TextView mTotalCountView;
    @BindView(R.id.select_all)
    ImageView mSelectAllView;
    private RelativeLayout titleLayout;
    private ImageView avatarView;
    private TextView titleView;
    /**
     * Group filter: -1 is the value clickAllNote sets, 0 the value clickUngroup sets, and any
     * other value is a NoteGroup id; it is restored from and written back to PrefsStore.
     */
    private int selectedGroupId;
    private RecyclerMultiAdapter groupAdapter;
    private RecyclerMultiAdapter noteAdapter;
    /**
     * Backing list of noteAdapter; pages are appended here, and it is cleared only when a refresh
     * starts.
     */
    private List<Note> notes = new ArrayList<>();
    /**
     * Notes picked in delete mode; batch move and batch delete send this list, and every call to
     * setDeleteMode empties it.
     */
    private List<Note> selectedNotes = new ArrayList<>();
    private List<NoteGroup> groups = new ArrayList<>();
    /**
     * Note chosen through the swipe menu for a single move; it is kept until showGroupCreated or
     * onMoveGroupSelected uses it, and setDeleteMode clears it.
     */
    private Note currentNote;
    /**
     * Last page number requested; load-more increments it before asking, and a failed load-more
     * decrements it again.
     */
    private int pageNumber = 1;
    /**
     * Set from each page result and checked by onLoadMore to stop further requests.
     */
    private boolean lastPage = false;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    public boolean deleteMode = false;

    /**
     * Opens this screen using fade-in and fade-out animations.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NoteCenterActivity.class);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void initGroupList(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mGroupRecyclerView.setLayoutManager(manager);
        groupAdapter = SmartAdapter.empty()
                .map(NoteGroup.class, NoteGroupItemView.class)
                .listener(this)
                .into(mGroupRecyclerView);
    }

    /**
     * Unlike the group adapter, this one wraps the notes field itself, so changes to notes
     * followed by notifyDataSetChanged are all that is needed to redraw.
     */
    private void initNoteList(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mNoteRecyclerView.setLayoutManager(manager);
        mNoteRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mNoteRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        noteAdapter = SmartAdapter.items(notes)
                .map(Note.class, NoteItemView.class)
                .listener(this)
                .into(mNoteRecyclerView);
    }

    /**
     * Pull-down calls onRefresh and pull-up calls onLoadMore; the startRefresh calls made
     * throughout the class go through this same listener.
     */
    private void initRefresh() {
        BezierLayout headerView = new BezierLayout(this);
        headerView.setWaveColor(getResources().getColor(R.color.main_color_blue_dark));
        headerView.setRippleColor(getResources().getColor(R.color.main_color));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(new b_2(this));
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshing = true;
                // The old rows are removed and redrawn before the request, so page 1 is not
                // appended after stale entries, and paging restarts at page 1 with lastPage
                // cleared.
                notes.clear();
                noteAdapter.notifyDataSetChanged();
                pageNumber = 1;
                lastPage = false;
                presenter.loadNotePage(pageNumber, selectedGroupId);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // When the previous result was the last page, no request is made and the load-more
                // spinner is stopped straight away.
                if (lastPage) {
                    showToast("没有更多笔记啦");
                    refreshLayout.finishLoadmore();
                } else {
                    isLoadingMore = true;
                    // The page is advanced before the call, e.g. 2 becomes 3; if it fails,
                    // showNotePageError sets it back to 2 so the next pull asks for page 3 again.
                    pageNumber += 1;
                    showLoading();
                    presenter.loadNotePage(pageNumber, selectedGroupId);
                }
            }
        });
    }

    private void initPlaceholder(){

    }

    /**
     * Fills the drawer header and the top-bar icon from AccountPrefs, using the stored avatar and
     * name only when logged in.
     */
    private void loadUserInfo() {
        boolean isLogin = AccountPrefs.getInstance().isLoggedIn();
        String avatar = AccountPrefs.getInstance().getAvatar();
        String nickname = AccountPrefs.getInstance().getUsername();
        if (isLogin) {
            showUser(avatar, nickname);
        } else {
            showLoggedOut();
        }
    }

    @OnClick(R.id.ll_user_info)
    void clickDrawerContainer() {

    }

    /**
     * Switches to the unfiltered list only when it is not already selected, saves the choice and
     * reloads; the drawer is closed in either case.
     */
    @OnClick(R.id.btn_all_note)
    void clickAllNote() {
        if (selectedGroupId != -1) {
            titleView.setText("全部");
            selectedGroupId = -1;
            PrefsStore.putDefaultInt("key_selected_note_group_id", -1);
            mEmptyView.show(true);
            mRefreshLayout.startRefresh();
        }
        mRootDrawerLayout.closeDrawer(mDrawerContainer);
    }

    /**
     * Same flow as clickAllNote, but for filter value 0.
     */
    @OnClick(R.id.btn_ungroup)
    void clickUngroup() {
        if (selectedGroupId != 0) {
            titleView.setText("未分组");
            selectedGroupId = 0;
            PrefsStore.putDefaultInt("key_selected_note_group_id", 0);
            mEmptyView.show(true);
            mRefreshLayout.startRefresh();
        }
        mRootDrawerLayout.closeDrawer(mDrawerContainer);
    }

    @OnClick(R.id.add_button)
    void clickAddNote() {
        // A -1 filter has no group to create into, so the new note is started with group 0
        // instead.
        NoteActivity.startForGroup(this, selectedGroupId == -1 ? 0 : selectedGroupId);
    }

    /**
     * Toggles between selecting every loaded note and none; only pages already fetched are in
     * notes, so the selection cannot include rows not yet loaded.
     */
    @OnClick({R.id.select_all})
    void clickSelectAll() {
        if (!deleteMode)
            return;
        // The icon's selected state before the toggle decides the branch, and it is flipped at the
        // end of the method.
        if (!mSelectAllView.isSelected()) {
            selectedNotes.clear();
            selectedNotes.addAll(notes);
        } else {
            selectedNotes.clear();
        }
        noteAdapter.notifyDataSetChanged();
        // Example: 4 notes selected gives the counted title; 0 selected brings back the prompt
        // text.
        mDeleteModeTitleView.setText(selectedNotes.size() == 0 ? "请选择删除项" : String.format("已选择%d项", selectedNotes.size()));
        mSelectAllView.setSelected(!mSelectAllView.isSelected());
    }

    @OnClick(R.id.move_notes)
    void clickMoveNotes() {
        if (!deleteMode)
            return;
        // Opens the group sheet only when something is selected; otherwise it reports through
        // onViewTagged.
        if (selectedNotes.size() > 0) {
            showMoveGroupDialog(groups);
        } else {
            onViewTagged(mRootDrawerLayout, "您还未选择要移动的笔记");
        }
    }

    @OnClick(R.id.delete)
    void clickDelete() {
        if (!deleteMode)
            return;
        if (selectedNotes.size() > 0) {
            showBatchDeleteDialog();
        } else {
            onViewTagged(mRootDrawerLayout, "您还未选择要删除的笔记");
        }
    }

    /**
     * Leaving delete mode also clears the selection and restores refresh and the drawer through
     * setDeleteMode.
     */
    @OnClick(R.id.btn_close)
    void clickCloseDeleteMode() {
        if (deleteMode) {
            setDeleteMode(false);
        }
    }

    /**
     * Loads the same avatar into both the top-bar icon and the drawer header image.
     */
    private void showUser(String avatar, String nickname) {
        mUsernameView.setText(nickname);
        ImageLoader.loadCrop(this, avatar, avatarView);
        ImageLoader.loadCrop(this, avatar, mUserAvatarView);
    }

    private void showLoggedOut() {
        mUsernameView.setText("登录");
        ImageLoader.loadCrop(this, "", avatarView);
        ImageLoader.loadCrop(this, "", mUserAvatarView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_center;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Restores the last chosen filter, defaulting to -1 when nothing has been saved.
        selectedGroupId = PrefsStore.getDefaultInt("key_selected_note_group_id", -1);
    }

    /**
     * Runs after the views are set up: fills user info, shows the loading placeholder and starts
     * the first refresh, which loads page 1.
     */
    @Override
    protected void afterInit() {
        super.afterInit();
        loadUserInfo();
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so the bus subscriber methods below only
        // run between those two calls.
        RxBus.get().register(this);
        super.initViews();
        initPlaceholder();
        // Called before initNoteList creates noteAdapter, which is why setDeleteMode checks the
        // adapter for null.
        setDeleteMode(false);
        mRootDrawerLayout.setDrawerElevation(0.f);
        mRootDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.main_color_blue_dark));
        setupDrawerWidth();
        initGroupList();
        initNoteList();
        initRefresh();
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new NoteCenterPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Builds a custom left view of 36dp height and width, and a center text button, both of which
     * open the drawer.
     */
    @Override
    protected void initTopBar() {
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.translucent(this);
        // This local titleView shadows the field; the field is only assigned on the last line,
        // from the top bar's center text.
        View titleView = LayoutInflater.from(this).inflate(R.layout.note_list_title, null);
        titleLayout = titleView.findViewById(R.id.title_with_drawer);
        QMUIRoundButton moveButton = titleView.findViewById(R.id.btn_move);
        avatarView = titleView.findViewById(R.id.icon);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dpToPx(36), QMUIDisplayHelper.dpToPx(36));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTopbar.addLeftView(titleView, R.id.left_back, layoutParams);
        titleLayout.setOnClickListener(this::openDrawerFromHeader);
        mTopbar.addLeftTextButton("", R.id.center_text).setOnClickListener(this::openDrawerFromTitle);
        this.titleView = mTopbar.findViewById(R.id.center_text);
    }

    private void openDrawerFromHeader(View view) {
        mRootDrawerLayout.openDrawer(mDrawerContainer);
    }

    private void openDrawerFromTitle(View view) {
        mRootDrawerLayout.openDrawer(mDrawerContainer);
    }

    /**
     * Back first closes an open drawer, then leaves delete mode, and only otherwise exits the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (mRootDrawerLayout.isDrawerOpen(mDrawerContainer)) {
            mRootDrawerLayout.closeDrawer(mDrawerContainer);
        } else if (deleteMode) {
            setDeleteMode(false);
        } else {
            exitWithAnimation();
        }
    }

    private void setupDrawerWidth() {
        // The drawer takes two thirds of the value from QMUIDisplayHelper.getScreenWidth. Multiplying before dividing keeps
        // more precision, e.g. 1080 gives 720. A height of -1 is MATCH_PARENT.
        DrawerLayout.LayoutParams drawerParams = new DrawerLayout.LayoutParams(2 * QMUIDisplayHelper.getScreenWidth(this) / 3, -1);
        drawerParams.gravity = Gravity.START;
        mDrawerContainer.setLayoutParams(drawerParams);
    }

    /**
     * Central switch for multi-select mode: it resets the selection, enables or disables refresh,
     * load-more and the drawer, and shows or hides the add button and the delete bars.
     */
    private void setDeleteMode(boolean deleteMode) {
        //清空数据
        currentNote = null;
        // The selection is emptied on both entering and leaving, so callers that want a
        // preselected note must add it after this call.
        selectedNotes.clear();
        mSelectAllView.setSelected(false);

        //逻辑处理
        this.deleteMode = deleteMode;
        // Paging and the drawer are blocked while selecting, so the notes list cannot be replaced
        // or the filter changed under an active selection.
        mRefreshLayout.setEnableRefresh(!deleteMode);
        mRefreshLayout.setEnableLoadmore(!deleteMode);
        mRootDrawerLayout.setDrawerLockMode(deleteMode ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED, mDrawerContainer);

        //视觉处理
        mAddButton.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
        // When leaving the mode, notifyDataSetChanged lets row events repaint every card without
        // the selected background.
        titleLayout.setEnabled(!deleteMode);
        titleView.setEnabled(!deleteMode);
        mTopDeleteContainer.setVisibility(deleteMode ? View.VISIBLE : View.INVISIBLE);
        mBottomDeleteContainer.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        mDeleteModeTitleView.setText(deleteMode ? "请选择删除项" : "");
        if (!deleteMode && noteAdapter != null) {
            noteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletion only starts from the confirm action; the dialog cannot be dismissed by back or an
     * outside touch.
     */
    private void showBatchDeleteDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("确定删除");
        builder.setMessage("您确定批量删除当前选中的笔记吗?");
        builder.addAction("删除", (dialog, index) -> onBatchDeleteConfirm(dialog, index));
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * The submit handler reads the typed name from the builder's edit text; the dialog cannot be
     * closed except by its actions.
     */
    private void showCreateGroupDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("新建笔记分组");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("提交", (dialog, index) -> onCreateGroupConfirm(builder, dialog, index));
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * Holds onto noteGroup so that the rename handler can compare the new name and send its id.
     */
    private void showRenameGroupDialog(NoteGroup noteGroup) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("改变分组名");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("提交", (dialog, index) -> onRenameGroupConfirm(builder, noteGroup, dialog, index));
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * Used both for batch moves in delete mode and for single moves from the swipe menu; the
     * selected item's handler tells them apart.
     */
    private void showMoveGroupDialog(List<NoteGroup> noteGroups) {
        com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder(this, true);

        // The checked row falls back to 0 when the current filter is -1 or 0 or matches no listed
        // group.
        int index = 0;
        for (int i = 0; i < noteGroups.size(); i++) {
            // Icons cycle through four entries: groups at positions 0 and 4 share the first icon.
            builder.addItem(getResources().getDrawable(AppConstants.flagIconIds[i % 4]), noteGroups.get(i).getName());
            if (selectedGroupId == noteGroups.get(i).getId()) {
                index = i;
            }
        }
        QMUIRoundButton button = new QMUIRoundButton(this);
        button.setText("新建分组");
        button.setTextSize(14); //sp
        button.setTextColor(getResources().getColor(R.color.main_color_green));
        button.setGravity(Gravity.CENTER);
        button.setPadding(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(8), QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(8));

        // Sheet rows are added in the same order as noteGroups, so the clicked index can be used
        // directly as a list index in onMoveGroupSelected.
        builder.setCheckedIndex(index);
        builder.setTitle("移动到其他分组");
        builder.addContentFooterView(button);
        builder.setOnSheetItemClickListener((sheet, itemView, refreshIndex, groupName) -> onMoveGroupSelected(noteGroups, sheet, itemView, refreshIndex, groupName));

        com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet dialog = builder.build();
        // The listener is set after build because it needs the built sheet in order to dismiss it.
        button.setOnClickListener(view -> onNewGroupClick(dialog, view));
        dialog.show();
    }

    /**
     * Captures the note so that the confirm action deletes that exact note by id.
     */
    private void showDeleteDialog(Note note) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("确定删除");
        builder.setMessage("您确定删除当前选中的笔记吗?");
        builder.addAction("删除", (dialog, index) -> onDeleteConfirm(note, dialog, index));
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * Handles a loaded page: it stops whichever spinner was running, records whether more pages
     * exist and appends the page to notes.
     */
    @Override
    public void showNoteList(Page<Note> pages) {
        //停止刷新
        if (isRefreshing) {
            // Only the spinner matching the request in flight is finished, and its flag is reset
            // so later results do not finish it again.
            mRefreshLayout.finishRefreshing();
            isRefreshing = false;
        }
        if (isLoadingMore) {
            mRefreshLayout.finishLoadmore();
            isLoadingMore = false;
        }

        dismissLoadingDialog();
        boolean isFirstPage = pages.isFirstPage();
        // Stored for the next onLoadMore, which then stops asking once the last page has arrived.
        lastPage = pages.isLastPage();
        List<Note> newList = pages.getList();

        // Only a first page decides between the empty placeholder and the list; later empty pages
        // just append nothing.
        if (isFirstPage) {
            //第一页
            int count = newList.size();
            if (count == 0) {
                //空页面
                mEmptyView.show("无数据", "");
            } else {
                mEmptyView.hide();
            }
        }
        notes.addAll(newList);
        noteAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the drawer group list and sets the title from the filter; a group id that is not in
     * the list leaves the title empty.
     */
    @Override
    public void showNoteGroups(List<NoteGroup> noteGroups) {
        groups = noteGroups;
        groupAdapter.setItems(noteGroups);
        String title = "";
        if (selectedGroupId == -1) {
            title = "全部";
        } else if (selectedGroupId == 0) {
            title = "未分组";
        } else {
            for (NoteGroup noteGroup : groups) {
                if (noteGroup.getId() == selectedGroupId) {
                    title = noteGroup.getName();
                    break;
                }
            }
        }
        titleView.setText(title);
        // Both counts are read as strings from KvSettings and shown unchanged.
        String totalCount = KvSettings.getInstance().getValue("noteCount");
        String ungroupCount = KvSettings.getInstance().getValue("unGroupNoteCount");
        mTotalCountView.setText(totalCount);
        mUngroupCountView.setText(ungroupCount);
    }

    /**
     * A single move changes which notes match the filter, so the list is reloaded from the start.
     */
    @Override
    public void showNoteMoved() {
        dismissLoadingDialog();
        showToast("移动笔记成功");
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    public void showGroupRenamed() {
        dismissLoadingDialog();
        presenter.loadGroups();
    }

    /**
     * Reloads the group list, then finishes the move that was pending when the new group was
     * requested: the selection in delete mode, otherwise currentNote.
     */
    @Override
    public void showGroupCreated(NoteGroup noteGroup) {
        presenter.loadGroups();
        // Delete mode with an empty selection cannot be moved, so the method reports failure and
        // returns.
        if (deleteMode) {
            if (selectedNotes == null || selectedNotes.size() == 0) {
                showToast("操作失败");
                return;
            }
            presenter.moveNotes(selectedNotes, noteGroup.getId());
        } else if (currentNote != null) {
            presenter.reorderNote(currentNote.getId(), noteGroup.getId());
        } else {
            // With neither a selection nor a current note there is nothing to move, so it only
            // clears the loading state.
            dismissLoadingDialog();
            showToast("操作失败");
        }
    }

    /**
     * After a batch change the mode is left first, clearing the selection, and then the list
     * reloads from page 1.
     */
    @Override
    public void showBatchDeleteSuccess() {
        dismissLoadingDialog();
        showToast("批量删除笔记成功");
        setDeleteMode(false);
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    public void showBatchMoveSuccess() {
        dismissLoadingDialog();
        showToast("批量移动笔记成功");
        setDeleteMode(false);
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    public void showGroupCreateError(Throwable throwable) {
        dismissLoadingDialog();
    }

    @Override
    public void showNoteGroupsError(Throwable throwable) {
    }

    @Override
    public void showNoteDeleteError(Throwable throwable) {
        dismissLoadingDialog();
    }

    @Override
    public void showBatchMoveError(Throwable throwable) {
        dismissLoadingDialog();
    }

    /**
     * A failed refresh shows the failure placeholder; a failed load-more hides it and keeps the
     * rows already loaded.
     */
    @Override
    public void showNotePageError(Throwable throwable) {
        if (isRefreshing) {
            mEmptyView.show("加载失败", "");
        } else {
            mEmptyView.hide();
        }
        //停止刷新
        if (isRefreshing) {
            mRefreshLayout.finishRefreshing();
            isRefreshing = false;
        }
        if (isLoadingMore) {
            mRefreshLayout.finishLoadmore();
            isLoadingMore = false;
            // Undoes the increment made in onLoadMore so that the same page is asked for on the
            // next pull.
            pageNumber -= 1;
        }
        dismissLoadingDialog();
    }

    @Override
    public void showGroupRenameError(Throwable throwable) {
        dismissLoadingDialog();
    }

    @Override
    public void showBatchDeleteError(Throwable throwable) {
        dismissLoadingDialog();
    }

    /**
     * Same reload path as a successful move, after the single delete.
     */
    @Override
    public void showNoteDeleted() {
        dismissLoadingDialog();
        showToast("删除笔记成功");
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Override
    public void showNoteMoveError(Throwable throwable) {
        dismissLoadingDialog();
    }

    /**
     * Adds only right-side items; each is one sixth of the screen width, e.g. 1080 gives 180 px.
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        com.yanzhenjie.recyclerview.swipe.SwipeMenuItem deleteItem = new com.yanzhenjie.recyclerview.swipe.SwipeMenuItem(this);
        deleteItem.setWidth(QMUIDisplayHelper.getScreenWidth(this) / 6);
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        deleteItem.setBackgroundColor(getResources().getColor(R.color.red));
        deleteItem.setText("删除");
        deleteItem.setTextSize(14);
        deleteItem.setTextColor(getResources().getColor(R.color.white));

        com.yanzhenjie.recyclerview.swipe.SwipeMenuItem allowItem = new com.yanzhenjie.recyclerview.swipe.SwipeMenuItem(this);
        allowItem.setWidth(QMUIDisplayHelper.getScreenWidth(this) / 6);
        allowItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        allowItem.setBackgroundColor(getResources().getColor(R.color.main_color_blue));
        allowItem.setText("移动");
        allowItem.setTextSize(14);
        allowItem.setTextColor(getResources().getColor(R.color.app_color_white));

        // The order matters: the move item is added first, so it is index 0, and delete is index
        // 1, which is what onSwipeMenuItemClick checks.
        rightMenu.addMenuItem(allowItem);
        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * Any open selection is dropped first; setDeleteMode also clears currentNote, which is then
     * set again below for a move.
     */
    private void onSwipeMenuItemClick(SwipeMenuBridge menuBridge) {
        setDeleteMode(false);
        menuBridge.closeMenu();
        int menuPosition = menuBridge.getDirection();
        int menuIndex = menuBridge.getPosition();
        // Only direction -1 is handled; in it, index 0 starts a move and index 1 starts a delete
        // for the note at the adapter position.
        if (menuPosition == -1) {
            int adapterPosition = menuBridge.getAdapterPosition();
            Note note = notes.get(adapterPosition);
            // currentNote must be set before the sheet opens, because both onMoveGroupSelected and
            // showGroupCreated read it.
            if (menuIndex == 0) {
                currentNote = note;
                showMoveGroupDialog(groups);
            } else if (menuIndex == 1) {
                showDeleteDialog(note);
            }
        }
    }

    /**
     * The swipe recycler view is given these two method references in initNoteList.
     */
    private SwipeMenuCreator swipeMenuCreator = this::createSwipeMenu;
    private SwipeMenuItemClickListener swipeMenuItemClickListener = this::onSwipeMenuItemClick;

    /**
     * Opens the create-group dialog on top of the move sheet and then closes the sheet if it is
     * still showing.
     */
    private void onNewGroupClick(com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet dialog, View view) {
        showCreateGroupDialog();
        // The move sheet is dismissed without leaving delete mode, so the selection is still there
        // when showGroupCreated finishes the move.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the confirmation before the loading indicator appears, then deletes by the captured
     * note's id.
     */
    private void onDeleteConfirm(Note note, QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoading("删除中...");
        presenter.deleteNote(note.getId());
    }

    /**
     * Accepts 1 to 10 characters that differ from the current name; any rejection keeps the dialog
     * open so the name can be edited.
     */
    private void onRenameGroupConfirm(QMUIDialog.EditTextDialogBuilder builder, NoteGroup noteGroup, QMUIDialog dialog, int index) {
        CharSequence text = builder.getEditText().getText();
        if (text != null && text.length() > 0) {
            String errorText = null;
            // Example: an 11-character name sets the too-long error and skips the request.
            if (text.length() > 10) {
                errorText = "笔记分组名称过长";
            } else {
                String name = text.toString();
                // StringUtils.equals compares the typed name with the stored one, so an unchanged
                // name is refused instead of being sent.
                if (!StringUtils.equals(name, noteGroup.getName())) {
                    showLoading();
                    presenter.renameGroup(noteGroup.getId(), name);
                    dialog.dismiss();
                } else {
                    errorText = "分组名称未修改";
                }
            }
            // errorText stays null on the success path, so the error toast shows only for rejected
            // input.
            if (!TextUtils.isEmpty(errorText)) {
                showErrorToast(errorText);
            }
        } else {
            showToast("请输入分组名称");
        }
    }

    /**
     * Moves either the delete-mode selection or currentNote to the group at the clicked row,
     * closing the sheet in every path.
     */
    private void onMoveGroupSelected(List<NoteGroup> noteGroups, com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet dialog, View itemView, int refreshIndex, String groupName) {
        int groupId = noteGroups.get(refreshIndex).getId();
        // Picking the group already being shown does nothing but close the sheet.
        if (selectedGroupId == groupId) {
            dialog.dismiss();
            return;
        }
        // deleteMode is checked first, so a batch move wins over any currentNote left from the
        // swipe menu.
        if (deleteMode) {
            showLoading();
            presenter.moveNotes(selectedNotes, groupId);
        } else if (currentNote != null) {
            showLoading();
            presenter.reorderNote(currentNote.getId(), groupId);
        } else {
            dialog.dismiss();
            return;
        }
        // Closed after the request is sent; the matching result callback hides the loading
        // indicator.
        dialog.dismiss();
    }

    /**
     * Accepts 1 to 10 characters and then passes the text to presenter.loadNotes; too long or
     * empty input keeps the dialog open.
     */
    private void onCreateGroupConfirm(QMUIDialog.EditTextDialogBuilder builder, QMUIDialog dialog, int index) {
        CharSequence text = builder.getEditText().getText();
        if (text != null && text.length() > 0) {
            if (text.length() > 10) {
                showToast("笔记分组名称过长");
                return;
            }
            showLoading();
            // The dialog is dismissed only after the request is sent, so rejected input never
            // closes it.
            presenter.loadNotes(text.toString());
            dialog.dismiss();
        } else {
            showToast("请输入分组名称");
        }
    }

    /**
     * Sends the whole current selection; showBatchDeleteSuccess later leaves delete mode, which
     * empties it.
     */
    private void onBatchDeleteConfirm(QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoading("删除中...");
        presenter.deleteNotes(selectedNotes);
    }

    /**
     * Dispatches adapter row events by type: 31 and 25 carry a NoteGroup, and 26, 27 and 28 carry
     * a Note.
     */
    @Override
    public void onViewEvent(int type, Object object, int position, View itemView) {
        if (type == 31) {
            // 重命名分组
            showRenameGroupDialog((NoteGroup) object);
        } else if (type == 25) {
            // 选中分组
            NoteGroup selectedGroup = (NoteGroup) object;
            // Reselecting the current group only closes the drawer; a different group is saved to
            // PrefsStore, shown in the title and reloaded.
            if (selectedGroup.getId() != selectedGroupId) {
                titleView.setText(selectedGroup.getName());
                selectedGroupId = selectedGroup.getId();
                PrefsStore.putDefaultInt("key_selected_note_group_id", selectedGroup.getId());
                mEmptyView.show(true);
                mRefreshLayout.startRefresh();
            }
            mRootDrawerLayout.closeDrawer(mDrawerContainer);
        } else if (type == 26) {
            // 绑定笔记条目背景
            Note note = (Note) object;
            // Outside delete mode every card gets the plain background; inside it, the card is
            // highlighted only when the note is in selectedNotes.
            if (!deleteMode) {
                itemView.setBackgroundResource(R.drawable.rect_card);
            } else {
                itemView.setBackgroundResource(selectedNotes.contains(note) ? R.drawable.rect_card_active : R.drawable.rect_card);
            }
        } else if (type == 27) {
            // 点击笔记
            Note note = (Note) object;
            if (!deleteMode) {
                NoteActivity.startForNote(this, note.getId());
            } else {
                // Toggles the note in the selection and repaints only this row, based on its state
                // before the toggle.
                boolean isSelected = selectedNotes.contains(note);
                itemView.setBackgroundResource(!isSelected ? R.drawable.rect_card_active : R.drawable.rect_card);
                if (isSelected) {
                    selectedNotes.remove(note);
                } else {
                    selectedNotes.add(note);
                }
                mDeleteModeTitleView.setText(selectedNotes.size() == 0 ? "请选择删除项" : String.format("已选择%d项", selectedNotes.size()));
                // The select-all icon follows the counts, e.g. 3 of 3 loaded notes selected turns
                // it on and 2 of 3 turns it off.
                mSelectAllView.setSelected(selectedNotes.size() == notes.size());
            }
        } else if (type == 28) {
            // 进入删除模式
            if (!deleteMode) {
                // setDeleteMode empties the selection, so the pressed note is added after it and
                // becomes the first selected item.
                setDeleteMode(true);
                Note note = (Note) object;
                itemView.setBackgroundResource(R.drawable.rect_card_active);
                selectedNotes.add(note);
                mDeleteModeTitleView.setText(String.format("已选择%d项", selectedNotes.size()));
            }
        }
    }

    /**
     * Note changes made on other screens arrive on the main thread and trigger a full reload of
     * the current filter.
     */
    @Subscribe(tags = {@Tag("tag_note_save_success")}, thread = EventThread.MAIN_THREAD)
    public void onNoteSaveSuccess(Integer id) {
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Subscribe(tags = {@Tag("tag_note_update_success")}, thread = EventThread.MAIN_THREAD)
    public void onNoteUpdateSuccess(Integer id) {
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    @Subscribe(tags = {@Tag("tag_note_delete_success")}, thread = EventThread.MAIN_THREAD)
    public void onNoteDeleteSuccess(Integer id) {
        mEmptyView.show(true);
        mRefreshLayout.startRefresh();
    }

    /**
     * A group added elsewhere refreshes only the drawer list and title; the notes are not
     * reloaded.
     */
    @Subscribe(tags = {@Tag("tag_add_note_group_success")}, thread = EventThread.MAIN_THREAD)
    public void onAddNoteGroupSuccess(NoteGroup noteGroup) {
        presenter.loadGroups();
    }

    /**
     * Unregistering here pairs with the registration in initViews, so bus events stop reaching
     * this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
