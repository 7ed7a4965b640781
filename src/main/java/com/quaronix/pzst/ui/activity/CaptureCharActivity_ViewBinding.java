/*
 * Adds the language controls to the capture binding: it fills the tag and flag views and routes
 * clicks on the language area to selectLanguage. unbind clears this level and detaches the
 * listener before the parent unbind, and throws if called twice.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class CaptureCharActivity_ViewBinding extends BaseCaptureActivity_ViewBinding {
  /**
   * Non-null until unbind; its null state marks bindings already cleared.
   */
  private CaptureCharActivity activity3;

  private View languageClickView;

  @UiThread
  public CaptureCharActivity_ViewBinding(final CaptureCharActivity activity3, View source) {
    super(activity3, source);

    this.activity3 = activity3;

    activity3.mLangugeTagView = Utils.findRequiredViewAsType(source, R.id.language_tag, "field 'mLangugeTagView'", TextView.class);
    activity3.mLangugeFlagView = Utils.findRequiredViewAsType(source, R.id.language_flag, "field 'mLangugeFlagView'", ImageView.class);
    View view;
    // The language area has no field of its own; it is looked up only to attach the listener and
    // kept in languageClickView for unbind.
    view = Utils.findRequiredView(source, R.id.language_area, "method 'selectLanguage'");
    languageClickView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // opens one sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity3.selectLanguage();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureCharActivity activity3 = this.activity3;
    if (activity3 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity3 = null;

    activity3.mLangugeTagView = null;
    activity3.mLangugeFlagView = null;

    // Detached so the view no longer holds the listener, which holds the activity.
    languageClickView.setOnClickListener(null);
    languageClickView = null;

    super.unbind();
  }
}
