package com.quaronix.pzst.bean.vo;

import android.graphics.Bitmap;

/**
 * One filter of the image-processing screen: its title and, once rendered, its preview.
 */
public class PreviewFilterVo {

    private String title;
    private Bitmap bitmap;

    public PreviewFilterVo(String title) {
        this.title = title;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
