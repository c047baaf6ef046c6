/*
 * Shows a two-column grid of models fetched page by page from a list endpoint, narrowed by three
 * drop-down popups under a header: a three-level category tree, an origin list and an ordering
 * list. Every popup selection writes the shared filter fields c1, c2, c3, origin and orderby,
 * resets pn to 1 and calls loaddata, whose response either replaces or extends the grid adapter
 * depending on pn. loadcatedata fetches the category tree once into maponearray and maptwoarray,
 * which showPopupWindow later hands to the lists. onCreateView must run before onViewCreated,
 * which builds the popups, the grid and then requests the categories; newloadData clears every
 * filter and reloads.
 */
package com.example.bitcoiner.printchicken.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.categoryEntity;
import com.example.bitcoiner.printchicken.api.entity.element.ModelEntity;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.LazyFragment;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.data.ModelEntityCall;
import com.example.bitcoiner.printchicken.data.categoryEntityCall;
import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
import com.example.bitcoiner.printchicken.ui.activity.SearchActivity;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.adapter.CategoryAdapter;
import com.example.bitcoiner.printchicken.ui.adapter.CategoryThreeAdapter;
import com.example.bitcoiner.printchicken.ui.adapter.CategoryTwoAdapter;
import com.example.bitcoiner.printchicken.ui.adapter.SubAdapter;
import com.example.bitcoiner.printchicken.ui.adapter.SubTwoAdapter;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SpacesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ModelFragment extends LazyFragment implements View.OnClickListener{
    public final static String TOPIC_TYPE_KEY = "topic_type";
    //topic 类型
    protected String topicType = "recent";

    /**
     * Grid of model cards; its adapter is replaced when page 1 arrives and extended for later
     * pages.
     */
    public XRecyclerView topicListView;
    private int timestopic = 0;
    private int refreshTimetopic = 0;
    /**
     * 1-based page to request; every filter change, refresh and newloadData set it back to 1, and
     * onLoadMore advances it.
     */
    private int pn = 1;
    /**
     * Request code matched in onActivityResult for a login result; REQUEST_CODETwo is the one used
     * when opening model details.
     */
    private static int REQUEST_CODE = 1;
    private static int REQUEST_CODETwo = 2;
    MultiStateView multiStateView;
    private LinearLayout ll_quyu;
    private LinearLayout ll_jiage;
    private LinearLayout ll_huxing;
    private LinearLayout ll_layout;
    /**
     * Header labels: setHeadText and setHeadTexttwo write the category name to quyu (idx 1), the
     * origin to jiage (idx 2) and the ordering to huxing (idx 3).
     */
    private TextView quyu;
    private TextView huxing;
    private TextView jiage;
    //分类弹窗
    private View contentView;
    //来源弹窗
    private View contentViewtwo;
    //排列方式弹窗
    private View contentViewthree;
    /**
     * lv1, lv2 and lv3 are the first, second and third category columns inside contentView;
     * lvthree and lvorign are the single lists of the ordering and origin popups.
     */
    private ListView lv1;
    private ListView lv2;
    private ListView lvthree;
    private ListView lvorign;
    private RelativeLayout rl_twoback;
    private RelativeLayout rl_thrwwback;
    private ListView lv3;
    private View lv1_layout;
    private LinearLayout lv1_layouttwo;
    private LinearLayout lv1_layoutthree;
    /**
     * Filled by initScreenWidth from onCreateView; every popup is given this full width.
     */
    private int screenWidth;
    private int screenHeight;
    private PopupWindow popupWindow;
    private PopupWindow popupWindowtwo;
    private PopupWindow popupWindowthree;
    /**
     * Arrow icons beside the headers; each turns 0 to 180 degrees when its popup opens and back
     * when it is dismissed.
     */
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView checkedView;
    private boolean isonclickthree;
    private boolean isontouch;
    /**
     * Adapters for the second and third category columns, rebuilt each time a parent row is
     * picked.
     */
    private SubAdapter subAdapter;
    private SubTwoAdapter subAdaptertwo;
    /**
     * Index in maponearray of the first-level category picked last; the lv2 and lv3 handlers use
     * it to look up maptwoarray, and it equals the lv1 row because slot 0 of maponearray is the
     * "all" row.
     */
    private int positiontwo;
    /**
     * Per-popup open flags used by onClick to decide between opening and only clearing the flag;
     * the dismiss listeners of popups two and three set their flag to true, so a header tap that
     * dismisses the popup through an outside touch is not reopened by the same tap.
     */
    private boolean isshowpop;
    private boolean isshowpopthree;
    private boolean isshowpoptwo;
    private CategoryAdapter cateadapterlaiyuan;
    private CategoryTwoAdapter cateadapterTwo;
    private CategoryThreeAdapter cateadapterthree;
    /**
     * Category ids of levels one to three; a null value leaves that parameter out of the list URL.
     */
    private String c1;
    private String c2;
    private String c3;
    //排列 查询的
    private String orderby;
    /**
     * Origin filter: the row position in the origin list as text, or null when row 0 is picked so
     * no origin is sent.
     */
    private String origin;

    @OnClick(R.id.ib_btnsearch)
    public void goSearch() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("issearchtype", "modelfragment");
        intent.putExtras(bundle);
        intent.setClass(getActivity(), SearchActivity.class);
        startActivity(intent);
    }

    private TextView tv_headertitle;
    ImageButton imageButton;
    /**
     * Page count from the last list response; onLoadMore stops once pn passes it, and newloadData
     * resets it to 0.
     */
    private int pagecount;
    /**
     * First-level categories with slot 0 left null for the "all" row, so an lv1 row position
     * indexes this array directly.
     */
    private categoryEntity.DataEntity.CategoryListEntity[] maponearray;
    /**
     * Maps each first-level category to its second-level array, whose extra last slot stays null;
     * mapthreearray does the same one level down.
     */
    private Map<categoryEntity.DataEntity.CategoryListEntity, categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[]> maptwoarray = new HashMap<>();
    private Map<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity, categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[]> mapthreearray = new HashMap<>();
    private LinearLayout autolinearlayout;
    /**
     * Header tapped last (1 category, 2 origin, 3 ordering); chooses which label the head-text
     * helpers change and which branch the lv1 and lv2 handlers take.
     */
    private int idx;
    private CategoryAdapter cateadapter;


    /**
     * LazyFragment創建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Finds the header views, routes the three header containers to onClick and then builds all
     * three popups, so it must run after inflation and before any header tap.
     */
    private void setinitview(View view) {
        imageButton = (ImageButton) view.findViewById(R.id.ib_btnsearch);
        imageButton.setVisibility(View.VISIBLE);
        ll_quyu = (LinearLayout) view.findViewById(R.id.ll_fenglei);
        ll_jiage = (LinearLayout) view.findViewById(R.id.ll_laiyuan);
        ll_huxing = (LinearLayout) view.findViewById(R.id.ll_pailie);

        ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        quyu = (TextView) view.findViewById(R.id.quyu);
        huxing = (TextView) view.findViewById(R.id.huxing);
        jiage = (TextView) view.findViewById(R.id.jiage);
        icon1 = (ImageView) view.findViewById(R.id.icon1);
        icon2 = (ImageView) view.findViewById(R.id.icon2);
        icon3 = (ImageView) view.findViewById(R.id.icon3);

        ll_quyu.setOnClickListener(this);
        ll_jiage.setOnClickListener(this);
        ll_huxing.setOnClickListener(this);

        initData();
    }

    /**
     * LazyFragment創建
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // multiStateView is captured here because onViewCreated and the loaddata callbacks use it
        // right away.
        View view = inflater.inflate(R.layout.toplisttwo, container, false);
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        //获取详细屏幕信息
        initScreenWidth();
        return view;

    }

    // 初始化数据
    private void initData() {
        //初始化

        initpopwindwoone();
        initpopwindwotwo();
        initpopwindthree();
    }

    /*
       初始化popupwindow
        */
    private void initpopwindwoone() {
        // PopupWindow
        popupWindow = new PopupWindow(getContext());
        //view 填充   contentView
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.windows_popupwindow, null);
        // Restores the category label color and turns icon1 back; unlike the other two popups this
        // listener leaves isshowpop as it is.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //这里如果能拿到title或icon等关键view后，可以改变他们显示的字眼或图标
                quyu.setTextColor(getResources().getColor(R.color.listtitlecorlor));

                createRotateAnimator(icon1, 180f, 0f).start();
            }
        });
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);
        rl_twoback = (RelativeLayout) contentView.findViewById(R.id.rl_twoback);
        rl_thrwwback = (RelativeLayout) contentView.findViewById(R.id.rl_threeback);
        lv3 = (ListView) contentView.findViewById(R.id.lv3);
        lv1_layout = (LinearLayout) contentView.findViewById(R.id.lv_layout);
        // The switch is on the constant 1, so the CategoryTwoAdapter is always built here; its
        // rows arrive later through adddata in showPopupWindow.
        switch (1) {
            case 1:
               cateadapterTwo= new CategoryTwoAdapter(getContext());
                break;
            case 2:
                break;
            case 3:

                break;
        }
        lv1.setAdapter(cateadapterTwo);
    }

    /**
     * Builds the ordering popup from the same layout as the others, using only its first list,
     * filled from the R.array.huxing strings.
     */
    private void initpopwindthree() {
        // PopupWindow
        popupWindowthree = new PopupWindow(getContext());
        contentViewthree = LayoutInflater.from(getContext()).inflate(R.layout.windows_popupwindow, null);
        popupWindowthree.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                KLog.i("进入popwindow3");
                // Set to true rather than false so the header tap that caused this dismissal
                // through an outside touch falls into onClick's closing branch instead of
                // reopening.
                isshowpopthree = true;
                createRotateAnimator(icon3, 180f, 0f).start();
            }
        });


        lvthree = (ListView) contentViewthree.findViewById(R.id.lv1);
        lv1_layoutthree = (LinearLayout) contentViewthree.findViewById(R.id.lv_layout);
        cateadapterthree = new CategoryThreeAdapter(getContext(), initArrayData(R.array.huxing));
        lvthree.setAdapter(cateadapterthree);
        lvthree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guard keeps the handler to rows of the ordering adapter.
                if (parent.getAdapter() instanceof CategoryThreeAdapter) {
                    cateadapterthree.setSelectItem(position);
                    cateadapterthree.notifyDataSetChanged();
                    hidepopthreepaixu(parent,  position, popupWindowthree);
                    //这里拼接相应的网址就可以得到想要的数据
                    pn = 1;
                    // Ordering is sent 1-based: the third row, position 2, sends orderby=3, and
                    // the category and origin filters are kept.
                    orderby = String.valueOf(position + 1);
                    loaddata(pn, c1, c2, c3, origin, orderby);
                }
            }
        });
    }


    /**
     * Builds the origin popup from the shared popup layout with rows from R.array.zongjia; picking
     * a row reloads page 1 with that origin.
     */
    private void initpopwindwotwo() {
        // PopupWindow
        popupWindowtwo = new PopupWindow(getContext());
        contentViewtwo = LayoutInflater.from(getContext()).inflate(R.layout.windows_popupwindow, null);
        popupWindowtwo.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                KLog.i("进入popwindow2");
                isshowpoptwo = true;
                createRotateAnimator(icon2, 180f, 0f).start();
            }
        });

        lvorign = (ListView) contentViewtwo.findViewById(R.id.lv1);
        lv1_layouttwo = (LinearLayout) contentViewtwo.findViewById(R.id.lv_layout);
        cateadapterlaiyuan = new CategoryAdapter(getContext(), initArrayData(R.array.zongjia));
        lvorign.setAdapter(cateadapterlaiyuan);
        lvorign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KLog.i(positiontwo);
                if (parent.getAdapter() instanceof CategoryAdapter) {
                    cateadapterlaiyuan.setSelectItem(position);
                    cateadapterlaiyuan.notifyDataSetChanged();
                    hidepoptwo(parent,  position, popupWindowtwo);
                    //这里拼接相应的网址就可以得到想要的数据
                    pn = 1;
                    // Row 0 clears the origin filter; any other row sends its position as is, so
                    // position 2 sends origin=2, unlike ordering which adds one.
                    if (position == 0) {
                        origin = null;
                    } else {
                        origin = String.valueOf(position);
                    }
                    loaddata(pn, c1, c2, c3, origin, orderby);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retry shows the loading state, then waits 3000 ms through ReLoadHandler before reloading
        // both the model list and the category tree.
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
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        tv_headertitle = (TextView) view.findViewById(R.id.tv_head);
        tv_headertitle.setText("模型");
        // Header and popups are set up before the grid, and the category request goes last so its
        // response can fill maponearray for the first category popup.
        setinitview(view);
        autolinearlayout = (LinearLayout) view.findViewById(R.id.autolinearlayout);
        setCyclerview(view);
        loadcatedata();
    }

    private void setCyclerview(View view) {
        topicListView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        // Two columns with 30 px spacing between items.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        topicListView.setLayoutManager(layoutManager);
        //设置每个item间距
        int spacingInPixels = 30;
        topicListView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // pn is reset immediately so the response replaces the adapter. refreshComplete
                // runs right after the request is sent, not after it returns; the 1000 ms delay
                // only keeps the indicator visible. Clearing isnomore lets load-more work again
                // after the last page.
                pn = 1;
                topicListView.isnomore = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loaddata(pn, c1, c2, c3, origin, orderby);
                        topicListView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pn is advanced before the check: with pagecount 3 and page 3 shown, pn becomes
                // 4, no request is made and noMoreLoading runs after 1000 ms, leaving pn at 4
                // until a refresh or filter change resets it.
                pn++;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loaddata(pn, c1, c2, c3, origin, orderby);
                            XRecyclerView.previousTotal = 0;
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

    /**
     * 重置筛选条件并重新加载
     */
    public void newloadData() {
        com.example.bitcoiner.printchicken.util.T.cancelToast();
        // The null checks let this run while the views or adapters have not been created yet.
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            ShowGifUtils.setControllerDraw(multiStateView);
        }
        // Every filter goes back to null and paging to the start before the label text is reset
        // and page 1 is requested with no filter parameters.
        pn = 1;
        c1 = null;
        c2 = null;
        c3 = null;
        orderby = null;
        origin = null;
        pagecount = 0;
        if (quyu != null && jiage != null && huxing != null) {
            quyu.setText("分类");
            jiage.setText("来源");
            huxing.setText("排列方式");
        }
        loaddata(pn, c1, c2, c3, orderby, origin);
        if (cateadapterlaiyuan != null) {
            // Selection -1 clears the highlighted row in the origin and ordering lists.
            cateadapterlaiyuan.setSelectItem(-1);
            cateadapterlaiyuan.notifyDataSetChanged();
        }
        if (cateadapterthree != null) {
            cateadapterthree.setSelectItem(-1);
            cateadapterthree.notifyDataSetChanged();
        }
        // Clearing all open flags makes the next header tap open its popup.
        isshowpop();
    }

    /**
     * Fetches the category tree and turns it into arrays; errors are ignored and only a status
     * code of 0 fills maponearray and maptwoarray. Example: two first-level categories A with 3
     * children and B with none give maponearray [null, A, B], A mapped to an array of 4 with the
     * last slot null, and B mapped to [null].
     */
    private void loadcatedata() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.modelshop.example/").append("app/interface/getmodelcategory");
        OkHttpUtils.get().url(sb.toString()).build().execute(new categoryEntityCall() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(final categoryEntity categoryData) {
                if (categoryData.getStatus().getCode() == 0) {
                    List<categoryEntity.DataEntity.CategoryListEntity> one = categoryData.getData().getCategory_list();
                    /*
                    第一个位置添加全部
                     */
                    maponearray = new categoryEntity.DataEntity.CategoryListEntity[one.size() + 1];
                    /*
                    遍历第一级分类存入数组
                     */
                    for (int i = 0; i < one.size(); i++) {
                        // Offset by one so slot 0 stays free for the "all" row shown first in lv1.
                        maponearray[i + 1] = one.get(i);
                        // One slot beyond the child count is allocated, and it stays null because
                        // children fill from index 0.
                        categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[] twoarray = new categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[one.get(i).getNext_level().size() + 1];
                        for (int j = 0; j < one.get(i).getNext_level().size(); j++) {
                            /*
                            将第二级分类存入数组中
                             */
                            twoarray[j] = one.get(i).getNext_level().get(j);
                            categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[] threearray = new categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[one.get(i).getNext_level().get(j).getNext_level().size() + 1];
                            for (int k = 0; k < one.get(i).getNext_level().get(j).getNext_level().size(); k++) {
                                threearray[k] = one.get(i).getNext_level().get(j).getNext_level().get(k);
                            }
                            mapthreearray.put(one.get(i).getNext_level().get(j), threearray);
                        }
                        maptwoarray.put(one.get(i), twoarray);
                    }
                }
            }
        });
    }

    /**
     * Builds the list URL from the page and the non-null filters and requests it; note the
     * parameter order is origin before orderby. Example: page 2 with c1 "12" and orderby "3"
     * requests modellist?pn=2&c1=12&orderby=3.
     */
    private void loaddata(int pns, String c1, String c2, String c3, String origin, String orderby) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.modelshop.example/").append("app/interface/modellist?")
                .append("pn=").append(pns);
        if (c1 != null) {
            sb.append("&c1=").append(c1);
        }
        if (c2 != null) {
            sb.append("&c2=").append(c2);
        }
        if (c3 != null) {
            sb.append("&c3=").append(c3);
        }
        if (orderby != null) {
            sb.append("&orderby=").append(orderby);
        }
        if (origin != null) {
            sb.append("&origin=").append(origin);
        }
        KLog.i(sb.toString());
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new ModelEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                // The error state shows the retry button wired in onViewCreated.
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }

            }

            @Override
            public void onResponse(ModelEntity modelEntity) {
                // A non-zero status code changes nothing, so the loading view stays up.
                if (modelEntity.getStatus().getCode() == 0) {
                    // The grid is updated before pagecount so the next onLoadMore compares against
                    // this response's count.
                    myadapter(modelEntity.getData().getModel_list());
                    pagecount = modelEntity.getData().getPagecount();
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                }
            }


        });
    }

    /**
     * Decides by the pn field at response time, not the page requested: with an adapter present
     * and pn 3 the rows are appended, while pn 1 or no adapter yet builds a new adapter that
     * replaces the old rows.
     */
    private void myadapter(List<ModelListEntity> data) {
        if (topicListView.getAdapter() != null&&pn!=1) {
            KLog.i(topicListView.getAdapter());
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) topicListView.getAdapter()).addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }
        }else {
            addDataToRecyclerView(data);
        }

    }

    // 初始化和加载数据
    private void addDataToRecyclerView(List<ModelListEntity> data) {
        // Every row is bound through a new MyAdapter item.
        topicListView.setAdapter(new CommonRcvAdapter<ModelListEntity>(data) {
            @NonNull
            @Override
            public AdapterItem<ModelListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });
    }

    //将当前Fragment加载到Activity中时所调用的方法
    @Override
    protected void lazyLoad() {

    }

    //图标旋转动画
    public ObjectAnimator createRotateAnimator(View target, float from, float to) {
        // Returns a 300 ms linear rotation that the caller must start; 0 to 180 is used on opening
        // a popup and 180 to 0 on dismissing it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * 回调 登录成功了
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with LOGIN_SUCCESS reloads with all filters cleared and then sets
        // Constant.islogin; request 2, from model details, does nothing even for BACK_FINISH.
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE) {
                    if (resultCode == Constant.LOGIN_SUCCESS) {
                        newloadData();
                        Constant.islogin = true;
                    }
                }
                break;
            case 2:
                if (requestCode == REQUEST_CODETwo) {
                    if (resultCode == Constant.BACK_FINISH){

                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        Resources r = getResources();

        // Each header tap records idx, clears the other two popups' flags and either opens its
        // popup or only clears its own flag.
        switch (v.getId()) {
            case R.id.ll_fenglei:
                idx = 1;
                isshowpoptwo = false;
                isshowpopthree = false;
                if (!isshowpop) {
                    createRotateAnimator(icon1, 0f, 180f).start();
                    isshowpop = true;
                    // Popup height comes from a dimension resource, converted to whole pixels by
                    // the cast.
                    showPopupWindow(ll_layout, 1, (int) r.getDimension(R.dimen.btn_experience_wtwo));
                } else {
                    if (popupWindow != null) {
                        isshowpop = false;
                    }
                }
                break;
            case R.id.ll_laiyuan:
                idx = 2;
                isshowpopthree = false;
                isshowpop = false;
                // Opens only when the popup is not showing and its flag is false; after a tap that
                // dismissed it, the dismiss listener has set the flag, so this tap only clears it
                // and the next tap opens.
                if (!popupWindowtwo.isShowing() && !isshowpoptwo) {
                    KLog.i("zhankai3");
                    createRotateAnimator(icon2, 0f, 180f).start();
                    isshowpoptwo = true;
                    showPopupWindowtwo(2, ll_layout, 2, (int) r.getDimension(R.dimen.btn_experience_wthree));
                } else {
                    if (isshowpoptwo || (popupWindowtwo != null && popupWindowtwo.isShowing())) {
                        KLog.i("shouqi3");
                        isshowpoptwo = false;
                    }
                }
                break;
            case R.id.ll_pailie:
                idx = 3;
                isshowpop = false;
                isshowpoptwo = false;
                KLog.i("pailie");
                if (!popupWindowthree.isShowing() && !isshowpopthree) {
                    KLog.i("zhankai3");
                    isshowpopthree = true;
                    createRotateAnimator(icon3, 0f, 180f).start();
                    showPopupWindowthree(3, ll_layout, 3, (int) r.getDimension(R.dimen.btn_experience_wtwofour));
                } else {
                    if (isshowpopthree || (popupWindowthree != null && popupWindowthree.isShowing())) {
                        KLog.i("shouqi3");
                        isshowpopthree = false;
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Refills lv1 from maponearray and re-creates the lv2 and lv1 handlers on each call, then
     * shows the popup below the anchor; flag is not read.
     */
    public void showPopupWindow(View anchor, int flag, int height) {
        //填充数据源
        cateadapterTwo.adddata(maponearray);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second-level row sets c2 through positiontwo and the row position, reloads
                // page 1, then shows a third column if that category has children.
                if (parent.getAdapter() instanceof SubAdapter) {
                    cateadapterTwo.notifyDataSetChanged();
                    subAdapter.setSelectItem(position);
                    c2 = maptwoarray.get(maponearray[positiontwo])[position].getCategory_id();
                    KLog.i(c2);

                    pn = 1;
                    loaddata(pn, c1, c2, c3, origin, orderby);
                    subAdapter.notifyDataSetChanged();
                    lv3.setVisibility(View.INVISIBLE);
                    // The check right after setting INVISIBLE always passes, so this block runs on
                    // every second-level pick.
                    if (lv3.getVisibility() == View.INVISIBLE) {
                        lv3.setVisibility(View.VISIBLE);
                        switch (idx) {
                            case 1:
                                // For the category popup the layout holding lv1 gets width 0 in
                                // its layout parameters, and the header shows the second-level
                                // name in the highlight color.
                                lv1_layout.getLayoutParams().width = 0;
                                categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity name = (categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity) parent.getAdapter().getItem(position);
                                quyu.setTextColor(getResources().getColor(R.color.catetextcorlor));
                                setHeadText(idx, name.getName());
                                if (maptwoarray.get(maponearray[positiontwo])[position].getNext_level() != null) {
                                    subAdaptertwo = new SubTwoAdapter(getContext(), maptwoarray.get(maponearray[positiontwo])[position].getNext_level());
                                    rl_thrwwback.setBackgroundColor(getResources().getColor(R.color.listviewback));
                                } else {
                                    subAdaptertwo = null;
                                }
                                break;
                            case 2:
                                lv1_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                break;
                            case 3:
                                lv1_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                break;
                        }
                        if (subAdaptertwo != null) {
                            lv3.setAdapter(subAdaptertwo);
                            lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int positionone, long id) {
                                    // c3 comes from the same second-level entry the outer handler
                                    // used; the list reload keeps the current pn and then hidepop
                                    // closes the popup with the third-level name.
                                    c3 = maptwoarray.get(maponearray[positiontwo])[position].getNext_level().get(positionone).getCategory_id();
                                    subAdaptertwo.setSelectItem(positionone);
                                    subAdaptertwo.notifyDataSetChanged();
                                    loaddata(pn, c1, c2, c3, origin, orderby);
                                    hidepop(parent, positionone, popupWindow);
                                }
                            });

                        } else {
                            // With no third level the popup closes here, keeping the label set by
                            // setHeadText above.
                            popupWindow.dismiss();
                            isshowpop = false;
                        }

                    }
                }
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the "all" row; any other row picks a first-level category and sets c1
                // from maponearray at the same index.
                if (position != 0) {
                    lv2.setVisibility(View.VISIBLE);
                    lv3.setVisibility(View.VISIBLE);
                    positiontwo = position;
                    if (parent.getAdapter() instanceof CategoryTwoAdapter) {
                        cateadapterTwo.setSelectItem(position);
                        c1 = maponearray[position].getCategory_id();
                        cateadapterTwo.notifyDataSetChanged();
                        // When idx is 2 or 3 the category filters are cleared and the row position
                        // plus one is sent as origin or as ordering instead.
                        if (idx == 2) {
                            hidepoptwo(parent,  position, popupWindow);
                            c1 = null;
                            c2 = null;
                            c3 = null;
                            pn = 1;
                            orderby = null;
                            origin = String.valueOf(position + 1);
                            loaddata(pn, c1, c2, c3, origin, orderby);
                        } else if (idx == 3) {
                            hidepoptwo(parent, position, popupWindow);
                            c1 = null;
                            c2 = null;
                            c3 = null;
                            pn = 1;
                            origin = null;
                            orderby = String.valueOf(position + 1);
                            loaddata(pn, c1, c2, c3, origin, orderby);

                        } else {
                            // The category path clears the deeper levels and keeps origin and
                            // ordering.
                            c2 = null;
                            c3 = null;
                            pn = 1;
                            loaddata(pn, c1, c2, c3, origin, orderby);
                        }
                        lv2.setVisibility(View.INVISIBLE);
                        if (lv2.getVisibility() == View.INVISIBLE) {
                            lv2.setVisibility(View.VISIBLE);
                            switch (idx) {
                                case 1:
                                    lv1_layout.getLayoutParams().width = 0;
                                    categoryEntity.DataEntity.CategoryListEntity name = (categoryEntity.DataEntity.CategoryListEntity) parent.getAdapter().getItem(position);
                                    quyu.setTextColor(getResources().getColor(R.color.catetextcorlor));
                                    setHeadText(idx, name.getName());
                                    // A first-level category with children fills lv2 and hides
                                    // lv3; without children hidepopthree closes the popup labelled
                                    // with the first-level name.
                                    if (maponearray[position].getNext_level() != null) {
                                        subAdapter = new SubAdapter(getContext(), maponearray[position].getNext_level());
                                        rl_twoback.setBackgroundColor(getResources().getColor(R.color.mainbackground));
                                        rl_thrwwback.setBackgroundColor(getResources().getColor(R.color.mainbackground));
                                    } else {
                                        subAdapter = null;
                                    }
                                    break;
                                case 2:
                                    lv1_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    break;
                                case 3:
                                    lv1_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    break;
                            }
                            if (subAdapter != null) {
                                lv2.setAdapter(subAdapter);
                                subAdapter.notifyDataSetChanged();
                                lv3.setVisibility(View.GONE);
                            } else {
                                hidepopthree(parent,  position, popupWindow);
                            }
                        }
                    }
                } else {
                    // Clears all three category levels and reloads page 1; hidepop labels the
                    // header "全部" when the adapter returns null for the row.
                    cateadapterTwo.setSelectItem(position);
                    lv2.setVisibility(View.GONE);
                    lv3.setVisibility(View.GONE);
                    c1 = null;
                    c2 = null;
                    c3 = null;
                    pn = 1;
                    loaddata(pn, c1, c2, c3, origin, orderby);
                    hidepop(parent, position, popupWindow);
                }
            }
        });
        // Full screen width, not focusable, and an outside touch dismisses it, which the open
        // flags in onClick rely on.
        popupWindow.setWidth(screenWidth);
        popupWindow.setHeight(height);
        // 设置弹出窗体的外部可以触摸，即点击外面的时候自动关闭popupwindow界面
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAsDropDown(anchor);
    }

    //来源
    public void showPopupWindowtwo(int type, View anchor, int flag, int height) {

        // Only anchor and height affect the result; type and flag are not read.
        popupWindowtwo.setWidth(screenWidth);
        popupWindowtwo.setHeight(height);
        popupWindowtwo.setContentView(contentViewtwo);
        popupWindowtwo.setFocusable(false);
        popupWindowtwo.setOutsideTouchable(true);
        popupWindowtwo.setBackgroundDrawable(new PaintDrawable());
        popupWindowtwo.showAsDropDown(anchor);
    }

    public void showPopupWindowthree(int type, View anchor, int flag, int height) {
        popupWindowthree.setWidth(screenWidth);
        popupWindowthree.setHeight(height);
        popupWindowthree.setContentView(contentViewthree);
        popupWindowthree.setFocusable(false);
        popupWindowthree.setOutsideTouchable(true);
        popupWindowthree.setBackgroundDrawable(new PaintDrawable());
        popupWindowthree.showAsDropDown(anchor);
    }

    private void hidepop(AdapterView<?> parent, int position, PopupWindow popupWindowone) {

        // A non-null row is cast to a third-level entity for its name, otherwise "全部" is shown;
        // both paths dismiss the popup and clear isshowpop only.
        if (parent.getAdapter().getItem(position) != null) {
            categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo name = (categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo) parent.getAdapter().getItem(position);
            setHeadTexttwo(idx, name.getName());
            popupWindowone.dismiss();
            isshowpop = false;
        } else {
            setHeadTexttwo(idx, "全部");
            popupWindowone.dismiss();
            isshowpop = false;
        }

    }
    private void hidepopthree(AdapterView<?> parent, int position, PopupWindow popupWindowthree) {
        // Labels the header with a first-level category name and clears the origin and ordering
        // flags, not isshowpop.
        categoryEntity.DataEntity.CategoryListEntity name = (categoryEntity.DataEntity.CategoryListEntity) parent.getAdapter().getItem(position);
        setHeadTexttwo(idx, name.getName());
        popupWindowthree.dismiss();
        isshowpopthree = false;
        isshowpoptwo = false;
    }

    private void hidepopthreepaixu(AdapterView<?> parent, int position, PopupWindow popupWindowthree) {
        // Rows of the ordering and origin lists are plain strings from resource arrays, so the row
        // text becomes the header label.
        String name = (String) parent.getAdapter().getItem(position);
        setHeadTexttwo(idx, name);
        popupWindowthree.dismiss();
        isshowpoptwo = false;
        isshowpopthree = false;
    }
    private void hidepoptwo(AdapterView<?> parent, int position, PopupWindow popupWindowtwo) {
        String name = (String) parent.getAdapter().getItem(position);
        setHeadTexttwo(idx, name);
        popupWindowtwo.dismiss();
        isshowpoptwo = false;
        isshowpopthree = false;
    }


    private List<String> initArrayData(int id) {
        // Copies the resource string array in its order, so row positions match array indices.
        List<String> list = new ArrayList<String>();
        String[] array = getResources().getStringArray(id);
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }


    // 得到屏幕的宽度
    private void initScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics from resources replace the newly created object, and width and height are
        // read in pixels.
        dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    /**
     * Changes only the text; setHeadTexttwo also resets the color to listtitlecorlor, and an idx
     * outside 1 to 3 changes nothing in either.
     */
    private void setHeadText(int idx, String text) {
        switch (idx) {
            case 1:
                quyu.setText(text);
                break;
            case 2:
                jiage.setText(text);
                break;
            case 3:
                huxing.setText(text);
                break;
        }
    }

    private void setHeadTexttwo(int idx, String text) {
        switch (idx) {
            case 1:
                quyu.setTextColor(getResources().getColor(R.color.listtitlecorlor));
                quyu.setText(text);
                break;
            case 2:
                jiage.setTextColor(getResources().getColor(R.color.listtitlecorlor));
                jiage.setText(text);
                break;
            case 3:
                huxing.setTextColor(getResources().getColor(R.color.listtitlecorlor));
                huxing.setText(text);
                break;
        }
    }

    /**
     * 回到前台时重置加载和弹窗状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing isnomore lets load-more run again after returning, and the flags are reset so
        // the next header tap opens its popup.
        if (topicListView != null) {
            topicListView.isnomore = false;
        }
        isshowpop();
    }

    //点击其他view时重置弹窗状态
    @OnClick(R.id.ll_parent)
    public void showpop() {
        KLog.i("点击其他view");
        isshowpop();
    }

    @OnClick(R.id.recycler_view)
    public void showpoptwo() {
        KLog.i("点击其他view");
        isshowpop();
    }

    private void isshowpop() {
        // Clearing all three flags is what lets taps on the parent layout or the grid prepare the
        // next header tap to open.
        isshowpopthree = false;
        isshowpoptwo = false;
        isshowpop = false;
    }

    /**
     * Binds one grid card: onBindViews finds the views, onSetViews attaches listeners that read
     * modellist at click time, and onUpdateViews stores the current model, so a click always uses
     * the model bound last.
     */
    class MyAdapter implements AdapterItem<ModelListEntity> {
        public ImageView ib_like;
        public TextView mTextView;
        public TextView text;
        public SimpleDraweeView topicContentView;
        public SimpleDraweeView my_image_view;
        public LinearLayout ll_item;
        private int mPosition;
        public TextView tv_count;
        private ModelListEntity modellist;
        private RelativeLayout rl_add;
        private RelativeLayout rl_click;
        private String mOldImageUrl = "";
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
                    // Opens details with the model's view id; the result returns to
                    // onActivityResult as REQUEST_CODETwo.
                    Intent intent = new Intent(getActivity(), ModelDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("modelid",modellist.getView_id());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODETwo);
                }
            });
            rl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserActivity.class);
                    Bundle bundelthree = new Bundle();
                    // The user page receives the model's username under the key "cid".
                    bundelthree.putString("cid", modellist.getUsername());
                    intent.putExtras(bundelthree);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onUpdateViews(ModelListEntity model, int position) {
            modellist = model;
            mPosition = position;
            Uri uri = Uri.parse(model.getList_pic());
            my_image_view.setImageURI(uri);
            Uri uritwo = Uri.parse(model.getUser_header());
            topicContentView.setImageURI(uritwo);
            mTextView.setText(model.getName());
            text.setText(model.getNickname());
            tv_count.setText(model.getLike_count());
        }
    }
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Acts only on messages whose obj is a MultiStateView, as the retry button sends,
            // reloading the model list with cleared filters and the category tree.
            if (msg.obj instanceof MultiStateView) {
                newloadData();
                loadcatedata();
            }
            super.handleMessage(msg);
        }
    }
}
