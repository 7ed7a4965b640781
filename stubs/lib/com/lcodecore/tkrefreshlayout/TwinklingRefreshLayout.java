/*
 * Stand-in for the tkrefreshlayout library (TwinklingRefreshLayout), which no registry serves;
 * written from the app's calls. A pull-to-refresh container around one content view (its child
 * from the layout): pulling the content down past its top, or startRefresh(), shows the header and
 * calls the listener's onRefresh; pushing it up past its end, or scrolling to its end, shows the
 * bottom view and calls the listener's onLoadMore. finishRefreshing() ends a refresh and
 * finishLoadmore() ends a load-more.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout in this stub, unlike the library's TwinklingRefreshLayout, which extends
 * RelativeLayout.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final int headerHeight;
    private final int bottomHeight;
    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private float pull;
    private boolean wasAtEnd;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        View content = getContent();
        // Scrolling a scrollable content view to its end loads more (once per arrival there).
        boolean atEnd = content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1);
        if (atEnd && !wasAtEnd) {
            beginLoadmore();
        }
        wasAtEnd = atEnd;
    };

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (80 * density);
        bottomHeight = (int) (50 * density);
    }

    public void setHeaderView(View header) {
        headerView = replace(headerView, header, headerHeight, Gravity.TOP);
    }

    public void setBottomView(View bottom) {
        bottomView = replace(bottomView, bottom, bottomHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    /** Finishes loading more. */
    public void finishLoadmore() {
        loadingMore = false;
        show(bottomView, false);
        settle();
    }

    /** Finishes refreshing. */
    public void finishRefreshing() {
        refreshing = false;
        show(headerView, false);
        settle();
    }

    /** Starts refreshing: shows the header and calls the listener's refresh. */
    public void startRefresh() {
        post(this::beginRefresh);
    }

    private View replace(View old, View view, int height, int gravity) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(View.GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
        }
        return view;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }

    private void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Moves the content to show the running header or bottom view, or back to rest. */
    private void settle() {
        View content = getContent();
        if (content != null) {
            // The content jumps straight to its new offset in this stub, whereas the library
            // animates the header and bottom view open and closed.
            content.setTranslationY(refreshing && headerView != null ? headerHeight
                    : loadingMore && bottomView != null ? -bottomHeight : 0);
        }
    }

    private void beginRefresh() {
        refreshing = true;
        show(headerView, true);
        settle();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void beginLoadmore() {
        if (!enableLoadmore || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        show(bottomView, true);
        settle();
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                pull = (ev.getY() - downY) / 2;
                if (pull > 0 && !enableRefresh || pull < 0 && !enableLoadmore) {
                    pull = 0;
                }
                if (enableOverScroll) {
                    content.setTranslationY(pull);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && enableRefresh && pull >= headerHeight / 2f) {
                    beginRefresh();
                } else if (up && pull <= -bottomHeight / 2f) {
                    beginLoadmore();
                } else {
                    settle();
                }
                pull = 0;
                return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }
}
