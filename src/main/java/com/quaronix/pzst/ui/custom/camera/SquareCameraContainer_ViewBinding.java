/*
 * Connects SquareCameraContainer's four child-view fields to views found by id in the given
 * source, and clears them again on unbind. Each lookup fails with an error naming the field if the
 * view is missing or has the wrong type.
 */
package com.quaronix.pzst.ui.custom.camera;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.cameraview.GCameraView;
import com.quaronix.pzst.R;

public class SquareCameraContainer_ViewBinding implements Unbinder {
    private SquareCameraContainer target;

    @UiThread
    public SquareCameraContainer_ViewBinding(SquareCameraContainer target, View source) {
        this.target = target;

        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", GCameraView.class);
        target.mFocusImageView = Utils.findRequiredViewAsType(source, R.id.focus_image_view, "field 'mFocusImageView'", FocusImageView.class);
        target.mGuideLine = Utils.findRequiredViewAsType(source, R.id.guide_line, "field 'mGuideLine'", GuideLine.class);
        target.mZoomSeekBar = Utils.findRequiredViewAsType(source, R.id.camera_seek_bar, "field 'mZoomSeekBar'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SquareCameraContainer target = this.target;
        // A second unbind throws, because target is cleared on the first; afterwards the
        // container's view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraView = null;
        target.mFocusImageView = null;
        target.mGuideLine = null;
        target.mZoomSeekBar = null;
    }
}
