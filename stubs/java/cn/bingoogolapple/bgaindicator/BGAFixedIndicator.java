package cn.bingoogolapple.bgaindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the BGAIndicator library's BGAFixedIndicator (cn.bingoogolapple.bgaindicator),
 * which is not served. Written from this app's calls only, with views built in code (the
 * committed cn.bingoogolapple.bgaindicator.R is not used): a row of equal-width titles, one per
 * page of a ViewPager (from its adapter's getPageTitle). The current page's title is selected
 * (setSelected(true)), drawn in SELECTED_COLOR and underlined; tapping a title shows its page, and
 * the row follows the pager when it changes page.
 */
public class BGAFixedIndicator extends LinearLayout {

    private static final int NORMAL_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFFFF6D00;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrent;

    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            markTitle(position);
        }
    };

    public BGAFixedIndicator(Context context) {
        this(context, null);
    }

    public BGAFixedIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mLinePaint.setColor(SELECTED_COLOR);
    }

    /** Builds the titles from the pager's adapter and shows page position. */
    public void initData(int position, ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(makeTitle(adapter.getPageTitle(i), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(mPageListener);
        if (count > 0) {
            int start = Math.max(0, Math.min(position, count - 1));
            viewPager.setCurrentItem(start, false);
            markTitle(start);
        }
    }

    private TextView makeTitle(CharSequence title, final int index) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{SELECTED_COLOR, NORMAL_COLOR}));
        int pad = dp(10);
        tv.setPadding(0, pad, 0, pad);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
                markTitle(index);
            }
        });
        return tv;
    }

    private void markTitle(int position) {
        mCurrent = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrent < getChildCount()) {
            View title = getChildAt(mCurrent);
            int lineHeight = dp(2);
            canvas.drawRect(title.getLeft(), getHeight() - lineHeight, title.getRight(), getHeight(), mLinePaint);
        }
    }
}
