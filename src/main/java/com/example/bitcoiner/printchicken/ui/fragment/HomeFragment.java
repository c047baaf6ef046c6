/*
 * Shows a home screen made of a pull-to-refresh list with an image banner in its header, plus
 * top-bar buttons (search, QR scanner, messages) and shortcut tiles that open other screens. All
 * page content comes from one GET request whose JSON reply Gson parses into a HomeEntity. A good
 * reply switches the MultiStateView to content, fills the banner, rebuilds a four-row
 * MultipleAdapter and sets the unread badge; a failure shows the error view, whose retry button
 * reloads after three seconds through ReLoadHandler. Login, scanning, messages and model details
 * are started for a result, and onActivityResult decides whether to reload the page. A scanned
 * code is turned into a request URL, and the page reloads when that request reports code 0.
 */
package com.example.bitcoiner.printchicken.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.HomeEntity;
import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.LazyFragment;
import com.example.bitcoiner.printchicken.ui.activity.BaseAlbumActivity;
import com.example.bitcoiner.printchicken.ui.activity.CardActivity;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
import com.example.bitcoiner.printchicken.ui.activity.MyMessageActivity;
import com.example.bitcoiner.printchicken.ui.activity.SearchActivity;
import com.example.bitcoiner.printchicken.ui.activity.SelectWorkActivity;
import com.example.bitcoiner.printchicken.ui.activity.SpecialDetails;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.activity.WorkDetails;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.MultipleAdapter;
import com.example.bitcoiner.printchicken.widget.NetworkImageHolderView;
import com.example.bitcoiner.printchicken.widget.superadapter.SimpleMulItemViewType;
import com.example.bitcoiner.printchicken.zxing.activity.CaptureActivity;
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

public class HomeFragment extends LazyFragment implements
        View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Shared by the login, scanner and message screens; onActivityResult tells their replies apart
     * by result code and by whether extras are present.
     */
    private static int REQUEST_CODE = 1;
    /**
     * Used only for the model detail screen, so case 2 of onActivityResult handles only its reply.
     */
    private static int REQUEST_CODETwo = 2;
    private ArrayList<String> listData;
    private Dialog toolbarSearchDialog;
    private RelativeLayout rl_search;
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    /**
     * 滚动列表
     */
    private ConvenientBanner convenientBanner;
    private List<String> networkImages;
    private static final int REQUECT_CODE_SCAMRE = 4;
    public static final String TAG = "homeactivity";
    /**
     * Marks the runtime camera permission request so onRequestPermissionsResult can pick out its
     * answer from others.
     */
    private static final int REQUEST_CAMERA = 0;
    public int[] mImgIds;
    private LayoutInflater mInflater;
    private ArrayList<String> mCountries;
    /**
     * Banner picture URLs, cleared and refilled on every successful load so repeated refreshes do
     * not add the same pictures again.
     */
    private ArrayList<String> mImageUrl = new ArrayList<>();

    private LinearLayout mGallery;
    public View mRecyclerHeader;
    public XRecyclerView topicListView;
    private int stype = 0;
    private int refreshTime = 0;
    private int times = 0;
    public MultipleAdapter mAdapterhome;
    /**
     * Reset to 1 at the start of each load; the whole page always comes from a single request.
     */
    private int pn = 1;//页数
    /**
     * Starts at 0 and becomes 1 once showCycleView has run; refresh and retry pass it to loadData.
     */
    private int isfirst = 0;
    private MultiStateView mMultiStateView;
    private boolean isPrepared;
    /**
     * Unread message badge: hidden for a count of 0, shown with the number for a positive count.
     */
    private TextView messagebiaozhi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保证只创建一次，不要在view显示的方法里新建,放在oncreate执行
        mInflater = LayoutInflater.from(getActivity());
    }


    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.recommendedfrag, container, false);
        setupview(root);
        return root;
    }

    private void setupview(View root) {
        mMultiStateView = (MultiStateView) root.findViewById(R.id.multiStateView);
        // The retry button lives inside the error-state view, so it can only be clicked after a
        // failed load has switched to that state.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        ShowGifUtils.setControllerDraw(mMultiStateView);
                        // A new handler per click, created on the main thread so the delayed
                        // message is handled there; the message carries the MultiStateView because
                        // handleMessage reloads only when obj is one, and the reload runs 3000 ms
                        // later.
                        ReLoadHandler mHandler = new ReLoadHandler();
                        Message msg = mHandler.obtainMessage();
                        msg.obj = mMultiStateView;
                        mHandler.sendMessageDelayed(msg, 3000);
                    }
                });
        messagebiaozhi = (TextView) root.findViewById(R.id.messagebiaozhi);
        rl_search = (RelativeLayout) root.findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);
        rl_left = (RelativeLayout) root.findViewById(R.id.rl_left);
        rl_left.setOnClickListener(this);
        rl_right = (RelativeLayout) root.findViewById(R.id.rl_right);
        rl_right.setOnClickListener(this);
        root.findViewById(R.id.rl_goodwork).setOnClickListener(this);
        root.findViewById(R.id.rl_onespecial).setOnClickListener(this);
        root.findViewById(R.id.rl_suibiankk).setOnClickListener(this);
        topicListView = (XRecyclerView) root.findViewById(R.id.recycler_view);
        // A span count of 1 makes the grid behave as a single-column list.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // Loading more is off because one request returns the whole page, which is why onLoadMore
        // below is empty.
        topicListView.setLoadingMoreEnabled(false);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The parent is passed only for layout parameters and the view is not attached;
        // addHeaderView puts it into the list.
        mRecyclerHeader = LayoutInflater.from(getContext()).inflate(R.layout.layout_header, (ViewGroup) root.findViewById(android.R.id.content), false);
        topicListView.addHeaderView(mRecyclerHeader);
        // The banner sits inside the list header, so it scrolls away with the rows.
        convenientBanner = (ConvenientBanner) mRecyclerHeader.findViewById(R.id.convenientBanner);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Waits 300 ms, then starts the request and stops the refresh spinner at once,
                // before the reply arrives; showhomeImage calls refreshComplete again once data is
                // shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(isfirst);
                        topicListView.refreshComplete();
                    }
                }, 300);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only shows the loading state; no request starts here, since lazyLoad is empty and
        // loading begins through newloadData, refresh or retry.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(mMultiStateView);
    }

    /**
     * Public entry point that shows the loading state and starts a load. The null check covers
     * calls made before onCreateView has set mMultiStateView.
     */
    public void newloadData() {
        T.cancelToast();
        if (mMultiStateView != null) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            ShowGifUtils.setControllerDraw(mMultiStateView);
        }
        loadData(isfirst);
    }

    /**
     * Left empty; first loading is started through newloadData instead.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner pages every 5000 ms only while the fragment is resumed; onPause stops it
        // again, so the two calls must stay paired.
        convenientBanner.startTurning(5000);
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    /**
     * Sends the same request as loadData, but on success only switches to content and updates the
     * badge, leaving banner and list as they were. Used after a plain login and after returning
     * from the model detail screen.
     */
    private void loadDatatwo(final int isfirst) {
        pn = 1;
        OkHttpUtils.get()
                .url("http://www.appserver.example/app/appindex/appindex")
                .build()
                .execute(new Callback<HomeEntity>() {
                    @Override
                    public HomeEntity parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, HomeEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (mMultiStateView != null) {
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(HomeEntity homeEntity) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // hasmsg arrives as a string; Integer.valueOf throws NumberFormatException
                        // if it is not a number.
                        int msgcount = Integer.valueOf(homeEntity.getData().getHasmsg());
                        setmessagecount(msgcount);
                    }
                });
    }

    /**
     * Example: 3 shows the badge with text "3", 0 hides it, and a negative count leaves the badge
     * exactly as it was.
     */
    private void setmessagecount(int msgcount) {
        if (msgcount == 0) {
            messagebiaozhi.setVisibility(View.GONE);
        } else if (msgcount > 0) {
            messagebiaozhi.setVisibility(View.VISIBLE);
            messagebiaozhi.setText(String.valueOf(msgcount));
        }
    }

    /**
     * Full page load. The request is tagged with this fragment so it can be cancelled by tag
     * through OkHttpUtils. On success the order is content state, banner, list rows, then badge;
     * on failure the error view is shown, which offers retry.
     */
    private void loadData(final int isfirst) {
        pn = 1;
        OkHttpUtils.get()
                .url("http://www.appserver.example/app/appindex/appindex")
                .tag(this)
                .build()
                .execute(new Callback<HomeEntity>() {
                    @Override
                    public HomeEntity parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, HomeEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (mMultiStateView != null) {
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(HomeEntity homeEntity) {
                        // The reply can come after the fragment has left its activity (closed or
                        // recreated meanwhile): there is nothing to show it in then.
                        if (getContext() == null) {
                            return;
                        }
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        showCycleView(homeEntity);
                        showhomeImage(homeEntity);
                        // Logs the raw hasmsg string before it is parsed for the badge.
                        KLog.i(homeEntity.getData().getHasmsg());
                        setmessagecount(Integer.valueOf(homeEntity.getData().getHasmsg()));
                    }
                });
    }

    private void showhomeImage(HomeEntity homeEntity) {
        // Four rows, all holding the same HomeEntity; they differ only by the view type
        // getItemViewType gives each position.
        List<HomeEntity> listentity = new ArrayList<>();
        listentity.add(homeEntity);
        listentity.add(homeEntity);
        listentity.add(homeEntity);
        listentity.add(homeEntity);
        // The four shared flags in Constant are cleared on every rebuild, before the new adapter
        // exists, so each load starts with all of them false.
        Constant.isload = false;
        Constant.isloadtwo = false;
        Constant.isloadthree = false;
        Constant.isloadfour = false;
        mAdapterhome = new MultipleAdapter(getContext(), listentity,
                new SimpleMulItemViewType<HomeEntity>() {
                    @Override
                    public int getItemViewType(int position, HomeEntity mockModel) {
                        int type = 3;
                        switch (position) {
                            case 0:
                                type = 0;
                                break;
                            case 1:
                                type = 1;
                                break;
                            case 2:
                                type = 2;
                                break;
                            default:
                                type = 3;
                                break;
                        }
                        return type;
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        int type = 0;
                        switch (viewType) {
                            case 0:
                                type = R.layout.homeitemdesiger;
                                break;
                            case 1:
                                type = R.layout.homeitem;
                                break;
                            case 2:
                                type = R.layout.homeitem;
                                break;
                            default:
                                type = R.layout.homeitemshow;
                                break;
                        }
                        return type;
                    }
                });
        // Each load replaces the previous adapter with a new one instead of updating it in place.
        topicListView.setAdapter(mAdapterhome);
        topicListView.refreshComplete();
        // Routes clicks inside the rows to detail screens; each handler passes the clicked id to
        // the next screen as an extra under its own key.
        mAdapterhome.setOnclickType(new MultipleAdapter.onclickitemtype() {
            @Override
            public void onModelOnclick(String modelid) {
                Intent intent = new Intent(getContext(), ModelDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("modelid", modelid);
                // Started for a result with REQUEST_CODETwo, so a return with Constant.BACK_FINISH
                // leads onActivityResult to call loadDatatwo.
                startActivityForResult(intent.putExtras(bundle), REQUEST_CODETwo);
            }

            @Override
            public void onModelUserOnclick(String username) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserActivity.class);
                Bundle bundelthree = new Bundle();
                bundelthree.putString("cid", username);
                intent.putExtras(bundelthree);
                startActivity(intent);
            }

            @Override
            public void onDesignerOnclick(String username) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserActivity.class);
                Bundle bundelthree = new Bundle();
                bundelthree.putString("cid", username);
                intent.putExtras(bundelthree);
                startActivity(intent);
            }

            @Override
            public void onSpecialMoreOnclick() {
                // The "more" links open list screens with no extras.
                Intent intent = new Intent(getContext(), BaseAlbumActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSpecialOnclick(String specialid) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SpecialDetails.class);
                Bundle bundelthree = new Bundle();
                bundelthree.putString("specialid", specialid);
                intent.putExtras(bundelthree);
                startActivity(intent);
            }

            @Override
            public void onPrintMoreOnclick() {
                Intent intent = new Intent(getContext(), SelectWorkActivity.class);
                startActivity(intent);
            }

            @Override
            public void onPrintOnclick(String printid) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WorkDetails.class);
                Bundle bundelthree = new Bundle();
                bundelthree.putString("printid", printid);
                intent.putExtras(bundelthree);
                startActivity(intent);
            }
        });
    }

    /**
     * Copies each banner's picture URL in order, so three banners give three pages. isfirst
     * becomes 1 even when the list is empty; an empty list leaves the banner's earlier pages in
     * place.
     */
    private void showCycleView(HomeEntity homeEntity) {
        isfirst = 1;
        mImageUrl.clear();
        for (int i = 0; i < homeEntity.getData().getBanner().size(); i++) {
            mImageUrl.add(homeEntity.getData().getBanner().get(i).getPic());
        }
        if (mImageUrl.size() > 0) {
            // The indicator uses two drawables, the first for the normal dot and the second for
            // the current page.
            convenientBanner.setPages(
                            new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, mImageUrl)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(new OnItemClickListener() {
                        // Taps on banner pages and their text do nothing.
                        @Override
                        public void onItemClick(int position) {
                        }

                        @Override
                        public void onItemTvClick(int position) {
                        }
                    });
            convenientBanner.setBtnIndexViewVisible(false, 0, 0);
        }
    }

    /**
     * One Intent is built and then given a target per view id; ids not listed fall through without
     * starting anything. The scanner and message buttons first require Constant.islogin and
     * otherwise send the user to login.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_search:
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_left:
                if (Constant.islogin) {
                    // From API 23 the camera permission must be granted at run time; older
                    // versions grant it at install, so the scanner opens directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        showCamera(v);
                    } else {
                        //系统版本号小于23 直接开启摄像头即可
                        showCameraPreview();
                    }
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    // Login runs under REQUEST_CODE; a return with result code 100 and no extras
                    // sets the login flag and reloads through loadDatatwo.
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.rl_right:
                if (Constant.islogin) {
                    intent.setClass(getActivity(), MyMessageActivity.class);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                }
                // Messages and login share REQUEST_CODE; a return from messages with
                // Constant.READMESSAGE triggers a full loadData.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.rl_goodwork:
                intent.setClass(getActivity(), SelectWorkActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_onespecial:
                intent.setClass(getActivity(), BaseAlbumActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_suibiankk:
                intent.setClass(getActivity(), CardActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the scanner at once when the camera permission is held, otherwise asks for it; the
     * answer arrives in onRequestPermissionsResult.
     */
    public void showCamera(View view) {
        // Check if the Camera permission has been granted
        Log.i(TAG, "Show camera button pressed. Checking permission.");
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            requestCameraPermission();
        } else {
            Log.i(TAG, "CAMERA permission has already been granted. Displaying camera preview.");
            showCameraPreview();
        }
    }

    private void showCameraPreview() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CaptureActivity.class);
        // The scanner replies under REQUEST_CODE with result code 100 and the scanned text in the
        // "result" extra.
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void requestCameraPermission() {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.");

        // True when the user has denied the permission before; the indefinite Snackbar stays until
        // OK is tapped, and only then is the permission requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // For example if the user has previously denied the permission.
            Snackbar.make(getView(), "允许调用相机",
                    Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fragment's own requestPermissions is used so the answer reaches this
                    // fragment's onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
            }).show();
        } else {

            // Camera permission has not been granted yet. Request it directly.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // Received permission result for camera permission.
            Log.i(TAG, "Received response for Camera permission request.");

            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Camera permission has been granted, preview can be displayed
                Log.i(TAG, "CAMERA permission has now been granted. Showing preview.");
                showCameraPreview();
            } else {
                Log.i(TAG, "CAMERA permission was NOT granted.");
                // On denial the user only gets a toast; the scanner stays closed until the button
                // is pressed again.
                Toast.makeText(getActivity(), "拍照权限已经被禁止,请去设置中打开", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Answers to any other request code go to the superclass unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 1 covers login, scanner and messages; case 2 covers model details. Other request
        // codes are ignored.
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE && resultCode == 100) {
                    // Result code 100 comes back from both login and the scanner, so the login
                    // flag is set before the extras show which one it was.
                    Constant.islogin = true;
                    if (data == null || data.getExtras() == null) {
                        loadDatatwo(0);
                    } else {
                        // Scanned text that does not contain "scanlogin?sessid" is rejected with a
                        // toast and sends no request.
                        if (!data.getStringExtra("result").contains("scanlogin?sessid")) {
                            Toast.makeText(getContext(), "请扫描正确的二维码", Toast.LENGTH_SHORT).show();
                        } else {
                            String resulttwo = data.getStringExtra("result");
                            // The path after the first "/" is kept and appended to the server
                            // base. Example: "abc/scanlogin?sessid=42" gives index 3 and the path
                            // "scanlogin?sessid=42". With no "/", the index is -1 and the whole
                            // text is kept.
                            int indextwo = resulttwo.indexOf("/");
                            String resultthree = resulttwo.substring(indextwo + 1, resulttwo.length());
                            StringBuffer sb = new StringBuffer();
                            sb.append("http://www.appserver.example/").append(resultthree);
                            OkHttpUtils
                                    .get()
                                    .url(sb.toString())
                                    .tag(this)
                                    .build()
                                    .execute(new Callback<StatusEntity>() {
                                        @Override
                                        public StatusEntity parseNetworkResponse(Response response) throws Exception {
                                            String string = response.body().string();
                                            return new Gson().fromJson(string, StatusEntity.class);
                                        }

                                        @Override
                                        public void onError(Call call, Exception e) {
                                            Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(StatusEntity response) {
                                            // A status code of 0 counts as success and triggers a
                                            // full reload; any other code only shows a failure
                                            // toast.
                                            if (response.getCode() == 0) {
                                                Toast.makeText(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                                                loadData(1);
                                            } else {
                                                Toast.makeText(getContext(), "登录失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                            // The request is asynchronous, so this logs the derived path before
                            // any reply arrives.
                            KLog.i(resultthree);
                        }
                    }
                } else if (requestCode == REQUEST_CODE && resultCode == Constant.READMESSAGE) {
                    loadData(1);
                }
                break;
            case 2:
                // A return from model details with Constant.BACK_FINISH refreshes only the content
                // state and badge, through loadDatatwo.
                if (requestCode == REQUEST_CODETwo && resultCode == Constant.BACK_FINISH) {
                    loadDatatwo(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inner handler created on the main thread, so handleMessage runs there. It reloads only when
     * the message carries a MultiStateView, which only the retry button sends.
     */
    private class ReLoadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) { //在主线程中执行
            if (msg.obj instanceof MultiStateView) {
                loadData(isfirst);
            }
            super.handleMessage(msg);
        }
    }

}
