/*
 * Lets the user publish a print result for a model, or edit one already posted, with pictures, a
 * description and five print settings. The shared static list Constant.tempSelectBitmap holds the
 * pictures: local file paths, or location,file_id entries for pictures already on the server. The
 * grid adapter, the selector results, loaddata and uploadfile all read or rewrite that list, and
 * onCreate and onDestroy clear it. In edit mode, loaddata fetches the existing print and fills the
 * list and the fields before the content view appears. On submit, uploadfile checks the input and
 * posts each local picture to get a file id. Once every entry has an id, uploadData sends the ids
 * and settings in one GET request, and the progress dialog becomes a success or error dialog.
 */
package com.example.bitcoiner.printchicken.ui.activity;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.UploadEditEntity;
import com.example.bitcoiner.printchicken.api.entity.UploadEntity;
import com.example.bitcoiner.printchicken.api.entity.UploadImageEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.UploadDataEntityCall;
import com.example.bitcoiner.printchicken.data.UploadEntityCall;
import com.example.bitcoiner.printchicken.util.GlideLoader;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.ImageSelector.ImageConfig;
import com.example.bitcoiner.printchicken.widget.ImageSelector.ImageSelector;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.MyGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EditingWorks extends BaseActivity implements View.OnClickListener{
    /**
     * Request code for GalleryActivity, which opens when a picture is tapped; onActivityResult
     * matches it to redraw the grid.
     */
    public static final int IMAGE_DELETE = 1004;
    public static Bitmap bimap;
    /**
     * Created by showDialog before any request, then switched to a success or error state by the
     * upload callbacks.
     */
    private SweetAlertDialog pDialog;
    @Bind(R.id.my_image_view_one)
    SimpleDraweeView my_image_view;
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.tv_modelname)
    EditText tv_modelname;
    private RelativeLayout mContentView;
    /**
     * Running counters for setInitdata. Being instance fields, they start at zero for each new
     * screen.
     */
    int datasfive;
    float datasthree;
    private TextView tv_diban_one,tv_zhicheng_two,tv_chenghou_three,tv_tianchong_four,tv_print_five, tv_finish;
    private RelativeLayout rl_diban_one,rl_zhicheng_two,rl_chenghou_three,rl_tianchong_four,rl_printspea_five,rl_tv_finish;
    private ImageButton ib_btnback;
    /**
     * One picker shared by all five setting rows; onClick reloads its items and its listener on
     * every open.
     */
    OptionsPickerView pvOptionsone;
    /**
     * raft, support, lay_height, infill and speed hold the shown setting text, set by a picker or
     * by loaddata and sent by uploadData. modelpic, name and modelid come from the intent in new
     * mode; printid comes from it in edit mode.
     */
    private String modelpic,name,modelid,raft,support,lay_height,infill,speed,printid;
    private EditText et_describe;
    /**
     * isbianji is true in edit mode. The five picker flags record that a setting was chosen, and
     * isupdateimage records that pictures changed; uploadfile reads them to refuse an edit that
     * changes nothing. ismove limits the description reset to the first tap.
     */
    private boolean islayheight,israft,isinfillstr,isspeed,iszhicheng,ismove,isbianji,isupdateimage,isboolean;
    private MultiStateView multiStateView;
    /**
     * Server reply kept by loaddata; uploadfile compares the current picture count with its
     * picture list.
     */
    public UploadEditEntity uploadEditEntitys;
    /**
     * Print details from that reply. Its summary is the baseline for the unchanged-description
     * check and for the first-tap reset of et_describe.
     */
    private UploadEditEntity.DataEntity.PrintInfoEntity printinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editwork_activity);
        // Appends ten more entries to each shared number list on every onCreate.
        setInitdata();
        pvOptionsone = new OptionsPickerView(this);
        pvOptionsone.setCancelable(true);
        // Looked up here only for reference; its click goes to uploadfile through the binding.
        rl_tv_finish = ((RelativeLayout)findViewById(R.id.rl_tv_finish));
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        ib_btnback = (ImageButton)findViewById(R.id.ib_btnback);
        ib_btnback.setOnClickListener(this);
        et_describe = (EditText) findViewById(R.id.et_describe);
        multiStateView = ((MultiStateView)findViewById(R.id.multiStateView));
        // In edit mode, the loading state stays up until loaddata answers; new mode switches to
        // content at the end of onCreate.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        // Retry shows the loading view again and, after a three second delay, ReLoadHandler calls
        // loaddata.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {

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
        setViewInit();
        // The model name is never editable here: in new mode it comes from the intent, and in edit
        // mode from the server.
        tv_modelname.setEnabled(false);
        // The ismodel extra chooses the mode. True starts a new print result for the model passed
        // in; anything else edits the print whose printid is passed.
        if (getIntent()!=null&&getIntent().getBooleanExtra("ismodel",false)){
            isbianji = false;
            modelpic = getIntent().getStringExtra("modelpic");
            name = getIntent().getStringExtra("modelname");
            modelid = getIntent().getStringExtra("modelid");
            tv_finish.setText("完成");
            tv_head.setText("上传打印秀");
            my_image_view.setImageURI(Uri.parse(modelpic));
            tv_modelname.setText(name);
        }else if (getIntent()!=null){
            isbianji = true;
            tv_finish.setText("更新");
            tv_head.setText("编辑打印秀");
            printid = getIntent().getStringExtra("printid");
            // Only edit mode listens to taps on the description, so the reset branch in onClick
            // runs only there.
            et_describe.setOnClickListener(this);
        }
        // Empties the shared list before the adapter reads it, so the grid starts with only the
        // add tile.
        Constant.tempSelectBitmap.clear();
        noScrollgridview = (MyGridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add tile always sits at index size, after the last picture; any other
                // position opens GalleryActivity for that picture.
                if (position == Constant.tempSelectBitmap.size()) {
                    openSelectImage();
                    // Keeps a snapshot of the current selection so onActivityResult can restore it
                    // when the selector is cancelled.
                    selectlist.clear();
                    selectlist.addAll(Constant.tempSelectBitmap);
                } else {
                    Intent intent = new Intent(EditingWorks.this, GalleryActivity.class);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, IMAGE_DELETE);
                }
            }
        });
        if (isbianji){
            loaddata();
        }else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    /**
     * Looks up the five setting rows and their value texts; every row routes its tap to onClick.
     */
    private void setViewInit() {
        rl_diban_one = (RelativeLayout) findViewById(R.id.rl_diban_one);
        rl_zhicheng_two = (RelativeLayout) findViewById(R.id.rl_zhicheng_two);
        rl_chenghou_three = (RelativeLayout) findViewById(R.id.rl_chenghou_three);
        rl_tianchong_four = (RelativeLayout) findViewById(R.id.rl_tianchong_four);
        rl_printspea_five = (RelativeLayout) findViewById(R.id.rl_printspea_five);
        rl_diban_one.setOnClickListener(this);
        rl_zhicheng_two.setOnClickListener(this);
        rl_chenghou_three.setOnClickListener(this);
        rl_tianchong_four.setOnClickListener(this);
        rl_printspea_five.setOnClickListener(this);
        tv_diban_one= (TextView) findViewById(R.id.tv_diban_one);
        tv_zhicheng_two= (TextView) findViewById(R.id.tv_zhicheng_two);
        tv_chenghou_three= (TextView) findViewById(R.id.tv_chenghou_three);
        tv_tianchong_four= (TextView) findViewById(R.id.tv_tianchong_four);
        tv_print_five= (TextView) findViewById(R.id.tv_print_five);
    }

    private GridAdapter adapter;
    private MyGridView noScrollgridview;
    private ArrayList<String> selectlist = new ArrayList<>();

    /**
     * Opens the selector with the camera, a limit of nine and the current list preselected. The
     * result returns to onActivityResult under ImageSelector.IMAGE_REQUEST_CODE.
     */
    private void openSelectImage() {
        ImageConfig imageConfig
                = new ImageConfig.Builder(new GlideLoader())
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .mutiSelectMaxSize(9)
                .pathList(Constant.tempSelectBitmap)
                .filePath("/ImageSelector/Pictures")
                .showCamera()
                .build();
        ImageSelector.open(EditingWorks.this, imageConfig);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Draws each entry of the shared picture list plus a trailing add tile. It keeps no data of
     * its own, so getItem and getItemId return placeholders.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;  // 视图容器
        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        /**
         * Callers change Constant.tempSelectBitmap directly and then call update so the grid
         * redraws.
         */
        public void update() {
            KLog.i("gx");
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // Nine pictures fill the grid with no add tile; fewer leave one extra cell for it.
            // Example: three pictures give four cells, with positions 0 to 2 for the pictures and
            // 3 for the add tile.
            if (Constant.tempSelectBitmap.size() == 9) {
                return 9;
            } else {
                return (Constant.tempSelectBitmap.size() + 1);
            }
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Binding happens only when the parent is not a MyGridView or its isOnMeasure flag is
            // set. Otherwise the view is returned showing whatever it held before.
            if (parent instanceof MyGridView && !((MyGridView) parent).isOnMeasure) {
            } else {
                if (position == Constant.tempSelectBitmap.size()) {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(
                                    getResources(), R.drawable.icon_addpic_unfocused));
                    if (position == 9) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else if (Constant.tempSelectBitmap.get(position).contains("http://")){
                    String sbt = Constant.tempSelectBitmap.get(position);
                    int index = sbt.indexOf(",");
                    String strurl = sbt.substring(0,index);
                    Glide.with(getApplication()).load(Uri.parse(strurl)).centerCrop().into(holder.image);
                }else {
                    // Any other entry is a local file path, which Glide loads directly.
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
     * Fetches the print being edited by printid. It fills the shared picture list, the preview,
     * the name, the description and the five settings from the reply.
     */
    private void loaddata() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.app-server.example/").append("app/interface/updateprint?").append("print_id=").append(printid);
        OkHttpUtils
                .get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new Callback<UploadEditEntity>() {
                    @Override
                    public UploadEditEntity parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string();
                        // The whole body is read as text and mapped by Gson onto UploadEditEntity.
                        return new Gson().fromJson(string, UploadEditEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                       if (multiStateView!=null){
                           multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                       }
                    }

                    @Override
                    public void onResponse(final UploadEditEntity uploadEditEntitys) {
                        // Only status code 0 carries the print. Any other code shows the error
                        // view, whose retry asks again.
                        if (uploadEditEntitys!=null && uploadEditEntitys.getStatus().getCode() == 0){
                            // Each server picture is appended as location,file_id, the form that
                            // getView and uploadfile split at the comma.
                            for (int i = 0; i < uploadEditEntitys.getData().getPrint_pic().size(); i++) {
                                Constant.tempSelectBitmap.add(uploadEditEntitys.getData().getPrint_pic().get(i).getLocation() + "," +
                                        uploadEditEntitys.getData().getPrint_pic().get(i).getFile_id());
                            }
                            EditingWorks.this.uploadEditEntitys = uploadEditEntitys;
                            printinfo = uploadEditEntitys.getData().getPrint_info();
                            // The preview changes only when the reply includes model info.
                            if (uploadEditEntitys.getData().getModel_view_info()!=null){
                                my_image_view.setImageURI(Uri.parse(uploadEditEntitys.getData().getModel_view_info().getList_pic()));
                            }
                            tv_modelname.setText(printinfo.getView_name());
                            tv_modelname.setEnabled(false);
                            et_describe.setText(printinfo.getSummary());
                            // Copying the stored settings means uploadfile sends them back
                            // unchanged unless a picker replaces them.
                            raft = printinfo.getRaft();
                            support = printinfo.getSupport();
                            lay_height = printinfo.getLay_height();
                            infill = printinfo.getInfill();
                            speed = printinfo.getSpeed();
                            tv_diban_one.setText(raft);
                            tv_zhicheng_two.setText(support);
                            tv_chenghou_three.setText(lay_height);
                            tv_tianchong_four.setText(infill);
                            tv_print_five.setText(speed);
                            // The adapter is set again and redrawn so the grid shows the loaded
                            // pictures.
                            noScrollgridview.setAdapter(adapter);
                            adapter.update();
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        } else if (multiStateView != null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }
                });
    }
    /**
     * Runs the delayed retry: a message carrying the MultiStateView triggers loaddata. It is
     * created inside a click handler, so it runs on the main thread's looper.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                loaddata();
            }
            super.handleMessage(msg);
        }
    }
    private void checkonselect() {
        adapter.update();
    }
    /**
     * Appends ten entries to each of three shared lists: listfive gets 0 to 9, listthree gets 0.0
     * to 0.9, and listfour gets 0 to 90 in steps of ten. datasthree adds 0.1 as a float and drifts
     * slightly from exact tenths; the one-decimal format rounds that drift away.
     */
    private void setInitdata() {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
        for (int i = 0; i < 10; i++) {
            Constant.listfive.add(""+datasfive);
            Constant.listthree.add(decimalFormat.format(datasthree));
            Constant.listfour.add(String.valueOf(datasfive*10));
            datasfive++;
            datasthree+=0.1;
        }
    }
    /**
     * Copies a string array resource into a new list in the same order; it backs the raft, support
     * and layer height pickers.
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
     * Speed choices from 0mm/s to 150mm/s, 151 entries, so the picked index equals the speed.
     */
    private ArrayList<String> initArrayDatatwo() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 150; i++) {
            list.add(i+"mm/s");
        }
        return list;
    }
    /**
     * Infill choices from 0% to 100%, 101 entries, so the index equals the percentage.
     */
    private ArrayList<String> initArrayDatathree() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 100; i++) {
            list.add(i+"%");
        }
        return list;
    }
    /**
     * Each tap replaces the shared picker's items and select listener, so a choice always goes to
     * the row that opened it. A choice writes the shown text, the field that uploadData sends, and
     * a flag marking that setting as changed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_btnback:
                finish();
                break;
            case R.id.rl_diban_one:
                final ArrayList<String> listdibian = initArrayData(R.array.diban);
                pvOptionsone.setPicker(listdibian);
                pvOptionsone.setTitle("推荐参数(选填)");
                pvOptionsone.setCyclic(false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        String strdiban = listdibian.get(options1);
                        tv_diban_one.setText(strdiban);
                        raft = strdiban;
                        israft = true;
                    }
                });
                pvOptionsone.show();
                break;
            case R.id.rl_zhicheng_two:
                final ArrayList<String> listzhicheng = initArrayData(R.array.zhicheng);
                pvOptionsone.setPicker(listzhicheng);
                pvOptionsone.setTitle("推荐参数(选填)");
                pvOptionsone.setCyclic(false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2,int options3) {
                        String st = listzhicheng.get(options1);
                        tv_zhicheng_two.setText(st);
                        support = st;
                        iszhicheng = true;
                    }
                });
                pvOptionsone.show();
                break;
            case R.id.rl_chenghou_three:
                final ArrayList<String> chenghou = initArrayData(R.array.chenghou);
                pvOptionsone.setPicker(chenghou);
                pvOptionsone.setTitle("推荐参数(选填)");
                pvOptionsone.setCyclic(false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2,int options3) {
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
                    public void onOptionsSelect(int options1, int option2,int options3) {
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
                final ArrayList<String> printspeed = initArrayDatatwo();
                pvOptionsone.setPicker(printspeed);
                pvOptionsone.setTitle("推荐参数(选填)");
                pvOptionsone.setCyclic(false);
                pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2,int options3) {
                        String strspeed = printspeed.get(options1);
                        tv_print_five.setText(strspeed);
                        speed = strspeed;
                        isspeed = true;
                    }
                });
                pvOptionsone.show();
                break;
            // The first tap on the description in edit mode restores the stored summary; ismove
            // stops later taps from overwriting what the user has typed.
            case R.id.et_describe:
                if (!ismove) {
                    et_describe.setText(printinfo.getSummary());
                    ismove = true;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed selection clears the list, server pictures included, and refills it with the
        // returned paths only.
        if (requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Constant.tempSelectBitmap.clear();
            Constant.tempSelectBitmap.addAll(pathList);
            adapter.update();
        } else if (requestCode == IMAGE_DELETE && resultCode == Constant.IMAGE_DELETETwo) {
            KLog.i("更新");
                adapter.update();
            } else if (requestCode == ImageSelector.IMAGE_REQUEST_CODE) {
            // A cancelled selector puts back the snapshot taken before the selector opened.
            Constant.tempSelectBitmap.clear();
            Constant.tempSelectBitmap.addAll(selectlist);
            adapter.update();
        }
    }
    /**
     * Validates and submits. Unset settings first become a placeholder text, so uploadData always
     * has five values.
     */
    @OnClick(R.id.rl_tv_finish)
    public void uploadfile() {
        final List<Integer> listcid = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        final StringBuffer sbtwo = new StringBuffer();
        if (raft==null) {
            raft = "未填写";
        }
        if (support==null) {
            support = "未填写";
        }
        if (lay_height==null) {
            lay_height = "未填写";
        }
        if (infill==null) {
            infill = "未填写";
        }
        if (speed==null) {
            speed = "未填写";
        }
        // Checks run in order: a trimmed description of at least 10 characters, then at least one
        // picture. Each failure only shows a toast.
        if (et_describe.getText().toString().trim().length()<10) {
            T.showToast(getBaseContext(), "打印秀描述不能少于10字符");
        }else if (Constant.tempSelectBitmap.size()<=0) {
            T.showToast(getBaseContext(), "请上传打印秀照片");
        }else {
                // In edit mode, a submit that changes nothing is refused. Pictures count as
                // changed when any entry is a path under /storage/emulated, or when fewer entries
                // remain than the server sent; for example, the server sent 3, the user removed
                // one, and 2 < 3.
                if (isbianji) {
                    for (int i = 0; i < Constant.tempSelectBitmap.size(); i++) {
                        KLog.i(Constant.tempSelectBitmap.get(i));
                        if (Constant.tempSelectBitmap.get(i).contains("/storage/emulated")) {
                            isupdateimage = true;
                        }
                    }
                    if (Constant.tempSelectBitmap.size() < uploadEditEntitys.getData().getPrint_pic().size()) {
                        isupdateimage = true;
                    }
                    if (printinfo.getSummary().equals(et_describe.getText().toString().trim()) && isupdateimage == false &&
                            israft == false && iszhicheng == false && islayheight == false && isinfillstr == false && isspeed == false) {
                        T.showToast(getBaseContext(), getString(R.string.edit_model_toasttext));
                        return;
                    }
                }
                // Without a connection, nothing is sent and no dialog opens.
                boolean connected = NetUtils.isConnected(getApplication());
                if(connected){
                }else {
                    Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is made before any request so that every callback below can turn it
                // into a result.
                showDialog();
                sb.append("http://www.app-server.example/").append("/home/submit/uploadpic");
                Map<String, String> headers = new HashMap<>();
                // Each entry adds one id to listcid and sbtwo. Local paths are posted one by one
                // as the multipart field pic and supply their id in the callback. Server entries
                // supply theirs at once from the part after the comma.
                for (int i = 0; i < Constant.tempSelectBitmap.size(); i++) {
                    if (!Constant.tempSelectBitmap.get(i).contains("http://")) {
                        File file = new File(Constant.tempSelectBitmap.get(i));
                        final String filestring = Constant.tempSelectBitmap.get(i);
                        OkHttpUtils.post()
                                .url(sb.toString())
                                .addFile("pic", filestring, file)
                                .headers(headers)
                                .tag(this)
                                .build()
                                .execute(new UploadEntityCall() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        // A failed picture upload turns the dialog into an error;
                                        // other uploads already started keep running.
                                        if (isbianji) {
                                            pDialog.setTitleText(getString(R.string.updatemodel))
                                                    .setConfirmText("确定").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                        } else {
                                            pDialog.setTitleText("上传失败!").setConfirmText("确定").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                        }
                                    }

                                    @Override
                                    public void onResponse(final UploadImageEntity response) {
                                        // A refused picture (status code other than 0) arrives as
                                        // null and ends the submit as a failed upload does.
                                        if (response == null) {
                                            onError(null, null);
                                            return;
                                        }
                                        KLog.i(response.getData().getFileId());
                                        int fileid = response.getData().getFileId();
                                        // Ids are joined in the order replies arrive, which can
                                        // differ from the grid order.
                                        sbtwo.append(String.valueOf(fileid)).append(",");
                                        listcid.add(fileid);
                                        // Whichever id completes the count starts uploadData, so
                                        // it runs once, when the last upload answers. Example:
                                        // with two server pictures and one new file, the loop adds
                                        // two ids at once, the file's reply adds the third, and 3
                                        // == 3 triggers the submit.
                                        if (listcid.size()==Constant.tempSelectBitmap.size()){
                                            uploadData(sbtwo.toString());
                                        }
                                    }
                                });
                    }else {
                        String str =  Constant.tempSelectBitmap.get(i);
                        int index = str.indexOf(",");
                        // Everything after the first comma is the file id, so location,42 gives
                        // 42.
                        String strcid = str.substring(index+1,str.length());
                        listcid.add(Integer.valueOf(strcid));
                        sbtwo.append(String.valueOf(strcid)).append(",");
                        // When every picture is already on the server, the last pass of the loop
                        // triggers the submit synchronously.
                        if (Constant.tempSelectBitmap.size()==listcid.size()) {
                            uploadData(sbtwo.toString());
                        }
                    }
                }
            }
    }

    /**
     * 请求网络数据，进行打印秀上传或者编辑
     *
     * @param sbt 传入数据
     */
    private void uploadData(String sbt) {
        // The joined ids end with a comma, which is cut off here: 12,7, becomes 12,7.
        String picIds = sbt.substring(0,sbt.length()-1);
        String summary = et_describe.getText().toString();
        String viewName = tv_modelname.getText().toString().trim();
        // user text is encoded so that characters such as '&' or '#' cannot break the query
        try {
            summary = URLEncoder.encode(summary, "UTF-8");
            viewName = URLEncoder.encode(viewName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            KLog.i(e);
        }
        StringBuffer sb = new StringBuffer();
        // Edit mode updates the print by print_id; new mode creates a result for view_id and also
        // sends the model name.
        if (isbianji) {//打印秀编辑
            sb.append("http://www.app-server.example/").append("app/submit/updateprint?").append("print_id=").append(printid);
        } else {
            sb.append("http://www.app-server.example/").append("app/submit/addprintresult?").append("view_id=").append(modelid)
                    .append("&view_name=").append(viewName);
        }
        // The five settings are escaped with Uri.encode; the summary is the URL-encoded text from
        // above.
        sb.append("&summary=").append(summary).append("&raft=").append(Uri.encode(raft)).append("&support=")
                .append(Uri.encode(support)).append("&lay_height=").append(Uri.encode(lay_height)).append("&infill=")
                .append(Uri.encode(infill)).append("&speed=").append(Uri.encode(speed)).append("&pic=").append(picIds);
        OkHttpUtils
                .get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new UploadDataEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        KLog.i(e);
                        if (isbianji) {
                            pDialog.setTitleText(getString(R.string.updatemodel))
                                    .setConfirmText("确定").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        } else {
                            pDialog.setTitleText("上传失败!").setConfirmText("确定").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                        // On failure, confirming the error dialog also closes the screen.
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(UploadEntity uploadEntity) {
                        // A null entity counts as a failure and shows the same error as onError;
                        // either way, confirming closes the screen.
                        if (uploadEntity != null) {
                            if (isbianji) {
                                pDialog.setTitleText(getString(R.string.updatemodel_suc))
                                        .setConfirmText("确定").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            } else {
                                pDialog.setTitleText("上传成功!").setConfirmText("确定").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            }
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    finish();
                                }
                            });
                        } else {
                            if (isbianji) {
                                pDialog.setTitleText(getString(R.string.updatemodel))
                                        .setConfirmText("确定").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            } else {
                                pDialog.setTitleText("上传失败!").setConfirmText("确定").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            }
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
    /**
     * 显示dialog
     */
    private void showDialog() {
        // The user cannot cancel this progress dialog, so it stays until a callback changes it to
        // a result.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        if (isbianji) {
            pDialog.setTitleText(getString(R.string.updateprint_suc_on));
        } else {
            pDialog.setTitleText("上传打印秀中");
        }
        pDialog.setCancelable(false);
        pDialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the loads and uploads tagged with this screen and empties the shared picture
        // list, so the next screen starts without these pictures.
        OkHttpUtils.getInstance().cancelTag(EditingWorks.this);
        Constant.tempSelectBitmap.clear();
    }
}
