/*
 * Butter Knife binding for RetFlowerActivity: after the base binding runs, the constructor finds
 * the required RecyclerView and assigns it to the activity. unbind clears that field before the
 * base unbind and throws if called a second time.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class RetFlowerActivity_ViewBinding extends BaseBottomSlideActivity_ViewBinding {
  private RetFlowerActivity target;

  @UiThread
  public RetFlowerActivity_ViewBinding(RetFlowerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RetFlowerActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    super.unbind();
  }
}
