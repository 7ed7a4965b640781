/*
 * Binds CropActivity's crop view field and routes taps on the close and crop views to clickClose
 * and clickCrop. Both use debounced listeners, which drop repeat taps that arrive in quick
 * succession. unbind clears the field and both listeners and then hands off to the base binding;
 * calling it twice throws.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.quaronix.pzst.R;

public class CropActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CropActivity target;

  /**
   * Both view references exist only so unbind can remove their listeners.
   */
  private View closeView;

  private View cropView;

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    // The local view variable is reused for each clickable view, and the field copies keep each
    // view for unbind.
    view = Utils.findRequiredView(source, R.id.crop, "method 'clickCrop'");
    cropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCrop();
      }
    });
  }

  @Override
  public void unbind() {
    CropActivity target = this.target;
    // A second unbind fails here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    cropView.setOnClickListener(null);
    cropView = null;

    // The base unbind runs last, mirroring the constructor, which calls the base first.
    super.unbind();
  }
}
