/*
 * Shows search results for designers in a paged list and lets the user follow or unfollow each
 * one. A caller starts a search with newloadData; loadData requests page pn and, on a response,
 * either replaces the list adapter or appends to it, then stores the page count that limits
 * load-more. Pull-to-refresh and the error view's retry reload page 1, and load-more moves pn
 * forward. Each row is bound by MyAdapter, which sends follow or unfollow requests and opens login
 * when needed; a successful login reruns the search. Requests are tagged with the fragment so
 * onPause can cancel them.
 */
package com.example.bitcoiner.printchicken.ui.fragment.SearchFragment;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SearchDesignDetailsEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.data.SearchDesignDetailsEntityCall;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.BaseFragment;
import com.example.bitcoiner.printchicken.ui.presenter.CancelOrFollow;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class SearchDesignFragment extends BaseFragment {

    /**
     * The result list; its adapter is replaced for page 1 and appended to for later pages.
     */
    private XRecyclerView topicListView;
    private MultiStateView multiStateView;
    private Context context;
    /**
     * Current page, starting at 1. newloadData, refresh and retry set it to 1, and load-more
     * increments it. myadapter reads this field, not loadData's parameter, to choose between
     * replacing and appending.
     */
    private int pn;
    /**
     * Page count from the last successful response; load-more sends a request only while pn is at
     * most this value. It is 0 until a response with results arrives.
     */
    private int pagecount;
    /**
     * Search words and type, kept so that refresh, retry and the reload after login repeat the
     * same search.
     */
    private String ettext;
    private int searchtype;
    /**
     * Request code for the login screen; onActivityResult matches it through case 1.
     */
    private static int REQUEST_CODE = 1;
    private boolean islogin;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_a, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for the confirmation dialog that rows open.
        context = getContext();
        topicListView=(XRecyclerView)view.findViewById(R.id.recycler_view);
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // The loading state stays until the first response switches to content, empty or error.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        // The error view holds the retry button. Retry switches back to the loading state
        // and reloads page 1 after 3000 ms through ReLoadHandler.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        });
        // A span count of 1 lays the results out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 so that myadapter replaces the adapter instead of appending,
                // and clears isnomore so load-more works again after the last page was reached.
                pn=1;
                topicListView.isnomore=false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadData(pn);
                        topicListView.refreshComplete();
                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                // pn is advanced before the check. With pagecount 3 and pn 3, pn becomes 4, which
                // is past 3, so noMoreLoading runs instead of a request.
                pn++;
                if(pn<=pagecount)
                {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The runnable fires 1000 ms later, so it checks that the list still
                            // exists before loading.
                            if (topicListView != null) {
                                loadData(pn);
                                topicListView.previousTotal=0;
                                topicListView.loadMoreComplete();
                            }
                        }
                    }, 1000);
                    //load more data here
                }
                else
                {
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

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    /**
     * Entry point for a new search. It stores the words and type and resets pn to 1, so the
     * response replaces the adapter. It can run before the view exists, which is why the list is
     * checked for null before isnomore is cleared.
     */
    public void newloadData(String ettext,int searchtype)
    {
        this.ettext=ettext;
        this.searchtype=searchtype;
        pn=1;
        loadData(pn);
        if(topicListView!=null)
            topicListView.isnomore=false;
    }
    /**
     * Builds the query from the encoded words, the page and the type. The response either fills
     * the list or shows the empty view, and a failure shows the error view with its retry button.
     */
    private void loadData(int pn)
    {
        StringBuffer sb=new StringBuffer();
        sb.append("http://api.printapp.example/")
                .append("app/interface/search")
                .append("?words=").append(Uri.encode(ettext))
                .append("&pn=").append(pn)
                .append("&type=").append(searchtype);

        // The tag lets onPause cancel this request with cancelTag.
        OkHttpUtils.get().url(sb.toString())
                .tag(this)
                .build()
                .execute(new SearchDesignDetailsEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The view may not exist yet or may already be gone when the failure
                        // arrives.
                        if(multiStateView!=null)
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }

                    @Override
                    public void onResponse(SearchDesignDetailsEntity searchEntity) {
                        // newloadData may run before the view exists; nothing is shown then.
                        if (multiStateView == null) {
                            return;
                        }
                        // Content is shown only for status code 0 with at least one item. Any
                        // other code, or an empty list, shows the empty view with the no-results
                        // picture and text. pagecount is updated only in the content case.
                        if(searchEntity.getStatus().getCode()==0&&searchEntity.getData().getSearch_list().size()>0)
                        {
                            myadapter(searchEntity.getData().getSearch_list());
                            pagecount=searchEntity.getData().getPage_count();
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                        else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.nosearchpage);
                            TextView tv= (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                            tv.setText(getString(R.string.nosearch));
                        }
                    }
                });
    }
    /**
     * Appends when an adapter exists and pn is not 1, and otherwise builds a new adapter. For
     * example, a new search with pn 1 creates the adapter, and load-more with pn 2 calls addData
     * and then notifyDataSetChanged. An adapter that is not a CommonRcvAdapter gets nothing added.
     */
    private void myadapter(List<SearchDesignDetailsEntity.DataEntity.SearchListEntity> data)
    {
        if(topicListView.getAdapter()!=null&&pn!=1)
        {
            KLog.i(topicListView.getAdapter());
            if(topicListView.getAdapter() instanceof CommonRcvAdapter )
            {
                ((CommonRcvAdapter)topicListView.getAdapter()).addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }
        }
        else
        {
            addDataToRecyclerView(data);
        }
    }

    /**
     * onCreateItem ignores the item type and returns a new MyAdapter, so every row uses the same
     * layout and binding.
     */
    private void addDataToRecyclerView(List<SearchDesignDetailsEntity.DataEntity.SearchListEntity> data) {
        topicListView.setAdapter(new CommonRcvAdapter<SearchDesignDetailsEntity.DataEntity.SearchListEntity>(data) {
            @NonNull
            @Override
            public AdapterItem<SearchDesignDetailsEntity.DataEntity.SearchListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });
    }

    /**
     * One instance per row view. It holds the row's views, the entity last bound to it and
     * ischeck, which is true while the shown designer is followed.
     */
    class MyAdapter implements AdapterItem<SearchDesignDetailsEntity.DataEntity.SearchListEntity>
    {

        public TextView tv_designer_desic;
        public TextView tv_designer_name;
        private RelativeLayout rl_btn;
        private TextView tv_designer_field;
        public SimpleDraweeView my_image_view_two;
        public TextView imageButton;
        /**
         * The click handlers read this at click time, so after a row is rebound they act on its
         * current entity.
         */
        private SearchDesignDetailsEntity.DataEntity.SearchListEntity listentity;
        private boolean ischeck;
        private boolean ischeckselect;

        @Override
        public int getLayoutResId() {
            return R.layout.itemfans;
        }

        @Override
        public void onBindViews(View root) {
            tv_designer_name=(TextView)root.findViewById(R.id.tv_designer_name);
            tv_designer_desic=(TextView)root.findViewById(R.id.tv_designer_desic);
            tv_designer_field=(TextView)root.findViewById(R.id.tv_designer_field);
            imageButton=(TextView)root.findViewById(R.id.image_btn);
            rl_btn=(RelativeLayout)root.findViewById(R.id.rl_btn);
            my_image_view_two=(SimpleDraweeView)root.findViewById(R.id.my_image_view_two);
        }

        @Override
        public void onSetViews() {
            // Tapping the avatar opens UserActivity, passing the entity's username under the key
            // "cid".
            my_image_view_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(getActivity(),UserActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("cid",listentity.getUsername());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap needs a network connection, or else a toast is shown. It then needs
                    // Constant.islogin, or else LoginActivity opens for a result. A followed
                    // designer gets a confirmation dialog before unfollowing, while following is
                    // sent at once. In both cases the button style, ischeck and is_focus change
                    // right after the request is sent, without waiting for its reply.
                    if(NetUtils.isConnected(getActivity()))
                    {
                        if(Constant.islogin)
                        {
                            if (ischeck) {
                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("确认取消关注吗?")
                                        .setContentText("被取消的设计师会不开心的哦…")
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
                                                // Confirming sends the cancel request, restores the
                                                // unfollowed style, clears ischeck and sets is_focus
                                                // to 0, so a later rebind keeps the row unfollowed.
                                                new CancelOrFollow().sendCancelDesiger(getContext(),listentity.getCid());
                                                follow();
                                                ischeck=false;
                                                listentity.setIs_focus(0);
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();

                            } else {
                                // Sends the follow request, applies the followed style, sets
                                // ischeck and sets is_focus to 1.
                                new CancelOrFollow().sendFollowDesiger(getContext(),listentity.getCid());
                                isnofollow();
                                ischeck=true;
                                listentity.setIs_focus(1);
                            }
                        }
                        else
                        {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivityForResult(intent,REQUEST_CODE);
                        }
                    }
                    else
                    {
                        Toast.makeText(getContext(),"请检查网络",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Each bind resets the button and ischeck from is_focus, which a toggle in the row also
         * writes, so the row keeps its state when it is bound again.
         */
        @Override
        public void onUpdateViews(SearchDesignDetailsEntity.DataEntity.SearchListEntity listentity, int position) {
            Uri urione= Uri.parse(listentity.getHeader_pic());
            this.listentity=listentity;
            my_image_view_two.setImageURI(urione);
            imageButton.setVisibility(View.VISIBLE);
            if(listentity.getIs_focus()==1)
            {
                isnofollow();
                ischeck=true;
            }
            else{
                follow();
                ischeck=false;
            }
            // The fan count is trimmed and shown with a suffix. The name is trimmed, and the area
            // text is shown as given.
            tv_designer_desic.setText(listentity.getFanscount().trim()+"位粉丝");
            tv_designer_name.setText(listentity.getNickname().trim());
            tv_designer_field.setText(listentity.getS_good_at_area());
        }
        /**
         * The style used when is_focus is 1: the followtext color, the followpro text and the
         * selected border.
         */
        private  void isnofollow()
        {
            imageButton.setTextColor(getResources().getColor(R.color.followtext));
            imageButton.setText(R.string.followpro);
            imageButton.setBackgroundResource(R.drawable.checkable_selected_border_pre);

        }
        /**
         * The style used when is_focus is not 1: the tabbar color, the follow text and the plain
         * border.
         */
        private void follow()
        {
            imageButton.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre ));
            imageButton.setText(R.string.follow);
            imageButton.setBackgroundResource(R.drawable.checkable_selected_border );
        }
    }


    /**
     * Only code 1 is handled. A LOGIN_SUCCESS result sets Constant.islogin, so later follow taps
     * go through, and reruns the current search from page 1. Any other result clears islogin.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                    islogin=true;
                    Constant.islogin=true;
                    newloadData(ettext,searchtype);
                } else {
                    islogin=false;
                }
                break;
            default:
        }
    }
    /**
     * Created in the retry click on the main thread, so handleMessage runs there. It reloads page
     * 1 only when the message carries a MultiStateView, which the retry click always sets.
     */
    private class ReLoadHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                pn=1;
                loadData(1);
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any request loadData tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public View getScrollableView() {
        // No view is reported as scrollable.
        return null;
    }
}
