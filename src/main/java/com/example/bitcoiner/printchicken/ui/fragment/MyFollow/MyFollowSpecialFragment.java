/*
 * Shows a paged, pull-to-refresh list of album entries fetched over HTTP one page at a time, using
 * the pn query parameter. lazyLoad, pull-to-refresh, the error view's retry button and certain
 * activity results all set the field pn to 1 and call loaddata. Load-more increments pn and stops
 * once pn passes the pagecount from the last successful response. loaddata's callback either
 * replaces the adapter, appends to it, or switches the MultiStateView to its empty state. Each
 * row's follow button flips the entry's is_focus, sends a follow or cancel request and adjusts the
 * shown count locally.
 */
package com.example.bitcoiner.printchicken.ui.fragment.MyFollow;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.FollowSpecialEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.common.base.adapter.FollowSpcialAdapter;
import com.example.bitcoiner.printchicken.data.FollowSpecialEntityCall;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.SpecialDetails;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.BaseFragment;
import com.example.bitcoiner.printchicken.ui.presenter.CancelOrFollow;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecorationSpasic;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * The page cursor pn and pagecount are shared by the loading listener, loaddata, myadapter,
 * onActivityResult and ReLoadHandler, so each of them can change which page the next response is
 * treated as.
 */
public class MyFollowSpecialFragment extends BaseFragment {
    private XRecyclerView topicListView;
    private FollowSpcialAdapter myAdapter;
    private ListView mListView;
    private MultiStateView multiStateView;
    private boolean issuccess;
    private String ettext;
    /**
     * Request code for the login screen; onActivityResult's switch matches it as the literal 1, so
     * the two must stay equal.
     */
    private static int REQUEST_CODE=1;
    /**
     * Total page count from the last response with status 0 and a non-empty list; it stays 0 until
     * then, so any load-more before the first success goes straight to noMoreLoading.
     */
    private int pagecount;
    /**
     * Request code for the detail screen, matched as the literal 2 in onActivityResult.
     */
    private static int REQUEST_CODETWO=2;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain recycler_view and multiStateView, which onViewCreated
        // looks up without null checks.
        View view = inflater.inflate(R.layout.fragment_search_a, container, false);
        return view;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    /**
     * Left empty; refreshing is driven by the XRecyclerView's own LoadingListener set in
     * onViewCreated.
     */
    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicListView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // Starts in the loading state; the first loaddata call switches it to content before its
        // request is sent.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        //设置textView可点击
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            // Retry shows the loading animation for 3000 ms, then ReLoadHandler reloads page one;
            // the message carries the MultiStateView only so handleMessage's instanceof check
            // passes.
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                ReLoadHandler mHandler=new ReLoadHandler();
                Message msg=mHandler.obtainMessage();
                msg.obj=multiStateView;
                mHandler.sendMessageDelayed(msg,3000);
            }
        });
        // A grid with a single span, so rows stack like a vertical list.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        topicListView.setLayoutManager(layoutManager);
        //设置item之间的距离
        int spacingInPixels = 20;
        // The spacing is passed as raw pixels, not dp, so its on-screen size varies with screen
        // density.
        topicListView.addItemDecoration(new SpacesItemDecorationSpasic(spacingInPixels));


        //设置加载更多的样式
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Both callbacks wait 1000 ms on a new main-thread Handler before acting, which keeps the
        // refresh or load-more indicator visible for that long.
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Setting pn to 1 makes myadapter replace the list instead of appending;
                // refreshComplete runs right after the request is sent, not when its response
                // arrives.
                pn=1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loaddata(pn );
                        topicListView.refreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // pn is incremented before the check and never rolled back, so it keeps growing
                // past pagecount until a refresh, lazyLoad, the retry or a reload resets it.
                pn++;
                // Example with pagecount 3: the second and third load-more calls request pages 2
                // and 3; the fourth sees pn 4 and only shows noMoreLoading.
                if(pn<=pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (topicListView!=null){
                                loaddata(pn);
                                XRecyclerView.previousTotal = 0;
                                topicListView.loadMoreComplete();
                            }
                        }
                    }, 1000);
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The end state stays until lazyLoad clears isnomore.
                            topicListView.noMoreLoading();

                        }
                    }, 1000);
                }
            }
        });

    }

    /**
     * Current page. myadapter reads this field when a response arrives, not the page that was
     * requested. If a refresh sets pn to 1 while a page 2 request is in flight, the late page 2
     * replaces the list instead of being appended.
     */
    int pn=1;
    @Override
    protected void lazyLoad() {
        // Runs the first load. Resetting pn and isnomore lets load-more work again after an
        // earlier noMoreLoading. getActivity() must be non-null here.
        T.cancelToast();
        if (getActivity().getIntent()!=null){
            ettext = getActivity().getIntent().getStringExtra("ettext");
        }
        pn=1;
         loaddata(pn);
        if (topicListView!=null){
            topicListView.isnomore=false;
        }


    }

    private void loaddata( final int pns){
        // Switching to content before the request removes the loading view at once; onError or an
        // empty response later replaces it with the error or empty view.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        StringBuffer sb = new StringBuffer();
        // The only query parameter is the page number pns.
        sb.append("http://www.app-host.example/").append("app/interface/myfocusalbum?").append("pn=").append(pns);
        // Tagging the request with this fragment lets OkHttpUtils cancel it by that tag.
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new FollowSpecialEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                // The error view shown here holds the retry button wired up in onViewCreated.
                KLog.i(e);
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onResponse(FollowSpecialEntity specialEntity) {
                // Only status 0 with at least one album counts as data, and only then is pagecount
                // updated. A later page that comes back empty turns the whole view to the empty
                // state, even though earlier rows were loaded.
                if((specialEntity.getStatus().getCode()==0)&&(specialEntity.getData().getAlbum_list().size()>0)){
                 myadapter(specialEntity.getData().getAlbum_list());
                    pagecount=specialEntity.getData().getPage_count();
                }else{
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    // The empty view's image and text are set again on every empty response.
                    multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.noworkshow);
                    TextView tv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                    tv.setText(R.string.nospecial);
                }
            }
        });

    }


    private void myadapter(List<FollowSpecialEntity.DataEntity.AlbumListEntity> data){

            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);



            // Example: pn 1 sets a new adapter holding only this page; pn 2 with an adapter
            // present appends the page and refreshes all rows.
            if (topicListView.getAdapter() == null|| pn==1) {

                addDataToRecyclerView(data);


            } else {

                // Adapters come only from addDataToRecyclerView, which always creates a
                // CommonRcvAdapter, so in this class this check holds.
                if (topicListView.getAdapter() instanceof CommonRcvAdapter) {

                    ((CommonRcvAdapter) topicListView.getAdapter()).addData(data);
                    topicListView.getAdapter().notifyDataSetChanged();

                }

            }

    }

    private void addDataToRecyclerView(List<FollowSpecialEntity.DataEntity.AlbumListEntity> data) {
        // Every row gets a new MyAdapter from onCreateItem, whatever the item type.
        topicListView.setAdapter(new CommonRcvAdapter<FollowSpecialEntity.DataEntity.AlbumListEntity>(data) {

            @NonNull
            @Override
            public AdapterItem<FollowSpecialEntity.DataEntity.AlbumListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });
    }

    /**
     * Row binder: onBindViews finds the views, onSetViews installs click listeners, onUpdateViews
     * stores the bound entry in model. The listeners read model when clicked, so they act on the
     * entry currently shown in the row.
     */
    class MyAdapter implements AdapterItem<FollowSpecialEntity.DataEntity.AlbumListEntity> {
        private int mPosition;
        private LinearLayout ll_spasicitem;
        private TextView tv_text_authorname;
        public TextView tv_btn;
        /**
         * ischeck and ischeckselect hold the row's followed state as last set by a bind or a
         * click.
         */
        private boolean ischeck;
        private SimpleDraweeView simpledraw;
        private SimpleDraweeView my_image_view_two;
        private TextView tv_text;
        private TextView tv_moxing;
        private TextView tv_attention;
        private TextView tv_modelcount;
        private TextView tv_specialname;
        private FollowSpecialEntity.DataEntity.AlbumListEntity model;
        private String mOldImageUrl = "";
        boolean ischeckselect;
        private int count;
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
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network nothing is sent and only a short toast is shown.
                    if(NetUtils.isConnected(getContext())) {
                        if (Constant.islogin) {
                            // The count is parsed from the label text set by onUpdateViews; text
                            // that is not an integer makes Integer.valueOf throw
                            // NumberFormatException.
                            String count = tv_attention.getText().toString();
                            int countint = Integer.valueOf(count);
                            // A follow is sent only when neither flag is set. onUpdateViews sets
                            // both from the model, and clicks set both. Either branch updates
                            // is_focus on the model, so a rebind shows the new state. The
                            // displayed count changes locally by one and is not fetched again.
                            if (!ischeck&&!ischeckselect) {
                                model.setIs_focus(1);
                                new CancelOrFollow().sendFollowSpecial(getContext(), model.getAlbum_id());
                                countint++;
                                tv_attention.setText(String.valueOf(countint));
                                tv_btn.setTextColor(getResources().getColor(R.color.followtext));
                                tv_btn.setText(R.string.followpro);
                                tv_btn.setBackgroundResource(R.drawable.checkable_selected_border_pre);
                                ischeckselect=true;
                                ischeck = true;

                            } else {
                                model.setIs_focus(0);
                                tv_btn.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));
                                tv_btn.setText(R.string.follow);
                                tv_btn.setBackgroundResource(R.drawable.checkable_selected_border);
                                ischeckselect=false;
                                ischeck = false;
                                new CancelOrFollow().sendCancelSpecial(getContext(), model.getAlbum_id());
                                countint--;
                                tv_attention.setText(String.valueOf(countint));

                            }
                        } else {
                            // Not logged in: the login screen opens under REQUEST_CODE and the
                            // click itself is not repeated. A successful login reloads page one in
                            // onActivityResult.
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }else{
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            ll_spasicitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the entry's album_id under "specialid"; a
                    // result code of 100 from it reloads page one.
                    Intent intent = new Intent(getContext(), SpecialDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("specialid", model.getAlbum_id());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODETWO);
                }
            });
            my_image_view_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar opens the user screen with the entry's username under "cid"; no
                    // result is expected back.
                    Intent intenttwo = new Intent();
                    Bundle bundletwo = new Bundle();
                    intenttwo.setClass(getActivity(), UserActivity.class);
                    bundletwo.putString("cid", model.getUsername());
                    intenttwo.putExtras(bundletwo);
                    startActivity(intenttwo);
                }
            });

        }

        @Override
        public void onUpdateViews(FollowSpecialEntity.DataEntity.AlbumListEntity model, int position) {
            this. model=model;
            mPosition = position;
            // Both images are loaded from URL strings parsed into Uris on every bind.
            Uri uri = Uri.parse(model.getList_pic());
            simpledraw.setImageURI(uri);
            my_image_view_two.setImageURI(Uri.parse(model.getHeader_pic()));
            tv_specialname.setText(model.getName());
            tv_modelcount.setText(model.getView_count());
            tv_attention.setText(model.getFocus_count());
            tv_moxing.setText(model.getModel_view_count());
            tv_text.setText(model.getSummary());
            tv_text_authorname.setText(model.getNickname());
            // Only is_focus == 1 shows the followed style. Any other value shows the follow
            // button, and ischeck and ischeckselect are reset to match on every bind.
            if (model.getIs_focus() == 1) {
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
            ischeckselect = ischeck;

        }
    }
    /**
     * The switch cases 1 and 2 are the values of REQUEST_CODE and REQUEST_CODETWO.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Any login result other than LOGIN_SUCCESS, including a cancel, clears the shared
                // Constant.islogin flag.
                if (requestCode==REQUEST_CODE&&resultCode==Constant.LOGIN_SUCCESS) {
                    Constant.islogin = true;
                    // Assigning pn = 1 inside the call both resets the cursor and requests page
                    // one, so myadapter replaces the list.
                    loaddata(pn = 1);
                } else {
                    Constant.islogin = false;
                }
                break;
            case 2:
                // Only result code 100 from the detail screen triggers a reload; other results
                // leave the list as it is.
                if(resultCode==100){
                    loaddata(pn = 1);
                }
                break;
            default:
                break;
        }
    }
    /**
     * A new instance is created for each retry click; its no-argument Handler constructor binds it
     * to the looper of the thread that created it, which is the main thread for a click handler.
     */
    private class ReLoadHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView){
                // Same reset-and-load as the other reload paths, so the reply replaces the list.
                loaddata(pn = 1);
            }
            super.handleMessage(msg);
        }
    }
}
