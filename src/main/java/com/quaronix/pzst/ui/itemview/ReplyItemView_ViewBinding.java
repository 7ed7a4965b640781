/*
 * Fills and clears the six view fields of a ReplyItemView: avatar, username, update time, content,
 * quote container and quote text. The constructor finds each required child in the source by id
 * and expected type, and unbind nulls every field and the stored target.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;

public class ReplyItemView_ViewBinding implements Unbinder {
    private ReplyItemView target;

    @UiThread
    public ReplyItemView_ViewBinding(ReplyItemView target) {
        // The one-argument form searches the item view itself for its children.
        this(target, target);
    }

    @UiThread
    public ReplyItemView_ViewBinding(ReplyItemView target, View source) {
        this.target = target;

        // A missing id or a child of another type makes findRequiredViewAsType throw here, before
        // ReplyItemView.bind can use the fields.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
        target.mUpdateTimeView = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'mUpdateTimeView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
        target.mReplyContainer = Utils.findRequiredViewAsType(source, R.id.reply_container, "field 'mReplyContainer'", QMUIConstraintLayout.class);
        target.mReplyCotentView = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'mReplyCotentView'", QMUISpanTouchFixTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyItemView target = this.target;
        if (target == null) {
            // target is nulled on the first unbind, so a second call fails with
            // IllegalStateException instead of silently repeating.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAvatarView = null;
        target.mUsernameView = null;
        target.mUpdateTimeView = null;
        target.mContentView = null;
        target.mReplyContainer = null;
        target.mReplyCotentView = null;
    }
}
