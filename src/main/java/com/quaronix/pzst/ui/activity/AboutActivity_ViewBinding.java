/*
 * Connects AboutActivity's annotated fields and its click handler to the inflated views, and
 * removes those links again. The constructor looks up each required view by id and fills the
 * activity's fields. It then routes clicks on the contact view to clickContact through a
 * debouncing listener. unbind undoes all of this and can succeed only once.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AboutActivity activity;
    private View contactView;


    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has a
        // different class, so a broken layout fails at bind time rather than later.
        activity.mImageView = Utils.findRequiredViewAsType(view, 2131296695, "field 'mImageView'", ImageView.class);
        activity.mPrivacyView = Utils.findRequiredViewAsType(view, 2131296912, "field 'mPrivacyView'", QMUISpanTouchFixTextView.class);
        activity.mVersionView = Utils.findRequiredViewAsType(view, 2131297461, "field 'mVersionView'", TextView.class);
        // The contact view is kept in a field so that unbind can detach its listener.
        View target = Utils.findRequiredView(view, 2131296478, "method 'clickContact'");
        this.contactView = target;
        // The debouncing listener drops clicks that come in quick succession, so a double tap
        // calls clickContact only once.
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickContact();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity aboutActivity = this.activity;
        // A non-null activity means the binding is still live; clearing it first makes any second
        // call reach the exception below.
        if (aboutActivity != null) {
            this.activity = null;
            aboutActivity.mImageView = null;
            aboutActivity.mPrivacyView = null;
            aboutActivity.mVersionView = null;
            this.contactView.setOnClickListener(null);
            this.contactView = null;
            // The parent binding is cleared only after this class has released its own fields.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
