/*
 * Shows food recognition results for a photo in a bottom sheet with a horizontally paged list.
 * afterInit starts compression of the source image. The showFile callback stores the compressed
 * file and requests recognition. showFoods fills foodList, which the adapter shares. Unlike the
 * plant screen, confirming the back-press prompt builds and opens the post directly from the top
 * result. Item events only load images or open sharing, and a bottom sheet callback is added in
 * setupBottomSheet and removed in onDestroy.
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
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.bd.base.Baike;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.FoodDto;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.FoodImagePresenter;
import com.quaronix.pzst.presenter.view.FoodImageView;
import com.quaronix.pzst.ui.decoration.PageIndicatorDecoration;
import com.quaronix.pzst.ui.itemview.RetFoodItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RetFoodActivity extends BaseBottomSlideActivity implements FoodImageView, ViewEventListener {
    /**
     * The extra key must match the one readArguments reads.
     */
    public static void start(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, RetFoodActivity.class);
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private FoodImagePresenter presenter;
    /**
     * Shared with the adapter; holds exactly the recognized items, with index 0 used for the post
     * title.
     */
    private List<FoodDto> foodList = new ArrayList<>();
    private RecyclerMultiAdapter adapter;
    private String sourceImagePath;
    /**
     * Set only when showFoods accepts a result, which also guarantees foodList is non-empty for
     * onShareConfirm.
     */
    private boolean hasResult;
    /**
     * Becomes true on request 8 / result 7; request 1 / result 1 triggers a reload only when it is
     * already true.
     */
    private boolean imageEdited = false;
    /**
     * Compressed image from showFile; used as post cover and image fallback, and null before that
     * callback.
     */
    private File imageFile;

    /**
     * The dialog cannot be cancelled: cancel exits, and confirm publishes a post and exits.
     */
    private void showExitDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("是否分享这道美食，让更多人了解?")
                .addAction("取消", (dialog, index) -> {
                    onExitCancel(dialog, index);
                })
                .addAction("确定", (dialog, index) -> {
                    onShareConfirm(dialog, index);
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper settles the list on one item per swipe.
        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Each FoodDto is shown by RetFoodItemView, and item events reach onViewEvent through
        // listener(this).
        adapter = SmartAdapter.items(foodList)
                .map(FoodDto.class, RetFoodItemView.class)
                .listener(this)
                .into(mRecyclerView);
        mRecyclerView.addItemDecoration(new PageIndicatorDecoration());
    }

    /**
     * Reached only from showMessageDialog, so dismissing an error message leaves the screen.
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
     * Builds a topic-nine post titled with the top result's name and formatted probability, using
     * the compressed image as cover, then opens the post screen and exits.
     */
    private void onShareConfirm(QMUIDialog dialog, int index) {
        Post post = new Post();
        post.setTopicId(AppConstants.typeNine);
        post.setTopicIds(AppHelper.joinIds(AppConstants.typeNine));
        post.setCover(imageFile.getAbsolutePath());
        post.setTitle(String.format("享用美食之前拍一拍，结果是 %s,识别准确率 %s",
                foodList.get(0).getName(), AppHelper.formatDecimal(foodList.get(0).getProbability())));

        PostPubActivity.launch(this, post);

        dialog.dismiss();
        exitWithAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ret_food;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    @Override
    protected void afterInit() {
        // The loading dialog stays up until a presenter callback dismisses it.
        super.afterInit();
        showLoading("识别中");
        presenter.compressImage(this, sourceImagePath);
    }

    @Override
    protected BasePresenter createSubscriber() {
        // Must exist before afterInit and the callbacks use it.
        presenter = new FoodImagePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);
        super.initViews();
        initRecyclerView();
    }

    @Override
    public void showFoods(DataRet<List<FoodDto>> dataRet) {
        dismissLoadingDialog();
        // Any error_code other than 0 shows the failure message; a null or empty list, or a lone
        // "非菜", counts as nothing found.
        if (dataRet.getError_code() == 0) {
            List<FoodDto> datas = dataRet.getResult();
            if (datas == null || datas.size() <= 0) {
                showMessageDialog("提示", "当前图片中未识别到美食内容");
            } else if (datas.size() == 1 && datas.get(0).getName().equals("非菜")) {
                showMessageDialog("提示", "当前图片中未识别到美食内容");
            } else {
                hasResult = true;
                // Clearing first makes a reload replace rather than append results.
                foodList.clear();
                foodList.addAll(datas);
                adapter.setItems(foodList);
            }

        } else {
            showMessageDialog("提示", "很抱歉，识别美食失败");
        }
    }

    @Override
    public void showFoodError(Throwable t) {
        dismissLoadingDialog();
    }

    @Override
    public void showServerLogId(int logId) {
        // Only the add_log_success event is posted; the log id is not used.
        RxBus.get().post("add_log_success", "event");
    }

    @Override
    public void showFileError(Throwable t) {
        dismissLoadingDialog();
        showToast("compress error");
    }

    @Override
    public void showFile(File file) {
        imageFile = file;
        // The first recognition passes false; reloads from onActivityResult pass true.
        presenter.fetchFoodInfo(imageFile.getAbsolutePath(), false);
    }

    @Override
    protected void setupBottomSheet() {
        bottomSheetBehavior.setState(4);
        // Three quarters of the screen height, e.g. 2400 px gives 1800 px.
        int peekHeight = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenHeight(this) * 3 / 4;
        bottomSheetBehavior.setPeekHeight(peekHeight, true);
        // The callback added here is passed to bottomSheetBehavior.removeBottomSheetCallback in onDestroy.
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pairs 8/8 and 1/2 exit and any unlisted pair is ignored. 8/7 always reloads, while 1/1
        // reloads only after an earlier 8/7. A reload always re-recognizes imageFile with true and
        // a loading dialog, never the original source.
        if (requestCode == 8 && resultCode == 7) {
            imageEdited = true;
        } else if (requestCode == 8 && resultCode == 8) {
            exitWithAnimation();
            return;
        } else if (requestCode == 1 && resultCode == 1) {
            // only reload when the image was edited before
            if (!imageEdited) {
                return;
            }
        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
            return;
        } else {
            return;
        }

        showLoading();
        presenter.fetchFoodInfo(imageFile.getAbsolutePath(), true);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the RxBus subscription made in initViews.
        RxBus.get().unregister(this);
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
    }

    @Override
    public void onViewEvent(int eventCode, Object dataItem, int position, View view) {
        // Code 11 expects the event view to be an ImageView and loads the Baike image, passing the
        // compressed path as the second argument.
        if (eventCode == 11) {
            FoodDto dataObj = (FoodDto) dataItem;
            ImageView imageView = (ImageView) view;
            String url = Baike.getImageUrl(dataObj.getBaike_info(), imageFile.getAbsolutePath());
            ImageLoader.load(this, url, imageView);
        } else if (eventCode == 36) {
            FoodDto dataObj = (FoodDto) dataItem;
            // Avatar and username are added only for a logged-in account.
            ShareVo vo = new ShareVo(2);
            vo.setImage(Baike.getImageUrl(dataObj.getBaike_info(), imageFile.getAbsolutePath()));
            if (AccountPrefs.getInstance().isLoggedIn()) {
                vo.setAvatar(AccountPrefs.getInstance().getAvatar());
                vo.setUsername(AccountPrefs.getInstance().getUsername());
            }
            String desc = Baike.getDesc(dataObj.getBaike_info());
            // When StringUtils.isTrimEmpty(desc) is true, the share text falls back to the name followed by
            // "看上去好好吃啊".
            vo.setText(StringUtils.isTrimEmpty(desc) ? String.format("%s 看上去好好吃啊", dataObj.getName()) : desc);
            ShareActivity.start(this, vo);
        }
    }

    /**
     * Kept as a field so the same instance can be both added and removed; both overrides do
     * nothing.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
        }
    };

    /**
     * Cannot be cancelled; its single confirm exits through onAlertConfirm.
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
