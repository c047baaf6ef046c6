/*
 * Shows a paged list of albums fetched over HTTP, inside a MultiStateView that switches between
 * loading, error and content. newloadData, pull-to-refresh and load-more all call loaddata with a
 * page number. On success the response goes to myadapter, which either replaces the adapter (page
 * 1) or appends to it. The fields pn and pagecount are shared by the loading listener, loaddata
 * and myadapter: pagecount comes from the last good response and limits how far load-more goes.
 * Each row's MyAdapter binds an album, handles follow/unfollow and opens the detail and user
 * screens. Results from login and detail screens trigger a full reload through onActivityResult.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SpasicEntity;
import com.example.bitcoiner.printchicken.api.entity.element.AlbumListEntityTwo;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.LazyFragment;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.data.SpasicEntityCall;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.SearchActivity;
import com.example.bitcoiner.printchicken.ui.activity.SpecialDetails;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SpasicFragment extends LazyFragment {


    private int timestopic=0;
    private int refreshTimetopic =0;

    /**
     * Total pages reported by the server. It stays 0 until a response arrives, so load-more ends
     * at once before then.
     */
    private int pagecount;
    private boolean issuccess;
    private TextView tv_head;
    private ImageButton rl_iv_back;
    private ImageButton rl_iv_share;
    private XRecyclerView speciallist;
    /**
     * onActivityResult switches on the literals 1 and 2, so these two values must stay equal to
     * those cases.
     */
    private static int REQUEST_CODE=1;
    private static int REQUEST_CODETWO=2;
    /**
     * Current 1-based page. myadapter reads this field, not loaddata's parameter, to choose
     * between replacing and appending.
     */
    private int pn = 1;
    private boolean isPrepared;
    private View viewlayout;
    private TextView tv_headertitle;



    private Map<Integer,String> mList=new HashMap<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        viewlayout = inflater.inflate(R.layout.wikifragmenttwo, container, false);
        setupview(viewlayout);
        return viewlayout;
    }

    /**
     * Sets the header title and shows the search button. The button field is declared further down
     * and is also wired for clicks by the generated binder.
     */
    private void setupview(View view) {

        tv_headertitle = ((TextView) view.findViewById(R.id.tv_head));
        tv_headertitle.setText("专辑");
        imageButton = (ImageButton) view.findViewById(R.id.ib_btnsearch);
        imageButton.setVisibility(View.VISIBLE);

    }



    /**
     * Assigned by the generated binder and set back to null in its unbind. That is why the network
     * callbacks and newloadData check it for null.
     */
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retry shows the loading animation, then waits 3000 ms before reloading. The message
        // carries the MultiStateView because ReLoadHandler only reloads when msg.obj is one.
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
        tv_head = (TextView) view.findViewById(R.id.tv_head);
        tv_head.setText("专辑");
        viewlayout = view;
        setRecyclere(view);

    }




    /**
     * Sets up a one-column grid with 20 px item spacing, refresh and load-more spinners and the
     * pull arrow. It then attaches the paging listener, and myadapter relies on speciallist being
     * set here.
     */
    private void setRecyclere(View view) {
        speciallist = ((XRecyclerView) view.findViewById(R.id.recycler_view));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        speciallist.setLayoutManager(layoutManager);
        int spacingInPixels = 20;
        speciallist.addItemDecoration(new SpacesItemDecorationSpasic(spacingInPixels));
        speciallist.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        speciallist.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        speciallist.setArrowImageView(R.drawable.iconfont_downgrey);
        setLoadModth();

    }
    /**
     * Starts over from page 1. It shows the loading state, resets pn to 1 and pagecount to 0, then
     * requests page 1. Clearing isnomore lets the load-more footer work again after an earlier end
     * of list.
     */
    public void newloadData() {
        T.cancelToast();
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            ShowGifUtils.setControllerDraw(multiStateView);
        }
        pn = 1;
        // With pagecount at 0, any load-more before the new response arrives goes straight to
        // noMoreLoading.
        pagecount=0;
        loaddata(pn);
        if (speciallist != null) {
            speciallist.isnomore = false;
        }
    }

    private void setLoadModth() {
        speciallist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // Page 1 makes myadapter replace the adapter, so older items are dropped rather
                // than appended; clearing isnomore lets load-more work again after an end of list.
                pn=1;
                speciallist.isnomore = false;
                // refreshComplete runs as soon as the request is issued, not when its response
                // arrives, so the spinner stops about one second after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loaddata(pn);
                        speciallist.refreshComplete();
                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                // pn is raised before the check. For example, with pagecount 3 the pulls load
                // pages 2 and 3, and the next one makes pn 4, which is over 3 and shows no more.
                pn++;
                if (pn<=pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loaddata(pn);
                            // Resets the static previousTotal shared by every XRecyclerView, then
                            // ends the footer spinner.
                            XRecyclerView.previousTotal = 0;
                            speciallist.loadMoreComplete();
                            KLog.i("pn" + pn);
                            KLog.i("pagecount" + pagecount);
                        }
                    }, 1000);
                }else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            speciallist.noMoreLoading();
                            KLog.i("pagecount" + pagecount);

                        }
                    }, 1000);
                }
                // load more data here
            }
        });

    }
    /**
     * Issues an asynchronous GET for one page; for pn 2 the query is "albumlist?pn=2". Any
     * failure, including on a later page, switches the whole view to the error state and hides the
     * list already shown.
     */
    private void loaddata(int pn) {
        mList.clear();
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.app.example/").append("app/interface/albumlist?").append("pn=").append(pn);
        OkHttpUtils.get()
                .url(sb.toString()).build().execute(new SpasicEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }

            }

            @Override
            public void onResponse(SpasicEntity spasicEntity) {
                // As in onError, the callback can arrive after unbind, when the view is null.
                if (multiStateView == null) {
                    return;
                }
                // Code 0 counts as success. Any other code leaves the list and pagecount as they
                // were and shows the error state with its retry button.
                if (spasicEntity.getStatus().getCode() == 0) {
                    // The adapter is updated before pagecount, so pagecount reflects the page just
                    // loaded.
                    myadapter(spasicEntity.getData().getAlbum_list());
                    pagecount = spasicEntity.getData().getPage_count();
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }

            }

        });

    }

    @Override
    protected void lazyLoad() {


    }
    ImageButton imageButton;

    /**
     * Shows content, then replaces or appends depending on the pn field. For example, after a
     * refresh pn is 1, so a new adapter replaces the list; after a load-more pn is 2, so rows are
     * added to the existing one. If the current adapter is not a CommonRcvAdapter, a later page's
     * data is not added.
     */
    private void myadapter(List<AlbumListEntityTwo> data) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (speciallist.getAdapter() != null && pn != 1) {
            if (speciallist.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter<AlbumListEntityTwo>) speciallist.getAdapter()).addData(data);
                speciallist.getAdapter().notifyDataSetChanged();
            }
        } else {
            addDataToRecyclerView(data);
        }
    }

    private void addDataToRecyclerView(List<AlbumListEntityTwo> datalist) {

        // Every row type gets a new MyAdapter, and the list passed in becomes the adapter's data.
        speciallist.setAdapter(new CommonRcvAdapter<AlbumListEntityTwo>(datalist) {

            @NonNull
            @Override
            public AdapterItem<AlbumListEntityTwo> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });
    }
    /**
     * Item holder for one row. onBindViews finds the child views, onSetViews attaches click
     * listeners, and onUpdateViews stores the bound album and fills the views. The listeners read
     * the model field when clicked, so they act on the album most recently passed to
     * onUpdateViews.
     */
    class MyAdapter implements AdapterItem<AlbumListEntityTwo> {
        private String mOldImageUrl="";
        private AlbumListEntityTwo model;
        private TextView tv_specialname;
        private TextView tv_modelcount;
        private TextView tv_attention;
        private TextView tv_moxing;
        private TextView tv_text_authorname;
        private SimpleDraweeView simpledraw;
        private TextView tv_text;
        private LinearLayout ll_spasicitem;
        private int mPosition;
        private SimpleDraweeView my_image_view_two;
        private int count;
        /**
         * ischeck and ischeckselect are always set together: true when the album is followed and
         * false when it is not. A click follows only when both are false.
         */
        private boolean ischeck;
        public TextView tv_btn;
        boolean ischeckselect;

        


        @Override
        public int getLayoutResId() {
            return R.layout.itemspecial;
        }

        @Override
        public void onBindViews(View root) {

            tv_btn = ((TextView) root.findViewById(R.id.image_btn));
            ll_spasicitem = ((LinearLayout) root.findViewById(R.id.ll_spasicitem));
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

            KLog.i("setviews");
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 // The network check comes before the login check. With no connection only a toast
                 // is shown; without a login, LoginActivity opens under REQUEST_CODE, and a
                 // successful login reloads the list.
                 if (NetUtils.isConnected(getContext())){
                     if (Constant.islogin) {
                         // The focus count is read back from the label and changed by one locally,
                         // and kept on the model for later binds.
                         // For example, "12" becomes "13" on follow. A non-numeric label makes
                         // Integer.valueOf throw NumberFormatException.
                         String  count = tv_attention.getText().toString();
                         int countint = Integer.valueOf(count);
                         if (ischeck == false&&ischeckselect==false) {


                             model.setIs_focus(1);
                             // The follow request is sent and the row is updated right away; the
                             // code does not wait for the server's answer.
                             new CancelOrFollow().sendFollowSpecial(getContext(), model.getAlbum_id());
                             countint=countint+1;
                             tv_attention.setText(String.valueOf(countint));
                             tv_btn.setTextColor(getResources().getColor(R.color.followtext));
                             tv_btn.setText(R.string.followpro);
                             tv_btn.setBackgroundResource(R.drawable.checkable_selected_border_pre);
                             ischeckselect =true;
                             ischeck = true;

                         } else {
                             model.setIs_focus(0);
                             tv_btn.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));
                             tv_btn.setText(R.string.follow);
                             tv_btn.setBackgroundResource(R.drawable.checkable_selected_border);
                             ischeckselect = false;
                             ischeck = false;
                             new CancelOrFollow().sendCancelSpecial(getContext(), model.getAlbum_id());
                             countint=countint-1;
                             tv_attention.setText(String.valueOf(countint));
                         }
                         // Storing the new count on the model keeps it when the row is bound
                         // again, for example after scrolling.
                         model.setFocus_count(String.valueOf(countint));
                     } else {
                         Intent intent = new Intent(getContext(), LoginActivity.class);
                         startActivityForResult(intent, REQUEST_CODE);
                     }
                 }else {
                     Toast.makeText(getContext(),"请检查网络",Toast.LENGTH_SHORT).show();
                 }

                }
            });
            ll_spasicitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the album details under REQUEST_CODETWO. A result code of 100 from
                    // that screen reloads the list.
                    Intent intent = new Intent(getContext(),SpecialDetails.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("specialid",model.getAlbum_id());
                    intent.putExtras(bundle);
                    startActivityForResult(intent,REQUEST_CODETWO);
                }
            });
            my_image_view_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the author's page, passing the album's username under the key "cid".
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
        public void onUpdateViews(AlbumListEntityTwo model, int position) {

            this.model = model;
            mPosition = position;
            KLog.i(position);


                Uri uri = Uri.parse(model.getList_pic());
                simpledraw.setImageURI(uri);






            // The header picture is set only when the URL is non-null; otherwise the view is left
            // as it was.
            if (model.getHeader_pic() != null) {
                my_image_view_two.setImageURI(Uri.parse(model.getHeader_pic()));
            }
            tv_specialname.setText(model.getName());
            tv_modelcount.setText(model.getView_count());
            tv_attention.setText(model.getFocus_count());
            tv_moxing.setText(model.getModel_view_count());
            tv_text.setText(model.getSummary());
            tv_text_authorname.setText(model.getNickname());
            // When is_self is 1 the follow button is hidden; any other value shows it, styled by
            // is_focus.
            if (model.getIs_self()!=1) {
                tv_btn.setVisibility(View.VISIBLE);
                if (model.getIs_focus()==1) {
                    tv_btn.setTextColor(getResources().getColor(R.color.followtext));
                    tv_btn.setText(R.string.followpro);
                    tv_btn.setBackgroundResource(R.drawable.checkable_selected_border_pre);

                    ischeck=true;
                    ischeckselect=true;
                } else {

                    tv_btn.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));
                    tv_btn.setText(R.string.follow);
                    tv_btn.setBackgroundResource(R.drawable.checkable_selected_border);
                    ischeck=false;
                    ischeckselect=false;
                }
            } else {
                tv_btn.setVisibility(View.GONE);
            }



        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1:
                // Any result other than LOGIN_SUCCESS clears the login flag, so the next follow
                // tap opens the login screen again.
                if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS){
                Constant.islogin=true;
                newloadData();

            } else
                Constant.islogin = false;
            break;
            case 2:
                // Only result code 100 from the detail screen triggers a reload; other codes leave
                // the list as it is.
                switch (resultCode){
                    case 100:
                        newloadData();
                        break;
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Opens the search screen with "issearchtype" set to "specialfragment". Clicks reach here
     * through the generated binder's debounced listener.
     */
    @OnClick(R.id.ib_btnsearch)
    public void goSearch(){
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("issearchtype","specialfragment");
        intent.putExtras(bundle);
        intent.setClass(getActivity(),SearchActivity.class);
        startActivity(intent);
    }
    /**
     * Created inside the retry click handler on the main thread, so handleMessage and the reload
     * also run on the main thread after the delay.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                newloadData();
            }
            super.handleMessage(msg);
        }
    }

}
