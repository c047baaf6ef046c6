/*
 * Lists the user's albums in a paged, pull-to-refresh list so that a model, passed in by id
 * through the launching intent, can be collected into one or more of them. onResume and the retry
 * path reset to page 1 and call loaddata. loaddata's response goes to myadapter, which either
 * replaces the adapter (page 1 or no adapter yet) or appends to it. Each row's click toggles its
 * album id in the shared selection map, which also drives the confirm button's enabled state and
 * the check icon drawn on rebind. collectionconfirm joins the selected ids into one submit request
 * and clears the selection on success.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.MySpacialEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.MySpacialEntityCall;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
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

/**
 * 作用：收藏到专辑的Activity
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.recycler_view)
    XRecyclerView speciallist;
    /**
     * Holds only the most recently received page; earlier pages live in the adapter.
     */
    List<MySpacialEntity.DataEntity.AlbumListEntity> albumList;
    private View mRecyclerHeader;
    /**
     * Current page number, starting at 1. Refresh, onResume and retry reset it to 1, and myadapter
     * reads it to choose between replacing and appending.
     */
    private int pn = 1;
    /**
     * Stays 0 until the first successful response, so a load-more before then finds pn above it
     * and only ends the spinner.
     */
    private int pagecount;//总页数
    private RelativeLayout rl_createspasic;
    private ArrayList<Integer> posi = new ArrayList<Integer>();
    private TextView tv_addupload;
    private MultiStateView mMultiStateView;
    public boolean ischeck;
    /**
     * Id of the model to collect, sent as the mid parameter; it stays null when the intent carries
     * no extras.
     */
    private String modelid;
    /**
     * Selected albums: album id to album id. The confirm button is enabled only while this map is
     * non-empty.
     */
    private Map<String, String> mList = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_activity);

        if(getIntent().getExtras() != null){
            modelid = getIntent().getStringExtra("modelid");
        }

        tv_addupload = (TextView) findViewById(R.id.tv_addupload);
        // Confirm starts disabled and unselected because the selection map is empty; row clicks
        // turn it on once an album is chosen.
        tv_addupload.setSelected(false);
        tv_addupload.setEnabled(false);
        // A one-column grid, so the albums stack as a single list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        speciallist.setLayoutManager(layoutManager);
        speciallist.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        speciallist.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        speciallist.setArrowImageView(R.drawable.iconfont_downgrey);
        // The header carries the create-album entry; inflating against the content view with
        // attach set to false gives it layout params without adding it there.
        mRecyclerHeader = LayoutInflater.from(this).inflate(R.layout.specialheader_item, (ViewGroup) this.findViewById(android.R.id.content), false);
        speciallist.addHeaderView(mRecyclerHeader);
        rl_createspasic = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_create);
        rl_createspasic.setOnClickListener(this);
        speciallist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, which makes myadapter replace the adapter
                // instead of appending.
                pn = 1;
                // The load runs 1000 ms after the pull, and refreshComplete is called right after
                // the request is sent, not when it answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loaddata(pn);
                        speciallist.refreshComplete();
                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                KLog.i("onloadmore");
                // pn is advanced before the check. With pagecount 3 and pn 3, the next pull makes
                // pn 4, loads nothing and only stops the spinner. Later pulls keep raising pn
                // until a refresh resets it.
                pn++;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loaddata(pn);
                            XRecyclerView.previousTotal = 0;
                            speciallist.loadMoreComplete();
                        }
                    }, 1000);
                } else if (pn > pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            speciallist.loadMoreComplete();
                        }
                    }, 1000);
                }
            }
        });

        mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);

        // The error view holds the retry button. A retry shows the loading state, then reloads page 1
        // after 3000 ms.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(mMultiStateView);
                // A new handler is made on the main thread for each click; its message carries the
                // state view, which handleMessage checks for before reloading.
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = mMultiStateView;
                mHandler.sendMessageDelayed(msg,3000);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (speciallist != null) {
            // Clears the list's isnomore flag before the fresh page-1 load below.
            speciallist.isnomore = false;
        }

        // The loading state is shown on every resume, including a return from EditSpecial, until
        // loaddata answers or the network check fails.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(mMultiStateView);

        // Without a connection no request is made, and the error view with its retry button is
        // shown.
        if (NetUtils.isConnected(getApplication())) {
            pn = 1;
            posi.clear();
            loaddata(pn);
        } else {
            if(mMultiStateView != null){
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

        }
    }

    /**
     * Requests page pn of the album list; the entity callback parses the body into MySpacialEntity
     * before onResponse runs.
     */
    private void loaddata(int pn) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.printshop.example/").append("app/interface/myalbum?").append
                ("pn=").append(pn);
        OkHttpUtils.get().
                url(sb.toString()).build().
                execute(new MySpacialEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The error view's retry reloads page 1.
                        KLog.i(e);
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }

                    @Override
                    public void onResponse(MySpacialEntity mySpacialEntity) {
                        // Only status code 0 updates the screen; other codes change nothing here.
                        if (mySpacialEntity.getStatus().getCode() == 0) {
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            albumList = mySpacialEntity.getData().getAlbum_list();
                            myadapter(albumList);
                            // pagecount is taken from every loaded page, and the next onLoadMore
                            // compares pn against it.
                            pagecount = mySpacialEntity.getData().getPage_count();
                        }
                    }

                });
    }

    /**
     * Replaces the adapter when none exists yet or when the field pn is 1, so a refresh discards
     * earlier pages; otherwise it appends. Example: with pn 2 after page 1, page 2's albums are
     * added to the existing adapter and the list is notified.
     */
    private void myadapter(List<MySpacialEntity.DataEntity.AlbumListEntity> data) {
        if (speciallist.getAdapter() == null || pn == 1) {
            addDataToRecyclerView(data);
        } else {
            KLog.i(speciallist.getAdapter());
            if (speciallist.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) speciallist.getAdapter()).addData(data);
                speciallist.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * A null page leaves any existing adapter in place; each row gets its own new MyAdapter item.
     */
    private void addDataToRecyclerView(List<MySpacialEntity.DataEntity.AlbumListEntity> data) {
        if (data != null) {
            speciallist.setAdapter(new CommonRcvAdapter<MySpacialEntity.DataEntity.AlbumListEntity>(data) {
                @NonNull
                @Override
                public AdapterItem<MySpacialEntity.DataEntity.AlbumListEntity> onCreateItem(Object type) {
                    return new MyAdapter();
                }
            });
        }
    }

    /**
     * Item for one album row. Views are found once in onBindViews and the click listener is set
     * once in onSetViews. onUpdateViews swaps in the album now bound to the row each time the row
     * is reused.
     */
    class MyAdapter implements AdapterItem<MySpacialEntity.DataEntity.AlbumListEntity> {
        private ImageView iv_isopen;
        private LinearLayout ll_spasicitem;
        private SimpleDraweeView simpledraw;
        private TextView tv_specialname;
        private int mPosition;
        public ImageView imageButton;
        private String mOldImageUrl = "";
        boolean ischeck ;
        private RelativeLayout rl_click_checkbox;
        private int count;
        /**
         * Set by onUpdateViews and read by the click listener at click time, so a reused row
         * toggles the album it currently shows.
         */
        private MySpacialEntity.DataEntity.AlbumListEntity model;
        private ImageView iv_imageview;

        @Override
        public int getLayoutResId() {
            return R.layout.itemspecialcollection;
        }

        @Override
        public void onBindViews(View root) {
            ll_spasicitem = (LinearLayout) root.findViewById(R.id.ll_spasicitem);
            iv_imageview = (ImageView) root.findViewById(R.id.iv_imageview);
            iv_isopen = (ImageView) root.findViewById(R.id.iv_isopen);
            simpledraw = (SimpleDraweeView) root.findViewById(R.id.simpledraw);
            tv_specialname = (TextView) root.findViewById(R.id.tv_specialname);
        }

        @Override
        public void onSetViews() {
            ll_spasicitem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the row: an unselected album id is added; a selected one is removed.
                    if(!mList.containsValue(model.getAlbum_id())){
                        if(!mList.containsValue(model.getAlbum_id())){
                            mList.put(model.getAlbum_id(), model.getAlbum_id());
                        }
                        iv_imageview.setImageResource(R.drawable.icon_xuanzhong);
                    }else if(mList.containsValue(model.getAlbum_id())){
                        iv_imageview.setImageResource(R.drawable.icon_circle);
                        mList.remove(model.getAlbum_id());
                    }
                    // The confirm button follows the map's size after the toggle: enabled with one
                    // or more ids, disabled at zero.
                    if(mList.size()>0){
                        tv_addupload.setEnabled(true);
                        tv_addupload.setSelected(true);
                    }else{
                        tv_addupload.setEnabled(false);
                        tv_addupload.setSelected(false);
                    }
                }
            });
        }

        @Override
        public void onUpdateViews(final MySpacialEntity.DataEntity.AlbumListEntity model, int position) {
            mPosition = position;
            this.model = model;
            simpledraw.setImageURI(Uri.parse(model.getList_pic()));
            tv_specialname.setText(model.getName());
            // The check icon is redrawn from the shared map, so a reused row shows its new album's
            // state. Clearing the map and notifying the adapter resets every icon.
            if(mList.containsValue(model.getAlbum_id())){
                iv_imageview.setImageResource(R.drawable.icon_xuanzhong);
            }else if(!mList.containsValue(model.getAlbum_id())){
                iv_imageview.setImageResource(R.drawable.icon_circle);
            }

            // Is_open "1" hides the indicator and "0" shows it; any other value leaves the
            // visibility from the row's previous use.
            if(model.getIs_open().equals("1")){
                iv_isopen.setVisibility(View.GONE);
            }else if(model.getIs_open().equals("0")){
                iv_isopen.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Handles only the header's create row by opening EditSpecial; returning triggers onResume,
     * which reloads page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_create:
                Intent intent = new Intent(getApplicationContext(), EditSpecial.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 确定按钮，收藏到专辑
    @OnClick(R.id.tv_addupload)
    public void collectionconfirm() {
        // Joins the selected ids with commas and cuts off the trailing one. Example: ids 12 and 7
        // give "12,7", in HashMap iteration order rather than click order.
        StringBuffer sbadd = new StringBuffer();
        if(mList.size() >0){
            String sbt = "";
            for (String vl : mList.values()) {
                KLog.i(vl);
                sbt += vl + ",";
            }
            sbt = sbt.substring(0, sbt.length() - 1);

            sbadd.append(sbt);
        }
        StringBuffer sb = new StringBuffer();
        // 1.模型收藏到专辑
        sb.append("http://www.printshop.example/").append("app/submit/collecttoalbum?");

        // The request is sent only when at least one album is selected; modelid is appended as mid
        // as it stands.
        if(mList.size()>=1) {
            sb.append("album_id=").append(sbadd.toString()).append("&mid=").append(modelid);
            OkHttpUtils.get().
                    url(sb.toString()).build().
                    execute(new Callback<Integer>() {
                        @Override
                        public Integer parseNetworkResponse(Response response) throws Exception {
                            String string = response.body().string();
                            KLog.i(string);
                            JSONObject object = new JSONObject(string);
                            JSONObject status = object.getJSONObject("status");
                            return status.getInt("code");
                        }

                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(Integer code) {
                            // On success the selection is emptied and the rows are rebound, so
                            // every check icon returns to the circle. Other known codes only show
                            // a toast and keep the selection.
                            if(code == 0){
                                T.showToast(getApplication(),"收藏成功");
                                mList.clear();
                                speciallist.getAdapter().notifyDataSetChanged();
                            }else if(code == Constant.MODEL_EXISTS_IN_ALBUM){
                                T.showToast(getApplication(),"不能重复收藏");
                            }else if(code == Constant.MODELERROR){
                                T.showToast(getApplicationContext(),"有审核模型,不能添加");
                            }else if(code == Constant.ALREADY_COLLECT){
                                T.showToast(getApplicationContext(),"不能重复收藏");
                            }

                        }
                    });
        }else{
            T.showToast(this,"没有选中专辑");
        }

    }

    @Override
    public void onBackPressed() {
        // Any pending toast is cancelled when leaving, whether by the back key or by the on-screen
        // back button.
        super.onBackPressed();
        T.cancelToast();

    }

    @OnClick(R.id.ib_btnback)
    public void exitfinish(){
        T.cancelToast();
        finish();
    }

    /**
     * Reloads page 1 when the delayed retry message arrives; a message without a MultiStateView
     * object triggers no reload.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(msg.obj instanceof MultiStateView){
                pn = 1;
                posi.clear();
                loaddata(pn);
            }

            super.handleMessage(msg);
        }
    }
}
