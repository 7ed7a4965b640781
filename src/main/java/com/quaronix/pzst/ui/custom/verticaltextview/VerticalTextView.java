/*
 * Lays text out in vertical columns read from right to left. onMeasure picks the height: the given
 * one, or enough for the longest line, capped under AT_MOST. It then works out how many characters
 * fit in a column, splits the text with splitColumns and asks for one column width per column.
 * onDraw re-splits only if the final height differs from the measured one, then draws each code
 * point centred in its column, one character height apart. laidOutHeight holds the height the
 * columns were split for, and -1 forces a re-split.
 */
package com.quaronix.pzst.ui.custom.verticaltextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text in the traditional way: characters run top to bottom in columns, and columns run
 * from right to left. A line break starts a new column, and a column that reaches the bottom
 * continues in the next one.
 */
public class VerticalTextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private final float columnSpacing;
    private final List<String> columns = new ArrayList<>();
    private int laidOutHeight = -1;

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        paint.setColor(0xff333333);
        paint.setTextAlign(Paint.Align.CENTER);
        // The gap between columns is 0.6 of the text size; a column is the text size plus this
        // gap.
        columnSpacing = paint.getTextSize() * 0.6f;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        laidOutHeight = -1;
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    private float charHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // A character cell is the font's full ascent-to-descent height.
        return fm.descent - fm.ascent;
    }

    private float columnWidth() {
        return paint.getTextSize() + columnSpacing;
    }

    /**
     * Splits the text into columns of at most maxChars characters ("\r" is ignored).
     */
    private void splitColumns(int maxChars) {
        columns.clear();
        // Limit -1 keeps trailing empty strings, but empty lines are skipped below, so blank lines
        // add no column.
        for (String line : text.replace("\r", "").split("\n", -1)) {
            if (line.isEmpty()) {
                continue;
            }
            // With no room for even one character (maxChars 0 or less), each line stays one whole
            // column.
            if (maxChars <= 0) {
                columns.add(line);
                continue;
            }
            for (int start = 0, end; start < line.length(); start = end) {
                // Counting code points keeps surrogate pairs whole: with maxChars 4, a
                // 10-character line gives columns of 4, 4 and 2.
                end = line.codePointCount(start, line.length()) > maxChars
                        ? line.offsetByCodePoints(start, maxChars) : line.length();
                columns.add(line.substring(start, end));
            }
        }
    }

    private int longestLine() {
        int max = 0;
        for (String line : text.replace("\r", "").split("\n", -1)) {
            max = Math.max(max, line.codePointCount(0, line.length()));
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float ch = charHeight();
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // An unconstrained height fits the longest line without wrapping: 12 characters at 21
            // px each need 252 px plus padding.
            int wanted = (int) Math.ceil(longestLine() * ch) + getPaddingTop() + getPaddingBottom();
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, heightSize) : wanted;
        }
        // Rounds down: 300 usable px at 21 px per character gives 14 characters per column.
        int maxChars = (int) ((height - getPaddingTop() - getPaddingBottom()) / ch);
        splitColumns(maxChars);
        laidOutHeight = height;
        int wantedWidth = (int) Math.ceil(columns.size() * columnWidth()) + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(wantedWidth, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size a parent finally gives can differ from the measured one, so the columns are
        // re-split for the actual height.
        if (laidOutHeight != getHeight()) {
            splitColumns((int) ((getHeight() - getPaddingTop() - getPaddingBottom()) / charHeight()));
            laidOutHeight = getHeight();
        }
        float ch = charHeight();
        float cw = columnWidth();
        float ascent = -paint.getFontMetrics().ascent;
        // The first column sits at the right edge.
        float x = getWidth() - getPaddingRight() - cw / 2;
        for (String column : columns) {
            float y = getPaddingTop() + ascent;
            // Steps one code point at a time and draws each as its own substring, so characters
            // outside the BMP are drawn whole.
            for (int i = 0; i < column.length(); i += Character.charCount(column.codePointAt(i))) {
                canvas.drawText(column, i, i + Character.charCount(column.codePointAt(i)), x, y, paint);
                y += ch;
            }
            x -= cw;
        }
    }
}
