/*
 * Draws an OCR result over the image it came from. Each word box is filled with a translucent
 * colour chosen by its confidence, and each character box is outlined in green. Box coordinates
 * are measured on displayFile and are scaled onto the bitmap decoded from file, using the factor
 * getScale works out from the two sizes.
 */
package com.quaronix.pzst.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.ocr.GChar;
import com.quaronix.pzst.bean.dto.app.ocr.GLocation;
import com.quaronix.pzst.bean.dto.app.ocr.GOcrRet;
import com.quaronix.pzst.bean.dto.app.ocr.GProb;
import com.quaronix.pzst.bean.dto.app.ocr.GWord;

import java.util.List;

public class OcrImageRenderer {
    /**
     * Scales all four box values by one factor and turns left, top, width and height into left,
     * top, right and bottom. For example, left 10 and width 40 at scale 0.5 give left 5 and right
     * 25.
     */
    private static RectF toRect(GLocation location, float scale) {
        RectF rect = new RectF();
        rect.left = location.getL() * scale;
        rect.top = location.getT() * scale;
        rect.right = rect.left + location.getW() * scale;
        rect.bottom = rect.top + location.getH() * scale;
        return rect;
    }

    /**
     * Reads only the image's dimensions (inJustDecodeBounds) and returns the smaller of the two
     * ratios, so the display area fits both target sides without distortion. For example, mapping
     * 2000x1000 onto 1000x800 gives ratios 0.5 and 0.8, and 0.5 is returned.
     */
    private static float getScale(String file, float targetWidth, float targetHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opts);

        float imageWidth = opts.outWidth;
        float imageHeight = opts.outHeight;

        float scale1 = targetWidth / imageWidth;
        float scale2 = targetHeight / imageHeight;

        return scale1 > scale2 ? scale2 : scale1;
    }

    public static Bitmap drawOcrBoxes(Context context, String file, String displayFile, GOcrRet ret) {
        Bitmap bitmap = ImageUtils.getBitmap(file);
        // With no result, or no word location at all, the decoded image is returned without any
        // drawing.
        if (null == ret || !ret.isContain_location()) {
            return bitmap;
        }
        // Word fills use 0.2 alpha so the text underneath stays readable; character outlines use
        // 0.75.
        int primaryColor = ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.colorPrimary), 0.2f);
        int accentColor = ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.dark_yellow), 0.2f);
        int weakRed = ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.red_unimportant), 0.2f);
        int weakGreen = ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.green), 0.75f);
        int darkGray = ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.dark_gray), 0.75f);

        Paint p = new Paint();
        p.setFilterBitmap(true);

        Paint penLine = new Paint();
        penLine.setStrokeWidth(5);
        penLine.setAntiAlias(true);
        penLine.setColor(darkGray);

        final Paint pen = new Paint();
        pen.setAntiAlias(true);
        pen.setFilterBitmap(true);
        pen.setStyle(Paint.Style.FILL);

        final Paint pen2 = new Paint();
        pen2.setAntiAlias(true);
        pen2.setFilterBitmap(true);
        pen2.setColor(weakGreen);
        pen2.setStyle(Paint.Style.STROKE);


        // Drawing goes onto a fresh ARGB_8888 copy, because Canvas needs a mutable bitmap; the
        // decoded source bitmap is not drawn on.
        final Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        cv.drawBitmap(bitmap, new Matrix(), p);
        List<GWord> wl = ret.getResults();
        for (GWord w : wl) {
            GLocation l = w.getL();
            if (null != l) {
                RectF r = toRect(l, getScale(displayFile, bitmap.getWidth(), bitmap.getHeight()));
                GProb gp = w.getP();
                if (null != gp) {
                    double p0 = gp.getP();
                    // A confidence above 0.95 uses the primary colour, above 0.8 the yellow, and
                    // anything lower red. A word with no probability is drawn like a confident
                    // one.
                    if (p0 > 0.95) {
                        pen.setColor(primaryColor);
                    } else if (p0 > 0.8) {
                        pen.setColor(accentColor);
                    } else {
                        pen.setColor(weakRed);
                    }
                } else {
                    pen.setColor(primaryColor);
                }
                cv.drawRect(r, pen);
            }
            // Character boxes are drawn even when the word itself has no location.
            List<GChar> chl = w.getChs();
            if (null != chl && chl.size() > 0) {
                for (GChar ch : chl) {
                    GLocation cl = ch.getL();
                    if (null != cl) {
                        RectF cr = toRect(cl, getScale(displayFile, bitmap.getWidth(), bitmap.getHeight()));
                        cv.drawRect(cr, pen2);
                    }
                }
            }
        }
        return bmp;
    }
}
