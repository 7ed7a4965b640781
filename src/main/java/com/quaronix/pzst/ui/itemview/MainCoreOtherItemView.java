/*
 * Renders a plain String as a list row: onViewInflated sizes the row and binds its child views,
 * then bind writes the name into the text view and wires a click handler. Each bind reports action
 * 7 at once, and a click reports action 8; both carry the name and this view.
 */
package com.quaronix.pzst.ui.itemview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class MainCoreOtherItemView extends BindableFrameLayout<String> {
    @BindView(R.id.name)
    TextView mNameView;

    @BindView(R.id.container)
    QMUIRelativeLayout mContentContainer;

    @BindView(R.id.image)
    ImageView mImageView;

    private Context mContext;

    public MainCoreOtherItemView(Context context) {
        super(context);
        mContext = context;
    }

    private void onItemClicked(String name, View view) {
        notifyItemAction(8, name, this);
    }

    @Override
    public void bind(String name) {
        mNameView.setText(name);
        notifyItemAction(7, name, this);
        setOnClickListener(view -> onItemClicked(name, view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_core_other_layout;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // ButterKnife.bind fills the @BindView fields that bind dereferences; if bind ran before
        // this, mNameView would still be null.
        ButterKnife.bind(this);
    }
}
