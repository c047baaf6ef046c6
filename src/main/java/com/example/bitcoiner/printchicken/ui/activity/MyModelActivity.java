/*
 * Shows a two-column, paged grid of models fetched from a web endpoint, with a selection mode for
 * deleting models or passing them to CollectionActivity. loaddata fetches one page. Its response
 * either replaces or appends the adapter's items, depending on the isLoadNewData and
 * isLoadmoreData flags, and records pagecount. pn holds the current page: onLoadMore raises it,
 * and onResume, pull-to-refresh, retry and a successful delete set it back to 1. An item click
 * either toggles the model in mList while selection mode is on or opens ModelDetails. Requests
 * tagged with the activity are cancelled in onDestroy.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.element.MyModelList;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.MymodellistEntityCall;
import com.example.bitcoiner.printchicken.ui.adapter.ModelEditRecyclerViewAdapter;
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

/**
 * Acts both as the adapter's item click listener and as the single click listener for the four
 * toolbar views set up in onCreate. onClick tells them apart by view id.
 */
public class MyModelActivity extends BaseActivity implements BGAOnRVItemClickListener, View.OnClickListener {

    @Bind(R.id.ib_btnback)
    ImageButton rl_iv_back;
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.recycler_view)
    XRecyclerView topicListView;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    private ModelEditRecyclerViewAdapter mAdapter;
    private TextView tv_cancel, tv_change;

    private TextView tv_change_model;
    private ImageView iv_deletemodel;
    private LinearLayout rl_button_two;
    /**
     * Page number of the latest request. It starts at 1, and only onLoadMore raises it.
     */
    private int pn = 1;
    /**
     * Total page count reported by the last non-empty response. It stays 0 until one arrives, so
     * an early load-more goes straight to noMoreLoading, since 2 <= 0 is false.
     */
    private int pagecount;

    /**
     * These flags are set by the load-more and refresh callbacks. The next successful response
     * reads them to decide between appending and replacing, then clears the flag it used.
     */
    private boolean isLoadmoreData;
    private boolean isLoadNewData;

    private boolean ishowselete;//是否显示删除按钮
    private boolean ischeck;//是否选择

    /**
     * Selected models, keyed by the position onRVItemClick received and holding each model's
     * view_id. It is handed to the adapter on every toggle and emptied by cancelvis.
     */
    private Map<Integer ,String> mList = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymodel_activity);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_cancel.setSelected(false);
        tv_change_model = (TextView) findViewById(R.id.tv_change_model);
        iv_deletemodel = (ImageView) findViewById(R.id.iv_deletemodel);
        rl_button_two = (LinearLayout) findViewById(R.id.rl_button_two);
        // The delete/move button row and the cancel button start hidden. Only the tv_change click
        // reveals them.
        rl_button_two.setVisibility(View.GONE);
        tv_change_model.setSelected(false);
        tv_change_model.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_deletemodel.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_change.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.GONE);
        tv_head.setText("我的模型");
        // The loading state stays until a loaddata response switches the view to content, empty or
        // error.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        // The error view's retry button goes back to loading, and after 3000 ms a ReLoadHandler
        // message reloads page 1.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                // Each retry gets a new handler. Putting multiStateView in msg.obj is what makes
                // ReLoadHandler act on the message.
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        });
        // Two columns, with a fixed 30-pixel spacing between items.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        int spacingInPixels = 30;
        topicListView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        mAdapter = new ModelEditRecyclerViewAdapter(topicListView);
        topicListView.setAdapter(mAdapter);
        mAdapter.setOnRVItemClickListener(this);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 and requests it after 1000 ms. isLoadNewData
                // makes that response replace the list instead of appending to it.
                pn = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loaddata(pn);
                        topicListView.refreshComplete();
                        isLoadNewData = true;
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pn is raised before the check. Once it passes pagecount it stays there until a
                // refresh, onResume, a retry or a delete sets it back to 1.
                pn += 1;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loaddata(pn);
                            isLoadmoreData = true;
                            // previousTotal is static, so this reset is shared by every
                            // XRecyclerView instance, not just topicListView.
                            XRecyclerView.previousTotal = 0;
                            topicListView.loadMoreComplete();
                        }
                    }, 1000);

                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Past the last page the list only shows its no-more state, and no
                            // request is sent.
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
        // Because cancelvis runs on every resume, coming back to this screen always leaves
        // selection mode and drops the selection.
        cancelvis();
        if (NetUtils.isConnected(getApplication())) {
            // Clearing isLoadmoreData makes this page-1 response replace the list. isnomore is
            // cleared so load-more can fire again.
            pn = 1;
            isLoadmoreData = false;
            loaddata(pn);
            if (topicListView != null) {
                topicListView.isnomore = false;
            }
        } else {
            // Without a connection only the error view is shown. Its retry button starts the
            // delayed reload.
            if (multiStateView != null)
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }

    }

    /**
     * Requests page pageNum, carried as the single query parameter pn; for pageNum 2 the query is
     * pn=2. The request is tagged with this activity so that onDestroy can cancel it.
     */
    private void loaddata(int pageNum) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.models.example/").append("app/interface/mymodel?").append("pn=").append(pageNum);
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new MymodellistEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                // Any failure of the request or its parsing shows the error view, whatever page
                // was asked for.
                if (multiStateView != null)
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onResponse(MyModelList modelListEntity) {
                // Content needs both status code 0 and at least one model. A non-zero code and an
                // empty page both lead to the empty view and disable the cancel and change
                // buttons.
                if (modelListEntity.getStatus().getCode() == 0 && modelListEntity.getData().getModel_list().size() > 0) {
                    tv_cancel.setEnabled(true);
                    tv_change.setEnabled(true);
                    // A refresh takes the first branch and a load-more the second. Reloads from
                    // onResume, retry and delete take the third. The first and third both replace
                    // the adapter's items.
                    if (isLoadNewData) {
                        mAdapter.setDatas(modelListEntity.getData().getModel_list());
                        isLoadNewData = false;
                    } else if (isLoadmoreData) {
                        mAdapter.addMoreDatas(modelListEntity.getData().getModel_list());
                        mAdapter.notifyDataSetChanged();
                        isLoadmoreData = false;
                    } else {
                        mAdapter.setDatas(modelListEntity.getData().getModel_list());
                    }
                    // pagecount is overwritten by every non-empty response, so the bound for
                    // onLoadMore follows the latest total sent by the server.
                    pagecount = modelListEntity.getData().getPage_count();
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    tv_cancel.setEnabled(false);
                    tv_change.setEnabled(false);
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    // The empty view's image and its nomodel text are set again on each empty
                    // response.
                    multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.noworkshow);
                    TextView tv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                    tv.setText(getString(R.string.nomodel));
                }
            }
        });
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

        // Positions reported here are one ahead of the adapter's data index: the first model
        // arrives as position 1 and is read with getItem(0).
        MyModelList.DataEntity.ModelListEntity model = mAdapter.getItem(position - 1);
        SimpleDraweeView my_image_view = (SimpleDraweeView) itemView.findViewById(R.id.my_image_view);
        ImageView id_item_select = (ImageView) itemView.findViewById(R.id.iv_select);
        // In selection mode a click toggles the model. An unselected view_id is stored under its
        // position and the item gets its check icon and tint. A selected one is removed and both
        // are cleared. The map is then passed to the adapter. Outside selection mode the click
        // opens ModelDetails with the view_id under the key modelid.
        if (ishowselete) {
            if (!mList.containsValue(model.getView_id())) {
                ischeck = true;
                if (!mList.containsValue(model.getView_id())) {
                    mList.put(position,model.getView_id());
                }
                id_item_select.setVisibility(View.VISIBLE);//check置为可见
                id_item_select.setImageResource(R.drawable.icon_xuanzhong);//check置为选设置的中选中图片
                my_image_view.setColorFilter(Color.parseColor("#77000000"));//点击了某一条的时候，改变图片的颜色
            } else if (mList.containsValue(model.getView_id())) {
                id_item_select.setVisibility(View.GONE);//当再次点击的时候，将check置为不可见
                my_image_view.setColorFilter(Color.parseColor("#00000000"));//恢复图片颜色
                mList.remove(position);
                ischeck = false;
            }
            mAdapter.setmlist(mList);
        } else {
            Intent intent = new Intent(getApplication(),ModelDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("modelid",model.getView_id());
            startActivity(intent.putExtras(bundle));
        }
        // The selected state of the cancel and move buttons follows whether mList holds anything.
        // It is refreshed after every click, including clicks that open details.
        if (mList.size() > 0) {
            tv_cancel.setSelected(true);
            tv_change_model.setSelected(true);
        } else {
            tv_cancel.setSelected(false);
            tv_change_model.setSelected(false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only tagged requests are cancelled, which means the list loads. The delete request
        // carries no tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }
    @OnClick(R.id.ib_btnback)
    public void backfinish() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                cancelvis();
                break;
            case R.id.tv_change:
                // Enters selection mode: tv_cancel replaces tv_change, the delete and move row
                // appears, and the adapter receives the true flag.
                tv_change.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.VISIBLE);
                rl_button_two.setVisibility(View.VISIBLE);
                ishowselete = true;
                mAdapter.setnotifi(ishowselete);
                break;
            case R.id.iv_deletemodel:
                // Delete needs a connection and at least one selection before the confirmation
                // dialog appears. Its confirm button calls deletemodle, which dismisses the dialog
                // once the request ends.
                if (NetUtils.isConnected(getApplication())) {
                    if (mList != null && mList.size() > 0) {
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确认要删除吗?")
                                .setContentText("被删除的模型将无法找回哦…")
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
                                        deletemodle(sDialog);
                                    }
                                })
                                .show();
                    } else {
                        T.showToast(getBaseContext(), "没有选中的模型");
                    }
                } else {
                    T.showToast(getBaseContext(), "请检查网络");
                }
                break;
            case R.id.tv_change_model:
                KLog.i("infos" + mList.size());
                if (mList != null && mList.size() > 0) {
                    // Joins the selected view_ids with commas and strips the trailing one, then
                    // sends them to CollectionActivity under modelid; ids a and b give "a,b". The
                    // order follows HashMap iteration, not the order of selection. The non-empty
                    // check above ensures there is a trailing comma to strip.
                    Intent intent = new Intent(this, CollectionActivity.class);
                    Bundle bundle = new Bundle();
                    String sbtwo = "";
                    for (String vlist : mList.values()) {
                        KLog.i(v);
                        sbtwo = sbtwo+vlist+",";
                    }
                    sbtwo = sbtwo.substring(0, sbtwo.length() - 1);
                    KLog.i(sbtwo);
                    bundle.putString("modelid", sbtwo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    T.showToast(getBaseContext(), "没有选中的模型");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves selection mode: it restores tv_change, hides tv_cancel and the button row, clears the
     * selected states and mList, and passes false to the adapter. It is called by tv_cancel, by
     * onResume and after a successful delete.
     */
    private void cancelvis() {
        tv_change.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.GONE);
        tv_change_model.setSelected(false);
        tv_cancel.setSelected(false);
        rl_button_two.setVisibility(View.GONE);
        ishowselete = false;
        mList.clear();
        mAdapter.setnotifi(ishowselete);
    }

    /**
     * Sends all selected view_ids in one GET request as the comma-joined view_id parameter; ids a
     * and b give view_id=a,b. mList must not be empty, since the trailing-comma substring needs at
     * least one entry. The only caller checks this first.
     */
    private void deletemodle(final SweetAlertDialog sDialog) {
        StringBuffer sb = new StringBuffer();
        String sbtwo = "";
        sb.append("http://www.models.example/").append("app/submit/removemodel?").append("view_id=");
        for (String v : mList.values()) {
            KLog.i(v);
            sbtwo = sbtwo+v+",";
        }
        sbtwo = sbtwo.substring(0, sbtwo.length() - 1);
        KLog.i(sbtwo);
        sb.append(sbtwo);
        OkHttpUtils.get().url(sb.toString()).build().execute(new Callback<Integer>() {
            @Override
            public Integer parseNetworkResponse(Response response) throws Exception {
                String string = response.body().string();
                JSONObject jsonObject = new JSONObject(string);
                JSONObject object = jsonObject.getJSONObject("status");
                return object.getInt("code");
            }

            @Override
            public void onError(Call call, Exception e) {
                T.showToast(getBaseContext(), "删除失败");
                sDialog.dismiss();
            }

            @Override
            public void onResponse(Integer response) {
                KLog.i(response);
                // On code 0 it resets paging, reloads page 1, leaves selection mode and closes the
                // dialog. Any other code says the delete failed and closes the dialog.
                if (response.intValue() == 0) {
                    // Resetting isnomore and previousTotal lets load-more work again from page 2
                    // after the page-1 reload.
                    if (topicListView != null) {
                        topicListView.isnomore = false;
                        XRecyclerView.previousTotal = 0;
                    }
                    loaddata(pn = 1);
                    cancelvis();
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
    public void onBackPressed() {
        super.onBackPressed();
        T.cancelToast();
    }

    @Override
    protected void onPause() {
        super.onPause();
        T.cancelToast();
    }

    /**
     * Only messages that carry a MultiStateView trigger a reload of page 1, which replaces the
     * list and restarts paging.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                isLoadmoreData = false;
                loaddata(pn = 1);

            }
            super.handleMessage(msg);
        }
    }
}
