/*
 * Extends the base binding: the parent constructor first binds the optional topbar, then the
 * RecyclerView is looked up. unbind clears this field before the parent clears the topbar.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class MainCoreCharFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainCoreCharFragment target;

  @UiThread
  public MainCoreCharFragment_ViewBinding(MainCoreCharFragment target, View source) {
    super(target, source);
    this.target = target;

    // A required lookup, which throws when the layout has no rv id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainCoreCharFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
