/*
 * Connects the image processing screen's views to its activity. Two image views and the filter
 * list are found by id and assigned to fields. The next, previous, magnet, rotate and
 * reverse-rotate buttons are also assigned to fields, and each gets a click listener that calls
 * the matching activity method. unbind sets every field to null, detaches each listener and then
 * unbinds the base class; it works once per binding.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronix.pzst.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public class ImageProcessActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set from construction until unbind; null marks the binding as cleared.
   */
  private ImageProcessActivity target;

  /**
   * The button views are kept here so unbind can detach their listeners after the activity fields
   * have been cleared.
   */
  private View viewNextStep;

  private View viewPreStep;

  private View viewMagnet;

  private View viewRotate;

  private View viewRotateF;

  @UiThread
  public ImageProcessActivity_ViewBinding(final ImageProcessActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.imageCropView, "field 'mCropImageView'", CropImageView.class);
    target.mResultImageView = Utils.findRequiredViewAsType(source, R.id.imageResultView, "field 'mResultImageView'", ImageView.class);
    View view;
    // Finds the view or throws an IllegalStateException naming this field and method. castView
    // then checks that it is an ImageView before the field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextStepView' and method 'nextStep'");
    target.mNextStepView = Utils.castView(view, R.id.btn_next, "field 'mNextStepView'", ImageView.class);
    viewNextStep = view;
    // DebouncingOnClickListener ignores a second click delivered before the main thread re-enables
    // clicks, which helps keep a rapid double tap from calling nextStep twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'mPreStepView' and method 'preStep'");
    target.mPreStepView = Utils.castView(view, R.id.btn_previous, "field 'mPreStepView'", ImageView.class);
    viewPreStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.preStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_magnet, "field 'mMagnetView' and method 'magnet'");
    target.mMagnetView = Utils.castView(view, R.id.btn_magnet, "field 'mMagnetView'", ImageView.class);
    viewMagnet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.magnet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate, "field 'mRotateView' and method 'clickRotate'");
    target.mRotateView = Utils.castView(view, R.id.btn_rotate, "field 'mRotateView'", ImageView.class);
    viewRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate_f, "field 'mRotateFView' and method 'clickRotateF'");
    target.mRotateFView = Utils.castView(view, R.id.btn_rotate_f, "field 'mRotateFView'", ImageView.class);
    viewRotateF = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRotateF();
      }
    });
    // The filter list has no click handler here; its item events reach the activity through the
    // adapter listener.
    target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filterList, "field 'mFilterRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImageProcessActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageView = null;
    target.mResultImageView = null;
    target.mNextStepView = null;
    target.mPreStepView = null;
    target.mMagnetView = null;
    target.mRotateView = null;
    target.mRotateFView = null;
    target.mFilterRecyclerView = null;

    // Listeners are detached through the kept views, since the activity's fields were cleared
    // above.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewPreStep.setOnClickListener(null);
    viewPreStep = null;
    viewMagnet.setOnClickListener(null);
    viewMagnet = null;
    viewRotate.setOnClickListener(null);
    viewRotate = null;
    viewRotateF.setOnClickListener(null);
    viewRotateF = null;

    super.unbind();
  }
}
