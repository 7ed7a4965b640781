/*
 * Shows recognition results for one image as a two-column grid inside a bottom sheet, and offers
 * to turn them into a post. Presenter callbacks drive the flow: afterInit asks
 * GeneralImagePresenter to compress the image path from the start() extra, showFile stores the
 * compressed file and requests recognition, and showGenerals either fills the grid or shows a
 * one-button dialog. presenter is assigned only in createSubscriber, so afterInit relies on that
 * having run first. sourceImage stays null until showFile runs, yet the item events,
 * onActivityResult and publishPost all read it.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.bd.base.Baike;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.GeneralDto;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.GeneralImagePresenter;
import com.quaronix.pzst.presenter.view.GeneralImageView;
import com.quaronix.pzst.ui.itemview.RetGeneralItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers with RxBus in initViews and unregisters in onDestroy; its only bus post comes from
 * showServerLogId.
 */
public class RetGeneralActivity extends BaseBottomSlideActivity implements GeneralImageView, ViewEventListener {
    /**
     * Compared against requestCode in onActivityResult. Result code 1 leads to a re-recognition
     * only when imageEdited is already set, and result code 2 closes the screen.
     */
    private static final int REQUEST_EDIT = 1;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter. showGenerals replaces its contents, and publishPost
     * reads element 0 for the post title.
     */
    private List<GeneralDto> items = new ArrayList<>();
    private String sourceImagePath;
    private RecyclerMultiAdapter adapter;
    private GeneralImagePresenter presenter;
    private File sourceImage;

    /**
     * Set only by the requestCode 8 / resultCode 7 branch and never reset, so once set, any later
     * fall-through result re-runs recognition.
     */
    private boolean imageEdited = false;
    /**
     * Becomes true after the first non-empty recognition and is never cleared. handleBack uses it
     * to choose between the share dialog and a plain exit.
     */
    private boolean hasResult = false;
    /**
     * Kept in a field so the instance passed to addBottomSheetCallback() in setupBottomSheet is the same one passed to
     * removeBottomSheetCallback() in onDestroy.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback4 = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }
    };

    /**
     * Stores the path under the same extra key that readArguments reads back.
     */
    public static void start(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, RetGeneralActivity.class);
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ret_general;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The loading dialog opened here is closed by showGenerals, showGeneralError or
        // showFileError.
        showLoading("识别中");
        presenter.compressImage(this, sourceImagePath);
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new GeneralImagePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        // Registered before super.initViews(); the matching unregister is in onDestroy.
        RxBus.get().register(this);
        super.initViews();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Turning off nested scrolling keeps the grid out of nested scrolling with its parent.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Binds each GeneralDto to a RetGeneralItemView and routes that view's events to
        // onViewEvent.
        adapter = SmartAdapter.items(items)
                .map(GeneralDto.class, RetGeneralItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    public void showFile(File file) {
        sourceImage = file;
        // Passes false on this first pass; onActivityResult passes true when it re-runs
        // recognition.
        presenter.recognize(sourceImage.getAbsolutePath(), false);
    }

    @Override
    public void showGenerals(DataRet<List<GeneralDto>> ret) {
        // Error code 0 with a non-empty list counts as success. Error code 0 with a null or empty
        // list, and any nonzero code, each set their own message.
        dismissLoadingDialog();
        String msg = null;
        boolean success = false;
        if (ret.getError_code() == 0) {
            List<GeneralDto> result = ret.getResult();
            if (result != null && result.size() > 0) {
                hasResult = true;
                success = true;
                // Results replace the earlier items, so a later recognition shows only its own
                // items.
                items.clear();
                items.addAll(result);
                adapter.setItems(items);
            } else {
                msg = "未识别到图片内容";
            }
        } else {
            msg = "识别出错";
        }
        // msg is non-null here, because every branch that leaves success false also sets it.
        if (!success)
            showMessage("提示", msg);
    }

    @Override
    public void showGeneralError(Throwable e) {
        // Only the loading dialog is closed and no message appears, so any items shown before stay
        // on screen.
        dismissLoadingDialog();
    }

    @Override
    public void showFileError(Throwable e) {
        dismissLoadingDialog();
        showToast("compress error");
    }

    @Override
    public void showServerLogId(int logId) {
        // The log id is ignored. Each call just posts "add_log_success" on the bus.
        RxBus.get().post("add_log_success", "event");
    }

    @Override
    public void onViewEvent(int eventCode, Object data, int position, View view) {
        // Codes other than 10 and 37 are ignored. Both handled codes read sourceImage, so they
        // depend on showFile having run.
        switch (eventCode) {
            // load the item's image into the clicked view
            case 10: {
                GeneralDto item = (GeneralDto) data;
                ImageLoader.load(this,
                        Baike.getImageUrl(item.getBaike_info(), sourceImage.getAbsolutePath()),
                        (ImageView) view);
            }
            break;
            // share the item
            case 37: {
                GeneralDto item = (GeneralDto) data;

                ShareVo shareVo = new ShareVo(2);
                shareVo.setImage(Baike.getImageUrl(item.getBaike_info(), sourceImage.getAbsolutePath()));
                // Avatar and username are added only for a logged-in account; otherwise those
                // ShareVo fields stay unset.
                if (AccountPrefs.getInstance().isLoggedIn()) {
                    shareVo.setAvatar(AccountPrefs.getInstance().getAvatar());
                    shareVo.setUsername(AccountPrefs.getInstance().getUsername());
                }
                String desc = Baike.getDesc(item.getBaike_info());
                // Uses "快来看 <keyword>" when StringUtils.isTrimEmpty returns true for desc. For keyword "rose" the
                // text becomes "快来看 rose".
                shareVo.setText(StringUtils.isTrimEmpty(desc) ? String.format("快来看 %s", item.getKeyword()) : desc);
                ShareActivity.start(this, shareVo);
            }
            break;
        }
    }

    @Override
    protected void setupBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Multiplies before dividing, and integer division truncates: a 1921-pixel screen gives
        // 3842 / 3 = 1280.
        int peekHeight = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenHeight(this) * 2 / 3;
        bottomSheetBehavior.setPeekHeight(peekHeight, true);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only four (requestCode, resultCode) pairs are handled. (8,7) marks the image edited;
        // (8,8) and (REQUEST_EDIT,2) close the screen; (REQUEST_EDIT,1) falls through; every other
        // pair returns. Both fall-through pairs re-run recognition with true, but only when
        // imageEdited is set.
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
        // Closed again in showGenerals or showGeneralError.
        showLoadingDialog();
        presenter.recognize(sourceImage.getAbsolutePath(), true);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // Without a result, back exits directly; with one, the exit happens through one of the
        // dialog's actions.
        if (hasResult) {
            showShareDialog();
        } else {
            exitWithAnimation();
        }
    }

    private void showShareDialog() {
        // The dialog is neither cancelable nor dismissed by an outside touch, so the user must
        // pick an action, and both actions end by exiting.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(RetGeneralActivity.this);
        builder.setTitle("提示");
        builder.setMessage("是否分享识别结果，让更多人知道并帮您鉴定?")
                .addAction("取消", this::onDialogCancel)
                .addAction("确定", this::publishPost)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    private void publishPost(QMUIDialog dialog, int index) {
        // items.get(0) is safe here. The dialog opens only when hasResult is true, which is set
        // alongside a non-empty items list, and failed later calls never clear items.
        Post post = new Post();
        post.setTopicId(AppConstants.typeEight);
        post.setTopicIds(AppHelper.joinIds(AppConstants.typeEight));
        post.setCover(sourceImage.getAbsolutePath());
        post.setTitle(String.format("随手拍了一下，说这个是 %s,识别准确率 %s", items.get(0).getKeyword(), AppHelper.formatDecimal(items.get(0).getScore())));
        // Launches the post screen before dismissing the dialog and exiting this one.
        PostPubActivity.launch(RetGeneralActivity.this, post);
        dialog.dismiss();
        exitWithAnimation();
    }

    private void onDialogConfirm(QMUIDialog dialog, int index) {
        // The only action of the showMessage dialog, so confirming any failure message closes the
        // screen.
        exitWithAnimation();
        dialog.dismiss();
    }

    private void onDialogCancel(QMUIDialog dialog, int index) {
        dialog.dismiss();
        exitWithAnimation();
    }

    private void showMessage(String title, String msg) {
        // Offers a single action that exits, so a failed recognition ends this screen once
        // acknowledged.
        QMUIDialog.MessageDialogBuilder builder1 = new QMUIDialog.MessageDialogBuilder(RetGeneralActivity.this);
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
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback4);
    }
}
