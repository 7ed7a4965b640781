/*
 * Binds OrderActivity's annotated view fields and click methods to views in the given root view,
 * and undoes all of it in unbind. The constructor fills the fields and attaches listeners that
 * call clickPay and clickContact. unbind clears the fields and listeners, and only one unbind is
 * allowed per binding.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;

public class OrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; it is set to null there, which is how a second unbind is
   * detected.
   */
  private OrderActivity target;

  private View viewContact;

  private View viewPay;

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has a different type,
    // so the layout must keep all of these ids.
    target.mGoodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.goodsRecyclerView, "field 'mGoodsRecyclerView'", RecyclerView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.totalPriceView, "field 'mTotalPriceView'", TextView.class);
    target.mSavePriceView = Utils.findRequiredViewAsType(source, R.id.savePriceView, "field 'mSavePriceView'", TextView.class);
    target.mPayPriceView = Utils.findRequiredViewAsType(source, R.id.payPriceView, "field 'mPayPriceView'", TextView.class);
    target.mNumberView = Utils.findRequiredViewAsType(source, R.id.numberView, "field 'mNumberView'", TextView.class);
    target.mCreateView = Utils.findRequiredViewAsType(source, R.id.createView, "field 'mCreateView'", TextView.class);
    target.mPayTypeView = Utils.findRequiredViewAsType(source, R.id.payTypeView, "field 'mPayTypeView'", TextView.class);
    target.mPayIdView = Utils.findRequiredViewAsType(source, R.id.payIdView, "field 'mPayIdView'", TextView.class);
    target.mPayTimeView = Utils.findRequiredViewAsType(source, R.id.payTimeView, "field 'mPayTimeView'", TextView.class);
    // One lookup serves both the mPayBtn field and its click listener; the view is kept in viewPay
    // so that unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.payBtn, "field 'mPayBtn' and method 'clickPay'");
    target.mPayBtn = Utils.castView(view, R.id.payBtn, "field 'mPayBtn'", QMUIRoundButton.class);
    viewPay = view;
    // The debouncing listener drops clicks that follow too closely on the previous one, which
    // limits repeated pay-order requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.contactBtn, "method 'clickContact'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickContact();
      }
    });
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A second unbind fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsRecyclerView = null;
    target.mTotalPriceView = null;
    target.mSavePriceView = null;
    target.mPayPriceView = null;
    target.mNumberView = null;
    target.mCreateView = null;
    target.mPayTypeView = null;
    target.mPayIdView = null;
    target.mPayTimeView = null;
    target.mPayBtn = null;

    // Removing the listeners drops the anonymous classes' hold on the activity held in target.
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewContact.setOnClickListener(null);
    viewContact = null;

    // The base class's own bindings are cleared last, after this class's fields.
    super.unbind();
  }
}
