/*
 * Binds the note-center activity's fields to views found under the source view, and routes clicks
 * on eight views to the activity's click methods through debouncing listeners. The constructor
 * looks up each view by id. Each view that gets a click handler is also kept in a field of this
 * class. unbind undoes this: it clears the activity's view fields, detaches every stored listener,
 * then hands off to the base binding. It can run only once, because it sets target to null.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class NoteCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; null afterwards marks the binding as cleared
   * and makes a second unbind throw.
   */
  private NoteCenterActivity target;

  /**
   * The eight views that carry a listener are kept here because five of them (all notes, ungroup,
   * close delete mode, delete, move notes) have no field on the activity, so unbind could not
   * reach them any other way.
   */
  private View drawerContainerClickView;

  private View addButtonView;

  private View selectAllClickView;

  private View allNoteView;

  private View ungroupView;

  private View closeDeleteModeView;

  private View deleteView;

  private View moveNotesView;

  @UiThread
  public NoteCenterActivity_ViewBinding(final NoteCenterActivity target, View source) {
    super(target, source);
    this.target = target;
    // One local is reused for every view that gets a click handler, whether or not it also fills
    // an activity field.
    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error; castView then checks the type separately, so a wrong widget type fails
    // with its own message.
    view = Utils.findRequiredView(source, 2131296573, "field 'mDrawerContainer' and method 'clickDrawerContainer'");
    target.mDrawerContainer = Utils.castView(view, 2131296573, "field 'mDrawerContainer'", QMUIRelativeLayout.class);
    drawerContainerClickView = view;
    // The listener captures the final target parameter, so it keeps the activity reachable until
    // unbind removes it; DebouncingOnClickListener suppresses rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDrawerContainer();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call, for views that only
    // fill a field and get no click handler.
    target.mRootDrawerLayout = Utils.findRequiredViewAsType(source, 2131296989, "field 'mRootDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, 2131296334, "field 'mAddButton' and method 'clickAddNote'");
    target.mAddButton = Utils.castView(view, 2131296334, "field 'mAddButton'", FloatingActionButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddNote();
      }
    });
    target.mTopDeleteContainer = Utils.findRequiredViewAsType(source, 2131297160, "field 'mTopDeleteContainer'", QMUIRelativeLayout.class);
    target.mBottomDeleteContainer = Utils.findRequiredViewAsType(source, 2131296375, "field 'mBottomDeleteContainer'", QMUIRelativeLayout.class);
    target.mDeleteModeTitleView = Utils.findRequiredViewAsType(source, 2131296529, "field 'mDeleteModeTitleView'", TextView.class);
    target.mNoteRecyclerView = Utils.findRequiredViewAsType(source, 2131296835, "field 'mNoteRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131296962, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mTotalCountView = Utils.findRequiredViewAsType(source, 2131297174, "field 'mTotalCountView'", TextView.class);
    target.mUngroupCountView = Utils.findRequiredViewAsType(source, 2131297441, "field 'mUngroupCountView'", TextView.class);
    target.mGroupRecyclerView = Utils.findRequiredViewAsType(source, 2131296834, "field 'mGroupRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, 2131296582, "field 'mEmptyView'", QMUIEmptyView.class);
    target.mUserAvatarView = Utils.findRequiredViewAsType(source, 2131297444, "field 'mUserAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, 2131297447, "field 'mUsernameView'", TextView.class);
    view = Utils.findRequiredView(source, 2131297018, "field 'mSelectAllView' and method 'clickSelectAll'");
    target.mSelectAllView = Utils.castView(view, 2131297018, "field 'mSelectAllView'", ImageView.class);
    selectAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectAll();
      }
    });
    // From here on the views are bound for clicks only; the activity has no field for them, so the
    // local fields are the only reference kept.
    view = Utils.findRequiredView(source, 2131296343, "method 'clickAllNote'");
    allNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAllNote();
      }
    });
    view = Utils.findRequiredView(source, 2131297442, "method 'clickUngroup'");
    ungroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUngroup();
      }
    });
    view = Utils.findRequiredView(source, 2131296447, "method 'clickCloseDeleteMode'");
    closeDeleteModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCloseDeleteMode();
      }
    });
    view = Utils.findRequiredView(source, 2131296530, "method 'clickDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
    view = Utils.findRequiredView(source, 2131296787, "method 'clickMoveNotes'");
    moveNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMoveNotes();
      }
    });
  }

  @Override
  public void unbind() {
    NoteCenterActivity target = this.target;
    // A second unbind ends here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view tree be released even if the activity object
    // outlives its layout.
    target.mDrawerContainer = null;
    target.mRootDrawerLayout = null;
    target.mAddButton = null;
    target.mTopDeleteContainer = null;
    target.mBottomDeleteContainer = null;
    target.mDeleteModeTitleView = null;
    target.mNoteRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTotalCountView = null;
    target.mUngroupCountView = null;
    target.mGroupRecyclerView = null;
    target.mEmptyView = null;
    target.mUserAvatarView = null;
    target.mUsernameView = null;
    target.mSelectAllView = null;

    // Removing each listener drops the anonymous listener, and with it the captured activity, from
    // views that may still be alive.
    drawerContainerClickView.setOnClickListener(null);
    drawerContainerClickView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    selectAllClickView.setOnClickListener(null);
    selectAllClickView = null;
    allNoteView.setOnClickListener(null);
    allNoteView = null;
    ungroupView.setOnClickListener(null);
    ungroupView = null;
    closeDeleteModeView.setOnClickListener(null);
    closeDeleteModeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    moveNotesView.setOnClickListener(null);
    moveNotesView = null;

    // The base binding is released last, after this subclass has cleared its own references.
    super.unbind();
  }
}
