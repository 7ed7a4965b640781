package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;

import c.a.m;

import com.blankj.utilcode.util.q;
import com.qmuiteam.qmui.util.d_2;
import com.quaronix.pzst.bean.vo.PreviewFilterVo;
import com.quaronix.pzst.common.image.FilterPresets;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.ImageProcessView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.b_2;
import jp.co.cyberagent.android.gpuimage.e.g_2;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * 描述：处理UI线程与子线程的调度
 */
public class ImageProcessPresenter extends BasePresenter<ImageProcessView> {

    /**
     * 旋转图片
     */
    public void rotateImage(final Bitmap bitmap, final int angle) {
        // Each task below emits one value and then completes. Any Exception inside goes to the
        // matching error handler instead of the success handler.
        c.a.w.b_2 d = m.g(emitter -> {
            try {
                // The two middle arguments are the bitmap centre. Integer division truncates, e.g.
                // 1081x720 gives (540, 360).
                Bitmap binaryBitmap = q.r(bitmap, angle, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                emitter.d(binaryBitmap);
                emitter.a();
            } catch (Exception e) {
                emitter.b(e);
            }
        })
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(o -> onRotateDone(o), e -> onRotateError(e));
        disposables.b(d);
    }

    /**
     * 保存滤镜图片
     */
    public void saveFilteredImage(final Bitmap bitmap) {
        c.a.w.b_2 d = m.g(emitter -> {
            try {
                // 存储图片
                String filePath = AppHelper.createImageFile("filter");
                // The JPEG goes to a new path from createImageFile("filter"), and that path is
                // what showImagePath receives.
                q.v(bitmap, filePath, Bitmap.CompressFormat.JPEG, false);
                emitter.d(filePath);
                emitter.a();
            } catch (Exception e) {
                emitter.b(e);
            }
        })
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(o -> onSaveDone(o), e -> onSaveError(e));
        disposables.b(d);
    }

    /**
     * 获取图片边缘信息
     */
    public void scanCorners(final Bitmap bitmap) {
        c.a.w.b_2 d = m.g(emitter -> {
            try {
                emitter.d(SmartCropper.scan(bitmap));
                emitter.a();
            } catch (Exception e) {
                emitter.b(e);
            }
        }).F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(o -> onScanDone(o), e -> onScanError(e));
        disposables.b(d);
    }

    /**
     * 裁剪图片
     */
    public void cropImage(final Bitmap bitmap, final Point[] corners) {
        c.a.w.b_2 d = m.g(emitter -> {
            try {
                emitter.d(SmartCropper.crop(bitmap, corners));
                emitter.a();
            } catch (Exception e) {
                emitter.b(e);
            }
        }).F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(o -> onCropDone(o), e -> onCropError(e));
        disposables.b(d);
    }

    /**
     * 滤镜处理
     */
    public void applyEffect(final Activity act, final Bitmap bitmap, final int position) {
        c.a.w.b_2 d = m.g(emitter -> {
            try {
                // Position 0 emits the input bitmap itself, with no filter applied.
                emitter.d(position == 0 ? bitmap : FilterPresets.applyFilter(act, bitmap, position));
                emitter.a();
            } catch (Exception e) {
                emitter.b(e);
            }
        }).F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(o -> onEffectDone(o), e -> onEffectError(e));
        disposables.b(d);
    }

    /**
     * 预览图生成
     */
    public void generateFilterPreviews(final Activity act, final Bitmap bitmap,
                                       final List<PreviewFilterVo> beans) {
        c.a.w.b_2 d = m.g(emitter -> {
            try {
                int width = d_2.b(80);
                // Height keeps the aspect ratio. Multiplying before dividing limits integer
                // truncation, e.g. 1000x750 at width 200 gives 150.
                int height = bitmap.getHeight() * width / bitmap.getWidth();
                Bitmap scaledBitmap = q.w(bitmap, width, height, true);
                b_2 gpuImage = new b_2(act);
                for (int i = 0; i < beans.size(); i++) {
                    PreviewFilterVo vo = beans.get(i);
                    // Filters are matched to beans by index, so FilterPresets.filters needs at
                    // least beans.size() entries. A null entry gives the unfiltered scaled bitmap.
                    g_2 filter = FilterPresets.filters.get(i);
                    if (filter == null) {
                        vo.setBitmap(scaledBitmap);
                    } else {
                        gpuImage.g(scaledBitmap);
                        gpuImage.f(filter);
                        vo.setBitmap(gpuImage.b());
                    }
                }
                // true is emitted only after every bean holds a bitmap. The beans are changed in
                // place rather than returned.
                emitter.d(true);
                emitter.a();
            } catch (Exception e) {
                emitter.b(e);
            }
        })
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(o -> onPreviewDone(o), e -> onPreviewError(e));
        disposables.b(d);
    }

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
        // Save failures are reported through showDetectError.
        view.showDetectError(e);
    }

    private void onScanDone(Object corners) {
        view.showCorners((Point[]) corners);
    }

    private void onScanError(Throwable e) {
        // Scan errors go to showCropError, while crop errors go to showEdgeError. Keep this
        // pairing in the view.
        view.showCropError(e);
    }

    private void onCropDone(Object bitmap) {
        if (bitmap != null) {
            view.showCroppedImage((Bitmap) bitmap);
        } else {
            // A null crop result counts as a failure and passes a null Throwable, so showEdgeError
            // must accept null.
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
            // A null effect result is reported with a null Throwable, so showEffectError must
            // accept null.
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
