/*
 * Lists print works fetched page by page from the myprint endpoint in a two-column pull-to-refresh
 * grid, and lets the user pick several and delete them together. Every fetch goes through
 * loaddata: onResume, pull-to-refresh, load-more, retry and a successful delete all call it. The
 * isLoadNewData and isLoadmoreData flags tell its callback whether to replace or append the
 * adapter data. Tapping the change label enters selection mode, where item taps fill mList instead
 * of opening details, and the delete button confirms in a dialog before calling deleteWork. A
 * MultiStateView switches between the loading, content, empty and error screens.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.MyworkEntity;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.MyWorkEntityCall;
import com.example.bitcoiner.printchicken.ui.adapter.WorkEditRecyclerViewAdapter;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MyWorkActivity extends BaseActivity implements View.OnClickListener, BGAOnRVItemClickListener {
    private MultiStateView multiStateView;
    private XRecyclerView speciallist;
    private WorkEditRecyclerViewAdapter mAdapter;
    private TextView tv_head, tv_cancel, tv_change;
    private RelativeLayout rl_button_two;
    private LinearLayout ll_popup;
    private PopupWindow pop;
    /**
     * ishowselete is true while selection mode is on and decides in onRVItemClick whether a tap
     * toggles selection or opens details.
     */
    private boolean ishowselete, ischeck;
    /**
     * Page number sent to the server, starting at 1; every full reload resets it to 1 and each
     * load-more raises it by one.
     */
    private int pn = 1;
    private ImageView iv_deletemodel;
    private String print_id;
    /**
     * Selected works keyed by the tapped adapter position, with the print id as value; cancel
     * empties it and deleteWork reads its values.
     */
    private Map<Integer, String> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_work_activity);

        mList = new HashMap<>();//存储选择的对象
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_change = (TextView) findViewById(R.id.tv_change);
        // The selected state of the cancel label shows whether mList holds anything, so it starts
        // unselected.
        tv_cancel.setSelected(false);
        iv_deletemodel = (ImageView) findViewById(R.id.iv_deletemodel);
        rl_button_two = (RelativeLayout) findViewById(R.id.rl_button_two);
        tv_cancel.setOnClickListener(this);
        rl_button_two.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        // Start outside selection mode: only the change label shows, while the cancel label and
        // delete button stay hidden until tv_change is tapped.
        tv_change.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.GONE);
        rl_button_two.setVisibility(View.GONE);
        tv_head.setText("我的作品");
        multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);//显示动画
        // Retry shows the loading animation again and posts a message that ReLoadHandler handles
        // 3000 ms later by reloading page 1.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);//显示动画
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg, 3000);

            }


        });
        speciallist = (XRecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        speciallist.addItemDecoration(new SpacesItemDecoration(30));
        speciallist.setLayoutManager(layoutManager);
        speciallist.setItemAnimator(new DefaultItemAnimator());
        speciallist.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        speciallist.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        speciallist.setArrowImageView(R.drawable.iconfont_downgrey);
        mAdapter = new WorkEditRecyclerViewAdapter(speciallist);
        speciallist.setAdapter(mAdapter);
        mAdapter.setOnRVItemClickListener(this);
        speciallist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 after a 1000 ms delay; isLoadNewData is set right
                // after the request is queued, and the response callback reads it to replace
                // rather than append the data.
                pn=1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loaddata(pn);
                        speciallist.refreshComplete();
                        isLoadNewData = true;
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // pn is raised before the check, so with pagecount 3 the loads go to pages 2 and
                // 3, and the next attempt only ends the indicator. pagecount is 0 until a
                // non-empty response arrives, so an earlier load-more fetches nothing.
                pn++;
                if (pn<= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoadmoreData = true;
                            loaddata(pn);
                            XRecyclerView.previousTotal = 0;
                            speciallist.loadMoreComplete();

                        }
                    }, 1000);
                } else {
                    // Past the last page no request is made; the indicator is just dismissed after
                    // the same delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            speciallist.loadMoreComplete();
                        }
                    }, 1000);
                }
            }
        });
    }
    private boolean isPrepared;
    private boolean isLoadNewData;
    private boolean isLoadmoreData;
    private int pagecount;
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads page 1 as a plain load, clearing isLoadmoreData so
        // the callback replaces the data, and clears the list's isnomore flag so load-more can
        // fire again.
        if (NetUtils.isConnected(getApplication())) {
            pn =1;
            isLoadmoreData = false;
            loaddata(pn);
            if(speciallist!=null){
                speciallist.isnomore=false;
            }

        } else {
            // Offline, the error screen is shown without trying a request; its retry button leads
            // back to loaddata.
            if (multiStateView != null) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

        }
    }

    /**
     * Each fetch first calls cancel, which leaves selection mode and empties mList, so any reload
     * drops the current selection.
     */
    private void loaddata(int pns) {
        cancel();
        StringBuffer sb = new StringBuffer();
        // The page goes in the pn query parameter, e.g. pns 2 ends the URL with pn=2.
        sb.append("http://www.app-host.example/").append("app/interface/myprint?").append("pn=").append(pns);
        OkHttpUtils.get().url(sb.toString()).build().execute(new MyWorkEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onResponse(MyworkEntity myworkEntity) {
                // Content needs status code 0 and a non-empty print list; any other code or an
                // empty list, including an empty later page, switches to the empty screen.
                if (myworkEntity.getStatus().getCode() == 0 && myworkEntity.getData().getPrint_list().size() > 0) {
                    // A refresh replaces the data and a load-more appends the page, each clearing
                    // its flag once used; a plain load from onResume, retry or delete also
                    // replaces the data.
                    if (isLoadNewData) {
                        mAdapter.setDatas(myworkEntity.getData().getPrint_list());
                        isLoadNewData = false;
                    } else if (isLoadmoreData) {
                        KLog.i("isloadmoredata" + myworkEntity.getData().getPrint_list().size());
                        mAdapter.addMoreDatas(myworkEntity.getData().getPrint_list());
                        mAdapter.notifyDataSetChanged();
                        isLoadmoreData = false;
                    } else {
                        mAdapter.setDatas(myworkEntity.getData().getPrint_list());
                    }
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // pagecount is only updated from non-empty responses, and onLoadMore compares
                    // pn against it.
                    pagecount = myworkEntity.getData().getPage_count();//总页数
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.noworkshow);
                    TextView tv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                    tv.setText(getString(R.string.nowork));
                }
            }
        });
    }

    private int timestopic = 0;
    private int refreshTimetopic = 0;

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, final int position) {
        // The position is shifted down by one before the lookup, so a tap reported at position 1
        // reads item 0.
        MyworkEntity.DataEntity.PrintListEntity model = mAdapter.getItem(position - 1);
        SimpleDraweeView my_image_view = (SimpleDraweeView) itemView.findViewById(R.id.my_image_view);
        ImageView id_item_select = (ImageView) itemView.findViewById(R.id.iv_select);
        // In selection mode a tap toggles the work. An unselected work is stored under the tapped
        // position, checked and dimmed with a translucent black filter. A selected one loses the
        // check, gets a fully transparent filter and is removed by position.
        if (ishowselete) {
            if (!mList.containsValue(model.getPrint_id())) {
                ischeck = true;
                if (!mList.containsValue(model.getPrint_id())) {
                    mList.put(position, model.getPrint_id());
                }
                id_item_select.setVisibility(View.VISIBLE);
                id_item_select.setImageResource(R.drawable.icon_xuanzhong);
                my_image_view.setColorFilter(Color.parseColor("#77000000"));
            } else if (mList.containsValue(model.getPrint_id())) {
                id_item_select.setVisibility(View.GONE);
                my_image_view.setColorFilter(Color.parseColor("#00000000"));
                mList.remove(position);                       //从已选列表中移除
                ischeck = false;
            }
            // tv_cancel's selected state follows whether at least one work is chosen, and the
            // adapter is handed the updated map.
            if (mList.size() > 0) {//选择的作品大于0个就改变样式
                tv_cancel.setSelected(true);
            } else {
                tv_cancel.setSelected(false);
            }
            mAdapter.setmlist(mList);
        } else {
            // Outside selection mode a tap opens WorkDetails with the print id under the key
            // printid.
            Intent intent = new Intent(this, WorkDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("printid", model.getPrint_id());
            startActivity(intent.putExtras(bundle));
        }
    }

    /**
     * The view binder sends debounced back-button clicks here; any toast still showing is
     * cancelled as the screen closes.
     */
    @OnClick(R.id.ib_btnback)
    public void backfinish() {
        this.finish();
        T.cancelToast();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            // Entering selection mode swaps the change label for the cancel label and delete
            // button, and tells the adapter to switch modes.
            case R.id.tv_change:
                tv_change.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.VISIBLE);
                rl_button_two.setVisibility(View.VISIBLE);
                ishowselete = true;
                mAdapter.setnotifi(ishowselete);
                break;
            case R.id.rl_button_two:
               /*显示是否删除对话框*/
                if (!NetUtils.isConnected(getApplication())) {
                    T.showToast(getBaseContext(), "请检查网络");
                    break;
                } else if (mList == null || mList.size() <= 0) {
                    T.showToast(getBaseContext(), "没有选中的作品");
                    break;
                }
                final SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sDialog.setTitleText("确认要删除吗?")
                        .setContentText("被删除的作品将无法找回哦…")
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
                            public void onClick(final SweetAlertDialog sDialog) {
                                // The dialog stays open until deleteWork's callback dismisses it,
                                // on success or on failure.
                                deleteWork(sDialog);
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Leaves selection mode: restores the change label, hides cancel and delete, empties mList and
     * tells the adapter. The cancel label and the start of every loaddata call it.
     */
    private void cancel() {
        tv_change.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.GONE);
        tv_cancel.setSelected(false);
        rl_button_two.setVisibility(View.GONE);
        ishowselete = false;
        mList.clear();
        mAdapter.setnotifi(ishowselete);
    }

    private void deleteWork(final SweetAlertDialog sDialog) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.app-host.example/").append("app/submit/removeprint?").append("print_id=");
        String sbtwo = "";
        // Each id is followed by a comma and the last comma is then cut, so values a and b give
        // a,b, sent as one print_id parameter in the HashMap's iteration order.
        for (String printid : mList.values()) {
            KLog.i(printid);
            sbtwo = sbtwo + printid + ",";
        }
        // Relies on mList being non-empty, which onClick checks, because substring on an empty
        // string with end -1 throws.
        sbtwo = sbtwo.substring(0, sbtwo.length() - 1);
        KLog.i(sbtwo);
        sb.append(sbtwo);
        OkHttpUtils.get().url(sb.toString()).build().execute(new Callback<Integer>() {
            @Override
            public Integer parseNetworkResponse(Response response) throws Exception {
                // Only the status code of the JSON reply is kept and passed to onResponse.
                String body = response.body().string();
                return new JSONObject(body).getJSONObject("status").getInt("code");
            }

            @Override
            public void onError(Call call, Exception e) {
                T.showToast(getBaseContext(), "删除失败");
                sDialog.dismiss();
            }

            @Override
            public void onResponse(Integer response) {
                KLog.i(response);
                // Code 0 means the delete succeeded: load-more state is reset and page 1 is
                // reloaded, which also leaves selection mode through cancel. Any other code only
                // shows a failure toast.
                if (response == 0) {
                    if (speciallist != null) {
                        speciallist.isnomore=false;
                        XRecyclerView.previousTotal = 0;
                    }
                    loaddata(pn = 1);
                    T.showToast(getBaseContext(), "删除成功");
                    sDialog.dismiss();
                } else {
                    T.showToast(getBaseContext(), "删除失败");
                    sDialog.dismiss();
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Toasts are cancelled when the screen goes to the background so they don't stay up after
        // it.
        T.cancelToast();
    }

    /**
     * Runs the delayed reload posted by the retry button; pn is reset to 1 and isLoadmoreData is
     * cleared so the response replaces the list.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only messages carrying a MultiStateView, as the retry button sends, trigger the
            // reload.
            if (msg.obj instanceof MultiStateView) {
                isLoadmoreData = false;
                loaddata(pn = 1);
            }
            super.handleMessage(msg);
        }
    }
}
