/*
 * Shows one general image recognition result as a card with a keyword, a description and a
 * five-star score, filled from a GeneralDto. After onViewInflated binds the fields, bind sizes the
 * card and image from the screen width, fills the text and rating, and wires up the taps. A card
 * tap opens a detail dialog, and its optional button leads to WebActivity. Image loading and
 * sharing go to the adapter's listener through action codes 10 and 37.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.bd.base.Baike;
import com.quaronix.pzst.bean.dto.bd.image.GeneralDto;
import com.quaronix.pzst.ui.activity.WebActivity;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class RetGeneralItemView extends BindableFrameLayout<GeneralDto> {
  @BindView(R.id.name) TextView mNameView;
  @BindView(R.id.desc) TextView mDescView;
  @BindView(R.id.image) ImageView mImageView;
  @BindView(R.id.layout_content) QMUIRelativeLayout mContentContainer;
  @BindView(R.id.rating_bar) AndRatingBar mRatingBar;
  @BindView(R.id.share) ImageView mShareView;
  /**
   * Kept for building the dialog and for starting WebActivity.
   */
  private Context mContext;

  public RetGeneralItemView(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void bind(final GeneralDto generalDto) {
    mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(10));

    int margin = QMUIDisplayHelper.dpToPx(10);
    int width = ScreenUtils.getScreenWidth();
    // Card height is two thirds of the screen width less one margin. With a 1080 px screen and a
    // 30 px margin, this gives 720 - 30 = 690 px.
    int height = width * 2 / 3 - margin;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, height);
    layoutParams.setMargins(margin, 0, margin, margin);
    mContentContainer.setLayoutParams(layoutParams);

    // The image is one third of the screen width tall, 360 px in that example, and it fills the
    // card's width.
    RelativeLayout.LayoutParams imgLayoutParams =
        new RelativeLayout.LayoutParams(-1, width * 2 / 6);
    // Here -1 equals RelativeLayout.TRUE, so the rule is switched on and the image is centered
    // vertically.
    imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    mImageView.setLayoutParams(imgLayoutParams);

    mNameView.setText(generalDto.getKeyword());
    mDescView.setText(Baike.getDesc(generalDto.getBaike_info()));
    // Scales the score onto five stars, so 0.6 becomes 3.
    mRatingBar.setRating((float) (generalDto.getScore() * 5.0));

    this.setOnClickListener(v -> onContentClick(generalDto, v));

    // Passes the item and the image view to the adapter's listener under code 10.
    notifyItemAction(10, generalDto, mImageView);

    mShareView.setOnClickListener(v -> onShareClick(generalDto, v));
  }

  private void onContentClick(final GeneralDto generalDto, View view) {
    showDetailDialog(generalDto.getKeyword(), generalDto.getBaike_info());
  }

  private void onShareClick(final GeneralDto generalDto, View view) {
    // The share code 37 passes mImageView, not the share icon.
    notifyItemAction(37, generalDto, mImageView);
  }

  @Override
  public int getLayoutId() {
    return R.layout.ret_general_list_item_layout;
  }

  @Override
  public void onViewInflated() {
    super.onViewInflated();
    // Width fills the parent and height wraps; the card size comes from bind.
    setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

    // Fields are null until this runs, so bind must not come earlier.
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
    // The detail action appears only when StringUtils.isEmpty returns false for the URL. Dismiss is always
    // offered.
    if (!StringUtils.isEmpty(Baike.getBaikeUrl(baike))) {
      builder.addAction("详细资料", (dialog, position) -> openBaikeWeb(baike, dialog, position));
    }
    builder.addAction("知道啦", (dialog, position) -> dialog.dismiss());
    builder.setCancelable(true).setCanceledOnTouchOutside(true).create().show();
  }
}
