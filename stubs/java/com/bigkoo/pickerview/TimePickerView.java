/*
 * The type passed to the constructor is stored in mType but never read, so the dialog always shows
 * year, month and day wheels. In the Android-PickerView library, the type chooses which wheels
 * appear, and some types include hours and minutes.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the Android-PickerView library's TimePickerView (com.bigkoo.pickerview), which is
 * not served. Written from this app's calls only: a dialog with year, month and day wheels,
 * starting at the date given to setTime (today if none). The dialog's "确定" (positive) button
 * reports the chosen day, at 00:00 local time, to the listener; "取消" closes it without a report.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final Context mContext;
    private final Type mType;
    private final Calendar mTime = Calendar.getInstance();
    private boolean mCyclic;
    private boolean mCancelable = true;
    private OnTimeSelectListener mListener;
    private AlertDialog mDialog;

    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;

    public TimePickerView(Context context, Type type) {
        mContext = context;
        mType = type;
    }

    public void setTime(Date date) {
        mTime.setTime(date != null ? date : new Date());
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void show() {
        dismiss();
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mYear = addWheel(wheels, MIN_YEAR, MAX_YEAR,
                Math.max(MIN_YEAR, Math.min(MAX_YEAR, mTime.get(Calendar.YEAR))));
        mMonth = addWheel(wheels, 1, 12, mTime.get(Calendar.MONTH) + 1);
        mDay = addWheel(wheels, 1, 31, mTime.get(Calendar.DAY_OF_MONTH));
        fitDays();
        NumberPicker.OnValueChangeListener refit = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        mYear.setOnValueChangedListener(refit);
        mMonth.setOnValueChangedListener(refit);

        mDialog = new AlertDialog.Builder(mContext)
                .setView(wheels)
                .setCancelable(mCancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        mDialog.setCanceledOnTouchOutside(mCancelable);
        mDialog.show();
    }

    private NumberPicker addWheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(mCyclic);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void fitDays() {
        int max = daysIn(mYear.getValue(), mMonth.getValue());
        int day = Math.min(mDay.getValue(), max);
        mDay.setMaxValue(max);
        mDay.setValue(day);
        mDay.setWrapSelectorWheel(mCyclic);
    }

    private void confirm() {
        int year = mYear.getValue();
        int month = mMonth.getValue();
        int day = Math.min(mDay.getValue(), daysIn(year, month));
        mTime.clear();
        mTime.set(year, month - 1, day, 0, 0, 0);
        if (mListener != null) {
            mListener.onTimeSelect(mTime.getTime());
        }
    }
}
