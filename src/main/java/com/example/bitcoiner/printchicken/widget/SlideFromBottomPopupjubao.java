/*
 * Bottom popup with two actions: each one dismisses the panel and posts a ClassEvent to the
 * default EventBus, code 3 for the cancel view and code 1 for tv_jubao. The posted events are
 * handled by subscribers elsewhere. The popup view is inflated in getPopupView, and the dismiss
 * and animation views are looked up inside it.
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

public class SlideFromBottomPopupjubao extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

    public SlideFromBottomPopupjubao(Activity context) {
        super(context);
        // Runs after super(context), so listeners are attached only if popupView was already built
        // by then.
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
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_slide_from_bottom_two, null);
        return popupView;
    }

    @Override
    public View getAnimaView() {
        return popupView.findViewById(R.id.llHeader);
    }

    private void bindEvent() {
        // Without a built view, no listeners are attached and both actions stay inert.
        if (popupView != null) {
            popupView.findViewById(R.id.tv_jubao).setOnClickListener(this);
            popupView.findViewById(R.id.tvCancel).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // Dismissal happens before the event is posted, so subscribers run after the panel
                // has started closing.
                dismiss();
                EventBus.getDefault().post(new ClassEvent(3));
                break;
            case R.id.tv_jubao:
                dismiss();
                EventBus.getDefault().post(new ClassEvent(1));
                break;
        }
    }
}
