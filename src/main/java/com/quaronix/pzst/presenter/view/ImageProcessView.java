/*
 * Callbacks for image processing: cropped, binary and processed Bitmaps, an image path, detected
 * corners as a Point array and a Boolean result flag. Cropping, effect, filter, detection, edge
 * and processing each have their own Throwable callback.
 */
package com.quaronix.pzst.presenter.view;

import android.graphics.Bitmap;
import android.graphics.Point;

public interface ImageProcessView extends BaseView{

    void showCropError(Throwable throwable);

    void showCroppedImage(Bitmap resizedBitmap);

    void showBinaryImage(Bitmap binaryBitmap);

    void showEffectError(Throwable throwable);

    void showFilterError(Throwable throwable);

    void showDetectError(Throwable throwable);

    void showEdgeError(Throwable throwable);

    void showImagePath(String imagePath);

    void showProcessedImage(Bitmap processedBitmap);

    void onCornersDetected(Point[] pointArray);

    void showProcessResult(Boolean hasResult);

    void showProcessError(Throwable throwable);
}
