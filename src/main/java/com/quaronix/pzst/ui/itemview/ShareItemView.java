/*
 * Shows one share target as a name with an icon, and reports both the icon and taps to the
 * adapter's listener. bind sets the name, passes the icon view under code 20 and installs a tap
 * listener that sends code 21.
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

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class ShareItemView extends BindableFrameLayout<String> {
  @BindView(R.id.image) ImageView mImageView;
  @BindView(R.id.name) TextView mNameView;
  private Context mContext;

  public ShareItemView(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void bind(final String itemName) {
    mNameView.setText(itemName);
    // The icon is never set here; the view goes to the listener under code 20.
    notifyItemAction(20, mImageView);
    this.setOnClickListener(view -> onItemClick(view));
  }

  private void onItemClick(View view) {
    // Code 21 carries neither the item nor a view.
    notifyItemAction(21);
  }

  @Override
  public int getLayoutId() {
    return R.layout.ocr_share_item_layout;
  }

  @Override
  public void onViewInflated() {
    super.onViewInflated();
    // Fills the parent in both directions, unlike the result cards, which wrap their height.
    setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

    ButterKnife.bind(this);
  }
}
