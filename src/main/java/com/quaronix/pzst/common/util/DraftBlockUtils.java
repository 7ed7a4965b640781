/*
 * Converts between rich editor blocks, serializable draft blocks, plain text, and short title and
 * preview strings. A block counts as text when its type contains "block", so "image" blocks add
 * nothing to any text output. A title is the first 14 characters of the joined block text, and a
 * preview is characters 14 up to 55, so the two show the start of a note without overlapping.
 */
package com.quaronix.pzst.common.util;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.quaronix.pzst.common.richedit.model.DraftEditBlock;
import com.quaronix.pzst.common.richedit.model.ImageVm;
import com.yuruiyin.richeditor.model.RichEditorBlock;

import java.util.ArrayList;
import java.util.List;

public class DraftBlockUtils {
    /**
     * Copies the type, text and inline styles of each block in order. Only "image" blocks get an
     * image payload, cast to ImageVm.
     */
    public static List<DraftEditBlock> toDraftBlocks(List<RichEditorBlock> blocks) {
        List<DraftEditBlock> ret = new ArrayList<>();
        for (RichEditorBlock block : blocks) {
            DraftEditBlock draftEditBlock = new DraftEditBlock();
            draftEditBlock.setBlockType(block.getBlockType());
            draftEditBlock.setText(block.getText());
            draftEditBlock.setStyleList(block.getInlineStyleEntityList());
            if ("image".equals(block.getBlockType())) {
                ImageVm imageVm = (ImageVm) block.getBlockImageSpanObtainObject();
                draftEditBlock.setImage(imageVm);
            }
            ret.add(draftEditBlock);
        }
        return ret;
    }

    /**
     * Joins non-empty text blocks, putting a newline after each one.
     */
    public static String toPlainText(List<RichEditorBlock> blocks) {
        StringBuilder sb = new StringBuilder();
        for (RichEditorBlock block : blocks) {
            if (block.getBlockType().contains("block")) {
                if (!StringUtils.isEmpty(block.getText())) {
                    sb.append(block.getText());
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    public static List<DraftEditBlock> fromPlainText(String text) {
        // Splits on blank lines, the same separator extractText and layoutText put between
        // paragraphs. String.split drops trailing empty pieces, so "a\n\nb\n\n" gives two blocks,
        // while an empty string gives one empty block.
        String[] textSegs = text.split("\n\n");

        List<DraftEditBlock> blocks = new ArrayList<>();
        // One empty style list is created, and that same instance is given to every block.
        ArrayList<RichEditorBlock.InlineStyleEntity> inlineStyleEntityList = new ArrayList<>();
        for (String segment : textSegs) {
            DraftEditBlock block = new DraftEditBlock();
            block.setText(segment);
            block.setBlockType("block_normal_text");
            block.setStyleList(inlineStyleEntityList);
            blocks.add(block);
        }
        return blocks;
    }

    public static String toJsonString(List<RichEditorBlock> blocks) {
        List<DraftEditBlock> vms = toDraftBlocks(blocks);
        String ret = GsonUtils.toJson(vms);
        return ret;
    }

    /**
     * Text shorter than 14 characters gives an empty string, and exactly 14 also gives an empty
     * string through substring(14). For example, 30 chars return chars 14 to 29, and 100 chars
     * return chars 14 to 54, which is 41 chars.
     */
    public static String getPreviewSegment(String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() < 14) {
            return "";
        } else {
            if (text.length() < 55) {
                return text.substring(14);
            } else {
                return text.substring(14, 55);
            }
        }
    }

    public static String getPreviewSegmentFromBlocks(List<RichEditorBlock> blocks) {
        // Collection stops once 55 characters are reached, but the last block is added whole, so
        // the text can run longer and is cut to 55 below.
        String text = collectBlockText(blocks, 55);
        if (StringUtils.isEmpty(text)) {
            return "";
        }

        if (text.length() < 14) {
            return "";
        } else {
            if (text.length() < 55) {
                return text.substring(14);
            } else {
                return text.substring(14, 55);
            }
        }
    }

    public static String getTitleFromText(String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() > 14) {
            return text.substring(0, 14);
        } else {
            return text;
        }
    }

    public static String getTitleFromBlocks(List<RichEditorBlock> blocks) {
        String text = collectBlockText(blocks, 14);
        if (StringUtils.isEmpty(text)) {
            return "";
        }

        if (text.length() > 14) {
            return text.substring(0, 14);
        } else {
            return text;
        }
    }

    /**
     * Joins text blocks with no separator, unlike toPlainText. A max of 0 means no limit;
     * otherwise collection stops after the block that brings the length to max or more.
     */
    private static String collectBlockText(List<RichEditorBlock> blocks, int max) {
        StringBuilder sb = new StringBuilder();
        for (RichEditorBlock block : blocks) {
            if (block.getBlockType().contains("block")) {
                if (!StringUtils.isEmpty(block.getText())) {
                    sb.append(block.getText());
                    if (max != 0) {
                        if (sb.length() >= max) {
                            break;
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Counts only the characters of text blocks, with no newlines added.
     */
    public static int getTextLength(List<RichEditorBlock> blocks) {
        String text = collectBlockText(blocks, 0);
        return text.length();
    }
}
