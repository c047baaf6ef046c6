/*
 * Shows the user's liked models as a paged two-column grid, fetched from a web endpoint and
 * switched between loading, content, empty and error states by a MultiStateView. lazyLoad starts
 * the first fetch of page 1, and pull-to-refresh, load-more, the error view's retry button and a
 * successful login all lead back to loaddata. The shared fields pn, pagecount, isLoadNewData and
 * isLoadmoreData decide which page is requested and whether the response replaces or extends the
 * adapter's list. Tapping an item's like button asks for confirmation, sends a removal request and
 * reloads page 1 on success.
 */
package com.example.bitcoiner.printchicken.ui.fragment.MyFollow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.MylikemodelEntity;
import com.example.bitcoiner.printchicken.api.entity.StatusEntityMsg;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.data.MylikemodelEntityCall;
import com.example.bitcoiner.printchicken.data.StatusEntityCall;
import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
import com.example.bitcoiner.printchicken.ui.adapter.MyLikeModelRecyclerViewAdapter;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.BaseFragment;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecoration;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MyFollowLikeModelFragment extends BaseFragment implements BGAOnRVItemClickListener, BGAOnItemChildClickListener  {

    /**
     * Page number of the next or last request, starting at 1; every reload path resets it to 1.
     */
    int pn=1;
    private ListView mListView;
    /**
     * Read only in loaddata's response callback: the first flag makes the response replace the
     * list, the second makes it append. With neither set, the list is also replaced.
     */
    private boolean isLoadNewData;
    private boolean isLoadmoreData;
    /**
     * Total pages reported by the last successful response. It is 0 until then, so a load-more
     * before the first reply goes straight to noMoreLoading.
     */
    private int pagecount;
    private XRecyclerView topicListView;
    private MyLikeModelRecyclerViewAdapter mAdapter;
    private String ettext;
    private MultiStateView multiStateView;
    /**
     * Matched against the request code in onActivityResult.
     */
    private static int REQUEST_CODE = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_a, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicListView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // Starts in the loading state; loaddata's callbacks later move the view to content, empty
        // or error.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                // The reload is posted 3000 ms later, and ReLoadHandler only acts on messages
                // whose obj is a MultiStateView.
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg, 3000);

            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        int spacingInPixels = 30;
        topicListView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter is built with the recycler view and then attached to it. Its click callbacks
        // come back to onRVItemClick and onItemChildClick.
        mAdapter = new MyLikeModelRecyclerViewAdapter(topicListView);
        topicListView.setAdapter(mAdapter);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pn = 1;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loaddata(pn);
                        topicListView.refreshComplete();
                        // Set after loaddata is called, but the request completes through an
                        // asynchronous callback, so the response still sees it and replaces the
                        // list with page 1.
                        isLoadNewData = true;
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pn is increased before the check and is not rolled back. For example, with
                // pagecount 3 and pn 3 it becomes 4, the check fails and the list shows no-more.
                // Only a refresh, retry or like removal sets it back to 1.
                pn++;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (topicListView != null) {
                                loaddata(pn);
                                XRecyclerView.previousTotal = 0;
                                topicListView.loadMoreComplete();
                                isLoadmoreData = true;
                            }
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

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
        // Subtracts one because the XRecyclerView's refresh header holds position 0, so adapter
        // index 0 is list position 1.
        MylikemodelEntity.DataEntity.ModelListEntity model = mAdapter.getItem(position-1);
        Intent intent = new Intent(getContext(), ModelDetails.class);
        Bundle bundle = new Bundle();
        // The model's view id is passed to ModelDetails under the key "modelid".
        bundle.putString("modelid", model.getView_id());
        startActivity(intent.putExtras(bundle));
    }

    @Override
    public View getScrollableView() {
        // Returns null, so no scrollable view is exposed to BaseFragment.
        return null;
    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
        MylikemodelEntity.DataEntity.ModelListEntity model = mAdapter.getItem(position-1);
        // Only the like button is handled; clicks on other child views are ignored.
        if(view.getId()==R.id.ib_like) {
            showtoast(position, model);
        }
    }

    @Override
    protected void lazyLoad() {
        // The "ettext" extra from the host activity's intent is stored, but loaddata does not use
        // it.
        if (getActivity().getIntent() != null) {
            ettext = getActivity().getIntent().getStringExtra("ettext");
        }
        pn=1;
        loaddata(pn);
        if(topicListView!=null){
            // Clears the no-more flag so load-more works again after an earlier noMoreLoading.
            topicListView.isnomore=false;
        }
    }
    private void loaddata(int pns) {
        StringBuffer sb = new StringBuffer();
        // The page number is the only query parameter.
        sb.append("http://www.modelhub.example/").append("app/interface/mylikemodel?").append("pn=" + pns);
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new MylikemodelEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                KLog.i(e);
                // Clearing the flag keeps a later retry or refresh response from being appended to
                // the old list.
                isLoadmoreData = false;
                if(multiStateView!=null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }
            @Override
            public void onResponse(MylikemodelEntity modelListEntity) {
                KLog.i(modelListEntity);
                // Status code 0 means success; any other code shows the empty state instead of an
                // error.
                if (modelListEntity.getStatus().getCode() == 0) {//获取成功
                    if (isLoadNewData) {
                        mAdapter.setDatas(modelListEntity.getData().getModel_list());
                        isLoadNewData = false;
                    } else if (isLoadmoreData) {
                        KLog.i("isloadmoredata"+modelListEntity.getData().getModel_list().size());
                        mAdapter.addMoreDatas(modelListEntity.getData().getModel_list());
                        mAdapter.notifyDataSetChanged();
                        isLoadmoreData = false;
                    }else {
                        mAdapter.setDatas(modelListEntity.getData().getModel_list());
                    }
                    // Updated on every successful page, so onLoadMore always compares pn with the
                    // latest total.
                    pagecount = modelListEntity.getData().getPage_count();
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    KLog.i(pagecount);
                } else {
                    // A non-zero status also ends any pending append, so the next successful
                    // response replaces the list.
                    isLoadmoreData = false;
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.noworkshow);
                    TextView tv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                    tv.setText(R.string.nomodel);
                }
            }
        });
    }
    /**
     * Opens a warning dialog; the removal request is sent only when the user confirms, and
     * cancelling just closes the dialog.
     */
    private void showtoast(final int position,final  MylikemodelEntity.DataEntity.ModelListEntity model) {

        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确认取消喜欢吗?")
                .setContentText("该模型将从您的喜欢中移出哦…")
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
                        cancellike(model.getView_id());
                        sDialog.dismiss();
                    }
                })
                .show();
    }
    public void cancellike(String viewid) {
        StringBuffer sb = new StringBuffer();
        // The model id is sent as the mid query parameter.
        sb.append("http://www.modelhub.example/").append("app/submit/removelike?").append("mid=" + viewid);
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new StatusEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                KLog.i(e);
            }

            @Override
            public void onResponse(StatusEntityMsg modelEntity) {
                KLog.i(modelEntity.getCode());
                // On success the list is reloaded from page 1 with the no-more flag cleared, so
                // the removed model disappears. Both load flags are unchanged, so the reply
                // normally replaces the list.
                if (modelEntity.getCode() == 0) {
                    topicListView.isnomore = false;
                    loaddata(pn = 1);
                    KLog.i("取消成功");
                } else if (modelEntity.getCode() == Constant.NOT_LOGIN) {
                    // -21 is ignored without logging
                } else {
                    // These codes are only logged; the list is not changed.
                    if (modelEntity.getCode() == -32) {
                        KLog.i("取消失败");
                    } else if (modelEntity.getCode()== -33) {
                        KLog.i("已添加喜欢");
                    } else if (modelEntity.getCode() == -34) {
                        KLog.i("模型不存在");
                    } else if (modelEntity.getCode()== -51) {
                        KLog.i("不能喜欢自己的模型");
                    }
                }
            }
        });
    }
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                // Clears the append flag so the page 1 response replaces the list rather than
                // extending it.
                isLoadmoreData = false;
                loaddata(pn = 1);
            }
            super.handleMessage(msg);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Checks requestCode 1 against REQUEST_CODE. On Constant.LOGIN_SUCCESS it reloads
                // page 1 and sets the shared Constant.islogin flag; other results do nothing.
                if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                    loaddata(1);
                    Constant.islogin=true;
                }
                break;
        }
    }

}
