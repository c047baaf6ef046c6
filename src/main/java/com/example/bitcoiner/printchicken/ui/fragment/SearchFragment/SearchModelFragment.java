/*
 * Shows search results as a two-column grid filled by paged HTTP GET requests. newloadData stores
 * the query words and type and fetches page 1, and loadData builds the request URL. Its callback
 * either passes the rows to myadapter or switches the MultiStateView to its empty or error state.
 * The field pn is shared by pull-to-refresh, load-more, the retry handler and myadapter: on page 1
 * the adapter is replaced, and on higher pages rows are appended. Load-more is limited by
 * pagecount from the last non-empty response, and onPause cancels the requests tagged with this
 * fragment.
 */
package com.example.bitcoiner.printchicken.ui.fragment.SearchFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.example.bitcoiner.printchicken.api.entity.SearchModelDetailsEntity;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.data.SearchDetailsModelEntityCall;
import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.BaseFragment;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class SearchModelFragment extends BaseFragment {
    private XRecyclerView topicListView;
    private MultiStateView multiStateView;
    /**
     * Current 1-based page. Refresh, a new search and retry set it to 1, and load-more increments
     * it. myadapter reads this field, not loadData's parameter.
     */
    private int pn ;
    private String ettext;
    private int searchtype;
    /**
     * Stays zero until a non-empty response arrives. So a load-more before that turns pn from 0 to
     * 1, fails 1 <= 0 and shows noMoreLoading.
     */
    private  int pagecount;
    /**
     * Request code passed when opening the model details screen from a row.
     */
    private static int REQUEST_CODETwo=2;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_model, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicListView= (XRecyclerView) view.findViewById(R.id.recycler_view);
        multiStateView = (MultiStateView)view.findViewById(R.id.multiStateView);
        // Loading is shown until the first response sets content, empty or error.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        // The retry button lives in the error view, the state onError sets.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                // The reload is deferred 3000 ms through the handler, and the loading view stays
                // visible meanwhile.
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        });
        // Two columns, with 30 px passed to SpacesItemDecoration for the gaps between items.
        int spanCount = 2;
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), spanCount);
        topicListView.setLayoutManager(mLayoutManager);
        int spacingInPixels = 30;
        topicListView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes myadapter build a new adapter, so the refreshed rows
                // replace the old ones instead of being appended.
                pn = 1;
                // Load-more works again after the last page was reached.
                topicListView.isnomore = false;
                new Handler().postDelayed(new Runnable() {
                    public void run () {
                        // loadData only starts the asynchronous request, so the refresh indicator
                        // is dismissed before the response arrives.
                        loadData(pn);
                        topicListView.refreshComplete();
                    }
                }, 1000 );
            }

            @Override
            public void onLoadMore() {
                // pn is incremented before the check. For example, with pagecount 3, the load-more
                // after page 3 makes pn 4 > 3 and shows noMoreLoading. Only refresh, retry or a
                // new search brings pn back to 1.
                pn++;
                if (pn <=pagecount){
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if(topicListView!=null){
                                loadData(pn);
                                XRecyclerView.previousTotal=0;
                                topicListView.loadMoreComplete();
                            }
                        }
                    }, 1000 );
                }else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            topicListView.noMoreLoading();
                        }
                    }, 1000 );
                }
            }
        });
    }

    /**
     * The handler acts only on messages carrying a MultiStateView, which is what the retry button
     * posts. It reloads page 1 and resets the field pn, so the rows are replaced.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                pn = 1;
                loadData(1);
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }
    /**
     * Called with a new query, possibly before onViewCreated has run. That is why topicListView is
     * null-checked here and multiStateView in onResponse. Setting isnomore to false lets load-more
     * work again for the new query.
     */
    public void newloadData(String ettext,int searchtype){
          this.ettext=ettext;
          this.searchtype=searchtype;
          pn =1;
          loadData(pn);
          if (topicListView!=null){
              topicListView.isnomore=false;
          }
        }
    @Override
    protected void lazyLoad() {

    }
    /**
     * The parameter pn shadows the field. The URL uses the parameter, while myadapter decides
     * between replacing and appending by the field.
     */
    private void loadData(int pn) {


        // For example, words "a b", pn 2 and type 1 give a URL ending in ?words=a%20b&pn=2&type=1.
        StringBuffer sb = new StringBuffer();
        // the search words are encoded so characters like '&' or '#' stay inside the parameter
        sb.append("http://www.app-host.example/").append("app/interface/search").append("?words=").append(Uri.encode(ettext)).append("&pn=").append(pn).append("&type=").append(searchtype);

        // Tagging with the fragment lets onPause cancel this request via cancelTag.
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new SearchDetailsModelEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                // The view may not exist yet when newloadData triggered the load.
                if (multiStateView!=null){
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }
            @Override
            public void onResponse(SearchModelDetailsEntity modelhome) {
                // newloadData may run before the view exists; nothing is shown then.
                if (multiStateView == null) {
                    return;
                }


                // Content is shown only when the status code is 0 and the list is non-empty. An
                // empty later page also switches the whole view to the empty state. pagecount is
                // updated only on this branch.
                if(modelhome.getStatus().getCode()==0 && modelhome.getData().getSearch_list().size()>0){
                    myadapter(modelhome.getData().getSearch_list());
                    pagecount=modelhome.getData().getPage_count();
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                }else {
                    // The empty state is filled with the no-results image and text each time it is
                    // shown.
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.nosearchpage);
                    TextView tv=(TextView)multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                    tv.setText(getString(R.string.nosearch));
                }
            }
        });
    }


    private void myadapter(List<SearchModelDetailsEntity.DataEntity.SearchListEntity> searchLists) {

        // No adapter yet, or page 1: a new adapter is built, discarding rows from earlier pages or
        // queries.
        if (topicListView.getAdapter() == null || pn == 1) {
            addDataToRecyclerView(searchLists);
        } else {
            KLog.i(topicListView.getAdapter());
            // Later pages are added to the existing CommonRcvAdapter's data, and then the whole
            // list is redrawn.
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) topicListView.getAdapter()).addData(searchLists);
                topicListView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void addDataToRecyclerView(  List<SearchModelDetailsEntity.DataEntity.SearchListEntity> searchLists) {

        // onCreateItem ignores the view type, so every row is rendered by MyAdapter.
        topicListView.setAdapter(new CommonRcvAdapter<SearchModelDetailsEntity.DataEntity.SearchListEntity>(searchLists) {
            @NonNull
            @Override
            public AdapterItem<SearchModelDetailsEntity.DataEntity.SearchListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });

    }
    /**
     * One instance holds one row's views. onBindViews looks up the views, onSetViews attaches the
     * click listeners and onUpdateViews binds an entity. The listeners read modellist when
     * clicked, so they act on whichever entity was bound last.
     */
    class MyAdapter implements AdapterItem<SearchModelDetailsEntity.DataEntity.SearchListEntity> {
        public  ImageView  ib_like;
        private RelativeLayout rl_add;
        public  TextView mTextView;
        public  TextView text;

        public  LinearLayout ll_item;

        private int mPosition;

        public TextView tv_count;
        private SearchModelDetailsEntity.DataEntity.SearchListEntity modellist;
        public SimpleDraweeView my_image_view;
        public SimpleDraweeView topicContentView;

        @Override
        public int getLayoutResId() {
            return R.layout.item;
        }

        @Override
        public void onBindViews(View root) {
            ib_like = (ImageView)root.findViewById(R.id.ib_like);
            mTextView = (TextView) root.findViewById(R.id.tv_title_name);
            text = (TextView) root.findViewById(R.id.text);
            my_image_view = (SimpleDraweeView) root.findViewById(R.id.my_image_view);
            topicContentView = (SimpleDraweeView) root.findViewById(R.id.my_image_view_two);
            ll_item = (LinearLayout) root.findViewById(R.id.ll_item);
            tv_count = (TextView) root.findViewById(R.id.tv_count);
            rl_add=(RelativeLayout)root.findViewById(R.id.rl_add);

        }

        @Override
        public void onSetViews() {
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen gets the entity's cid under the key "modelid" and is
                    // started for a result with REQUEST_CODETwo.
                    Intent intent = new Intent(getActivity(), ModelDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("modelid", modellist.getCid());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODETwo);
                }
            });
            rl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user screen gets the entity's username under the key "cid".
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserActivity.class);
                    Bundle bundelthree = new Bundle();
                    bundelthree.putString("cid", modellist.getUsername());
                    intent.putExtras(bundelthree);
                    startActivity(intent);
                }
            });
        }



        @Override
        public void onUpdateViews(SearchModelDetailsEntity.DataEntity.SearchListEntity model, int position) {
            // Stored so the click listeners set in onSetViews act on the currently bound entity.
            this.modellist = model;
            this.mPosition = position;
            // The list picture and the user header are both loaded into SimpleDraweeViews from
            // URIs parsed from the entity's strings.
            Uri uri = Uri.parse(model.getList_pic());
            my_image_view.setImageURI(uri);
            Uri uritwo = Uri.parse(model.getUser_header());
            topicContentView.setImageURI(uritwo);
            mTextView.setText(model.getName());
            text.setText(model.getNickname());
            tv_count.setText(model.getLike_count());

        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Cancels every pending request tagged with this fragment, so no callback updates the
        // views after the pause.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
