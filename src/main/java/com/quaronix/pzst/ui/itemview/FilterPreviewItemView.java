/*
 * Shows one filter preview in an adapter list: a rounded image container holding a bitmap, plus a
 * title tag. Inflation sets wrap-content params and binds the four child views, which bind then
 * fills for each PreviewFilterVo. The row reports back through notifyItemAction: code 14 on every
 * bind, with the image container, and code 15 on a click, with the row itself.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.vo.PreviewFilterVo;
import com.quaronix.pzst.common.GlideApp;
import com.quaronix.pzst.common.GlideRequest;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class FilterPreviewItemView extends BindableFrameLayout<PreviewFilterVo> {

    @BindView(R.id.content_container)
    QMUIRelativeLayout mContentContainer;
    @BindView(R.id.image_container)
    QMUIRelativeLayout mImageContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.tag_view)
    TextView mTagView;

    private Context mContext;

    public FilterPreviewItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_filter_preview;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Views must be bound here before bind runs, since bind uses mImageContainer, mImageView
        // and mTagView without null checks.
        ButterKnife.bind(this);
    }

    private void onItemClicked(PreviewFilterVo previewFilterVo, View view) {
        // The clicked View argument is ignored; the row itself is passed as the action's view.
        this.notifyItemAction(15, previewFilterVo, this);
    }

    @Override
    public void bind(PreviewFilterVo previewFilterVo) {
        mImageContainer.setRadius(QMUIDisplayHelper.dpToPx(38));
        // With a null bitmap, the Glide request on the image view is cleared so a recycled row
        // does not keep the previous item's image.
        if (previewFilterVo.getBitmap() != null) {
            GlideRequest<Drawable> request = GlideApp.with(mContext).load(previewFilterVo.getBitmap());
            request.centerCrop();
            request.into(mImageView);
        } else {
            GlideApp.with(mContext).clear(mImageView);
        }
        mTagView.setText(previewFilterVo.getTitle());
        this.notifyItemAction(14, previewFilterVo, mImageContainer);
        setOnClickListener(view -> onItemClicked(previewFilterVo, view));
    }
}
