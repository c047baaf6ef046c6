/*
 * Shows one user's prints as a two-column grid, fetched page by page from the server with a GET
 * request. lazyLoad takes the user id from the host activity's intent and loads page 1, and each
 * load-more pull raises pn and fetches the next page until it passes pagecount. Every non-empty
 * response goes through myadapter, which replaces the adapter on page 1 and appends to the
 * existing CommonRcvAdapter on later pages. MultiStateView switches between loading, content,
 * empty and error, and tapping a cell opens WorkDetails for that print. onCreateView must run
 * before any response arrives, since the callbacks use multiStateView and topicListView.
 */
package com.example.bitcoiner.printchicken.ui.fragment.MyChildrn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.PersionWorkEntity;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.ui.activity.WorkDetails;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PersionWorkFragment extends BaseFragment  {
    private XRecyclerView topicListView;
    /**
     * The user whose prints this instance shows, set by its own lazyLoad and used by every later
     * request, including load-more pages.
     */
    public String useid;
    private MultiStateView multiStateView;
    private View view;
    private int timestopic = 0;
    private int refreshTimetopic = 0;
    private static int REQUEST_CODE = 1;
    /**
     * Page total from the last non-empty response, and 0 until one arrives. A load-more before any
     * data makes pn 2, and 2 <= 0 fails, so noMoreLoading runs.
     */
    private int pagecount;
    /**
     * Page to request next. Its value when a response arrives decides whether myadapter replaces
     * the list (1) or appends (any other page).
     */
    private int pn = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mymodel_one, null);
        initRecyclerView(view);
        return view;
    }

    public void  initRecyclerView(View view) {
        KLog.i("initwork");
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // The loading state stays until loaddata's callback sets content, empty or error.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                // Resetting to 1 makes myadapter build a new adapter, not add to the old list.
                pn = 1;
                loaddata(pn);
            }
        });
        topicListView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        final int spacingInPixels = 30;
        topicListView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        // Two columns per row, with 30 px gaps added by SpacesItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        topicListView.setPullRefreshEnabled(false);//取消下拉刷新
        //设置刷新和加载更多的监听事件
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pn = 1;
                // The Handler is created on the main thread inside the listener callback, so the
                // delayed run happens there. refreshComplete runs right after the request is sent,
                // not when the reply comes back.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loaddata(pn);
                        topicListView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pn is raised before the check and is not lowered once it passes pagecount. With
                // pagecount 3, repeated pulls leave pn at 4, 5 and so on until onRefresh, lazyLoad
                // or the error view's retry sets it back to 1.
                pn++;
                // With pagecount 3, the pull that makes pn 3 loads page 3, and the pull that makes
                // it 4 shows the no-more footer.
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loaddata(pn);
                            // previousTotal is reset and loadMoreComplete is called as soon as the
                            // request for page pn is sent, before its rows are added.
                            topicListView.previousTotal = 0;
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
     * Views are looked up once in onBindViews. The click listener set in onSetViews reads
     * mPrintListEntity, which onUpdateViews replaces on every bind, so a tap always opens the
     * print shown in that cell at the time.
     */
    class MyAdapter implements AdapterItem<PersionWorkEntity.DataEntity.PrintListEntity> {
        private SimpleDraweeView my_image_view;
        private LinearLayout ll_item;
        private TextView tv_textname;
        private String mOldImageUrl = "";
        private PersionWorkEntity.DataEntity.PrintListEntity mPrintListEntity;

         MyAdapter() {
        }

        @Override
        public int getLayoutResId() {
            return R.layout.itemmywork;
        }

        @Override
        public void onBindViews(View root) {
            my_image_view = (SimpleDraweeView) root.findViewById(R.id.my_image_view);
            ll_item = (LinearLayout) root.findViewById(R.id.ll_item);
            tv_textname = (TextView) root.findViewById(R.id.tv_title_name);
        }

        @Override
        public void onSetViews() {
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WorkDetails.class);
                    Bundle bundle = new Bundle();
                    // WorkDetails gets the print id under the key printid.
                    bundle.putString("printid", mPrintListEntity.getPrint_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onUpdateViews(PersionWorkEntity.DataEntity.PrintListEntity printListEntity, int position) {
            mPrintListEntity = printListEntity;
            // A null list_pic leaves the image view as it was.
            if (printListEntity.getList_pic() != null) {
                Uri uri = Uri.parse(printListEntity.getList_pic());
                my_image_view.setImageURI(uri);
            }
            // view_name is shown as the cell title.
            tv_textname.setText(printListEntity.getView_name());
        }
    }

    private void myadapter(List<PersionWorkEntity.DataEntity.PrintListEntity> data) {
        // Page 1, or no adapter yet, gives a fresh CommonRcvAdapter. On any later page the rows go
        // to the end of the current list. For example, with pn 2 and an adapter set, the 2nd
        // page's rows are appended.
        if (topicListView.getAdapter() != null && pn != 1) {
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                CommonRcvAdapter myAdapter = (CommonRcvAdapter) topicListView.getAdapter();
                myAdapter.addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }
        } else {
            addDataToRecyclerView(data);
        }
    }

    private void addDataToRecyclerView(List<PersionWorkEntity.DataEntity.PrintListEntity> data) {
        // onCreateItem ignores the type, so every row uses MyAdapter and the itemmywork layout.
        topicListView.setAdapter(new CommonRcvAdapter<PersionWorkEntity.DataEntity.PrintListEntity>(data) {
            @NonNull
            @Override
            public AdapterItem<PersionWorkEntity.DataEntity.PrintListEntity> onCreateItem(Object type) {
                return new MyAdapter();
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
    protected void lazyLoad() {
        // Drops any toast T still shows before a new load.
        T.cancelToast();
        // The null check covers a lazyLoad that runs before onCreateView has found the recycler
        // view. Clearing isnomore lets load-more run again after an earlier noMoreLoading.
        if (topicListView != null) {
            topicListView.isnomore = false;
        }
        Intent intent = getActivity().getIntent();
        // userid wins when both extras are present, and cid is used only without it. If neither is
        // present, useid keeps its previous value.
        if (intent != null && intent.getExtras().containsKey("userid")) {
            useid = intent.getExtras().getString("userid");
        } else if (intent != null && intent.getExtras().containsKey("cid")) {
            useid = intent.getExtras().getString("cid");
        }

        // Each lazyLoad restarts at page 1, so the list is rebuilt rather than extended.
        pn = 1;
        loaddata(pn);
    }

    private void loaddata(int pns) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.printapp.example/").
                append("app/interface/personview?").
                append("username=").append(useid).
                append("&show=").append("print");
        // The page sent is the pns argument. myadapter still reads the field pn when the reply
        // arrives.
        sb.append("&pn=").append(pns);
        OkHttpUtils.get()
                .url(sb.toString())
                .build()
                .execute(new Callback<PersionWorkEntity>() {
                    @Override
                    public PersionWorkEntity parseNetworkResponse(Response response) throws Exception {
                        // The body is read whole as a string, then Gson maps it onto
                        // PersionWorkEntity.
                        String json = response.body().string();
                        return new Gson().fromJson(json, PersionWorkEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The view's context stays valid after the fragment is detached. The
                        // error view's retry reloads page 1.
                        Toast.makeText(view.getContext(), "网络出错", Toast.LENGTH_SHORT).show();
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }

                    @Override
                    public void onResponse(PersionWorkEntity response) {
                        // A non-zero code or an empty list, on any page, swaps the whole view to
                        // the empty state with the no-work image and text. pagecount only changes on a
                        // non-empty result.
                        if (response.getStatus().getCode() == 0 && response.getData().getPrint_list().size() > 0) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            KLog.i(response.getData().getPrint_list().size());
                            myadapter(response.getData().getPrint_list());
                            // pagecount is set after the rows are added, so it is updated by each
                            // non-empty page.
                            pagecount = response.getData().getPage_count();
                        } else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.noworkshow);
                            TextView tv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                            tv.setText(R.string.nowork);
                        }
                    }
                });
    }

    @Override
    public View getScrollableView() {
        return topicListView;
    }
}
