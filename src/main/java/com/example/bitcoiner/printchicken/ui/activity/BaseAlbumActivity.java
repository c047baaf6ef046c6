/*
 * Lists albums in a paged two-column grid loaded from the album endpoint. Refresh, retry, onResume
 * and the result handlers all start again from page 1. A successful response hands the album list
 * to myadapter, which replaces the adapter on page 1 and appends on later pages, and it also
 * stores the page count that onLoadMore checks. The shared pn field carries the current page
 * between the listeners, the response handler and myadapter, so myadapter reads pn as it is when
 * the response arrives. Errors switch the MultiStateView to its error view, whose retry button
 * waits three seconds and then reloads page 1.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.SpasicBestEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.SpasicBestEntityCall;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * @Description:基地专辑
 */

public class BaseAlbumActivity extends BaseActivity {
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    private TextView tv_head;
    private ImageButton rl_iv_back;
    private ImageButton rl_iv_share;
    private XRecyclerView speciallist;
    private int timestopic = 0;
    private int refreshTimetopic = 0;
    /**
     * Total pages from the last successful response. It stays 0 until one arrives, so a load-more
     * before then only stops the spinner.
     */
    private int pagecount;
    /**
     * Current page, counted from 1; every full reload sets it to 1 and onLoadMore raises it.
     */
    private int pn = 1;
    /**
     * Request code that onActivityResult compares against for the login result.
     */
    private static int REQUEST_CODE = 1;
    private boolean isPrepared;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basealbum_activity);
        // Loading shows until the first response switches to content or error.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The retry button sits inside the error view. It shows loading again and posts a message,
        // with the MultiStateView as obj, that ReLoadHandler handles after 3000 ms.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        });
        speciallist = (XRecyclerView) findViewById(R.id.recycler_view);
        // Span count 2 lays the albums out in two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        speciallist.setLayoutManager(layoutManager);
        int spacingInPixels = 30;
        speciallist.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        speciallist.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        speciallist.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        speciallist.setArrowImageView(R.drawable.iconfont_downgrey);
        speciallist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新列表
                pn = 1;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loaddata(pn);
                        speciallist.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pn is raised before the check. With pagecount 3 and pn 3, pn becomes 4, exceeds
                // pagecount, and only the spinner stops. pn stays 4, so later load-mores also do
                // nothing until a reload resets it.
                ++pn;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loaddata(pn);
                            speciallist.loadMoreComplete();
                        }
                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            speciallist.loadMoreComplete();
                        }
                    }, 1000);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        // Runs on first start and each time the screen returns to the front, every time replacing
        // the list with page 1.
        super.onResume();
        //获取专辑列表数据
        pn = 1;
        loaddata(pn);
    }


    private void loaddata(int pns) {
        StringBuffer sb = new StringBuffer();
        // The page number goes in the pn query parameter, e.g. pn=2 for the second page, and the
        // callback receives the parsed SpasicBestEntity.
        sb.append("http://www.api-host.example/").append("app/interface/getappalbum?").append("pn=").append(pns);
        OkHttpUtils.get().url(sb.toString()).build().execute(new SpasicBestEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                // The field can be null once the binder's unbind has run.
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onResponse(SpasicBestEntity spasicEntity) {
                // Only status code 0 updates the list and pagecount; any other code shows the
                // error view, whose retry reloads page 1.
                if (spasicEntity.getStatus().getCode() == 0) {
                    myadapter(spasicEntity.getData().getAlbum_list());
                    pagecount = spasicEntity.getData().getPage_count();
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

        });
    }

    /**
     * Shows the content view, then builds a new adapter when there is none or pn is 1; otherwise
     * it appends the page to the existing CommonRcvAdapter and refreshes the whole list. Example:
     * after pages 1 and 2 have loaded, a pull-to-refresh with pn 1 builds a new adapter holding
     * only page 1.
     */
    private void myadapter(List<SpasicBestEntity.DataEntity.AlbumListEntity> data) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (speciallist.getAdapter() == null || pn == 1) {
            addDataToRecyclerView(data);
        } else {
            if (speciallist.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) speciallist.getAdapter()).addData(data);
                speciallist.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void addDataToRecyclerView(List<SpasicBestEntity.DataEntity.AlbumListEntity> data) {
        // The item factory ignores the type and returns a new MyAdapter for every item view.
        speciallist.setAdapter(new CommonRcvAdapter<SpasicBestEntity.DataEntity.AlbumListEntity>(data) {
            @NonNull
            @Override
            public AdapterItem<SpasicBestEntity.DataEntity.AlbumListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });

    }

    /**
     * 专辑数据适配器
     */
    class MyAdapter implements AdapterItem<SpasicBestEntity.DataEntity.AlbumListEntity>{
        private LinearLayout ll_spasicitem;
        private TextView tv_modelcount;
        private TextView tv_specialname;
        private TextView tv_attention;
        private SpasicBestEntity.DataEntity.AlbumListEntity model;
        private SimpleDraweeView simpledraw;
        public ImageView imageButton;
        @Override
        public int getLayoutResId() {
            return R.layout.itemadapterspecial;
        }


        /**
         * Keeps the item's child views in fields for the other two callbacks.
         */
        @Override
        public void onBindViews(View root) {
            ll_spasicitem = (LinearLayout) root.findViewById(R.id.ll_item);
            simpledraw = (SimpleDraweeView) root.findViewById(R.id.my_image_view);
            tv_specialname = (TextView) root.findViewById(R.id.tv_specialname);
            tv_modelcount = (TextView) root.findViewById(R.id.tv_model_count);
            tv_attention = (TextView) root.findViewById(R.id.tv_followcount);
        }

        @Override
        public void onSetViews() {
            // The listener reads the model field at click time, so it opens the album last given
            // to onUpdateViews, passing its album id to SpecialDetails as specialid.
            ll_spasicitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), SpecialDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("specialid", model.getAlbum_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onUpdateViews(SpasicBestEntity.DataEntity.AlbumListEntity model, int position) {
            // Kept so the click listener set in onSetViews sees the item now shown.
            this.model = model;
            Uri uri = Uri.parse(model.getList_pic());
            simpledraw.setImageURI(uri);
            tv_specialname.setText(model.getName());
            tv_modelcount.setText(model.getModel_view_count());
            tv_attention.setText(model.getFocus_count());
        }
    }

    /**
     * activiy 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1: a LOGIN_SUCCESS result sets the login flag and reloads page 1, and any
        // other result clears the flag. Request code 2: result 100 reloads page 1. Other request
        // codes do nothing.
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                    Constant.islogin = true;
                    pn = 1;
                    loaddata(pn);
                    break;
                }
                Constant.islogin = false;
                break;
            case 2:
                if (resultCode == 100) {
                    pn = 1;
                    loaddata(pn);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Runs the delayed retry: only a message whose obj is a MultiStateView reloads page 1. Built
     * with the no-argument Handler constructor, it uses the looper of the thread that creates it,
     * which for the retry click is the main thread.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                pn = 1;
                loaddata(pn);
            }
            super.handleMessage(msg);
        }
    }

    @OnClick(R.id.ib_btnback)
    public  void finishback(){
        finish();
    }
}
