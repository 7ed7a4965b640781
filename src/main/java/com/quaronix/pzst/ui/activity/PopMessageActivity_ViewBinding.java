/*
 * Binds the message popup's content, avatar, sender name and link button to PopMessageActivity
 * fields. It attaches debouncing click listeners to the link, close and all-messages views, which
 * call clickLink, clickClose and clickMsgCenter. Each clickable view is stored here so unbind can
 * remove its listener. unbind clears the fields and listeners, then the superclass bindings, and
 * throws IllegalStateException if run twice.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;

public class PopMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PopMessageActivity target;
    private View linkView;
    private View closeView;
    private View msgCenterView;

    @UiThread
    public PopMessageActivity_ViewBinding(PopMessageActivity target, View view) {
        // The superclass binds its own fields from the same root first.
        super(target, view);
        this.target = target;
        target.mContentView = Utils.findRequiredViewAsType(view, R.id.content, "field 'mContentView'", TextView.class);
        // A single lookup feeds both the mLinkBtn field and the clickLink listener.
        View link = Utils.findRequiredView(view, R.id.link_btn, "field 'mLinkBtn' and method 'clickLink'");
        target.mLinkBtn = Utils.castView(link, R.id.link_btn, "field 'mLinkBtn'", QMUIRoundButton.class);
        this.linkView = link;
        link.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickLink();
            }
        });
        target.mAvatarView = Utils.findRequiredViewAsType(view, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
        target.mSenderName = Utils.findRequiredViewAsType(view, R.id.sender_name, "field 'mSenderName'", TextView.class);
        // The close and all_msg views have no activity field; the references kept here exist only
        // for unbind.
        View close = Utils.findRequiredView(view, R.id.close, "method 'clickClose'");
        this.closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickClose();
            }
        });
        View msgCenter = Utils.findRequiredView(view, R.id.all_msg, "method 'clickMsgCenter'");
        this.msgCenterView = msgCenter;
        msgCenter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickMsgCenter();
            }
        });
    }

    @Override
    public void unbind() {
        PopMessageActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target != null) {
            this.target = null;
            target.mContentView = null;
            target.mLinkBtn = null;
            target.mAvatarView = null;
            target.mSenderName = null;
            // The listeners capture target, so removing them releases the activity from the views.
            this.linkView.setOnClickListener(null);
            this.linkView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.msgCenterView.setOnClickListener(null);
            this.msgCenterView = null;
            // Superclass bindings are released last.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
