/*
 * Shows a paged two-column grid of print items from the printlist endpoint, with a title header
 * and a search button. The multiStateView field comes from the ButterKnife binder. onViewCreated
 * sets up the error retry and the list, and newloadData starts a fresh load from page 1. Load-more
 * and refresh share pn and pagecount with loaddata, and myadapter replaces or extends the adapter
 * based on pn when each response arrives. Retry waits three seconds through ReLoadHandler before
 * reloading.
 */
package com.example.bitcoiner.printchicken.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.WorkEntity;
import com.example.bitcoiner.printchicken.common.base.LazyFragment;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.data.WorkEntityCall;
import com.example.bitcoiner.printchicken.ui.activity.SearchActivity;
import com.example.bitcoiner.printchicken.ui.activity.WorkDetails;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WorkFragment extends LazyFragment {
    private boolean isPrepared;
    public ArrayList<String> listData;
    public XRecyclerView topicListView;
    private int timestopic = 0;
    private int refreshTimetopic = 0;
    private View mView;
    /**
     * Current page. It starts at 0, so a load-more before any load moves it to 1, which is above
     * the initial pagecount of 0, and no-more is shown.
     */
    private int pn = 0;
    /**
     * Total pages from the last response with status code 0; newloadData resets it to 0.
     */
    private int pagecount;
    /**
     * Set by WorkFragment$$ViewBinder from R.id.multiStateView; onViewCreated uses it without a
     * null check, so it must already be bound by then.
     */
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    private TextView tv_title;
    ImageButton imageButton;
    public WorkFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container's layout params but not added to it, as passing false to
        // inflate does.
        View view = inflater.inflate(R.layout.me, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //错误页重试
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示加载
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                //设置gif显示背景
                ShowGifUtils.setControllerDraw(multiStateView);
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg,3000L);
            }
        });
        //显示加载
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        tv_title = (TextView) view.findViewById(R.id.tv_head);
        tv_title.setText("打印秀");
        imageButton = (ImageButton) view.findViewById(R.id.ib_btnsearch);
        imageButton.setVisibility(view.VISIBLE);
        mView = view;
        initrecyclerView(mView);
    }

    /**
     * Configures the grid and the paging listeners only; no request is sent here.
     */
    private void initrecyclerView(View view) {
        topicListView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        int spacingInPixels = 30;
        topicListView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so myadapter replaces the adapter instead of
                // appending, and clears isnomore so load-more works again after the last page.
                pn = 1;
                topicListView.isnomore = false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loaddata(pn);
                        topicListView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // With pagecount 2, load-more fetches page 2; every later call only shows no more
                // while pn keeps rising.
                pn++;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loaddata(pn);
                            topicListView.previousTotal = 0;
                            // Completes the loading footer right after the request is sent; the
                            // rows arrive later through myadapter.
                            topicListView.loadMoreComplete();
                        }
                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            topicListView.noMoreLoading();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Entry point for a fresh load. It resets pn to 1 and pagecount to 0, so load-more shows no
     * more until the response sets the count, and it clears isnomore. The null checks cover calls
     * made before the views exist.
     */
    public void newloadData() {
        T.cancelToast();
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            //设置gif显示背景
            ShowGifUtils.setControllerDraw(multiStateView);
        }
        pn = 1;
        pagecount = 0;
        loaddata(pn);
        if (topicListView != null) {
            topicListView.isnomore = false;
        }
    }
    /**
     * Requests page pns of printlist, tagging the request with this fragment.
     */
    private void loaddata(int pns) {
        Log.i("infos","pns"+pns);
        final StringBuffer sb = new StringBuffer();
        sb.append("http://www.api-host.example/").append("/app/interface/printlist?").append("pn=").append(pns);
        OkHttpUtils.get().url(sb.toString()).tag(this).build()
                .execute(new WorkEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if(multiStateView != null){
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }
                    @Override
                    public void onResponse(WorkEntity workEntity) {
                        //显示内容
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // The content state is set before the status code is checked. A non-zero
                        // code therefore leaves content visible, with the list and pagecount
                        // unchanged.
                        if (workEntity.getStatus().getCode() == 0) {
                            myadapter(workEntity.getData().getPrint_list());
                            //总页数
                            pagecount = workEntity.getData().getPage_count();
                        }
                    }
                });
    }

    /**
     * Does nothing, so in this class the first page is loaded only by newloadData or by the
     * refresh listener.
     */
    @Override
    protected void lazyLoad() {

    }
    /**
     * Appends when an adapter exists and pn is past 1; otherwise it installs a new adapter holding
     * just this page. pn is read when the response arrives, so a refresh that set pn to 1 makes
     * the next response replace the list.
     */
    private void myadapter(List<WorkEntity.DataEntity.PrintListEntity> data){
        //设置适配器
        if (topicListView.getAdapter() != null && pn != 1) {
            if ( topicListView.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) topicListView.getAdapter()).addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }
        }
        else {
            addDataToRecyclerView(data);
        }
    }
    private void addDataToRecyclerView(List<WorkEntity.DataEntity.PrintListEntity> data) {
        topicListView.setAdapter(new CommonRcvAdapter<WorkEntity.DataEntity.PrintListEntity>(data) {

            @NonNull
            @Override
            public AdapterItem<WorkEntity.DataEntity.PrintListEntity> onCreateItem(Object type) {
                return new WorkFragment.MyAdapter();
            }
        });
    }
    /**
     * Cell holder: it finds views in onBindViews, and on each bind it loads the image and title
     * and attaches a click listener for that model.
     */
    class MyAdapter implements AdapterItem<WorkEntity.DataEntity.PrintListEntity> {
        private String mOldImageUrl = "";
        public TextView mTextView;
        public SimpleDraweeView my_image_view;
        public LinearLayout ll_item;
        @Override
        public int getLayoutResId() {
            return R.layout.work_fragment_item;
        }

        @Override
        public void onBindViews(View root) {
            mTextView = (TextView) root.findViewById(R.id.tv_title_name);
            my_image_view = (SimpleDraweeView) root.findViewById(R.id.my_image_view);
            ll_item = (LinearLayout) root.findViewById(R.id.ll_item);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(final WorkEntity.DataEntity.PrintListEntity model, int position) {
            Uri uri = Uri.parse(model.getList_pic());
            my_image_view.setImageURI(uri);
            mTextView.setText(model.getView_name());
            // The listener is replaced on every bind, so a click opens the model bound last; its
            // print_id goes to WorkDetails as "printid".
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),WorkDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("printid",model.getPrint_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    /**
     * Opens SearchActivity with issearchtype set to "workfragment"; the binder wires it to the
     * search button through a debounced listener.
     */
    @OnClick(R.id.ib_btnsearch)
    public void goSearch() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("issearchtype","workfragment");
        intent.putExtras(bundle);
        intent.setClass(getActivity(),SearchActivity.class);
        startActivity(intent);
    }
    /**
     * Created in the retry click, so it uses that thread's looper. It reloads only when msg.obj is
     * a MultiStateView.
     */
    private class ReLoadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView){
                newloadData();
            }
            super.handleMessage(msg);
        }
    }
}
