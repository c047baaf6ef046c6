/*
 * Shows one person's albums in a single-column list, fetched page by page from the personview
 * endpoint with show=album, and lets a viewer follow or unfollow each album. Loading works like
 * the model tab: lazyLoad reads the person id from the host activity's intent and requests page 1.
 * onResponse picks the content or empty view, and myadapter replaces the adapter on page 1 and
 * appends on later pages. onLoadMore advances pn up to pagecount. Each non-empty response also
 * sets is_self, which hides the follow buttons when it is 1. A follow tap needs a connection and a
 * login; without a login it starts LoginActivity. onActivityResult reloads page 1 after a
 * successful login, or when SpecialDetails returns result 100.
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.bitcoiner.printchicken.PersionSpecialEntity;
import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.SpecialDetails;
import com.example.bitcoiner.printchicken.ui.presenter.CancelOrFollow;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecorationSpasic;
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

public class PersionSpecialFragment extends BaseFragment {

    private View view;
    /**
     * Page number of the next request. myadapter compares the field with 1 when data arrives, to
     * choose between replacing and appending; reloads set it with loaddata(pn = 1) before the
     * request goes out.
     */
    private int pn = 1;
    private int timestopic = 0;
    private int refreshTimetopic = 0;
    private XRecyclerView topicListView;
    private static int REQUEST_CODE = 1;
    /**
     * Request codes: 1 for LoginActivity, started from a follow tap, and 2 for SpecialDetails,
     * started from a card tap; onActivityResult switches on the same values.
     */
    private static int REQUEST_CODETWO = 2;
    private MultiStateView multiStateView;
    /**
     * Page count of the last non-empty response. It is 0 before any arrives, so an onLoadMore
     * before data only shows the end-of-list footer.
     */
    private int pagecount;
    private static boolean isuser;
    /**
     * The id this instance last read in lazyLoad.
     */
    private String useid;
    /**
     * Copied from person_info on each non-empty response and read on every bind: 1 hides each
     * card's follow button, and any other value shows it.
     */
    public int is_self;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mymodel_one, null);
        initRecyclerView(view);
        return view;
    }

    public void initRecyclerView(View view) {
        KLog.i("initspecial");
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
                // The assignment runs first, so pn is 1 when the response reaches myadapter, and
                // the list is rebuilt rather than appended to.
                loaddata(pn = 1);
            }
        });
        topicListView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        // One column, so each album card spans the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        topicListView.setLayoutManager(layoutManager);
        // Passed to SpacesItemDecorationSpasic in pixels, with no density conversion.
        int spacingInPixels = 20;
        topicListView.addItemDecoration(new SpacesItemDecorationSpasic(spacingInPixels));
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        topicListView.setPullRefreshEnabled(false);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pn = 1;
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
                // With pagecount 2 and pn at 2, pn becomes 3, no request is made, and the no-more
                // footer shows after one second.
                pn++;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loaddata(pn);
                            // previousTotal is cleared and loadMoreComplete is called as soon as
                            // the request is queued, before its items are added.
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

    private void myadapter(List<PersionSpecialEntity.DataEntity.AlbumListEntity> data) {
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
     * Per-card holder: views and click listeners are set up once, while model and the follow flags
     * change on every onUpdateViews, so clicks act on the album now bound.
     */
    class MyAdapter implements AdapterItem<PersionSpecialEntity.DataEntity.AlbumListEntity> {
        private SimpleDraweeView simpledraw;
        private TextView tv_specialname;
        private TextView tv_modelcount;
        private TextView tv_btn;
        private int mPosition;
        private TextView tv_attention;
        private TextView tv_moxing;
        private TextView tv_author_name;
        private TextView tv_text;
        private PersionSpecialEntity.DataEntity.AlbumListEntity model;
        /**
         * Whether the album is shown as followed; set from is_focus on bind and flipped by the
         * follow button.
         */
        private boolean ischeck;
        /**
         * Set by clicks, and reset with ischeck on every onUpdateViews.
         */
        private boolean ischeckselect;
        private LinearLayout ll_spasicitem;
        private ImageView iv_isopen;
        private String mOldImageUrl = "";

        @Override
        public int getLayoutResId() {
            return R.layout.mypersionitemspecial;
        }

        @Override
        public void onBindViews(View root) {
            ll_spasicitem = (LinearLayout) root.findViewById(R.id.ll_spasicitem);
            simpledraw = (SimpleDraweeView) root.findViewById(R.id.simpledraw);
            tv_specialname = (TextView) root.findViewById(R.id.tv_specialname);
            iv_isopen = (ImageView) root.findViewById(R.id.iv_isopen);
            tv_btn = (TextView) root.findViewById(R.id.image_btn);
            tv_modelcount = (TextView) root.findViewById(R.id.tv_modelcount);
            tv_attention = (TextView) root.findViewById(R.id.tv_attention);
            tv_moxing = (TextView) root.findViewById(R.id.tv_moxing);
            tv_text = (TextView) root.findViewById(R.id.tv_text);
        }

        @Override
        public void onSetViews() {
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Offline, the tap only shows a short toast asking to check the network and
                    // changes nothing else.
                    if (NetUtils.isConnected(getContext())) {
                        if (Constant.islogin) {
                            // The count is read back from the label, so the label must hold a
                            // plain integer or Integer.valueOf throws. For example, "12" becomes
                            // 13 on follow and 11 on unfollow.
                            String count = tv_attention.getText().toString();
                            int countint = Integer.valueOf(count);
                            // ischeck and ischeckselect are always set to the same value, on bind
                            // and here, so this branch runs exactly when the album is shown as not
                            // followed.
                            if (!ischeck && !ischeckselect) {
                                // is_focus is written to the model, so a later rebind of this item
                                // draws the button in its new state.
                                model.setIs_focus(1);
                                new CancelOrFollow().sendFollowSpecial(getContext(), model.getAlbum_id());
                                countint++;
                                tv_attention.setText(String.valueOf(countint));
                                tv_btn.setTextColor(getResources().getColor(R.color.followtext));
                                tv_btn.setText(R.string.followpro);
                                tv_btn.setBackgroundResource(R.drawable.checkable_selected_border_pre);
                                ischeckselect = true;
                                ischeck = true;
                            } else {
                                model.setIs_focus(0);
                                tv_btn.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));
                                tv_btn.setText(R.string.follow);
                                tv_btn.setBackgroundResource(R.drawable.checkable_selected_border);
                                ischeckselect = false;
                                ischeck = false;
                                new CancelOrFollow().sendCancelSpecial(getContext(), model.getAlbum_id());
                                countint--;
                                tv_attention.setText(String.valueOf(countint));
                            }
                        } else {
                            // Not logged in: the login screen starts under request code 1, and a
                            // LOGIN_SUCCESS result reloads page 1; the follow itself is not
                            // retried.
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    } else {
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            ll_spasicitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the album's details under request code 2; a result code of 100 from
                    // there reloads page 1.
                    Intent intent = new Intent(getContext(), SpecialDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("specialid", model.getAlbum_id());
                    intent.putExtras(bundle);

                    startActivityForResult(intent, REQUEST_CODETWO);

                }
            });

        }

        @Override
        public void onUpdateViews(PersionSpecialEntity.DataEntity.AlbumListEntity model, int position) {
            // model is kept for the click listeners attached in onSetViews.
            this.model = model;
            mPosition = position;
            Uri uri = Uri.parse(model.getList_pic());
            simpledraw.setImageURI(uri);
            tv_specialname.setText(model.getName());
            tv_modelcount.setText(model.getView_count());
            // The follow count label is reset from the model on every bind, and the follow tap
            // then counts from this text.
            tv_attention.setText(model.getFocus_count());
            tv_moxing.setText(model.getModel_view_count());
            tv_text.setText(model.getSummary());
            // An is_focus of 1 draws the followed style; any other value draws the follow style.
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
            // Both flags start each bind equal to the model's follow state, which clears anything
            // a click left on this recycled card.
            ischeckselect = ischeck;
            // is_self comes from the latest non-empty response, so all cards hide or show the
            // button together.
            if (is_self == 1) {
                tv_btn.setVisibility(View.GONE);
            } else {
                tv_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绑定适配器
     */
    private void addDataToRecyclerView(List<PersionSpecialEntity.DataEntity.AlbumListEntity> data) {

        topicListView.setAdapter(new CommonRcvAdapter<PersionSpecialEntity.DataEntity.AlbumListEntity>(data) {
            @NonNull
            @Override
            public AdapterItem<PersionSpecialEntity.DataEntity.AlbumListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        T.cancelToast();
        // topicListView is null until onCreateView has run initRecyclerView.
        if (topicListView != null) {
            topicListView.isnomore = false;
        }
        Intent intent = getActivity().getIntent();
        // "userid" takes precedence over "cid"; with neither extra, useid keeps its earlier value.
        if (intent!= null&&intent.getExtras().containsKey("userid")) {
            useid = intent.getExtras().getString("userid");
        } else if (intent!=null&&intent.getExtras().containsKey("cid")) {
            useid = intent.getExtras().getString("cid");

        }
        // Setting pn before loading makes the first response replace any existing list.
        pn = 1;
        loaddata(pn);
    }

    private void loaddata(int pns) {
        StringBuffer sb = new StringBuffer();
        // For page 1 this gives .../app/interface/personview?username=<useid>&show=album&pn=1.
        sb.append("http://www.api-host.example/").append("app/interface/personview?").append("username=").append(useid).append("&show=").append("album").append("&pn=").append(pns);
        OkHttpUtils.get().url(sb.toString()).build().execute(new Callback<PersionSpecialEntity>() {
            // Runs on OkHttp's worker thread; OkHttpUtils delivers onError and onResponse on the
            // main thread.
            @Override
            public PersionSpecialEntity parseNetworkResponse(Response response) throws Exception {
                String json = response.body().string();
                return new Gson().fromJson(json, PersionSpecialEntity.class);
            }

            @Override
            public void onError(Call call, Exception e) {
                // The error view's retry reloads page 1.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onResponse(PersionSpecialEntity response) {
                // A non-zero status or an empty album list, on any page, switches to the empty
                // view with the no-album message and leaves is_self and pagecount unchanged.
                if (response.getStatus().getCode() == 0 && response.getData().getAlbum_list().size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    myadapter(response.getData().getAlbum_list());
                    is_self = response.getData().getPerson_info().getIs_self();
                    pagecount = response.getData().getPage_count();

                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.noworkshow);
                    TextView tv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                    tv.setText(R.string.nospecial);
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
        // Code 1 is the login screen and code 2 the album details screen; other codes are ignored.
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                    // The login flag is set before page 1 reloads, so follow taps on the new list
                    // go straight to the follow request.
                    Constant.islogin = true;
                    loaddata(pn = 1);
                } else {
                    // Any other result from the login screen marks the user as logged out.
                    Constant.islogin = false;
                }
                break;
            case 2:
                // Only result code 100 from the details screen reloads page 1; other results keep
                // the current list.
                if (resultCode == 100)
                    loaddata(pn = 1);

                break;
            default:
                break;
        }
    }
}
