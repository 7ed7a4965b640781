/*
 * Shows one server's usage quota as a list row with its name, the remaining count and the total
 * count. The total comes from the stored VIP setting, which chooses between the VIP quota and the
 * regular quota. onViewInflated binds the four views before bind fills them.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Server;
import com.quaronix.pzst.common.image.KvSettings;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class ServerLimitItemView extends BindableFrameLayout<Server> {
  @BindView(R.id.layout_content) QMUIConstraintLayout mLayout;
  @BindView(R.id.name) TextView mNameView;
  @BindView(R.id.left) TextView mLeftCountView;
  @BindView(R.id.total) TextView mTotalCountView;

  private Context mContext;

  public ServerLimitItemView(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void bind(final Server server) {
    mNameView.setText(server.getName());
    // The remaining count is followed by a Chinese unit for times.
    mLeftCountView.setText(String.format("%d次", server.getLeftCount()));

    int totalCount;
    // A VIP value of 1 selects the VIP quota. Any other value, including 0, uses the regular
    // count.
    int vip = KvSettings.getInstance().getVip();
    if (vip == 1) {
      totalCount = server.getVipCount();
    } else {
      totalCount = server.getCount();
    }

    // The count is converted to a string, because setText with a bare int would be read as a
    // string resource id.
    mTotalCountView.setText(String.valueOf(totalCount));
  }

  @Override
  public int getLayoutId() {
    return R.layout.server_limit_list_item_layout;
  }

  @Override
  public void onViewInflated() {
    super.onViewInflated();
    // Full width and wrap-content height.
    setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

    ButterKnife.bind(this);
  }
}
