/*
 * Shows a Plant as a rounded card with its name and cover image, and reports taps to the adapter's
 * listener. onViewInflated sets full width and content height and fills the @BindView fields
 * before bind runs. bind sets a 10 dp corner radius and the text, and loads the cover through
 * ImageLoader using the context kept from construction. A tap forwards the item through
 * notifyItemAction with the code 40.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Plant;
import com.quaronix.pzst.common.image.ImageLoader;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class PlantMidItemView extends BindableFrameLayout<Plant> {

    @BindView(R.id.layout)
    QMUIConstraintLayout mLayout;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.image)
    ImageView mImageView;

    private Context mContext;

    public PlantMidItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_plant_mid;
    }

    @Override
    public void bind(final Plant item) {
        // dpToPx converts 10 dp to pixels for the screen's density, so the rounding is set in dp
        // rather than raw pixels.
        mLayout.setRadius(QMUIDisplayHelper.dpToPx(10));
        mNameView.setText(item.getName());
        ImageLoader.load(mContext, item.getCover(), mImageView);

        setOnClickListener(v -> handleItemClick(item, v));
    }

    private void handleItemClick(Plant item, View view) {
        notifyItemAction(40, item, this);
    }
}
