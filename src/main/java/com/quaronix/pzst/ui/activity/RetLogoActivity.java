/*
 * Shows detected logos as a horizontal list that pages one item at a time, with a page indicator,
 * inside a bottom sheet that peeks at a quarter of the screen. It follows the same presenter chain
 * as the other result screens: afterInit compresses through LogoPresenter, showFile requests
 * recognition, and showLogos either fills the list or shows a one-button dialog that exits. It
 * offers no sharing or posting, back press keeps the superclass handling, and onViewEvent ignores
 * every item event.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.LogoDto;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.LogoPresenter;
import com.quaronix.pzst.presenter.view.LogoImageView;
import com.quaronix.pzst.ui.decoration.PageIndicatorDecoration;
import com.quaronix.pzst.ui.itemview.RetLogoItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RetLogoActivity extends BaseBottomSlideActivity implements LogoImageView, ViewEventListener {
    /**
     * Compared against requestCode in onActivityResult: result code 1 falls through to a possible
     * re-run, and result code 2 exits.
     */
    private static final int REQUEST_EDIT = 1;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Backing list for the adapter; showLogos replaces its contents on each successful result.
     */
    private List<LogoDto> items = new ArrayList<>();
    private String sourceImagePath;
    private RecyclerMultiAdapter adapter;
    private LogoPresenter presenter;
    private File sourceImage;
    /**
     * Set only by the requestCode 8 / resultCode 7 branch and never reset, so every later
     * fall-through result re-runs recognition.
     */
    private boolean imageEdited = false;

    /**
     * Kept in a field so the instance passed to addBottomSheetCallback() in setupBottomSheet is the same one passed to
     * removeBottomSheetCallback() in onDestroy.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback5 = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }
    };

    public static void start(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, RetLogoActivity.class);
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ret_logo;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        showLoading("识别中");
        presenter.compressImage(this, sourceImagePath);
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new LogoPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        RxBus.get().register(this);
        super.initViews();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // A horizontal list plus PagerSnapHelper settles on one item after each fling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);

        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setNestedScrollingEnabled(false);
        // Binds each LogoDto to a RetLogoItemView and routes that view's events to onViewEvent.
        adapter = SmartAdapter.items(items)
                .map(LogoDto.class, RetLogoItemView.class)
                .listener(this)
                .into(mRecyclerView);
        // Added after the adapter is attached, so the indicator is drawn over the paged list.
        mRecyclerView.addItemDecoration(new PageIndicatorDecoration());
    }

    @Override
    public void showFile(File file) {
        sourceImage = file;
        // Passes false on this first pass; onActivityResult passes true on re-runs.
        presenter.recognize(sourceImage.getAbsolutePath(), false);
    }

    @Override
    public void showLogos(DataRet<List<LogoDto>> ret) {
        dismissLoadingDialog();
        String msg = null;
        boolean success = false;
        // Error code 0 with a non-empty list counts as success. A null or empty list and any
        // nonzero code each set their own message.
        if (ret.getError_code() == 0) {
            List<LogoDto> result = ret.getResult();
            if (result != null && result.size() > 0) {
                success = true;
                // Clearing first means a re-run shows only its own logos.
                items.clear();
                items.addAll(result);
                adapter.setItems(items);
            } else {
                msg = "未识别到Logo内容";
            }
        } else {
            msg = "识别出错";
        }
        if (!success)
            showMessage("提示", msg);
    }

    @Override
    public void showLogoError(Throwable e) {
        // Only the loading dialog is closed; no message is shown.
        dismissLoadingDialog();
    }

    @Override
    public void showFileError(Throwable e) {
        dismissLoadingDialog();
        showToast("compress error");
    }

    @Override
    public void showServerLogId(int logId) {
        // The log id is ignored. Each call posts "add_log_success" on the bus.
        RxBus.get().post("add_log_success", "event");
    }

    @Override
    public void onViewEvent(int eventCode, Object data, int position, View view) {
    }

    @Override
    protected void setupBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Peek height is a quarter of QMUIDisplayHelper.getScreenHeight(this), truncated. For example, 1921 / 4 = 480.
        int peekHeight = QMUIDisplayHelper.getScreenHeight(this) / 4;
        bottomSheetBehavior.setPeekHeight(peekHeight, true);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // (8,7) and (REQUEST_EDIT,1) fall through to a re-run that happens only when imageEdited
        // is set; (8,8) and (REQUEST_EDIT,2) exit; every other pair returns.
        if (requestCode == 8 && resultCode == 7) {
            imageEdited = true;
        } else if (requestCode == 8 && resultCode == 8) {
            exitWithAnimation();
            return;
        } else if (requestCode == REQUEST_EDIT && resultCode == 1) {
        } else if (requestCode == REQUEST_EDIT && resultCode == 2) {
            exitWithAnimation();
            return;
        } else {
            return;
        }
        if (!imageEdited)
            return;
        // Closed again in showLogos or showLogoError.
        showLoadingDialog();
        presenter.recognize(sourceImage.getAbsolutePath(), true);
    }

    private void onDialogConfirm(QMUIDialog dialog, int index) {
        // The only action of the failure dialog, so acknowledging a failed recognition closes the
        // screen.
        exitWithAnimation();
        dialog.dismiss();
    }

    private void showMessage(String title, String msg) {
        QMUIDialog.MessageDialogBuilder builder1 = new QMUIDialog.MessageDialogBuilder(RetLogoActivity.this);
        builder1.setTitle(title);
        builder1.setMessage(msg)
                .addAction("确定", this::onDialogConfirm)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Removes the same callback instance that setupBottomSheet added.
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback5);
    }
}
