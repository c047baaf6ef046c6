package cn.bingoogolapple.swipeitemlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * Stand-in for the BGASwipeItemLayout library (cn.bingoogolapple.swipeitemlayout), which is not
 * served. Written from this app's calls only: a list row whose content slides left to show the
 * actions behind it.
 *
 * Children in the layout XML: the first is the action row (the buttons shown by a swipe, best
 * wrap_content wide and aligned to the right edge), the second is the row's content (match_parent,
 * with a background of its own), drawn over the first. A swipe to the left opens the row by the
 * width of the action row; a swipe back, a tap on the open content or closeWithAnim() closes it.
 * While the row is closed the action row is INVISIBLE, so it neither shows through nor takes taps.
 */
public class BGASwipeItemLayout extends RelativeLayout {

    /** Told when a row starts to open by a swipe, has opened, and has closed. */
    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private static final long ANIM_DURATION = 200;

    private final int mTouchSlop;
    private BGASwipeItemLayoutDelegate mDelegate;
    private ValueAnimator mAnimator;

    /** How far (px) the content is slid to the left; 0 when closed. */
    private float mOffset;
    private boolean mOpened;

    private float mDownX;
    private float mDownY;
    private float mDownOffset;
    private boolean mDragging;
    private boolean mTapToClose;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs go only to RelativeLayout, so none of the library's own swipe attributes (swipe
     * direction, spring distance, swipe on or off) are read. Every row here opens to the left by
     * the action row's width, unlike the library, which takes these settings from the XML.
     */
    public BGASwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /** Slides the content back over the actions; the delegate hears onBGASwipeItemLayoutClosed at the end. */
    public void closeWithAnim() {
        if (mOffset == 0 && !mOpened && (mAnimator == null || !mAnimator.isRunning())) {
            return;
        }
        animateTo(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyOffset();
    }

    private View getActionView() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View getContentView() {
        return getChildCount() >= 2 ? getChildAt(1) : null;
    }

    private float getOpenWidth() {
        View actions = getActionView();
        return actions == null ? 0 : actions.getWidth();
    }

    private void applyOffset() {
        View content = getContentView();
        View actions = getActionView();
        if (content == null) {
            return;
        }
        content.setTranslationX(-mOffset);
        actions.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
    }

    private void setOffset(float offset) {
        mOffset = Math.max(0, Math.min(getOpenWidth(), offset));
        applyOffset();
    }

    private void animateTo(final float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) {
                    return;
                }
                setOffset(target);
                if (target > 0) {
                    mOpened = true;
                    if (mDelegate != null) {
                        mDelegate.onBGASwipeItemLayoutOpened(BGASwipeItemLayout.this);
                    }
                } else {
                    mOpened = false;
                    if (mDelegate != null) {
                        mDelegate.onBGASwipeItemLayoutClosed(BGASwipeItemLayout.this);
                    }
                }
            }
        });
        mAnimator.start();
    }

    private boolean isOnContent(MotionEvent ev) {
        View content = getContentView();
        if (content == null) {
            return false;
        }
        float x = ev.getX();
        return x >= content.getLeft() + content.getTranslationX()
                && x < content.getRight() + content.getTranslationX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getContentView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                // A tap on the content of an open row closes it instead of clicking it.
                mTapToClose = mOffset > 0 && isOnContent(ev);
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.cancel();
                }
                return mTapToClose;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfSwiped(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startDragIfSwiped(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mTapToClose = false;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            if (mDownOffset == 0 && dx < 0 && mDelegate != null) {
                mDelegate.onBGASwipeItemLayoutStartOpen(this);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getContentView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfSwiped(ev)) {
                    setOffset(mDownOffset - (ev.getX() - mDownX));
                    cancelPress(ev);
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    animateTo(mOffset > getOpenWidth() / 2 ? getOpenWidth() : 0);
                    return true;
                }
                if (mTapToClose) {
                    mTapToClose = false;
                    closeWithAnim();
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
                if (mDragging || mTapToClose) {
                    mDragging = false;
                    mTapToClose = false;
                    animateTo(mOffset > getOpenWidth() / 2 ? getOpenWidth() : 0);
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void cancelPress(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
