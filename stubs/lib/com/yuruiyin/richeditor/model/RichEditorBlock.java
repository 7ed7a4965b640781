/*
 * Stand-in for the RichEditor library (com.yuruiyin.richeditor), which no registry serves; written
 * from the app's calls: one block of the editor's content. Text blocks carry a block type
 * (block_normal_text, block_headline, block_quote, block_alignment_center), their text and inline
 * style ranges; image-type blocks carry their payload, whose type is the block type.
 * InlineStyleEntity is stored with the app's drafts as JSON (fields inlineType, offset, length).
 */
package com.yuruiyin.richeditor.model;

import java.util.List;

public class RichEditorBlock {
    private String blockType;
    private String text;
    private List<InlineStyleEntity> inlineStyleEntityList;
    private IBlockImageSpanObtainObject blockImageSpanObtainObject;

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<InlineStyleEntity> getInlineStyleEntityList() {
        return inlineStyleEntityList;
    }

    public void setInlineStyleEntityList(List<InlineStyleEntity> inlineStyleEntityList) {
        this.inlineStyleEntityList = inlineStyleEntityList;
    }

    public IBlockImageSpanObtainObject getBlockImageSpanObtainObject() {
        return blockImageSpanObtainObject;
    }

    public void setBlockImageSpanObtainObject(IBlockImageSpanObtainObject blockImageSpanObtainObject) {
        this.blockImageSpanObtainObject = blockImageSpanObtainObject;
    }

    /** An inline style (bold, italic, underline, large_size, small_size) over part of a block's text. */
    public static class InlineStyleEntity {
        private String inlineType;
        private int offset;
        private int length;

        public InlineStyleEntity(String inlineType, int offset, int length) {
            this.inlineType = inlineType;
            this.offset = offset;
            this.length = length;
        }

        public String getInlineType() {
            return inlineType;
        }

        public int getOffset() {
            return offset;
        }

        public int getLength() {
            return length;
        }
    }
}
