/*
 * Assigns the PhotoView and the plain ImageView from the inflated layout after the base binding,
 * and nulls them on unbind. A second unbind throws because the first one clears target.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;
import com.quaronix.pzst.R;

public class ZoomImageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ZoomImageActivity target;

    @UiThread
    public ZoomImageActivity_ViewBinding(ZoomImageActivity target, View source) {
        super(target, source);

        this.target = target;

        // Both views are required; the activity switches which one is visible according to the
        // image type.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ZoomImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mPhotoView = null;
            target.mImageView = null;
            super.unbind();
        }
    }
}
