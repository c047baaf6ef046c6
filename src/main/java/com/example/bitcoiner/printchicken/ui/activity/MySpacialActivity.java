/*
 * Shows the user's album list as a pull-to-refresh, paginated list whose rows swipe open to reveal
 * delete and edit buttons. loaddata fetches one page by number. Depending on the isLoadNewData and
 * isLoadmoreData flags set by the refresh and load-more callbacks, it replaces or appends the
 * adapter's items, and it stores pagecount from the response to bound further paging. A
 * MultiStateView switches among loading, content, empty and error states, and its retry button
 * reloads page 1 after a delay through ReLoadHandler. A confirmed delete calls deletespecial,
 * which reloads page 1 on success, and onResume also reloads page 1 each time the screen comes
 * back.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.MySpacialEntity;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.MySpacialEntityCall;
import com.example.bitcoiner.printchicken.ui.adapter.SwipeRecyclerViewAdapter;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecorationSpasic;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Serves as both the whole-row click listener and the swipe-button click listener for the adapter
 * it creates in onCreate.
 */
public class MySpacialActivity extends BaseActivity implements BGAOnRVItemClickListener, BGAOnItemChildClickListener {
    /**
     * Set by the generated binder and set back to null by its unbind.
     */
    @Bind(R.id.tv_head)
    TextView tv_head;

    @Bind(R.id.iv_edit)
    ImageButton iv_edit;

    private int timestopic=0;
    private int refreshTimetopic=0;
    /**
     * Current page number, starting at 1: refresh, resume, retry and a successful delete reset it
     * to 1, and load-more increments it.
     */
    private int pn=1;
    /**
     * Total page count from the last non-empty response. It stays 0 until one arrives, so a
     * load-more before that takes pn to 2, fails 2 <= 0 and only shows no-more.
     */
    private int pagecount;

    /**
     * Tells the next successful response to append or replace. Each flag is cleared once used;
     * with neither set, the list is replaced, as on a resume load.
     */
    private boolean isLoadmoreData;
    private boolean isLoadNewData;
    private boolean isPrepared;

    private SwipeRecyclerViewAdapter mAdapter;
    private XRecyclerView speciallist;
    private ArrayList<String> listData;
    private MultiStateView multiStateView;
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myspacial_activity);
        tv_head.setText("我的专辑");

        // The header's edit button is revealed here; tapping it runs onAddSpacial to open
        // EditSpecial with no extras.
        iv_edit.setVisibility(View.VISIBLE);
        speciallist= (XRecyclerView)findViewById(R.id.recycler_view);
        // A one-column grid lays the albums out as a plain vertical list.
        GridLayoutManager layoutManager=new GridLayoutManager(this,1);
        speciallist.setLayoutManager(layoutManager);
        speciallist.addItemDecoration(new SpacesItemDecorationSpasic(20));
        multiStateView= (MultiStateView) findViewById(R.id.multiStateView);

        speciallist.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        speciallist.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        speciallist.setArrowImageView(R.drawable.iconfont_downgrey);
        // Starts in the loading state; loaddata moves it to content, empty or error when its
        // request finishes, and the first request comes from onResume, which follows onCreate.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);


        // The retry button lives inside the error view, so this listener is set once and serves
        // every time the error state is shown.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                // The message carries the MultiStateView as obj, which ReLoadHandler checks before
                // reloading; the request starts 3000 ms after the tap, with the loading state
                // already on screen.
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg, 3000);

            }
        });

        mAdapter = new SwipeRecyclerViewAdapter(speciallist);
        speciallist.setAdapter(mAdapter);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        speciallist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any row left swiped open is closed as soon as the user starts dragging the list.
                if(RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    // 由于用户的操作，屏幕产生惯性滑动时为2
                    // 由于用户的操作，屏幕产生拖拽事件时为1
                    // 滚动静止时为0
                    mAdapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }
        });


        speciallist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and loads after 1000 ms; refreshComplete runs as soon
                // as the asynchronous request is queued, not when it returns.
                pn=1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loaddata(pn);
                        speciallist.refreshComplete();
                        // onResponse reads this flag to replace the list rather than append to it.
                        isLoadNewData=true;
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // Example: with pagecount 3 and pn 3, pn becomes 4, fails the check, and the
                // no-more footer is shown after 1000 ms without a request.
                pn++;
                if(pn<=pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            loaddata(pn);
                            isLoadmoreData=true;
                            // previousTotal is reached through the class, so this reset is shared
                            // by every XRecyclerView.
                            XRecyclerView.previousTotal=0;
                            speciallist.loadMoreComplete();

                        }
                    }, 1000);
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            speciallist.noMoreLoading();

                        }
                    }, 1000);

                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any row left swiped open, then reloads page 1 with both flags unset, so the
        // fetched page replaces the list whenever the screen returns.
        if (mAdapter!=null){
            mAdapter.closeOpenedSwipeItemLayoutWithAnim();
        }
               pn=1;
               loaddata(pn);
    }

    /**
     * Reached through the binder's debounced listener on iv_edit.
     */
    @OnClick(R.id.iv_edit)
    public void onAddSpacial(){
        Intent intent=new Intent(this,EditSpecial.class);
        startActivity(intent);
    }





    /**
     * Requests one page of albums, with pns sent as the pn query parameter, and routes the parsed
     * MySpacialEntity into the adapter and the state view.
     */
    private void loaddata( int pns){
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.backend.example/")
                .append("app/interface/myalbum?")
                .append("pn=").append(pns);

        OkHttpUtils.get()
                .url(sb.toString())
                .build()
                .execute(new MySpacialEntityCall() {

                    @Override
                    public void onError(Call call, Exception e) {
                        // Only the load-more flag is cleared on failure; the error view's retry
                        // button starts a fresh page-1 load.
                        isLoadmoreData = false;
                        if(multiStateView!=null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(MySpacialEntity response) {
                        // A zero status code with a non-empty album_list counts as content; a
                        // non-zero code or an empty page both lead to the empty view.
                        if (response.getStatus().getCode()==0&&response.getData().getAlbum_list().size()>0){
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            // pagecount is refreshed from every non-empty response, so later
                            // load-more checks use the latest total.
                            pagecount = response.getData().getPage_count();
                            if(isLoadNewData){
                                mAdapter.setDatas(response.getData().getAlbum_list());
                                isLoadNewData=false;
                            }else if(isLoadmoreData){
                                mAdapter.addMoreDatas(response.getData().getAlbum_list());
                                isLoadmoreData=false;
                            }else{
                                mAdapter.setDatas(response.getData().getAlbum_list());
                            }

                        }else{
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            // Fills the shared empty layout with this screen's picture and the
                            // nospecial text each time it is shown.
                            multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.noworkshow);
                            TextView tv=(TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                            tv.setText(getString(R.string.nospecial));
                        }

                    }
                });

    }


    @OnClick(R.id.ib_btnback)
    public void backfinish(){
        finish();
    }


    @Override
    public void onItemChildClick(ViewGroup parent, View childView, final int position) {
        // The adapter position is shifted down by one before lookup, so position 1 gives the first
        // album; model is final so the dialog's confirm listener can use it later.
        final MySpacialEntity.DataEntity.AlbumListEntity model = mAdapter.getItem(position-1);
        if (childView.getId() == R.id.tv_item_swipe_delete) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("确认要删除吗?")
                    .setContentText("被删除的专辑将无法找回哦…")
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
                            // The row leaves the list only if deletespecial succeeds and reloads
                            // page 1; here the open row is closed and the dialog dismissed right
                            // away.
                            deletespecial(model.getAlbum_id());
                            KLog.i(mAdapter.getItemCount());
                            KLog.i(position);
                            mAdapter.closeOpenedSwipeItemLayoutWithAnim();
                            sDialog
                                    .dismissWithAnimation();

                        }
                    })
                    .show();
        }
        // Opens the same EditSpecial screen as onAddSpacial, but passes the album's id, picture,
        // picture id, name, summary and is_open under these keys.
        if (childView.getId() == R.id.tv_item_swipe_edit) {
            Intent intent = new Intent(this,EditSpecial.class);
            Bundle bundle = new Bundle();
            bundle.putString("albumid",model.getAlbum_id());
            bundle.putString("imagepic",model.getList_pic());
            bundle.putString("listpicid",model.getList_pic_id());
            bundle.putString("name",model.getName());
            bundle.putString("summary",model.getSummary());
            bundle.putString("isopen",model.getIs_open());



            startActivity(intent.putExtras(bundle));

        }

    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

        // Uses the same one-down position shift as onItemChildClick before reading the album.
        MySpacialEntity.DataEntity.AlbumListEntity model = mAdapter.getItem(position-1);
        KLog.i(model.getName());
        KLog.i(model.getAlbum_id());

        Intent intent=new Intent(getApplicationContext(),SpecialEditActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("specialid",model.getAlbum_id());
        bundle.putString("paramater","2");
        bundle.putString("specialpic",model.getList_pic());
        bundle.putString("specialname",model.getName());
        bundle.putString("specialcsummary",model.getSummary());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Created on the main thread in the retry listener, so handleMessage runs there; loaddata(pn =
     * 1) resets the page and loads it in one step.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                loaddata(pn = 1);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Sends a remove request for the album id; parseNetworkResponse reduces the reply body to
     * status.code, so onResponse receives only that integer.
     */
    private void deletespecial(String specialid){
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.backend.example/")
                .append("app/submit/removealbum?")
                .append("album_id=").append(specialid);

        OkHttpUtils.get()
                .url(sb.toString())
                .build()
                .execute(new Callback<Integer>() {
                    @Override
                    public Integer parseNetworkResponse(Response response) throws Exception {
                        String sr=response.body().string();
                        return new JSONObject(sr).getJSONObject("status").getInt("code");
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request and a non-zero status code show the same failure toast.
                        T.showToast(getBaseContext(),"专辑删除失败");
                    }

                    @Override
                    public void onResponse(Integer response) {
                        KLog.i(response);
                        if (response==0){
                            T.showToast(getBaseContext(),"专辑删除成功");
                            // Clears isnomore, then reloads page 1 with neither flag set, so the
                            // new first page replaces the whole list.
                            speciallist.isnomore = false;
                            loaddata(pn = 1);
                        } else {
                            T.showToast(getBaseContext(),"专辑删除失败");
                        }



                    }
                });
    }




}
