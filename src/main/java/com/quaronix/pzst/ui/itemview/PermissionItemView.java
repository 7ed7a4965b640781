/*
 * Shows one PermissionVo: its name and description, a selected state for whether it is granted,
 * and a notice while it is not granted. Fields are bound in onViewInflated before any bind.
 * Tapping anywhere on the row sends action 1 for the item.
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
import com.quaronix.pzst.bean.vo.PermissionVo;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class PermissionItemView extends BindableFrameLayout<PermissionVo> {
  @BindView(R.id.name)
  TextView mNameView;
  @BindView(R.id.desc)
  TextView mDescView;
  @BindView(R.id.granted)
  ImageView mGrantedView;
  @BindView(R.id.required)
  TextView mRequiredView;

  private Context mContext;

  public PermissionItemView(Context context) {
    super(context);
    mContext = context;
  }



  private void onPermissionClicked(PermissionVo data, View v) {
    // The source passed is mGrantedView, not the row, even though the listener sits on the whole
    // row.
    notifyItemAction(1, data, mGrantedView);
  }

  @Override
  public void bind(PermissionVo data) {
    mNameView.setText(data.getName());
    mDescView.setText(data.getDesc());
    // The selected state follows the grant, so the image can switch between its selected and
    // unselected drawables.
    mGrantedView.setSelected(data.isGranted());
    // The notice is hidden once the permission is granted.
    mRequiredView.setVisibility(data.isGranted() ? View.GONE : View.VISIBLE);
    // The wording depends only on isNecessary: necessary permissions get the warning text, and the
    // others say that denying them does not block use.
    mRequiredView.setText(data.isNecessary() ? "! 必要权限，请您授权" : "非必要权限，未授权不影响使用");

    setOnClickListener(v -> onPermissionClicked(data, v));
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_apply_permission;
  }



  @Override
  public void onViewInflated() {
    super.onViewInflated();
    setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    ButterKnife.bind(PermissionItemView.this);
  }
}
