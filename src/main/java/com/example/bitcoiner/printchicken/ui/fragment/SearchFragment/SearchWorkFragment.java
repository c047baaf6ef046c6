/*
 * Shows search results as a two-column grid of cards, fetched one page at a time from the search
 * endpoint. newloadData stores the words and type and requests page 1. Pull-to-refresh resets pn
 * to 1, and load-more raises pn while it stays within pagecount from the last good response. Each
 * response goes through myadapter, which builds a fresh adapter for page 1 and appends for later
 * pages, while multiStateView switches between loading, content, empty and error. Requests are
 * tagged with this fragment so onPause can cancel them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SearchWorkDetailsEntity;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.data.SearchWorkDetailsEntityCall;
import com.example.bitcoiner.printchicken.ui.activity.WorkDetails;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.BaseFragment;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

public class SearchWorkFragment extends BaseFragment {
    private MultiStateView multiStateView;
    private XRecyclerView topicListView;
    /**
     * Search words last given to newloadData; loadData URL-encodes them into the words query
     * parameter.
     */
    private String ettext;
    /**
     * Sent unchanged as the type query parameter.
     */
    private int searchtype;
    /**
     * Page count from the latest successful response. It stays 0 until one arrives, so an early
     * load-more ends in noMoreLoading.
     */
    private int pagecount;
    /**
     * Current page number, counted from 1. myadapter reads this field, not loadData's parameter,
     * to choose between replacing and appending.
     */
    private int pn;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_a, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicListView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // Starts loading, the same state the retry button sets before it reloads.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        // onError switches to the error view, so this retry button is reached after a failed request.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                // The reload fires 3000 ms later through a Handler created here on the UI thread;
                // ReLoadHandler then requests page 1.
                mHandler.sendMessageDelayed(msg, 3000);
            }
        });
        // Two items per row.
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
                // Going back to page 1 makes myadapter replace the adapter instead of appending to
                // it, and clearing isnomore lets load-more work again after the last page.
                pn = 1;
                topicListView.isnomore = false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadData(pn);
                        // loadData only queues the asynchronous request, so the refresh spinner
                        // closes before the response arrives.
                        topicListView.refreshComplete();
                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore() {

                // pn grows even when the page is refused. With pagecount 3 and pn 3, pn becomes 4,
                // 4 > 3, and the list shows no-more after 1 s; a later refresh puts pn back to 1.
                pn = pn + 1;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (topicListView != null) {
                                loadData(pn);
                                XRecyclerView.previousTotal = 0;
                                topicListView.loadMoreComplete();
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
    protected void lazyLoad() {

    }


    /**
     * The parameter shadows the pn field. Every caller passes the field's value, or 1 right after
     * setting the field to 1, so both agree.
     */
    private void loadData(int pn) {
        // Encode the search words so characters like & or = stay part of the value
        String words = ettext;
        // With null words the encoding is skipped and StringBuffer appends the text "null" to the
        // query.
        if (ettext != null) {
            try {
                words = URLEncoder.encode(ettext, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                words = ettext;
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.api-host.example/")
                .append("app/interface/search")
                .append("?words=").append(words)
                .append("&pn=").append(pn)
                .append("&type=").append(searchtype);
        // Asynchronous GET; SearchWorkDetailsEntityCall turns the body into the
        // SearchWorkDetailsEntity that onResponse receives.
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new SearchWorkDetailsEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                // A failure on any page replaces the whole list with the error view and its retry
                // button.
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onResponse(SearchWorkDetailsEntity searchEntity) {
                // newloadData may run before the view exists; nothing is shown then.
                if (multiStateView == null) {
                    return;
                }
                // Content needs both status code 0 and at least one result. An empty later page
                // also swaps the whole list for the empty view.
                if (searchEntity.getStatus().getCode() == 0 && searchEntity.getData().getSearch_list().size() > 0) {
                    myadapter(searchEntity.getData().getSearch_list());
                    // Updated on each good page, so onLoadMore compares against the count from the
                    // newest response.
                    pagecount = searchEntity.getData().getPage_count();
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.nosearchpage);
                    TextView tv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                    tv.setText(getString(R.string.nosearch));
                }

            }
        });
    }

    private void myadapter(List<SearchWorkDetailsEntity.DataEntity.SearchListEntity> data) {
        // Appends only when an adapter already exists and this is not page 1. For example, pn 2
        // adds its items after page 1's, while pn 1 always starts a new adapter. An adapter of any
        // other type is left unchanged.
        if (topicListView.getAdapter() != null && pn != 1) {
            KLog.i(topicListView.getAdapter());
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) topicListView.getAdapter()).addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }

        } else {
            addDataToRecyclerView(data);
        }
    }

    private void addDataToRecyclerView(List<SearchWorkDetailsEntity.DataEntity.SearchListEntity> data) {

        // Every item, whatever its type, is drawn with MyAdapter.
        topicListView.setAdapter(new CommonRcvAdapter<SearchWorkDetailsEntity.DataEntity.SearchListEntity>(
                data) {
            @Override
            @NonNull
            public AdapterItem<SearchWorkDetailsEntity.DataEntity.SearchListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });

    }


    @Override
    public void refreshComplete() {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the in-flight requests that loadData tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Starts a new search from page 1 and re-enables load-more. The null check covers a call made
     * before onViewCreated has set topicListView.
     */
    public void newloadData(String ettext, int searchtype) {
        this.ettext = ettext;
        this.searchtype = searchtype;
        pn = 1;
        loadData(pn);
        if (topicListView != null) {
            topicListView.isnomore = false;
        }
    }

    /**
     * Binds one grid cell. onBindViews looks up the title, image and clickable row, and
     * onUpdateViews fills them from one search entry. A click on the row opens WorkDetails with
     * the entry's cid under the key printid.
     */
    class MyAdapter implements AdapterItem<SearchWorkDetailsEntity.DataEntity.SearchListEntity> {

        public SimpleDraweeView my_image_view;
        public TextView mTextView;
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
        public void onUpdateViews(final SearchWorkDetailsEntity.DataEntity.SearchListEntity listentity, int position) {
            // The picture URL string is parsed as given and handed to Fresco's SimpleDraweeView to
            // load.
            Uri uri = Uri.parse(listentity.getList_pic());
            my_image_view.setImageURI(uri);
            mTextView.setText(listentity.getView_name());
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WorkDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("printid", listentity.getCid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }


    }


    /**
     * Receives the retry button's delayed message. The obj check accepts the MultiStateView that
     * onClick attached, then page 1 is loaded again, so myadapter builds a fresh adapter.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.obj instanceof MultiStateView) {
                pn = 1;
                loadData(1);
            }
            super.handleMessage(msg);
        }
    }


}
