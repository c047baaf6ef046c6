/*
 * A popup that slides up from the bottom with three choices, whose clicks all arrive in onClick.
 * getPopupView inflates the layout and keeps it in popupView, which getClickToDismissView,
 * getAnimaView and bindEvent all read, so they rely on getPopupView having run first. Picking an
 * image source closes the popup and then posts its ClassEvent on the default EventBus. Subclasses
 * may change the numbers posted by overriding cameraEvent and galleryEvent.
 */
package com.example.bitcoiner.printchicken.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.net.ClassEvent;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom popup to pick where an album cover comes from. "拍照" posts ClassEvent(2), "从相册选择"
 * posts ClassEvent(3); both close the popup first. "取消" and a tap outside the panel only close it.
 */
public class SlideFromBottomPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Has no initializer, so a value that getPopupView assigns while the superclass constructor
     * runs is not overwritten by this class's field setup.
     */
    protected View popupView;

    public SlideFromBottomPopup(Activity context) {
        super(context);
        bindEvent();
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View getClickToDismissView() {
        return popupView.findViewById(R.id.rl_btn);
    }

    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_slide_from_bottom, null);
        return popupView;
    }

    @Override
    public View getAnimaView() {
        return popupView.findViewById(R.id.llHeader);
    }

    private void bindEvent() {
        // If popupView has not been set yet, none of the three buttons gets a listener.
        if (popupView != null) {
            popupView.findViewById(R.id.tvTakeHeader).setOnClickListener(this);
            popupView.findViewById(R.id.tvHeaderFromSD).setOnClickListener(this);
            popupView.findViewById(R.id.tvCancel).setOnClickListener(this);
        }
    }

    /** The event "拍照" posts. */
    protected int cameraEvent() {
        return 2;
    }

    /** The event the gallery choice posts. */
    protected int galleryEvent() {
        return 3;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTakeHeader:
                // The popup is closed before the event is posted, in both image-source branches.
                dismiss();
                EventBus.getDefault().post(new ClassEvent(cameraEvent()));
                break;
            case R.id.tvHeaderFromSD:
                dismiss();
                EventBus.getDefault().post(new ClassEvent(galleryEvent()));
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
