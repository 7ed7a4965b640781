/*
 * Shows a CharPo's title and content in a rounded card inside a list and reports taps on it.
 * onViewInflated must run first: it sizes the view to full width and wrapped height (-1 and -2 are
 * MATCH_PARENT and WRAP_CONTENT) and fills the @BindView fields that bind then reads.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaronix.pzst.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.bean.po.CharPo;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class NoteSyncItemView extends BindableFrameLayout<CharPo> {
  @BindView(R.id.title)
  TextView mTitleView;
  @BindView(R.id.content)
  TextView mContentView;
  @BindView(R.id.content_container)
  QMUIRelativeLayout mContentContainer;

  private Context mContext;
  public NoteSyncItemView(Context context) {
    super(context);
    mContext = context;
  }



  private void onItemClicked(CharPo data, View v) {
    // Sends action code 29 with the item and this whole view as the source.
    notifyItemAction(29, data, NoteSyncItemView.this);
  }

  @Override
  public void bind(CharPo data) {
    // The 10 dp radius is converted to pixels on every bind, so it follows the screen density.
    mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(10));

    mTitleView.setText(data.getTitle());
    mContentView.setText(data.getContent());
    // Each bind replaces the click listener, so a reused view reports the item it currently shows.
    setOnClickListener(v ->onItemClicked(data, v));
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_note_sync;
  }



  @Override
  public void onViewInflated() {
    super.onViewInflated();
    setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    ButterKnife.bind(NoteSyncItemView.this);
  }
}
