/*
 * Fills and clears the single content field of a ReplyInCommentItemView. The constructor finds the
 * required span-aware text view in the source. unbind nulls it and the stored target, and throws
 * IllegalStateException on a second call.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.quaronix.pzst.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class ReplyInCommentItemView_ViewBinding implements Unbinder {
    private ReplyInCommentItemView target;

    @UiThread
    public ReplyInCommentItemView_ViewBinding(ReplyInCommentItemView target) {
        // Here the item view is both the target and the view searched for the child.
        this(target, target);
    }

    @UiThread
    public ReplyInCommentItemView_ViewBinding(ReplyInCommentItemView target, View source) {
        this.target = target;

        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", QMUISpanTouchFixTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyInCommentItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContentView = null;
    }
}
