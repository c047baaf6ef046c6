package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ExpandableLayout library's ExpandableRelativeLayout
 * (com.github.aakira.expandablelayout), which is not served. Written from this app's calls only:
 * a RelativeLayout that starts closed (0 px high) and opens to the height of its content, or
 * closes again, with toggle(). The height change is animated; the listener hears onPreOpen /
 * onPreClose as it starts and onOpened / onClosed when it ends.
 */
public class ExpandableRelativeLayout extends RelativeLayout implements ExpandableLayout {

    private static final long DURATION = 300;

    private ExpandableLayoutListener mListener;
    private boolean mExpanded;
    private ValueAnimator mAnimator;
    /** The height shown while an animation runs; -1 otherwise. */
    private int mAnimatedHeight = -1;

    public ExpandableRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only RelativeLayout reads the AttributeSet here. The library's own ael_expanded,
     * ael_duration, ael_interpolator and ael_orientation settings are ignored, so this layout
     * always starts closed, opens and closes vertically only, and animates for 300 ms with
     * accelerate-decelerate.
     */
    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(ExpandableLayoutListener listener) {
        mListener = listener;
    }

    @Override
    public void toggle() {
        if (mExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * expand() and collapse() are private in this stub and reached only through toggle(). The
     * library's ExpandableRelativeLayout lets callers call them directly.
     */
    private void expand() {
        int from = getHeight();
        mExpanded = true;
        if (mListener != null) {
            mListener.onPreOpen();
        }
        animateHeight(from, measureContentHeight());
    }

    private void collapse() {
        int from = getHeight();
        mExpanded = false;
        if (mListener != null) {
            mListener.onPreClose();
        }
        animateHeight(from, 0);
    }

    private int measureContentHeight() {
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private void animateHeight(int from, int to) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        final boolean opening = mExpanded;
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimatedHeight = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimatedHeight = -1;
                requestLayout();
                if (mListener != null) {
                    if (opening) {
                        mListener.onOpened();
                    } else {
                        mListener.onClosed();
                    }
                }
            }
        });
        mAnimatedHeight = from;
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured and placed at their full size; only this layout's own height
        // changes, and what falls outside it is clipped.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height;
        if (mAnimatedHeight >= 0) {
            height = mAnimatedHeight;
        } else if (mExpanded) {
            height = getMeasuredHeight();
        } else {
            height = 0;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
