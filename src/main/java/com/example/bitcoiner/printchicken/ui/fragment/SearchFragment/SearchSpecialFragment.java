/*
 * Shows paged search results as a one-column list that the user can refresh and extend.
 * newloadData stores the search words and type and fetches page 1. loadData builds a GET URL with
 * words, pn and type, and sends it through OkHttpUtils tagged with this fragment. The response
 * callback then either fills the list through myadapter or shows the empty or error state.
 * Pull-to-refresh goes back to page 1, while load-more moves pn forward and fetches only while pn
 * is within the pagecount from the last good response. Each MyAdapter row binds one entry and can
 * follow or unfollow it; it can also open a detail screen or a user screen.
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
import android.widget.Toast;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.SearchSpecialDetailsEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.data.SearchDetailsSpecialEntityCall;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.SpecialDetails;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.BaseFragment;
import com.example.bitcoiner.printchicken.ui.presenter.CancelOrFollow;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecorationSpasic;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class SearchSpecialFragment extends BaseFragment {
    /**
     * searchtype and ettext are set only by newloadData and are read each time loadData builds a
     * URL.
     */
    private int searchtype;
    private String ettext;
    /**
     * REQUEST_CODE starts the login screen and is the only code onActivityResult acts on;
     * REQUEST_CODETWO starts the details screen.
     */
    private static int REQUEST_CODE = 1;
    private static int REQUEST_CODETWO = 2;
    private XRecyclerView topicListView;
    private MultiStateView multiStateView;
    /**
     * Total page count from the last successful response. It stays 0 until one arrives, so a
     * load-more before then takes pn to 2, finds 2 > 0 and shows no-more.
     */
    private int pagecount;
    /**
     * Current page, shared by the list listeners, newloadData, ReLoadHandler and myadapter.
     * myadapter reads this field when a response arrives, not the number the request was sent
     * with.
     */
    private int pn;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_special,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicListView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // The fragment starts in the loading state until the first response or error.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        // The retry button on the error view shows loading again and posts a message that reloads
        // after 3000 ms. msg.obj is the MultiStateView so the instanceof check in ReLoadHandler
        // passes.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg,3000);
            }
        });
        // A grid with a span count of 1 lays rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        topicListView.setLayoutManager(layoutManager);

        int spacingInPixels = 20;
        // 20 pixels are passed to the item decoration as the row spacing.
        topicListView.addItemDecoration(new SpacesItemDecorationSpasic(spacingInPixels));
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts over at page 1, so myadapter swaps in a new adapter
                // instead of appending.
                pn = 1;
                // Load-more works again after the last page was reached.
                topicListView.isnomore = false;

                // loadData only starts the request, so after the 1000 ms delay refreshComplete
                // runs right after the request is sent, not when its response comes back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新数据

                        loadData(pn);
                        topicListView.refreshComplete();
                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                // pn moves forward before the check. With pagecount 3 and pn 3, pn becomes 4,
                // which is more than 3, so noMoreLoading is shown. pn stays at 4 until a refresh,
                // a retry or newloadData sets it back to 1.
                pn++; //分页
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 刷新数据
                            if(topicListView != null){
                                loadData(pn);
                                // The static previousTotal counter of XRecyclerView is reset to 0
                                // before loadMoreComplete is called.
                                XRecyclerView.previousTotal = 0;
                                topicListView.loadMoreComplete();
                            }
                        }
                    }, 1000);
                }else{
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
    /**
     * These BaseFragment hooks are empty here; loading is driven by newloadData, the retry button
     * and the list listeners instead.
     */
    @Override
    public void pullToRefresh() {

    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public View getScrollableView() {
        // Returns no scrollable view to BaseFragment.
        return null;
    }
    /**
     * Public entry point for a new search. It can be called before onViewCreated; then the request
     * is still sent, but the response callback returns early because multiStateView is null. It
     * resets to page 1, so the result replaces any list shown before.
     */
    public void newloadData(String ettext,int searchtype){
        this.ettext = ettext;
        this.searchtype = searchtype;
        pn =1;
        loadData(pn);
        if (topicListView != null){
            // Clears the no-more flag so load-more works again for the new search.
            topicListView.isnomore = false;
        }
    }
    /**
     * The parameter pn shadows the field; only the parameter goes into the URL. For words "a b",
     * page 2 and type 3 the query becomes ?words=a%20b&pn=2&type=3, because Uri.encode escapes the
     * space.
     */
    private void loadData(int pn){

        StringBuffer sb = new StringBuffer();
        sb.append("http://www.printshop.example/").append("app/interface/search")
                .append("?words=").append(Uri.encode(ettext)).append("&pn=").append(pn).append("&type=").append(searchtype);
        // tag(this) ties the request to this fragment so that onPause can cancel it with
        // cancelTag.
        OkHttpUtils
                .get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new SearchDetailsSpecialEntityCall(){

                    @Override
                    public void onError(Call call, Exception e) {
                        // The error state shows the retry button set up in onViewCreated.
                        if(multiStateView != null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }
                    @Override
                    public void onResponse(SearchSpecialDetailsEntity searchEntity) {
                        // newloadData may run before the view exists; nothing is shown then.
                        if (multiStateView == null) {
                            return;
                        }
                        // Content is shown only when the status code is 0 and the list is not
                        // empty. Anything else, including an empty later page during load-more,
                        // switches the whole view to the empty state. pagecount is updated only on
                        // this success path.
                        if (searchEntity.getStatus().getCode() == 0 && searchEntity.getData().getSearch_list().size() > 0 ) {
                            myadapter(searchEntity.getData().getSearch_list());
                            pagecount = searchEntity.getData().getPage_count();//总页数
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }else{
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            // The empty view is reused for "no results" by setting its image and
                            // text here each time.
                            multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.nosearchpage);
                            TextView tv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                            tv.setText(getString(R.string.nosearch));
                        }

                    }
                });
    }
    /**
     * Replaces the adapter when none exists yet or the field pn is 1; otherwise it appends. After
     * page 1 sets the adapter, page 2 with pn 2 adds its rows to the same CommonRcvAdapter and
     * then notifies a full data change.
     */
    private void myadapter(List<SearchSpecialDetailsEntity.DataEntity.SearchListEntity> data){

        if (topicListView.getAdapter() == null || pn == 1){
            addDataToRecyclerView(data);
        }else{
            KLog.i(topicListView.getAdapter());
            // Rows are appended only when the current adapter is a CommonRcvAdapter; any other
            // adapter is left as it is.
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) topicListView.getAdapter()).addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }
        }
    }
    private void addDataToRecyclerView(List<SearchSpecialDetailsEntity.DataEntity.SearchListEntity> data) {

        // onCreateItem returns a new MyAdapter on every call, so each row binder keeps its own
        // views, flags and bound entry.
        topicListView.setAdapter(new CommonRcvAdapter<SearchSpecialDetailsEntity.DataEntity.SearchListEntity>(data) {

            @NonNull
            @Override
            public AdapterItem<SearchSpecialDetailsEntity.DataEntity.SearchListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });
    }
    /**
     * Binds one list row. onBindViews finds the views, onSetViews installs click listeners that
     * use those views, and onUpdateViews attaches an entry. The listeners read the listentity
     * field, so they always act on the entry bound most recently.
     */
    class MyAdapter implements AdapterItem<SearchSpecialDetailsEntity.DataEntity.SearchListEntity> {
        public TextView tv_btn;
        private TextView tv_specialname;
        private TextView tv_modelcount;
        private TextView tv_attention;
        private TextView tv_moxing;
        private TextView tv_text;
        private TextView tv_text_authorname;
        private LinearLayout ll_spasicitem;
        private SimpleDraweeView simpledraw;
        private SimpleDraweeView my_image_view_two;
        private int mPosition;
        /**
         * ischeck and ischeckselect both hold the follow state. onUpdateViews sets them from
         * is_focus, and a tap on the button flips both.
         */
        private boolean ischeck;
        private SearchSpecialDetailsEntity.DataEntity.SearchListEntity listentity;
        boolean ischeckselect;
        @Override
        public int getLayoutResId() {
            return R.layout.itemspecial;
        }

        @Override
        public void onBindViews(View root) {
            tv_btn = (TextView) root.findViewById(R.id.image_btn);
            ll_spasicitem = (LinearLayout) root.findViewById(R.id.ll_spasicitem);
            simpledraw = (SimpleDraweeView) root.findViewById(R.id.simpledraw);
            my_image_view_two = (SimpleDraweeView) root.findViewById(R.id.my_image_view_two);
            tv_specialname = (TextView) root.findViewById(R.id.tv_specialname);
            tv_modelcount = (TextView) root.findViewById(R.id.tv_modelcount);
            tv_attention = (TextView) root.findViewById(R.id.tv_attention);
            tv_moxing = (TextView) root.findViewById(R.id.tv_moxing);
            tv_text = (TextView) root.findViewById(R.id.tv_text);
            tv_text_authorname = (TextView) root.findViewById(R.id.text);

        }

        @Override
        public void onSetViews() {
            //点击关注按钮
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A follow tap needs a connection and a logged-in user. Without a connection a
                    // toast is shown; without a login the login screen opens, and its result comes
                    // back to onActivityResult.
                    if (NetUtils.isConnected(getContext())) {
                        if (Constant.islogin) {
                            // The follower count is parsed from the displayed text, so "5" becomes
                            // 6 after a follow. Integer.valueOf throws NumberFormatException if
                            // the text is not an integer.
                            String count = tv_attention.getText().toString();
                            int countint = Integer.valueOf(count);
                            // Both flags mirror is_focus from the last bind and are set by taps
                            // here. A follow is sent only when both are false; otherwise the tap
                            // cancels.
                            if (!ischeck && !ischeckselect) {
                                // Updating is_focus on the bound entry keeps the button right when
                                // this row is bound again, without a reload.
                                listentity.setIs_focus(1);
                                new CancelOrFollow().sendFollowSpecial(getContext(), listentity.getCid());
                                countint++;
                                tv_attention.setText(String.valueOf(countint));
                                //修改按钮状态.
                                tv_btn.setTextColor(getResources().getColor(R.color.followtext));
                                tv_btn.setText(R.string.followpro);
                                tv_btn.setBackgroundResource(R.drawable.checkable_selected_border_pre);
                                ischeckselect = true;
                                ischeck = true;
                            } else {
                                // The cancel path updates the entry and the button first, then
                                // sends the cancel request and lowers the shown count by one.
                                listentity.setIs_focus(0);
                                tv_btn.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));
                                tv_btn.setText(R.string.follow);
                                tv_btn.setBackgroundResource(R.drawable.checkable_selected_border);
                                ischeckselect = false;
                                ischeck = false;
                                new CancelOrFollow().sendCancelSpecial(getContext(), listentity.getCid());
                                countint--;
                                tv_attention.setText(String.valueOf(countint));
                            }
                        } else {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    } else {
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            //点击整个Item,进入专辑详情页
            ll_spasicitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //把专辑的cid传递给专辑详情页
                    Intent intent = new Intent(getContext(), SpecialDetails.class);
                    Bundle bundle = new Bundle();
                    // The entry's cid goes under the key "specialid". onActivityResult does not
                    // handle REQUEST_CODETWO, so coming back from details changes nothing.
                    bundle.putString("specialid", listentity.getCid());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODETWO);

                }
            });
            my_image_view_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intenttwo = new Intent();
                    Bundle bundletwo = new Bundle();
                    intenttwo.setClass(getActivity(), UserActivity.class);
                    // The entry's username is passed under the key "cid".
                    bundletwo.putString("cid", listentity.getUsername());
                    intenttwo.putExtras(bundletwo);
                    startActivity(intenttwo);
                }
            });
        }

        @Override
        public void onUpdateViews(SearchSpecialDetailsEntity.DataEntity.SearchListEntity listentity, int position) {
            this.listentity = listentity;
            mPosition = position;
            Uri uri = Uri.parse(listentity.getList_pic());
            simpledraw.setImageURI(uri);
            my_image_view_two.setImageURI(Uri.parse(listentity.getHeader_pic()));
            tv_specialname.setText(listentity.getName());//专辑名称
            tv_modelcount.setText(listentity.getView_count());//模型浏览数量
            tv_attention.setText(listentity.getFocus_count());//关注数
            tv_moxing.setText(listentity.getModel_view_count());//模型加起来被浏览数
            tv_text.setText(listentity.getSummary());//专辑简介
            tv_text_authorname.setText(listentity.getNickname());


            //设置按钮状态
            if (listentity.getIs_focus() == 1) {
                tv_btn.setTextColor(getResources().getColor(R.color.followtext));
                tv_btn.setText(R.string.followpro);
                tv_btn.setBackgroundResource(R.drawable.checkable_selected_border_pre);
                ischeck = true;
            } else {
                tv_btn.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));
                tv_btn.setText(R.string.follow);
                tv_btn.setBackgroundResource(R.drawable.checkable_selected_border);
                ischeck = false;
            }
            // Both flags start equal after each bind, so the first tap sends a follow if and only
            // if is_focus was not 1.
            ischeckselect = ischeck;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. A LOGIN_SUCCESS result sets Constant.islogin and reruns
        // the current search from page 1; any other result clears islogin.
        switch (requestCode){
            case 1:
                if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                    Constant.islogin = true;
                    newloadData(ettext, searchtype);
                } else {
                    Constant.islogin = false;
                }
        }
    }
    /**
     * Handles the delayed retry message posted by the error view's retry button.
     */
    private class ReLoadHandler extends Handler{
        public ReLoadHandler() {
            super();
        }
        @Override
        public void handleMessage(Message msg) {
            if(msg.obj instanceof MultiStateView){
               // Resetting pn to 1 makes myadapter replace the list instead of appending to it.
               pn = 1;
               loadData(1);
            }
            super.handleMessage(msg);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Cancels every request tagged with this fragment in loadData, so a search still in flight
        // when the fragment pauses is dropped.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
