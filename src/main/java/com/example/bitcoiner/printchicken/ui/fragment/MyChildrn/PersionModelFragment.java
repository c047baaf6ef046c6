/*
 * Shows one person's models in a two-column grid, fetched page by page from the personview
 * endpoint with show=model. lazyLoad reads the person id from the host activity's intent and
 * requests page 1. Each response either switches the MultiStateView to content and hands the list
 * to myadapter, or shows the empty image and message. myadapter rebuilds the adapter while pn is 1
 * and appends otherwise. onLoadMore raises pn up to pagecount, which comes from the last non-empty
 * response. The fields pn, pagecount and usid are shared by the loading listener, the request
 * callback and onActivityResult. Tapping a grid cell opens ModelDetails with that model's view id.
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

import com.example.bitcoiner.printchicken.PersionModelListEntity;
import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntityTwo;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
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

public class PersionModelFragment extends BaseFragment {

    private View view;
    /**
     * Page to request next, and the page myadapter checks when data arrives: 1 means replace the
     * grid, anything higher means append. loaddata() resets it to 1 and onLoadMore raises it by
     * one.
     */
    private int pn = 1;
    private int timestopic = 0;
    private int refreshTimetopic = 0;
    private XRecyclerView topicListView;
    /**
     * Request code that onActivityResult compares with; a Constant.LOGIN_SUCCESS result under it
     * reloads page 1.
     */
    private static int REQUEST_CODE = 1;
    private MultiStateView multiStateView;
    /**
     * Page count from the last non-empty response. It stays 0 until one arrives, so an early
     * onLoadMore finds pn 2 above 0 and only shows the end-of-list footer.
     */
    private int pagecount;
    private static boolean isuser;
    /**
     * The id this instance last read in lazyLoad.
     */
    private String usid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.i("oncreate");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied.
        view = inflater.inflate(R.layout.mymodel_one, null);
        initRecyclerView(view);
        return view;
    }


    public void initRecyclerView(View view) {
        KLog.i("initmodel");
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // Loading stays until the first response switches to content or the empty message, or a
        // failed request to the error view with its retry.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                loaddata();
            }
        });
        topicListView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        // Passed to SpacesItemDecoration as is, with no density conversion.
        int spacingInPixels = 30;
        topicListView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        // With pull refresh off, pages after the first come only from onLoadMore, while lazyLoad,
        // the error view's retry and onActivityResult restart at page 1.
        topicListView.setPullRefreshEnabled(false);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pn = 1;
                // The request starts one second later, and refreshComplete runs right after it is
                // queued rather than when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loaddata(pn);
                        topicListView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pn rises before the check. With pagecount 3 and pn at 3, the next call makes pn
                // 4, skips loading and shows the no-more footer after one second; pn is not
                // lowered back until a reload resets it.
                pn++;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loaddata(pn);
                            // Both calls run right after loaddata(pn) queues its request, before
                            // that page's items reach the adapter.
                            topicListView.previousTotal = 0;
                            topicListView.loadMoreComplete();

                        }
                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topicListView.noMoreLoading();
                        }
                    }, 1000);

                }
            }
        });
    }

    private void myadapter(List<ModelListEntityTwo> data) {
        //先判断adapter是否已经被绑定,没有绑定则添加数据;
        if (topicListView.getAdapter() == null || pn == 1) {
            addDataToRecyclerView(data);
        } else
            //已绑定的adapter继承了CommonRcvAdapter,强转后追加数据
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) topicListView.getAdapter()).addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }

    }

    /**
     * One instance per grid cell: onBindViews and onSetViews set up the cell once, and
     * onUpdateViews rebinds it to each model it shows.
     */
    class MyAdapter implements AdapterItem<ModelListEntityTwo> {
        private ModelListEntityTwo modelListEntity;
        public TextView tv_modelname;
        public TextView tv_count_look;
        public TextView tv_hearth_count;
        public SimpleDraweeView my_image_view;
        public LinearLayout ll_item;
        boolean istoast = false;

        @Override
        public int getLayoutResId() {
            return R.layout.itemtwo_mymodel_activity;
        }

        @Override
        public void onBindViews(View root) {
            tv_modelname = (TextView) root.findViewById(R.id.tv_title_name);
            tv_count_look = (TextView) root.findViewById(R.id.tv_count_look);
            tv_hearth_count = (TextView) root.findViewById(R.id.tv_hearth_count);
            my_image_view = (SimpleDraweeView) root.findViewById(R.id.my_image_view);
            ll_item = (LinearLayout) root.findViewById(R.id.ll_item);
        }

        @Override
        public void onSetViews() {
            // The listener is attached once but reads modelListEntity at click time. onUpdateViews
            // replaces that field on every bind, so the click opens the model currently shown in
            // the cell.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ModelDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("modelid", modelListEntity.getView_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onUpdateViews(ModelListEntityTwo model, int position) {
            modelListEntity = model;
            my_image_view.setImageURI(Uri.parse(model.getList_pic()));
            tv_modelname.setText(model.getName());
            tv_count_look.setText(model.getView_count());
            tv_hearth_count.setText(model.getLike_count());
        }
    }


    /**
     * 绑定适配器
     */
    private void addDataToRecyclerView(List<ModelListEntityTwo> data) {

        // Each call builds a fresh adapter over the given list and creates one MyAdapter per cell.
        topicListView.setAdapter(new CommonRcvAdapter<ModelListEntityTwo>(data) {
            @NonNull
            @Override
            public AdapterItem<ModelListEntityTwo> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        T.cancelToast();
        // topicListView stays null until onCreateView has run initRecyclerView, so the flag is
        // only reset once the view exists.
        if (topicListView != null) {
            topicListView.isnomore = false;
        }
        Intent intent = getActivity().getIntent();
        // "userid" wins when both extras are present; when neither is, usid keeps whatever it held
        // before.
        if (intent != null && intent.getExtras().containsKey("userid")) {
            usid = intent.getExtras().getString("userid");

        } else if (intent != null && intent.getExtras().containsKey("cid")) {
            usid = intent.getExtras().getString("cid");

        }

        loaddata();
    }

    private void loaddata() {
        pn = 1;
        loaddata(pn);
    }

    private void loaddata(int pns) {
        StringBuffer sb = new StringBuffer();
        // For page 2 this gives .../app/interface/personview?username=<usid>&show=model&pn=2.
        sb.append("http://www.api-host.example/").append("app/interface/personview?").append("username=").append(usid).append("&show=").append("model").append("&pn=").append(pns);
        // Tagging the request with this fragment lets OkHttpUtils cancel it by tag.
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new Callback<PersionModelListEntity>() {
            // Parsing runs on OkHttp's worker thread; OkHttpUtils then delivers the result to
            // onResponse on the main thread.
            @Override
            public PersionModelListEntity parseNetworkResponse(Response response) throws Exception {
                String json = response.body().string();
                return new Gson().fromJson(json, PersionModelListEntity.class);
            }

            @Override
            public void onError(Call call, Exception e) {
                // The error view's retry reloads page 1.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onResponse(PersionModelListEntity response) {
                // A non-zero status code or an empty list, on any page, replaces the grid with the
                // empty view showing the no-model message.
                if (response.getStatus().getCode() == 0 && response.getData().getModel_list().size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    myadapter(response.getData().getModel_list());
                    // pagecount changes only on non-empty responses, so onLoadMore keeps the last
                    // known value.
                    pagecount = response.getData().getPage_count();


                } else {

                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.noworkshow);
                    TextView tv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                    tv.setText(R.string.nomodel);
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
    public View getScrollableView() {
        return topicListView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1 is handled, and the inner check repeats it because REQUEST_CODE is 1. On
        // LOGIN_SUCCESS page 1 reloads and the login flag is set.
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                    loaddata();
                    Constant.islogin = true;
                }
                break;

            default:
                break;
        }
    }

}
