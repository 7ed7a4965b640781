/*
 * Connects the NoteActivity layout to the activity's fields and click handlers after the parent
 * binding runs. Thirteen views are stored on the activity: the operation bar containers, the rich
 * text editor, the group name, time and word count labels, and six style icons. Six views get
 * debounced listeners that forward to click methods. The group name view is both a field and a
 * click target; the other five clickable views are held only in fields here so unbind can detach
 * them. unbind clears the activity's fields, removes each listener, then calls the parent.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.quaronix.pzst.R;
import com.yuruiyin.richeditor.RichEditText;

public class NoteActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is what makes a second unbind throw.
   */
  private NoteActivity target;

  /**
   * References kept only to remove the click listeners in unbind; groupNameView is the same
   * instance as mGroupNameView.
   */
  private View groupNameView;

  private View wordStyleView;

  private View styleBackView;

  private View shareView;

  private View translateView;

  private View copyView;

  @UiThread
  public NoteActivity_ViewBinding(final NoteActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing or the view is of another type, naming the
    // field in the message.
    target.mOpContainer = Utils.findRequiredViewAsType(source, R.id.op_container, "field 'mOpContainer'", QMUIFrameLayout.class);
    target.mCommonOpContainer = Utils.findRequiredViewAsType(source, R.id.common_op_container, "field 'mCommonOpContainer'", QMUILinearLayout.class);
    target.mStyleOpContainer = Utils.findRequiredViewAsType(source, R.id.style_op_container, "field 'mStyleOpContainer'", QMUILinearLayout.class);
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'mEditView'", RichEditText.class);
    View view;
    // Found once untyped so the same view can be cast into mGroupNameView and given the
    // clickGroupName listener.
    view = Utils.findRequiredView(source, R.id.group_name, "field 'mGroupNameView' and method 'clickGroupName'");
    target.mGroupNameView = Utils.castView(view, R.id.group_name, "field 'mGroupNameView'", TextView.class);
    groupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGroupName();
      }
    });
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mWordCountView = Utils.findRequiredViewAsType(source, R.id.word_count, "field 'mWordCountView'", TextView.class);
    // The six style icons are bound only as fields; no listener is set on them here.
    target.mStyleBoldView = Utils.findRequiredViewAsType(source, R.id.style_bold, "field 'mStyleBoldView'", ImageView.class);
    target.mStyleItalicView = Utils.findRequiredViewAsType(source, R.id.style_italic, "field 'mStyleItalicView'", ImageView.class);
    target.mStyleUnderlineView = Utils.findRequiredViewAsType(source, R.id.style_underline, "field 'mStyleUnderlineView'", ImageView.class);
    target.mStyleAlignCenterView = Utils.findRequiredViewAsType(source, R.id.style_align_center, "field 'mStyleAlignCenterView'", ImageView.class);
    target.mStyleLargeSizeView = Utils.findRequiredViewAsType(source, R.id.style_larger_size, "field 'mStyleLargeSizeView'", ImageView.class);
    target.mStyleSmallSizeView = Utils.findRequiredViewAsType(source, R.id.style_smaller_size, "field 'mStyleSmallSizeView'", ImageView.class);
    // Word style and style back have no field on the activity and are bound only for their click
    // methods.
    view = Utils.findRequiredView(source, R.id.word_style, "method 'clickWordStyle'");
    wordStyleView = view;
    // The debouncing listener drops rapid repeat taps, so one tap runs clickWordStyle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWordStyle();
      }
    });
    view = Utils.findRequiredView(source, R.id.style_back, "method 'clickStyleBack'");
    styleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStyleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'clickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.translate, "method 'clickTranslate'");
    translateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTranslate();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'clickCopy'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCopy();
      }
    });
  }

  @Override
  public void unbind() {
    NoteActivity target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpContainer = null;
    target.mCommonOpContainer = null;
    target.mStyleOpContainer = null;
    target.mEditView = null;
    target.mGroupNameView = null;
    target.mTimeView = null;
    target.mWordCountView = null;
    target.mStyleBoldView = null;
    target.mStyleItalicView = null;
    target.mStyleUnderlineView = null;
    target.mStyleAlignCenterView = null;
    target.mStyleLargeSizeView = null;
    target.mStyleSmallSizeView = null;

    // Listeners are removed so the views no longer reference the activity captured by each
    // anonymous listener.
    groupNameView.setOnClickListener(null);
    groupNameView = null;
    wordStyleView.setOnClickListener(null);
    wordStyleView = null;
    styleBackView.setOnClickListener(null);
    styleBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    translateView.setOnClickListener(null);
    translateView = null;
    copyView.setOnClickListener(null);
    copyView = null;

    // The parent releases its own bindings last.
    super.unbind();
  }
}
