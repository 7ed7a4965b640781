/*
 * Shows the results of recognizing a plant in a photo, as a bottom sheet holding a horizontal,
 * one-page-per-swipe list. afterInit shows a loading dialog and asks the presenter to compress the
 * source image. The showFile callback stores the compressed file and requests recognition.
 * showFlowers then fills flowerList, which the adapter shares. Item views report taps through
 * onViewEvent, which loads images, looks up a plant, opens sharing or logs the results.
 * pendingAction and flowerList decide what post showFlowerName builds. With results present, back
 * asks whether to share before leaving.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.bd.base.Baike;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.FlowerDto;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.FlowerPresenter;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.view.FlowerImageView;
import com.quaronix.pzst.ui.decoration.PageIndicatorDecoration;
import com.quaronix.pzst.ui.itemview.RetFlowerItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RetFlowerActivity extends BaseBottomSlideActivity implements FlowerImageView, ViewEventListener {

    /**
     * The extra key must match the one readArguments reads; the activity is started through
     * ActivityUtils rather than through the given context.
     */
    public static void start(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, RetFlowerActivity.class);
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    /**
     * Assigned by RetFlowerActivity_ViewBinding.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Created in createSubscriber, which must happen before afterInit or any callback uses it.
     */
    private FlowerPresenter presenter;
    /**
     * Shared with the adapter; after a usable result it holds every recognized item plus one blank
     * FlowerDto, and index 0 is read as the top result.
     */
    private List<FlowerDto> flowerList = new ArrayList<>();
    private RecyclerMultiAdapter adapter;
    private String sourceImagePath;
    private LinearLayoutManager layoutManager;
    /**
     * 0 unless onViewEvent code 49 sets it to 1, which makes showFlowerName build the help-request
     * post under two topics instead of the result post.
     */
    private int pendingAction = 0;
    /**
     * Set by showFlowers only for a usable result; handleBack uses it to choose between the share
     * prompt and exiting at once.
     */
    private boolean hasResult;
    /**
     * Becomes true on request 8 / result 7; once true, onActivityResult re-recognizes imageFile
     * instead of recompressing the source image.
     */
    private boolean imageEdited = false;
    /**
     * Compressed image from showFile; null until then, yet read for covers and image fallbacks.
     */
    private File imageFile;

    /**
     * The dialog cannot be cancelled, so the user must pick one: cancel exits, confirm starts
     * logging the results for sharing.
     */
    private void showExitDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("是否分享识别结果，让更多人知道并帮您鉴定?")
                .addAction("取消", (dialog, which) -> {
                    onExitCancel(dialog, which);
                })
                .addAction("确定", (dialog, which) -> {
                    onShareConfirm(dialog, which);
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    private void handleBack() {
        if (hasResult) {
            showExitDialog();
        } else {
            exitWithAnimation();
        }
    }

    private void initRecyclerView(){
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper settles the list on one item per swipe.
        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Each FlowerDto is shown by RetFlowerItemView, and item events reach onViewEvent through
        // listener(this).
        adapter = SmartAdapter.items(flowerList)
                .map(FlowerDto.class, RetFlowerItemView.class)
                .listener(this)
                .into(mRecyclerView);
        mRecyclerView.addItemDecoration(new PageIndicatorDecoration());
    }

    /**
     * Reached only from showMessageDialog, so dismissing any error or empty-result message also
     * leaves the screen.
     */
    private void onAlertConfirm(QMUIDialog dialog, int index) {
        exitWithAnimation();
        dialog.dismiss();
    }

    private void onExitCancel(QMUIDialog dialog, int index) {
        dialog.dismiss();
        exitWithAnimation();
    }

    /**
     * Does not exit here; pendingAction is left as it is, so the result-style post is chosen
     * unless code 49 ran earlier.
     */
    private void onShareConfirm(QMUIDialog dialog, int index) {
        showLoading();
        presenter.addFlowerLog(flowerList);
        dialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ret_flower;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    @Override
    protected void afterInit() {
        // Recognition starts as soon as the screen is set up; the loading dialog stays until a
        // presenter callback dismisses it.
        super.afterInit();
        showLoading("识别中");
        presenter.compressImage(this, sourceImagePath);
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new FlowerPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
    }

    @Override
    protected void initViews() {
        // Registered before the base setup; the matching unregister is in onDestroy.
        RxBus.get().register(this);
        super.initViews();
        initRecyclerView();
    }

    @Override
    public void showFlowers(DataRet<List<FlowerDto>> dataRet) {
        dismissLoadingDialog();
        // Only error_code 0 reaches the result checks; any other code shows the failure message.
        if (dataRet.getError_code() == 0) {
            List<FlowerDto> datas = dataRet.getResult();
            // A null or empty list and a lone "非植物" entry both count as nothing found and give the
            // same dialog, whose confirm exits.
            if (datas == null || datas.size() <= 0) {
                showMessageDialog("提示", "当前图片中未识别到花草植物内容");
            } else if (datas.size() == 1 && datas.get(0).getName().equals("非植物")) {
                showMessageDialog("提示", "当前图片中未识别到花草植物内容");
            } else {
                hasResult = true;

                // Clearing first makes a re-recognition replace the earlier results; for example,
                // 3 results give a list of 4 with the blank entry.
                flowerList.clear();
                flowerList.addAll(datas);
                // a blank entry is appended after the results
                FlowerDto item = new FlowerDto();
                flowerList.add(item);

                adapter.setItems(flowerList);
            }

        } else {
            showMessageDialog("提示", "花草识别失败");
        }
    }

    @Override
    public void showFlowerError(Throwable t) {
        dismissLoadingDialog();
    }



    @Override
    public void showServerLogId(int logId) {
        // Only the add_log_success event is posted; the log id is ignored.
        RxBus.get().post("add_log_success", "event");
    }


    @Override
    public void showFileError(Throwable t) {
        dismissLoadingDialog();
        // Compression failures are the only error callbacks here that also show a toast.
        showToast("compress error");
    }

    @Override
    public void showFlowerDetailError(Throwable t) {
        dismissLoadingDialog();
    }

    @Override
    public void showFlowerLoadError(Throwable t) {
        dismissLoadingDialog();
    }

    @Override
    public void showFlowerCount(Integer i){
        dismissLoadingDialog();
        // Opens PlantActivity with the count returned by the presenter.
        PlantActivity.start(this, i);
    }

    /**
     * With pendingAction 1 it builds a help-request post under topic six, with ids six and seven
     * joined. Otherwise it builds a post naming the top result and its formatted score under topic
     * seven. Either post gets the compressed image as cover, ref type 2 and the given id, then the
     * post screen opens and this screen exits.
     */
    @Override
    public void showFlowerName(String flowerId) {
        dismissLoadingDialog();
        Post post = new Post();
        String topicIds = null;
        if (pendingAction == 1) {
            post.setTopicId(AppConstants.typeSix);
            post.setTitle(String.format("我在路边拍到这个花，感觉识别结果不太对，想请教一下大神们"));

            topicIds = AppHelper.joinIds(AppConstants.typeSix, AppConstants.typeSeven);

        } else {
            post.setTopicId(AppConstants.typeSeven);
            // Reads index 0, so flowerList must already hold a result.
            post.setTitle(String.format("我在路边拍到这个花，说这个是 %s,识别准确率 %s",
                    flowerList.get(0).getName(), AppHelper.formatDecimal(flowerList.get(0).getScore())));

            topicIds = AppHelper.joinIds(AppConstants.typeSeven);
        }

        post.setTopicIds(topicIds);
        post.setCover(imageFile.getAbsolutePath());
        post.setRefType(2);
        post.setRefIds(flowerId);

        PostPubActivity.launch(this, post);

        exitWithAnimation();
    }

    @Override
    public void showFile(File file) {
        imageFile = file;
        // The first recognition passes false; onActivityResult passes its own edited flag.
        presenter.fetchFlowerInfo(imageFile.getAbsolutePath(), false);
    }

    @Override
    protected void setupBottomSheet() {
        bottomSheetBehavior.setState(4);
        // Peek height is three quarters of the screen, e.g. 2400 px tall gives 1800 px; the true
        // argument animates the change.
        int peekHeight = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenHeight(this) * 3 / 4;
        bottomSheetBehavior.setPeekHeight(peekHeight, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean edited = false;
        // Only four request/result pairs are handled; two exit and any other pair is ignored. For
        // example, 8/7 sets imageEdited, so the code falls through to fetchFlowerInfo(imageFile
        // path, true) with a loading dialog.
        if (requestCode == 8 && resultCode == 7) {
            imageEdited = true;
            edited = true;
        } else if (requestCode == 8 && resultCode == 8) {
            exitWithAnimation();
            return;
        } else if (requestCode == 1 && resultCode == 1) {
            edited = true;
        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
            return;
        } else {
            return;
        }

        // Until an edit has been reported, the original source image is compressed and recognized
        // again from scratch.
        if (!imageEdited) {
            showLoading("识别中");
            presenter.compressImage(this, sourceImagePath);
        } else {
            if (edited) {
                showLoading();
            }
            presenter.fetchFlowerInfo(imageFile.getAbsolutePath(), edited);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onViewEvent(int eventCode, Object dataItem, int position, View view) {
        // Code 9 expects the event view to be an ImageView; the Baike image URL is built with the
        // local compressed path as its second argument.
        if (eventCode == 9) {
            FlowerDto dataObj = (FlowerDto) dataItem;
            ImageView imageView = (ImageView) view;
            String url = Baike.getImageUrl(dataObj.getBaike_info(), imageFile.getAbsolutePath());
            ImageLoader.load(this, url, imageView);
        } else if (eventCode == 32) {
            FlowerDto dataObj = (FlowerDto) dataItem;
            showLoading();
            // The loading dialog shown here is dismissed by showFlowerName or
            // showFlowerDetailError.
            presenter.queryPlantId(dataObj);
        } else if (eventCode == 35) {
            FlowerDto dataObj = (FlowerDto) dataItem;
            // Avatar and username are added only for a logged-in account.
            ShareVo vo = new ShareVo(2);
            vo.setImage(Baike.getImageUrl(dataObj.getBaike_info(), imageFile.getAbsolutePath()));
            if (AccountPrefs.getInstance().isLoggedIn()) {
                vo.setAvatar(AccountPrefs.getInstance().getAvatar());
                vo.setUsername(AccountPrefs.getInstance().getUsername());
            }
            String desc = Baike.getDesc(dataObj.getBaike_info());
            // When StringUtils.isTrimEmpty(desc) is true, the share text falls back to "快来看" followed by the name.
            vo.setText(StringUtils.isTrimEmpty(desc) ? String.format("快来看 %s", dataObj.getName()) : desc);
            ShareActivity.start(this, vo);
        } else if (eventCode == 49) {
            // pendingAction is set before addFlowerLog so the later post is the help-request kind.
            if (flowerList != null && flowerList.size() > 0) {
                showLoading();
                pendingAction = 1;
                presenter.addFlowerLog(flowerList);
            }
        }
    }

    /**
     * Used for every empty or failed result; it cannot be cancelled, so confirming is the only way
     * out, and that exits the screen.
     */
    private void showMessageDialog(String title, String message) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .addAction("确定", (dialog, index) -> {
                    onAlertConfirm(dialog, index);
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }
}
