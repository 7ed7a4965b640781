/*
 * Shows up to three adapter items as a stack of cards and lets the top one be dragged off.
 * onLayout rebuilds the children only when dataChanged is set; otherwise it re-measures the
 * existing ones. The top card's touch handler drags it, then reports a click, snaps it back or
 * calls flingOut. While animating is set, layouts and touches are ignored. onCardExited clears it,
 * tells the listener the exit side, has it remove the item and requests the rebuild. Only position
 * 0 is flung, so the data must drop its first item for the next card to come up.
 */
package com.quaronix.pzst.ui.custom.swipecardview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards from an adapter: the card of position 0 lies on top. Dragging the top card
 * sideways past a quarter of the width flings it out to that side (a shorter drag snaps it back,
 * a tap is an item click); the listener learns which side it left by, then removes the item from
 * the data, and hears when the stack is about to run out.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    /**
     * At most this many cards are built per rebuild; later positions wait until earlier ones are
     * removed.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * After an exit, onAdapterAboutToEmpty fires when this many items or fewer remain.
     */
    private static final int MIN_ADAPTER_STACK = 3;
    private static final long FLING_DURATION = 250;
    private static final long RESET_DURATION = 200;
    private static final float MAX_ROTATION = 15f;
    /**
     * Each card below the top is drawn 5% smaller and one stackOffset lower than the card above
     * it.
     */
    private static final float STACK_SCALE_STEP = 0.05f;

    private Adapter adapter;
    private FlingListener flingListener;
    private OnItemClickListener onItemClickListener;
    private View topCard;
    private boolean animating = false;
    /**
     * Set when the data or the adapter changes: only then does a layout build the cards anew. Other
     * layouts (a card asking for one, a new size) place the cards already there, so a card that
     * requests a layout is not replaced by a new one, which would request another.
     */
    private boolean dataChanged = true;
    private final int touchSlop;
    private final float stackOffset;

    private float downX;
    private float downY;
    private boolean moved;

    /**
     * Both callbacks only mark the stack stale; the rebuild happens in the next layout pass.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stackOffset = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the previous adapter so its changes no longer rebuild this stack.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Flings the top card out to the right, animated over the given milliseconds (the default
     * duration when not positive).
     */
    public void fling(int duration) {
        // Ignored when there is no card or while a fling runs, so a programmatic fling cannot
        // overlap one in progress.
        if (topCard == null || animating) {
            return;
        }
        flingOut(true, duration > 0 ? duration : FLING_DURATION);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (animating) {
            // The leaving card stays until its animation ends; the stack is rebuilt then.
            return;
        }
        if (!dataChanged) {
            for (int i = 0; i < getChildCount(); i++) {
                placeCard(getChildAt(i));
            }
            return;
        }
        dataChanged = false;
        // Old card views are dropped, not reused: the adapter is asked for fresh views, with null
        // passed as convertView.
        removeAllViewsInLayout();
        topCard = null;
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        for (int position = 0; position < count; position++) {
            View child = adapter.getView(position, null, this);
            // A GONE view is skipped; if it is position 0, topCard stays null and no card responds
            // to touch.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each later card goes below the ones before it.
            addCard(child, position);
            if (position == 0) {
                topCard = child;
            }
        }
        if (topCard != null) {
            topCard.setOnTouchListener(this::onTopCardTouch);
        }
    }

    private void addCard(View child, int position) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Index 0 puts each new child beneath the existing ones, so position 0, added first, is
        // drawn last and lies on top.
        addViewInLayout(child, 0, lp, true);
        placeCard(child);
        float scale = 1f - STACK_SCALE_STEP * position;
        child.setScaleX(scale);
        child.setScaleY(scale);
        // Translation and rotation are reset so the card starts level, whatever transform the
        // returned view had.
        child.setTranslationX(0);
        child.setTranslationY(stackOffset * position);
        child.setRotation(0);
    }

    private void placeCard(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Deriving specs from the padded area lets MATCH_PARENT fill it and WRAP_CONTENT stay
        // within it; the card is then centred in the leftover space.
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, lp.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, lp.height);
        child.measure(widthSpec, heightSpec);
        int childLeft = getPaddingLeft() + (width - child.getMeasuredWidth()) / 2;
        int childTop = getPaddingTop() + (height - child.getMeasuredHeight()) / 2;
        child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
    }

    private boolean onTopCardTouch(View card, MotionEvent event) {
        if (animating) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the card moves under the finger, which
                // would shift coordinates taken relative to the card.
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!moved && Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                    // Once the slop is passed, ancestors are asked not to intercept the rest of
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (moved) {
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    // The tilt grows with the drag: on a 1080 px wide view, a 540 px drag tilts
                    // the card 7.5 degrees.
                    card.setRotation(MAX_ROTATION * dx / Math.max(1, getWidth()));
                    if (flingListener != null) {
                        flingListener.onScroll(progress(dx, getWidth()), progress(dy, getHeight()));
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dx = event.getRawX() - downX;
                if (!moved) {
                    if (onItemClickListener != null) {
                        // The clicked item is always adapter position 0, the one the top card
                        // shows.
                        onItemClickListener.onItemClicked(event, card, adapter.getItem(0));
                    }
                } else if (Math.abs(dx) > getWidth() / 4f) {
                    flingOut(dx > 0, FLING_DURATION);
                } else {
                    resetTopCard();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                resetTopCard();
                return true;
            default:
                return true;
        }
    }

    private static float progress(float distance, int size) {
        // Scales a distance by the view size into -1..1; the size is at least 1, so a zero-sized
        // view does not divide by zero.
        return Math.max(-1f, Math.min(1f, distance / Math.max(1, size)));
    }

    private void resetTopCard() {
        if (topCard == null) {
            return;
        }
        // Animates the card back to rest and reports zero progress to the listener.
        topCard.animate().translationX(0).translationY(0).rotation(0).setDuration(RESET_DURATION).start();
        if (flingListener != null) {
            flingListener.onScroll(0f, 0f);
        }
    }

    private void flingOut(boolean toRight, long duration) {
        final View card = topCard;
        // The item is taken before the animation, so the end action reports the item that was on
        // top when the fling began.
        final Object item = adapter.getItem(0);
        animating = true;
        // An end translation of the view width plus the card width puts the card wholly past that
        // side's edge.
        float exitX = (toRight ? 1 : -1) * (getWidth() + card.getWidth());
        card.animate()
                .translationX(exitX)
                .rotation((toRight ? 1 : -1) * MAX_ROTATION)
                .setDuration(duration)
                .withEndAction(() -> onCardExited(card, item, toRight))
                .start();
    }

    private void onCardExited(View card, Object item, boolean toRight) {
        animating = false;
        // Hidden so the flung card does not stay visible at its final offset until the rebuild
        // removes it.
        card.setVisibility(INVISIBLE);
        if (flingListener != null) {
            if (toRight) {
                flingListener.onRightCardExit(item);
            } else {
                flingListener.onLeftCardExit(item);
            }
            // Set before onCardRemoved, so the layout that the removal triggers rebuilds the stack
            // instead of only re-placing the cards.
            dataChanged = true;
            // The listener removes the item from the data, which relays out the stack.
            flingListener.onCardRemoved();
            // Counted after onCardRemoved returns: if the listener removed the item there, four
            // items before the fling give 3 here, which triggers the warning.
            int left = adapter.getCount();
            if (left <= MIN_ADAPTER_STACK) {
                flingListener.onAdapterAboutToEmpty(left);
            }
        }
        requestLayout();
    }

    public interface FlingListener {
        void onCardRemoved();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressX, float scrollProgressY);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View view, Object dataObject);
    }
}
