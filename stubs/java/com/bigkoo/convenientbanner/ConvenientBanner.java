package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which is not served.
 * Written from this app's calls only: a ViewPager banner whose pages come from Holders, with a row
 * of indicator dots, a page counter ("current/total") and a preview button, all built in code.
 *
 * Pages are the list given to setPages, one each (no endless paging). With turning started, the
 * banner moves on one page per interval; at the last page it goes back to the first when looping
 * is on (the default), and stays there when it is off. Positions given to the listeners are page
 * indexes from 0.
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final TextView mIndexView;
    private final TextView mPreviewView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mDatas = new ArrayList<>();
    private final List<ImageView> mDots = new ArrayList<>();

    private CBViewHolderCreator mHolderCreator;
    private int[] mIndicatorDrawables;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListener mOnItemTvClickListener;
    private boolean mCanLoop = true;
    private boolean mTurning;
    private long mTurningInterval;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            int count = mDatas.size();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= count) {
                    // With looping on, the jump from the last page to page 0 scrolls back across
                    // every page. The library's looping pager instead moves on forward to the
                    // first page.
                    next = mCanLoop ? 0 : count - 1;
                }
                if (next != mViewPager.getCurrentItem()) {
                    mViewPager.setCurrentItem(next, true);
                }
            }
            mHandler.postDelayed(this, mTurningInterval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.setAdapter(new PageAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                markDot(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(10);
        addView(mIndicatorLayout, indicatorParams);

        mIndexView = makeLabel(context);
        mIndexView.setVisibility(GONE);
        LayoutParams indexParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indexParams.addRule(ALIGN_PARENT_BOTTOM);
        indexParams.addRule(ALIGN_PARENT_LEFT);
        indexParams.leftMargin = dp(12);
        indexParams.bottomMargin = dp(10);
        addView(mIndexView, indexParams);

        mPreviewView = makeLabel(context);
        mPreviewView.setText("3D预览");
        mPreviewView.setVisibility(GONE);
        mPreviewView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemTvClickListener != null && !mDatas.isEmpty()) {
                    mOnItemTvClickListener.onItemTvClick(mViewPager.getCurrentItem());
                }
            }
        });
        LayoutParams previewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        previewParams.addRule(ALIGN_PARENT_BOTTOM);
        previewParams.addRule(ALIGN_PARENT_RIGHT);
        previewParams.rightMargin = dp(12);
        previewParams.bottomMargin = dp(10);
        addView(mPreviewView, previewParams);
    }

    private TextView makeLabel(Context context) {
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setPadding(dp(10), dp(3), dp(10), dp(3));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x80000000);
        background.setCornerRadius(dp(12));
        label.setBackground(background);
        return label;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Replaces the pages: one page per entry of datas, each made by a new holder from the creator. */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List datas) {
        mHolderCreator = holderCreator;
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        buildDots();
        return this;
    }

    /** drawables[0] marks the other pages, drawables[1] the current one. */
    public ConvenientBanner setPageIndicator(int[] drawables) {
        mIndicatorDrawables = drawables;
        buildDots();
        return this;
    }

    /**
     * align is ignored and the dots always stay centred, unlike the library, which places them
     * left, centre or right as asked.
     */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mIndicatorLayout.getLayoutParams();
        params.addRule(CENTER_HORIZONTAL);
        mIndicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        mIndicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
        return this;
    }

    /** Tapping a page calls onItemClick with its index. */
    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /** Tapping the preview button calls onItemTvClick with the current page's index. */
    public ConvenientBanner setOnItemtvClickListener(OnItemClickListener listener) {
        mOnItemTvClickListener = listener;
        return this;
    }

    /** Shows or hides the preview button. */
    public void setPrivewViewVisible(boolean visible) {
        mPreviewView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the page counter as "current/total", or hides it. */
    public void setBtnIndexViewVisible(boolean visible, int total, int current) {
        mIndexView.setText(current + "/" + total);
        mIndexView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Moves on one page every intervalMs until stopTurning. */
    public ConvenientBanner startTurning(long intervalMs) {
        // Touching the banner does not pause turning here. The library stops turning on a press
        // and starts it again when the finger lifts.
        mHandler.removeCallbacks(mTurnTask);
        mTurning = true;
        mTurningInterval = intervalMs;
        mHandler.postDelayed(mTurnTask, intervalMs);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            mHandler.removeCallbacks(mTurnTask);
            mHandler.postDelayed(mTurnTask, mTurningInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Turning is paused while the banner is off screen and goes on when it comes back.
        mHandler.removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        mIndicatorLayout.removeAllViews();
        mDots.clear();
        if (mIndicatorDrawables == null || mIndicatorDrawables.length < 2) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicatorLayout.addView(dot, params);
            mDots.add(dot);
        }
        markDot(mViewPager.getCurrentItem());
    }

    private void markDot(int position) {
        if (mIndicatorDrawables == null || mIndicatorDrawables.length < 2) {
            return;
        }
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == position ? mIndicatorDrawables[1] : mIndicatorDrawables[0]);
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mHolderCreator == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder holder = (Holder) mHolderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
