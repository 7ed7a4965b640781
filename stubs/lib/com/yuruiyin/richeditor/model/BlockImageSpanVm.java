/*
 * Stand-in for the RichEditor library (com.yuruiyin.richeditor), which no registry serves; written
 * from the app's calls: describes an image block (its payload and width cap) for RichEditText.
 */
package com.yuruiyin.richeditor.model;

public class BlockImageSpanVm {
    private final IBlockImageSpanObtainObject obtainObject;
    /** 0: as wide as the editor allows. */
    private final int maxWidth;
    private boolean gif;

    public BlockImageSpanVm(IBlockImageSpanObtainObject obtainObject) {
        this(obtainObject, 0);
    }

    public BlockImageSpanVm(IBlockImageSpanObtainObject obtainObject, int maxWidth) {
        this.obtainObject = obtainObject;
        this.maxWidth = maxWidth;
    }

    public IBlockImageSpanObtainObject getObtainObject() {
        return obtainObject;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    /** Whether the inserted image file is a GIF (known once RichEditText.insertBlockImage inserted it). */
    public boolean isGif() {
        return gif;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }
}
