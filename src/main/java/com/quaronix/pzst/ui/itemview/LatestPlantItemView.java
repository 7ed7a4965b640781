/*
 * Displays one recent recognition result: its image, a five-star rating derived from the
 * probability, a relative time and a tag name. Tapping the image opens ZoomImageActivity on that
 * image. Tapping elsewhere on the row opens PlantActivity for the plant id.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.LatestPlant;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.ui.activity.PlantActivity;
import com.quaronix.pzst.ui.activity.ZoomImageActivity;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

import io.nlopez.smartadapters.views.BindableFrameLayout;

/**
 * 最近识别结果
 *
 */
public class LatestPlantItemView extends BindableFrameLayout<LatestPlant> {

    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.content_container)
    QMUIConstraintLayout mLayout;
    @BindView(R.id.rating_bar)
    AndRatingBar mRatingBar;
    @BindView(R.id.create_time)
    TextView mTimeView;
    @BindView(R.id.name)
    TextView mNameView;

    private Context mContext;

    public LatestPlantItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_latest_plant;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Makes this a full-width, wrap-height row. Binding must come after inflation so that bind
        // sees its views.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    private void onImageClicked(LatestPlant recognize, View view) {
        // Uses the stored context, unlike the row click, which launches from the top activity.
        ZoomImageActivity.start(mContext, recognize.getImage());
    }

    @Override
    public void bind(LatestPlant recognize) {
        ImageLoader.load(mContext, recognize.getImage(), mImageView);
        // Maps the probability onto five stars. For example, 85 gives 85 * 5 = 425, and 425 / 100f
        // = 4.25; the float divisor keeps the fraction.
        mRatingBar.setRating((recognize.getProb() * 5) / 100f);
        // getFriendlyTimeSpanByNow turns the creation time into a span relative to now, which is
        // followed by 识别.
        mTimeView.setText(String.format("%s 识别", TimeUtils.getFriendlyTimeSpanByNow(recognize.getCreatedAt())));
        // When StringUtils.isTrimEmpty(tag) is true, the name is set to empty text, so a recycled row never shows the
        // previous name.
        mNameView.setText(StringUtils.isTrimEmpty(recognize.getTag()) ? "" : recognize.getTag());
        mImageView.setOnClickListener(v -> onImageClicked(recognize, v));
        setOnClickListener(v -> PlantActivity.start(ActivityUtils.getTopActivity(), recognize.getPlantId()));
    }
}
