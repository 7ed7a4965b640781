package com.quaronix.pzst.ui.custom.expandabletextview;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows its first lines collapsed and its whole content when tapped; another tap
 * collapses it again. Each change is reported to the expand-state listener.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_MAX_LINES = 3;

    private boolean expanded = false;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_MAX_LINES);
        setOnClickListener(v -> toggle());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // New content (e.g. a reused row) starts collapsed.
        if (expanded) {
            expanded = false;
            setMaxLines(COLLAPSED_MAX_LINES);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void toggle() {
        if (!expanded && !isTruncated()) {
            // Everything is already shown: nothing to expand.
            return;
        }
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_MAX_LINES);
        if (listener != null) {
            listener.onExpandStateChanged(this, expanded);
        }
    }

    private boolean isTruncated() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        return lines > 0 && (lines > COLLAPSED_MAX_LINES || layout.getEllipsisCount(lines - 1) > 0);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
