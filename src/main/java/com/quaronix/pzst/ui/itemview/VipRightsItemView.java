/*
 * Shows one VipRightVo as a row with its icon resource and name. The row fills the parent's width
 * and wraps its content height. The views are bound after inflation and are filled on every bind.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.vo.VipRightVo;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class VipRightsItemView extends BindableFrameLayout<VipRightVo> {
    private Context mContext;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.nameView)
    TextView mNameView;

    public VipRightsItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_rights_view;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // The full width and wrapped height make each rights row span the list and size itself to
        // its icon and text.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(VipRightVo vipRightVo) {
        // getRes() is passed straight to setImageResource, so it must be a valid drawable resource
        // id.
        mImageView.setImageResource(vipRightVo.getRes());
        mNameView.setText(vipRightVo.getName());
    }
}
