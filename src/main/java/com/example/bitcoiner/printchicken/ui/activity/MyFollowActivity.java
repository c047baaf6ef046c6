/*
 * Shows three fixed fragment pages in a ViewPager under a BGAFixedIndicator tab strip, with a
 * header back button that finishes the activity. setView creates the three fragments and their
 * three titles once, into two parallel arrays, and the adapter reads both by position, so the
 * arrays must keep the same length and order. An optional "ettext" extra is kept in a public
 * field. Pending toasts are cancelled on resume, pause and destroy, and onDestroy also cancels
 * network requests tagged with this activity.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.ui.fragment.MyFollow.MyFollowDesignFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MyFollow.MyFollowLikeModelFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MyFollow.MyFollowSpecialFragment;
import com.example.bitcoiner.printchicken.util.T;
import com.zhy.http.okhttp.OkHttpUtils;

public class MyFollowActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_head;
    private ImageButton ib_btnback;
    public String ettext;
    private MyFollowDesignFragment mMyFollowDesignFragment;
    private MyFollowSpecialFragment mMyFollowSpecialFragment;
    private MyFollowLikeModelFragment mMyFollowLikeModelFragment;
    private Fragment[] mFragments;
    private String[] mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfollow_activity);
        if (getIntent() != null ){
            // getStringExtra gives null when the extra is absent, so ettext may be null.
            ettext = getIntent().getStringExtra("ettext");
        }
        setView();
    }

    private void setView() {
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_head.setText("我的关注");
        ib_btnback = (ImageButton) findViewById(R.id.ib_btnback);
        ib_btnback.setOnClickListener(this);
        BGAFixedIndicator mIndicator = (BGAFixedIndicator) findViewById(R.id.indicator);
        ViewPager mContentVp = (ViewPager) findViewById(R.id.my_viewpager);
        // Index order here must match the titles below: position 0 is the design page, 1 the
        // special page, 2 the like-model page.
        mFragments = new Fragment[3];
        mFragments[0] =  mMyFollowDesignFragment = new MyFollowDesignFragment();
        mFragments[1] =  mMyFollowSpecialFragment = new MyFollowSpecialFragment();
        mFragments[2] =  mMyFollowLikeModelFragment = new MyFollowLikeModelFragment();
        mTitles = new String[3];
        mTitles[0] = getString(R.string.myfollowdesign);
        mTitles[1] = getString(R.string.myfollowspecial);
        mTitles[2] = getString(R.string.myfollowlikemodel);
        mContentVp.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
        // Connects the indicator to the pager after the adapter is set, so it can read the page
        // titles.
        mIndicator.initData(0, mContentVp);
    }
    class ContentViewPagerAdapter extends FragmentPagerAdapter {
        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from mTitles, so mFragments must hold at least as many entries
            // or getItem will go out of bounds.
            return mTitles.length;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when a page's fragment is not already held by
            // the FragmentManager, and it always hands back the instances created in setView.
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }


    @Override
    protected void onResume() {
        // Any toast still on screen is dismissed before the activity resumes.
        T.cancelToast();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_btnback:
                finish();
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        T.cancelToast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        T.cancelToast();
        // Cancels any request still running under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }


}
