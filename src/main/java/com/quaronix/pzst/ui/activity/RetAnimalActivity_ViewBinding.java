/*
 * Binds the result list view of RetAnimalActivity to its field, and unbind clears that field
 * before the parent binding's own unbind.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class RetAnimalActivity_ViewBinding extends BaseBottomSlideActivity_ViewBinding {
  private RetAnimalActivity target;

  @UiThread
  public RetAnimalActivity_ViewBinding(RetAnimalActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RetAnimalActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
