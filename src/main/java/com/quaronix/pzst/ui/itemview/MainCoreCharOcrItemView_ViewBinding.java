/*
 * Connects MainCoreCharOcrItemView's annotated fields and its language button to views in the
 * inflated layout, and undoes that on unbind. The constructor looks up each required view by id
 * and writes it into the target's package-private fields. It then wires the button to
 * selectLanguage through a debouncing listener. unbind clears the fields and the listener and can
 * succeed only once, since it nulls target first.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;

public class MainCoreCharOcrItemView_ViewBinding implements Unbinder {
  private MainCoreCharOcrItemView target;
  private View selectLanguageView;

  @UiThread
  public MainCoreCharOcrItemView_ViewBinding(MainCoreCharOcrItemView target) {
    // With one argument, the item view itself is the root searched for child ids, which is the
    // form ButterKnife.bind(this) uses.
    this(target, target);
  }

  @UiThread
  public MainCoreCharOcrItemView_ViewBinding(final MainCoreCharOcrItemView target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if the id is missing or the view has another
    // type.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mNameView'", TextView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mImageView'", ImageView.class);
    target.mLangugeTagView = Utils.findRequiredViewAsType(source, R.id.view_ocr_language_tag, "field 'mLangugeTagView'", TextView.class);
    target.mLangugeFlagView = Utils.findRequiredViewAsType(source, R.id.view_ocr_language_flag, "field 'mLangugeFlagView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_select_language, "method 'selectLanguage'");
    // Kept so unbind can detach the click listener later.
    selectLanguageView = view;
    // The anonymous listener captures target, so it keeps the item view reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLanguage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCoreCharOcrItemView target = this.target;
    // A second unbind fails here instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mContentContainer = null;
    target.mImageView = null;
    target.mLangugeTagView = null;
    target.mLangugeFlagView = null;

    selectLanguageView.setOnClickListener(null);
    selectLanguageView = null;
  }
}
