/*
 * Stand-in for the RichEditor library (com.yuruiyin.richeditor), which no registry serves; written
 * from the app's calls: the span of an image block in RichEditText (the picture, its view-model and
 * its click listener).
 */
package com.yuruiyin.richeditor.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.yuruiyin.richeditor.model.BlockImageSpanVm;

public class BlockImageSpan extends ImageSpan {
    private final BlockImageSpanVm vm;
    private final com.yuruiyin.richeditor.callback.OnImageClickListener listener;

    public BlockImageSpan(Drawable drawable, BlockImageSpanVm vm, com.yuruiyin.richeditor.callback.OnImageClickListener listener) {
        super(drawable);
        this.vm = vm;
        this.listener = listener;
    }

    public BlockImageSpanVm getVm() {
        return vm;
    }

    public com.yuruiyin.richeditor.callback.OnImageClickListener getListener() {
        return listener;
    }
}
