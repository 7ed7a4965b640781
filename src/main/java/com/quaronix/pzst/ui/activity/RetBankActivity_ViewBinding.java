/*
 * Binds RetBankActivity's name, card-type and number views, and wires a long press on the number
 * row to longClickBank. Unbind nulls those fields and removes the listener before the parent
 * binding's unbind runs. Calling unbind twice throws.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class RetBankActivity_ViewBinding extends BaseBottomSlideActivity_ViewBinding {
  private RetBankActivity target;

  /**
   * The row view is kept so unbind can take its long-click listener off again.
   */
  private View longClickView;

  @UiThread
  public RetBankActivity_ViewBinding(RetBankActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mBankNameView = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankNameView'", TextView.class);
    target.mBankCardTypeView = Utils.findRequiredViewAsType(source, R.id.card_type_ret, "field 'mBankCardTypeView'", TextView.class);
    target.mBankNumberView = Utils.findRequiredViewAsType(source, R.id.bank_number_ret, "field 'mBankNumberView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bank_number_layout, "method 'longClickBank'");
    longClickView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.longClickBank();
        // Returning true consumes the long press, so the row gets no further click handling from
        // it.
        return true;
      }
    });
  }

  @Override
  public void unbind() {
    RetBankActivity target = this.target;
    // target is nulled below, so this check turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBankNameView = null;
    target.mBankCardTypeView = null;
    target.mBankNumberView = null;

    longClickView.setOnLongClickListener(null);
    longClickView = null;

    super.unbind();
  }
}
