/*
 * Builds its content from popup_input in getPopupView; bindEvent then fills the text field and
 * wires the two buttons. The field starts with the nickname and the cursor at its end. Both
 * buttons hide the soft keyboard before the popup is dismissed, and finish then passes the text
 * on.
 */
package com.example.bitcoiner.printchicken.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.bitcoiner.printchicken.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom popup to edit the nickname. It opens with the current nickname in its text field; "完成"
 * hands the trimmed text to the listener set with setBtnFinishLinear and closes the popup.
 * "取消" and a tap outside the panel close it without a change.
 */
public class InputPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    private EditText etInput;
    /**
     * Null until setBtnFinishLinear is called; until then a finish tap only closes the popup and
     * the text is dropped.
     */
    private setBtnFinish btnFinish;

    public interface setBtnFinish {
        void setbtnfinish(String data);
    }

    public InputPopup(Activity context, String nickname) {
        super(context);
        // bindEvent needs popupView to have been filled by getPopupView already; if it is still
        // null, neither the field nor the buttons are wired.
        bindEvent(nickname);
    }

    public void setBtnFinishLinear(setBtnFinish btnFinish) {
        this.btnFinish = btnFinish;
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
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_input, null);
        return popupView;
    }

    @Override
    public View getAnimaView() {
        return popupView.findViewById(R.id.llHeader);
    }

    private void bindEvent(String nickname) {
        if (popupView != null) {
            etInput = (EditText) popupView.findViewById(R.id.et_input_nick);
            if (nickname != null) {
                etInput.setText(nickname);
                etInput.setSelection(etInput.getText().length());
            }
            popupView.findViewById(R.id.tv_input_finish).setOnClickListener(this);
            popupView.findViewById(R.id.tv_input_cancel).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_input_finish:
                // Trimmed, so "  ab " gives "ab", and a blank entry gives an empty string, which
                // is still passed on.
                String text = etInput.getText().toString().trim();
                // The text is read and the keyboard hidden before dismiss, while the field is
                // still shown in its window.
                hideKeyboard();
                dismiss();
                if (btnFinish != null) {
                    btnFinish.setbtnfinish(text);
                }
                break;
            case R.id.tv_input_cancel:
                hideKeyboard();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing if bindEvent never found the field.
        if (imm != null && etInput != null) {
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
    }
}
