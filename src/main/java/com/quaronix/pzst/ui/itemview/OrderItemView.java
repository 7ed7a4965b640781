/*
 * Renders one Order with its description, order number, total and discount, plus a state-dependent
 * price line. That line comes with either a paid or cancelled badge, a contact link, or a pay
 * button. bind first hides the badge, link and button, then shows one group chosen from the
 * transaction id, the isPay flag and the isCancel flag, checked in that order. A tap on the row
 * sends action 45 with the row, and a tap on the pay button sends action 46 with the button.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Order;
import com.quaronix.pzst.common.util.AppHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class OrderItemView extends BindableFrameLayout<Order> {
  @BindView(R.id.desc)
  TextView mDescView;
  @BindView(R.id.number)
  TextView mNumberView;
  @BindView(R.id.content_container)
  QMUIConstraintLayout mContentContainer;
  @BindView(R.id.state)
  ImageView mStateView;
  @BindView(R.id.btn_pay)
  QMUIRoundButton mPayBtn;
  @BindView(R.id.un_open)
  QMUISpanTouchFixTextView mUnOpenView;
  @BindView(R.id.price)
  TextView mPriceView;
  @BindView(R.id.origin_price)
  TextView mOriginPriceView;
  @BindView(R.id.save_price)
  TextView mSavePriceView;

  private Context mContext;
  public OrderItemView(Context context) {
    super(context);
    mContext = context;
  }

  private void onPayClicked(Order data, View v) {
    notifyItemAction(46, data, mPayBtn);
  }

  private void onItemClicked(Order data, View v) {
    notifyItemAction(45, data, OrderItemView.this);
  }

  @Override
  public void bind(Order data) {
    mDescView.setText(data.getDesc());
    mNumberView.setText(String.format("订单号:%s",data.getNumber()));
    mOriginPriceView.setText(String.format("总价:%.2f",data.getOriginPrice()));
    // The discount is the original price minus the paid price: 100 and 79.9 give "20.10". It turns
    // negative if the paid price is higher.
    mSavePriceView.setText(String.format("优惠:%.2f",data.getOriginPrice() - data.getPayPrice()));
    // Resetting all three is needed because the view is reused. Without it, a badge or button from
    // an earlier order would stay visible.
    mPayBtn.setVisibility(View.GONE);
    mStateView.setVisibility(View.GONE);
    mUnOpenView.setVisibility(View.GONE);
    // A non-blank transaction id takes priority, so the paid badge shows even when isPay or
    // isCancel is also set.
    if (!StringUtils.isTrimEmpty(data.getTransactionId())) {
      mStateView.setVisibility(View.VISIBLE);
      mStateView.setImageResource(R.drawable.ic_paid);
      // The amount uses String.valueOf, not the two-decimal format of the totals above.
      mPriceView.setText(String.format("实付:%s",String.valueOf(data.getPayPrice())));
    } else if (data.isPay()) {
        mUnOpenView.setVisibility(View.VISIBLE);
        mUnOpenView.setMovementMethodDefault();
        // Lets touches also reach the parent, so the row click still works around the link.
        mUnOpenView.setNeedForceEventToParent(true);
        mUnOpenView.setText(AppHelper.spanContactLink(mContext, "支付成功未开通?请联系我们"));
        mPriceView.setText(String.format("实付:%s",String.valueOf(data.getPayPrice())));
    }
    else  {
      // Only an order that is neither paid nor cancelled gets the visible pay button and its
      // listener.
      if (!data.isCancel()) {
        mPayBtn.setVisibility(View.VISIBLE);
        mPriceView.setText(String.format("待支付:%s",String.valueOf(data.getPayPrice())));
        mPayBtn.setOnClickListener(v -> onPayClicked(data, v));
      } else {
        mStateView.setVisibility(View.VISIBLE);
        mStateView.setImageResource(R.drawable.ic_canceled);
        mPriceView.setText(String.format("价格:%s",String.valueOf(data.getPayPrice())));
      }
    }

    // The row listener is set in every branch and replaces the one from the previous bind.
    setOnClickListener(v -> onItemClicked(data, v));
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_order;
  }



  @Override
  public void onViewInflated() {
    super.onViewInflated();
    setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    ButterKnife.bind(OrderItemView.this);
  }
}
