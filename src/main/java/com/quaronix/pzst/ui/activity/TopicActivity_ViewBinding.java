/*
 * Connects TopicActivity's annotated view fields to the views in its layout and forwards clicks on
 * the add button to clickAddButton, and unbind undoes all of it. The constructor must run before
 * the activity touches those views. unbind may run only once, because a second call finds the
 * target already cleared and throws.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaronix.pzst.R;

public class TopicActivity_ViewBinding extends BaseActivity_ViewBinding {

    private TopicActivity target;
    /**
     * Kept so unbind can detach the click listener after the activity's own field has been nulled.
     */
    private View addButtonView;

    @UiThread
    public TopicActivity_ViewBinding(TopicActivity target, View source) {
        // The superclass binds its own views first.
        super(target, source);
        this.target = target;
        // Every lookup here is required: an id missing from the layout, or a view of the wrong
        // type, fails at once, and the quoted field name appears in the error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mTopImageView = Utils.findRequiredViewAsType(source, R.id.top_image,
                "field 'mTopImageView'", ImageView.class);
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar,
                "field 'mTopbar'", QMUITopBar.class);
        target.mTopicImageView = Utils.findRequiredViewAsType(source, R.id.topic_image,
                "field 'mTopicImageView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title,
                "field 'mTitleView'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view,
                "field 'mScrollView'", NestedScrollView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout,
                "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTopbarContainer = Utils.findRequiredViewAsType(source, R.id.topbar_container,
                "field 'mTopbarContainer'", QMUIConstraintLayout.class);
        target.mCTopicImageView = Utils.findRequiredViewAsType(source, R.id.c_topic_image,
                "field 'mCTopicImageView'", ImageView.class);
        target.mCTitleView = Utils.findRequiredViewAsType(source, R.id.c_title,
                "field 'mCTitleView'", TextView.class);
        target.mCDescView = Utils.findRequiredViewAsType(source, R.id.c_desc,
                "field 'mCDescView'", TextView.class);
        target.mCHotView = Utils.findRequiredViewAsType(source, R.id.c_hot,
                "field 'mCHotView'", TextView.class);
        target.mCPostCountView = Utils.findRequiredViewAsType(source, R.id.c_post_count,
                "field 'mCPostCountView'", TextView.class);
        target.mCViewCountView = Utils.findRequiredViewAsType(source, R.id.c_view_count,
                "field 'mCViewCountView'", TextView.class);
        target.mCCommentCountView = Utils.findRequiredViewAsType(source, R.id.c_comment_count,
                "field 'mCCommentCountView'", TextView.class);
        target.mTopicInfoContainer = Utils.findRequiredViewAsType(source, R.id.topic_info_container,
                "field 'mTopicInfoContainer'", QMUIConstraintLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view,
                "field 'mEmptyView'", QMUIEmptyView.class);
        // The add button is looked up once as a plain View and then cast, so one view serves both
        // the field and the click listener. The description names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.add_button,
                "field 'mAddButton' and method 'clickAddButton'");
        target.mAddButton = Utils.castView(view, R.id.add_button,
                "field 'mAddButton'", FloatingActionButton.class);
        addButtonView = view;
        // A debouncing listener drops a click that arrives right after one it has just handled, so
        // a quick double tap calls clickAddButton only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddButton();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first; a second call then meets a null
        // target and throws.
        TopicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.mTopImageView = null;
        target.mTopbar = null;
        target.mTopicImageView = null;
        target.mTitleView = null;
        target.mScrollView = null;
        target.mRefreshLayout = null;
        target.mTopbarContainer = null;
        target.mCTopicImageView = null;
        target.mCTitleView = null;
        target.mCDescView = null;
        target.mCHotView = null;
        target.mCPostCountView = null;
        target.mCViewCountView = null;
        target.mCCommentCountView = null;
        target.mTopicInfoContainer = null;
        target.mEmptyView = null;
        target.mAddButton = null;
        // The listener captures the activity, so it is removed to stop the view keeping the
        // activity reachable.
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        // The superclass clears its bindings last, after this class's fields.
        super.unbind();
    }
}
