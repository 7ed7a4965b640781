/*
 * Connects a ShareItemView to its icon and name views, then releases them. The constructor looks
 * up both ids under the source view and assigns the target's fields. unbind nulls them and the
 * stored target, and a second call throws.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class ShareItemView_ViewBinding implements Unbinder {
  private ShareItemView target;

  @UiThread
  public ShareItemView_ViewBinding(ShareItemView target) {
    // The target view is the root for both lookups.
    this(target, target);
  }

  @UiThread
  public ShareItemView_ViewBinding(ShareItemView target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view has the wrong class.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareItemView target = this.target;
    // Throws on a repeated call, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mNameView = null;
  }
}
