/*
 * Shows a paged list of prints fetched over HTTP in an XRecyclerView, wrapped in a MultiStateView
 * that switches between loading, error and content. onResume and pull-to-refresh reset pn to 1 and
 * call loaddata. On a status code of 0, loaddata passes the page to myadapter and stores
 * page_count. Load-more raises pn and loads only while pn does not exceed pagecount. The error
 * view's retry reloads page 1 after three seconds through ReLoadHandler. Tapping an item opens
 * WorkDetails with its print id.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.WorkSelectEntity;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.WorkSelectEntityCall;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecorationSpasic;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectWorkActivity extends BaseActivity {
    public XRecyclerView topicListView;
    public ArrayList<String> listData;

    private boolean isPrepared;
    /**
     * Page total from the last successful response; it stays 0 until then, so a load-more before
     * any response loads nothing.
     */
    private int pagecount;
    private TextView tv_title;
    private int timestopic=0;
    private int refreshTimetopic = 0;
    /**
     * Current 1-based page, shared by refresh, load-more, retry and myadapter.
     */
    private int pn=1;

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectworkme);

        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);

        // Retry shows the loading state at once and starts the reload later through a delayed
        // message.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                ReLoadHandler mHandler=new ReLoadHandler();
                Message msg=mHandler.obtainMessage();
                msg.obj=multiStateView;
                // Delay of 3000 ms; ReLoadHandler reloads only because msg.obj is a
                // MultiStateView.
                mHandler.sendMessageDelayed(msg,3000);
            }
        });



        topicListView = (XRecyclerView) findViewById(R.id.recycler_view);
        // A span count of 1 gives a single-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        topicListView.setLayoutManager(layoutManager);
        // 20 pixels of spacing between items.
        int spacingInPixels = 20;
        topicListView.addItemDecoration(new SpacesItemDecorationSpasic(spacingInPixels));
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // loaddata only starts the request, so refreshComplete stops the indicator before
                // the response arrives.
                pn=1;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loaddata(pn);
                                        topicListView.refreshComplete();

                                    }
                                },1000);
            }

            @Override
            public void onLoadMore() {
                // pn is raised before the check. For example, with pagecount 3 on page 3, pn
                // becomes 4 and only the indicator is stopped. pn keeps rising with each further
                // attempt until a refresh or resume resets it.
                pn++;

                if (pn<=pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loaddata(pn);
                            topicListView.loadMoreComplete();
                        }
                    }, 1000);
                }
                else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topicListView.loadMoreComplete();
                        }
                    }, 1000);

                }


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pn=1;
        // Each resume reloads page 1, which installs a fresh adapter.
        loaddata(pn);
    }


    private void loaddata(int pns){
        Log.i("infos","pns"+pns);
        StringBuffer sb=new StringBuffer();
        sb.append("http://www.app-host.example/").append("app/interface/getappprint?").append("pn=").append(pns);
        OkHttpUtils.get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new WorkSelectEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (multiStateView != null)
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }

                    @Override
                    public void onResponse(WorkSelectEntity workEntity) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // A non-zero code shows the content state but leaves the list and
                        // pagecount unchanged.
                        if (workEntity.getStatus().getCode() == 0) {
                            myadapter(workEntity.getData().getPrint_list());
                            // pagecount is updated only after the adapter, so the next load-more
                            // compares against the latest total.
                            pagecount =workEntity.getData().getPage_count();

                        }

                    }
                });

    }
    private void myadapter(List<WorkSelectEntity.DataEntity.PrintListEntity> data) {
        // Page 1 (or no adapter yet) installs a fresh adapter; later pages are appended through
        // addData. A non-CommonRcvAdapter adapter gets no data.
        if(topicListView.getAdapter()==null||pn==1){
            addDataToRecyclerView(data);
        }
        else{
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                CommonRcvAdapter adapter = (CommonRcvAdapter) topicListView.getAdapter();
                adapter.addData(data);
                // Redraws the whole list after the appended page.
                topicListView.getAdapter().notifyDataSetChanged();
            }
        }

    }


    private void addDataToRecyclerView(List<WorkSelectEntity.DataEntity.PrintListEntity> data) {
        // Each page-1 load replaces the adapter, and each row gets its own MyAdapter item.
        topicListView.setAdapter(new CommonRcvAdapter<WorkSelectEntity.DataEntity.PrintListEntity>(data) {
            @NonNull
            @Override
            public AdapterItem<WorkSelectEntity.DataEntity.PrintListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });



    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity, so their callbacks do not reach a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(SelectWorkActivity.this);
    }

    @OnClick(R.id.ib_btnback)
    public void finishback(){
        finish();
    }

    /**
     * One row: onBindViews finds the views once, onSetViews sets the click listener once, and
     * onUpdateViews stores the row's model so that the listener always uses the item currently
     * shown.
     */
    class  MyAdapter implements AdapterItem<WorkSelectEntity.DataEntity.PrintListEntity>{

        private SimpleDraweeView my_image_view_modelshow_top;
        private SimpleDraweeView my_image_view_modelshowbutton;
        public SimpleDraweeView my_image_view;
        public TextView text;
        public TextView mTextView;
        private TextView tv_modelname;
        private String mOldImageUrl = "";
        public LinearLayout ll_item;
        private WorkSelectEntity.DataEntity.PrintListEntity model;

        @Override
        public int getLayoutResId() {
            return R.layout.itemadapterwork;
        }

        @Override
        public void onBindViews(View root) {
            tv_modelname=(TextView)root.findViewById(R.id.tv_modelname);
            text = (TextView) root.findViewById(R.id.text);
            my_image_view = (SimpleDraweeView) root.findViewById(R.id.my_image_view);
            my_image_view_modelshow_top = (SimpleDraweeView) root.findViewById(R.id.my_image_view_modelshow_top);
            my_image_view_modelshowbutton = (SimpleDraweeView) root.findViewById(R.id.my_image_view_modelshowbutton);
            ll_item    = (LinearLayout) root.findViewById(R.id.ll_item);

        }

        @Override
        public void onSetViews() {
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(getBaseContext(), WorkDetails.class);
                    Bundle bundelthree=new Bundle();
                    // model is the field set by the last onUpdateViews, so a reused row opens its
                    // current item.
                    bundelthree.putString("printid", model.getPrint_id());
                    intent.putExtras(bundelthree);
                    startActivity(intent);

                }
            });


        }

        @Override
        public void onUpdateViews(WorkSelectEntity.DataEntity.PrintListEntity model, int position) {
            this.model=model;
            // A missing list_pic, or fewer than two model_pic entries, leaves the matching image
            // as it was.
            if(model!=null&&model.getList_pic()!=null){
                my_image_view.setImageURI(Uri.parse(model.getList_pic()));

            }
            if(model!=null&&model.getModel_pic().size()>0&&model.getModel_pic().get(0)!=null){
                my_image_view_modelshow_top.setImageURI(Uri.parse(model.getModel_pic().get(0)));
            }
            if(model!=null&&model.getModel_pic().size()>1&&model.getModel_pic().get(1)!=null){
                my_image_view_modelshowbutton.setImageURI(Uri.parse(model.getModel_pic().get(1)));
            }
            tv_modelname.setText(model.getName());
            // #77000000 is ARGB black with alpha 0x77 (119 of 255), darkening both model images by
            // about 47%.
            my_image_view_modelshowbutton.setColorFilter(Color.parseColor("#77000000"));
            my_image_view_modelshow_top.setColorFilter(Color.parseColor("#77000000"));


        }




    }

    /**
     * Created on the main thread in the retry listener, so loaddata runs there; messages whose obj
     * is not a MultiStateView are ignored.
     */
    private class ReLoadHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                pn = 1;
                loaddata(pn);
            }
            super.handleMessage(msg);
        }
    }

}
