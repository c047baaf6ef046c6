/*
 * Shows an edit form for one existing model and saves the changes to the server. The form is a
 * header inside an `XRecyclerView` and holds the name, description, source, visibility, category,
 * design-tool tags, print parameters and a picture grid. Every row shares one options picker, and
 * each pick stores its value and raises a changed flag. The categories come from the server in
 * `onResume`. The pictures live in the static `Constant.tempSelectBitmap` list, which the grid,
 * the image selector and the save path all read. Saving first validates the form and uploads any
 * new local pictures. Once every picture has a server id it sends one GET request with all fields,
 * and a progress dialog reports the outcome.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.ModelDetailsEntity;
import com.example.bitcoiner.printchicken.api.entity.UploadEditEntity;
import com.example.bitcoiner.printchicken.api.entity.UploadEntity;
import com.example.bitcoiner.printchicken.api.entity.UploadImageEntity;
import com.example.bitcoiner.printchicken.api.entity.categoryEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.UploadDataEntityCall;
import com.example.bitcoiner.printchicken.data.UploadEntityCall;
import com.example.bitcoiner.printchicken.data.categoryEntityCall;
import com.example.bitcoiner.printchicken.util.GlideLoader;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.ImageSelector.ImageConfig;
import com.example.bitcoiner.printchicken.widget.ImageSelector.ImageSelector;
import com.example.bitcoiner.printchicken.widget.LikeViewWidget.SpacesItemDecorationTwo;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.MyGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.aakira.expandablelayout.Utils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class EditModel extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.tv_finish)
    TextView tv_finish;
    /**
     * Created by `showDialog` when a save starts. The upload and update callbacks later switch
     * this same dialog to its success or error look, so it must exist before any request is sent.
     */
    private SweetAlertDialog pDialog;
    private boolean isboolean;
    //列表
    @Bind(R.id.recycler_view)
    XRecyclerView topicListView;
    //底板
    private TextView tv_diban_one;
    //支承
    private TextView tv_zhicheng_two;
    //层厚
    private TextView tv_chenghou_three;
    //填充
    private TextView tv_tianchong_four;
    private View mRecyclerHeader;
    ExpandableRelativeLayout first_expand;
    private RelativeLayout rl_diban_one;
    private RelativeLayout rl_zhicheng_two;
    private RelativeLayout rl_chenghou_three;
    private RelativeLayout rl_tianchong_four;
    private RelativeLayout rl_printspea_five;
    //打印速度
    private TextView tv_print_five;
    private TextView tv_parameter;
    private RelativeLayout rl_model_cate;
    private TextView tv_model_cate;
    private RelativeLayout rl_model_isopen;
    private TextView tv_model_isopen;
    private RelativeLayout rl_model_source;
    private TextView tv_model_source;

    private EditText et_describe;
    /**
     * Request code used when a grid picture opens `GalleryActivity`. A result of
     * `Constant.IMAGE_DELETETwo` under this code only redraws the grid from the shared list.
     */
    public static final int IMAGE_DELETE = 1004;
    public static Bitmap bimap;
    SimpleDraweeView my_image_view;
    private OptionsPickerView pvOptions;
    private RelativeLayout rl_tv_finish;
    private ImageButton rl_tv_cancel;
    private MyGridView noScrollgridview;
    private GridAdapter adapter;
    private RelativeLayout rl_tuijian;
    OptionsPickerView pvOptionsone;

    TagFlowLayout id_flowlayout;
    ImageView iv_parameter;
    /**
     * True while the parameter section is open. The expand listener sets it just before opening or
     * closing, and the header click reads it to place the arrow before toggling.
     */
    private boolean expandState = false;

    /**
     * The model being edited, read from the `model_info` intent extra. `setViewInit`,
     * `setInitdata`, the picture loop, `loadcatedata` and the save path all dereference it, so the
     * activity has to be started with that extra.
     */
    private ModelDetailsEntity.DataEntity.ModelInfoEntity modelinfo;
    private String modelid;
    /**
     * Stays empty and only backs the recycler adapter; everything visible comes from the header
     * view.
     */
    private ArrayList<String> listData = new ArrayList<>();
    /**
     * Copy of the picture list, taken when the add cell opens the selector. `onActivityResult`
     * puts it back when the selector returns without a result.
     */
    private ArrayList<String> selectlist = new ArrayList<>();

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    /**
     * Maps each first-level category object to its second-level array, in server order. A picker
     * index on level two is therefore read from the array stored under the chosen first-level
     * entry.
     */
    private Map<categoryEntity.DataEntity.CategoryListEntity, categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[]> maptwoarray = new HashMap<>();
    /**
     * Maps each second-level category object to its third-level array; it is filled alongside
     * `maptwoarray`.
     */
    private Map<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity, categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[]> mapthreearray = new HashMap<>();
    /**
     * First-level categories by picker index. It stays null until a category response with code 0
     * arrives, and `onResume` uses that null to decide whether to load again.
     */
    private categoryEntity.DataEntity.CategoryListEntity[] maponearray;
    /**
     * Names and ids of the model's current categories, matched in `loadcatedata`. The three id
     * fields are overwritten by a category pick and are sent as `category_first`,
     * `category_second` and `category_third`.
     */
    private String catefory_first;
    private String catefory_second;
    private String catefory_third;
    private String catefory_firstid;
    private String catefory_secondid;
    private String catefory_thirdid;
    /**
     * Set in `uploadfile` when the list holds a local path or has fewer pictures than the model
     * had. It is not reset afterwards.
     */
    boolean isupdateimage;
    private boolean ismove;
    private Set<Integer> selectPosSetone;
    /**
     * The tool names shown as tags. The flow layout records selected positions in this array, and
     * `uploadData` turns those positions back into these strings. Reordering the array therefore
     * changes which preselected tags match and what is sent.
     */
    public String[] mVals = new String[]
            {"catia", "proe", "solidworks", "ug",
                    "3dmax", "alias", "c4d",
                    "rhino", "zbrush", "maya", "softimage"};

    /**
     * Null until the matching picker confirms a value. `uploadfile` then fills each one from the
     * model, or from a default label when the model has no print parameters.
     */
    private String infill;
    private String lay_height;
    private String support;
    private String raft;
    private String picstring;
    private UploadEditEntity.DataEntity.PrintInfoEntity printinfo;
    private String speed;
    private String headpic;
    private String name;
    private String printid;

    /**
     * Each flag turns true once its picker is confirmed. Together with the name, summary and
     * picture checks, they let `uploadfile` refuse a save in which nothing changed.
     */
    private boolean islaiyuan;
    private boolean iscatefory;
    private boolean isopenstr;
    private boolean israft;
    private boolean iszhicheng;
    private boolean islayheight;
    private boolean isinfillstr;
    private boolean isspeed;
    /**
     * Turns true on any tag selection change, even one that ends on the same tools as before.
     */
    private boolean isonselecttool;
    EditText tv_modelname;
    private EditText tv_modeldescr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `setContentView` must come before the bound fields are used, because the view binder
        // fills `tv_head` and the other fields from this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editmodel_activity);
        tv_finish.setText("完成");
        tv_head.setText("编辑模型");
        if (getIntent() != null) {
            // Throws if the intent carries no extras. Every later step assumes `modelinfo` was
            // found here.
            modelinfo = getIntent().getExtras().getParcelable("model_info");

        }
        // Two-column grid with a spacing of 30 between items. Loading more is switched off, so
        // only pull-to-refresh remains.
        int spans = 2;
        final GridLayoutManager layoutManager = new GridLayoutManager(this, spans);
        int space = 30;
        topicListView.noMoreLoading();
        topicListView.addItemDecoration(new SpacesItemDecorationTwo(space));
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLoadingMoreEnabled(false);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);

        // Passing the content root lets the header get layout params, while `false` keeps it
        // unattached. `addHeaderView` then places it at the top of the list, so the whole form
        // scrolls.
        mRecyclerHeader = LayoutInflater.from(this).inflate(R.layout.editmodelheader, (ViewGroup) findViewById(android.R.id.content), false);
        topicListView.addHeaderView(mRecyclerHeader);
        first_expand = (ExpandableRelativeLayout) mRecyclerHeader.findViewById(R.id.expandableLayoutedit);
        tv_parameter = (TextView) mRecyclerHeader.findViewById(R.id.tv_parameter);
        tv_parameter.setText(getString(R.string.tuijian_canshu));
        id_flowlayout = (TagFlowLayout) mRecyclerHeader.findViewById(R.id.id_flowlayout);
        my_image_view = (SimpleDraweeView) mRecyclerHeader.findViewById(R.id.my_image_view_one);
        rl_tuijian = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_tuijian);
        iv_parameter = (ImageView) mRecyclerHeader.findViewById(R.id.iv_parameter);
        noScrollgridview = (MyGridView) mRecyclerHeader.findViewById(R.id.noScrollgridview);
        rl_tv_finish = (RelativeLayout) findViewById(R.id.rl_tv_finish);
        rl_tv_finish.setOnClickListener(this);

        // Needs `modelinfo` from above, since it fills the labels from the model.
        setViewInit(mRecyclerHeader);
        rl_tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the arrow to the angle of the current state before the toggle. The expand
                // listener then animates it from there.
                iv_parameter.setRotation(expandState ? 180f : 0f);
                onClickButton(first_expand);
            }
        });
        // With an empty list, this installs an adapter whose only visible content is the header.
        myadapter(listData);
        setInitdata();
        // This one picker serves every row: each click in `onClick` replaces its items, title and
        // select listener before showing it.
        pvOptionsone = new OptionsPickerView<>(this);
        pvOptionsone.setCancelable(true);

        // The loading state holds until `loadcatedata` (started from `onResume`) succeeds or
        // fails.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        // The retry button switches back to loading and hands the state view to `ReLoadHandler`,
        // which reloads the categories 3000 ms later.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                int time = 3000;
                mHandler.sendMessageDelayed(msg, time);
            }
        });
        // The arrow turns from 0 to 180 degrees before opening and back before closing, and
        // `expandState` records the new state.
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

        // The shared list is static, so it is emptied before the model's own pictures are added
        // below.
        Constant.tempSelectBitmap.clear();
        rl_tv_cancel = (ImageButton) findViewById(R.id.ib_btnback);
        rl_tv_cancel.setOnClickListener(this);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has one more cell than the list; that last cell is the add button. For
                // example, with 3 pictures, positions 0 to 2 open the gallery and position 3 opens
                // the selector.
                if (position == Constant.tempSelectBitmap.size()) {
                    openSelectImage();
                    selectlist.clear();
                    selectlist.addAll(Constant.tempSelectBitmap);

                } else {
                    // Shows the tapped picture in `GalleryActivity`. The activity comes back under
                    // `IMAGE_DELETE`.
                    Intent intent = new Intent(EditModel.this,
                            GalleryActivity.class);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, IMAGE_DELETE);

                }
            }
        });
        //图片地址,图片编号
        for (int i = 0; i < modelinfo.getPic().size(); i++) {
            // Server pictures are kept as the URL, a comma, then the picture id. The grid loads
            // the part before the comma, and the save path sends the part after it, without
            // uploading the picture again.
            Constant.tempSelectBitmap.add(modelinfo.getPic().get(i).getPic_url().trim() + "," + modelinfo.getPic().get(i).getPic_id().trim());
        }
        // Redraws the grid so that the model's pictures appear.
        adapter.update();

        // Pull-to-refresh loads nothing; it just ends the refresh animation after 1000 ms.
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topicListView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    /**
     * Looks up the form rows in the header, fills them from `modelinfo` and routes their clicks to
     * `onClick`.
     */
    private void setViewInit(View mRecyclerHeader) {
        rl_diban_one = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_diban_one);
        rl_zhicheng_two = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_zhicheng_two);
        rl_chenghou_three = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_chenghou_three);
        rl_tianchong_four = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_tianchong_four);
        rl_printspea_five = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_printspea_five);
        rl_model_cate = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_model_cate);
        rl_model_source = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_model_source);
        rl_model_isopen = (RelativeLayout) mRecyclerHeader.findViewById(R.id.rl_model_isopen);

        tv_modelname = (EditText) mRecyclerHeader.findViewById(R.id.tv_modelname);
        tv_modeldescr = (EditText) mRecyclerHeader.findViewById(R.id.et_describe);

        tv_model_source = (TextView) mRecyclerHeader.findViewById(R.id.tv_model_source);
        tv_model_cate = (TextView) mRecyclerHeader.findViewById(R.id.tv_model_cate);
        tv_model_isopen = (TextView) mRecyclerHeader.findViewById(R.id.tv_model_isopen);
        tv_modelname.setText(modelinfo.getName());
        // The checks use `contains`, so the first match wins. If none of 1, 2 or 3 appears, the
        // source label stays empty and `uploadfile` refuses to save until a source is picked.
        if (modelinfo.getIs_original().contains("1")) {
            tv_model_source.setText("原创");
        } else if (modelinfo.getIs_original().contains("2")) {
            tv_model_source.setText("转载");
        } else if (modelinfo.getIs_original().contains("3")) {
            tv_model_source.setText("改造");
        }
        // Any value that does not contain "1" is shown with the private label.
        if (modelinfo.getIs_open().contains("1")) {
            tv_model_isopen.setText("公开");
        } else {
            tv_model_isopen.setText("私有");
        }
        //getSummary简介
        tv_modeldescr.setText(modelinfo.getSummary());

        rl_diban_one.setOnClickListener(this);
        rl_zhicheng_two.setOnClickListener(this);
        rl_chenghou_three.setOnClickListener(this);
        rl_tianchong_four.setOnClickListener(this);
        rl_printspea_five.setOnClickListener(this);
        rl_model_cate.setOnClickListener(this);
        rl_model_isopen.setOnClickListener(this);
        rl_model_source.setOnClickListener(this);

        tv_diban_one = (TextView) mRecyclerHeader.findViewById(R.id.tv_diban_one);

        //支承
        tv_zhicheng_two = (TextView) mRecyclerHeader.findViewById(R.id.tv_zhicheng_two);
        tv_chenghou_three = (TextView) mRecyclerHeader.findViewById(R.id.tv_chenghou_three);
        tv_tianchong_four = (TextView) mRecyclerHeader.findViewById(R.id.tv_tianchong_four);
        tv_print_five = (TextView) mRecyclerHeader.findViewById(R.id.tv_print_five);
        // The five parameter labels are filled only when the model reports parameters as "1".
        // Otherwise they keep the layout's own text.
        if (modelinfo.getHas_print_params().equals("1")) {
            //有打印参数
            if (modelinfo.getRaft().trim().equals("0")) {
                tv_diban_one.setText("没有");
            } else {
                tv_diban_one.setText("有");
            }
            //getSupport支承
            if (modelinfo.getSupport().equals("0")) {
                tv_zhicheng_two.setText("无");
            } else if (modelinfo.getSupport().equals("1")) {
                tv_zhicheng_two.setText("外部支撑");
            } else {
                tv_zhicheng_two.setText("全部支撑");
            }
            //层厚
            tv_chenghou_three.setText(modelinfo.getLay_height().trim());
            // 填充
            tv_tianchong_four.setText(modelinfo.getInfill().trim());
            //打印速度
            tv_print_five.setText(modelinfo.getSpeed().trim());
        }

    }

    /**
     * On the first call this installs a new adapter. On later calls it clears the adapter's data
     * and redraws.
     */
    private void myadapter(ArrayList<String> data) {
        if (topicListView.getAdapter() == null) {
            addDataToRecyclerView(data);
        } else {
            // notifyDataSetChanged()方法虽然也可以添加、移动、删除数据，但无法指定被修改数据所在的位置。
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) topicListView.getAdapter()).setData(null);
                (topicListView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * The items come from `MyAdapter`, whose binding methods are empty.
     */
    private void addDataToRecyclerView(ArrayList<String> data) {
        final ArrayList<String> list = data;
        // 创建Adapter，并指定数据集
        topicListView.setAdapter(new CommonRcvAdapter<String>(list) {
            @NonNull
            @Override
            public AdapterItem<String> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });
    }


    //打开相册
    private void openSelectImage() {
        // Allows up to 9 pictures, preselects the current list and offers the camera. The result
        // comes back in `onActivityResult` under `ImageSelector.IMAGE_REQUEST_CODE`.
        ImageConfig imageConfig
                = new ImageConfig.Builder(
                // GlideLoader 可用自己用的缓存库
                new GlideLoader())
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .mutiSelectMaxSize(9)
                .pathList(Constant.tempSelectBitmap)
                .filePath("/ImageSelector/Pictures")
                .showCamera()
                .build();
        ImageSelector.open(EditModel.this, imageConfig);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the categories until one load succeeds. The picker lists are appended to, never
        // cleared, so this check keeps a return to the screen from adding them twice.
        if (maponearray == null) {
            loadcatedata();
        }

    }

    private void checkonselect() {
        adapter.update();
    }

    private void setInitdata() {
        // Shows the model's list picture at the top of the header.
        my_image_view.setImageURI(Uri.parse(modelinfo.getList_pic()));
        int datasfive = 0;
        float datasthree = 0.0f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Appends ten values to each static list. With i from 0 to 9: `listfive` gets "0" to "9",
        // `listthree` gets "0.0" to "0.9", and `listfour` gets "0", "10" … "90". The float sum is
        // rounded by the "0.0" pattern, so it shows one decimal.
        for (int i = 0; i < 10; i++) {
            Constant.listfive.add(datasfive + "");
            Constant.listthree.add(decimalFormat.format(datasthree));
            Constant.listfour.add((datasfive * 10) + "");
            datasfive++;
            datasthree = (float) (datasthree + 0.1);
        }
        String[] ss = new String[mVals.length];
        final LayoutInflater mInflater = LayoutInflater.from(getApplication());


        // Each tag is a `tvtool` text view that shows one entry of `mVals`.
        TagAdapter<String> tagAdapter = new TagAdapter<String>(mVals) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tvtool,
                        id_flowlayout, false);
                tv.setText(s);
                return tv;
            }
        };
        id_flowlayout.setAdapter(tagAdapter);

        // The selected positions are read later from `getSelectedList`; this callback only records
        // that the tags were touched.
        id_flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                isonselecttool = true;
            }
        });

        // A model may have no design tool (ModelDetails guards it too): nothing is selected then.
        String[] modeltools = modelinfo.getDesign_tool() == null ? new String[0]
                : modelinfo.getDesign_tool().trim().toString().split(",");
        // Compares every known tool with every comma-split entry of the model's design tools.
        // Names must match exactly, including case.
        for (int i = 0; i < mVals.length; i++) {
            for (int j = 0; j < modeltools.length; j++) {
                if (mVals[i].equals(modeltools[j])) {
                    tagAdapter.setSelectedList(i);
                }
            }
        }
    }

    /**
     * Copies a string-array resource into a new list, which the single-level pickers use.
     */
    private ArrayList<String> initArrayData(int id) {
        ArrayList<String> list = new ArrayList<>();
        String[] array = getResources().getStringArray(id);
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    /**
     * 151 entries, "0mm/s" through "150mm/s", so the picker index equals the speed.
     */
    private ArrayList<String> initArrayDatatwo() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 150; i++) {
            list.add(i + "mm/s");
        }
        return list;
    }

    /**
     * Same copy as `initArrayData`; used for the visibility picker.
     */
    private ArrayList<String> initArrayDataisopen(int id) {
        ArrayList<String> list = new ArrayList<>();
        String[] array = getResources().getStringArray(id);
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }


    /**
     * 101 entries, "0%" through "100%", for the infill picker.
     */
    private ArrayList<String> initArrayDatathree() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 100; i++) {
            list.add(i + "%");
        }
        return list;
    }

    /**
     * Three parallel levels for the category picker. `options2Items.get(i)` holds the children of
     * `options1Items.get(i)`, and `options3Items.get(i).get(j)` holds the children of that
     * second-level entry. `loadcatedata` keeps the same order as `maponearray` and `maptwoarray`.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<String> options1Items = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_btnback:
                finish();

                break;
            case R.id.rl_diban_one:
                // Each parameter row follows one pattern: build the list, load it into the shared
                // picker, then set a listener. On confirm, the listener writes the chosen text to
                // the label and to the field that is saved, and raises the row's changed flag.
                ArrayList<String> listdibian = initArrayData(R.array.diban);
                pvOptionsone.setPicker(listdibian);
                pvOptionsone.setTitle("推荐参数(选填)");
                pvOptionsone.setCyclic(false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String strdiban = listdibian.get(options1);
                        tv_diban_one.setText(strdiban);
                        // Stores the label text itself; `uploadData` later turns it into 0 or 1.
                        raft = strdiban;
                        israft = true;
                    }
                });
                pvOptionsone.show();
                break;
            case R.id.rl_zhicheng_two:
                ArrayList<String> listzhicheng = initArrayData(R.array.zhicheng);
                pvOptionsone.setPicker(listzhicheng);
                pvOptionsone.setTitle("推荐参数(选填)");
                pvOptionsone.setCyclic(false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String st = listzhicheng.get(options1);
                        tv_zhicheng_two.setText(st);
                        // `uploadData` maps this text to 0, 1 or 2 by the words it contains.
                        support = st;
                        iszhicheng = true;
                    }
                });
                pvOptionsone.show();
                break;

            case R.id.rl_chenghou_three:
                ArrayList<String> chenghou = initArrayData(R.array.chenghou);
                pvOptionsone.setPicker(chenghou);
                pvOptionsone.setTitle("推荐参数(选填)");
                pvOptionsone.setCyclic(false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        KLog.i(options1);
                        String layheight = chenghou.get(options1);
                        tv_chenghou_three.setText(layheight);
                        lay_height = layheight;
                        islayheight = true;
                    }
                });
                pvOptionsone.show();
                break;

            case R.id.rl_tianchong_four:
                final ArrayList<String> tianchong = initArrayDatathree();
                pvOptionsone.setPicker(tianchong);
                pvOptionsone.setTitle("推荐参数(选填)");
                pvOptionsone.setCyclic(false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        KLog.i(options1);
                        String infillstr = tianchong.get(options1);
                        tv_tianchong_four.setText(tianchong.get(options1));
                        infill = infillstr;
                        isinfillstr = true;
                    }
                });
                pvOptionsone.show();
                break;
            case R.id.rl_printspea_five:
                ArrayList<String> printspeed = initArrayDatatwo();
                pvOptionsone.setPicker(printspeed);
                pvOptionsone.setTitle("推荐参数(选填)");
                pvOptionsone.setCyclic(false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String strspeed = printspeed.get(options1);
                        tv_print_five.setText(strspeed);
                        speed = strspeed;
                        isspeed = true;
                    }
                });
                pvOptionsone.show();
                break;

            case R.id.rl_model_source:
                // Only the label and flag change here. `uploadData` reads the source back from the
                // label text.
                ArrayList<String> sourcelist = initArrayData(R.array.laiyuan);
                pvOptionsone.setPicker(sourcelist);
                pvOptionsone.setTitle("基本信息");
                pvOptionsone.setCyclic(false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String laiyuan = sourcelist.get(options1);
                        tv_model_source.setText(laiyuan);
                        islaiyuan = true;
                    }
                });
                pvOptionsone.show();
                break;

            case R.id.rl_model_cate:
                // Shows the three linked levels built by `loadcatedata`. Until a load succeeds,
                // these lists are empty.
                pvOptionsone.setPicker(options1Items, options2Items, options3Items, true);
                pvOptionsone.setTitle("基本信息");
                pvOptionsone.setCyclic(false, false, false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1)
                                + ">" + options2Items.get(options1).get(option2)
                                + ">" + options3Items.get(options1).get(option2).get(options3);
                        tv_model_cate.setText(tx);
                        // Picker indexes become ids through the parallel tables. For example, with
                        // picks 0, 2 and 1: the first id comes from `maponearray[0]`, the second
                        // from `maptwoarray.get(maponearray[0])[2]`, and the third from that
                        // entry's next level at index 1.
                        catefory_firstid = maponearray[options1].getCategory_id();
                        catefory_secondid = maptwoarray.get(maponearray[options1])[option2].getCategory_id();
                        catefory_thirdid = maptwoarray.get(maponearray[options1])[option2].getNext_level().get(options3).getCategory_id();
                        iscatefory = true;
                    }
                });
                pvOptionsone.show();
                break;
            case R.id.rl_model_isopen:
                // The chosen text goes to the label only. `uploadData` sends `is_open=1` when the
                // label contains the public word.
                ArrayList<String> printisopen = initArrayDataisopen(R.array.isopen);
                pvOptionsone.setPicker(printisopen);
                pvOptionsone.setTitle("基本信息");
                pvOptionsone.setCyclic(false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String strspeed = printisopen.get(options1);
                        tv_model_isopen.setText(strspeed);
                        isopenstr = true;
                    }
                });
                pvOptionsone.show();
                break;
            case R.id.et_describe:
                if (!ismove) {
                    tv_modeldescr.setText(printinfo.getSummary());
                    ismove = true;
                }
                break;
            case R.id.rl_tv_finish:
                // The finish area starts validation and then the save.
                uploadfile();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == RESULT_OK && null != data) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Constant.tempSelectBitmap.clear();
            Constant.tempSelectBitmap.addAll(pathList);
            adapter.update();
        } else if (requestCode == IMAGE_DELETE && resultCode == Constant.IMAGE_DELETETwo) {
            KLog.i("更新");
            adapter.update();
        } else if (requestCode == ImageSelector.IMAGE_REQUEST_CODE) {
            Constant.tempSelectBitmap.clear();
            Constant.tempSelectBitmap.addAll(selectlist);
            adapter.update();
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure: tools, source, category,
     * visibility, name, description, then pictures. Then it checks that something changed and that
     * the network is up. Only after that does it start the picture uploads that end in
     * `uploadData`.
     */
    public void uploadfile() {
        List<Integer> listcid = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        StringBuffer sbtwo = new StringBuffer();

        //打印参数
        boolean hasparams = modelinfo.getHas_print_params().equals("1");
        if (raft == null) {
            raft = hasparams ? modelinfo.getRaft().trim() : "没有";
        }
        if (support == null) {
            support = hasparams ? modelinfo.getSupport().trim() : "无";
        }
        if (lay_height == null) {
            lay_height = hasparams ? modelinfo.getLay_height().trim() : "0mm";
        }

        if (infill == null) {
            infill = hasparams ? modelinfo.getInfill().trim() : "0%";
        }
        if (speed == null) {
            speed = hasparams ? modelinfo.getSpeed().trim() : "0mm/s";
        }
        String tv_model_source_item = tv_model_source.getText().toString().trim();
        String tv_model_cate_item = tv_model_cate.getText().toString().trim();
        String tv_model_isopen_item = tv_model_isopen.getText().toString().trim();
        String tv_modelname_item = tv_modelname.getText().toString().trim();
        String tv_modeldescr_item = tv_modeldescr.getText().toString().trim();
        //使用工具
        if (id_flowlayout.getSelectedList().isEmpty()) {
            T.showToast(this, "没有选择使用工具");
        } else if (tv_model_source_item.isEmpty()) {
            T.showToast(this, "没有选择模型来源");
        } else if (tv_model_cate_item.isEmpty()) {
            T.showToast(this, "没有选择模型分类");
        } else if (tv_model_isopen_item.isEmpty()) {
            T.showToast(this, "没有选择模型是否公开");
        } else if (tv_modelname_item.length() > 0 && tv_modelname_item.length() <= 12) {
            if (tv_modeldescr_item.length() < 10) {
                T.showToast(this, getString(R.string.model_jianjie));
            } else if (Constant.tempSelectBitmap.size() > 0) {
                for (int i = 0; i < Constant.tempSelectBitmap.size(); i++) {
                    KLog.i(Constant.tempSelectBitmap.get(i));
                    // A path containing "/storage/emulated" is a newly picked local picture, so
                    // the pictures count as changed.
                    if (Constant.tempSelectBitmap.get(i).contains("/storage/emulated")) {
                        isupdateimage = true;
                    }
                }
                // Fewer pictures than the model had means some were removed.
                if (Constant.tempSelectBitmap.size() < modelinfo.getPic().size()) {
                    isupdateimage = true;
                }
                // If the name, summary and pictures match the model and no picker or tag was
                // touched, nothing is sent and `edit_model_toasttext` is shown instead.
                if (modelinfo.getName().equals(tv_modelname_item) && modelinfo.getSummary().equals(tv_modeldescr_item)
                        && !isupdateimage && !islaiyuan && !iscatefory && !isopenstr && !israft && !iszhicheng
                        && !islayheight && !isinfillstr && !isspeed && !isonselecttool) {
                    T.showToast(getBaseContext(), getString(R.string.edit_model_toasttext));
                } else if (NetUtils.isConnected(getApplication())) {
                    // The progress dialog has to exist before any request starts, because every
                    // callback updates it.
                    showDialog();
                    sb.append("http://www.modelprint.example/").append("/home/submit/uploadpic");
                    Map<String, String> headers = new HashMap<>();
                    for (int i = 0; i < Constant.tempSelectBitmap.size(); i++) {
                        if (!Constant.tempSelectBitmap.get(i).contains("http://")) {
                            File file = new File(Constant.tempSelectBitmap.get(i));
                            String filestring = Constant.tempSelectBitmap.get(i);
                            OkHttpUtils.post().url(sb.toString()).addFile("pic", filestring, file).headers(headers).tag(this).build().execute(new UploadEntityCall() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    pDialog.setTitleText(getString(R.string.updatemodel)).setConfirmText("确定").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                }

                                @Override
                                public void onResponse(UploadImageEntity response) {
                                    // A refused picture (status code other than 0) arrives as null
                                    // and ends the save as a failed upload does.
                                    if (response == null) {
                                        onError(null, null);
                                        return;
                                    }
                                    KLog.i(response.getData().getFileId());
                                    int fileid = response.getData().getFileId();
                                    // Ids are appended as each response arrives, and the response
                                    // that completes the count starts the update. Example: with
                                    // one server picture and two new ones, the loop adds one id at
                                    // once, and the second upload response brings the count to 3.
                                    sbtwo.append(fileid + "").append(",");
                                    listcid.add(fileid);
                                    if (listcid.size() == Constant.tempSelectBitmap.size()) {
                                        uploadData(sbtwo.toString());
                                    }
                                }
                            });
                        } else {
                            String picUrl = Constant.tempSelectBitmap.get(i);
                            // Takes everything after the first comma. For an entry ending in
                            // ",57", the id is 57, and `Integer.valueOf` fails if that part is not
                            // a number.
                            String strcid = picUrl.substring(picUrl.indexOf(",") + 1, picUrl.length());
                            listcid.add(Integer.valueOf(strcid));
                            sbtwo.append(strcid + "").append(",");
                            if ((Constant.tempSelectBitmap.size() == listcid.size())) {
                                uploadData(sbtwo.toString());
                            }
                        }
                    }
                } else {
                    Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            } else {
                T.showToast(this, "请上传模型照片");
            }
        } else {
            T.showToast(this, getString(R.string.modelname_jianjie));
        }

    }

    //查询参数编码
    private String encode(String value) {
        try {
            // UTF-8 percent-encoding for query values. The raw value is sent if the charset is not
            // supported.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Sends every field of the model as query parameters of a single GET request. The picture ids
     * must already be known: they arrive as a comma-separated string with a trailing comma.
     */
    private void uploadData(String sbt) {
        // Drops the trailing comma; for example "57,60," becomes "57,60".
        String picIds = sbt.substring(0, sbt.length() - 1);
        StringBuffer sb = new StringBuffer();
        // The name and summary are encoded; `view_id` identifies the model being updated.
        sb.append("http://www.modelprint.example/").append("app/submit/updatemodel?").append("name=").append(encode(tv_modelname.getText().toString().trim())).append("&view_id=").append(modelinfo.getView_id()).toString();
        sb.append("&summary=").append(encode(tv_modeldescr.getText().toString().trim()));

        if (tv_model_isopen.getText().toString().contains("公开")) {
            sb.append("&is_open=1").toString();
        } else {
            sb.append("&is_open=0").toString();
        }
        // Sends 0 only when all five values are the default labels set in `uploadfile`, so the
        // model is saved without print parameters.
        if ("没有".equals(raft) && "无".equals(support) && "0mm".equals(lay_height) && "0%".equals(infill) && "0mm/s".equals(speed)) {
            sb.append("&has_print_params=0").toString();
        } else {
            sb.append("&has_print_params=1").toString();
        }
        //raft    int    是否有底板  0 没有  1 有
        int strraft;
        // Only the exact "has" label gives 1; every other value gives 0.
        if (raft.equals("有")) {
            strraft = 1;
        } else {
            strraft = 0;
        }


        // The support text is matched by the word it contains. If none of the three words appears,
        // -1 is sent.
        int strsupport = -1;
        if (support.contains("无")) {
            strsupport = 0;
        } else if (support.contains("外部")) {
            strsupport = 1;
        } else if (support.contains("全部")) {
            strsupport = 2;
        }

        // The category ids come from the model's current ids matched in `loadcatedata`, or from
        // the last category pick.
        sb.append("&raft=").append(strraft).append("&support=").append(strsupport).append("&lay_height=").append(encode(lay_height)).append("&infill=").append(encode(infill)).append("&speed=").append(encode(speed)).append("&category_first=").append(catefory_firstid).append("&category_second=").append(catefory_secondid).append("&category_third=").append(catefory_thirdid).append("&pic=").append(picIds).toString();
        // Source labels are sent as 1 and 2; any other text is sent as 3.
        if (tv_model_source.getText().toString().trim().contains("原创")) {
            sb.append("&origin=1").toString();
        } else if (tv_model_source.getText().toString().trim().contains("转载")) {
            sb.append("&origin=2").toString();
        } else {
            sb.append("&origin=3").toString();
        }
        StringBuffer sbtwo = new StringBuffer();
        id_flowlayout.getSelectedList();
        // Turns the selected tag positions back into tool names, each followed by a comma.
        for (Integer selepos : id_flowlayout.getSelectedList()) {
            sbtwo.append(mVals[selepos] + ",").toString();
        }


        // `uploadfile` only gets here with at least one tool selected, so a comma exists and the
        // substring just drops the last one.
        int index = sbtwo.lastIndexOf(",");
        sb.append("&design_tool=").append(sbtwo.substring(0, index)).append("&list_pic_id=").append(modelinfo.getList_pic_id()).toString();
        // Whatever the result, the dialog's confirm button closes the screen; a null entity is
        // handled like an error.
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new UploadDataEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                KLog.i(e);
                pDialog.setTitleText(getString(R.string.updatemodel)).setConfirmText("确定").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(UploadEntity uploadEntity) {
                if (uploadEntity != null) {
                    pDialog.setTitleText(getString(R.string.updatemodel_suc)).setConfirmText("确定").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    });
                } else {
                    pDialog.setTitleText(getString(R.string.updatemodel)).setConfirmText("确定").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    });
                }
            }
        });

    }

    private void showDialog() {
        // A progress dialog that cannot be cancelled, kept in `pDialog` for the callbacks to
        // update.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.updatemodel_suc_on));
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so their callbacks do not touch the dialog
        // or views after destruction. It also clears the shared list for the next screen.
        OkHttpUtils.getInstance().cancelTag(this);
        Constant.tempSelectBitmap.clear();
    }

    /**
     * Draws the picture grid straight from the shared static list; `update` redraws after that
     * list changes.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            KLog.i("gx");
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // One extra cell for the add button at the end.
            return Constant.tempSelectBitmap.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // When the parent is a `MyGridView`, a cell is bound only while `isOnMeasure` is true;
            // otherwise the view is returned unchanged.
            if (parent instanceof MyGridView) {
                if (!((MyGridView) parent).isOnMeasure) return convertView;
            }
            if (position == Constant.tempSelectBitmap.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_addpic_unfocused));
            } else {
                // Server entries load the URL before the comma; local entries load the stored path
                // directly.
                if (Constant.tempSelectBitmap.get(position).contains("http://")) {
                    String sbt = Constant.tempSelectBitmap.get(position);
                    int index = sbt.indexOf(",");
                    String strurl = sbt.substring(0, index);
                    Glide.with(getApplication()).load(Uri.parse(strurl)).centerCrop().into(holder.image);
                } else {
                    Glide.with(getApplication()).load(Constant.tempSelectBitmap.get(position)).centerCrop().into(holder.image);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    /**
     * An empty list item: it names the `item` layout, and its binding methods do nothing.
     */
    class MyAdapter implements AdapterItem<String> {
        @Override
        public int getLayoutResId() {
            return R.layout.item;
        }

        public TextView mTextView;
        public LinearLayout ll_item;
        public SimpleDraweeView my_image_view;
        public TextView text;
        public TextView tv_count;
        private String mOldImageUrl = "";
        public SimpleDraweeView topicContentView;
        public ImageView ib_like;

        @Override
        public void onBindViews(View root) {
        }

        @Override
        public void onSetViews() {
        }

        @Override
        public void onUpdateViews(String model, int position) {
        }
    }

    /**
     * Fetches the category tree. It builds the three picker levels and the index tables in one
     * pass, and matches the model's current category ids to show their names.
     */
    private void loadcatedata() {
        final StringBuffer sb = new StringBuffer();
        sb.append("http://www.modelprint.example/").append("app/interface/getmodelcategory");
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new categoryEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                // The null check covers a response that arrives after the view fields were
                // cleared.
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onResponse(categoryEntity response) {
                // The form is shown as soon as any response arrives. Only a status code of 0 fills
                // the tables.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (response.getStatus().getCode() == 0) {
                    List<categoryEntity.DataEntity.CategoryListEntity> one =
                            response.getData().getCategory_list();
                    maponearray = new categoryEntity.DataEntity.CategoryListEntity[one.size()];
                    for (int i = 0; i < one.size(); i++) {
                        maponearray[i] = one.get(i);
                        options1Items.add(one.get(i).getName());
                        // Records the name and id of any entry whose id equals the model's stored
                        // category at that level.
                        if (modelinfo.getCategory_first().equals(one.get(i).getCategory_id())) {
                            catefory_first = one.get(i).getName();
                            catefory_firstid = modelinfo.getCategory_first();

                        }
                        ArrayList<String> options2Items_01 = new ArrayList<>();
                        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();
                        categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[] twoarray = new categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[one.get(i).getNext_level().size()];
                        for (int j = 0; j < one.get(i).getNext_level().size(); j++) {
                            if (modelinfo.getCategory_second().equals(one.get(i).getNext_level().get(j).getCategory_id())) {
                                catefory_second = one.get(i).getNext_level().get(j).getName();
                                catefory_secondid = modelinfo.getCategory_second();
                            }
                            options2Items_01.add(one.get(i).getNext_level().get(j).getName());
                            ArrayList<String> options3Items_02_01 = new ArrayList<>();
                            twoarray[j] = one.get(i).getNext_level().get(j);
                            categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[] threearray = new categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[one.get(i).getNext_level().get(j).getNext_level().size()];
                            for (int k = 0; k < one.get(i).getNext_level().get(j).getNext_level().size(); k++) {
                                if (modelinfo.getCategory_third().equals(one.get(i).getNext_level().get(j).getNext_level().get(k).getCategory_id())) {
                                    catefory_third = one.get(i).getNext_level().get(j).getNext_level().get(k).getName();
                                    catefory_thirdid = modelinfo.getCategory_third();
                                }
                                threearray[k] = one.get(i).getNext_level().get(j).getNext_level().get(k);
                                options3Items_02_01.add(one.get(i).getNext_level().get(j).getNext_level().get(k).getName());
                            }
                            options3Items_01.add(options3Items_02_01);
                            mapthreearray.put(one.get(i).getNext_level().get(j), threearray);
                        }
                        options3Items.add(options3Items_01);
                        options2Items.add(options2Items_01);
                        maptwoarray.put(one.get(i), twoarray);
                    }
                    // Shows the three matched names joined with ">", in the same format as a pick.
                    tv_model_cate.setText(catefory_first + ">" + catefory_second + ">" + catefory_third);
                }
            }
        });

    }

    /**
     * Reloads the categories when the delayed retry message carries the state view.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                loadcatedata();

            }
            super.handleMessage(msg);
        }
    }

    /**
     * Builds a 300 ms rotation of the view's `rotation` property from `from` to `to`, using
     * interpolator type 8 from the expandable-layout `Utils`.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        T.cancelToast();
    }


    @Override
    protected void onPause() {
        super.onPause();
        T.cancelToast();
    }

    private void onClickButton(final ExpandableLayout expandableLayout) {
        // Opening or closing fires the layout listener set in `onCreate`, which animates the arrow
        // and updates `expandState`.
        expandableLayout.toggle();
    }
}
