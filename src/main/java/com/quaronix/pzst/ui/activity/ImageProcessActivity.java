/*
 * Two-step editor for one image file. In step 0 the user adjusts crop corners on the source
 * bitmap, and in step 1 the cropped bitmap is shown with a chosen filter and then saved. Each
 * action hands a bitmap to the presenter with a loading indicator shown. The presenter answers
 * through the ImageProcessView callbacks, which update the bitmaps and move between steps through
 * switchStep. The activity owns sourceBitmap, filteredBitmap and resultBitmap and recycles them on
 * destroy. The caller gets result code 4 with the saved path, or 5 when the user backs out of step
 * 0.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.vo.PreviewFilterVo;
import com.quaronix.pzst.common.image.FilterPresets;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.ImageProcessPresenter;
import com.quaronix.pzst.presenter.view.ImageProcessView;
import com.quaronix.pzst.ui.itemview.FilterPreviewItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * 图片裁切
 */
public class ImageProcessActivity extends BaseActivity implements ImageProcessView, ViewEventListener {

    @BindView(R.id.imageCropView)
    CropImageView mCropImageView;
    @BindView(R.id.imageResultView)
    ImageView mResultImageView;
    @BindView(R.id.btn_next)
    ImageView mNextStepView;
    @BindView(R.id.btn_previous)
    ImageView mPreStepView;
    @BindView(R.id.btn_magnet)
    ImageView mMagnetView;
    @BindView(R.id.btn_rotate)
    ImageView mRotateView;
    @BindView(R.id.btn_rotate_f)
    ImageView mRotateFView;
    @BindView(R.id.filterList)
    RecyclerView mFilterRecyclerView;
    private RecyclerMultiAdapter filterAdapter;

    /**
     * Current step: 0 is crop and 1 is filter. lastStep is the step last drawn; it starts at -1 so
     * the first switchStep call always runs.
     */
    private int step = 0;
    private int lastStep = -1;
    /**
     * Adapter position of the highlighted filter, which is also the preset index passed to
     * applyEffect. readArguments sets it to 1.
     */
    private int selectedFilter;

    /**
     * True while the crop corners come from detection. Wherever this changes, mMagnetView's
     * selected state is set to its inverse.
     */
    private boolean magnetOn = false;

    private String imagePath;
    /**
     * sourceBitmap is the crop input, filteredBitmap is the cropped image that filters are applied
     * to, and resultBitmap is the filtered image that gets saved.
     */
    private Bitmap sourceBitmap;
    private Bitmap filteredBitmap;
    private Bitmap resultBitmap;

    private List<PreviewFilterVo> filterItems;

    private ImageProcessPresenter presenter;

    /**
     * From step 1 this returns to cropping, and switchStep discards the cropped bitmap. From step
     * 0 it leaves with result code 5 and no data.
     */
    private void goBack() {
        if (step == 1) {
            step = 0;
            switchStep(step, lastStep);
        } else if (step == 0) {
            setResult(5);
            finish();
        }
    }

    private void initFilterRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mFilterRecyclerView.setLayoutManager(llm);
        // The activity is the view event listener, so item binds and clicks arrive in onViewEvent.
        filterAdapter = SmartAdapter.empty()
                .map(PreviewFilterVo.class, FilterPreviewItemView.class)
                .listener(this)
                .into(mFilterRecyclerView);
    }

    private void loadFilters() {
        filterItems = new ArrayList<>();
        // Items follow filterNames order, so an adapter position equals the preset index that
        // applyEffect receives.
        for (String filterName : FilterPresets.filterNames) {
            filterItems.add(new PreviewFilterVo(filterName));
        }
    }

    public static void start(Activity activity, String picPath, int reqCode) {
        Intent intent = new Intent(activity, ImageProcessActivity.class);
        intent.putExtra("extra_key_path", picPath);
        // Opened for a result: code 4 carries the saved path under result_key_process_image_path,
        // and code 5 means the user backed out.
        ActivityUtils.startActivityForResult(activity, intent, reqCode, R.anim.hold, android.R.anim.fade_out);
    }

    /**
     * Only step is used here. Step 0 shows the crop tools and hides the filter strip; step 1 does
     * the reverse.
     */
    private void updateControls(int step, int last) {
        switch (step) {
            case 0:
                mMagnetView.setVisibility(View.VISIBLE);
                mRotateView.setVisibility(View.VISIBLE);
                mRotateFView.setVisibility(View.VISIBLE);

                mFilterRecyclerView.setVisibility(View.GONE);
                break;
            case 1:
                mMagnetView.setVisibility(View.GONE);
                mRotateView.setVisibility(View.GONE);
                mRotateFView.setVisibility(View.GONE);

                mFilterRecyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void switchStep(int currentStep, int lastStep) {
        // Skips redrawing when the step has not changed, for example on a repeat call with 1 and
        // 1.
        if (currentStep == lastStep) {
            return;
        }
        updateControls(currentStep, lastStep);
        switch (currentStep) {
            case 0:
                // Relies on imagePath having been read in readArguments. The file is decoded once
                // and then reused.
                if (sourceBitmap == null) {
                    sourceBitmap = ImageUtils.getBitmap(imagePath);
                }
                // Corner detection runs only the first time the crop view gets a bitmap, so
                // returning from step 1 keeps the user's corners.
                if (mCropImageView.getBitmap() == null) {
                    mCropImageView.setImageBitmap(sourceBitmap);
                    showLoading();
                    presenter.scanCorners(mCropImageView.getBitmap());
                }
                mCropImageView.setVisibility(View.VISIBLE);
                mResultImageView.setVisibility(View.GONE);
                // Leaving step 1 recycles the cropped bitmap. A later crop supplies a new one
                // through showCroppedImage.
                if (filteredBitmap != null) {
                    filteredBitmap.recycle();
                    filteredBitmap = null;
                }
                break;
            case 1:
                // If no cropped bitmap exists yet, the views are left as they were.
                if (filteredBitmap != null) {
                    mCropImageView.setVisibility(View.GONE);
                    mResultImageView.setVisibility(View.VISIBLE);
                    mResultImageView.setImageBitmap(filteredBitmap);
                }
                break;
        }
        // Recorded last so the next call compares against the step actually shown.
        this.lastStep = currentStep;
    }

    @Override
    public void showCropError(Throwable error) {
        dismissLoadingDialog();
    }

    @Override
    public void showCroppedImage(Bitmap result) {
        // The crop has finished. This moves to step 1, shows the result and re-enables the buttons
        // that nextStep disabled. It then builds filter previews from a bitmap made from the
        // result; they come back in showProcessResult.
        filteredBitmap = result;
        step = 1;
        switchStep(step, lastStep);
        mNextStepView.setEnabled(true);
        mPreStepView.setEnabled(true);
        showLoading();
        Bitmap copy = Bitmap.createBitmap(result);
        presenter.generateFilterPreviews(this, copy, filterItems);
    }

    @Override
    public void showBinaryImage(Bitmap binaryBitmap) {
        // Replaces the source with the presenter's bitmap and re-runs corner detection so the crop
        // points match it.
        sourceBitmap = binaryBitmap;
        mCropImageView.setImageBitmap(binaryBitmap);
        presenter.scanCorners(mCropImageView.getBitmap());
    }

    @Override
    public void showEffectError(Throwable error) {
        dismissLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_process_image;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        imagePath = getIntent().getStringExtra("extra_key_path");
        // The first filter highlighted and applied is the preset at position 1.
        selectedFilter = 1;
    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }

    @Override
    public void showFilterError(Throwable error) {
        dismissLoadingDialog();
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new ImageProcessPresenter();
        presenter.attachView(this);
        return presenter;
    }


    @OnClick(R.id.btn_rotate)
    void clickRotate() {
        // Ignored until a source bitmap has been loaded. The presenter is asked for a 90 degree
        // turn here, and for -90 in clickRotateF.
        if (sourceBitmap != null) {
            showLoading();
            presenter.rotateImage(sourceBitmap, 90);
        }
    }

    @OnClick(R.id.btn_rotate_f)
    void clickRotateF() {
        if (sourceBitmap != null) {
            showLoading();
            presenter.rotateImage(sourceBitmap, -90);
        }
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();

    }

    @Override
    protected void initViews() {
        super.initViews();
        // magnetOn starts false, so the magnet button starts selected.
        mMagnetView.setSelected(!magnetOn);
        // Runs switchStep(0, -1), which shows the crop tools, loads the image and starts corner
        // detection. The filter list is built only afterwards, as it is first needed once step 1
        // is reached.
        switchStep(step, lastStep);
        loadFilters();
        initFilterRecycler();
    }

    @Override
    public void showDetectError(Throwable error) {
        dismissLoadingDialog();
        showToast("图片处理失败，请返回重试");
    }

    @Override
    public void showEdgeError(Throwable error) {
        dismissLoadingDialog();
        // Re-enables the buttons that nextStep disabled so the user can try again.
        mNextStepView.setEnabled(true);
        mPreStepView.setEnabled(true);
        showToastWithIcon("crop error");
    }

    @Override
    public void showImagePath(String imagePath) {
        dismissLoadingDialog();
        Intent it = new Intent();
        it.putExtra("result_key_process_image_path", imagePath);
        // Result code 4, with the saved path, ends the screen.
        setResult(4, it);
        finish();
    }

    @OnClick(R.id.btn_magnet)
    void magnet() {
        // With corners detected, a tap resets the crop to the full image and turns magnet off.
        // Otherwise it starts detection, and onCornersDetected turns magnet back on.
        if (magnetOn) {
            mCropImageView.setFullImgCrop();
            magnetOn = !magnetOn;
            mMagnetView.setSelected(!magnetOn);
        } else {
            showLoading();
            presenter.scanCorners(mCropImageView.getBitmap());
        }
    }

    @Override
    public void showProcessedImage(Bitmap processedBitmap) {
        dismissLoadingDialog();
        // Kept so nextStep can save it. Until this arrives, a step 1 save shows a failure toast
        // instead.
        resultBitmap = processedBitmap;
        mResultImageView.setImageBitmap(processedBitmap);

    }


    @OnClick(R.id.btn_next)
    void nextStep() {
        // In step 0 both buttons are disabled until the crop answers, and the source is loaded
        // first if it is still missing. In step 1 the filtered image is saved, which ends in
        // showImagePath.
        if (step == 0) {
            mNextStepView.setEnabled(false);
            mPreStepView.setEnabled(false);
            if (sourceBitmap == null) {
                sourceBitmap = ImageUtils.getBitmap(imagePath);
            }
            showLoading();
            presenter.cropImage(sourceBitmap, mCropImageView.getCropPoints());
        } else if (step == 1) {
            if (resultBitmap != null) {
                showLoading();
                presenter.saveFilteredImage(resultBitmap);
            } else {
                showToast("图片处理失败，请您反馈");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the previous button rather than the default finish.
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each bitmap is recycled and set to null, releasing its pixel memory.
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (filteredBitmap != null) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }

        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }

    }

    @Override
    public void onViewEvent(int action, Object data, int position, View convertView) {
        // 14: item view bound, 15: item view clicked
        if (action == 14) {
            // Highlights only the item at selectedFilter; with the default of 1, only the second
            // item is shown selected.
            convertView.setSelected(position == selectedFilter);
        } else if (action == 15) {
            // Clicking the current filter does nothing. Clicking another one, say position 3,
            // selects it, rebinds the list to move the highlight, and applies that effect to the
            // cropped bitmap.
            if (position != selectedFilter) {
                selectedFilter = position;
                filterAdapter.notifyDataSetChanged();
                showLoading();
                presenter.applyEffect(this, filteredBitmap, selectedFilter);
            }
        }
    }

    @OnClick(R.id.btn_previous)
    void preStep() {
        goBack();
    }

    @Override
    public void onCornersDetected(Point[] cropPoints) {
        dismissLoadingDialog();
        mCropImageView.setCropPoints(cropPoints);
        // Detection succeeded, so magnet mode is on and the button shows as unselected.
        magnetOn = true;
        mMagnetView.setSelected(!magnetOn);
    }

    @Override
    public void showProcessResult(Boolean result) {
        // The previews are ready, so the filter list is filled, then the selected filter is
        // applied to produce the first result.
        filterAdapter.setItems(filterItems);
        presenter.applyEffect(this, filteredBitmap, selectedFilter);
    }

    @Override
    public void showProcessError(Throwable error) {
        dismissLoadingDialog();
        showToast("旋转失败");
    }
}
