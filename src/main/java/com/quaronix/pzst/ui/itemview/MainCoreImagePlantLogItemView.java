/*
 * Shows one plant identification log entry as a cropped image inside a container with 30 dp
 * rounded corners. onViewInflated sets a wrap-content size and injects the fields, which bind then
 * uses to hand the log's image to ImageLoader.loadCrop.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.PlantIdLog;
import com.quaronix.pzst.common.image.ImageLoader;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class MainCoreImagePlantLogItemView extends BindableFrameLayout<PlantIdLog> {

    @BindView(R.id.item_image)
    ImageView mImageView;
    @BindView(R.id.content_container)
    QMUIConstraintLayout mContainer;

    private Context mContext;

    public MainCoreImagePlantLogItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewholder_main_core_image_plant_log;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Both dimensions wrap the content, unlike the full-width rows, so the size comes from the
        // inflated layout.
        setLayoutParams(new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final PlantIdLog data) {

        // data must be non-null; its getImage value is passed straight to ImageLoader along with
        // mContext and the target image view.
        ImageLoader.loadCrop(mContext, data.getImage(), mImageView);

        // 30 dp is converted to pixels for the current density; the radius is reapplied on every
        // bind.
        mContainer.setRadius(QMUIDisplayHelper.dpToPx(30));
    }


}
