/*
 * Shows and edits a user profile. On each resume it fetches the profile as JSON, fills the views,
 * and then fetches a three-level category tree that feeds a cascading picker. Every edit (nickname
 * popup, gender dialog, date picker, category picker) goes through sendSaveData, which rebuilds a
 * query URL from the shown texts plus the changed value. Avatar changes chain activity results:
 * camera or gallery, then a crop that writes a PNG named from timeString, then a multipart upload
 * whose returned file id is sent in a second request. Event-bus messages can also start the camera
 * or gallery.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.UploadEntity;
import com.example.bitcoiner.printchicken.api.entity.UploadImageEntity;
import com.example.bitcoiner.printchicken.api.entity.element.UserInfoEntity;
import com.example.bitcoiner.printchicken.api.entity.categoryEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.UploadDataEntityCall;
import com.example.bitcoiner.printchicken.data.UploadEntityCall;
import com.example.bitcoiner.printchicken.data.categoryEntityCall;
import com.example.bitcoiner.printchicken.net.ClassEvent;
import com.example.bitcoiner.printchicken.util.Date_u;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.BasicSlideFromBottomPopup;
import com.example.bitcoiner.printchicken.widget.InputPopup;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Profile editing screen. It loads the user's info, shows it in the bound views, and sends each
 * single-field edit back to the server together with the current values of the other fields
 * (the birthday only with its own edit).
 */
public class BasicInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled by the generated ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.my_image_view_two)
    SimpleDraweeView my_image_view_two;
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.et_birthday)
    TextView et_birthday;
    /**
     * This field is bound to the tv_gender view despite its et prefix; onCreate sets its input
     * type to none.
     */
    @Bind(R.id.tv_gender)
    TextView et_gender;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.et_introduce)
    TextView et_introduce;
    @Bind(R.id.tv_goodfield)
    TextView tv_goodfield;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    /**
     * getViewshowdialog creates a new popup on every call, seeded with the nickname shown at that
     * moment.
     */
    private InputPopup inputPopup;
    /**
     * The three picker columns are kept parallel. options2Items.get(i) holds the second-level
     * names under first-level i. options3Items.get(i).get(j) holds the third-level names under
     * child j of i. loadcatedata clears and refills all three together.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Maps each first-level entity to its children in list order, so the picker index option2
     * selects the same child whose name is options2Items.get(options1).get(option2).
     */
    private Map<categoryEntity.DataEntity.CategoryListEntity, categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[]> maptwoarray
            = new HashMap<>();
    /**
     * Works like maptwoarray, one level down: each second-level entity maps to its third-level
     * children in list order.
     */
    private Map<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity, categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[]> mapthreearray
            = new HashMap<>();
    /**
     * Holds the first-level entities by index, in the same order as options1Items.
     */
    private categoryEntity.DataEntity.CategoryListEntity[] maponearray;
    private boolean isstate;
    private BasicSlideFromBottomPopup slideFrombottom;
    /**
     * File stem of the form IMG_yyyyMMddHHmmss. camera() or photo() sets it before leaving the
     * screen. photocut, startPhotoZoom and cutimage rebuild the same paths from it, so it must
     * stay unchanged until the crop result returns.
     */
    private String timeString;
    /**
     * Request code that onRequestPermissionsResult matches for the camera permission.
     */
    private static final int REQUEST_CAMERA = 100;
    private String data;
    /**
     * Progress dialog for the avatar upload, created by showDialog and updated by both upload
     * callbacks. sendSaveData uses a local dialog with the same name that hides this field.
     */
    private SweetAlertDialog pDialog;
    /**
     * The ids are set either from the stored area in loadcatedata or from a picker selection.
     * sendSaveData sends good_at_area only when all three ids are non-null.
     */
    private String catefory_firstid, catefory_secondid, catefory_thirdid, txgoodfield;
    private String catefory_first, catefory_second, catefory_third;
    /**
     * Holds the data of the last ClassEvent of type 12.
     */
    private String tvdata;
    /**
     * The three category ids joined by dashes; for example, ids 3, 17 and 42 give "3-17-42". Every
     * sendSaveData call passes it as goodatarea.
     */
    private String tvid;
    /**
     * The stored good_at_area split on '-', so "3-17-42" becomes {"3","17","42"}. loadcatedata
     * compares part n with the ids at level n.
     */
    private String[] areacate;
    /**
     * The last loaded profile. goUpdatePersion reads its summary, so opening the introduction
     * editor needs one completed load.
     */
    private UserInfoEntity infoEntityInformation;
    private OptionsPickerView pvOptionsone;


    /**
     * Registers with the event bus here, and onDestroy unregisters, so the pair spans the
     * activity's life. The screen starts in the loading state; the actual fetch starts in
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.information_activity);
        EventBus.getDefault().register(this);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The retry button shows the loading view, then waits 3000 ms before the handler calls
        // loadData. The message carries the view only so that ReLoadHandler's instanceof check
        // passes.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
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
        tv_head.setText("基本信息");
        // With input type none, no soft keyboard opens on these two fields; their text changes
        // only through the date picker and the gender dialog.
        et_birthday.clearFocus();
        et_birthday.setInputType(InputType.TYPE_NULL);
        et_gender.clearFocus();
        et_gender.setInputType(InputType.TYPE_NULL);
        // The options picker is created once here; showFiled gives it fresh data and a new
        // listener on each open.
        pvOptionsone = new OptionsPickerView<String>(BasicInformationActivity.this);
        pvOptionsone.setCancelable(true);

        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setCancelable(true);
        // The date picker opens on the current date.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            // A picked date is saved right away as type 3, formatted yyyy-MM-dd by getTime. This
            // is the only path that sends a birthday.
            @Override
            public void onTimeSelect(Date date) {
                sendSaveData(tv_nick.getText().toString().trim(), et_gender.getText().toString().trim(),
                        getTime(date), tvid, et_introduce.getText().toString().trim(), 3);
            }
        });


    }

    /**
     * Rebuilds the avatar-source popup and the nickname popup. It runs after each profile load and
     * before each nickname edit, so the nickname popup always starts from the text on screen.
     */
    @NonNull
    private void getViewshowdialog() {
        slideFrombottom = new BasicSlideFromBottomPopup(this);

        if (tv_nick != null) {
            inputPopup = new InputPopup(this,tv_nick.getText().toString().trim());
            // When the popup finishes, the entered text is saved as type 1 and the other fields
            // are resent from the views.
            inputPopup.setBtnFinishLinear(new InputPopup.setBtnFinish() {
                @Override
                public void setbtnfinish(String data) {

                    sendSaveData(data, et_gender.getText().toString().trim(),
                            et_birthday.getText().toString().trim(), tvid, et_introduce.getText().toString().trim(), 1);
                }
            });
        }

        tv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Reloads the profile on every resume, including returns from the camera, crop and
     * introduction screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadData();

    }

    /**
     * Routes the three popup buttons to this activity's onClick when given the popup's view; a
     * null view is ignored.
     */
    private void bindEvent(View popupView) {
        if (popupView != null) {
            popupView.findViewById(R.id.tvTakeHeader).setOnClickListener(this);
            popupView.findViewById(R.id.tvHeaderFromSD).setOnClickListener(this);
            popupView.findViewById(R.id.tvCancel).setOnClickListener(this);
        }
    }

    /**
     * On API 23 and above, the take-photo button goes through the runtime permission check; older
     * versions open the camera directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvCancel:
                slideFrombottom.dismiss();
                break;
            case R.id.tvTakeHeader:

                if (Build.VERSION.SDK_INT >= 23) {
                    showCamera();
                } else {
                    camera();
                }

                break;
            case R.id.tvHeaderFromSD:
                photo();
                break;

        }

    }

    /**
     * Runs on a background thread because of ThreadMode.BACKGROUND. Type 4 starts the camera path,
     * type 5 the gallery, and type 12 stores the event data. Types 3 and 11, and any other type,
     * do nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserEvent(ClassEvent event) {
        if (event.getType() == 4) {
            if (Build.VERSION.SDK_INT >= 23) {
                showCamera();
            } else {
                camera();
            }
        } else if (event.getType() == 5) {
            photo();
        } else if (event.getType() == 3) {


        } else if (event.getType() == 11) {


        } else if (event.getType() == 12) {

            tvdata = event.getData();


        }
    }

    /**
     * Needs slideFrombottom, which getViewshowdialog first creates after a successful profile
     * load.
     */
    @OnClick(R.id.ll_user_image)
    public void changeHeadImage() {

        slideFrombottom.showPopupWindow();
    }

    @OnClick(R.id.rl_mynick)
    public void changeNick() {
        // A fresh popup is built before showing, so it opens with the nickname currently
        // displayed.
        getViewshowdialog();
        inputPopup.showPopupWindow();


    }

    /**
     * Opens the introduction editor with request code 15 and passes the loaded summary under
     * "myinformation". onActivityResult reads the edited text back when that screen returns result
     * code 14.
     */
    @OnClick(R.id.rl_persionprofile)
    public void goUpdatePersion() {
        Intent intent = new Intent(this, BasicIntroductionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("myinformation", infoEntityInformation.getSummary());

        startActivityForResult(intent.putExtras(bundle), 15);
    }

    /**
     * Fetches the profile with a GET request. parseNetworkResponse turns the body into a
     * UserInfoEntity, and onResponse receives that entity. A non-zero status gives null, which
     * onResponse skips, so on the first load the screen stays in the loading state.
     */
    private void loadData() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.app-server.example/").append("app/interface/myinfo?");
        OkHttpUtils.get().url(sb.toString()).build().execute(new Callback<UserInfoEntity>() {
            @Override
            public UserInfoEntity parseNetworkResponse(Response response) throws Exception {
                UserInfoEntity userinfoentity = null;
                String jsString = response.body().string();
                JSONObject jsonObject = new JSONObject(jsString);
                // The status code is read first, and only code 0 builds the entity. getString
                // throws on a missing key; the callback then ends in onError, which shows the
                // error view.
                int code = jsonObject.getJSONObject("status").getInt("code");
                if (code == 0) {
                    JSONObject jsonob = jsonObject.getJSONObject("data").getJSONObject("my_info");
                    String nickname = jsonob.getString("nickname");
                    String sex = jsonob.getString("sex");
                    String birthday = jsonob.getString("birthday");
                    String good_at_area = jsonob.getString("good_at_area");
                    String summary = jsonob.getString("summary");
                    String head_pic = jsonob.getString("header_pic");
                    userinfoentity = new UserInfoEntity(nickname, summary, good_at_area, birthday, sex, head_pic);
                }
                return userinfoentity;
            }

            @Override
            public void onError(Call call, Exception e) {
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onResponse(UserInfoEntity response) {
                if (response != null) {
                    setinitView(response);
                }
            }
        });
    }


    /**
     * Stores the entity and fills the views. areacate is split before loadcatedata runs because
     * that method matches the stored area against the category tree. The popups are rebuilt last
     * so they see the new nickname.
     */
    private void setinitView(final UserInfoEntity infoEntity) {
        infoEntityInformation = infoEntity;

        areacate = infoEntityInformation.getGood_at_area().split("-");

        if (infoEntity.getHeader_pic() != null) {

            my_image_view_two.setImageURI(Uri.parse(infoEntity.getHeader_pic()));
        }
        tv_nick.setText(infoEntity.getNickname());
        // The value "0" means no birthday is set and shows the not-set text; any other value is
        // passed through Date_u.timesOne for display.
        if (infoEntity.getBirthday().equals("0")) {
            et_birthday.setText("未设置");

        } else if (infoEntity.getBirthday() == null) {
            T.showShort(getBaseContext(), "参数错误");
        } else {
            et_birthday.setText(Date_u.timesOne(infoEntity.getBirthday()));
        }

        // The sex code is tested with contains, in the order 0, 1, 2. A value with "1" shows male,
        // one with "2" shows female, and anything else shows unknown. A value like "10" counts as
        // unknown because 0 is tested first.
        if (infoEntity.getSex().contains("0")) {
            et_gender.setText("未知");
        } else if (infoEntity.getSex().contains("1")) {
            et_gender.setText("男");
        } else if (infoEntity.getSex().contains("2")) {
            et_gender.setText("女");
        } else {
            et_gender.setText("未知");
        }
        // A null summary shows the not-set text instead.
        if (infoEntity.getSummary() != null) {
            et_introduce.setText(infoEntity.getSummary());
        } else {
            et_introduce.setText("未设置");
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        loadcatedata();
        getViewshowdialog();

    }


    TimePickerView pvTime;

    /**
     * Hides the soft keyboard using the clicked row's window token, then opens the date picker.
     */
    @OnClick(R.id.rl_mybrithday)
    public void showChange(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(BasicInformationActivity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        pvTime.show();
    }

    @OnClick(R.id.rl_mysex)
    public void showgender() {
        showSexDialog();
    }

    /**
     * The custom layout is set only after show(), because showing an AlertDialog installs its own
     * content, which would replace a layout set earlier.
     */
    private void showSexDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置布局
        window.setContentView(R.layout.alertdialog);
        LinearLayout line = (LinearLayout) window.findViewById(R.id.ll_title);
        line.setVisibility(View.VISIBLE);
        TextView tvAlert = (TextView) window.findViewById(R.id.tv_title);
        tvAlert.setText("性别");
        TextView tv_male = (TextView) window.findViewById(R.id.tv_content1);

        tv_male.setText("男");
        tv_male.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The gender is passed as its display text; sendSaveData maps it to a code. It is
                // saved as type 2, so on success the view gets this same text.
                sendSaveData(tv_nick.getText().toString().trim(), "男", et_birthday.getText().toString().trim(), tvid, et_introduce.getText().toString().trim(), 2);

                dlg.cancel();
            }
        });

        TextView tv_female = (TextView) window.findViewById(R.id.tv_content2);
        tv_female.setText("女");
        tv_female.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendSaveData(tv_nick.getText().toString().trim(), "女", et_birthday.getText().toString().trim(), tvid, et_introduce.getText().toString().trim(), 2);
                dlg.cancel();
            }
        });
    }

    /**
     * type picks the single view updated on success: 1 nickname, 2 gender, 3 birthday, 4 good-at
     * field (taken from txgoodfield). The other fields but the birthday are resent unchanged from
     * the views.
     */
    private void sendSaveData(final String nickname, final String sex, final String birthday, String goodatarea, final String summary, final int type) {

        // When offline, only a toast is shown and nothing is sent. An empty nickname is refused
        // here, before any dialog or request.
        if (NetUtils.isConnected(getApplication())) {
            if (nickname != null && nickname.toString().length() <= 0) {
                Toast.makeText(getApplication(), "请输入昵称", Toast.LENGTH_SHORT).show();
            } else {

                // This local dialog hides the field pDialog; the callbacks below close or update
                // this one. It cannot be cancelled, so the user waits for the result.
                final SweetAlertDialog pDialog = new SweetAlertDialog(BasicInformationActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                        .setTitleText("修改中..");
                pDialog.show();
                pDialog.setCancelable(false);


                StringBuffer sb = new StringBuffer();
                sb.append("http://www.app-server.example/").append("app/submit/updateuserinfo?");
                // Nickname and summary are URL-encoded, while the birthday and good_at_area are
                // appended as given. This suits yyyy-MM-dd dates and dash-joined ids.
                sb.append("nickname=" + Uri.encode(nickname.toString().trim()));
                // Only type 3 sends a birthday; other edits leave that parameter out.
                if (type == 3) {
                    sb.append("&birthday=" + (birthday.toString().trim()));
                }
                sb.append("&summary=" + Uri.encode(summary.toString().trim()));

                // good_at_area is sent only once all three category ids are set, either from the
                // stored area or from the picker.
                if (goodatarea != null && catefory_firstid != null && catefory_secondid != null && catefory_thirdid != null) {

                    sb.append("&good_at_area=" + goodatarea).toString();
                }
                // The sex code comes from the displayed text: a text containing male sends 1,
                // female sends 2, and anything else, such as the unknown text, sends 0.
                if (sex.toString().contains("男")) {
                    sb.append("&sex=" + "1");
                } else if (sex.toString().trim().contains("女")) {
                    sb.append("&sex=" + "2");
                } else {
                    sb.append("&sex=" + "0");
                }

                // The request is tagged with the activity, so the cancelTag call in onDestroy
                // aborts it.
                OkHttpUtils.get().url(sb.toString()).tag(BasicInformationActivity.this).build().execute(new Callback<Integer>() {

                    // Returns the status code. Non-zero codes still reach onResponse; only
                    // transport or parse failures go to onError.
                    @Override
                    public Integer parseNetworkResponse(Response response) throws Exception {
                        int code = 0;
                        final String stringjson = response.body().string();
                        JSONObject jsonObject = new JSONObject(stringjson);
                        JSONObject jsonObjectde = jsonObject.getJSONObject("status");
                        code = jsonObjectde.getInt("code");
                        return code;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(getApplication(), "网络异常", Toast.LENGTH_SHORT).show();
                        pDialog.cancel();
                        isstate = false;

                    }

                    @Override
                    public void onResponse(Integer response) {

                        // Code 0 closes the dialog and updates the one view chosen by type. Code
                        // -48 turns the dialog into an error about changing too often. Code -13
                        // closes it without a message. Any other code shows a generic failure.
                        if (response.equals(0)) {
                            pDialog.cancel();
                            if (type == 1) {
                                tv_nick.setText(nickname);
                            } else if (type == 2) {
                                et_gender.setText(sex);
                            } else if (type == 3) {
                                // Writes the yyyy-MM-dd string as sent, not the Date_u.timesOne
                                // form used when loading.
                                et_birthday.setText(birthday);
                            } else if (type == 4) {
                                // Shows txgoodfield, the names joined with '>' that showFiled
                                // builds.
                                tv_goodfield.setText(txgoodfield);

                            }

                        } else if (response.equals(-48)) {
                            pDialog.setTitleText("修改频繁,请稍后再试!")
                                    .setConfirmText("失败")
                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            isstate = false;
                        } else if (response.equals(-13)) {
                            pDialog.cancel();
                            isstate = false;

                        } else {
                            pDialog.setTitleText("修改失败!")
                                    .setConfirmText("确定")
                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            isstate = false;
                        }

                    }

                });
            }
        } else {
            Toast.makeText(getApplication(), "请检测网络", Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.ib_btnback)
    public void backfinish() {
        finish();


    }


    /**
     * Cancels the requests tagged with this activity (profile saves and avatar uploads); loadData
     * and loadcatedata are untagged and keep running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Creates a new formatter on each call and uses the default time zone, turning a picked date
     * into a yyyy-MM-dd string.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * If the camera permission is missing, it is requested, and the camera opens from
     * onRequestPermissionsResult once granted.
     */
    public void showCamera() {
        if (ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            camera();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {

        // Request the permission; after an earlier denial (a rationale is due) it is asked again,
        // and a second denial shows the toast in onRequestPermissionsResult.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {

            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);


        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }


    }

    /**
     * The picked image's URI is sent to the crop step with a 720 px square output.
     */
    public void startcut(Intent data) {

        startPhotoZoom(data.getData(), 720);

    }

    /**
     * This path must match the crop output from startPhotoZoom: same timeString and a .PNG
     * extension. The toast appears as soon as the upload starts, before it finishes.
     */
    public void cutimage() {
        String tempTwo = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + timeString + ".PNG";
        BitmapFactory.decodeFile(tempTwo);
        uploadHeadImage(tempTwo);

        Toast.makeText(this, "裁剪完成", Toast.LENGTH_SHORT).show();
    }


    /**
     * The progress dialog is created first because the callbacks here and in uploadData update the
     * field pDialog. The file goes out as the multipart field "pic"; on success, the returned file
     * id is passed to uploadData.
     */
    private void uploadHeadImage(String tempTwo) {
        showDialog();
        Map<String, String> headers = new HashMap<>();
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.app-server.example/").append("/home/submit/uploadpic");
        File file = new File(tempTwo);
        String filestring = tempTwo;
        OkHttpUtils.post().url(sb.toString()).addFile("pic", filestring, file).headers(headers).tag(this).build().execute(new UploadEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                KLog.i(e);
                pDialog.setTitleText("上传失败!")
                        .setConfirmText("确定")
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);


            }

            @Override
            public void onResponse(UploadImageEntity response) {
                KLog.i(response.getData().getFileId());
                int fileid = response.getData().getFileId();
                uploadData(String.valueOf(fileid));

            }
        });

    }

    /**
     * Second step of the avatar change: it sends the file id and, on a non-null response, reloads
     * the profile so the new picture shows. onError shows the failure and then closes the
     * activity.
     */
    private void uploadData(String fileId) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.app-server.example/").append("app/submit/updateuserheader?").append("fileId=" + fileId);
        OkHttpUtils.get().url(sb.toString()).tag(this).build()
                .execute(new UploadDataEntityCall() {

                    @Override
                    public void onError(Call call, Exception e) {

                        KLog.i(e);

                        pDialog.setTitleText("上传失败!")
                                .setConfirmText("确定")
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        finish();

                    }

                    @Override
                    public void onResponse(UploadEntity response) {
                        if (response != null) {
                            pDialog.setTitleText("上传成功!")
                                    .setConfirmText("确定")
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            loadData();

                        } else {
                            pDialog.setTitleText("上传失败!")
                                    .setConfirmText("确定")
                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                    }
                });
    }

    /**
     * The dialog is stored in the field so both upload callbacks can change it later.
     */
    private void showDialog() {
        pDialog = new SweetAlertDialog(BasicInformationActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("上传头像中..");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Launches the system crop action with a 1:1 aspect and a size-by-size output. return-data is
     * false, so the result is written to DCIM/Camera/<timeString>.PNG and cutimage reads it from
     * there.
     */
    @SuppressLint("SdCardPath")
    private void startPhotoZoom(Uri uri1, int size) {
        Intent intent1 = new Intent("com.android.camera.action.CROP");
        intent1.setDataAndType(uri1, "image/*");


        intent1.putExtra("crop", "true");
        intent1.putExtra("aspectX", 1);
        intent1.putExtra("aspectY", 1);
        intent1.putExtra("outputX", size);
        intent1.putExtra("outputY", size);
        intent1.putExtra("return-data", false);
        intent1.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera", timeString + ".PNG")));
        intent1.putExtra("outputFormat", Bitmap.CompressFormat.PNG);
        intent1.putExtra("noFaceDetection", true);
        startActivityForResult(intent1, Constant.PHOTO_REQUEST_CUT);
    }

    /**
     * Only RESULT_OK results move the photo chain on. A camera shot goes to photocut, a gallery
     * pick goes to startcut, and a finished crop goes to cutimage for upload. Separately, result
     * code 14 for request 15 returns the edited summary under "jianjie". super is always called
     * last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {  // 返回码

            switch (requestCode) {
                case Constant.PHOTO_REQUEST_TAKEPHOTO:       // 调用相机拍照

                    photocut();
                    break;
                case Constant.PHOTO_REQUEST_GALLERY:       // 从相册中选择
                    if (data != null) {
                        startcut(data);
                    }
                    break;


                case Constant.PHOTO_REQUEST_CUT:
                    cutimage();
                    break;
                default:
                    break;

            }
        }
        if (resultCode == 14 && requestCode == 15) {
            et_introduce.setText(data.getExtras().getString("jianjie"));
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops the JPEG that camera() told the camera app to write at the same timeString path, with
     * a 480 px output.
     */
    public void photocut() {

        String tempTwo = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + timeString + ".jpeg";
        startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera", timeString + ".jpeg")), 480);
    }


    /**
     * Only REQUEST_CAMERA is handled here. A single granted result opens the camera; anything else
     * shows a toast telling the user to enable the permission in settings. Other request codes go
     * to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_CAMERA) {
            // Received permission result for camera permission.
            // Check if the only required permission has been granted
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Camera permission has been granted

                camera();
            } else {

                Toast.makeText(getApplication(), "拍照权限已经被禁止,请去设置中打开", Toast.LENGTH_SHORT).show();

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sets a fresh timeString before opening the gallery, so the later crop output gets a new file
     * name.
     */
    private void photo() {

        Date date = new Date(System.currentTimeMillis());
        //命名
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
        timeString = dateFormat.format(date);
        // 打开图库
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(openAlbumIntent, Constant.PHOTO_REQUEST_GALLERY);
    }

    /**
     * EXTRA_OUTPUT makes the camera write the full image to DCIM/Camera/<timeString>.jpeg, and
     * photocut rebuilds the same path.
     */
    private void camera() {
        Date date = new Date(System.currentTimeMillis());
        //命名图片
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
        timeString = dateFormat.format(date);
        // 打开照相机
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera", timeString + ".jpeg")));
        startActivityForResult(openCameraIntent, Constant.PHOTO_REQUEST_TAKEPHOTO);


    }

    @OnClick(R.id.rl_goodfield)
    public void showFiled() {


        // Data and listener are reset on each open, so the picker shows the lists from the latest
        // loadcatedata.
        pvOptionsone.setPicker(options1Items, options2Items, options3Items, true);
        pvOptionsone.setTitle("基本信息");
        pvOptionsone.setCyclic(false, false, false);
        pvOptionsone.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // The three selected indices choose both the names and the ids. For example, (1,
                // 0, 2) picks maponearray[1], that entity's child 0, and that child's third-level
                // entry 2, and their ids are joined into tvid.
                txgoodfield = options1Items.get(options1)
                        + ">" + options2Items.get(options1).get(option2)
                        + ">" + options3Items.get(options1).get(option2).get(options3);
                catefory_firstid = maponearray[options1].getCategory_id();
                catefory_secondid = maptwoarray.get(maponearray[options1])[option2].getCategory_id();
                // The third id is read from the second-level entity's own getNext_level list; it
                // is in the same order as options3Items, so the indices match.
                catefory_thirdid = maptwoarray.get(maponearray[options1])[option2].getNext_level().get(options3).getCategory_id();
                tvid = catefory_firstid + "-" + catefory_secondid + "-" + catefory_thirdid;

                // The selection is saved at once as type 4, with the other fields resent from the
                // views.
                sendSaveData(tv_nick.getText().toString().trim(), et_gender.getText().toString().trim(),
                        et_birthday.getText().toString().trim(), tvid, et_introduce.getText().toString().trim(), 4);

            }
        });

        pvOptionsone.show();
    }

    /**
     * The handler is created on the main thread inside the retry listener, so it uses the main
     * looper. It reloads only when the message object is a MultiStateView.
     */
    private class ReLoadHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {

            if(msg.obj instanceof MultiStateView){

                loadData();

            }
            super.handleMessage(msg);

        }
    }
    /**
     * Fetches the category tree and rebuilds the picker data. Errors are ignored and leave the
     * lists as they were.
     */
    private void loadcatedata() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.app-server.example/").append("app/interface/getmodelcategory");


        OkHttpUtils.get().url(sb.toString()).build().execute(new categoryEntityCall() {
            @Override
            public void onError(Call call, Exception e) {


            }

            @Override
            public void onResponse(categoryEntity entity) {
                // Switches to the content view whatever the status code turns out to be.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (entity.getStatus().getCode() == 0) {
                    List<categoryEntity.DataEntity.CategoryListEntity> one = entity.getData().getCategory_list();

                    // each reload rebuilds the picker data from scratch
                    options1Items.clear();
                    options2Items.clear();
                    options3Items.clear();
                    maptwoarray.clear();
                    mapthreearray.clear();

                    // Arrays are sized to the lists, so each index i, j or k lines up with the
                    // picker columns.
                    maponearray = new categoryEntity.DataEntity.CategoryListEntity[one.size()];

                    for (int i = 0; i < one.size(); i++) {
                        maponearray[i] = one.get(i);
                        options1Items.add(one.get(i).getName());
                        // Each stored id part is compared with every category at its level, under
                        // any parent; when one matches, its name and id are kept for the label and
                        // for tvid.
                        if (areacate.length >= 1 && areacate[0].equals(one.get(i).getCategory_id())) {
                            catefory_first = one.get(i).getName();
                            catefory_firstid = areacate[0];

                        }
                        ArrayList<String> options2Items_01 = new ArrayList<>();
                        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();

                        categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[] twoarray =
                                new categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity[one.get(i)
                                        .getNext_level().size()];


                        for (int j = 0; j < one.get(i).getNext_level().size(); j++) {
                            if (areacate.length >= 2 && areacate[1].equals(one.get(i).getNext_level().get(j).getCategory_id())) {
                                catefory_second = one.get(i).getNext_level().get(j).getName();
                                catefory_secondid = areacate[1];

                            }
                            options2Items_01.add(one.get(i).getNext_level().get(j).getName());
                            ArrayList<String> options3Items_02_01 = new ArrayList<>();


                            twoarray[j] = one.get(i).getNext_level().get(j);

                            categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[] threearray =
                                    new categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo[one.get(i).getNext_level().get(j)
                                            .getNext_level().size()];

                            for (int k = 0; k < one.get(i).getNext_level().get(j).getNext_level().size(); k++) {
                                if (areacate.length >= 3 && areacate[2].equals(one.get(i).getNext_level().get(j).getNext_level().get(k).getCategory_id())) {
                                    catefory_third = one.get(i).getNext_level().get(j).getNext_level().get(k).getName();
                                    catefory_thirdid = areacate[2];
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
                    // The three checks run in turn, so the longest chain found wins; with only the
                    // first and second names found, the label shows "a>b".
                    if (catefory_first != null) {
                        tv_goodfield.setText(catefory_first);
                    }


                    if (catefory_first != null && catefory_second != null) {
                        tv_goodfield.setText(catefory_first + ">" + catefory_second);
                    }
                    if (catefory_first != null && catefory_second != null && catefory_third != null) {
                        tv_goodfield.setText(catefory_first + ">" + catefory_second + ">" + catefory_third);
                    }
                    // tvid is rebuilt from the matched ids, so the next save sends the stored area
                    // again when all three are set.
                    tvid = catefory_firstid + "-" + catefory_secondid + "-" + catefory_thirdid;


                }


            }
        });

    }


}
