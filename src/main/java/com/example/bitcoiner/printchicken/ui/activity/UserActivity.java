/*
 * Shows a user's profile page: a collapsing header with avatar, name, follow and fan counts,
 * summary and badges, above a pager of four fragments. onCreate reads the profile id from the
 * intent extra "userid", which makes the page editable, or from "cid", which makes it read-only,
 * and then builds the views. onResume fetches the profile over HTTP every time, and setInitData
 * copies the parsed result into the header through the shared persioninfo field. goFan, goFollow
 * and goUpdatejianjie return early while persioninfo is null, and so does goeditorfollow for a
 * logged-in user. The action button either opens profile editing or toggles following, changing
 * the fan count locally and sending the request through CancelOrFollow; without a login it starts
 * LoginActivity and reloads after a successful result.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.PersionModelEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.PersionLikeFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.PersionModelFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.PersionSpecialFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.PersionWorkFragment;
import com.example.bitcoiner.printchicken.ui.presenter.CancelOrFollow;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SlideFromBottomPopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Request code for the login screen; onActivityResult matches it, and it has the value 1 that
     * the method also checks literally.
     */
    private static int REQUEST_CODE = 1;
    private float maxScrollHeight;
    private SimpleDraweeView my_image_view;
    private RelativeLayout head_layout;
    private SlideFromBottomPopup slideFrombottom;
    public ArrayList<String> listData;
    private static final int REQUEST_CAMERA = 100;

    private static final int UPDATE_FXID = 4;
    private static final int UPDATE_NICK = 5;
    private View parentView;
    private Toolbar mToolbar;
    private String userid;
    @Bind(R.id.iv_qune)
    ImageView iv_qune;
    private final List<Fragment> fragmentList = new ArrayList<Fragment>();
    private PersionModelFragment mPersionModelFragment;
    private PersionLikeFragment mPersionLikeFragment;
    private RelativeLayout rl_headerback;
    private TextView tv_name;
    private TextView tv_two, tv_one;
    private TextView tv_three, tv_four;
    private TextView tv_head, tv_take;
    private MainTabAdapter mAdapter;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private ViewPager mPager;
    private ArrayList<View> listViews;

    private int timestopic = 0;
    private String timeString;
    private int refreshTimetopic = 0;
    /**
     * True when the page was opened with "userid" and false with "cid"; it is set only in
     * onCreate.
     */
    private boolean isuser;
    private float avatarTop;
    private float titleMaxScrollHeight;
    private float hearderMaxHeight;
    private Context context;
    /**
     * Set to true after a follow tap on this screen and to false after a confirmed unfollow;
     * together with ischeck it decides whether a tap follows or asks to unfollow.
     */
    private boolean ischeckselect;

    @Bind(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @Bind(R.id.tv_fan)
    TextView tv_fan;
    @Bind(R.id.tv_jianjie)
    TextView tv_jianjie;
    @Bind(R.id.iv_v)
    ImageView iv_v;
    @Bind(R.id.rl_jianjie)
    RelativeLayout rl_jianjie;
    @Bind(R.id.iv_jianjie)
    ImageView iv_jianjie;
    @Bind(R.id.image_btn)
    TextView image_btn;
    private TextView tv_title;
    private PersionSpecialFragment mPersionSpecialFragment;
    private PersionWorkFragment mPersionWorkFragment;
    /**
     * Null until the first successful load, then replaced on each reload; the click handlers and
     * the local fan-count changes read and write this object.
     */
    private PersionModelEntity.DataEntity.PersonInfoEntity persioninfo;
    private SweetAlertDialog pDialog;
    /**
     * Follow state as last known: taken from is_focus in setInitData and flipped by
     * goeditorfollow.
     */
    private boolean ischeck;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Four fragments with matching titles; the pager adapter takes its page count from mTitles, so
     * both arrays must have the same length.
     */
    private Fragment[] mFragments;
    private String[] mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persion_main);
        ButterKnife.bind(this);
        context = this;
        my_image_view = (SimpleDraweeView) findViewById(R.id.avatar);
        my_image_view.setOnClickListener(this);
        // "userid" wins if both extras are present. With "userid" the avatar and summary row are
        // enabled and the edit icon is shown; with "cid" they are disabled and the icon is
        // removed. With neither extra, userid stays null and those views keep their layout
        // defaults.
        if (getIntent() != null && getIntent().getExtras().containsKey("userid")) {
            userid = getIntent().getStringExtra("userid");
            my_image_view.setEnabled(true);
            iv_jianjie.setVisibility(View.VISIBLE);
            rl_jianjie.setEnabled(true);
            isuser = true;
        } else if (getIntent() != null && getIntent().getExtras().containsKey("cid")) {
            userid = getIntent().getStringExtra("cid");
            my_image_view.setEnabled(false);
            isuser = false;
            iv_jianjie.setVisibility(View.GONE);
            rl_jianjie.setEnabled(false);
        }
        setUpView();
        setinitview();
    }

    /**
     * Sets up the toolbar as the action bar with a back arrow that closes the page, swaps the
     * header look as the app bar collapses, and fills the pager with the four profile fragments.
     */
    private void setinitview() {
        final AppBarLayout app_bar_layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.navbar_btn_back_white_persion);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_layout = (RelativeLayout) findViewById(R.id.head_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);

        final CollapsingToolbarLayout mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        mCollapsingToolbarLayout.setTitle("");
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.i("infos", "" + verticalOffset);
                // verticalOffset is 0 when fully expanded and turns more negative as the bar
                // collapses. The threshold is the header height divided by 1.3: with a height of
                // 520 px it is -400.0, so at an offset of -400 or lower the title shows, the
                // header turns opaque, the action button hides and the dark back icon is used.
                if (verticalOffset <= -head_layout.getHeight() / 1.3) {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText("个人中心");
                    image_btn.setVisibility(View.GONE);
                    // The background alpha runs from 0, fully transparent, to 255, fully opaque;
                    // the header is either see-through or solid, with nothing in between.
                    head_layout.getBackground().setAlpha(255);
                    mCollapsingToolbarLayout.setTitle("");
                    mToolbar.setNavigationIcon(R.drawable.navbar_btn_back);
                } else {
                    head_layout.getBackground().setAlpha(0);
                    tv_title.setVisibility(View.GONE);
                    mCollapsingToolbarLayout.setTitle("");
                    tv_title.setText("");
                    image_btn.setVisibility(View.VISIBLE);
                    mToolbar.setNavigationIcon(R.drawable.navbar_btn_back_white_persion);
                    Log.i("infos", "" + verticalOffset);
                }
            }
        });
        BGAFixedIndicator mIndicator = (BGAFixedIndicator) findViewById(R.id.indicator);
        ViewPager mContentVp = (ViewPager) findViewById(R.id.my_viewpager);
        // This same array is handed to the adapter, which may overwrite its entries with fragments
        // the FragmentManager restores; the four named fields keep the instances created here.
        mFragments = new Fragment[4];
        mFragments[0] = mPersionModelFragment = new PersionModelFragment();
        mFragments[1] = mPersionSpecialFragment = new PersionSpecialFragment();
        mFragments[2] = mPersionWorkFragment = new PersionWorkFragment();
        mFragments[3] = mPersionLikeFragment = new PersionLikeFragment();
        mTitles = new String[4];
        mTitles[0] = getString(R.string.modle);
        mTitles[1] = getString(R.string.special);
        mTitles[2] = getString(R.string.works);
        mTitles[3] = getString(R.string.like);
        mContentVp.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager(), mFragments));
        mIndicator.initData(0, mContentVp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Inflates R.layout.myfragment into parentView without a parent, then finds the pager, the
     * name text and the header back area in the activity's own layout and sends header-back clicks
     * to onClick.
     */
    private void setUpView() {
        // Inflate the layout from XML
        LayoutInflater inflater = getLayoutInflater();
        parentView = inflater.inflate(R.layout.myfragment, null);
        mPager = (ViewPager) findViewById(R.id.my_viewpager);
        tv_name = (TextView) findViewById(R.id.tv_username);
        rl_headerback = (RelativeLayout) findViewById(R.id.rl_headerback);

        rl_headerback.setOnClickListener(this);
    }

    /**
     * Reloading on every resume refreshes the counts and follow state after returning from the
     * editing, fan or login screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Sends a GET request with the profile id as the username parameter, appended as is. The
     * request is tagged with the activity so onDestroy can cancel it. parseNetworkResponse turns
     * the body into PersionModelEntity with Gson, and onResponse stores it.
     */
    private void loadData() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.app-server.example/")
                .append("app/interface/personview?")
                .append("username=")
                .append(userid);
        OkHttpUtils.get().url(sb.toString()).tag(this)
                .build()
                .execute(new Callback<PersionModelEntity>() {
                    @Override
                    public PersionModelEntity parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string();
                        Gson g = new Gson();
                        return g.fromJson(string, PersionModelEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(PersionModelEntity response) {
                        // Only status code 0 counts as success; any other code leaves the current
                        // state untouched.
                        if (response != null && response.getStatus().getCode() == 0) {
                            persioninfo = response.getData().getPerson_info();
                            setInitData();
                        }
                    }
                });
    }

    /**
     * is_self 1 labels the button for editing; is_self 0 styles it as followed or not followed
     * according to is_focus. Any other value leaves the button as it is.
     */
    private void setInitData() {
        if (persioninfo.getIs_self() == 1) {
            image_btn.setText("编辑资料");
        } else if (persioninfo.getIs_self() == 0) {
            if (persioninfo.getIs_focus() == 0) {
                ischeck = false;
                image_btn.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));
                image_btn.setText(R.string.follow);
                image_btn.setBackgroundResource(R.drawable.checkable_selected_border);
            } else if (persioninfo.getIs_focus() == 1) {
                ischeck = true;
                image_btn.setTextColor(getResources().getColor(R.color.followtext));
                image_btn.setText(R.string.followpro);
                image_btn.setBackgroundResource(R.drawable.checkable_selected_border_pre);
            }
        }
        my_image_view.setImageURI(Uri.parse(persioninfo.getHeader_pic()));
        tv_name.setText(persioninfo.getNickname());
        // Fixed labels are prefixed to the counts and summary, and the values are concatenated
        // exactly as the server sent them.
        tv_guanzhu.setText("关注 " + persioninfo.getFocus_designer_count());
        tv_fan.setText("粉丝 " + persioninfo.getFans_count());
        tv_jianjie.setText("简介:" + persioninfo.getSummary());

        // The badges use the strings "0" and "1": "0" hides the badge and "1" shows it, and any
        // other value leaves its visibility unchanged.
        if (persioninfo.getIs_designer().equals("0")) {
            iv_v.setVisibility(View.GONE);
        } else if (persioninfo.getIs_designer().equals("1")) {
            iv_v.setVisibility(View.VISIBLE);
        }
        if (persioninfo.getIs_old_user().equals("0")) {
            iv_qune.setVisibility(View.GONE);
        } else if (persioninfo.getIs_old_user().equals("1")) {
            iv_qune.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while offline, or when logged in before a successful load. When not logged in, it
     * opens LoginActivity and handles the outcome in onActivityResult under REQUEST_CODE.
     */
    @OnClick(R.id.image_btn)
    public void goeditorfollow() {
        if (NetUtils.isConnected(this)) {
            if (Constant.islogin) {
                if (persioninfo == null) {
                    // The profile has not loaded (yet, or its load failed): nothing to edit or follow.
                    return;
                }
                if (persioninfo.getIs_self() == 1) {
                    Intent intent = new Intent();
                    intent.setClass(this, BasicInformationActivity.class);
                    startActivity(intent);
                } else if (persioninfo.getIs_self() == 0) {
                    // The fan count is kept as a string, so it must hold a decimal integer or
                    // Integer.valueOf throws NumberFormatException.
                    int countint = Integer.valueOf(persioninfo.getFans_count());
                    // Example: a profile loaded with is_focus 0 and fans "12". A tap takes this
                    // branch, sends the follow, shows 13 and sets both flags. The next tap opens
                    // the confirm dialog, and confirming shows 12 again and clears both flags.
                    if (ischeck == false && ischeckselect == false) {
                        persioninfo.setIs_focus(1);
                        // The button, the count and persioninfo change immediately here; nothing
                        // returned by sendFollowDesiger is used.
                        new CancelOrFollow().sendFollowDesiger(this, persioninfo.getUser_id());
                        countint++;
                        tv_fan.setText("粉丝 " + String.valueOf(countint));
                        persioninfo.setFans_count(String.valueOf(countint));
                        image_btn.setTextColor(getResources().getColor(R.color.followtext));
                        image_btn.setText(R.string.followpro);
                        image_btn.setBackgroundResource(R.drawable.checkable_selected_border_pre);
                        ischeckselect = true;
                        ischeck = true;
                    } else {
                        // Cancel only dismisses the dialog; confirm reverses the follow state and
                        // lowers the count by one.
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确认取消关注吗?")
                                .setContentText("被取消的设计师会不开心的哦…")
                                .setCancelText("取消")
                                .setConfirmText("确定")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        persioninfo.setIs_focus(0);
                                        // The count is read again from persioninfo, so it includes
                                        // any increase from a follow made earlier on this screen.
                                        int countint = Integer.valueOf(persioninfo.getFans_count());
                                        image_btn.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));
                                        image_btn.setText(R.string.follow);
                                        image_btn.setBackgroundResource(R.drawable.checkable_selected_border);
                                        ischeckselect = false;
                                        ischeck = false;
                                        // The context field holds the activity, because inside the
                                        // listener this refers to the listener.
                                        new CancelOrFollow().sendCancelDesiger(context, persioninfo.getUser_id());
                                        countint--;
                                        persioninfo.setFans_count(String.valueOf(countint));
                                        persioninfo.setFans_count(String.valueOf(countint));
                                        tv_fan.setText("粉丝 " + String.valueOf(countint));
                                        sDialog.dismiss();
                                    }
                                }).show();
                    }
                }
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

    }

    /**
     * Only rl_back, which closes the page, and tvCancel, which dismisses the bottom popup, are
     * handled; clicks from any other view that uses this listener do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvCancel:
                slideFrombottom.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result 14 for request 15 comes back from BasicIntroductionActivity started in
        // goUpdatejianjie. The returned "jianjie" text is shown without the label prefix until the
        // reload started in the following onResume replaces it.
        if (resultCode == 14) {
            if (requestCode == 15) {
                String string = data.getExtras().getString("jianjie");
                tv_jianjie.setText(string);
            }
        } else if (requestCode == 1) {
            if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                Constant.islogin = true;
                loadData();
            } else {
                Constant.islogin = false;
            }
        }

        // super is called last, which still passes the result on to the activity's fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.rl_jianjie)
    public void goUpdatejianjie() {
        if (persioninfo == null) {
            // The profile has not loaded (yet, or its load failed): there is nothing to open.
            return;
        }
        // Passes the current summary as "myinformation", and uses request code 15 so that
        // onActivityResult can take the edited text back.
        Intent intent = new Intent(this, BasicIntroductionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("myinformation", persioninfo.getSummary());
        startActivityForResult(intent.putExtras(bundle), 15);
    }

    @OnClick(R.id.tv_fan)
    public void goFan() {
        if (persioninfo == null) {
            // The profile has not loaded (yet, or its load failed): there is nothing to open.
            return;
        }
        // Opens the fan list for the viewed user; goFollow passes the same extras plus the
        // "isfollow" marker, which is the only difference between the two.
        Intent intent = new Intent(this, FansFollowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("view_id", persioninfo.getUser_id());
        bundle.putInt("isself", persioninfo.getIs_self());
        startActivity(intent.putExtras(bundle));

    }

    @OnClick(R.id.tv_guanzhu)
    public void goFollow() {
        if (persioninfo == null) {
            // The profile has not loaded (yet, or its load failed): there is nothing to open.
            return;
        }
        // The "isfollow" extra is what sets this request apart from goFan.
        Intent intent = new Intent(this, FansFollowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("view_id", persioninfo.getUser_id());
        bundle.putString("isfollow", "isfollow");
        bundle.putInt("isself", persioninfo.getIs_self());
        startActivity(intent.putExtras(bundle));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any profile request still tagged with this activity, so its callback does not
        // fill views after the page is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        T.cancelToast();
    }

    // Reloads the data when a MultiStateView is passed in the message
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                loadData();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Pages over two parallel lists; getPageTitle needs listTitle to be at least as long as
     * listFragment for every index that getCount allows.
     */
    public class MainTabAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> listFragment;
        private List<String> listTitle;

        public MainTabAdapter(FragmentManager fm, List<Fragment> listFragment, List<String> listTitle) {
            super(fm);
            this.listFragment = listFragment;
            this.listTitle = listTitle;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTitle.get(position);
        }
    }

    /**
     * Pages over the shared fragment array and takes its count from the outer mTitles, which is
     * four in this activity.
     */
    class ContentViewPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] mFragments;

        public ContentViewPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When fragments are restored, the FragmentManager can return an existing fragment
            // instead of calling getItem. Storing it keeps the shared array pointing at the
            // fragment actually on screen.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                // record the fragment
                mFragments[position] = (Fragment) obj;
            }
            return obj;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
