/*
 * Looks up the name, count, flag dot and container views of a NoteGroupItemView by id, checks each
 * against its field type and stores it, and nulls them in unbind. With one argument, the target is
 * its own search root.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;

public class NoteGroupItemView_ViewBinding implements Unbinder {
  private NoteGroupItemView target;

  @UiThread
  public NoteGroupItemView_ViewBinding(NoteGroupItemView target) {
    this(target, target);
  }

  @UiThread
  public NoteGroupItemView_ViewBinding(NoteGroupItemView target, View source) {
    this.target = target;

    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", TextView.class);
    // The id here is dot_view, not dot as in the message row, so this layout must keep that id.
    target.mDotView = Utils.findRequiredViewAsType(source, R.id.dot_view, "field 'mDotView'", ImageView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContentContainer'", QMUIRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteGroupItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mCountView = null;
    target.mDotView = null;
    target.mContentContainer = null;
  }
}
