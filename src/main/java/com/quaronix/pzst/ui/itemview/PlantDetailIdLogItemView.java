/*
 * Renders one PlantIdLog entry: an uploaded image, the uploader's cropped avatar and name, a star
 * rating scaled from prob, and how long ago it was uploaded. Fields are bound in onViewInflated
 * and filled on each bind. Only the image reacts to taps. Tapping it opens ZoomImageActivity with
 * the same image source.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.PlantIdLog;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.ui.activity.ZoomImageActivity;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class PlantDetailIdLogItemView extends BindableFrameLayout<PlantIdLog> {
  @BindView(R.id.image)
  ImageView mImageView;
  @BindView(R.id.content_container)
  QMUIConstraintLayout mLayout;
  @BindView(R.id.rating_bar)
  AndRatingBar mRatingBar;
  @BindView(R.id.avatar)
  ImageView mAvatarView;
  @BindView(R.id.username)
  TextView mUsernameView;
  @BindView(R.id.create_time)
  TextView mTimeView;

  private Context mContext;
  public PlantDetailIdLogItemView(Context context) {
    super(context);
    mContext = context;
  }

  private void onImageClicked(PlantIdLog data, View v) {
    // Passes the same getImage value that bind loaded into the thumbnail.
    ZoomImageActivity.start(mContext,data.getImage());
  }

  @Override
  public void bind(PlantIdLog data) {
    // The 10 dp radius is converted to pixels for the current density.
    mLayout.setRadius(QMUIDisplayHelper.dpToPx(10), 2);
    ImageLoader.load(mContext, data.getImage(), mImageView);
    // The avatar goes through loadCrop, while the main image uses plain load.
    ImageLoader.loadCrop(mContext, data.getAvatar(), mAvatarView);
    mUsernameView.setText(data.getUsername());
    // Dividing by a float literal keeps fractions: a prob of 80 gives 80 * 5 / 100f = 4.0 stars,
    // and 73 gives 3.65.
    mRatingBar.setRating(data.getProb() * 5 / 100f);
    // The creation time is shown relative to now, followed by the upload label.
    mTimeView.setText(String.format("%s 上传", TimeUtils.getFriendlyTimeSpanByNow(data.getCreatedAt())));
    // No row-level listener is set, so taps outside the image do nothing here.
    mImageView.setOnClickListener(v -> onImageClicked(data, v));
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_plant_detail_id_log;
  }



  @Override
  public void onViewInflated() {
    super.onViewInflated();
    setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    ButterKnife.bind(PlantDetailIdLogItemView.this);
  }
}
