/*
 * Connects PostPubActivity's annotated fields and click methods to views in the inflated layout,
 * in ButterKnife's binding form: each field is found by id and cast to its declared type, and each
 * clickable id gets a DebouncingOnClickListener that calls the matching activity method. The
 * constructor binds once after the base class has bound its own views; unbind nulls every field,
 * removes every listener it set, then releases the base bindings, and a second unbind throws.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.quaronix.pzst.R;
import com.yuruiyin.richeditor.RichEditText;

/**
 * Extends the base activity binding, so the views the base class binds are set up first and
 * released last.
 */
public class PostPubActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which also makes it the marker that the bindings are already cleared.
     */
    private PostPubActivity target;

    /**
     * Click views are kept only so unbind can detach their listeners; views with no click method
     * are not stored here.
     */
    private View titleImageClickView;
    private View deleteTitleImageClickView;
    private View titleImageContainerClickView;
    private View wordStyleClickView;
    private View imageStyleClickView;
    private View dividerStyleClickView;
    private View styleBackClickView;

    @UiThread
    public PostPubActivity_ViewBinding(PostPubActivity target, View source) {
        // The base bindings are made first, before any of this class's fields are assigned.
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_pub, "field 'mScrollView'",
                NestedScrollView.class);
        target.mOpContainer = Utils.findRequiredViewAsType(source, R.id.op_container, "field 'mOpContainer'",
                QMUIFrameLayout.class);
        target.mCommonOpContainer = Utils.findRequiredViewAsType(source, R.id.common_op_container,
                "field 'mCommonOpContainer'", QMUIConstraintLayout.class);
        target.mStyleOpContainer = Utils.findRequiredViewAsType(source, R.id.style_op_container, "field 'mStyleOpContainer'",
                QMUILinearLayout.class);
        target.mEditView = Utils.findRequiredViewAsType(source, R.id.pub_edit_view, "field 'mEditView'",
                RichEditText.class);
        target.mStyleBoldView = Utils.findRequiredViewAsType(source, R.id.iv_style_bold, "field 'mStyleBoldView'",
                ImageView.class);
        target.mStyleItalicView = Utils.findRequiredViewAsType(source, R.id.iv_style_italic, "field 'mStyleItalicView'",
                ImageView.class);
        target.mStyleUnderlineView = Utils.findRequiredViewAsType(source, R.id.iv_style_underline, "field 'mStyleUnderlineView'",
                ImageView.class);
        target.mStyleAlignCenterView = Utils.findRequiredViewAsType(source, R.id.iv_style_align_center, "field 'mStyleAlignCenterView'",
                ImageView.class);
        target.mStyleLargeSizeView = Utils.findRequiredViewAsType(source, R.id.iv_style_large_size, "field 'mStyleLargeSizeView'",
                ImageView.class);
        target.mStyleSmallSizeView = Utils.findRequiredViewAsType(source, R.id.iv_style_small_size, "field 'mStyleSmallSizeView'",
                ImageView.class);
        target.mOpHeadLineView = Utils.findRequiredViewAsType(source, R.id.iv_op_head_line, "field 'mOpHeadLineView'",
                ImageView.class);
        target.mOpQuoteView = Utils.findRequiredViewAsType(source, R.id.iv_op_quote, "field 'mOpQuoteView'",
                ImageView.class);
        View view;
        // For an id that is both a field and a click target, the view is found once with
        // findRequiredView and then cast, so the error text mentions both the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.iv_title_image, "field 'mTitleImageView' and method 'clickTitleImageView'");
        target.mTitleImageView = Utils.castView(view, R.id.iv_title_image, "field 'mTitleImageView'", ImageView.class);
        titleImageClickView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap on the
        // cover does not open two zoom screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTitleImageView();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_del_title_image, "field 'mDelTitleImageView' and method 'clicnDeleteTitleImage'");
        target.mDelTitleImageView = Utils.castView(view, R.id.iv_del_title_image, "field 'mDelTitleImageView'", ImageView.class);
        deleteTitleImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicnDeleteTitleImage();
            }
        });
        target.mTopicImageView = Utils.findRequiredViewAsType(source, R.id.iv_topic, "field 'mTopicImageView'",
                ImageView.class);
        target.mTopicView = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTopicView'",
                TextView.class);
        target.mTitleEditView = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mTitleEditView'",
                EditText.class);
        // Click-only ids: no field is assigned, only the listener and the stored view.
        view = Utils.findRequiredView(source, R.id.title_image_container, "method 'clickTitleImageContainer'");
        titleImageContainerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTitleImageContainer();
            }
        });
        view = Utils.findRequiredView(source, R.id.op_word, "method 'clickWordStyle'");
        wordStyleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWordStyle();
            }
        });
        view = Utils.findRequiredView(source, R.id.op_image, "method 'clickImageStyle'");
        imageStyleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImageStyle();
            }
        });
        view = Utils.findRequiredView(source, R.id.op_divider, "method 'clickDividerStyle'");
        dividerStyleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDividerStyle();
            }
        });
        view = Utils.findRequiredView(source, R.id.style_back, "method 'clickStyleBack'");
        styleBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStyleBack();
            }
        });
    }

    @Override
    public void unbind() {
        PostPubActivity target = this.target;
        // Guards against a second unbind call, which would otherwise run on cleared fields and
        // null click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the guard above catches any later call.
        this.target = null;

        // Every bound field is nulled so the activity keeps no references to the layout's views
        // after unbinding.
        target.mScrollView = null;
        target.mOpContainer = null;
        target.mCommonOpContainer = null;
        target.mStyleOpContainer = null;
        target.mEditView = null;
        target.mStyleBoldView = null;
        target.mStyleItalicView = null;
        target.mStyleUnderlineView = null;
        target.mStyleAlignCenterView = null;
        target.mStyleLargeSizeView = null;
        target.mStyleSmallSizeView = null;
        target.mOpHeadLineView = null;
        target.mOpQuoteView = null;
        target.mTitleImageView = null;
        target.mDelTitleImageView = null;
        target.mTopicImageView = null;
        target.mTopicView = null;
        target.mTitleEditView = null;

        // Each listener is removed before its view reference is dropped, so a view that outlives
        // the binding no longer calls back into the activity.
        titleImageClickView.setOnClickListener(null);
        titleImageClickView = null;
        deleteTitleImageClickView.setOnClickListener(null);
        deleteTitleImageClickView = null;
        titleImageContainerClickView.setOnClickListener(null);
        titleImageContainerClickView = null;
        wordStyleClickView.setOnClickListener(null);
        wordStyleClickView = null;
        imageStyleClickView.setOnClickListener(null);
        imageStyleClickView = null;
        dividerStyleClickView.setOnClickListener(null);
        dividerStyleClickView = null;
        styleBackClickView.setOnClickListener(null);
        styleBackClickView = null;

        // The base bindings are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
