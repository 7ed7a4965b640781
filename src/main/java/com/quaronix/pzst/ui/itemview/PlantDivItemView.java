/*
 * Shows a PlantDivision as a rounded card with its name, and reports taps to the adapter's
 * listener. onViewInflated gives the view full width and content height and fills the @BindView
 * fields, which bind then uses to set a 10 dp corner radius and the name text. A tap forwards the
 * item through notifyItemAction with the code 39.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.PlantDivision;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class PlantDivItemView extends BindableFrameLayout<PlantDivision> {

    @BindView(R.id.layout)
    QMUIConstraintLayout mLayout;
    @BindView(R.id.child)
    TextView mNameView;

    private Context mContext;

    public PlantDivItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the parent's width and is
        // only as tall as its content.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_plant_div;
    }

    @Override
    public void bind(final PlantDivision item) {
        mLayout.setRadius(QMUIDisplayHelper.dpToPx(10));
        mNameView.setText(item.getName());

        setOnClickListener(v -> handleItemClick(item, v));
    }

    private void handleItemClick(PlantDivision item, View view) {
        notifyItemAction(39, item, this);
    }
}
