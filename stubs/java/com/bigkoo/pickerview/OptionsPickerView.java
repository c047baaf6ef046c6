package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Android-PickerView library's OptionsPickerView (com.bigkoo.pickerview), which
 * is not served. Written from this app's calls only: a dialog with one wheel (setPicker with one
 * list) or three linked wheels (the second list depends on the first choice, the third on the
 * first two). The dialog's "确定" (positive) button reports the chosen indexes to the listener;
 * "取消" closes it without a report. Wheels that have nothing to show are hidden, and a picker
 * whose first list is empty reports nothing.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context mContext;
    private ArrayList<T> mOptions1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> mOptions2;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3;
    private boolean mLinkage = true;
    private String mTitle;
    private boolean mCyclic1;
    private boolean mCyclic2;
    private boolean mCyclic3;
    private boolean mCancelable = true;
    private OnOptionsSelectListener mListener;
    private int mSelected1;
    private int mSelected2;
    private int mSelected3;
    private AlertDialog mDialog;

    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;

    public OptionsPickerView(Context context) {
        mContext = context;
    }

    /** One wheel. */
    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, null, false);
    }

    /** Three wheels; with linkage the second and third lists follow the choices before them. */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        mOptions1 = options1Items != null ? options1Items : new ArrayList<T>();
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mLinkage = linkage;
        mSelected1 = 0;
        mSelected2 = 0;
        mSelected3 = 0;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic1 = cyclic1;
        mCyclic2 = cyclic2;
        mCyclic3 = cyclic3;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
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

    /**
     * The wheels are NumberPickers in an AlertDialog, unlike the library, which slides its own
     * wheel views up from the bottom of the screen.
     */
    public void show() {
        dismiss();
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mWheel1 = addWheel(wheels);
        mWheel2 = addWheel(wheels);
        mWheel3 = addWheel(wheels);

        clampSelection();
        fill(mWheel1, mOptions1, mSelected1, mCyclic1);
        fillLevel2();
        fillLevel3();
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelected1 = newVal;
                mSelected2 = 0;
                mSelected3 = 0;
                fillLevel2();
                fillLevel3();
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelected2 = newVal;
                mSelected3 = 0;
                fillLevel3();
            }
        });

        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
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

    private NumberPicker addWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private List<T> level2() {
        if (mOptions2 == null || mOptions2.isEmpty()) {
            return null;
        }
        int i = mLinkage ? mSelected1 : 0;
        return i < mOptions2.size() ? mOptions2.get(i) : null;
    }

    private List<T> level3() {
        if (mOptions3 == null || mOptions3.isEmpty()) {
            return null;
        }
        int i = mLinkage ? mSelected1 : 0;
        if (i >= mOptions3.size() || mOptions3.get(i) == null) {
            return null;
        }
        ArrayList<ArrayList<T>> second = mOptions3.get(i);
        int j = mLinkage ? mSelected2 : 0;
        return j < second.size() ? second.get(j) : null;
    }

    private void fillLevel2() {
        fill(mWheel2, level2(), mSelected2, mCyclic2);
    }

    private void fillLevel3() {
        fill(mWheel3, level3(), mSelected3, mCyclic3);
    }

    private void fill(NumberPicker wheel, List<T> items, int selected, boolean cyclic) {
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.min(selected, labels.length - 1));
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setVisibility(View.VISIBLE);
    }

    private static int clamp(int value, List<?> items) {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(value, items.size() - 1));
    }

    private void clampSelection() {
        mSelected1 = clamp(mSelected1, mOptions1);
        mSelected2 = clamp(mSelected2, level2());
        mSelected3 = clamp(mSelected3, level3());
    }

    /** Reads the wheels (set by hand or in code) and reports indexes that fit the lists. */
    private void confirm() {
        if (mOptions1.isEmpty()) {
            return;
        }
        mSelected1 = mWheel1.getValue();
        mSelected2 = mWheel2.getVisibility() == View.VISIBLE ? mWheel2.getValue() : 0;
        mSelected3 = mWheel3.getVisibility() == View.VISIBLE ? mWheel3.getValue() : 0;
        clampSelection();
        if (mListener != null) {
            mListener.onOptionsSelect(mSelected1, mSelected2, mSelected3);
        }
    }
}
