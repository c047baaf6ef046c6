/*
 * Displays a swipeable stack of model cards built from ModelListEntity data. fillData and
 * appendData feed dataList, and buildCards rebuilds child views for at most three cards from
 * showIndex on, adding the deepest first so the current card is the last child and draws on top.
 * onInterceptTouchEvent takes horizontal drags away from children, and onTouchEvent moves and
 * tilts the top card, then on release makes it vanish, snaps it back or reports a tap. vanish
 * advances showIndex and rebuilds, and showIndex can reach dataList.size(), which leaves the panel
 * empty until appendData adds more.
 */
package com.example.bitcoiner.printchicken.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A deck of model cards (picture, name, author). The top card follows a horizontal drag; released
 * further than a quarter of the width it leaves to that side (onCardVanish, type 1 right, 0 left)
 * and the next card comes on top (onShow). A tap on the top card is onItemClick.
 */
public class CardSlidePanel extends FrameLayout {

    /**
     * Callbacks get an index into datalist, which is the panel's own dataList object.
     */
    public interface CardSwitchListener {
        void onShow(int index);

        void onCardVanish(int index, int type, List<ModelListEntity> datalist);

        void onItemClick(View view, int index, List<ModelListEntity> datalist);
    }

    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;

    /**
     * Number of cards stacked on screen at once; cards beyond it get views only as earlier ones
     * vanish.
     */
    private static final int VISIBLE_CARDS = 3;

    private final List<ModelListEntity> dataList = new ArrayList<ModelListEntity>();
    /**
     * Index into dataList of the top card; it equals dataList.size() once every card has gone.
     */
    private int showIndex;
    private CardSwitchListener cardSwitchListener;

    /**
     * Finger travel in pixels needed before a move counts as a drag, taken from the system's
     * ViewConfiguration.
     */
    private final int touchSlop;
    /**
     * Start of the current gesture; dx in onTouchEvent is measured from downX.
     */
    private float downX;
    private float downY;
    /**
     * True once the current gesture counts as a horizontal drag; reset on every down, up and
     * cancel.
     */
    private boolean dragging;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.cardSwitchListener = listener;
    }

    /**
     * Replaces the cards with the given models and shows the first.
     */
    public void fillData(List<ModelListEntity> list) {
        // The caller's models are copied into dataList, and a null list leaves an empty deck for
        // which notifyShow reports nothing.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        showIndex = 0;
        buildCards();
        notifyShow();
    }

    /**
     * Adds models behind the cards already in the deck.
     */
    public void appendData(List<ModelListEntity> list) {
        // Checked before adding: if every card had already gone, the first appended model becomes
        // the top card and is reported through onShow; otherwise the top card stays and no onShow
        // fires.
        boolean wasEmpty = showIndex >= dataList.size();
        if (list != null) {
            dataList.addAll(list);
        }
        // Rebuilding fills the three-card window again, e.g. a deck with one card left gets its
        // second and third cards here.
        buildCards();
        if (wasEmpty) {
            notifyShow();
        }
    }

    public int getShowIndex() {
        return showIndex;
    }

    private void notifyShow() {
        // Nothing is reported when the deck is empty.
        if (cardSwitchListener != null && showIndex < dataList.size()) {
            cardSwitchListener.onShow(showIndex);
        }
    }

    private void buildCards() {
        // All child views are recreated, so any drag offset or rotation on the old top card is
        // discarded.
        removeAllViews();
        // Last index shown: with 10 models and showIndex 8 it is min(10, 11) - 1 = 9, so cards 9
        // and then 8 are added.
        int last = Math.min(dataList.size(), showIndex + VISIBLE_CARDS) - 1;
        // Added from the back, so the card at showIndex is the last child, which FrameLayout draws
        // on top and topCard returns.
        for (int position = last; position >= showIndex; position--) {
            View card = makeCard(dataList.get(position));
            int depth = position - showIndex;
            // Each deeper card is 5% smaller and 8dp lower: depth 0 is at scale 1.0, depth 1 at
            // 0.95 and 8dp down, depth 2 at 0.9 and 16dp down, so the rear cards show below the
            // top one.
            float scale = 1f - 0.05f * depth;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(8 * getResources().getDisplayMetrics().density * depth);
            addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private View makeCard(ModelListEntity model) {
        Context context = getContext();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);

        SimpleDraweeView picture = new SimpleDraweeView(context);
        picture.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // A null list_pic leaves the picture empty.
        if (model.getList_pic() != null) {
            picture.setImageURI(Uri.parse(model.getList_pic()));
        }
        // Height 0 with weight 1 gives the picture all the height left after the two text lines.
        card.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView name = new TextView(context);
        name.setText(model.getName());
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(16);
        name.setGravity(Gravity.CENTER_VERTICAL);
        // 10dp converted to pixels with the screen density.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        name.setPadding(pad, pad, pad, 0);
        card.addView(name);

        TextView author = new TextView(context);
        author.setText(model.getNickname());
        author.setTextColor(Color.parseColor("#999999"));
        author.setTextSize(13);
        author.setPadding(pad, 0, pad, pad);
        card.addView(author);
        return card;
    }

    private View topCard() {
        // The top card is the last child because buildCards adds it last; null when there are no
        // cards.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A down is recorded but never intercepted, so a child can still receive a tap.
                return false;
            case MotionEvent.ACTION_MOVE:
                // A drag needs more than touchSlop of horizontal travel and more horizontal than
                // vertical travel: with a slop of 16, dx 30 and dy 10 start a drag, while dx 30
                // and dy 40 do not.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no cards, returning false lets the touch pass to what lies beneath.
        View top = topCard();
        if (top == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            // Returning true on a down claims the gesture, so the later moves and the up arrive
            // here.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is tested here. Once a drag starts, the parent is asked
                // not to intercept, so a scrolling container cannot take the gesture partway
                // through.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    top.setTranslationX(dx);
                    // The tilt grows with the drag: half the panel width tilts the card 7.5
                    // degrees. Math.max(1, ...) keeps the divisor from being zero.
                    top.setRotation(15f * dx / Math.max(1, panelWidth()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the slop counts as a tap on the top card.
                if (!dragging) {
                    if (cardSwitchListener != null) {
                        cardSwitchListener.onItemClick(top, showIndex, dataList);
                    }
                } else if (Math.abs(dx) > panelWidth() / 4f) {
                    vanish(dx > 0 ? VANISH_TYPE_RIGHT : VANISH_TYPE_LEFT);
                } else {
                    top.setTranslationX(0f);
                    top.setRotation(0f);
                }
                dragging = false;
                return true;
            // A cancelled gesture always snaps back; it never makes the card vanish and never
            // counts as a tap.
            case MotionEvent.ACTION_CANCEL:
                top.setTranslationX(0f);
                top.setRotation(0f);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Falls back to the screen width until layout has given the panel a size.
     */
    private int panelWidth() {
        int width = getWidth();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The top card leaves; the listener hears its index and side, then the next card is shown.
     */
    private void vanish(int type) {
        // The old index is kept so the vanished card can be reported after showIndex has moved on.
        int index = showIndex;
        showIndex++;
        // Rebuilt before the callbacks, so onCardVanish and onShow run with the next card already
        // on top; if that was the last card, the panel is empty and notifyShow reports nothing.
        buildCards();
        if (cardSwitchListener != null) {
            cardSwitchListener.onCardVanish(index, type, dataList);
        }
        notifyShow();
    }
}
