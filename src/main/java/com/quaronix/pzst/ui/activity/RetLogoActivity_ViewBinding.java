/*
 * Binds the required view R.id.recyclerView from the root into RetLogoActivity.mRecyclerView after
 * the base class binds its own views; unbind clears that field and then calls the base unbind.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class RetLogoActivity_ViewBinding extends BaseBottomSlideActivity_ViewBinding {
  private RetLogoActivity target;

  @UiThread
  public RetLogoActivity_ViewBinding(RetLogoActivity target, View view) {
    super(target, view);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RetLogoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
