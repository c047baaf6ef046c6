/*
 * Hosts five tab fragments in one container and switches between them from a bottom bar of five
 * clickable layouts, or from a SEND_INTENT broadcast, which selects the model tab. onCreate takes
 * back any restored fragments by tag, registers the receiver, wires the clicks and shows the home
 * tab. setTabSelection resets every tab's icon and label and hides every existing fragment. It
 * then highlights the chosen tab, adds or shows its fragment and asks it to load data, all in one
 * transaction. On each onStart with the network up, a login check updates the shared
 * Constant.islogin flag.
 */
package com.example.bitcoiner.printchicken;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntityLogin;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.SetEntityCall;
import com.example.bitcoiner.printchicken.ui.fragment.HomeFragment;
import com.example.bitcoiner.printchicken.ui.fragment.ModelFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MysFragment;
import com.example.bitcoiner.printchicken.ui.fragment.SpasicFragment;
import com.example.bitcoiner.printchicken.ui.fragment.WorkFragment;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.socks.library.KLog;
import com.umeng.update.UmengUpdateAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Main Activity holding the five bottom tab fragments
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int UPDATE_FXID = 0x04;
    private static final int UPDATE_NICK = 0x05;
    /***************fragment***********************************/
    public HomeFragment mHomeTabOne;
    /**
     * This and the other tab fragment fields stay null until their tab is first selected or
     * restored by tag; hideFragments and setTabSelection rely on that null to tell an absent tab
     * from one to show.
     */
    public ModelFragment mModelTabTwo;

    public SpasicFragment mSpasicTabThree;
    public WorkFragment mWorkTabFour;
    public MysFragment mMyTabFive;
    /***************bottom button********************************/

    @Bind(R.id.id_tab_bottom_home)
    LinearLayout mTabBtnHome;
    /**
     * This and the other bound tab views are package-private because the generated binder assigns
     * them directly; initViews and resetBtn expect them to be set already.
     */
    @Bind(R.id.id_tab_bottom_model)
    LinearLayout mTabBtnModel;
    @Bind(R.id.id_tab_bottom_special)
    LinearLayout mTabBtnSpecial;
    @Bind(R.id.id_tab_bottom_work)
    LinearLayout mTabBtnWork;
    @Bind(R.id.id_tab_bottom_my)
    LinearLayout mTabBtnMy;

    @Bind(R.id.tv_tab_bottom_home)
    TextView tv_tab_home;
    @Bind(R.id.tv_tab_bottom_model)
    TextView tv_tab_model;
    @Bind(R.id.tv_tab_bottom_special)
    TextView tv_tab_special;
    @Bind(R.id.tv_tab_bottom_work)
    TextView tv_tab_work;
    @Bind(R.id.tv_tab_bottom_my)
    TextView tv_tab_my;

    /**************************fragment****************************/
    private FragmentManager fragmentManager;
    /**************************切换到模型页的广播接收器**********************************/
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the SEND_INTENT action switches to the model tab at index 1, and that is the
            // only action the filter in onCreate registers.
            if (intent.getAction().equals("SEND_INTENT")) {
                setTabSelection(1);
            }
        }
    };

    /**
     * activity create method
     *
     * @param savedInstanceState
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any fragment transaction, because the fragments are
        // added into its id_content container.
        setContentView(R.layout.fragment_main);
        fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has brought back the tabs already opened: they
        // are taken up again by their tags, so they are hidden and shown rather than added twice.
        mHomeTabOne = (HomeFragment) fragmentManager.findFragmentByTag("home");
        mModelTabTwo = (ModelFragment) fragmentManager.findFragmentByTag("model");
        mSpasicTabThree = (SpasicFragment) fragmentManager.findFragmentByTag("special");
        mWorkTabFour = (WorkFragment) fragmentManager.findFragmentByTag("work");
        mMyTabFive = (MysFragment) fragmentManager.findFragmentByTag("my");

        // The receiver is registered here and unregistered in onDestroy, so it listens for the
        // whole life of the activity, not only while the activity is visible.
        IntentFilter intenttwo = new IntentFilter();
        intenttwo.addAction("SEND_INTENT");
        registerReceiver(mBroadcastReceiver, intenttwo);
        // initViews dereferences the bound tab views, so they must be set by this point.
        initViews();
        // The home tab is shown first, which creates HomeFragment (or shows the restored one) and
        // calls its newloadData.
        setTabSelection(0);
        setUpUmeng();
    }

    /**
     * 设置友盟自动更新
     */
    private void setUpUmeng() {
        // The update check runs through static methods on UmengUpdateAgent, with this activity as
        // its context.
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setDeltaUpdate(false);// 增量更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);// 是否只在wifi下更新
    }

    /**
     * this method checks the login status when connected
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The login check runs on every start, including returns from other screens, but only when
        // NetUtils reports a connection; otherwise Constant.islogin keeps its last value.
        if (NetUtils.isConnected(this)) {
            loadModelUploadPrint();
        }
    }

    /**
     * 是否已经登录打印基
     */
    private void loadModelUploadPrint() {
        // The request URL is the API host followed by the checklogin path with type=app; no other
        // parameters or headers are added.
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.api-host.example/").append("home/interface/checklogin?type=app");
        OkHttpUtils.get()
                .url(sb.toString())
                .build()
                .execute(new SetEntityCall() {

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request is only logged, so Constant.islogin keeps whatever
                        // value it had before the call.
                        KLog.i(e);
                    }

                    @Override
                    public void onResponse(StatusEntityLogin codeentitiy) {
                        // Status code 0 sets Constant.islogin to true; any other code, or a null
                        // entity, sets it to false.
                        if (codeentitiy != null) {
                            if (codeentitiy.getStatus().getCode() == 0) {//打印基登录
                                Constant.islogin = true;
                            } else {//没有登录打印基
                                Constant.islogin = false;
                            }
                        } else {//没登陆

                            Constant.islogin = false;
                        }
                    }
                });
    }

    /**
     * This method for Initializing views
     */
    private void initViews() {
        // All five containers route to onClick, which tells them apart by view id.
        mTabBtnHome.setOnClickListener(this);
        mTabBtnModel.setOnClickListener(this);
        mTabBtnSpecial.setOnClickListener(this);
        mTabBtnWork.setOnClickListener(this);
        mTabBtnMy.setOnClickListener(this);
    }

    /**
     * this method will be listen click event
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Maps each container id to the tab index 0 to 4 used by setTabSelection; any other view
        // id falls to default and does nothing.
        switch (v.getId()) {

            case R.id.id_tab_bottom_home:
                setTabSelection(0);
                break;
            case R.id.id_tab_bottom_model:
                setTabSelection(1);
                break;

            case R.id.id_tab_bottom_special:
                setTabSelection(2);
                break;
            case R.id.id_tab_bottom_work:
                setTabSelection(3);
                break;
            case R.id.id_tab_bottom_my:
                setTabSelection(4);
                break;
            default:
                break;
        }
    }

    /**
     * show fragment by number
     *
     * @param index
     */
    @SuppressLint("NewApi")
    private void setTabSelection(int index) {

        // The order is fixed: resetBtn clears every icon and label, hideFragments hides every
        // existing tab, one case below highlights and adds or shows the chosen tab, and the single
        // commit applies the hides and the show together.
        resetBtn();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        hideFragments(transaction);

        // An index outside 0 to 4 reaches default, so the commit hides every tab and shows none,
        // and every button stays in its normal state.
        switch (index) {
            case 0:
                ImageButton button = (ImageButton) mTabBtnHome.findViewById(R.id.btn_tab_bottom_home);
                button.setImageResource(R.drawable.tabbar_btn_home_hl);
                // The home label gets a literal color string, while the other four cases read
                // tabbar_textcolor_pre from resources.
                tv_tab_home.setTextColor(Color.parseColor("#1eb5dc"));

                // Fragments are created and added to id_content, under their tags, on first
                // selection only; later selections just show the kept instance, so its state
                // survives tab switches.
                if (mHomeTabOne == null) {
                    mHomeTabOne = new HomeFragment();
                    transaction.add(R.id.id_content, mHomeTabOne, "home");
                } else {
                    transaction.show(mHomeTabOne);
                }
                // Any toast on screen is cancelled, and newloadData is called on every selection,
                // not only on first creation, so it runs each time the tab is chosen.
                T.cancelToast();
                mHomeTabOne.newloadData();
                break;
            // Cases 1 to 4 repeat the home case, each with its own icon, label, tag and fragment
            // type.
            case 1:
                ImageButton button1 = (ImageButton) mTabBtnModel.findViewById(R.id.btn_tab_bottom_model);
                button1.setImageResource(R.drawable.tabbar_btn_model_hl);
                tv_tab_model.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));

                if (mModelTabTwo == null) {
                    mModelTabTwo = new ModelFragment();
                    transaction.add(R.id.id_content, mModelTabTwo, "model");
                } else {
                    transaction.show(mModelTabTwo);
                }
                T.cancelToast();
                mModelTabTwo.newloadData();
                break;

            case 2:
                ImageButton button2 = (ImageButton) mTabBtnSpecial.findViewById(R.id.btn_tab_bottom_special);
                button2.setImageResource(R.drawable.tabbar_btn_favorite_hl);
                tv_tab_special.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));

                if (mSpasicTabThree == null) {
                    mSpasicTabThree = new SpasicFragment();
                    transaction.add(R.id.id_content, mSpasicTabThree, "special");
                } else {
                    transaction.show(mSpasicTabThree);
                }
                T.cancelToast();
                mSpasicTabThree.newloadData();
                break;
            case 3:
                ImageButton button3 = (ImageButton) mTabBtnWork.findViewById(R.id.btn_tab_bottom_work);
                button3.setImageResource(R.drawable.tabbar_btn_photo_hl);
                tv_tab_work.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));

                if (mWorkTabFour == null) {
                    mWorkTabFour = new WorkFragment();
                    transaction.add(R.id.id_content, mWorkTabFour, "work");
                } else {
                    transaction.show(mWorkTabFour);
                }
                T.cancelToast();
                mWorkTabFour.newloadData();
                break;
            case 4:
                ImageButton button4 = (ImageButton) mTabBtnMy.findViewById(R.id.btn_tab_bottom_my);
                button4.setImageResource(R.drawable.tabbar_btn_me_hl);
                tv_tab_my.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));

                if (mMyTabFive == null) {
                    mMyTabFive = new MysFragment();
                    transaction.add(R.id.id_content, mMyTabFive, "my");
                } else {
                    transaction.show(mMyTabFive);
                }
                T.cancelToast();
                mMyTabFive.newloadData();
                break;

            default:
                break;
        }
        // commit schedules the transaction, so the adds, hides and shows are applied after this
        // method returns rather than at once.
        transaction.commit();
    }

    /**
     * reset all tab buttons and texts to the normal state
     */
    private void resetBtn() {
        ((ImageButton) mTabBtnHome.findViewById(R.id.btn_tab_bottom_home)).setImageResource(R.drawable.tabbar_btn_home_nor);
        ((ImageButton) mTabBtnModel.findViewById(R.id.btn_tab_bottom_model)).setImageResource(R.drawable.tabbar_btn_model_nor);
        ((ImageButton) mTabBtnSpecial.findViewById(R.id.btn_tab_bottom_special)).setImageResource(R.drawable.tabbar_btn_favorite_nor);
        ((ImageButton) mTabBtnWork.findViewById(R.id.btn_tab_bottom_work)).setImageResource(R.drawable.tabbar_btn_photo_nor);
        ((ImageButton) mTabBtnMy.findViewById(R.id.btn_tab_bottom_my)).setImageResource(R.drawable.tabbar_btn_me_nor);

        // Together with the five icons reset above, this leaves every tab unhighlighted until
        // setTabSelection marks the chosen one.
        tv_tab_home.setTextColor(getResources().getColor(R.color.tabbar_textcolor_hor));
        tv_tab_model.setTextColor(getResources().getColor(R.color.tabbar_textcolor_hor));
        tv_tab_special.setTextColor(getResources().getColor(R.color.tabbar_textcolor_hor));
        tv_tab_work.setTextColor(getResources().getColor(R.color.tabbar_textcolor_hor));
        tv_tab_my.setTextColor(getResources().getColor(R.color.tabbar_textcolor_hor));
    }

    /**
     * 隐藏所有界面
     */
    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip tabs never opened, since each fragment only exists after its first
        // selection (or its restoring).
        if (mHomeTabOne != null) {
            transaction.hide(mHomeTabOne);
        }
        if (mModelTabTwo != null) {
            transaction.hide(mModelTabTwo);
        }

        if (mSpasicTabThree != null) {
            transaction.hide(mSpasicTabThree);
        }

        if (mWorkTabFour != null) {
            transaction.hide(mWorkTabFour);
        }
        if (mMyTabFive != null) {
            transaction.hide(mMyTabFive);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws, so the two calls must stay together.
        unregisterReceiver(mBroadcastReceiver);
        // Cancels any OkHttpUtils requests that carry this activity as their tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; no result is handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
