/*
 * Shows the detail page of one model: it fetches the model's record by the modelid extra, fills a
 * header of views (image banner, counts, print parameters, author, comments, category path) and
 * lists related print works in a two-column grid below it. onCreate builds the header through
 * setUpView, and each onResume with a network connection calls getLoadModelDetails, whose success
 * runs setcycleview. That method fills the views, builds the banner list on a worker thread that
 * hands back through handlertwo to showcycler, then starts the index and category requests. Like,
 * collection and edit actions branch on islogin, which becomes true after a successful index
 * request or a LOGIN_SUCCESS result from login. Share results from ShareSDK come back through
 * handler as toast messages.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.ADInfo;
import com.example.bitcoiner.printchicken.api.entity.ModelDetailsEntity;
import com.example.bitcoiner.printchicken.api.entity.SetEntity;
import com.example.bitcoiner.printchicken.api.entity.categoryEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.ModelDetailsEntityCall;
import com.example.bitcoiner.printchicken.data.SetEntityTwoCall;
import com.example.bitcoiner.printchicken.data.categoryEntityCall;
import com.example.bitcoiner.printchicken.net.ClassEvent;
import com.example.bitcoiner.printchicken.ui.presenter.LikeOrNoLike;
import com.example.bitcoiner.printchicken.util.Date_u;
import com.example.bitcoiner.printchicken.util.KeyBoardUtils;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.openstl.STLViewActivity;
import com.example.bitcoiner.printchicken.widget.LikeViewWidget.SpacesItemDecorationTwo;
import com.example.bitcoiner.printchicken.widget.ModelDetailsSingleAdapter;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.NetworkImageHolderView;
import com.example.bitcoiner.printchicken.widget.SlideFromBottomPopupShare;
import com.example.bitcoiner.printchicken.widget.SlideFromBottomPopupjubao;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.aakira.expandablelayout.Utils;
import com.github.clans.fab.FloatingActionButton;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the click listener for several header views, the ShareSDK result callback
 * and the banner's item and page-change listener, so all of those callbacks land on methods below.
 */
public class ModelDetails extends BaseActivity implements View.OnClickListener,PlatformActionListener,OnItemClickListener,ViewPager.OnPageChangeListener{
    @Bind(R.id.recycler_view)
    XRecyclerView topicListView;
    @Bind(R.id.fab_edit)
    FloatingActionButton fab_edit;
    /**
     * Read from the launching intent's modelid extra; it is sent as view_id in the detail request
     * and passed on to the collection and report screens.
     */
    private String modelid;
    private  LinearLayout description_layout;
    public SimpleDraweeView my_image_view_two;
    public SimpleDraweeView avatar_two;
    private ListView lv_list;
    public View mRecyclerHeader;
    public SimpleDraweeView topicContentViewtwo;
    public SimpleDraweeView topicContentViewone;
    @Bind(R.id.rl_bottom_my)
    RelativeLayout rl_bottom_my;
    @Bind(R.id.rl_iv_collection)
    ImageView rl_iv_collection;
    @Bind(R.id.rl_iv_share)
    ImageView rl_iv_share;
    @Bind(R.id.ll_collection)
    LinearLayout ll_collection;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;
    @Bind(R.id.rl_buttom_other)
    RelativeLayout rl_buttom_other;
    @Bind(R.id.ll_like)
    LinearLayout ll_like;
    @Bind(R.id.rl_iv_like)
    ImageView rl_iv_like;
    @Bind(R.id.ll_collection_other)
    LinearLayout ll_collection_other;
    @Bind(R.id.ll_iv_collection_other)
    ImageView ll_iv_collection_other;
    @Bind(R.id.ib_edit_my)
    ImageButton ib_edit_my;
    @Bind(R.id.ib_edit_other)
    ImageButton ib_edit_other;
    private MultiStateView mMultiStateView;
    TextView tv_coutn_like;
    private ModelDetailsSingleAdapter singleAdapter;
    private LinearLayout ll_comment;
    private TextView tv_comment_name,tv_comment_time,tv_pingjia,tv_content_pingjia,tv_author_name,tv_model_count,tv_fans;
    private RelativeLayout rl_tuijian,ll_canshu,rl_pingjia,rl_model_author_item;
    private int stype = 0;
    private ExpandableRelativeLayout first_expand;;
    private LinearLayout rl_print_parameter;
    private LinearLayout print_parameter;
    private ImageView iv_parameter,iv_v,qune_old;


    private ModelDetailsEntity.DataEntity.ModelInfoEntity modelinfo;
    private ModelDetailsEntity.DataEntity.ModelInfoEntity.AuthorInfoEntity authorinfo;
    //消息更新
    int UPDATE = 1;
    /**
     * setcycleview sets ischeckselect to true in both branches and ischeck to the server's like
     * state; clickFabLike reads the pair to choose between liking and unliking.
     */
    boolean ischeck,ischeckselect;//赞的状态
    @Bind(R.id.tv_head)
    TextView textView;
    /**
     * Set true by a successful loadModelUploadPrint reply, and set from the login outcome in
     * onActivityResult.
     */
    private boolean islogin;//是否已登录
    private TextView tv_zhicheng,tv_tianchonglv,tv_chenghou,tv_more;
    private TextView tv_like_count,tv_collection_count,tv_commentcount,tv_downloadcount,tv_laiyuan,tv_cate,tv_tool,tv_diban,tv_dayingsudu;
    private TextView tv_model_name,tv_uploadtime;
    private ImageView ok_button;
    /** 模型分类 */
    private String catefory_first,catefory_firstid;
    private  String catefory_second,catefory_secondid;
    private String catefory_third,catefory_thirdid;
    /**
     * Category lookup tables and picker lists built by loadcatedata; options2Items and
     * options3Items hold one inner list per parent, in the same order as options1Items.
     */
    private categoryEntity.DataEntity.CategoryListEntity [] maponearray;
    private ArrayList<String> options1Items = new ArrayList<>();
    private  Map<categoryEntity.DataEntity.CategoryListEntity,categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[]> maptwoarray = new HashMap<>();
    private  Map<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity,categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[]> mapthreearray = new HashMap<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<String> mImageUrl = new ArrayList<>();
    /**
     * Print works shown in the grid; getLoadModelDetails clears it before showmodelall appends the
     * new response, and the grid adapter is handed this list.
     */
    private ArrayList<ModelDetailsEntity.DataEntity.PrintListEntity> listData = new ArrayList<>();
    private int timestopic = 0;
    private int refreshTimetopic = 0 ;
    private int disp;
    private int downloadId1;
    /**
     * Created during construction on the main thread, so its messages are handled there; it lets
     * the worker thread in setcycledata hand the banner build back to the UI thread.
     */
    private  Handler handlertwo = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==UPDATE) {
                showcycler();
            }
            super.handleMessage(msg);
        }
    };
    private ConvenientBanner convenientBanner;
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * Banner entries from setcycledata, pictures first and then model files; banner page positions
     * index straight into this list.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    TextView descriptionView;
    /**
     * Mirrors whether the parameter panel is open; the expand listener updates it and setUpView
     * uses it once for the arrow's starting rotation.
     */
    private boolean expandState = false;



    /**
     * True while the description is shown in full; toggled by taps on descriptionView.
     */
    public boolean flag;
    private List<String> networkImages = new ArrayList<>();
    /**
     * Both popups are created by getViewshowdialog after a successful detail load, so the share
     * and report actions need that load to have happened first.
     */
    private SlideFromBottomPopupShare slideFrombottomshare;
    private SlideFromBottomPopupjubao slideFrombottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modeldetails_activity);
        mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        // The page starts in the loading state; setcycleview switches it to content after a
        // successful response.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(mMultiStateView);
        // The retry button lives in the error view, which every load failure switches to. The reload is
        // delayed 3000 ms through ReLoadHandler, which calls getLoadModelDetails only when msg.obj
        // is the state view.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        ShowGifUtils.setControllerDraw(mMultiStateView);
                        ReLoadHandler mHandler = new ReLoadHandler();
                        Message msg = mHandler.obtainMessage();
                        msg.obj = mMultiStateView;
                        mHandler.sendMessageDelayed(msg, 3000);
                    }
                });
        if(getIntent()!=null){
           // modelid is only read here; the request itself is sent from onResume, after setUpView
           // has found the header views the response is written into.
           modelid = getIntent().getStringExtra("modelid");
        }
        textView.setText("模型详情");
        // setUpView has to run before any response arrives, since setcycleview writes into the
        // views it looks up.
        setUpView();

    }
    @Override
    public void onItemClick(int position) {
    }
    @Override
    public void onItemTvClick(int position) {

        // Only a null content shows the not-found toast; any non-null content, whichever kind of
        // entry set it, is forwarded as modelids to STLViewActivity.
        if (infos.get(position).getContent() != null) {
            final String modelids = infos.get(position).getContent();
            Intent intent = new Intent(getApplication(), STLViewActivity.class);
            Bundle bundel = new Bundle();
            infos.get(position).getType();
            if(infos.get(position).getTypefile()!=null){
            }
            bundel.putString("modelids", modelids);
            // The two branches differ only in the extra obj flag, added when the entry's file type
            // string contains obj, for example a file type of obj puts obj=obj in the bundle.
            if(infos.get(position).getTypefile()!=null&&infos.get(position).getTypefile().contains("obj")){
                bundel.putString("obj","obj");
                intent.putExtras(bundel);
                startActivity(intent);
            }else {
                intent.putExtras(bundel);
                startActivity(intent);
            }
        } else {
            com.example.bitcoiner.printchicken.util.T.showShort(getApplicationContext(), "模型不存在");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Passes position + 1 and infos.size() to the index indicator, for example 3 and 5 for the
        // third page of five.
        KLog.i(infos.get(position).getType());
        KLog.i(position);
        convenientBanner.setBtnIndexViewVisible(true, infos.size(), position + 1);
        // Matches the exact type strings setcycledata assigns, 无预览 for pictures and 有预览 for model
        // files; the preview button shows only for the latter, and an entry with neither leaves it
        // unchanged.
        if (infos.get(position).getType().contains("无预览")) {
            convenientBanner.setPrivewViewVisible(false);
        } else if (infos.get(position).getType().contains("有预览")) {
            convenientBanner.setPrivewViewVisible(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onResume() {
        // Reloads on every resume, not just the first, so coming back from the edit, comment or
        // login screens shows fresh data; without a connection only the error view appears, whose
        // retry button loads again.
        super.onResume();
        if(NetUtils.isConnected(getApplication())){
            getLoadModelDetails();
        }else{
            if (mMultiStateView != null){
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        }
    }

    private void getLoadModelDetails() {
        // Sends the detail request for modelid, tagged with this activity so onDestroy can cancel
        // it. A status code of 0 shows the edit button and rebuilds the page; a non-zero status
        // leaves the page as it was; a network error shows the error view and hides the edit
        // button.
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.models3d.example/").append("app/interface/modelview?").append("view_id=").append(modelid);
        String url =  sb.toString();
        OkHttpUtils.get().url(url).tag(this).build().execute(new ModelDetailsEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                if (mMultiStateView != null){
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    if(fab_edit!=null){
                        fab_edit.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onResponse(ModelDetailsEntity response) {
                if (response != null && response.getStatus().getCode() == 0) {
                    if(fab_edit!=null){
                        fab_edit.setVisibility(View.VISIBLE);
                    }
                    // Both lists are cleared before setcycleview refills them, so a reload
                    // replaces the banner entries and grid items instead of appending to them.
                    infos.clear();
                    listData.clear();
                    setcycleview(response);
                } else {
                    if(response != null && response.getStatus().getCode()==-4){

                    }
                }
            }
        });
    }


    //赋值
    private void setcycleview(final ModelDetailsEntity response) {
        // Runs on each successful detail load and fills the whole header from response, relying on
        // setUpView having found the views. The order at the end matters: author info, banner and
        // grid use the new modelinfo, then the page switches to content, then the popups and the
        // category request, which also reads modelinfo, are set up.
        singleAdapter =new ModelDetailsSingleAdapter(this,response.getData().getComment_info().getList(), R.layout.workdetails_comments_item);
        lv_list.setAdapter(singleAdapter);
        modelinfo = response.getData().getModel_info();
        // A comment count of 0 or less hides the more link; otherwise it is shown and the heading
        // carries the count, for example 12 gives 评价(12).
        if (modelinfo.getComment_count() != null&& Integer.valueOf(modelinfo.getComment_count())<=0){
            tv_more.setVisibility(View.GONE);
        }else {
            tv_more.setVisibility(View.VISIBLE);
            tv_pingjia.setText("评价("+modelinfo.getComment_count()+")");
        }
        modelinfo= response.getData().getModel_info();
        tv_model_name.setText(modelinfo.getName());
        // When the text from getStandardDate contains 天, the text from Date_u.times is shown
        // instead; either way 上传 is appended.
        if (Date_u.getStandardDate(modelinfo.getUpload_stamp()).contains("天")){
            tv_uploadtime.setText(Date_u.times(modelinfo.getUpload_stamp())+"上传");
        }else {
            tv_uploadtime.setText(Date_u.getStandardDate(modelinfo.getUpload_stamp())+"上传");
        }
        KLog.i(modelinfo.getSummary().trim());
        descriptionView.setText(modelinfo.getSummary().toString().trim());
        // is_original is matched with contains, so 1 shows 原创, 2 shows 转载, and null or anything
        // else shows 改造; a value such as 12 takes the first branch.
        if (modelinfo.getIs_original()!=null&&modelinfo.getIs_original().contains("1")){
                tv_laiyuan.setText("原创");
        }else if (modelinfo.getIs_original()!=null&&modelinfo.getIs_original().contains("2")){
                tv_laiyuan.setText("转载");
        }else {
                tv_laiyuan.setText("改造");
        }
        if(modelinfo.getDesign_tool()!=null){
            tv_tool.setText(modelinfo.getDesign_tool());
        }
        tv_coutn_like.setText(modelinfo.getLike_count());
        // Print parameters are copied only when has_print_params is not the string 0; a null value
        // also counts as not 0, so they are copied then too.
        if (!"0".equals(modelinfo.getHas_print_params())){
            tv_diban.setText(modelinfo.getRaft());
            tv_zhicheng.setText(modelinfo.getSupport());
            tv_chenghou.setText(modelinfo.getLay_height());
            tv_tianchonglv.setText(modelinfo.getInfill());
            tv_dayingsudu.setText(modelinfo.getSpeed());
        }
        // is_self picks the bottom bar and edit button: 1 shows rl_bottom_my and ib_edit_my, any
        // other value shows rl_buttom_other and ib_edit_other.
        if(modelinfo.getIs_self()==1){
            rl_bottom_my.setVisibility(View.VISIBLE);
            rl_buttom_other.setVisibility(View.GONE);
            ib_edit_my.setVisibility(View.VISIBLE);
            ib_edit_other.setVisibility(View.GONE);
        }else{
            rl_buttom_other.setVisibility(View.VISIBLE);
            rl_bottom_my.setVisibility(View.GONE);
            ib_edit_other.setVisibility(View.VISIBLE);
            ib_edit_my.setVisibility(View.GONE);
        }
        if(modelinfo.getIs_like()==1){//是否赞
            // The icon and the like-state pair set here are the starting point from which
            // clickFabLike toggles.
            rl_iv_like.setImageResource(R.drawable.btn_like_hl);
            ischeck = true;
            ischeckselect = true;
        }else{
            rl_iv_like.setImageResource(R.drawable.btn_like_nor);
            ischeck = false;
            ischeckselect = true;
        }
        if(modelinfo.getIs_collection()==1){//是否收藏
            rl_iv_collection.setBackgroundResource(R.drawable.btn_collect_hl);
        }else{
            rl_iv_collection.setBackgroundResource(R.drawable.btn_collect_nor);
        }
        //作者信息
        setauthor_info();
        //cycledata
        setcycledata();
        //微作品
        showmodelall(response);
        // Starts the index request; its success is what marks the user as logged in for the
        // actions below.
        loadModelUploadPrint(response.getData().getModel_info().getView_id());
        // Content is shown now, before the banner thread and the category request finish; those
        // fill their views in when they complete.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if(modelinfo.getDesign_tool()!=null){
            modelinfo.getDesign_tool().split(",");
        }
        LayoutInflater.from(getApplication());
        //分享的对象
        getViewshowdialog();
        // The category request must come after modelinfo is set, because it compares the model's
        // category ids while walking the tree.
        loadcatedata();
    }
    /**
     * Holds the last successful index response, stored by loadModelUploadPrint.
     */
    SetEntity setentitiy;
    private boolean isshow;
    private void loadModelUploadPrint(String view_id){
        // Requests the index endpoint; a status code 0 reply is stored and sets islogin, while an
        // error is only logged and leaves islogin as it was.
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.models3d.example/").append("app/interface/index");
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new SetEntityTwoCall() {
            @Override
            public void onError(Call call, Exception e) {
                KLog.i(e);
            }
            @Override
            public void onResponse(SetEntity response) {
                if (response!=null&&response.getStatus().getCode() == 0){
                    setentitiy = response;
                    islogin = true;

                }
            }
        });
    }
    private void showmodelall(final ModelDetailsEntity response) {
        // Appends this response's print works, ends any pull-to-refresh animation and hands
        // listData to the grid adapter, which myadapter creates on the first call.
        listData.addAll(response.getData().getPrint_list());
        topicListView.refreshComplete();
        myadapter(listData);
        topicListView.getAdapter().notifyDataSetChanged();
    }
    private   void setauthor_info(){
        // Reads author_info from modelinfo, so it must run after setcycleview assigns modelinfo.
        authorinfo = modelinfo.getAuthor_info();
//        微头像
        Uri uritwo = Uri.parse(authorinfo.getHeader_pic());
        topicContentViewone.setImageURI(uritwo);
        tv_author_name.setText(authorinfo.getNickname());
        // The designer and old-user badges show only when their flags equal the string 1; any
        // other value hides them.
        if (authorinfo.getIs_designer().equals("1")){
            iv_v.setVisibility(View.VISIBLE);
        }else{
            iv_v.setVisibility(View.GONE);
        }
        if (authorinfo.getIs_old_user().equals("1")){
            qune_old.setVisibility(View.VISIBLE);
        }else{
            qune_old.setVisibility(View.GONE);
        }
        // Counts are shown with unit text appended, for example 8 gives 8个模型.
        tv_model_count.setText(authorinfo.getModel_view_count()+"个模型");
        tv_fans.setText(authorinfo.getBe_cared_count()+"位粉丝");
    }
    private void setcycledata() {
        // Builds banner entries on a new thread and posts UPDATE to handlertwo when done, so
        // showcycler runs on the main thread with the finished list. If an exception stops the
        // loops, it is printed and no UPDATE is sent, so showcycler does not run for this load.
        new Thread() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i <modelinfo.getPic().size(); i++) {
                        ADInfo info = new ADInfo();
                        info.setUrl(modelinfo.getPic().get(i).getPic_url());
                        // Picture entries get a label plus their index as content, for example the
                        // third picture gets 有预览2; this is the value onItemTvClick forwards.
                        info.setContent("有预览" + i);
                        info.setType("无预览");
                        infos.add(info);
                    }
                    for (int i = 0; i < modelinfo.getStl_list().size(); i++) {
                        ADInfo info = new ADInfo();
                        info.setUrl(modelinfo.getStl_list().get(i).getPic());
                        info.setTypefile(modelinfo.getStl_list().get(i).getType());
                        // Model file entries carry the model id as content, which onItemTvClick
                        // passes to STLViewActivity, plus the file type used for its obj check.
                        info.setContent(modelinfo.getStl_list().get(i).getModel_id());
                        info.setId(modelinfo.getStl_list().get(i).getUpdate_stamp());
                        info.setType("有预览");
                        infos.add(info);
                    }
                    Message msg = new Message();
                    msg.what = UPDATE;
                    handlertwo.sendMessage(msg);
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }
    private void setUpView() {
        // Two columns, with 30 px spacing added by SpacesItemDecorationTwo.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        int spacingInPixels = 30;
        topicListView.addItemDecoration(new SpacesItemDecorationTwo(spacingInPixels));
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // Only pull-to-refresh is enabled; the grid has no paging.
        topicListView.setLoadingMoreEnabled(false);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Inflated against the content root for layout parameters but not attached (false),
        // because addHeaderView attaches it to the list instead.
        mRecyclerHeader = LayoutInflater.from(this).inflate(R.layout.layout_header_model, (ViewGroup)findViewById(android.R.id.content), false);
        topicListView.addHeaderView(mRecyclerHeader);
        topicContentViewtwo = (SimpleDraweeView) mRecyclerHeader.findViewById(R.id.my_image_view_two);
        topicContentViewone = (SimpleDraweeView) mRecyclerHeader.findViewById(R.id.my_image_view_one);
        topicContentViewone.setOnClickListener(this);

        ll_comment = (LinearLayout) mRecyclerHeader.findViewById(R.id.ll_comment);
        tv_model_name = (TextView) mRecyclerHeader.findViewById(R.id.tv_modelname);
        tv_uploadtime = (TextView) mRecyclerHeader.findViewById(R.id.tv_uploadtime);
        tv_like_count = (TextView) mRecyclerHeader.findViewById(R.id.tv_likecount);
        tv_collection_count = (TextView) mRecyclerHeader.findViewById(R.id.tv_collectcount);
        tv_commentcount = (TextView) mRecyclerHeader.findViewById(R.id.tv_commentcount);
        tv_downloadcount = (TextView) mRecyclerHeader.findViewById(R.id.tv_downloadcount);
        tv_laiyuan = (TextView) mRecyclerHeader.findViewById(R.id.tv_laiyuan);
        tv_cate= (TextView) mRecyclerHeader.findViewById(R.id.tv_cate);
        tv_tool= (TextView) mRecyclerHeader.findViewById(R.id.tv_tool);
        tv_diban = (TextView) mRecyclerHeader.findViewById(R.id.tv_diban);
        tv_tianchonglv = (TextView) mRecyclerHeader.findViewById(R.id.tv_tianchonglv);
        tv_zhicheng = (TextView) mRecyclerHeader.findViewById(R.id.tv_zhicheng);
        tv_dayingsudu = (TextView) mRecyclerHeader.findViewById(R.id.tv_dayingsudu);
        tv_chenghou = (TextView) mRecyclerHeader.findViewById(R.id.tv_chenghou);
        tv_more = (TextView) mRecyclerHeader.findViewById(R.id.tv_more);
        rl_pingjia = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_pingjia);
        rl_model_author_item = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_model_author_item);
        // These rows share the activity's onClick, where a switch on the view id picks the screen
        // to open.
        rl_pingjia.setOnClickListener(this);
        rl_model_author_item.setOnClickListener(this);
        lv_list= (ListView) mRecyclerHeader.findViewById(R.id.lv_list);

        //参数
        first_expand= (ExpandableRelativeLayout) mRecyclerHeader.findViewById(R.id.expandableLayout);
        rl_tuijian = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_tuijian);
        iv_parameter = (ImageView) rl_tuijian.findViewById(R.id.iv_parameter);
        // Sets the arrow to match expandState before any toggle; the listener below keeps it in
        // step afterwards.
        iv_parameter.setRotation(expandState ? 180f : 0f);
        rl_tuijian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButton(first_expand);
            }
        });
        // onPreOpen and onPreClose fire before the panel animates, so the arrow turns from 0 to
        // 180 degrees on open and back on close while the panel moves, and expandState follows.
        first_expand.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                createRotateAnimator(iv_parameter, 0f, 180f).start();
                expandState = true;
            }
            @Override
            public void onPreClose() {
                createRotateAnimator(iv_parameter, 180f, 0f).start();
                expandState = false;
            }
        });

        //作者信息
        tv_model_count= (TextView)mRecyclerHeader.findViewById(R.id.tv_model_count);
        tv_author_name= (TextView)mRecyclerHeader.findViewById(R.id.tv_author_name);
        tv_fans= (TextView)mRecyclerHeader.findViewById(R.id.tv_fans);
        iv_v= (ImageView)mRecyclerHeader.findViewById(R.id.iv_v);
        qune_old= (ImageView)mRecyclerHeader.findViewById(R.id.iv_qune);
        ok_button= (ImageView)mRecyclerHeader.findViewById(R.id.ok_button);

        //最由下的评价
        tv_pingjia= (TextView)mRecyclerHeader.findViewById(R.id.tv_pingjia);
        tv_comment_name= (TextView)mRecyclerHeader.findViewById(R.id.tv_comment_name);
        tv_comment_time= (TextView)mRecyclerHeader.findViewById(R.id.tv_comment);
        tv_content_pingjia= (TextView)mRecyclerHeader.findViewById(R.id.tv_content_pingjia);

        // Looked up in the activity layout, not in the header like avatar_two next to it.
        my_image_view_two = (SimpleDraweeView) findViewById(R.id.my_image_view_two);
        avatar_two = (SimpleDraweeView) mRecyclerHeader.findViewById(R.id.my_image_view);


        // Same view as tv_like_count (both use R.id.tv_likecount); clickFabLike reads its number
        // and writes it back.
        tv_coutn_like= (TextView)mRecyclerHeader.findViewById(R.id.tv_likecount);

        //        描述
        description_layout = (LinearLayout) mRecyclerHeader.findViewById(R.id.description_layout);
        descriptionView = (TextView)mRecyclerHeader.findViewById(R.id.description_view);
        // Each tap switches between full text (no ellipsis, not single-line) and a two-line form
        // ending in an ellipsis; flag records which one is showing.
        descriptionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i(descriptionView.getHeight());
                if (!flag){
                    flag = true;
                    descriptionView.setEllipsize(null); // 展开
                    // flag is already true here, so this always passes false and turns single-line
                    // mode off.
                    descriptionView.setSingleLine(flag ? false : true);
                }
                else {
                    flag = false;
                    descriptionView.setLines(2);
                    descriptionView.setEllipsize(TextUtils.TruncateAt.END); // 收缩
                }
            }
        });
//        图片轮播
        convenientBanner = (ConvenientBanner) mRecyclerHeader.findViewById(R.id.convenientBanner);
        // Pull-to-refresh waits 1000 ms, then reloads details and ends the animation; when the
        // response arrives, showmodelall calls refreshComplete again.
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //刷新数据
                        getLoadModelDetails();
                        topicListView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        topicListView.getAdapter().notifyDataSetChanged();
                        topicListView.loadMoreComplete();
                    }
                }, 1000);
                topicListView.refreshComplete();
            }
        });
    }
    private void showcycler() {
        // Copies each entry's URL into networkImages in infos order, so banner page i shows
        // infos.get(i); looping is off, so page positions never wrap past the ends of infos.
        networkImages.clear();
        for (int i = 0; i < infos.size(); i++) {
            networkImages.add(infos.get(i).getUrl());
        }
        convenientBanner.setCanLoop(false);
        // The activity receives page changes, item clicks and text-button clicks, which is how
        // onPageSelected and onItemTvClick get positions into infos.
        convenientBanner.setOnPageChangeListener(this).setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, networkImages).setOnItemClickListener(this)
                .setOnItemtvClickListener(this).setPointViewVisible(false);
        // The first page's indicator and preview button are set here the same way onPageSelected
        // sets them for position 0; with no entries this is skipped.
        if (infos.size() > 0) {
            convenientBanner.setBtnIndexViewVisible(true, infos.size(), 1);
            if (infos.get(0).getType().contains("无预览")) {
                convenientBanner.setPrivewViewVisible(false);
            } else if (infos.get(0).getType().contains("有预览")) {
                convenientBanner.setPrivewViewVisible(true);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private void myadapter(ArrayList<ModelDetailsEntity.DataEntity.PrintListEntity> data) {
        // The first call creates the adapter around data; later calls give the existing
        // CommonRcvAdapter listData and notify it, and since showmodelall passes listData both
        // paths show the same list.
        if (topicListView.getAdapter() == null) {
            addDataToRecyclerView(data);
        }
        else if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
            ((CommonRcvAdapter<ModelDetailsEntity.DataEntity.PrintListEntity>) topicListView.getAdapter()).setData(listData);
            topicListView.getAdapter().notifyDataSetChanged();
        }
    }
    private void addDataToRecyclerView(ArrayList<ModelDetailsEntity.DataEntity.PrintListEntity> data) {
        // Every item uses MyAdapter, whatever the type object, since onCreateItem ignores it.
        topicListView.setAdapter(new CommonRcvAdapter<ModelDetailsEntity.DataEntity.PrintListEntity>(data) {

            @NonNull
            @Override
            public AdapterItem<ModelDetailsEntity.DataEntity.PrintListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the author row and the comment row have cases: the first opens UserActivity with
        // the author's username as cid, the second opens CommentActivity with view_id and the
        // comment count. Both read authorinfo or modelinfo, which exist only after a detail load.
        Intent intent = new Intent();
        Bundle bundelthree = new Bundle();
        switch (v.getId()){
            case R.id.rl_model_author_item://跳去用户信息
                intent.setClass(this, UserActivity.class);
                bundelthree.putString("cid",authorinfo.getUsername());
                intent.putExtras(bundelthree);
                startActivity(intent);
                break;
            case R.id.rl_pingjia://去评论页面
                intent.setClass(this, CommentActivity.class);
                bundelthree.putString("view_id",modelinfo.getView_id());
                bundelthree.putString("commentcount",modelinfo.getComment_count());
                intent.putExtras(bundelthree);
                startActivity(intent);
                break;
        }
    }

    /**
     * The owner's and the other bar's collection buttons both lead to goCollection.
     */
    @OnClick(R.id.ll_collection)
    public void clickFabCollection() {
        goCollection();
    }

    private void goCollection() {
        // Without login this opens LoginActivity with plain startActivity, so no result comes back
        // here; islogin is set again by the index request on the next successful resume.
        if (islogin){
            Intent intent=new Intent(getApplicationContext(),CollectionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("modelid",modelid);
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_collection_other)
    public void clickFabCollectionOther() {
        goCollection();
    }

    @OnClick(R.id.ll_like)
    public void clickFabLike() {
        // Needs a connection and islogin. The shown count is adjusted by one and the change is
        // sent through LikeOrNoLike. For example, after a load with is_like 0 (ischeck false,
        // ischeckselect true), a tap likes and 7 becomes 8, and the next tap unlikes back to 7.
        // After a load with is_like 1, the first tap takes the unlike branch.
        if(NetUtils.isConnected(getApplication())){
            if (islogin){
               String count = tv_coutn_like .getText().toString();
                int countint = Integer.valueOf(count);
                if (!ischeck&& ischeckselect){
                    rl_iv_like.setImageResource(R.drawable.btn_like_hl);
                    ischeckselect = false;
                    ischeck = false;
                    countint ++;
                    tv_coutn_like.setText(String.valueOf(countint));
                    new LikeOrNoLike().sendlike(modelinfo.getView_id(),getApplication());
                }else {
                    rl_iv_like.setImageResource(R.drawable.btn_like_nor);
                    ischeckselect = true;
                    ischeck = false;
                    countint --;
                    tv_coutn_like.setText(String.valueOf(countint));
                    new LikeOrNoLike().cancellike(modelinfo.getView_id(), getApplication());
                }
            }else {
                Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
                // Started for a result so onActivityResult can set islogin from the login outcome.
                startActivityForResult(intent,REQUEST_CODE);
            }
        }else{
            Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Request code for each login started for a result here; onActivityResult matches it.
     */
    private static int REQUEST_CODE = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1, islogin becomes true only on Constant.LOGIN_SUCCESS and false on any
        // other result, including leaving the login screen without signing in.
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE){
                    if (resultCode==Constant.LOGIN_SUCCESS){
                        islogin =true;
                    }else{
                        islogin = false;
                    }
                }
                break;
            default:
                break;
        }
    }
    //回退事件
    @OnClick(R.id.ib_btnback)
    public void backfinish(){
        // Reports Constant.BACK_FINISH to the caller before closing.
        setResult(Constant.BACK_FINISH);
        this.finish();
    }
    @OnClick(R.id.fab_edit)
    public void editJoin() {
        // Opens EditingWorks in model mode with the model's list picture, name and view_id; it
        // reads modelinfo, and getLoadModelDetails shows this button only after a successful
        // response and hides it on error.
        if (islogin){
            Intent intent = new Intent(getApplicationContext(), EditingWorks.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("ismodel",true);
            bundle.putString("modelpic",modelinfo.getList_pic());
            bundle.putString("modelname",modelinfo.getName());
            bundle.putString("modelid",modelinfo.getView_id());
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
            startActivityForResult(intent,REQUEST_CODE);
        }
    }

    @OnClick(R.id.ll_share)
    public void share() {
        // The owner's share button; ib_edit_other also opens this same share popup through
        // isShowShare.
        isShowShare();
        //自己模型的分享
    }


    @OnClick(R.id.ll_share_other)
    public void shareother() {
        // Opens the popup created as slideFrombottom in getViewshowdialog.
        slideFrombottom.showPopupWindow();
    }
    @OnClick(R.id.ib_edit_my)
    public  void isEditModle(){
        // Passes the whole modelinfo as a Parcelable under model_info to EditModel; without login
        // it goes to LoginActivity for a result.
        if (islogin){
            Intent intenttwo = new Intent(this,EditModel.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("model_info",modelinfo);
            intenttwo.putExtras(bundle);
            startActivity(intenttwo);
        }else {
            Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
            startActivityForResult(intent,REQUEST_CODE);
        }
    }


    @OnClick(R.id.ib_edit_other)
    public void isReportModle(){
        isShowShare();
    }
    /**
     * Delivered on a background thread. Type 1 opens the report screen for modelid with type 1;
     * other types are ignored. The subscription lasts from onStart to onStop, so a report reaches
     * only the screen that is shown, not one left open under it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserEvent(ClassEvent event) {

        switch (event.getType()) {
            case 1:
                Intent intent= new Intent(this, ReportModelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fileid", modelid);
                bundle.putString("namemodel", modelinfo.getName());
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @NonNull
    private void getViewshowdialog(){
        // Creates both popups again on every successful load; the share popup's item listener is
        // attached later, each time isShowShare runs.
        slideFrombottom = new SlideFromBottomPopupjubao(ModelDetails.this);
        slideFrombottomshare= new SlideFromBottomPopupShare(ModelDetails.this);

    }
    private void isShowShare(){
        // Shows the popup first and sets its item listener only when there is a connection;
        // without one a toast appears over the open popup. Weibo gets text and an image, WeChat
        // and Moments a web page, QQ and Qzone a title link as well, and the copy entry puts the
        // page link on the clipboard. The popup closes after any item.
        slideFrombottomshare.showPopupWindow();
        if(NetUtils.isConnected(getApplication())){
            slideFrombottomshare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Items are HashMaps with an ItemText entry that must equal one of the labels
                    // below exactly; any other label only closes the popup.
                    HashMap<String, Object> item=(HashMap<String, Object>) parent.getItemAtPosition(position);
                    if(item.get("ItemText").equals("新浪")){
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setText(modelinfo.getName()+"--来自《打印基》http://www.models3d.example/model/"+modelinfo.getView_id()+".html");
                        String picpath = null;
                        // The share image is the first picture, else the first model file preview,
                        // else null.
                        if (modelinfo.getPic().size()>0){
                            picpath = modelinfo.getPic().get(0).getPic_url();
                        }else if (modelinfo.getStl_list().size()>0){
                            picpath = modelinfo.getStl_list().get(0).getPic();
                        }
                        sp.setImageUrl(picpath);
                        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        sinaWeibo.setPlatformActionListener(ModelDetails.this); // 设置分享事件回调
                        // 执行图文分享
                        sinaWeibo.share(sp);
                    }else if(item.get("ItemText").equals("微信")){
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle("打印基");
                        sharecontent(sp);
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        wechat.setPlatformActionListener(ModelDetails.this); // 设置分享事件回调
                        // 执行分享
                        wechat.share(sp);
                    }else if(item.get("ItemText").equals("朋友圈")){
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle("打印基");
                        sharecontent(sp);
                        Platform wechatMoments = ShareSDK
                                .getPlatform(WechatMoments.NAME);
                        wechatMoments.setPlatformActionListener(ModelDetails.this); // 设置分享事件回调
                        // 执行图文分享
                        wechatMoments.share(sp);
                    } else if(item.get("ItemText").equals("QQ")){
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle("打印基");
                        sharecontent(sp);
                        // QQ and Qzone get the page link as title URL in addition to what
                        // sharecontent sets.
                        sp.setTitleUrl("http://www.models3d.example/model/"+modelinfo.getView_id()+".html");
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(ModelDetails.this);
                        qq.share(sp);
                    }else if(item.get("ItemText").equals("QQ空间")){
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle("打印基");
                        sharecontent(sp);
                        sp.setTitleUrl("http://www.models3d.example/model/"+modelinfo.getView_id()+".html");
                        Platform qqzone = ShareSDK.getPlatform(QZone.NAME);
                        qqzone.setPlatformActionListener(ModelDetails.this);
                        qqzone.share(sp);
                    }else if(item.get("ItemText").equals("复制链接")){
                        String strurl = "http://www.models3d.example/model/"+modelinfo.getView_id()+".html";
                        // Copying goes through KeyBoardUtils and involves no share platform, so no
                        // result message reaches handler.
                        KeyBoardUtils.copy(strurl, getApplication());
                    }
                    slideFrombottomshare.dismiss();
                }
            });
        }else{
            Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void sharecontent(Platform.ShareParams sp) {
        // Sets text, image and page URL on sp, with the same image choice as the Weibo branch;
        // callers set the title, share type or title URL around it.
        sp.setText(modelinfo.getName()+"--来自《打印基》http://www.models3d.example/model/"+modelinfo.getView_id()+".html");
        String picpath = null;
        if (modelinfo.getPic().size()>0){
            picpath = modelinfo.getPic().get(0).getPic_url();
        }else if (modelinfo.getStl_list().size()>0){
            picpath = modelinfo.getStl_list().get(0).getPic();
        }
        sp.setImageUrl(picpath);
        sp.setUrl("http://www.models3d.example/model/"+modelinfo.getView_id()+".html");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Results are posted to handler instead of toasted here, so the toast runs on the thread
        // handler was created on, the main thread.
        handler.sendEmptyMessage(5);

    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Codes 1 to 4 are successes for Weibo, WeChat, Moments and QQ, 5 is cancel and 6 is
            // failure with the error text in obj; Qzone has no success code, so a Qzone success
            // shows nothing.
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
                    Toast.makeText(getApplicationContext(), "QQ分享成功",Toast.LENGTH_LONG).show();
                }
                break;
                case 5: {
                    Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_LONG).show();
                }
                break;
                case 6: {
                    Toast
                            .makeText(getApplicationContext(),
                                    "分享失败啊" + msg.obj, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    };

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> data) {
        // Picks the success code by platform name; a platform not listed here sends no message.
        if (platform.getName().equals(SinaWeibo.NAME)) { // 判断成功的平台是不是新浪微博
            handler.sendEmptyMessage(1);

        } else if (platform.getName().equals(Wechat.NAME)) {
            handler.sendEmptyMessage(2);

        } else if (platform.getName().equals(WechatMoments.NAME)) {
            handler.sendEmptyMessage(3);

        } else if (platform.getName().equals(QQ.NAME)) {
            handler.sendEmptyMessage(4);

        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Sends code 6 with the throwable's message as obj, which the toast appends to its text.
        throwable.printStackTrace();

        Message msg = new Message();
        msg.what = 6;
        msg.obj = throwable.getMessage();
        handler.sendMessage(msg);
    }




    //分类管理
    private void loadcatedata(){
        // Fetches the whole category tree and, for status 0, walks it three levels deep. Each top
        // entry goes into maponearray and options1Items, its children into maptwoarray and
        // options2Items, and their children into mapthreearray and options3Items. Entries whose
        // ids equal the model's first, second or third category id have their names recorded, then
        // shown joined as first>second>third, for example A>B>C.
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.models3d.example/").append("app/interface/getmodelcategory");
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new categoryEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                // A failure here replaces the model content already on screen with the error view.
                if (mMultiStateView != null) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }
            @Override
            public void onResponse(categoryEntity response) {
                // Any reply switches to content, whatever its status code.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (response.getStatus().getCode() == 0) {
                    List<categoryEntity.DataEntity.CategoryListEntity> one = response.getData().getCategory_list();
                    // Each array is sized from its list before being filled by index, so arrays
                    // and lists keep the same length.
                    maponearray = new categoryEntity.DataEntity.CategoryListEntity[one.size()];
                    for (int i = 0; i < one.size(); i++) {
                        maponearray[i] = one.get(i);
                        options1Items.add(one.get(i).getName());
                        if(modelinfo.getCategory_first().equals(one.get(i).getCategory_id())){
                            catefory_first = one.get(i).getName();
                            catefory_firstid= modelinfo.getCategory_first();
                        }
                        ArrayList<String> options2Items_01 = new ArrayList<>();
                        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                        categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[] twoarray =
                                new categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[one.get(i).getNext_level().size()];
                        for (int j = 0; j < one.get(i).getNext_level().size(); j++) {
                            // Second- and third-level ids are compared under every parent, not
                            // only under the matched first-level entry; if several entries match,
                            // the last one visited sets the name.
                            if(modelinfo.getCategory_second().equals(one.get(i).getNext_level().get(j).getCategory_id())){
                                catefory_second= one.get(i).getNext_level().get(j).getName();
                                catefory_secondid= modelinfo.getCategory_second();
                            }
                            options2Items_01.add(one.get(i).getNext_level().get(j).getName());
                            ArrayList<String> options3Items_02_01 = new ArrayList<>();
                            twoarray[j] = one.get(i).getNext_level().get(j);
                            categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[] threearray =
                                    new categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[one.get(i).getNext_level().get(j).getNext_level().size()];
                            for (int k = 0; k < one.get(i).getNext_level().get(j).getNext_level().size(); k++) {
                                if(modelinfo.getCategory_third().equals(one.get(i).getNext_level().get(j).getNext_level().get(k).getCategory_id())){
                                    catefory_third= one.get(i).getNext_level().get(j).getNext_level().get(k).getName();
                                    catefory_thirdid= modelinfo.getCategory_third();
                                }
                                threearray[k] = one.get(i).getNext_level().get(j).getNext_level().get(k);
                                options3Items_02_01.add(one.get(i).getNext_level().get(j).getNext_level().get(k).getName());
                            }
                            options3Items_01.add(options3Items_02_01);
                            mapthreearray.put(one.get(i).getNext_level().get(j),threearray);
                        }
                        options3Items.add(options3Items_01);
                        options2Items.add(options2Items_01);
                        maptwoarray.put(one.get(i),twoarray);
                    }
                    tv_cate.setText(catefory_first+">"+catefory_second+">"+catefory_third);
                }
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, the reverse of onStart's order, so each register is
        // paired with one unregister.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Cancels requests tagged with this activity and clears the bound views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag keeps pending responses from running setcycleview or loadcatedata
        // against views that unbind is about to null.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }

    /**
     * The click listener set in onSetViews reads the model field when clicked, so it opens
     * whichever print work onUpdateViews stored last for this item.
     */
    class MyAdapter implements AdapterItem<ModelDetailsEntity.DataEntity.PrintListEntity> {
        public TextView mTextView;
        private ModelDetailsEntity.DataEntity.PrintListEntity model;
        public SimpleDraweeView my_image_view;
        private String mOldImageUrl = "";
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
            ll_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens WorkDetails for the print work under printid.
                    Intent intent = new Intent(getApplication(), WorkDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("printid", model.getPrint_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onUpdateViews(ModelDetailsEntity.DataEntity.PrintListEntity model, int position) {
            this.model = model;
            Uri uri = Uri.parse(model.getList_pic());
            // The image is loaded from the work's list picture URL and the title from its view
            // name.
            my_image_view.setImageURI(uri);
            mTextView.setText(model.getView_name());
        }

    }
    // 旋转动画
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        // Animates the view's rotation property over 300 ms with the interpolator that
        // Utils.createInterpolator builds for 8; callers start it themselves.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }
    private void onClickButton(final ExpandableLayout expandableLayout) {
        // toggle opens a closed panel and closes an open one, and the layout's listener then turns
        // the arrow.
        expandableLayout.toggle();
    }
    /**
     * A new instance is made for each retry tap on the main thread, so the delayed reload also
     * runs there.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                getLoadModelDetails();
            }
            super.handleMessage(msg);
        }
    }
}
