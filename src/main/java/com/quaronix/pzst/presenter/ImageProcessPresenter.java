/*
 * Moves bitmap work off the main thread: rotation, saving, corner scanning, cropping, filtering
 * and preview generation. Each public method wraps one blocking step in Observable.create and runs
 * it on the io scheduler. Its single value or error is handed to a private callback on the main
 * thread, which forwards it to a view method. Exceptions inside each step are caught and passed to
 * emitter.onError, so failures reach the error callbacks.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.blankj.utilcode.util.ImageUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.bean.vo.PreviewFilterVo;
import com.quaronix.pzst.common.image.FilterPresets;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.ImageProcessView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * 描述：处理UI线程与子线程的调度
 */
public class ImageProcessPresenter extends BasePresenter<ImageProcessView> {

    /**
     * 旋转图片
     */
    public void rotateImage(final Bitmap bitmap, final int angle) {
        Disposable d = Observable.create(emitter -> {
            try {
                // Rotates about the bitmap's centre, for example (540, 960) for a 1080x1920 image.
                // The final true lets ImageUtils recycle the source bitmap, so callers should not
                // draw it afterwards.
                Bitmap binaryBitmap = ImageUtils.rotate(bitmap, angle, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                emitter.onNext(binaryBitmap);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onRotateDone(o), e -> onRotateError(e));
        disposables.add(d);
    }

    /**
     * 保存滤镜图片
     */
    public void saveFilteredImage(final Bitmap bitmap) {
        Disposable d = Observable.create(emitter -> {
            try {
                // 存储图片
                String filePath = AppHelper.createImageFile("filter");
                // A false return from save becomes an exception, so a path is emitted only when
                // save reports success. The false passed as the last argument leaves the bitmap
                // unrecycled.
                if (!ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG, false)) {
                    throw new IllegalStateException("Image save failed: " + filePath);
                }
                emitter.onNext(filePath);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onSaveDone(o), e -> onSaveError(e));
        disposables.add(d);
    }

    /**
     * 获取图片边缘信息
     */
    public void scanCorners(final Bitmap bitmap) {
        Disposable d = Observable.create(emitter -> {
            try {
                // The SmartCropper.scan result is emitted as-is and cast to Point[] in onScanDone.
                emitter.onNext(SmartCropper.scan(bitmap));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onScanDone(o), e -> onScanError(e));
        disposables.add(d);
    }

    /**
     * 裁剪图片
     */
    public void cropImage(final Bitmap bitmap, final Point[] corners) {
        Disposable d = Observable.create(emitter -> {
            try {
                emitter.onNext(SmartCropper.crop(bitmap, corners));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onCropDone(o), e -> onCropError(e));
        disposables.add(d);
    }

    /**
     * 滤镜处理
     */
    public void applyEffect(final Activity act, final Bitmap bitmap, final int position) {
        Disposable d = Observable.create(emitter -> {
            try {
                // Position 0 skips FilterPresets and emits the input bitmap itself. Any other
                // position is passed through to applyFilter together with the activity.
                emitter.onNext(position == 0 ? bitmap : FilterPresets.applyFilter(act, bitmap, position));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onEffectDone(o), e -> onEffectError(e));
        disposables.add(d);
    }

    /**
     * 预览图生成
     */
    public void generateFilterPreviews(final Activity act, final Bitmap bitmap,
                                       final List<PreviewFilterVo> beans) {
        Disposable d = Observable.create(emitter -> {
            try {
                // Previews are 80 dp wide, with the height scaled to keep the aspect ratio.
                // Multiplying before dividing keeps integer precision: a 1000x1500 bitmap at 240
                // px wide gives 1500 * 240 / 1000 = 360 px high.
                int width = QMUIDisplayHelper.dpToPx(80);
                int height = bitmap.getHeight() * width / bitmap.getWidth();
                Bitmap scaledBitmap = ImageUtils.scale(bitmap, width, height, false);
                // One GPUImage is reused. Each iteration resets its image to the scaled bitmap
                // before setting the next filter, so each preview gets exactly one filter and
                // filters are not applied on top of each other.
                GPUImage gpuImage = new GPUImage(act);
                for (int i = 0; i < beans.size(); i++) {
                    PreviewFilterVo vo = beans.get(i);
                    // Filters are looked up by the same index as the preview entry, so
                    // FilterPresets.filters must cover every index of beans. A null filter leaves
                    // that entry with the unfiltered scaled bitmap, and every such entry shares
                    // that one bitmap.
                    GPUImageFilter filter = FilterPresets.filters.get(i);
                    if (filter == null) {
                        vo.setBitmap(scaledBitmap);
                    } else {
                        gpuImage.setImage(scaledBitmap);
                        gpuImage.setFilter(filter);
                        vo.setBitmap(gpuImage.getBitmapWithFilterApplied());
                    }
                }
                // Results are written into the PreviewFilterVo objects themselves. The emitted
                // true only signals that the loop finished.
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onPreviewDone(o), e -> onPreviewError(e));
        disposables.add(d);
    }

    /**
     * The callbacks below cast the Object emitted by Observable.create back to the type their
     * producer emits, such as Bitmap for rotation and String for the saved path.
     */
    private void onRotateDone(Object bitmap) {
        view.showBinaryImage((Bitmap) bitmap);
    }

    private void onRotateError(Throwable e) {
        view.showProcessError(e);
    }

    private void onSaveDone(Object filePath) {
        view.showImagePath((String) filePath);
    }

    private void onSaveError(Throwable e) {
        view.showDetectError(e);
    }

    private void onScanDone(Object corners) {
        view.onCornersDetected((Point[]) corners);
    }

    private void onScanError(Throwable e) {
        view.showCropError(e);
    }

    private void onCropDone(Object bitmap) {
        if (bitmap != null) {
            view.showCroppedImage((Bitmap) bitmap);
        } else {
            view.showEdgeError(null);
        }
    }

    private void onCropError(Throwable e) {
        view.showEdgeError(e);
    }

    private void onEffectDone(Object bitmap) {
        if (bitmap != null) {
            view.showProcessedImage((Bitmap) bitmap);
        } else {
            view.showEffectError(null);
        }
    }

    private void onEffectError(Throwable e) {
        view.showEffectError(e);
    }

    private void onPreviewDone(Object result) {
        view.showProcessResult((Boolean) result);
    }

    private void onPreviewError(Throwable e) {
        view.showFilterError(e);
    }
}
