/*
 * Stand-in for GPUImage's GL rendering (a renderer, a host part): the app's host here, Robolectric, has
 * no OpenGL. Registered for every run in robolectric.properties. It answers as a device with OpenGL ES 2.0
 * would and returns the picture unfiltered (the filter is not drawn); everything around it is GPUImage's own code.
 */
package stubshadows;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
