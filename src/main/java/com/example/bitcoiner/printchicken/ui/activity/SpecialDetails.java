/*
 * Shows one album: a header with the author, name, counters, a follow button and a collapsible
 * description, above a two-column grid of the album's models with pull-to-refresh and paged
 * load-more. Each onResume, when online, calls loaddata. Its success fills the header through
 * setViewData, then requests the model-list page held in pn and runs the login check. myadapter
 * replaces the grid when pn is 1 and appends to it otherwise. Going offline on resume or a failed
 * request switches the MultiStateView to its error view. Header buttons follow or unfollow the
 * album, open the author or the edit screen, or open a share popup whose ShareSDK callbacks post
 * codes to handler, which shows toasts.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SpecialDetailsEntity;
import com.example.bitcoiner.printchicken.api.entity.SpecialModelEntity;
import com.example.bitcoiner.printchicken.api.entity.element.StatusEntityLogin;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.SetEntityCall;
import com.example.bitcoiner.printchicken.data.SpasicDetailsEntityCall;
import com.example.bitcoiner.printchicken.data.SpasicModelEntityCall;
import com.example.bitcoiner.printchicken.ui.presenter.CancelOrFollow;
import com.example.bitcoiner.printchicken.util.KeyBoardUtils;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.widget.LikeViewWidget.SpacesItemDecorationTwo;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.MyAdapterTopic;
import com.example.bitcoiner.printchicken.widget.SlideFromBottomPopupShare;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 专辑详情
 */

public class SpecialDetails extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    /**
     * Filled by the generated view binder and set back to null on unbind, which is why the delayed
     * refresh and load-more runnables check it for null before using it.
     */
    @Bind(R.id.recycler_view)
    XRecyclerView topicListView;
    private MyAdapterTopic mAdapter;
    /**
     * Album id read from the "specialid" extra. It is used in the album-info request and in every
     * shared or copied album link.
     */
    private String spasicid;
    /**
     * Cover image URL of the album, taken from the album info and sent as the image in every
     * share.
     */
    private String listpic;
    private ImageButton rl_back;
    private ImageButton rl_iv_share;
    private ImageButton rl_iv_edit;
    private TextView tv_head, tv_specialname, tv_modelcount, tv_attention, tv_moxing;
    private TextView tv_btn;
    private TextView textname;
    private SlideFromBottomPopupShare slideFrombottomshare;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    private ArrayList<String> listData;
    private int timestopic = 0;
    private int refreshTimetopic = 0;
    /**
     * Current 1-based page of the model list. Refresh, resume and retry reset it to 1, and
     * load-more increments it. myadapter reads it to decide whether to replace the grid or append
     * to it.
     */
    private int pn = 1;
    private List<SpecialModelEntity.DataEntity.ModelListEntity> modellist = new ArrayList<>();
    private RelativeLayout rl_add;
    private SimpleDraweeView my_image_view_head;
    /**
     * True only when the launching intent's extras contain the key "typecollection".
     */
    private boolean ishide;
    /**
     * Placeholder album name until loaddata succeeds. It is inserted into the share text.
     */
    private String specialname = "默认专辑名";
    /**
     * Page count from the most recent model-list response. While it is still 0 before that
     * response, any load-more fails the pn <= pagecount check and fetches nothing.
     */
    private int pagecount;

    /**
     * Set from the checklogin response and from onActivityResult. The follow button reads
     * Constant.islogin, not this field.
     */
    private boolean islogin;
    private boolean isfocus;         //是否关注
    TextView descriptionView;
    /**
     * True when the album is shown as followed, either from is_focus in setViewData or after a
     * local follow tap.
     */
    private boolean ischeck;
    /**
     * Set only by the follow button. A tap follows only when both this and ischeck are false;
     * otherwise it unfollows.
     */
    private boolean ischeckselect;
    /**
     * Album info from the last successful loaddata, and null before that. The author, follow and
     * edit click handlers dereference it.
     */
    private SpecialDetailsEntity.DataEntity.AlbumInfoEntity album_infotwo;

    private View mRecyclerHeader;


    int maxDescripLine = 3;
    ImageView expandView;

    /**
     * Whether the description is currently expanded; the description click listener flips it.
     */
    public boolean flag;

    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    private static int REQUEST_CODE = 1;

    /**
     * Share callbacks send a code here so the toast is shown from this handler's looper. Codes 1–4
     * mean success on Weibo, WeChat, Moments and QQ, 5 means cancelled, and 6 means failure.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    Toast.makeText(getApplicationContext(), "微博分享成功", Toast.LENGTH_LONG).show();
                }
                break;
                case 2: {
                    Toast.makeText(getApplicationContext(), "微信分享成功", Toast.LENGTH_LONG).show();
                }
                break;
                case 3: {
                    Toast.makeText(getApplicationContext(), "朋友圈分享成功", Toast.LENGTH_LONG).show();
                }
                break;
                case 4: {
                    Toast.makeText(getApplicationContext(), "QQ分享成功", Toast.LENGTH_LONG).show();
                }
                break;
                case 5: {
                    Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_LONG).show();
                }
                break;
                case 6: {
                    // For code 6, msg.obj holds the throwable message set in onError and is
                    // appended to the toast text.
                    Toast.makeText(getApplicationContext(), "分享失败啊" + msg.obj, Toast.LENGTH_LONG).show();
                }
                break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specialdetails_main);
        // Retry is on the error view, which is the state shown when offline or when the
        // album request fails. It switches to the loading animation, then ReLoadHandler reloads
        // after 3000 ms.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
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
        // The screen stays in the loading state, with its animation, until a model-list response
        // shows the content state or a failure shows the error state.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        slideFrombottomshare = new SlideFromBottomPopupShare(this);
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);

        // When the "typecollection" key is present, ishide becomes true; otherwise it becomes
        // false.
        if (getIntent() != null) {
            spasicid = getIntent().getStringExtra("specialid");
            if (getIntent().getExtras().containsKey("typecollection")) {
                ishide = true;
            } else {
                ishide = false;
            }
        }
        rl_back = (ImageButton) findViewById(R.id.ib_btnback);
        // The share button uses the iv_edit id, and onClick routes that id to shareContext. It and
        // the edit button start hidden; setViewData shows one of them once the album's ownership
        // is known.
        rl_iv_share = (ImageButton) findViewById(R.id.iv_edit);
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_head.setText("专辑详情");
        rl_iv_share.setVisibility(View.GONE);
        rl_iv_edit = (ImageButton) findViewById(R.id.ib_edit_my);
        rl_iv_edit.setVisibility(View.GONE);
        rl_iv_edit.setOnClickListener(this);
        rl_iv_share.setOnClickListener(this);
        rl_back.setOnClickListener(this);

        // Item spacing of 30 pixels passed to SpacesItemDecorationTwo.
        int spacingInPixels = 30;
        topicListView.addItemDecoration(new SpacesItemDecorationTwo(spacingInPixels));

        // The content view is passed only so the header gets layout params; attachToRoot is false
        // because the view is handed to XRecyclerView as a header that scrolls with the grid.
        mRecyclerHeader = LayoutInflater.from(this).inflate(R.layout.specialdetailstop, (ViewGroup) findViewById(android.R.id.content), false);
        topicListView.addHeaderView(mRecyclerHeader);
        tv_specialname = (TextView) mRecyclerHeader.findViewById(R.id.tv_specialname);
        tv_modelcount = (TextView) mRecyclerHeader.findViewById(R.id.tv_modelcount);
        tv_attention = (TextView) mRecyclerHeader.findViewById(R.id.tv_attention);
        tv_moxing = (TextView) mRecyclerHeader.findViewById(R.id.tv_moxing);

        tv_btn = (TextView) mRecyclerHeader.findViewById(R.id.image_btn);
        textname = (TextView) mRecyclerHeader.findViewById(R.id.textname);
        // Removing ellipsizing lets the author nickname show in full.
        textname.setEllipsize(null);

        tv_btn.setOnClickListener(this);
        my_image_view_head = (SimpleDraweeView) mRecyclerHeader.findViewById(R.id.my_image_view_two);
        rl_add = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes myadapter build a new adapter instead of appending, so
                // a refresh replaces the grid.
                pn = 1;
                // The request is issued after 1000 ms, and refreshComplete runs right after it is
                // issued, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (topicListView != null) {
                            loadDataModelList(spasicid, pn);
                            topicListView.refreshComplete();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pn is incremented before the bound check. For example, with pagecount 3 and pn
                // at 3, pn becomes 4, which is greater than 3, so only the footer is stopped. pn
                // stays at 4 until a refresh, resume or retry resets it.
                pn++;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (topicListView != null) {
                                loadDataModelList(spasicid, pn);
                                XRecyclerView.previousTotal = 0;
                                topicListView.loadMoreComplete();
                            }
                        }
                    }, 1000);
                } else {
                    // Past the last page no request is made; the load-more indicator is only ended
                    // after the same 1000 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (topicListView != null) {
                                topicListView.loadMoreComplete();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after EditSpecial or the login screen,
        // so the header and page 1 are reloaded and edits appear.
        if (NetUtils.isConnected(getApplication())) {
            modellist.clear();
            pn = 1;
            loaddata();
        } else {
            if (multiStateView != null) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        }
    }


    /**
     * Asks the server whether the session is logged in. islogin becomes true only for a non-null
     * response with status code 0, and errors are only logged.
     */
    private void loadModelUploadPrint() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.printshop.example/").append("home/interface/checklogin?type=app");
        OkHttpUtils
                .get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new SetEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        KLog.i(e);
                    }

                    @Override
                    public void onResponse(StatusEntityLogin codeentitiy) {
                        if (codeentitiy != null && codeentitiy.getStatus().getCode() == 0) {
                            islogin = true;
                        } else {
                            islogin = false;
                        }
                    }

                });
    }

    /**
     * Fetches the album info for spasicid. On status 0 it stores the name for sharing, fills the
     * header (setting album_infotwo), loads page pn of the models using the album id from the
     * response, and then runs the login check. A nonzero status leaves the view state unchanged.
     */
    private void loaddata() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.printshop.example/").append("app/interface/albumview?").append("album_id=").append(spasicid);
        OkHttpUtils
                .get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new SpasicDetailsEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (multiStateView != null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(SpecialDetailsEntity mySpacialEntity) {
                        if (mySpacialEntity.getStatus().getCode() == 0) {
                            specialname = mySpacialEntity.getData().getAlbum_info().getName();
                            setViewData(mySpacialEntity.getData().getAlbum_info());
                            loadDataModelList(mySpacialEntity.getData().getAlbum_info().getAlbum_id(), pn);
                            loadModelUploadPrint();
                        }
                    }
                });
    }

    /**
     * is_self 0 means someone else's album: show the follow and share buttons and hide edit.
     * is_self 1 means the user's own album: show edit and hide follow and share. Any other value
     * leaves visibility as it is.
     */
    private void setViewData(SpecialDetailsEntity.DataEntity.AlbumInfoEntity album_info) {
        album_infotwo = album_info;
        listpic = album_info.getList_pic();
        if (album_infotwo.getIs_self() == 0) {
            tv_btn.setVisibility(View.VISIBLE);
            rl_iv_share.setVisibility(View.VISIBLE);
            rl_iv_edit.setVisibility(View.GONE);
        } else if (album_infotwo.getIs_self() == 1) {
            tv_btn.setVisibility(View.GONE);
            rl_iv_edit.setVisibility(View.VISIBLE);
            rl_iv_share.setVisibility(View.GONE);
        }


        // The description view is looked up and its listener set again on every load, because each
        // loaddata success calls this method.
        descriptionView = (TextView) mRecyclerHeader.findViewById(R.id.description_view);

        // Toggles between full and collapsed text. When collapsed, the first tap sets flag to true
        // and calls setSingleLine(false) with no ellipsis, so all lines show. The next tap sets
        // flag to false and limits the view to 3 lines ending in an ellipsis.
        descriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i(descriptionView.getHeight());
                if (!flag) {
                    flag = true;
                    descriptionView.setEllipsize(null);
                    descriptionView.setSingleLine(flag ? false : true);
                } else {
                    flag = false;
                    descriptionView.setLines(3);
                    descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });


        textname.setText(album_info.getAuthor_info().getNickname());
        my_image_view_head.setImageURI(Uri.parse(album_info.getAuthor_info().getHeader_pic()));
        tv_specialname.setText(album_info.getName());
        tv_modelcount.setText(album_info.getView_count());
        tv_attention.setText(album_info.getFocus_count());
        tv_moxing.setText(album_info.getModel_view_count());
        // is_focus 1 shows the followed style and sets ischeck. Any other value shows the follow
        // style and clears ischeck.
        if (album_info.getIs_focus() == 1) {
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
        descriptionView.setText(album_info.getSummary());
    }

    /**
     * The page number in the URL is taken from the field pn, so callers set pn before calling. A
     * nonzero status in the response leaves the grid and pagecount unchanged.
     */
    private void loadDataModelList(String albumid, int pns) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.printshop.example/").append("app/interface/getalbumfocusmodel?").append("album_id=").append(albumid)
                .append("&pn=").append((pn));
        OkHttpUtils
                .get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new SpasicModelEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (multiStateView != null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(SpecialModelEntity myModelEntity) {
                        // On success the page is appended or replaces the grid, pagecount is
                        // updated, and the content state is shown. An error shows the error state,
                        // whose retry reloads page 1.
                        if (myModelEntity.getStatus().getCode() == 0) {
                            myadapter(myModelEntity.getData().getModel_list());
                            pagecount = myModelEntity.getData().getPage_count();
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    }
                });
    }

    /**
     * A new adapter is built when none exists or pn is 1. Otherwise the page is added through
     * CommonRcvAdapter.addData and the whole list is redrawn; if the adapter is of another type,
     * the page is not shown.
     */
    private void myadapter(List<SpecialModelEntity.DataEntity.ModelListEntity> data) {
        if (topicListView.getAdapter() == null || pn == 1) {
            addDataToRecyclerView(data);
        } else {
            KLog.i(topicListView.getAdapter());
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) topicListView.getAdapter()).addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Every cell uses the same MyAdapter item because onCreateItem ignores the type argument.
     */
    private void addDataToRecyclerView(List<SpecialModelEntity.DataEntity.ModelListEntity> data) {

        topicListView.setAdapter(new CommonRcvAdapter<SpecialModelEntity.DataEntity.ModelListEntity>(data) {

            @Override
            @NonNull
            public AdapterItem<SpecialModelEntity.DataEntity.ModelListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }

        });

    }

    /**
     * Cancels the requests tagged with this activity, then unbinds, which sets the bound views to
     * null; the delayed runnables and ReLoadHandler check for that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }

    /**
     * Dispatches on the clicked view's id. The intent and bundle are prepared for the branches
     * that start another screen.
     */
    @Override
    public void onClick(View v) {
        Intent intenttwo = new Intent();
        Bundle bundletwo = new Bundle();
        switch (v.getId()) {
            case R.id.ib_btnback: {
                // Result code 100 is returned to the caller before the screen closes.
                setResult(100);
                finish();
            }
            break;
            // Opens the author's profile, passing the author's username as "cid". This needs
            // album_infotwo, so it relies on loaddata having succeeded.
            case R.id.rl_add: {
                intenttwo.setClass(SpecialDetails.this, UserActivity.class);
                bundletwo.putString("cid", album_infotwo.getAuthor_info().getUsername());
                intenttwo.putExtras(bundletwo);
                startActivity(intenttwo);
            }
            break;
            // Needs a network connection and Constant.islogin; without login it opens the login
            // screen for a result. The counter text must parse as an integer because it is changed
            // locally: for example, "12" becomes "13" on follow and "11" on unfollow, without
            // waiting for the request.
            case R.id.image_btn: {
                if (NetUtils.isConnected(this)) {
                    if (Constant.islogin) {
                        String count = tv_attention.getText().toString();
                        int countint = Integer.valueOf(count);
                        // Follows only when the album was neither loaded as followed nor followed
                        // by an earlier tap; any other state unfollows and clears both flags.
                        if (!ischeck && !ischeckselect) {
                            CancelOrFollow cancelOrFollow = new CancelOrFollow();
                            cancelOrFollow.sendFollowSpecial(this, album_infotwo.getAlbum_id());
                            countint++;
                            tv_attention.setText(String.valueOf(countint));
                            tv_btn.setTextColor(getResources().getColor(R.color.followtext));
                            tv_btn.setText(R.string.followpro);
                            tv_btn.setBackgroundResource(R.drawable.checkable_selected_border_pre);
                            ischeckselect = true;
                            ischeck = true;
                        } else {
                            tv_btn.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));
                            tv_btn.setText(R.string.follow);
                            tv_btn.setBackgroundResource(R.drawable.checkable_selected_border);
                            ischeckselect = false;
                            ischeck = false;
                            CancelOrFollow cancelOrFollow = new CancelOrFollow();
                            cancelOrFollow.sendCancelSpecial(this, album_infotwo.getAlbum_id());
                            countint--;
                            tv_attention.setText(String.valueOf(countint));
                        }
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    }

                } else {
                    Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Share button; its id is iv_edit, assigned to rl_iv_share in onCreate.
            case R.id.iv_edit: {
                shareContext();
            }
            break;
            // Opens the editor for the user's own album, passing its id, cover, name, summary and
            // is_open value.
            case R.id.ib_edit_my: {
                intenttwo.setClass(this, EditSpecial.class);
                bundletwo.putString("albumid", album_infotwo.getAlbum_id());
                bundletwo.putString("imagepic", album_infotwo.getList_pic());
                bundletwo.putString("name", album_infotwo.getName());
                bundletwo.putString("summary", album_infotwo.getSummary());
                bundletwo.putString("isopen", album_infotwo.getIs_open());
                intenttwo.putExtras(bundletwo);
                startActivity(intenttwo);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a login success for REQUEST_CODE, including results for other
        // request codes, clears both the local and the global login flag.
        if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
            islogin = true;
            Constant.islogin = true;
        } else {
            islogin = false;
            Constant.islogin = false;
        }
    }

    /**
     * The popup is shown before the network check. When offline, no item listener is set and a
     * toast is shown instead. Items are matched by their "ItemText" label, and the popup is
     * dismissed after any item is chosen.
     */
    private void shareContext() {
        slideFrombottomshare.showPopupWindow();
        if (NetUtils.isConnected(getApplication())) {
            slideFrombottomshare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //获取数据源的属性值
                    HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);

                    // Weibo gets the text with the album link and the cover image, without a share
                    // type or title.
                    if (item.get("ItemText").equals("新浪")) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setText("我在《" + specialname + "》的专辑里发现了很多优质模型，大家快来下载呀~http://www.printshop.example/album/" + spasicid + ".html");
                        sp.setImageUrl(listpic);
                        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        sinaWeibo.setPlatformActionListener(SpecialDetails.this);
                        sinaWeibo.share(sp);
                    } else if (item.get("ItemText").equals("微信")) {
                        // WeChat and Moments share as a web page, with a fixed title plus the
                        // text, image and URL from sharecontent.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle("3D打印");
                        sharecontent(sp);
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        wechat.setPlatformActionListener(SpecialDetails.this);
                        wechat.share(sp);
                    } else if (item.get("ItemText").equals("朋友圈")) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle("3D打印");
                        sharecontent(sp);
                        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                        wechatMoments.setPlatformActionListener(SpecialDetails.this);
                        wechatMoments.share(sp);
                    } else if (item.get("ItemText").equals("QQ")) {
                        // QQ and QZone also set titleUrl to the album page so the title links to
                        // it.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle("3D打印");
                        sharecontent(sp);
                        sp.setTitleUrl("http://www.printshop.example/album/" + spasicid + ".html");
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(SpecialDetails.this);
                        qq.share(sp);
                    } else if (item.get("ItemText").equals("QQ空间")) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle("3D打印");
                        sharecontent(sp);
                        sp.setTitleUrl("http://www.printshop.example/album/" + spasicid + ".html");
                        Platform qqzone = ShareSDK.getPlatform(QZone.NAME);
                        qqzone.setPlatformActionListener(SpecialDetails.this);
                        qqzone.share(sp);
                    } else if (item.get("ItemText").equals("复制链接")) {
                        String strurl = "http://www.printshop.example/album/" + spasicid + ".html";
                        KeyBoardUtils.copy(strurl, getApplication());
                    }

                    slideFrombottomshare.dismiss();
                }
            });
        } else {
            Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Fills the text, cover image and album URL used by the WeChat, Moments, QQ and QZone shares.
     */
    private void sharecontent(Platform.ShareParams sp) {
        sp.setText("我在《" + specialname + "》的专辑里发现了很多优质模型，大家快来下载呀~http://www.printshop.example/album/" + spasicid + ".html");
        sp.setImageUrl(listpic);
        sp.setUrl("http://www.printshop.example/album/" + spasicid + ".html");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
        if (plat.getName().equals(SinaWeibo.NAME)) {
            handler.sendEmptyMessage(1);
        } else if (plat.getName().equals(Wechat.NAME)) {
            handler.sendEmptyMessage(2);
        } else if (plat.getName().equals(WechatMoments.NAME)) {
            handler.sendEmptyMessage(3);
        } else if (plat.getName().equals(QQ.NAME)) {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 6;
        msg.obj = throwable.getMessage();
        handler.sendMessage(msg);

    }

    /**
     * Item used for each grid cell: it finds its views once, sets a click listener once, and is
     * refreshed with each model it shows.
     */
    class MyAdapter implements AdapterItem<SpecialModelEntity.DataEntity.ModelListEntity> {
        public ImageView ib_like;
        public TextView mTextView;
        public TextView text;
        public SimpleDraweeView my_image_view;
        public LinearLayout ll_item;
        public TextView tv_count;
        public SimpleDraweeView topicContentView;
        private String mOldImageUrl = "";
        private boolean ischeck;
        /**
         * Replaced on every onUpdateViews, so the listener set once in onSetViews opens the model
         * currently shown.
         */
        private SpecialModelEntity.DataEntity.ModelListEntity model;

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
        }

        @Override
        public void onSetViews() {
            // Opens ModelDetails with the current model's view_id as "modelid".
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplication(), ModelDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("modelid", model.getView_id());
                    startActivity(intent.putExtras(bundle));
                }
            });

        }

        @Override
        public void onUpdateViews(SpecialModelEntity.DataEntity.ModelListEntity model, int position) {
            this.model = model;
            Uri uri = Uri.parse(model.getList_pic());
            my_image_view.setImageURI(uri);
            Uri uritwo = Uri.parse(model.getUser_header());
            topicContentView.setImageURI(uritwo);
            mTextView.setText(model.getName());
            text.setText(model.getAuthor_name());
            tv_count.setText(model.getLike_count());
        }
    }

    /**
     * It is created on the main thread in the retry click, so it runs on the main looper. It acts
     * only on messages carrying the MultiStateView, and only while the views are bound (the screen
     * may be left within the 3 s), and pn is set to 1 so the reload replaces the grid.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView && topicListView != null) {
                pn = 1;
                // The reload chains the model-list request and the login check through loaddata's
                // success handler.
                loaddata();
            }
            super.handleMessage(msg);
        }
    }
}
