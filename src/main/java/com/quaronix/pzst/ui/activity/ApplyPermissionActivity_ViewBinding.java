/*
 * Attaches the activity's list view and click handlers to the inflated layout, after the base
 * sheet binding has run. The list view and three click targets are required lookups, and each
 * click goes through a debouncing listener to clickRoot, clickBody or clickRequest. unbind
 * reverses this in the opposite order, clearing listeners and references before the parent's
 * unbind, and a second call throws.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class ApplyPermissionActivity_ViewBinding extends BaseBottomSlideActivity_ViewBinding {
  private ApplyPermissionActivity target;

  /**
   * The three clicked views are kept so that unbind can remove their listeners.
   */
  private View rootView;

  private View bodyView;

  private View requestView;

  @UiThread
  public ApplyPermissionActivity_ViewBinding(ApplyPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw when the layout lacks the id or the view has the wrong type, and the
    // error names the field or method concerned.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rootContainer, "method 'clickRoot'");
    rootView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap calls clickRoot only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRoot();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'clickBody'");
    bodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBody();
      }
    });
    view = Utils.findRequiredView(source, R.id.request, "method 'clickRequest'");
    requestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRequest();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyPermissionActivity target = this.target;
    // The target is cleared first, so any later unbind call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    rootView.setOnClickListener(null);
    rootView = null;
    bodyView.setOnClickListener(null);
    bodyView = null;
    requestView.setOnClickListener(null);
    requestView = null;

    // The parent unbinds last, which clears this class's fields before the base class fields.
    super.unbind();
  }
}
