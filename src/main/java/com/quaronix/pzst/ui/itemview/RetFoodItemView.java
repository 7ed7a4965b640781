/*
 * Shows one food recognition result as a list card with a name, a description, a five-star
 * confidence rating and an optional calorie sentence. The list adapter inflates the layout,
 * onViewInflated binds the child fields, and bind then sizes the card from the screen width and
 * fills it from a FoodDto. Tapping the card opens a dialog with the description and, when a URL
 * exists, a button that opens that URL in WebActivity. The image view and the share icon reach the
 * adapter's listener through notifyItemAction codes.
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
import com.quaronix.pzst.bean.dto.bd.image.FoodDto;
import com.quaronix.pzst.ui.activity.WebActivity;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class RetFoodItemView extends BindableFrameLayout<FoodDto> {
  @BindView(R.id.name) TextView mNameView;
  @BindView(R.id.desc) TextView mDescView;
  @BindView(R.id.image) ImageView mImageView;
  @BindView(R.id.layout_content) QMUIRelativeLayout mContentContainer;
  @BindView(R.id.rating_bar) AndRatingBar mRatingBar;
  @BindView(R.id.calorie) TextView mCalorieView;
  @BindView(R.id.share) ImageView mShareView;
  /**
   * Kept from the constructor so that the dialog builder and WebActivity.start have a context.
   */
  private Context mContext;

  public RetFoodItemView(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void bind(final FoodDto foodDto) {
    mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(10));

    int margin = QMUIDisplayHelper.dpToPx(10);
    int width = ScreenUtils.getScreenWidth();
    // Card height is four thirds of the screen width minus two margins. With a 1080 px screen and
    // a 10 dp margin of 30 px, this gives 1440 - 60 = 1380 px.
    int height = width * 4 / 3 - margin * 2;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, height);
    layoutParams.setMargins(margin, 0, margin, margin);
    mContentContainer.setLayoutParams(layoutParams);

    // The image height subtracts eleven margins instead of two. In the same example it is 1440 -
    // 330 = 1110 px, which leaves 270 px of the card below the image.
    RelativeLayout.LayoutParams imgLayoutParams =
        new RelativeLayout.LayoutParams(-1, width * 4 / 3 - margin * 11);
    mImageView.setLayoutParams(imgLayoutParams);

    mNameView.setText(foodDto.getName());
    mDescView.setText(Baike.getDesc(foodDto.getBaike_info()));
    // Scales the probability onto the five-star bar, so 0.8 shows as 4 stars.
    mRatingBar.setRating((float) (foodDto.getProbability() * 5.0));

    mCalorieView.setVisibility(foodDto.isHas_calorie() ? View.VISIBLE : View.GONE);
    // The text is set even when the view is hidden, so a recycled view never keeps the previous
    // item's calorie sentence.
    mCalorieView.setText(
        String.format("每100克%s含 %d 卡路里热量", foodDto.getName(), foodDto.getCalorie()));

    this.setOnClickListener(v -> onContentClick(foodDto, v));
    // Code 11 hands the item and the image view to the adapter's listener; this class never fills
    // the image itself.
    notifyItemAction(11, foodDto, mImageView);

    mShareView.setOnClickListener(v -> onShareClick(foodDto, v));
  }

  private void onContentClick(final FoodDto foodDto, View view) {
    showDetailDialog(foodDto.getName(), foodDto.getBaike_info());
  }

  private void onShareClick(final FoodDto foodDto, View view) {
    // Sharing uses action code 36 and passes the share icon, not the image view.
    notifyItemAction(36, foodDto, mShareView);
  }

  @Override
  public int getLayoutId() {
    return R.layout.ret_food_list_item_layout;
  }

  @Override
  public void onViewInflated() {
    super.onViewInflated();
    // Full width with wrap-content height. bind later sets the inner card's own size.
    setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

    // Must run before bind, because bind reads every bound field.
    ButterKnife.bind(this);
  }

  private void openBaikeWeb(Baike baike, QMUIDialog dialog, int which) {
    // The dialog is dismissed before the web page is opened.
    dialog.dismiss();
    WebActivity.start(mContext, Baike.getBaikeUrl(baike));
  }

  private void showDetailDialog(String title, Baike baike) {
    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
    builder.setTitle(title);
    builder.setMessage(Baike.getDesc(baike));
    // The detail action is added only when StringUtils.isEmpty returns false for the URL. The dismiss action is
    // always present.
    if (!StringUtils.isEmpty(Baike.getBaikeUrl(baike))) {
      builder.addAction("详细资料", (dialog, position) -> openBaikeWeb(baike, dialog, position));
    }
    builder.addAction("知道啦", (dialog, position) -> dialog.dismiss());
    builder.setCancelable(true).setCanceledOnTouchOutside(true).create().show();
  }
}
