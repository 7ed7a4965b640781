/*
 * Shows one list row whose label is the bound string inside a container with 20 dp rounded
 * corners. On each bind it reports action 2 to the adapter's listener and installs a row click
 * listener that reports action 3 with the same string.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class MainCoreImageFoodItemView extends BindableFrameLayout<String> {

    @BindView(R.id.item_image)
    ImageView mImageView;
    @BindView(R.id.item_name)
    TextView mNameView;
    @BindView(R.id.content_container)
    QMUIRelativeLayout mContentContainer;

    private Context mContext;

    public MainCoreImageFoodItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewholder_main_core_image_food;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Full-width, content-height params are set at inflation, and ButterKnife.bind must follow
        // so the fields are filled before bind uses them.
        setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final String data) {
        mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(20));
        mNameView.setText(data);

        // Sent on every bind, including rebinds of a recycled row.
        notifyItemAction(2, data, this);

        // Replaced on each bind, so the listener always carries the current string.
        setOnClickListener(view -> {
            onItemClick(data, view);
        });
    }

    private void onItemClick(String data, View view) {
        notifyItemAction(3, data, this);
    }

}
