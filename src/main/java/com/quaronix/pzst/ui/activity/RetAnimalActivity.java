/*
 * A screen that recognizes animals in a photo and lists the results. The image path comes in
 * through the intent and is compressed by AnimalPresenter. showFile then starts the recognition
 * request, and showAnimals puts the results into a horizontal, page-snapping list inside a bottom
 * sheet. Crop and edit results coming back through onActivityResult re-run recognition on the same
 * file. Pressing back after a successful result offers to publish it as a post. On every other
 * exit path the screen closes.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.bd.base.Baike;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.AnimalDto;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.AnimalPresenter;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.view.AnimalImageView;
import com.quaronix.pzst.ui.decoration.PageIndicatorDecoration;
import com.quaronix.pzst.ui.itemview.RetAnimalItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RetAnimalActivity extends BaseBottomSlideActivity implements AnimalImageView, ViewEventListener {
    /**
     * Backing list shared by the adapter and onShareConfirm. showAnimals replaces its contents
     * with each accepted result set.
     */
    private List<AnimalDto> items = new ArrayList<>();
    private RecyclerMultiAdapter adapter;
    private AnimalPresenter presenter;
    private String imagePath;
    /**
     * Set only when showAnimals accepts a result list. It decides whether back press offers the
     * share dialog, and it guarantees items is non-empty when onShareConfirm reads entry 0.
     */
    private boolean hasResult = false;
    @BindView(R.id.image_list)
    RecyclerView mRecyclerView;

    /**
     * Set by showFile from the compressed image. Reloads, item images, share images and the post
     * cover all read this file's path.
     */
    private File imageFile;
    /**
     * Becomes true on request 8 with result 7. A later request 1 with result 1 re-runs recognition
     * only when this flag is set.
     */
    private boolean hasCropped = false;

    /**
     * The path travels under the same extra key that readArguments reads back, so the two must
     * stay in step.
     */
    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, RetAnimalActivity.class);
        intent.putExtra("extra_key_source_image_path", imagePath);

        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ret_animal;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        imagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // The loading dialog stays up until one of showAnimals, showAnimalError or showFileError
        // dismisses it.
        showLoading("识别中");
        // The presenter field is assigned in createSubscriber, so afterInit relies on that having
        // run first.
        presenter.compressImage(this, imagePath);
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new AnimalPresenter();
        presenter.attachView(this);
        return presenter;
    }


    @Override
    protected void initViews() {
        RxBus.get().register(this);

        super.initViews();
        initRecyclerView();
    }

    @Override
    public void showFile(File file) {
        imageFile = file;
        presenter.loadAnimal(imageFile.getAbsolutePath(), false);
    }

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }
    };

    @Override
    protected void setupBottomSheet() {
        // State 4 is BottomSheetBehavior's collapsed state, so the sheet opens at its peek height.
        bottomSheetBehavior.setState(4);
        int h = QMUIDisplayHelper.getScreenHeight(this);
        // Peek is three quarters of the screen; for example, a 1920 px screen gives 1440 px.
        bottomSheetBehavior.setPeekHeight(h * 3 / 4, true);
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
    }

    /**
     * Horizontal layout plus PagerSnapHelper makes each result snap into place as one full page,
     * and the decoration draws the page indicator.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Every AnimalDto is rendered by RetAnimalItemView, and its view events come back to
        // onViewEvent through this activity.
        adapter = SmartAdapter.items(items)
                .map(AnimalDto.class, RetAnimalItemView.class)
                .listener(this)
                .into(mRecyclerView);

        PageIndicatorDecoration decoration = new PageIndicatorDecoration();

        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void showAnimals(DataRet<List<AnimalDto>> dataRet) {
        // The dialog is dismissed before any branch so it never stays up behind the alerts.
        dismissLoadingDialog();
        if (dataRet.getError_code() == 0) {
            List<AnimalDto> animals = dataRet.getResult();
            if (animals != null && animals.size() > 0) {
                // A single result named "非动物" counts as no animal. It gets the same alert as an
                // empty list, and hasResult stays false.
                if (animals.size() == 1 && animals.get(0).getName().equals("非动物")) {
                    showAlert("提示", "当前图片中未识别到动物");
                } else {
                    hasResult = true;

                    // Results replace the earlier ones, so a reload after cropping shows only its
                    // own results.
                    items.clear();
                    items.addAll(animals);
                    adapter.setItems(items);
                }
            } else {
                showAlert("提示", "当前图片中未识别到动物");
            }
        } else {
            showAlert("提示", "很抱歉，识别动物失败");
        }
    }

    @Override
    public void showAnimalError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void showServerLogId(int logId) {
        // Only an event tagged "add_log_success" is posted; the logId itself is not sent.
        RxBus.get().post("add_log_success", "event");
    }

    @Override
    public void showFileError(Throwable e) {
        dismissLoadingDialog();
        showToast("compress error");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && resultCode == 7) {
            hasCropped = true;
        } else if (requestCode == 8 && resultCode == 8) {
            exitWithAnimation();
            return;
        } else if (requestCode == 1 && resultCode == 1) {
            if (!hasCropped) {
                return;
            }
        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
            return;
        } else {
            return;
        }

        showLoading();
        // This reuses the file set by showFile, and the true flag separates a reload from the
        // first request.
        presenter.loadAnimal(imageFile.getAbsolutePath(), true);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);

        bottomSheetBehavior.removeBottomSheetCallback(sheetCallback);
    }

    @Override
    public void onViewEvent(int i, Object o, int position, View view) {
        // Event 24 asks for the item's image: the URL built by Baike.getImageUrl from the baike
        // info and the local file path is loaded into the passed ImageView.
        if (i == 24) {
            final AnimalDto animal = (AnimalDto) o;
            ImageView imageView = (ImageView) view;
            ImageLoader.load(this, Baike.getImageUrl(animal.getBaike_info(), imageFile.getAbsolutePath()), imageView);
        } else if (i == 38) {
            final AnimalDto animal = (AnimalDto) o;
            // Event 38 builds a share of type 2 with the same image URL, and adds the avatar and
            // username only when logged in.
            ShareVo shareVo = new ShareVo(2);
            shareVo.setImage(Baike.getImageUrl(animal.getBaike_info(), imageFile.getAbsolutePath()));
            if (AccountPrefs.getInstance().isLoggedIn()) {
                shareVo.setAvatar(AccountPrefs.getInstance().getAvatar());
                shareVo.setUsername(AccountPrefs.getInstance().getUsername());
            }
            String desc = Baike.getDesc(animal.getBaike_info());
            // When StringUtils.isTrimEmpty(desc) holds, the share text falls back to "快来看 " followed by the animal
            // name.
            desc = StringUtils.isTrimEmpty(desc) ? String.format("快来看 %s", animal.getName()) : desc;
            shareVo.setText(desc);
            ShareActivity.start(RetAnimalActivity.this, shareVo);
        }
    }

    /**
     * With a result, back press asks whether to share; both dialog actions then close the screen.
     */
    private void handleBackPress() {
        if (hasResult) {
            showShareDialog();
        } else {
            exitWithAnimation();
        }
    }

    /**
     * This is the only action on the non-cancelable alert, so dismissing the alert always closes
     * the screen.
     */
    private void onAlertConfirmed(QMUIDialog dialog, int index) {
        exitWithAnimation();
        dialog.dismiss();
    }

    private void showAlert(String title, String des) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(des)
                .addAction("确定",
                        (dialog, index) -> onAlertConfirmed(dialog, index))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    private void onShareConfirm(QMUIDialog dialog, int index) {
        Post post = new Post();

        post.setTopicId(AppConstants.typeTen);
        post.setTopicIds(AppHelper.joinIds(AppConstants.typeTen));
        post.setCover(imageFile.getAbsolutePath());
        // The title uses the top result's name and its score formatted by AppHelper.formatDecimal.
        // hasResult guarantees that entry 0 exists.
        post.setTitle(String.format("在路上看到这个动物，识别结果是 %s,识别准确率 %s", items.get(0).getName(), AppHelper.formatDecimal(items.get(0).getScore())));

        // The post is launched before this screen exits, so the publishing screen opens on top as
        // this one closes.
        PostPubActivity.launch(RetAnimalActivity.this, post);

        dialog.dismiss();
        exitWithAnimation();
    }

    private void onShareCancel(QMUIDialog dialog, int index) {
        dialog.dismiss();
        exitWithAnimation();
    }

    private void showShareDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("是否分享这个动物，让更多人知道并帮您鉴定?")
                .addAction("取消",
                        (dialog, index) -> onShareCancel(dialog, index))
                .addAction("确定",
                        (dialog, index) -> onShareConfirm(dialog, index))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }
}
