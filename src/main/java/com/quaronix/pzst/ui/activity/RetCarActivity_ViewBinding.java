/*
 * Binds RetCarActivity's mRecyclerView to the view with id rv_car, on top of the base class
 * bindings, and unbind clears it again. A missing or wrongly typed view makes the lookup fail when
 * binding rather than later.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class RetCarActivity_ViewBinding extends BaseBottomSlideActivity_ViewBinding {
  private RetCarActivity activity;

  @UiThread
  public RetCarActivity_ViewBinding(RetCarActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_car, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RetCarActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mRecyclerView = null;

    super.unbind();
  }
}
