/*
 * Shows one album's models in a two-column pull-to-refresh grid, under a header with the album's
 * picture, name and summary, and lets the user delete chosen models or the whole album. onCreate
 * wires the views and reads the album fields from the intent extras; onResume, pull-to-refresh,
 * load-more, the retry button and a successful model delete all call loaddata with the shared page
 * counter pn. loaddata's response replaces or appends the adapter data depending on the
 * isLoadNewData and isLoadmoreData flags set by the caller, and stores the page count that
 * load-more checks. Edit mode, toggled by two header checkboxes, makes item clicks build a
 * selection map instead of opening model details; deletemodle sends that map's ids to the server.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SpecialEditEntity;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntityTwo;
import com.example.bitcoiner.printchicken.common.base.adapter.SpecialEditAdapter;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.SpecialEditEntityCall;
import com.example.bitcoiner.printchicken.ui.adapter.SpecialEditRecyclerViewAdapter;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.LikeViewWidget.SpacesItemDecorationTwo;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SpecialEditActivity extends BaseActivity implements View.OnClickListener,BGAOnRVItemClickListener{
    private List<ModelListEntityTwo> modellist;
    private SpecialEditAdapter myAdapter;
    private ArrayList<String> listData;
    private RelativeLayout rl_bianji;
    private boolean isLoadNewData;// 加载最新的数据
    private boolean isLoadmoreData;// 加载更多的数据
    private SimpleDraweeView simpledraw;
    private ImageButton rl_back;
    private ImageButton rl_iv_share;
    private CheckBox cb_cancelspecial, cb_bianjispecial,cb_deletemodel;
    public TextView tv_specialname;
    public TextView tv_spcial_scan;
    private LinearLayout description_layout;
    TextView descriptionView;
    private SpecialEditRecyclerViewAdapter mAdapter;
    @Bind(R.id.recycler_view)
    XRecyclerView topicListView;
    int maxDescripLine = 3;
    private Map<Integer,Integer> mListSelectposition;
    private View mRecyclerHeader;
    private boolean ischeck;
    /**
     * True while edit mode is on; then onRVItemClick toggles selection of the tapped model instead
     * of opening its details.
     */
    private boolean ishowselete;
    private String specialpic;
    private String specialcsummary;
    private String specialname;
    private String specialid;
    ImageView expandView;
    public TextView tv_change_model;
    private RelativeLayout rl_bianji_two;
    private String paramater;
    private MultiStateView mMultiStateView;
    @Bind(R.id.tv_head)
    TextView tv_head;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specialedit_main);
        tv_head.setText("专辑");
        mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        // The retry button lives in the error view, the state set whenever loading
        // fails or there is no connection.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry does not load at once: the reload is posted with a 3000 ms delay
                // through ReLoadHandler.
                ShowGifUtils.setControllerDraw(mMultiStateView);
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                // The handler only reloads when obj is a MultiStateView, so this assignment is
                // what makes the delayed message do anything.
                msg.obj = mMultiStateView;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        });
        // Stays loading until a response with code 0 switches it to content in loaddata.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        rl_back = (ImageButton) findViewById(R.id.ib_btnback);
        rl_iv_share = (ImageButton) findViewById(R.id.iv_edit);
        tv_change_model = (TextView) findViewById(R.id.tv_change_model);
        rl_bianji_two=(RelativeLayout) findViewById(R.id.rl_bianji_two);
        rl_iv_share.setVisibility(View.GONE);
        rl_iv_share.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        // A 30-pixel gap is applied between grid items.
        int spacingInPixels = 30;
        topicListView.addItemDecoration(new SpacesItemDecorationTwo(spacingInPixels));
        // Passing the content root with attachToRoot false gives the header proper layout params
        // without adding it to the activity layout; the list owns it through addHeaderView.
        mRecyclerHeader = LayoutInflater.from(this).inflate(R.layout.specialeditstop, (ViewGroup) findViewById(android.R.id.content), false);
        topicListView.addHeaderView(mRecyclerHeader);
        // Must run before the extras are read below, because setview assigns simpledraw,
        // tv_specialname and tv_spcial_scan, which that block writes to.
        setview(mRecyclerHeader);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        mAdapter = new SpecialEditRecyclerViewAdapter(topicListView);
        topicListView.setAdapter(mAdapter);
        mAdapter.setOnRVItemClickListener(this);
        // The album id read here is what every request URL uses, so the list and both deletes
        // depend on this extra being present.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
             paramater=bundle.getString("paramater");
            specialid=bundle.getString("specialid");
            specialpic=bundle.getString("specialpic");
            specialname=bundle.getString("specialname");
            specialcsummary=bundle.getString("specialcsummary");
            // The selection bar stays hidden until cb_bianjispecial turns edit mode on.
            rl_bianji_two.setVisibility(View.GONE);
            simpledraw.setImageURI(Uri.parse(specialpic));
            tv_specialname.setText(specialname);
            tv_spcial_scan.setText(specialcsummary);
        }
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1; isLoadNewData makes the response replace the
                // adapter data rather than append to it.
                pn = 1;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loaddata(pn);
                        topicListView.refreshComplete();
                        // The request runs asynchronously, so setting the flag just after the call
                        // still happens before its response is handled.
                        isLoadNewData = true;
                    }
                }, 1000);//refresh data here
            }
            @Override
            public void onLoadMore() {
                // pn is advanced before the check; for example, with pagecount 3 and pn at 3, pn
                // becomes 4 and the list shows no-more instead of requesting. Before any
                // successful response pagecount is 0, so load-more then fetches nothing.
                pn++;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if(topicListView!=null){
                                loaddata(pn);
                                // Makes the coming response append to the existing items instead
                                // of replacing them.
                                isLoadmoreData = true;
                                XRecyclerView.previousTotal = 0;
                                topicListView.loadMoreComplete();
                            }
                        }

                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if(topicListView!=null){
                                topicListView.noMoreLoading();
                            }
                        }
                    }, 1000);
                }

            }
        });
    }

    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view,final int position) {
        // The click position is shifted down by 2 to get the adapter item index, so position 2
        // maps to the first model; the same index is the key used in mList.
        ModelListEntityTwo model=mAdapter.getItem(position-2);
        SimpleDraweeView my_image_view = (SimpleDraweeView) view.findViewById(R.id.my_image_view);
        ImageButton id_item_select = (ImageButton) view.findViewById(R.id.id_item_select);
        if(ishowselete){
            // A model counts as selected when its view_id is already a value in mList, so the same
            // id is never stored twice.
            if(!mList.containsValue(model.getView_id())){
                ischeck=true;
                if(!mList.containsValue(model.getView_id())){
                    mList.put(position-2,model.getView_id());
                    }
                id_item_select.setVisibility(View.VISIBLE);
                id_item_select.setImageResource(R.drawable.icon_xuanzhong);
                // The overlay uses alpha 0x77, about 47% opaque black, to dim selected items; the
                // deselect branch sets a fully transparent filter to undo it.
                my_image_view.setColorFilter(Color.parseColor("#77000000"));//有颜色的透明
                tv_change_model.setText("选择了"+ mList.size()+"个模型");
            }
            else if(mList.containsValue(model.getView_id())){
                id_item_select.setVisibility(View.GONE);
                my_image_view.setColorFilter(Color.parseColor("#00000000"));//透明
                // Removal is by the index key, matching the key used when the item was put in.
                mList.remove(position-2);
                ischeck=false;
                tv_change_model.setText("选择了"+ mList.size()+"个模型");
            }
            // The adapter receives the whole selection map after every toggle.
            mAdapter. setmlist(mList);

        }else{
            // Outside edit mode a tap opens the model's detail screen with its view_id as
            // "modelid".
            Intent intent = new Intent(getApplication(), ModelDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("modelid", model.getView_id());
            startActivity(intent.putExtras(bundle));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume with a connection reloads page 1 with both flags false, so the response
        // replaces the list; clearing isnomore lets load-more work again after an earlier end of
        // list.
        if(NetUtils.isConnected(getApplication())){
            pn = 1;
            loaddata(pn);
            if(topicListView!=null){
                topicListView.isnomore=false;
            }
        }else{
            if(mMultiStateView!=null){
                // Without a connection the error view is shown, whose retry button schedules a
                // reload.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        }

    }

    /**
     * Fetches one page of the album's models with album_id and pn as query parameters; the request
     * is tagged with the activity so onDestroy can cancel it.
     */
    private void loaddata(int pns) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.albumserver.example/").append("app/interface/getalbumfocusmodel?")
                .append("album_id=").append(specialid)
                .append("&pn=").append(pns);
        OkHttpUtils.get().url(sb.toString())
                .tag(this)
                .build()
                .execute(new SpecialEditEntityCall() {
                    @Override
                    public void onError(Call call,Exception e) {
                        // A failed load-more must not make the next page-1 load append.
                        isLoadmoreData = false;
                        if(mMultiStateView!=null){
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(SpecialEditEntity modelListEntity) {
                        // Only status code 0 changes anything; any other code leaves the list and
                        // the view state as they were, so a first load can stay in the loading
                        // state.
                        if (modelListEntity.getStatus().getCode() == 0) {
                            // The flags are checked in order and each is cleared after use, so one
                            // response consumes at most one flag; with neither set (first load,
                            // resume, retry, after a delete) the data is replaced.
                            if (isLoadNewData) {
                                mAdapter.setDatas(modelListEntity.getData().getModel_list());
                                isLoadNewData = false;
                            } else if (isLoadmoreData) {
                                KLog.i("isloadmoredata" + modelListEntity.getData().getModel_list().size());
                                mAdapter.addMoreDatas(modelListEntity.getData().getModel_list());
                                mAdapter.notifyDataSetChanged();
                                isLoadmoreData = false;
                            } else {
                                mAdapter.setDatas(modelListEntity.getData().getModel_list());
                            }
                            // Every successful response updates the total page count that
                            // onLoadMore compares pn against.
                            pagecount = modelListEntity.getData().getPage_count();
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }

                    }


                });
    }

    /**
     * Looks up the header's views and registers this activity as their click listener;
     * cb_deletemodel and cb_delspecial are searched in the activity layout rather than in the
     * header.
     */
    private void setview(View mRecyclerHeader) {
        rl_bianji = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_bianji);
        simpledraw = (SimpleDraweeView) mRecyclerHeader.findViewById(R.id.simpledraw);
        tv_specialname = (TextView) mRecyclerHeader.findViewById(R.id.tv_specialname);
        tv_spcial_scan = (TextView) mRecyclerHeader.findViewById(R.id.tv_spcial_scan);
        cb_cancelspecial = (CheckBox) mRecyclerHeader.findViewById(R.id.cb_cancelspecial);
        cb_deletemodel=(CheckBox)findViewById(R.id.cb_deletemodel);
        cb_bianjispecial = (CheckBox) mRecyclerHeader.findViewById(R.id.cb_bianjispecial);
        cb_bianjispecial.setOnClickListener(this);
        cb_cancelspecial.setOnClickListener(this);
        cb_deletemodel.setOnClickListener(this);
        findViewById(R.id.cb_delspecial).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches all registered buttons and checkboxes by view id.
        switch (v.getId()) {
            case R.id.ib_btnback:
                finish();
                break;
            case R.id.iv_edit:
                Toast.makeText(getApplicationContext(), "点击了分享", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_deletemodel:
                // Deleting models needs a connection and at least one selected model; the
                // non-empty check also guarantees deletemodle has an id to send.
                if(NetUtils.isConnected(getApplication())){
                    if(mList!=null&&mList.size()>0){
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确认要删除吗?")
                                .setContentText("被删除模型的无法找回..")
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
                                        // The dialog is passed on so that it is dismissed only
                                        // after the server confirms the delete.
                                        deletemodle(sDialog);
                                    }
                                })
                                .show();
                    }
                    else{
                        T.showToast(getBaseContext(),"没有选中的模型");
                    }
                }else{
                    T.showToast(getBaseContext(),"请检查网络");
                }
                break;

            case R.id.cb_delspecial:
                // The album delete asks for confirmation but has no connectivity check.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确认要删除吗?")
                        .setContentText("被删除专辑的无法找回..")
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

                                deletespecial();
                                // The dialog closes right away, without waiting for the request;
                                // the activity closes later only if the server returns code 0.
                                sDialog.dismissWithAnimation();

                            }
                        })

                        .show();

                break;
            // Leaving edit mode swaps the checkboxes back, hides the selection bar and empties the
            // selection before telling the adapter.
            case R.id.cb_cancelspecial:
                cb_bianjispecial.setVisibility(View.VISIBLE);
                cb_cancelspecial.setVisibility(View.GONE);
                rl_bianji_two.setVisibility(View.GONE);
                ishowselete=false;
                mList.clear();
                mAdapter.setnotifi(ishowselete);
                break;
            // Entering edit mode starts with an empty count label; mList is not cleared here,
            // since cancel already empties it.
            case R.id.cb_bianjispecial:
                cb_bianjispecial.setVisibility(View.GONE);
                cb_cancelspecial.setVisibility(View.VISIBLE);
                rl_bianji_two.setVisibility(View.VISIBLE);
                ishowselete=true;
                tv_change_model.setText("选择了0个模型");
                mAdapter.setnotifi(ishowselete);
                break;

            default:
                break;
        }

    }
    private Map<Integer,String>mListSelect=new HashMap<>();

    /**
     * Asks the server to remove this album and closes the activity when the returned status code
     * is 0; failures are ignored.
     */
    private void deletespecial() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.albumserver.example/").append("app/submit/removealbum?")
                .append("album_id=")
                .append(specialid);
        OkHttpUtils.get().url(sb.toString())
                .build()
                .execute(new Callback<Integer>() {
                    @Override
                    public Integer parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string();
                        JSONObject object=new JSONObject(string);
                        JSONObject status = object.getJSONObject("status");
                        return status.getInt("code");
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Integer response) {
                        KLog.i(response);
                        if(response==0){
                            finish();
                        }
                    }
                });


    }
    /**
     * Keys are adapter indexes, values are view_ids; HashMap order is unspecified, so the ids in
     * the delete URL come in no fixed order.
     */
    private Map<Integer,String> mList=new HashMap<>();//選中的模型id
    private int timestopic=0;
    private int refreshTimetopic=0;
    /**
     * Current 1-based page number, shared by every caller of loaddata.
     */
    private int pn =1;
    /**
     * Total pages reported by the latest successful response; 0 until the first one.
     */
    private int pagecount;
    /**
     * Sends all selected view_ids in one request as a comma-separated list. mList must be
     * non-empty: with ids "a" and "b" the loop builds "a,b," and the substring drops the last
     * comma to give "a,b", but with no ids the substring end would be -1 and throw.
     */
    private void deletemodle(final SweetAlertDialog sDialog) {
        StringBuffer sb = new StringBuffer();
        String sbtwo="";
        sb.append("http://www.albumserver.example/").append("app/submit/removealbummodel?")
                .append("album_id=")
                .append(specialid)
                .append("&view_id=");
        for (String v:mList.values()) {
            KLog.i(v);
            sbtwo=sbtwo+v+",";
        }
        sbtwo=sbtwo.substring(0,sbtwo.length()-1);
        KLog.i(sbtwo);
        sb.append(sbtwo);
        OkHttpUtils.get().url(sb.toString())
                .build()
                .execute(new Callback<Integer>() {
                    @Override
                    public Integer parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string();
                        JSONObject object=new JSONObject(string);
                        JSONObject status = object.getJSONObject("status");
                        return status.getInt("code");
                    }

                    @Override
                    public void onError(Call call, Exception e) {


                    }

                    @Override
                    public void onResponse(Integer response) {
                        KLog.i(response);
                        // On code 0 paging state is reset, page 1 reloaded and the selection
                        // cleared; on error or any other code the dialog stays open.
                        if(response==0){
                            if(topicListView!=null){
                                topicListView.isnomore=false;
                                XRecyclerView.previousTotal=0;
                            }
                            // The assignment resets pn to 1 and passes that value, so the reload
                            // and later load-more both start from the first page.
                            loaddata(pn = 1);
                            mList.clear();
                            tv_change_model.setText("选择了0个模型");
                            T.showToast(getBaseContext(),"删除成功");
                            sDialog.dismiss();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only requests tagged with this activity, which are those from loaddata; the
        // delete requests carry no tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        T.cancelToast();
    }
    /**
     * Created from a click on the main thread, so its messages are handled on the main thread
     * where the views can be touched.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                // A retry always restarts from page 1 with both flags false, so the response
                // replaces the list.
                pn = 1;
                loaddata(pn);
            }
            super.handleMessage(msg);
        }
    }
}
