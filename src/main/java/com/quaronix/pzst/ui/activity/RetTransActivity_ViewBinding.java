/*
 * Binds RetTransActivity's editor and two tab buttons from the root view after the base class
 * binds its own views, then wires five buttons to the activity's click handlers. Each clickable
 * view is also kept in a field so unbind can remove its listener. unbind clears the activity's
 * fields, detaches all five listeners and then calls the base unbind.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class RetTransActivity_ViewBinding extends BaseBottomSlideActivity_ViewBinding {
  private RetTransActivity target;

  private View dstBtnView;
  private View srcBtnView;
  private View copyView;
  private View shareView;
  private View expandView;

  @UiThread
  public RetTransActivity_ViewBinding(RetTransActivity target, View view) {
    super(target, view);

    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'mContentView'", EditText.class);
    View view1 = Utils.findRequiredView(view, R.id.btn_dst, "field 'mDstBtn' and method 'clickDstBtn'");
    target.mDstBtn = Utils.castView(view1, R.id.btn_dst, "field 'mDstBtn'", TextView.class);
    dstBtnView = view1;
    // DebouncingOnClickListener filters rapid repeat clicks before calling clickDstBtn; every
    // button below uses the same wrapper.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDstBtn();
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.btn_src, "field 'mSrcBtn' and method 'clickSrcBtn'");
    target.mSrcBtn = Utils.castView(view2, R.id.btn_src, "field 'mSrcBtn'", TextView.class);
    srcBtnView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSrcBtn();
      }
    });
    // The copy, share and expand buttons are never stored on the activity, so their lookups name
    // only a method.
    View view3 = Utils.findRequiredView(view, R.id.btn_copy, "method 'clickCopy'");
    copyView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCopy();
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.btn_share, "method 'clickShare'");
    shareView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.btn_expand, "method 'clickExpand'");
    expandView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickExpand();
      }
    });
  }

  @Override
  public void unbind() {
    RetTransActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mContentView = null;
    target.mDstBtn = null;
    target.mSrcBtn = null;

    // Removing the listeners stops the anonymous classes, which hold the activity as target, from
    // firing after unbind.
    dstBtnView.setOnClickListener(null);
    dstBtnView = null;
    srcBtnView.setOnClickListener(null);
    srcBtnView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    expandView.setOnClickListener(null);
    expandView = null;

    super.unbind();
  }
}
