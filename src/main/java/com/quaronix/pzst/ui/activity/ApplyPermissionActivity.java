/*
 * Shows a bottom sheet listing the permissions a caller passes in, asks the system for the ones
 * still missing, and closes itself once all are granted. start packs the list into the intent, and
 * readArguments unpacks it and sets each item's granted flag before initViews binds the list to
 * the adapter. Request results, returns to the screen through onResume, and row taps all end in
 * refreshPermissions, which recomputes the flags, redraws the list and exits when nothing is
 * missing. Every exit goes through exitWithAnimation, which sets result code 3 for the caller.
 */
package com.quaronix.pzst.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.vo.PermissionVo;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.ui.itemview.PermissionItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplyPermissionActivity extends BaseBottomSlideActivity implements ViewEventListener {

    /**
     * A null or empty list starts nothing, so the caller gets no onActivityResult for that request
     * code. The cast requires the concrete list to be Serializable; any other list type throws
     * ClassCastException here.
     */
    public static void start(Activity context, int requestCode, List<PermissionVo> permissions) {
        if (permissions == null || permissions.size() == 0) return;
        Intent intent = new Intent(context, ApplyPermissionActivity.class);
        intent.putExtra("extra_key_data", (Serializable) permissions);
        // The sheet slides in from the bottom while the calling screen fades out.
        ActivityUtils.startActivityForResult(context, intent, requestCode,
                R.anim.anim_bottom_in,
                android.R.anim.fade_out);
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<PermissionVo> permissions;
    private LinearLayoutManager layoutManager;
    private RecyclerMultiAdapter adapter;

    /**
     * Giving the body its own click listener makes it take taps inside the sheet, so only taps on
     * rootContainer outside it reach clickRoot and close the screen.
     */
    @OnClick(R.id.container) void clickBody() {
    }

    /**
     * While any item is ungranted, the button requests the whole list again; once all are granted
     * it only closes the screen.
     */
    @OnClick(R.id.request) void clickRequest() {
        if (!AppHelper.isAllGranted(permissions)) {
            requestPermissions(permissions);
        } else {
            exitWithAnimation();
        }
    }

    @OnClick(R.id.rootContainer) void clickRoot() {
        exitWithAnimation();
    }

    /**
     * Mutates the items in place. Each permission string is expanded through
     * PermissionConstants.getPermissions, and the item counts as granted only when every
     * permission in that expansion is granted.
     */
    private void refreshGrantState() {
        for (int i = 0; i < permissions.size(); i++) {
            PermissionVo vo = permissions.get(i);
            vo.setGranted(PermissionUtils
                    .isGranted(PermissionConstants.getPermissions(vo.getPermission())));
        }
    }

    /**
     * All result paths meet here. It needs the adapter from setupRecyclerView, which is why
     * onResume checks adapter for null before calling it.
     */
    private void refreshPermissions() {
        refreshGrantState();
        adapter.setItems(permissions);
        if (AppHelper.isAllGranted(permissions)) {
            exitWithAnimation();
        }
    }

    /**
     * Wraps one item in its own list so that a row tap requests only that permission. The local
     * list hides the field of the same name.
     */
    private void requestPermission(PermissionVo vo) {
        List<PermissionVo> permissions = new ArrayList<>();
        permissions.add(vo);
        requestPermissions(permissions);
    }

    @SuppressLint("WrongConstant")
    private void requestPermissions(List<PermissionVo> permissions) {
        // Copies the raw permission strings in list order into the array the library takes.
        String[] permissionRequest = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            permissionRequest[i] = permissions.get(i).getPermission();
        }
        PermissionUtils request = PermissionUtils.permission(permissionRequest);
        // When the library decides a rationale is due, it waits for showRationale's dialog to
        // answer through ShouldRequest.
        request.rationale(this::showRationale);
        request.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                refreshPermissions();
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                // A permanently denied permission can no longer be prompted for, so the user is
                // offered the app settings page instead. The refresh still runs so the rows show
                // the current state, and onResume refreshes again on return from settings.
                if (!deniedForever.isEmpty()) {
                    showSettingsDialog();
                }
                refreshPermissions();
            }
        });
        // The library runs its prompt in its own UtilsTransActivity, and this gives that activity
        // the BaseTranslucentTheme.
        request.theme(activity -> activity.setTheme(R.style.BaseTranslucentTheme));
        // Must come last, after the rationale, callback and theme are set on the request.
        request.request();
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick an action. The first action opens
     * this app's details page in system settings.
     */
    private void showSettingsDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.apply_permission_title_denied)
                .setMessage(R.string.apply_permission_msg_denied)
                .addAction("去打开", (dialog, index) -> {
                    PermissionUtils.launchAppDetailsSettings();
                    dialog.dismiss();
                })
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    /**
     * Each action calls shouldRequest.again exactly once, with true or false, before it dismisses.
     * Because the dialog cannot be cancelled, the library always gets an answer.
     */
    private void showRationaleDialog(Context context, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(R.string.apply_permission_title_rationale)
                .setMessage(R.string.apply_permission_msg_rationale)
                .addAction("申请", (dialog, index) -> {
                    shouldRequest.again(true);
                    dialog.dismiss();
                })
                .addAction("取消", (dialog, index) -> {
                    shouldRequest.again(false);
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    /**
     * Maps each PermissionVo to a PermissionItemView and reports row events to onViewEvent. The
     * adapter holds the same list object that refreshGrantState changes.
     */
    private void setupRecyclerView(List<PermissionVo> permissions) {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = SmartAdapter.items(permissions)
                .map(PermissionVo.class, PermissionItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    /**
     * The library passes its own helper activity, so the rationale dialog is built on that
     * activity and shows above it.
     */
    private void showRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        showRationaleDialog(activity, shouldRequest);
    }

    @Override
    protected void exitWithAnimation() {
        // Result code 3 pairs with request code 4 in BaseCaptureActivity.onActivityResult. It is
        // set on every exit, granted or not, so the caller has to re-check the permissions itself.
        setResult(3);
        ActivityUtils.finishActivity(this, 0, R.anim.anim_bottom_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_permission;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // BaseActivity.onCreate calls this before setContentView, so the flags are already current
        // when the adapter first draws the rows.
        permissions = (List<PermissionVo>) getIntent()
                .getSerializableExtra("extra_key_data");
        refreshGrantState();
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupRecyclerView(permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, for example from settings or a system prompt. This
        // keeps the flags in step with changes made outside the app and closes the sheet once all
        // are granted.
        if (adapter != null) refreshPermissions();
    }

    @Override
    public void onViewEvent(int eventId, Object data, int position, View view) {
        switch (eventId) {
            // Only event id 1 is handled and other ids are ignored. A tap on a granted row does
            // nothing, while an ungranted row first re-expands the sheet and then requests that
            // single permission.
            case 1:
                PermissionVo vo = (PermissionVo) data;
                if (!vo.isGranted()) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    requestPermission(vo);
                }
                break;
        }
    }
}
