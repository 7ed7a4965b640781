/*
 * Shows one logo recognition result as a card with a name and a five-star confidence rating taken
 * from a LogoDto. onViewInflated binds the three child views first. bind then rounds the card's
 * corners and fills in the name and the rating. The dialog helpers follow the same pattern as the
 * other result cards.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.bd.base.Baike;
import com.quaronix.pzst.bean.dto.bd.image.LogoDto;
import com.quaronix.pzst.ui.activity.WebActivity;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class RetLogoItemView extends BindableFrameLayout<LogoDto> {
  @BindView(R.id.name) TextView mNameView;
  @BindView(R.id.layout_content) QMUIRelativeLayout mContentContainer;
  @BindView(R.id.rating_bar) AndRatingBar mRatingBar;
  /**
   * Stored from the constructor for the dialog and WebActivity calls.
   */
  private Context mContext;

  public RetLogoItemView(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void bind(final LogoDto logoDto) {
    // Rounds the card's corners by a 10 dp radius converted to pixels.
    mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(10));

    mNameView.setText(logoDto.getName());
    // Scales the probability onto five stars, so 0.9 shows as 4.5.
    mRatingBar.setRating((float) (logoDto.getProbability() * 5.0));
  }

  @Override
  public int getLayoutId() {
    return R.layout.ret_logo_list_item_layout;
  }

  @Override
  public void onViewInflated() {
    super.onViewInflated();
    // Full width and wrap-content height inside the list's LinearLayout.
    setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

    // Must run before bind, because bind uses all three fields.
    ButterKnife.bind(this);
  }

  private void openBaikeWeb(Baike baike, QMUIDialog dialog, int which) {
    dialog.dismiss();
    WebActivity.start(mContext, Baike.getBaikeUrl(baike));
  }

  private void showDetailDialog(String title, Baike baike) {
    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
    builder.setTitle(title);
    builder.setMessage(Baike.getDesc(baike));
    // The detail action is added only when StringUtils.isEmpty returns false for the URL.
    if (!StringUtils.isEmpty(Baike.getBaikeUrl(baike))) {
      builder.addAction("详细资料", (dialog, position) -> openBaikeWeb(baike, dialog, position));
    }
    builder.addAction("知道啦", (dialog, position) -> dialog.dismiss());
    builder.setCancelable(true).setCanceledOnTouchOutside(true).create().show();
  }
}
