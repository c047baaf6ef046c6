/*
 * A card stack driven by a StackLayoutAdapter's current index. fillStack rebuilds the children
 * from that index, up to three cards, adding the deepest first so the current card is the last
 * child and drawn on top; cards flying out are kept in mLeaving and left above the stack. Touch
 * handling intercepts a mostly horizontal drag, then moves and tilts the top card. On release it
 * either springs the card back or calls throwOut, which advances the index, refills the stack and
 * tells the finish listener once the index reaches the count. Card views are recycled between
 * fills and throws through mRecycled.
 */
package com.example.bitcoiner.printchicken.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.bitcoiner.printchicken.ui.adapter.StackLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards from a StackLayoutAdapter: the card at the adapter's current index lies on top,
 * the next ones peek out below it. The top card follows a horizontal drag; the touch effect listener
 * hears every move and the release, with the distance dragged (negative to the left). Released
 * further than getLimitTranslateX() the card is thrown out to that side and the next item comes on
 * top (the adapter's current index advances); released sooner it springs back. When the last card
 * has left, the finish listener is told, so more items can be loaded.
 */
public class StackLayout extends FrameLayout {

    public interface onTouchListeners {
        void onListenersfinish();
    }

    public interface onTouchEffectListener {
        void onTouchEffect(View item, MotionEvent event, float distanceX);
    }

    /** Cards drawn at once: the top one and those peeking out below it. */
    private static final int VISIBLE_CARDS = 3;
    /**
     * Duration of both the spring back and the throw out, in milliseconds.
     */
    private static final long ANIMATION_MS = 250;

    private StackLayoutAdapter<?> mAdapter;
    private onTouchListeners mFinishListener;
    private onTouchEffectListener mTouchEffectListener;

    /** Card views no longer shown, handed back to the adapter as convert views. */
    private final List<View> mRecycled = new ArrayList<View>();
    /** Cards thrown out whose animation is still running; they stay above the stack. */
    private final List<View> mLeaving = new ArrayList<View>();

    /**
     * The distance in pixels a finger must move before a gesture counts as a drag, taken from the
     * system configuration.
     */
    private final int mTouchSlop;
    /**
     * The vertical step between stacked cards: 8 dp in pixels, e.g. 24 px at a density of 3.
     */
    private final float mCardOffsetY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public StackLayout(Context context) {
        this(context, null);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mCardOffsetY = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnListenersFinish(onTouchListeners listener) {
        mFinishListener = listener;
    }

    public void setOnTouchEffectListener(onTouchEffectListener listener) {
        mTouchEffectListener = listener;
    }

    /**
     * Shows the adapter's items. A new adapter that replaces an earlier one (for instance over the
     * same list grown by a further page) continues at the card the earlier one had reached.
     */
    public void setAdapter(StackLayoutAdapter<?> adapter) {
        // Only an adapter still at index 0 inherits the old position; one whose index was already
        // set keeps its own. Capping by the new count means a shorter list starts at its end: an
        // old index of 7 and a new count of 5 give 5, which shows no cards.
        if (mAdapter != null && adapter != null && adapter.getCurrentIndex() == 0) {
            adapter.setCurrentIndex(Math.min(mAdapter.getCurrentIndex(), adapter.getCount()));
        }
        mAdapter = adapter;
        // Rebuilds the cards at once, also when the adapter is null, which leaves only the cards
        // still flying out.
        fillStack();
    }

    public StackLayoutAdapter<?> getAdapter() {
        return mAdapter;
    }

    /**
     * How far (in pixels) a card must be dragged to be thrown out: a quarter of the width.
     */
    public float getLimitTranslateX() {
        int width = getWidth();
        // Before the first layout the width is 0, so the screen width is used instead; on a 1080
        // px screen the limit is 270 px.
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return width / 4f;
    }

    /**
     * The card on top of the stack, or null when no card is left.
     */
    public View getTopView() {
        // Cards still flying out stay as the last children, so the search walks down from the end
        // and skips them.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!mLeaving.contains(child)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Rebuilds the cards from the adapter's current index on. Cards still flying out stay on top.
     */
    private void fillStack() {
        // Walks backwards so removing a child does not shift the ones still to visit.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!mLeaving.contains(child)) {
                removeViewAt(i);
                mRecycled.add(child);
            }
        }
        if (mAdapter == null) {
            // Without an adapter there is nothing to bind, so the removed views are dropped rather
            // than kept.
            mRecycled.clear();
            return;
        }
        int current = mAdapter.getCurrentIndex();
        // With current 5 and 10 items, last is 7 and positions 7, 6 and 5 are bound; with 6 items
        // only position 5 is; at or past the end the loop does not run.
        int last = Math.min(mAdapter.getCount(), current + VISIBLE_CARDS) - 1;
        int insertAt = 0;
        for (int position = last; position >= current; position--) {
            // Takes the most recently recycled view, which the adapter may reuse or ignore.
            View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
            View card = mAdapter.getView(position, convertView, this);
            if (card == null) {
                continue;
            }
            // A card handed back by the adapter may still sit in another parent, and addView
            // throws for a child that already has one, so it is detached first.
            if (card.getParent() instanceof ViewGroup) {
                ((ViewGroup) card.getParent()).removeView(card);
            }
            // Clears any leftover drag or animation state before the depth transform is applied.
            resetCard(card);
            int depth = position - current;
            // Depth 0, the current card, is full size; depth 1 is scaled to 0.95 and one step
            // lower; depth 2 is 0.9 and two steps lower, so the lower cards peek out below.
            float scale = 1f - 0.05f * depth;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(mCardOffsetY * depth);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            if (!(lp instanceof FrameLayout.LayoutParams)) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Inserting at rising indexes from 0 keeps the deepest card first and puts the current
            // card last, just below any cards still in mLeaving.
            addView(card, insertAt++, lp);
        }
        // Keeps at most three spare views, dropping the oldest first.
        while (mRecycled.size() > VISIBLE_CARDS) {
            mRecycled.remove(0);
        }
    }

    private static void resetCard(View card) {
        // Cancelling first stops a running animation from overwriting the values set below.
        card.animate().cancel();
        card.setTranslationX(0f);
        card.setTranslationY(0f);
        card.setRotation(0f);
        card.setScaleX(1f);
        card.setScaleY(1f);
        card.setAlpha(1f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    // Only a move past the touch slop that is more horizontal than vertical starts
                    // a drag; vertical moves are left to the children and the parent.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        if (getParent() != null) {
                            // Stops a scrolling parent from taking the gesture once the card drag
                            // has begun.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                // Returning true from here on sends the rest of the gesture to onTouchEvent, which
                // measures from the mDownX recorded above.
                return mDragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View top = getTopView();
        if (top == null) {
            // With no card left every touch is refused, so the gesture goes elsewhere.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                // Claiming the down is what makes the later moves and the release arrive here when
                // no child takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float distanceX = event.getX() - mDownX;
                mDragging = true;
                top.setTranslationX(distanceX);
                // The tilt grows with the drag: 540 px on a 1080 px wide view gives 7.5 degrees,
                // clockwise for positive distances.
                top.setRotation(15f * distanceX / Math.max(1, widthForRotation()));
                if (mTouchEffectListener != null) {
                    mTouchEffectListener.onTouchEffect(top, event, distanceX);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float distanceX = event.getX() - mDownX;
                if (mTouchEffectListener != null) {
                    mTouchEffectListener.onTouchEffect(top, event, distanceX);
                }
                mDragging = false;
                // A cancel never throws the card out; only a release past the limit does, e.g.
                // more than 270 px on a 1080 px view.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(distanceX) > getLimitTranslateX()) {
                    throwOut(top, distanceX > 0);
                } else {
                    // Clearing the listener keeps a listener from an earlier animation off this
                    // one.
                    top.animate().translationX(0f).rotation(0f).setDuration(ANIMATION_MS).setListener(null);
                }
                return true;
            }
            default:
                return true;
        }
    }

    private int widthForRotation() {
        int width = getWidth();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The top card leaves to the right or left; the next item comes on top at once while the card
     * flies out.
     */
    private void throwOut(final View card, boolean toRight) {
        // Marked as leaving before the refill, so fillStack keeps this card in the frame and above
        // the new cards.
        mLeaving.add(card);
        // The card travels the frame width plus its own width, so it ends fully off screen on that
        // side.
        float target = (toRight ? 1 : -1) * (widthForRotation() + card.getWidth());
        card.animate().translationX(target).rotation(toRight ? 30f : -30f).setDuration(ANIMATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    private boolean done;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        finish();
                    }

                    private void finish() {
                        // Cancelling an Animator reports both cancel and end, so this guard keeps
                        // the card from being removed and recycled twice.
                        if (done) {
                            return;
                        }
                        done = true;
                        // The listener is dropped before resetCard cancels the animation, so that
                        // cancel does not call back here.
                        card.animate().setListener(null);
                        mLeaving.remove(card);
                        removeView(card);
                        resetCard(card);
                        mRecycled.add(card);
                    }
                });
        if (mAdapter == null) {
            return;
        }
        // The index moves on while the card is still flying, so the next card is on top and can be
        // dragged at once.
        mAdapter.setCurrentIndex(mAdapter.getCurrentIndex() + 1);
        fillStack();
        // Fires on the throw that takes the index to the count; a listener that loads more and
        // calls setAdapter with a fresh adapter continues at the reached index.
        if (mAdapter.getCurrentIndex() >= mAdapter.getCount() && mFinishListener != null) {
            mFinishListener.onListenersfinish();
        }
    }
}
