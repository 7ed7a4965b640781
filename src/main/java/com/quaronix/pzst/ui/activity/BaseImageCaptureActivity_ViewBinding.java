/*
 * Adds the tab row to the capture binding: the constructor binds mTabSegment after the parent
 * binding has filled the shared capture views. unbind clears it before delegating upward and
 * throws if called a second time.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quaronix.pzst.R;

public class BaseImageCaptureActivity_ViewBinding extends BaseCaptureActivity_ViewBinding {
  /**
   * Kept apart from the parent's reference so each level detects its own repeated unbind.
   */
  private BaseImageCaptureActivity activity2;

  @UiThread
  public BaseImageCaptureActivity_ViewBinding(BaseImageCaptureActivity activity2, View source) {
    super(activity2, source);

    this.activity2 = activity2;

    activity2.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
  }

  @Override
  public void unbind() {
    BaseImageCaptureActivity activity2 = this.activity2;
    if (activity2 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity2 = null;

    activity2.mTabSegment = null;

    super.unbind();
  }
}
