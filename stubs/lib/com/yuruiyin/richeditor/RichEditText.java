/*
 * Stand-in for the RichEditor library's editor (com.yuruiyin.richeditor.RichEditText), which no
 * registry serves; written from the app's calls. An EditText whose paragraphs are blocks:
 * - text blocks with a block style (block_normal_text, block_headline, block_quote,
 *   block_alignment_center) and inline styles (bold, italic, underline, large_size, small_size),
 *   toggled by the style buttons registered with initStyleButton (on the selection, and for the
 *   text typed next);
 * - image blocks (insertBlockImage: an image file, or a drawable, the divider), each on its own
 *   line, with a click listener;
 * - getContent exports the blocks in order and s loads a text block back; j clears everything;
 * - t / w undo and redo an edit, h / i tell whether they can.
 */
package com.yuruiyin.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.AlignmentSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.yuruiyin.richeditor.model.BlockImageSpanVm;
import com.yuruiyin.richeditor.model.RichEditorBlock;
import com.yuruiyin.richeditor.model.StyleBtnVm;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps undo and redo as stacks of snapshots, each holding the text, its Inline, Block and image
 * spans, and the cursor; pushing a 101st snapshot drops the oldest. Before each edit made by the
 * user, the text watcher saves a snapshot, and after the edit it pushes that snapshot, clears the
 * redo stack and gives the changed range exactly the inline styles that were active when the edit
 * began. Changes the class makes itself set applying, so they add no undo step and take no typing
 * styles. After every change, the paragraphs (split at '\n') are each given the block type found
 * at their start, and image paragraphs are made normal. Each image is one object replacement
 * character on its own line.
 */
public class RichEditText extends EditText {
    private static final String NORMAL = "block_normal_text";
    private static final List<String> INLINE_TYPES = Arrays.asList("bold", "italic", "underline", "large_size", "small_size");
    private static final char IMAGE_CHAR = '\uFFFC';
    private static final int MAX_HISTORY = 100;

    private final List<StyleBtnVm> styleButtons = new ArrayList<>();
    private final Set<String> activeInline = new HashSet<>();
    private final Deque<Snapshot> undoStack = new ArrayDeque<>();
    private final Deque<Snapshot> redoStack = new ArrayDeque<>();
    /** Set while the stand-in itself changes the text: no undo step, no typing styles. */
    private boolean applying;
    private Snapshot beforeChange;
    private Set<String> typingStyles;
    private int changeStart;
    private int changeEnd;

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeChange = applying ? null : snapshot();
                typingStyles = new HashSet<>(activeInline);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStart = start;
                changeEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (beforeChange != null) {
                    push(undoStack, beforeChange);
                    redoStack.clear();
                    beforeChange = null;
                    for (String type : INLINE_TYPES) {
                        removeInline(type, changeStart, changeEnd);
                        if (typingStyles.contains(type)) {
                            getText().setSpan(new Inline(type), changeStart, changeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                normalizeBlocks();
            }
        });
    }

    /** Exports the content as blocks, in order. */
    public List<RichEditorBlock> getContent() {
        Editable e = getText();
        List<RichEditorBlock> blocks = new ArrayList<>();
        for (int[] p : paragraphs()) {
            String type = blockTypeAt(p[0]);
            com.yuruiyin.richeditor.span.BlockImageSpan[] images = e.getSpans(p[0], p[1], com.yuruiyin.richeditor.span.BlockImageSpan.class);
            Arrays.sort(images, (x, y) -> e.getSpanStart(x) - e.getSpanStart(y));
            int from = p[0];
            for (com.yuruiyin.richeditor.span.BlockImageSpan image : images) {
                if (e.getSpanStart(image) > from) {
                    blocks.add(textBlock(type, from, e.getSpanStart(image)));
                }
                RichEditorBlock block = new RichEditorBlock();
                block.setBlockType(image.getVm().getObtainObject().getType());
                block.setBlockImageSpanObtainObject(image.getVm().getObtainObject());
                blocks.add(block);
                from = e.getSpanEnd(image);
            }
            if (from < p[1] || images.length == 0) {
                blocks.add(textBlock(type, from, p[1]));
            }
        }
        return blocks;
    }

    /** Registers a style button: its click toggles its style, its icon shows whether it applies. */
    public void initStyleButton(StyleBtnVm vm) {
        styleButtons.add(vm);
        vm.getClickedView().setOnClickListener(v -> toggleStyle(vm.getType()));
        updateButtons();
    }

    /** Undo. */
    public void t() {
        if (!undoStack.isEmpty()) {
            push(redoStack, snapshot());
            restore(undoStack.pop());
        }
    }

    /** Redo. */
    public void w() {
        if (!redoStack.isEmpty()) {
            push(undoStack, snapshot());
            restore(redoStack.pop());
        }
    }

    /** Whether there is an edit to undo. */
    public boolean h() {
        return !undoStack.isEmpty();
    }

    /** Whether there is an edit to redo. */
    public boolean i() {
        return !redoStack.isEmpty();
    }

    /** Clears the content, the undo history and the typing styles. */
    public void j() {
        undoStack.clear();
        redoStack.clear();
        activeInline.clear();
        applying = true;
        setText("");
        applying = false;
        updateButtons();
    }

    /** Appends a text block (loading content back). */
    public void s(RichEditorBlock block) {
        applying = true;
        Editable e = getText();
        if (e.length() > 0 && e.charAt(e.length() - 1) != '\n') {
            e.append('\n');
        }
        int start = e.length();
        e.append(block.getText() == null ? "" : block.getText());
        int end = e.length();
        if (block.getInlineStyleEntityList() != null) {
            for (RichEditorBlock.InlineStyleEntity entity : block.getInlineStyleEntityList()) {
                int from = Math.min(start + Math.max(entity.getOffset(), 0), end);
                int to = Math.min(from + Math.max(entity.getLength(), 0), end);
                if (entity.getInlineType() != null && from < to) {
                    e.setSpan(new Inline(entity.getInlineType()), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setBlockType(start, end, block.getBlockType());
        setSelection(end);
        applying = false;
    }

    /** Inserts an image block from a file at the cursor; the listener hears its clicks. */
    public void insertBlockImage(String path, BlockImageSpanVm vm, com.yuruiyin.richeditor.callback.OnImageClickListener listener) {
        int width = maxImageWidth(vm);
        Drawable drawable;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > 2 * width) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(path, options);
        if (bitmap != null) {
            drawable = new BitmapDrawable(getResources(), bitmap);
            int w = Math.min(bitmap.getWidth(), width);
            drawable.setBounds(0, 0, w, bitmap.getHeight() * w / bitmap.getWidth());
        } else {
            drawable = new ColorDrawable(0xffe0e0e0);
            drawable.setBounds(0, 0, width, width / 2);
        }
        vm.setGif("image/gif".equals(options.outMimeType) || path != null && path.toLowerCase().endsWith(".gif"));
        insertImage(drawable, vm, listener);
    }

    /** Inserts an image block from a drawable (the divider) at the cursor. */
    public void insertBlockImage(int drawableRes, BlockImageSpanVm vm, com.yuruiyin.richeditor.callback.OnImageClickListener listener) {
        Drawable drawable = getContext().getDrawable(drawableRes);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (2 * getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, maxImageWidth(vm), height);
        insertImage(drawable, vm, listener);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called by the EditText constructor too, before the fields exist.
        if (styleButtons == null || selStart < 0) {
            return;
        }
        activeInline.clear();
        for (String type : INLINE_TYPES) {
            if (selStart == selEnd ? selStart > 0 && hasInline(type, selStart - 1, selStart) : hasInline(type, selStart, selEnd)) {
                activeInline.add(type);
            }
        }
        updateButtons();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Layout layout = getLayout();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && layout != null) {
            int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
            com.yuruiyin.richeditor.span.BlockImageSpan[] images = getText().getSpans(layout.getLineStart(line), layout.getLineEnd(line), com.yuruiyin.richeditor.span.BlockImageSpan.class);
            if (images.length > 0 && images[0].getListener() != null) {
                images[0].getListener().onImageClick(images[0]);
            }
        }
        return super.onTouchEvent(event);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    private void insertImage(Drawable drawable, BlockImageSpanVm vm, com.yuruiyin.richeditor.callback.OnImageClickListener listener) {
        Editable e = getText();
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), start);
        SpannableStringBuilder insert = new SpannableStringBuilder();
        if (start > 0 && e.charAt(start - 1) != '\n') {
            insert.append('\n');
        }
        insert.append(IMAGE_CHAR);
        insert.setSpan(new com.yuruiyin.richeditor.span.BlockImageSpan(drawable, vm, listener), insert.length() - 1, insert.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end >= e.length() || e.charAt(end) != '\n') {
            insert.append('\n');
        }
        boolean atEnd = end >= e.length();
        // The image takes no inline style; the text after it starts from the cursor's styles.
        activeInline.clear();
        e.replace(start, end, insert);
        if (atEnd) {
            // The new last line after the image starts as normal text.
            setBlockType(e.length(), e.length(), NORMAL);
        }
        setSelection(Math.min(start + insert.length(), e.length()));
        updateButtons();
    }

    private int maxImageWidth(BlockImageSpanVm vm) {
        if (vm.getMaxWidth() > 0) {
            return vm.getMaxWidth();
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(width - getTotalPaddingLeft() - getTotalPaddingRight(), 1);
    }

    private void toggleStyle(String type) {
        push(undoStack, snapshot());
        redoStack.clear();
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), start);
        if (INLINE_TYPES.contains(type)) {
            boolean on = !activeInline.contains(type);
            String otherSize = "large_size".equals(type) ? "small_size" : "small_size".equals(type) ? "large_size" : null;
            if (on) {
                activeInline.add(type);
                activeInline.remove(otherSize);
            } else {
                activeInline.remove(type);
            }
            if (start < end) {
                removeInline(type, start, end);
                if (on) {
                    removeInline(otherSize, start, end);
                    getText().setSpan(new Inline(type), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            List<int[]> selected = new ArrayList<>();
            boolean all = true;
            for (int[] p : paragraphs()) {
                if (p[1] >= start && p[0] <= end && !isImage(p)) {
                    selected.add(p);
                    all &= type.equals(blockTypeAt(p[0]));
                }
            }
            for (int[] p : selected) {
                setBlockType(p[0], p[1], all ? NORMAL : type);
            }
        }
        updateButtons();
    }

    private void updateButtons() {
        String blockType = blockTypeAt(Math.max(getSelectionStart(), 0));
        for (StyleBtnVm vm : styleButtons) {
            boolean on = INLINE_TYPES.contains(vm.getType()) ? activeInline.contains(vm.getType()) : vm.getType().equals(blockType);
            vm.getIvIcon().setImageResource(on ? vm.getIconLightResId() : vm.getIconNormalResId());
        }
    }

    private RichEditorBlock textBlock(String type, int start, int end) {
        Editable e = getText();
        List<RichEditorBlock.InlineStyleEntity> styles = new ArrayList<>();
        for (String inlineType : INLINE_TYPES) {
            List<int[]> ranges = new ArrayList<>();
            for (Inline span : e.getSpans(start, end, Inline.class)) {
                int from = Math.max(e.getSpanStart(span), start);
                int to = Math.min(e.getSpanEnd(span), end);
                if (span.type.equals(inlineType) && from < to) {
                    ranges.add(new int[]{from, to});
                }
            }
            ranges.sort((x, y) -> x[0] - y[0]);
            // Overlapping or touching ranges of one style make one entity.
            for (int k = 0; k < ranges.size(); k++) {
                int from = ranges.get(k)[0];
                int to = ranges.get(k)[1];
                while (k + 1 < ranges.size() && ranges.get(k + 1)[0] <= to) {
                    to = Math.max(to, ranges.get(++k)[1]);
                }
                styles.add(new RichEditorBlock.InlineStyleEntity(inlineType, from - start, to - from));
            }
        }
        RichEditorBlock block = new RichEditorBlock();
        block.setBlockType(type);
        block.setText(e.subSequence(start, end).toString());
        block.setInlineStyleEntityList(styles);
        return block;
    }

    /** Whether every character in [start, end) has the inline style. */
    private boolean hasInline(String type, int start, int end) {
        Editable e = getText();
        for (int k = start; k < end; k++) {
            boolean covered = false;
            for (Inline span : e.getSpans(k, k + 1, Inline.class)) {
                covered |= span.type.equals(type) && e.getSpanStart(span) <= k && e.getSpanEnd(span) > k;
            }
            if (!covered) {
                return false;
            }
        }
        return start < end;
    }

    private void removeInline(String type, int start, int end) {
        Editable e = getText();
        for (Inline span : e.getSpans(start, end, Inline.class)) {
            int spanStart = e.getSpanStart(span);
            int spanEnd = e.getSpanEnd(span);
            if (!span.type.equals(type) || spanEnd <= start || spanStart >= end) {
                continue;
            }
            e.removeSpan(span);
            if (spanStart < start) {
                e.setSpan(new Inline(type), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                e.setSpan(new Inline(type), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Paragraphs as [start, end), end before the line break. */
    private List<int[]> paragraphs() {
        Editable e = getText();
        List<int[]> list = new ArrayList<>();
        int start = 0;
        for (int k = 0; k <= e.length(); k++) {
            if (k == e.length() || e.charAt(k) == '\n') {
                list.add(new int[]{start, k});
                start = k + 1;
            }
        }
        return list;
    }

    private boolean isImage(int[] p) {
        return p[1] - p[0] == 1 && getText().getSpans(p[0], p[1], com.yuruiyin.richeditor.span.BlockImageSpan.class).length > 0;
    }

    private String blockTypeAt(int pos) {
        Editable e = getText();
        for (Block span : e.getSpans(pos, pos, Block.class)) {
            if (e.getSpanStart(span) <= pos && e.getSpanEnd(span) >= pos) {
                return span.type;
            }
        }
        return NORMAL;
    }

    private void setBlockType(int start, int end, String type) {
        Editable e = getText();
        for (Block span : e.getSpans(start, end, Block.class)) {
            e.removeSpan(span);
        }
        if (type != null && !NORMAL.equals(type)) {
            e.setSpan(new Block(type), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /** Gives each text paragraph exactly one block span, the one found at its start. */
    private void normalizeBlocks() {
        List<int[]> paragraphs = paragraphs();
        List<String> types = new ArrayList<>();
        for (int[] p : paragraphs) {
            types.add(isImage(p) ? NORMAL : blockTypeAt(p[0]));
        }
        Editable e = getText();
        for (Block span : e.getSpans(0, e.length(), Block.class)) {
            e.removeSpan(span);
        }
        for (int k = 0; k < paragraphs.size(); k++) {
            setBlockType(paragraphs.get(k)[0], paragraphs.get(k)[1], types.get(k));
        }
    }

    private Snapshot snapshot() {
        Editable e = getText();
        SpannableStringBuilder copy = new SpannableStringBuilder(e.toString());
        for (Object span : e.getSpans(0, e.length(), Object.class)) {
            if (span instanceof Inline || span instanceof Block || span instanceof com.yuruiyin.richeditor.span.BlockImageSpan) {
                copy.setSpan(span, e.getSpanStart(span), e.getSpanEnd(span), e.getSpanFlags(span));
            }
        }
        return new Snapshot(copy, Math.max(getSelectionStart(), 0));
    }

    private void restore(Snapshot snapshot) {
        applying = true;
        setText(snapshot.text);
        setSelection(Math.min(snapshot.selection, getText().length()));
        applying = false;
    }

    private static void push(Deque<Snapshot> stack, Snapshot snapshot) {
        stack.push(snapshot);
        if (stack.size() > MAX_HISTORY) {
            stack.removeLast();
        }
    }

    private static final class Snapshot {
        final CharSequence text;
        final int selection;

        Snapshot(CharSequence text, int selection) {
            this.text = text;
            this.selection = selection;
        }
    }

    /** An inline style over a range of text. */
    private static final class Inline extends MetricAffectingSpan {
        final String type;

        Inline(String type) {
            this.type = type;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            switch (type) {
                case "bold":
                    paint.setFakeBoldText(true);
                    break;
                case "italic":
                    paint.setTextSkewX(-0.25f);
                    break;
                case "large_size":
                    paint.setTextSize(paint.getTextSize() * 1.4f);
                    break;
                case "small_size":
                    paint.setTextSize(paint.getTextSize() * 0.8f);
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            updateMeasureState(paint);
            if ("underline".equals(type)) {
                paint.setUnderlineText(true);
            }
        }
    }

    /** The block style of one paragraph. */
    private static final class Block extends MetricAffectingSpan implements AlignmentSpan, LeadingMarginSpan {
        final String type;

        Block(String type) {
            this.type = type;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            if ("block_headline".equals(type)) {
                paint.setFakeBoldText(true);
                paint.setTextSize(paint.getTextSize() * 1.3f);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            updateMeasureState(paint);
            if ("block_quote".equals(type)) {
                paint.setColor(0xff888888);
            }
        }

        @Override
        public Layout.Alignment getAlignment() {
            return "block_alignment_center".equals(type) ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            return "block_quote".equals(type) ? 40 : 0;
        }

        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                      CharSequence text, int start, int end, boolean first, Layout layout) {
            if ("block_quote".equals(type)) {
                int color = p.getColor();
                p.setColor(0xffcccccc);
                c.drawRect(x, top, x + dir * 8, bottom, p);
                p.setColor(color);
            }
        }
    }
}
