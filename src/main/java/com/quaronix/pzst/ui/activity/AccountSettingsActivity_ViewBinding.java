/*
 * Connects AccountSettingsActivity's annotated fields and its delete handler to the inflated
 * views, and removes those links again. The constructor fills the tip, scroll and group-list
 * fields by id, each of which must be present, then routes clicks on the delete-account view to
 * clickDeleteAccount through a debouncing listener. unbind clears every field and the listener,
 * and can succeed only once.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class AccountSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AccountSettingsActivity activity;
    private View deleteAccountView;



    @UiThread
    public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        // A missing id or a view of the wrong class throws at bind time, and the exception names
        // the field.
        activity.mTipView = Utils.findRequiredViewAsType(view, 2131297142, "field 'mTipView'", TextView.class);
        activity.mScrollView = Utils.findRequiredViewAsType(view, 2131297006, "field 'mScrollView'", NestedScrollView.class);
        activity.mGroupView = Utils.findRequiredViewAsType(view, 2131296659, "field 'mGroupView'", QMUIGroupListView.class);
        // The delete view is kept in a field so that unbind can detach its listener.
        View target = Utils.findRequiredView(view, 2131296528, "method 'clickDeleteAccount'");
        this.deleteAccountView = target;
        // Clicks in quick succession are dropped, so a double tap doesn't open two confirmation
        // dialogs.
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickDeleteAccount();
            }
        });
    }

    @Override
    public void unbind() {
        AccountSettingsActivity accountSettingsActivity = this.activity;
        // Clearing the activity reference first makes any second call reach the exception below.
        if (accountSettingsActivity != null) {
            this.activity = null;
            accountSettingsActivity.mTipView = null;
            accountSettingsActivity.mScrollView = null;
            accountSettingsActivity.mGroupView = null;
            this.deleteAccountView.setOnClickListener(null);
            this.deleteAccountView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
