/*
 * Builds one focusable full-screen PopupWindow in the constructor and reuses it. Showing it does
 * nothing while it is already shown or once the activity is finishing.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * Stand-in for the BasePopup library's BasePopupWindow 1.x (razerdp.basepopup), which is not
 * served. Written from this app's calls only: a full-screen PopupWindow over the activity whose
 * content view a subclass supplies; showing it runs the subclass's show animation on its
 * animated view, and a tap on its click-to-dismiss view closes it.
 *
 * Order: the constructor keeps the activity in mContext, then calls getPopupView() (the subclass
 * inflates its view there), then getAnimaView() and getClickToDismissView() (both may look
 * inside that view). All of this runs before the subclass's own constructor body, so it must
 * not rely on fields that body (or a field initializer) sets.
 */
public abstract class BasePopupWindow {

    protected Activity mContext;

    private final PopupWindow mPopupWindow;
    private final View mPopupView;
    private final View mAnimaView;

    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = getPopupView();
        mAnimaView = getAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    /** Played on getAnimaView() each time the popup shows; may be null. */
    protected abstract Animation getShowAnimation();

    /** Tapping this view closes the popup; may be null. */
    protected abstract View getClickToDismissView();

    /** The popup's whole content view. */
    public abstract View getPopupView();

    /** The part of the content that the show animation moves. */
    public abstract View getAnimaView();

    /** A vertical slide from fromY to toY (px, relative to the view) over durationMillis. */
    protected Animation getTranslateAnimation(int fromY, int toY, int durationMillis) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMillis);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    /** Shows the popup over the activity's content, anchored at the bottom. */
    public void showPopupWindow() {
        if (mPopupWindow.isShowing() || mContext.isFinishing()) {
            return;
        }
        View anchor = mContext.findViewById(android.R.id.content);
        if (anchor == null) {
            anchor = mContext.getWindow().getDecorView();
        }
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Animation animation = getShowAnimation();
        if (animation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
