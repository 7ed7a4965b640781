/*
 * Renders one OrderGoods row: a thumbnail, the name, price, count and summary, and the original
 * price struck through. onViewInflated binds the fields once, and bind is called for each item
 * shown. A reused view overwrites every text and the image on each bind.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.OrderGoods;
import com.quaronix.pzst.common.image.ImageLoader;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class OrderGoodsItemView extends BindableFrameLayout<OrderGoods> {
  @BindView(R.id.image)
  ImageView mImageView;
  @BindView(R.id.name)
  TextView mNameView;
  @BindView(R.id.price)
  TextView mPriceView;
  @BindView(R.id.goods_number)
  TextView mNumberView;
  @BindView(R.id.summary)
  TextView mSummaryView;
  @BindView(R.id.origin_price)
  TextView mOriginPriceView;

  @BindView(R.id.content_container)
  QMUIConstraintLayout mLayout;
  private Context mContext;
  public OrderGoodsItemView(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void bind(OrderGoods data) {
    // When StringUtils.isTrimEmpty accepts the thumbnail, a bundled image resource is shown and nothing is loaded.
    if (StringUtils.isTrimEmpty(data.getThumbnail())) {
      mImageView.setImageResource(R.mipmap.ic_default_goods);
    } else {
      // Non-blank thumbnails are fetched through ImageLoader with the context kept from
      // construction.
      ImageLoader.load(mContext, data.getThumbnail(), mImageView);
    }
    mNameView.setText(data.getName());
    // %.2f keeps two decimals, so 12.5 shows as "12.50". String.format uses the default locale, so
    // the decimal separator can vary.
    mPriceView.setText(String.format("%.2f",data.getPrice()));
    // Prefixes the count, so 3 shows as "x 3".
    mNumberView.setText(String.format("x %d",data.getGoodsNumber()));
    mSummaryView.setText(data.getSummary());
    // The original price goes through String.valueOf without the two-decimal format used for the
    // current price, so its text can differ in shape.
    SpannableString spanString = new SpannableString(String.valueOf(data.getOriginPrice()));
    StrikethroughSpan span = new StrikethroughSpan();
    // The span runs from index 0 to the string's full length, so the whole number is struck
    // through. EXCLUSIVE_EXCLUSIVE keeps it from spreading to text inserted at either end.
    spanString.setSpan(span, 0, String.valueOf(data.getOriginPrice()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mOriginPriceView.setText(spanString);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_order_goods;
  }



  @Override
  public void onViewInflated() {
    super.onViewInflated();
    // Full width, wrapped height. Binding has to follow inflation so the @BindView fields exist
    // before bind.
    setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    ButterKnife.bind(OrderGoodsItemView.this);
  }
}
