/*
 * Binds mRecyclerView on RetGeneralActivity after the base binding runs, and on unbind clears it
 * before the base bindings are cleared.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class RetGeneralActivity_ViewBinding extends BaseBottomSlideActivity_ViewBinding {
  private RetGeneralActivity activity;

  @UiThread
  public RetGeneralActivity_ViewBinding(RetGeneralActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // findRequiredViewAsType fails if the view is missing or has another type; the description
    // string names the field in that error.
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RetGeneralActivity activity = this.activity;
    // A second unbind throws, because the first one nulls activity.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mRecyclerView = null;

    super.unbind();
  }
}
