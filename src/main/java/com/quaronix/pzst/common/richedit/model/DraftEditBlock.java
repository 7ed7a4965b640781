/*
 * Plain data holder for one rich-editor block: a type string, text with its inline style ranges,
 * and optional divider, image or video models. The setters store the given references as they are,
 * so the style list stays shared with whoever passed it in, and nothing ties blockType to which of
 * the three models is set.
 */
package com.quaronix.pzst.common.richedit.model;

import com.yuruiyin.richeditor.model.RichEditorBlock;

import java.util.List;

public class DraftEditBlock {

    /**
     * Not checked against BlockImageSpanType or any other set of values; any string, including
     * null, is kept.
     */
    private String blockType;
    private DividerVm divider;
    private ImageVm image;
    private List<RichEditorBlock.InlineStyleEntity> styleList;
    private String text;
    private VideoVm video;

    public String getBlockType() {
        return blockType;
    }

    public DividerVm getDivider() {
        return divider;
    }

    public ImageVm getImage() {
        return image;
    }

    public List<RichEditorBlock.InlineStyleEntity> getStyleList() {
        return styleList;
    }

    public String getText() {
        return text;
    }

    public VideoVm getVideo() {
        return video;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public void setDivider(DividerVm divider) {
        this.divider = divider;
    }

    public void setImage(ImageVm image) {
        this.image = image;
    }

    public void setStyleList(List<RichEditorBlock.InlineStyleEntity> styleList) {
        this.styleList = styleList;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVideo(VideoVm video) {
        this.video = video;
    }
}
