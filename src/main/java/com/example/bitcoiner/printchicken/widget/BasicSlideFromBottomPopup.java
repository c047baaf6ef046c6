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
 * Bottom popup to pick where a new avatar comes from. "拍照" (tvTakeHeader) posts ClassEvent(4),
 * "从手机相册选择" (tvHeaderFromSD) posts ClassEvent(5); both close the popup first. "取消"
 * (tvCancel) and a tap outside the panel only close it.
 */
public class BasicSlideFromBottomPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

    public BasicSlideFromBottomPopup(Activity context) {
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
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_basic_slide_from_bottom, null);
        return popupView;
    }

    @Override
    public View getAnimaView() {
        return popupView.findViewById(R.id.llHeader);
    }

    private void bindEvent() {
        if (popupView != null) {
            popupView.findViewById(R.id.tvTakeHeader).setOnClickListener(this);
            popupView.findViewById(R.id.tvHeaderFromSD).setOnClickListener(this);
            popupView.findViewById(R.id.tvCancel).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTakeHeader:
                dismiss();
                EventBus.getDefault().post(new ClassEvent(4));
                break;
            case R.id.tvHeaderFromSD:
                dismiss();
                EventBus.getDefault().post(new ClassEvent(5));
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
