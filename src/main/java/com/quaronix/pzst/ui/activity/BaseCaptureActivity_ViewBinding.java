/*
 * Binds the capture screen's views from the inflated layout into the activity's fields and routes
 * taps on the album and light buttons to the activity's click handlers. The constructor fills the
 * fields; unbind clears them and detaches both listeners before handing off to the parent binding.
 * unbind may run only once per binding.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.custom.camera.SquareCameraContainer;
import com.quaronix.pzst.ui.custom.rectview.RectView;

public class BaseCaptureActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind reads its null state to detect a second call.
   */
  private BaseCaptureActivity activity;

  /**
   * Kept so unbind can still reach the album view and remove its listener after the activity's
   * fields are cleared.
   */
  private View albumClickView;

  private View lightClickView;

  @UiThread
  public BaseCaptureActivity_ViewBinding(final BaseCaptureActivity activity, View source) {
    // The parent binding runs first, so its fields are set before this level's lookups.
    super(activity, source);

    this.activity = activity;

    // Each required lookup throws if source lacks the id or the view is not of the given type; the
    // quoted string names the field in that error.
    activity.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'mCameraView'", SquareCameraContainer.class);
    activity.mTakeView = Utils.findRequiredViewAsType(source, R.id.take, "field 'mTakeView'", ImageView.class);
    // Looked up as a plain View because the same view both fills mAlbumView and receives the click
    // listener.
    View albumView = Utils.findRequiredView(source, R.id.album, "field 'mAlbumView' and method 'clickOpenAlbum'");
    activity.mAlbumView = Utils.castView(albumView, R.id.album, "field 'mAlbumView'", ImageView.class);
    albumClickView = albumView;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap runs clickOpenAlbum once.
    albumView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickOpenAlbum();
      }
    });
    activity.mRectContainer = Utils.findRequiredViewAsType(source, R.id.markArea, "field 'mRectContainer'", QMUIRelativeLayout.class);
    activity.mRectView = Utils.findRequiredViewAsType(source, R.id.markRect, "field 'mRectView'", RectView.class);
    activity.mAlbumContainer = Utils.findRequiredViewAsType(source, R.id.albumContainer, "field 'mAlbumContainer'", QMUIRelativeLayout.class);
    View lightView = Utils.findRequiredView(source, R.id.light, "field 'mLightView' and method 'clickLight'");
    activity.mLightView = Utils.castView(lightView, R.id.light, "field 'mLightView'", ImageView.class);
    lightClickView = lightView;
    lightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickLight();
      }
    });
  }

  @Override
  public void unbind() {
    BaseCaptureActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.activity = null;

    activity.mCameraView = null;
    activity.mTakeView = null;
    activity.mAlbumView = null;
    activity.mRectContainer = null;
    activity.mRectView = null;
    activity.mAlbumContainer = null;
    activity.mLightView = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, from the views.
    albumClickView.setOnClickListener(null);
    albumClickView = null;
    lightClickView.setOnClickListener(null);
    lightClickView = null;

    // The parent unbind runs last, after this level's fields are cleared.
    super.unbind();
  }
}
