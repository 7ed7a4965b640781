/*
 * Shows a Ref as a row with a rounded cover thumbnail and its name, and reports taps to the
 * adapter's listener. The layout's children are bound in onViewInflated. bind then passes the
 * cover, icon_default_image and a rounding of 5 to ImageLoader.loadRounded, and sets the title. A
 * tap forwards the item through notifyItemAction with the code 48.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Ref;
import com.quaronix.pzst.common.image.ImageLoader;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class PostCommonRefItemView extends BindableFrameLayout<Ref> {

    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.title)
    TextView mTitleView;

    private Context mContext;

    public PostCommonRefItemView(Context context) {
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
        return R.layout.item_post_common_ref;
    }

    @Override
    public void bind(final Ref item) {
        ImageLoader.loadRounded(mContext, item.getCover(), mImageView, R.drawable.icon_default_image, 5);
        mTitleView.setText(item.getName());
        setOnClickListener(v -> handleItemClick(item, v));
    }

    private void handleItemClick(Ref item, View view) {
        notifyItemAction(48, item, this);
    }
}
