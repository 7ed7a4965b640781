/*
 * Stand-in for the RichEditor library (com.yuruiyin.richeditor), which no registry serves; written
 * from the app's calls: the listener told when an image block is clicked, with its span.
 */
package com.yuruiyin.richeditor.callback;

public interface OnImageClickListener {

    void onImageClick(com.yuruiyin.richeditor.span.BlockImageSpan span);
}
