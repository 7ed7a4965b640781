/*
 * Shows car recognition results for one image inside a bottom sheet. The source path comes in
 * through the intent and the presenter compresses it. The returned file is then recognized, and
 * the results fill a horizontal paged list whose adapter is built over carList. Those callbacks
 * set hasResult, imageFile and needsRefresh, which back handling, the share dialog and
 * onActivityResult read later. Those later paths therefore assume the file, and for sharing a
 * non-empty list, already exist. Item views raise events 41 and 42, which load a result image or
 * open the share screen.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.bd.base.Baike;
import com.quaronix.pzst.bean.dto.bd.image.CarDto;
import com.quaronix.pzst.bean.dto.bd.image.CarRet;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.CarPresenter;
import com.quaronix.pzst.presenter.view.CarImageView;
import com.quaronix.pzst.ui.decoration.PageIndicatorDecoration;
import com.quaronix.pzst.ui.itemview.RetCarItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives presenter callbacks through CarImageView and item events through ViewEventListener; the
 * same instance is also registered with RxBus in initViews.
 */
public class RetCarActivity extends BaseBottomSlideActivity implements CarImageView, ViewEventListener {

    @BindView(R.id.rv_car)
    RecyclerView mRecyclerView;

    private CarPresenter presenter;
    /**
     * Set in showFile; sharing, item image loading and re-recognition all call getAbsolutePath on
     * it without a null check, so they rely on showFile having run.
     */
    private File imageFile;
    private RecyclerMultiAdapter adapter;
    /**
     * This is the adapter's backing list. showCars replaces its contents, and sharing reads index 0 as the
     * top match.
     */
    private List<CarDto> carList = new ArrayList<>();
    /**
     * Becomes true only after showCars stores a non-empty list; it decides whether back asks to
     * share, and nothing here resets it.
     */
    private boolean hasResult = false;
    /**
     * Set by an 8/7 result and never cleared here, so once set, every later 1/1 result re-runs
     * recognition.
     */
    private boolean needsRefresh = false;

    /**
     * Neither back nor an outside touch can cancel the dialog, so the user must pick an action,
     * and both actions leave the page.
     */
    private void showSaveDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("是否分享这个汽车，让更多人知道并帮您鉴定?")
                .addAction("取消", this::onCancelShare)
                .addAction("确定", this::onConfirmShare)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    private void setupRecycler() {
        // Horizontal layout plus PagerSnapHelper makes each swipe settle on exactly one result
        // card.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is built over carList itself; each CarDto is drawn by RetCarItemView, and
        // that view's events arrive in onViewEvent.
        adapter = SmartAdapter.items(carList)
                .map(CarDto.class, RetCarItemView.class)
                .listener(this)
                .into(mRecyclerView);
        mRecyclerView.addItemDecoration(new PageIndicatorDecoration());
    }

    /**
     * Used for the no-car and failure cases; its only button closes the page, so those outcomes
     * never leave an empty result screen open.
     */
    private void showDialog(String title, String message) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .addAction("确定", this::dismissAndExit)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    private void dismissAndExit(QMUIDialog dialog, int index) {
        exitWithAnimation();
        dialog.dismiss();
    }

    private void onCancelShare(QMUIDialog dialog, int index) {
        dialog.dismiss();
        exitWithAnimation();
    }

    private void onConfirmShare(QMUIDialog dialog, int index) {
        // Only showSaveDialog reaches this, and handleBack shows that dialog only when hasResult
        // is true, so carList.get(0) exists and imageFile is set; the title combines the top
        // match's name with its score formatted by AppHelper.formatDecimal.
        Post post = new Post();
        Integer topicId = AppConstants.typeEleven;
        post.setTopicId(topicId);
        post.setTopicIds(AppHelper.joinIds(topicId));
        post.setCover(imageFile.getAbsolutePath());
        post.setTitle(String.format("这车是叫 %s吗? 识别准确率 %s",
                carList.get(0).getName(),
                AppHelper.formatDecimal(carList.get(0).getScore())));
        PostPubActivity.launch(this, post);
        dialog.dismiss();
        exitWithAnimation();
    }

    private void handleBack() {
        if (hasResult) {
            showSaveDialog();
        } else {
            exitWithAnimation();
        }
    }

    private String sourceImagePath;

    /**
     * The extra key must match the one readArguments reads; the context only builds the Intent,
     * and ActivityUtils performs the launch.
     */
    public static void start(Context context, String imagePath) {
        Intent starter = new Intent(context, RetCarActivity.class);
        starter.putExtra("extra_key_source_image_path", imagePath);
        com.blankj.utilcode.util.ActivityUtils.startActivity(starter);
    }

    @Override
    public void showFileError(Throwable throwable) {
        dismissLoadingDialog();
        showToast("compress error");
    }

    @Override
    public void showServerLogId(int logId) {
        // Notifies RxBus subscribers of the tag "add_log_success" with the string "event"; logId
        // itself is not sent.
        RxBus.get().post("add_log_success", "event");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recognize_car;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    /**
     * Recognition has two steps: compressImage delivers a file to showFile, which calls
     * recognizeCar. showCars or showCarError then dismisses the loading shown here.
     */
    @Override
    protected void afterInit() {
        super.afterInit();
        showLoading("识别中");

        presenter.compressImage(this, sourceImagePath);
    }

    @Override
    protected BasePresenter createSubscriber() {
        // presenter is assigned only here, and afterInit, showFile and onActivityResult all call
        // it.
        presenter = new CarPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        // Registered before super.initViews and unregistered in onDestroy.
        RxBus.get().register(this);
        super.initViews();
        setupRecycler();
    }

    @Override
    public void showFile(File file) {
        // Stored before recognizing so later sharing and re-recognition can reuse the same
        // compressed file; this first pass passes false, while onActivityResult passes true.
        imageFile = file;
        presenter.recognizeCar(imageFile.getAbsolutePath(), false);
    }

    @Override
    public void showCars(CarRet ret) {
        dismissLoadingDialog();
        // Only error_code 0 counts as success; any other value shows the failure dialog, which
        // closes the page.
        if (ret.getError_code() == 0) {
            List<CarDto> cars = ret.getResult();
            if (cars != null && cars.size() > 0) {
                // Only the first entry is checked: if the top match is named 非车类, the image counts
                // as having no car, carList stays unchanged and hasResult stays false.
                if (cars.get(0).getName().equals("非车类")) {
                    showDialog("提示", "当前图片中未识别到汽车");
                    return;
                }
                hasResult = true;
                // Clearing and refilling keeps the same list instance the adapter was created with
                // before setItems refreshes it.
                carList.clear();
                carList.addAll(cars);
                adapter.setItems(carList);
            } else {
                showDialog("提示", "当前图片中未识别到汽车");
            }
        } else {
            showDialog("提示", "很抱歉，识别汽车失败");
        }
    }

    @Override
    public void showCarError(Throwable throwable) {
        // Only the loading is dismissed: no dialog appears, hasResult stays false, and back then
        // exits directly.
        dismissLoadingDialog();
    }

    /**
     * Both callbacks are empty; the field is kept so onDestroy can remove the same instance
     * setupBottomSheet added.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback2 = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    @Override
    protected void setupBottomSheet() {
        // 4 is BottomSheetBehavior's collapsed state, so the sheet opens at its peek height.
        bottomSheetBehavior.setState(4);
        // Integer math multiplies before dividing: a 2001 px screen gives 6003 / 4 = 1500 px of
        // peek height.
        int peekHeight = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenHeight(this) * 3 / 4;
        bottomSheetBehavior.setPeekHeight(peekHeight, true);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8/7 触发重新识别，8/8 与 1/2 关闭页面，1/1 仅在已标记时重新识别
        if (requestCode == 8 && resultCode == 7) {
            // With no return, this branch falls through to the re-recognition below, so 8/7 both
            // sets the flag and refreshes at once.
            needsRefresh = true;
        } else if (requestCode == 8 && resultCode == 8) {
            exitWithAnimation();
            return;
        } else if (requestCode != 1 || resultCode != 1) {
            // Reached by every pair other than 8/7, 8/8 and 1/1; for example 1/3 returns here with
            // nothing done, and only 1/2 goes on to exit.
            if (requestCode != 1 || resultCode != 2) {
                return;
            }
            exitWithAnimation();
            return;
        } else if (!needsRefresh) {
            return;
        }
        // Re-recognizes the stored file with true; the result returns through showCars, which
        // replaces the list.
        showLoading();
        presenter.recognizeCar(imageFile.getAbsolutePath(), true);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // The callback is removed after super.onDestroy, matching the addBottomSheetCallback in
        // setupBottomSheet.
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback2);
    }

    @Override
    public void onViewEvent(int action, Object value, int position, View view) {
        // Action 41 gives the item view's ImageView, and the image URL comes from
        // Baike.getImageUrl with the car's baike info and the compressed file path; other action
        // values are ignored.
        if (action == 41) {
            CarDto car = (CarDto) value;
            ImageLoader.load(this, Baike.getImageUrl(car.getBaike_info(), imageFile.getAbsolutePath()), (ImageView) view);
        } else if (action == 42) {
            CarDto car = (CarDto) value;
            // Avatar and username are added only for a logged-in account; otherwise the share
            // carries just the image and text.
            ShareVo shareVo = new ShareVo(2);
            shareVo.setImage(Baike.getImageUrl(car.getBaike_info(), imageFile.getAbsolutePath()));
            if (AccountPrefs.getInstance().isLoggedIn()) {
                shareVo.setAvatar(AccountPrefs.getInstance().getAvatar());
                shareVo.setUsername(AccountPrefs.getInstance().getUsername());
            }
            String desc = Baike.getDesc(car.getBaike_info());
            // The share text is the baike description when it is non-blank, and otherwise "快来看 "
            // followed by the car name.
            shareVo.setText(StringUtils.isTrimEmpty(desc) ? String.format("快来看 %s", car.getName()) : desc);
            ShareActivity.start(this, shareVo);
        }
    }
}
