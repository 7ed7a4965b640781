/*
 * Wires the feedback screen's views to its activity. The constructor looks up the content and
 * contact text fields and hooks two buttons to the activity's clickFeedback and clickContact
 * methods. unbind reverses all of this and then hands off to the base binding. The constructor
 * must run first, and unbind may run only once per binding.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private FeedbackActivity target;

  private View viewFeedback;

  private View viewContact;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mResultEditview = Utils.findRequiredViewAsType(source, R.id.feedback_contentEdit, "field 'mResultEditview'", EditText.class);
    target.mContactView = Utils.findRequiredViewAsType(source, R.id.feedback_contactEdit, "field 'mContactView'", EditText.class);
    View view;
    // findRequiredView throws an IllegalStateException naming this description if the layout lacks
    // the id, so a missing button fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.btn_feedBack, "method 'clickFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'clickContact'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickContact();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultEditview = null;
    target.mContactView = null;

    // The listeners are removed so the buttons stop holding the anonymous listeners, which
    // reference the activity.
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewContact.setOnClickListener(null);
    viewContact = null;

    super.unbind();
  }
}
