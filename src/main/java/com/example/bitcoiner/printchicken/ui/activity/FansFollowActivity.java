/*
 * Shows a paged list of users, either someone's fans or the designers they follow, picked by
 * intent extras, and fills an XRecyclerView from JSON fetched over HTTP. A MultiStateView switches
 * between loading, content and error states. onResume, pull-to-refresh, load-more and the error
 * view's retry all go through loaddata, sharing the page counter pn. The response handler reads pn
 * to decide whether to replace the adapter or append to it. Each row opens the user's profile or
 * toggles following, updating its own data and text right after sending the request through
 * CancelOrFollow. Taps while logged out open LoginActivity, and a successful login sets
 * Constant.islogin.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.FansEntitiy;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.ui.presenter.CancelOrFollow;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FansFollowActivity extends BaseActivity {

    /**
     * These fields are filled by the generated FansFollowActivity$$ViewBinder, which assigns them
     * directly, so they cannot be private.
     */
    @Bind(R.id.recycler_view)
    XRecyclerView topicListView;
    @Bind(R.id.ib_btnback)
    ImageButton rl_iv_back;
    @Bind(R.id.iv_edit)
    ImageButton rl_iv_share;
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    /**
     * Value of the "view_id" extra, sent as user_id; when null, the user_id parameter is left out
     * of the query.
     */
    private String userid;
    private boolean isuser;
    /**
     * pagecount is the total page count from the last successful non-empty response, and
     * onLoadMore stops once pn passes it.
     */
    private int pagecount, commentcount;
    /**
     * True when an "isfollow" extra is present; it switches loaddata to the followed-designers
     * endpoint.
     */
    private boolean isfollow;
    /**
     * Read from the "isfollow" branch only: 1 titles the list as the viewer's own follows.
     */
    private  int isself;
    private int timestopic = 0, refreshTimetopic = 0;
    private boolean islogin;
    /**
     * Request code for LoginActivity; onActivityResult matches it through its literal value 1.
     */
    private static int REQUEST_CODE = 1;
    private String viewid = null;
    private String printid = null;
    /**
     * Current 1-based page, shared by refresh, load-more, onResume, retry and the response
     * handler.
     */
    private int pn = 1;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fansfollow_activity);
        //默认先显示正在加载view,在请求完服务器时再设置view的状态
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Kept so the row listeners and CancelOrFollow get the activity rather than the
        // application context.
        context = this;
        ShowGifUtils.setControllerDraw(multiStateView);
        //异常view的重新加载请求
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // this is where you should go refresh your data again
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                // The retry waits 3000 ms, then ReLoadHandler reloads page 1. The message carries
                // multiStateView only so that handleMessage's instanceof check passes.
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        });
        // Without a "view_id" extra the title stays unset, userid stays null and isfollow stays
        // false, so the fans list is requested with no user_id.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("view_id")) {
            userid = getIntent().getExtras().getString("view_id");
              isself = getIntent().getExtras().getInt("isself");

            // Only the key's presence matters, not its value. For example, isself 1 gives "我的关注",
            // while a missing isself reads as 0 and gives "他的关注".
            if (getIntent().getExtras().containsKey("isfollow")) {
                if (isself==1){
                    tv_head.setText("我的关注");

                }
                else {
                    tv_head.setText("他的关注");
                }
                isfollow = true;
            } else {
                tv_head.setText("粉丝");
            }
        }
        rl_iv_share.setVisibility(View.GONE);
        // A one-column grid, so rows stack as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLoadingMoreEnabled(true);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1. loaddata only queues an asynchronous request, so
                // refreshComplete closes the header before the page arrives.
                pn = 1;
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {

                        loaddata(pn);
                        topicListView.refreshComplete();

                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pn is raised before the check. With pagecount 3 and pn 3, pn becomes 4, which
                // fails the check, and noMoreLoading runs; pn stays at 4 until a refresh, onResume
                // or retry resets it to 1.
                ++pn;
                //pagecount是从网络返回的数据得到的总页数
                if (pn <= pagecount) {

                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {

                            loaddata(pn);
                            topicListView.previousTotal = 0;
                            topicListView.loadMoreComplete();

                        }
                    }, 1000);
                } else {
                    // Past the last page, no request is made; after 1000 ms the list shows its
                    // no-more state.
                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {

                            topicListView.noMoreLoading();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground, including after LoginActivity, refetches page 1 and
        // replaces the rows.
        pn = 1;
        loaddata(pn);

    }

    /**
     * Builds, for userid "42" and page 2, ".../getfanslist?user_id=42&pn=2" or
     * ".../personview?show=focus_designer&user_id=42&pn=2".
     */
    private void loaddata(int pns) {
        // Clearing isnomore lets load-more work again after an earlier noMoreLoading, once a
        // return, refresh or retry has loaded page 1 again.
        if (topicListView != null) {
            topicListView.isnomore = false;
        }
        StringBuffer sb = new StringBuffer();
        if (isfollow == false) {
            sb.append("http://www.printapp.example/").append("app/interface/getfanslist?");
            if (userid != null) {
                sb.append("user_id=").append(userid);
            }
        } else {
            if (isfollow == true) {
                sb.append("http://www.printapp.example/").append("app/interface/personview?show=focus_designer&");
                if (userid != null) {
                    sb.append("user_id=").append(userid);
                }
            }
        }
        sb.append("&pn=").append(pns);
        // Tagging the request with this activity lets onDestroy cancel it through cancelTag.
        OkHttpUtils
                .get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new Callback<FansEntitiy>() {
                    @Override
                    public FansEntitiy parseNetworkResponse(Response response) throws Exception {
                        // Both endpoints are parsed into FansEntitiy, and onResponse reads either
                        // one's rows from getFocus_designer_list.
                        String string = response.body().string();
                        return new Gson().fromJson(string, FansEntitiy.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request shows the error view, whose retry button reloads page 1
                        // after 3 s.
                        if (multiStateView != null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(FansEntitiy response) {
                        // Any status code other than 0 shows the error view with its retry.
                        if (response.getStatus().getCode() == 0) {
                            // An empty page switches to the content state and keeps pagecount; an
                            // empty page 1 also empties the list.
                            if (response.getData().getFocus_designer_list().size() > 0) {
                                myadapter(response.getData().getFocus_designer_list());
                                // pagecount changes only on a non-empty page.
                                pagecount = response.getData().getPage_count();
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            } else {
                                // An empty later page keeps the rows already shown; an empty page
                                // 1 installs an adapter over the empty list.
                                if (pn == 1) {
                                    addDataToRecyclerView(response.getData().getFocus_designer_list());
                                }
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            }
                        } else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void myadapter(List<FansEntitiy.DataEntity.FocusDesignerListEntity> data) {
        // The rows are replaced when no adapter exists yet or when pn is 1; otherwise they are
        // appended. For example, page 1 with 10 rows and then page 2 with 10 rows shows 20 rows.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (topicListView.getAdapter() == null || pn == 1)
            addDataToRecyclerView(data);
        else {
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) topicListView.getAdapter()).addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }
        }


    }

    /**
     * 用新的适配器显示数据
     *
     * @param data
     */
    private void addDataToRecyclerView(List<FansEntitiy.DataEntity.FocusDesignerListEntity> data) {
        // A new adapter is built on each replace, and onCreateItem gives every row view its own
        // MyAdapter.
        topicListView.setAdapter(new CommonRcvAdapter<FansEntitiy.DataEntity.FocusDesignerListEntity>(data) {
            @NonNull
            @Override
            public AdapterItem<FansEntitiy.DataEntity.FocusDesignerListEntity> onCreateItem(Object o) {
                return new MyAdapter();
            }
        });

    }

    /**
     * Holds one row's views and its current entry, faninfo. The click listeners read faninfo at
     * click time, so they act on whichever entry onUpdateViews set last.
     */
    class MyAdapter implements AdapterItem<FansEntitiy.DataEntity.FocusDesignerListEntity> {
        private FansEntitiy.DataEntity.FocusDesignerListEntity faninfo;
        private String mOldImageUrl = "";
        public SimpleDraweeView my_image_view_two;
        public TextView tv_designer_name, tv_designer_desic;
        private TextView tv_designer_field;
        private boolean ischeck;
        private boolean ischeckselect;
        private RelativeLayout rl_btn;
        public TextView imageButton;

        @Override
        public int getLayoutResId() {
            return R.layout.itemfans;
        }

        @Override
        public void onBindViews(View root) {
            tv_designer_name = (TextView) root.findViewById(R.id.tv_designer_name);
            tv_designer_desic = (TextView) root.findViewById(R.id.tv_designer_desic);
            tv_designer_field = (TextView) root.findViewById(R.id.tv_designer_field);
            imageButton = (TextView) root.findViewById(R.id.image_btn);
            rl_btn = (RelativeLayout) root.findViewById(R.id.rl_btn);
            my_image_view_two = (SimpleDraweeView) root.findViewById(R.id.my_image_view_two);
        }

        @Override
        public void onSetViews() {
            // Listeners are set once per row view and take the user from faninfo when clicked.
            my_image_view_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getApplication(), UserActivity.class);
                    Bundle bundle = new Bundle();
                    // The profile screen receives the username under the "cid" key.
                    bundle.putString("cid", faninfo.getUsername());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order: network first, then login, then the row's is_focus
                    // value.
                    if (NetUtils.isConnected(getApplication())) {
                        if (Constant.islogin) {
                            // is_focus 1 means already followed, so unfollowing asks for
                            // confirmation first; a value other than 0 or 1 does nothing.
                            if (faninfo.getIs_focus() == 1) {
                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("确认取消关注吗?")
                                        .setContentText("被取消的设计师会不开心的哦…")
                                        .setCancelText("取消")
                                        .setConfirmText("确定")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(final SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(final SweetAlertDialog sDialog) {
                                                // The row changes right after the request is sent,
                                                // without waiting for its result. The count string
                                                // is parsed as an int, so "12" becomes "11" and the
                                                // text reads "11位粉丝"; a non-numeric count throws
                                                // NumberFormatException.
                                                new CancelOrFollow().sendCancelDesiger(context, faninfo.getUser_id());
                                                // follow() applies the not-followed look.
                                                follow();
                                                faninfo.setIs_focus(0);
                                                faninfo.setFans_count(String.valueOf(Integer.valueOf(faninfo.getFans_count()) - 1));
                                                tv_designer_desic.setText(faninfo.getFans_count().trim() + "位粉丝");
                                                ischeck = false;
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();

                            } else if (faninfo.getIs_focus() == 0) {
                                // Following needs no confirmation; the count goes up by one, so
                                // "12" becomes "13", and isnofollow() applies the followed look.
                                new CancelOrFollow().sendFollowDesiger(context, faninfo.getUser_id());
                                isnofollow();
                                faninfo.setIs_focus(1);
                                faninfo.setFans_count(String.valueOf(Integer.valueOf(faninfo.getFans_count()) + 1));
                                tv_designer_desic.setText(faninfo.getFans_count().trim() + "位粉丝");
                                ischeck = true;
                            }
                        } else {
                            // When logged out, the login screen opens for a result; the follow tap
                            // is not repeated afterwards.
                            Intent intent = new Intent(getApplication(), LoginActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        }

                    } else {
                        // When offline, only a short toast appears and no request is sent.
                        Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onUpdateViews(FansEntitiy.DataEntity.FocusDesignerListEntity faninfo, int position) {
            // faninfo is assigned here so that later clicks on this row use the newly bound entry.
            Uri urione = Uri.parse(faninfo.getHeader_pic());
            this.faninfo = faninfo;
            my_image_view_two.setImageURI(urione);

            // is_my_own 1 hides the button, so the viewer's own entry cannot be followed.
            if (faninfo.getIs_my_own() == 1) {
                imageButton.setVisibility(View.GONE);
            } else {
                imageButton.setVisibility(View.VISIBLE);
            }
            // is_focus 1 gets the followed look; any other value gets the follow look.
            if (faninfo.getIs_focus() == 1) {
                isnofollow();
            } else {
                follow();
            }
            tv_designer_desic.setText(faninfo.getFans_count().trim() + "位粉丝");
            tv_designer_name.setText(faninfo.getNickname().trim());
            tv_designer_field.setText(faninfo.getS_good_at_area());
        }

        /**
         * isnofollow() draws the followed state, and follow() below draws the not-followed state.
         */
        private void isnofollow() {
            imageButton.setTextColor(getResources().getColor(R.color.followtext));
            imageButton.setText(R.string.followpro);
            imageButton.setBackgroundResource(R.drawable.checkable_selected_border_pre);
        }

        private void follow() {
            imageButton.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));
            imageButton.setText(R.string.follow);
            imageButton.setBackgroundResource(R.drawable.checkable_selected_border);
        }
    }

    /**
     * Wired through the binder's debounced listener; it also cancels any toast still showing from
     * T.
     */
    @OnClick(R.id.ib_btnback)
    public void backfinish() {
        finish();
        T.cancelToast();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 1 is REQUEST_CODE's value. A failed login clears islogin but leaves
        // Constant.islogin as it was.
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                    islogin = true;
                    Constant.islogin = true;
                } else {
                    islogin = false;
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        T.cancelToast();
    }

    /**
     * Asks for confirmation and, on confirm, sends the unfollow for userId; no row data or view is
     * changed.
     */
    private void showtoast(ImageButton imageButton, final String userId) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确认取消关注吗?")
                .setContentText("被取消的设计师或者粉丝会不开心的哦…")
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        new CancelOrFollow().sendCancelDesiger(context, userId);

                        sDialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Created on the main thread by the retry listener, so it reloads page 1 there once the
     * delayed message arrives.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                //重新加载第一页
                pn = 1;
                loaddata(pn);
            }
            super.handleMessage(msg);

        }
    }
}
