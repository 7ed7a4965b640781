/*
 * Stand-in for the RichEditor library (com.yuruiyin.richeditor), which no registry serves; written
 * from the app's calls: the payload of an image-type block, whose type names the block.
 */
package com.yuruiyin.richeditor.model;

public interface IBlockImageSpanObtainObject {

    String getType();
}
