/*
 * Shows a two-column grid of the models a user has liked, fetched page by page from the personview
 * endpoint. lazyLoad takes the user id from the host activity's intent and loads page 1. Scrolling
 * to the end loads the next page until pagecount is reached. Each response either replaces the
 * adapter or appends to it, depending on the shared pn field, and switches multiStateView between
 * loading, content, empty and error. Tapping a cell opens that model's details or its author's
 * user page.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.PersionLikeModelEntity;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntityTwo;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PersionLikeFragment extends BaseFragment {

    private View view;
    private XRecyclerView topicListView;
    private int timestopic = 0;
    private int refreshTimetopic = 0;
    /**
     * Current page, 1-based. It is shared by the load-more listener, loaddata() and myadapter().
     * myadapter decides between append and replace from this field when the response arrives, not
     * from the page that was requested.
     */
    private int pn = 1;
    /**
     * Total pages from the last successful non-empty response. It stays 0 until then, so load-more
     * reports no more before any page has arrived.
     */
    private int pagecount;
    /**
     * The id this instance last read in lazyLoad. If the intent has neither "userid" nor "cid",
     * its previous value is used.
     */
    private String usid;
    private List<ModelListEntityTwo> likelist;
    /**
     * Request code checked in onActivityResult; its value 1 is also the switch case used there.
     */
    static private int REQUEST_CODE = 1;
    private MultiStateView multiStateView;
    private MyAdapter myadapterlist;
    public PersionLikeFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params of the layout's root view are not
        // applied against a container.
        view = inflater.inflate(R.layout.mymodel_one, null);
        likelist = new ArrayList<ModelListEntityTwo>();
        initRecyclerView(view);
        return view;
    }

    /**
     * Sets up the state view and the grid list only; fetching is left to lazyLoad.
     */
    public void initRecyclerView(View view) {
        KLog.i("initlike");
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        //显示加载
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        //设置gif显示背景
        ShowGifUtils.setControllerDraw(multiStateView);
        // Retry from the error view resets to loading with the gif background and refetches page 1
        // for the current usid.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                loaddata();
            }
        });
        topicListView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        int spacingInPixels = 30;
        topicListView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        // Two-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pulling down does not reload. Page 1 is fetched again only through lazyLoad, the error
        // view's retry and onActivityResult.
        topicListView.setPullRefreshEnabled(false);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 so that myadapter swaps in a new adapter instead of appending.
                pn = 1;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loaddata(pn);
                        topicListView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pn is incremented even past the last page. With pagecount 3, successive calls
                // fetch pages 2 and 3; every later call only shows no more while pn keeps growing
                // to 4, 5 and so on.
                pn++;
                if (pn <= pagecount) {
                    // The one-second delay is posted on a Handler bound to the calling thread's
                    // looper.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loaddata(pn);
                            topicListView.previousTotal = 0;
                            // loadMoreComplete runs right after the request is sent, not when its
                            // response arrives; the new rows appear later through myadapter.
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
     * Appends to the existing CommonRcvAdapter when one is set and pn is past 1; otherwise it
     * installs a new adapter holding only this page. Example: page 1 installs the adapter, and a
     * page 2 response with pn at 2 adds its rows. A later reload sets pn back to 1, so the next
     * response replaces everything.
     */
    private void myadapter(List<PersionLikeModelEntity.DataEntity.LikeModelListEntity> data) {
        if (topicListView.getAdapter() != null && pn != 1) {
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) topicListView.getAdapter()).addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }
        } else {
            addDataToRecyclerView(data);
        }
    }

    /**
     * Each cell gets a fresh MyAdapter for its view logic; getItemType only defers to the base
     * implementation.
     */
    private void addDataToRecyclerView(List<PersionLikeModelEntity.DataEntity.LikeModelListEntity> data) {
        topicListView.setAdapter(new CommonRcvAdapter<PersionLikeModelEntity.DataEntity.LikeModelListEntity>(data) {

            @Override
            public Object getItemType(PersionLikeModelEntity.DataEntity.LikeModelListEntity likeModelListEntity) {
                return super.getItemType(likeModelListEntity);
            }

            @NonNull
            @Override
            public AdapterItem<PersionLikeModelEntity.DataEntity.LikeModelListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Clears load-more's no-more flag so that paging works again after a reload. It then reads
        // the user id from "userid", falling back to "cid", and fetches page 1.
        T.cancelToast();
        if (topicListView != null) {
            topicListView.isnomore = false;
        }
        // getActivity() is dereferenced without a check, so this must only run while the fragment
        // is attached.
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("userid")) {
            usid = intent.getExtras().getString("userid");
        } else if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("cid")) {
            usid = intent.getExtras().getString("cid");
        }
        loaddata();
    }

    /**
     * Always restarts at page 1, so the response replaces the adapter.
     */
    private void loaddata() {
        pn = 1;
        loaddata(pn);
    }

    /**
     * Builds the GET query from usid, the fixed show=like_model and page pns; usid is appended as
     * is, without URL encoding.
     */
    private void loaddata(int pns) {
        final StringBuffer sb = new StringBuffer();
        sb.append("http://www.api-host.example/").append("app/interface/personview?")
                .append("username=").append(usid)
                .append("&show=").append("like_model")
                .append("&pn=").append(pns);
        OkHttpUtils.get().url(sb.toString())
                .build()
                .execute(new Callback<PersionLikeModelEntity>() {
                    @Override
                    public PersionLikeModelEntity parseNetworkResponse(Response response) throws Exception {
                        // Reads the whole body as a string and maps it with Gson.
                        String json = response.body().string();
                        return new Gson().fromJson(json, PersionLikeModelEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The error view's retry reloads page 1.
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }

                    @Override
                    public void onResponse(PersionLikeModelEntity response) {
                        // Content is shown only when the status code is 0 and the list is
                        // non-empty. Any other code, or an empty list (including an empty later
                        // page), switches the whole view to the empty state.
                        if (response.getStatus().getCode() == 0 && response.getData().getLike_model_list().size() > 0) {
                            //显示内容
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            myadapter(response.getData().getLike_model_list());
                            // pagecount is refreshed from every successful non-empty page, after
                            // its rows are handed to myadapter.
                            pagecount = response.getData().getPage_count();
                        } else {
                            //显示空白页面
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            // The empty view's image and text are set again on each empty
                            // response.
                            View view = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY);
                            view.findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.noworkshow);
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
        // Given to ScrollableHelper as this container's scrollable view.
        return topicListView;
    }

    /**
     * Cell holder for the adapter: onBindViews finds views, onSetViews attaches click listeners,
     * and onUpdateViews stores the current model on every bind. The listeners read modellist at
     * click time, so they act on the model last bound to that cell.
     */
    class MyAdapter implements AdapterItem<PersionLikeModelEntity.DataEntity.LikeModelListEntity> {
        public TextView text;
        public SimpleDraweeView my_image_view;
        public SimpleDraweeView topicContentView; //头像
        public LinearLayout ll_item;
        public ImageView ib_like;
        public TextView mTextView;
        public TextView tv_count;
        private String mOldImageUrl = "";
        private RelativeLayout rl_click;
        private RelativeLayout rl_add;
        private PersionLikeModelEntity.DataEntity.LikeModelListEntity modellist;
        @Override
        public int getLayoutResId() {
            return R.layout.item;
        }

        @Override
        public void onBindViews(View root) {
            ib_like = (ImageView) root.findViewById(R.id.ib_like);
            mTextView = (TextView) root.findViewById(R.id.tv_title_name);
            text = (TextView) root.findViewById(R.id.text);
            my_image_view = (SimpleDraweeView) root.findViewById(R.id.my_image_view);
            topicContentView = (SimpleDraweeView) root.findViewById(R.id.my_image_view_two);
            ll_item = (LinearLayout) root.findViewById(R.id.ll_item);
            tv_count = (TextView) root.findViewById(R.id.tv_count);
            rl_add = (RelativeLayout) root.findViewById(R.id.rl_add);
        }

        @Override
        public void onSetViews() {
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens model details, passing the model's view_id as "modelid".
                    Intent intent = new Intent(getActivity(),ModelDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("modelid",modellist.getView_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            rl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens UserActivity, passing the username under "cid", the same key lazyLoad
                    // falls back to.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),UserActivity.class);
                    Bundle bundelthree = new Bundle();
                    bundelthree.putString("cid",modellist.getUsername());
                    intent.putExtras(bundelthree);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onUpdateViews(final PersionLikeModelEntity.DataEntity.LikeModelListEntity model, int position) {
            // Stores the model for the click listeners attached in onSetViews.
            modellist = model;
            mPosition = position;
            Uri uri = Uri.parse(model.getList_pic());
            my_image_view.setImageURI(uri);
            Uri uritwo = Uri.parse(model.getUser_header());
            topicContentView.setImageURI(uritwo);
            mTextView.setText(model.getName());
            text.setText(model.getName());
            tv_count.setText(model.getLike_count());
        }

        private int mPosition;
    }

    /**
     * Reloads page 1 and sets Constant.islogin when request code 1 comes back with LOGIN_SUCCESS;
     * any other code or result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE) {
                    if (resultCode == Constant.LOGIN_SUCCESS) {
                        loaddata();
                        Constant.islogin = true;
                    }
                }
                break;
        }
    }
}
