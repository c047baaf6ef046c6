/*
 * Screen that either creates a new album or edits an existing one, choosing the mode from whether
 * the launching intent carries an "albumid" extra. A cover image comes from the camera or the
 * gallery, depending on a ClassEvent type. It passes through the system crop activity into a PNG
 * under DCIM/Camera, then is uploaded, and the server's file id is stored in listpicid. setconfirm
 * validates the form, and loaddata sends an update or add request as a GET URL, closing the screen
 * on status code 0. timeString is the shared file name that links the capture, crop and upload
 * steps, so each step reads the name the previous one set.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.CreateSpecialEntity;
import com.example.bitcoiner.printchicken.api.entity.UploadImageEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.CreateEntityCall;
import com.example.bitcoiner.printchicken.data.UploadEntityCall;
import com.example.bitcoiner.printchicken.net.ClassEvent;
import com.example.bitcoiner.printchicken.util.KeyBoardUtils;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.SlideFromBottomPopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditSpecial extends BaseActivity {
    /**
     * Request code that onRequestPermissionsResult uses to tell the camera permission reply apart
     * from any other.
     */
    private static final int REQUEST_CAMERA = 100;
    @Bind(R.id.tv_head)
    TextView tv_head;
    private TextView tv_iv_share;
    @Bind(R.id.et_title)
    MaterialEditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.switch1)
    Switch aSwitch;
    private SweetAlertDialog pDialog;
    private LinearLayout ll_popup;
    private View parentView;
    private TextView tv_title;
    String albumid;
    String imagepic;
    /**
     * In edit mode name and summary hold the loaded values, and setconfirm compares the edited
     * text against them to detect a change; in create mode both stay null.
     */
    String name;
    String summary;
    /**
     * Value sent as is_open: "1" while the switch is checked, "0" otherwise; in edit mode it
     * starts from the "isopen" extra.
     */
    private String isopen = "0";
    private SimpleDraweeView simpledraw;
    /**
     * True in edit mode, which makes loaddata call updatealbum with album_id instead of addalbum.
     */
    private boolean iscreateoredit;
    /**
     * Switch state at load time; setconfirm counts a different current switch state as an edit.
     */
    private boolean ischeckchange;
    /**
     * Sent as list_pic_id; it starts from the intent extra in edit mode and is replaced by the
     * file id from a successful upload.
     */
    private String listpicid;
    private PopupWindow pop;
    private SlideFromBottomPopup slideFrombottom;
    /**
     * Base file name made of "IMG_" plus a yyyyMMddHHmmss timestamp; the camera writes
     * timeString.jpeg, and the crop writes timeString.PNG, which cutimage then reads and uploads.
     */
    private String timeString;
    /**
     * Set once a cropped cover has been read back, so setconfirm proceeds even when the text and
     * the switch are unchanged.
     */
    private boolean isuploadimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editspecial_activity);
        // Pairs with unregister in onDestroy; only events posted while the activity is registered
        // reach onUserEvent.
        EventBus.getDefault().register(this);
        parentView = getLayoutInflater().inflate(R.layout.myfragment, null);
        tv_iv_share = (TextView) findViewById(R.id.iv_share);
        tv_iv_share.setSelected(true);
        tv_head.setText("编辑专辑");
        simpledraw = (SimpleDraweeView) findViewById(R.id.simpledraw);
        // Only the presence of the "albumid" key selects edit mode; without it every other extra
        // is ignored.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("albumid")) {
            iscreateoredit = true;
            Bundle bundle = getIntent().getExtras();
            albumid = bundle.getString("albumid");
            imagepic = bundle.getString("imagepic");
            listpicid = bundle.getString("listpicid");
            name = bundle.getString("name");
            summary = bundle.getString("summary");
            isopen = bundle.getString("isopen");
            if (isopen.contains("1")) {
                ischeckchange = true;
                aSwitch.setChecked(true);
            } else {
                ischeckchange = false;
                aSwitch.setChecked(false);

            }
            simpledraw.setImageURI(Uri.parse(imagepic));
            et_title.setText(name);
            et_content.setText(summary);
        } else {
            iscreateoredit = false;
            tv_head.setText("创建专辑");
        }
        // The listener is attached after the initial setChecked, so loading the edit state does
        // not fire it, and isopen keeps the value taken from the extra.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isopen = "1";

                } else if (!isChecked) {
                    isopen = "0";
                }
                KLog.i(isopen);
            }
        });
        getViewshowdialog();


    }

    /**
     * Runs on a background thread as ThreadMode.BACKGROUND asks. Type 2 takes a photo, checking
     * the runtime camera permission first from API 23, where runtime permissions begin. Type 3
     * opens the gallery, and any other type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserEvent(ClassEvent event) {
        KLog.i("zhaopiao" + event.getType());
        if (event.getType() == 2) {
            if (Build.VERSION.SDK_INT >= 23) {
                showCamera();
            } else {
                camera();
            }
        } else if (event.getType() == 3) {
            photo();
        } else if (event.getType() == 3) {

        }

    }

    @NonNull
    private void getViewshowdialog() {
        // Created once per activity; uploadImage shows this same popup each time.
        slideFrombottom = new SlideFromBottomPopup(this);

    }

    /**
     * When permission is missing the result arrives later in onRequestPermissionsResult, which
     * calls camera on a grant.
     */
    public void showCamera() {
        int permissionCheck = ActivityCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) { // 没有打开相机权限
            requestCameraPermission();
        } else {
            camera();
        }
    }

    private void photo() {
        Date date = new Date(System.currentTimeMillis()); // 系统时间
        // 指定时间具体格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
        // The gallery path also sets timeString, because startPhotoZoom names the cropped output
        // from it even though the picked image has its own URI.
        timeString = dateFormat.format(date);
        Intent intent = new Intent(Intent.ACTION_PICK, null);

        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, Constant.PHOTO_REQUEST_GALLERY);
    }

    private void camera() {
        Date date = new Date(System.currentTimeMillis());
        // 指定时间具体格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
        timeString = dateFormat.format(date);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size shot to DCIM/Camera/timeString.jpeg, so the result
        // intent carries no image and photocut reopens this path.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                        + "/DCIM/Camera", timeString + ".jpeg")));
        startActivityForResult(openCameraIntent, Constant.PHOTO_REQUEST_TAKEPHOTO);
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {

        // Request the permission; after an earlier denial (a rationale is due) it is asked again,
        // and a second denial shows the toast in onRequestPermissionsResult.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // A grant needs exactly one result entry set to granted; a denial, or an empty array
            // from a cancelled request, falls through to the toast.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                camera();
            } else {
                Toast.makeText(getApplication(), "拍照权限已经被禁止,请去设置中打开", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.iv_share)
    public void setconfirm() {
        if (NetUtils.isConnected(getApplication())) {
            if (isuploadimage == true || !(et_title.getText().toString().trim().equals(name))
                    || !(et_content.getText().toString().trim().equals(summary)) ||
                    aSwitch.isChecked() != ischeckchange) {
                if (et_title.getText().toString().trim().equals("")) {
                    T.showToast(getBaseContext(), "请输入标题");
                } else {
                    if (et_title.getText().toString().trim().length() > 12) {
                        T.showToast(getBaseContext(), "专辑名称不能大于12字符");
                    } else {
                        if (et_content.getText().toString().trim().length() <= 10) {
                            T.showToast(getBaseContext(), getString(R.string.specialdesc));
                        } else {
                            loaddata();
                        }
                    }

                }
            } else {
                T.showToast(getBaseContext(), getString(R.string.edit_model_toasttext));
            }

        } else {
            Toast.makeText(getBaseContext(), "请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    // 对用户输入的查询参数进行编码
    private static String encodeParam(String value) {
        try {
            // URLEncoder turns spaces into '+' and non-ASCII characters into %XX bytes of their
            // UTF-8 form, so "a b" becomes "a+b"; UTF-8 is a charset every Java platform must
            // support.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private void loaddata() {
        StringBuffer sb = new StringBuffer();
        // albumid and listpicid are appended without encoding. If no cover was uploaded and the
        // caller passed no "listpicid", listpicid is null and appends the text "null".
        if (iscreateoredit) {
            sb.append("http://www.service.example/").append("app/submit/updatealbum?")
                    .append("name=")
                    .append(encodeParam(et_title.getText().toString().trim()))
                    .append("&album_id=")
                    .append(albumid)
                    .append("&list_pic_id=").append(listpicid)
                    .append("&summary=")
                    .append(encodeParam(et_content.getText().toString().trim()))
                    .append("&is_open=").append(isopen);


        } else {
            // These checks run only in create mode; edit mode relies on the ones already done in
            // setconfirm.
            if (et_title.getText().toString().trim().equals("")) {
                T.showShort(getBaseContext(), "请输入标题");
                return;
            }
            if (et_title.getText().toString().trim().length() > 20) {
                T.showShort(getBaseContext(), "标题不能超过20字");
                return;
            }
            if (et_content.getText().toString().trim().equals("")) {
                T.showShort(getBaseContext(), "请输入描述");
                return;
            }
            sb.append("http://www.service.example/").append("app/submit/addalbum?")
                    .append("name=")
                    .append(encodeParam(et_title.getText().toString().trim()))
                    .append("&summary=").append(encodeParam(et_content.getText().toString().trim())).append("&is_open=").append(isopen)
                    .append("&list_pic_id=").append(listpicid);
        }

        // Tagging the request with this activity lets onDestroy cancel it with cancelTag.
        OkHttpUtils.get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new CreateEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        T.showShort(getBaseContext(), "操作失败");
                    }

                    @Override
                    public void onResponse(CreateSpecialEntity response) {
                        // Success means a non-null response whose status code is 0, and it closes
                        // the screen; any other code keeps the screen open and shows a failure
                        // toast.
                        if (response != null && response.getStatus().getCode() == 0) {
                            EditSpecial.this.finish();
                        } else {
                            T.showShort(getBaseContext(), "操作失败,操作太频繁!");
                        }
                    }
                });


    }

    @OnClick(R.id.id_uploadimage)
    public void uploadImage() {
        // Both fields are closed so the soft keyboard from either one does not cover the popup.
        KeyBoardUtils.closeKeybord(et_content, getApplication());
        KeyBoardUtils.closeKeybord(et_title, getApplication());
        slideFrombottom.showPopupWindow();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Both sources, camera and gallery, lead to the crop and then to the upload.
        if (resultCode == RESULT_OK) {
            // A cancelled or failed result skips the switch, which leaves the previous cover and
            // listpicid unchanged.
            switch (requestCode) {
                case Constant.PHOTO_REQUEST_TAKEPHOTO:
                    // The camera result needs no data, because the shot sits at the path built
                    // from timeString.
                    photocut();
                    break;
                case Constant.PHOTO_REQUEST_GALLERY:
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
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startcut(Intent data) {
        // Sends the picked image's content URI into the same crop step that the camera path uses.
        startPhotoZoom(data.getData(), 480);
    }

    public void cutimage() {
        // Reads the crop output that startPhotoZoom set as EXTRA_OUTPUT; the name must match,
        // including the ".PNG" suffix.
        String tempTwo = Environment.getExternalStorageDirectory().getPath()
                + "/DCIM/Camera/"
                + timeString + ".PNG";
        Bitmap bm = BitmapFactory.decodeFile(tempTwo);
        // isuploadimage is set as soon as the cropped file is read, before the upload result is
        // known.
        isuploadimage = true;
        uploadHeadImage(tempTwo);
        simpledraw.setImageBitmap(bm);
        KLog.i("图片path" + tempTwo);

    }

    public void photocut() {
        String s = Environment.getExternalStorageDirectory().getPath()
                + "/DCIM/Camera/" + timeString + ".jpeg";
        // The crop input is the same jpeg file that camera() asked the camera app to write.
        startPhotoZoom(
                Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory()
                        + "/DCIM/Camera", timeString + ".jpeg")), 480);
    }




    private void uploadHeadImage(String tempTwo) {
        // showDialog must run before the request, because both callbacks use pDialog.
        showDialog();
        Map<String, String> headers = new HashMap<>();
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.service.example/").append("/home/submit/uploadpic");
        File file = new File(tempTwo);
        // Multipart POST with the file in form field "pic"; the headers map is empty, so no extra
        // headers are sent.
        OkHttpUtils.post()
                .url(sb.toString())
                .addFile("pic", tempTwo, file)
                .headers(headers)
                .tag(this)
                .build()
                .execute(new UploadEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        KLog.i(e);
                        // On error the progress dialog is turned into an error alert with a
                        // confirm button instead of being closed.
                        pDialog.setTitleText("上传失败!")
                                .setConfirmText("确定")
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }

                    @Override
                    public void onResponse(UploadImageEntity response) {
                        // Stores the server's file id as text so that loaddata sends it as
                        // list_pic_id.
                        listpicid = String.valueOf(response.getData().getFileId());
                        pDialog.cancel();
                    }
                });

    }


    private void showDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("上传专辑封面中..");
        // Not cancelable, so the user cannot dismiss it during the upload; only the response
        // callbacks change it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @SuppressLint("SdCardPath")
    private void startPhotoZoom(Uri uri, int size) {
        // 照片的原始资源地址
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 3);
        // A 3:4 aspect ratio goes with the 218x288 output: 218/288 is about 0.757, close to 3/4 =
        // 0.75.
        intent.putExtra("aspectY", 4);
        // outputX,outputY 是裁剪图片宽高
        intent.putExtra("outputX", 218);
        intent.putExtra("outputY", 288);
        // With return-data false the cropped image is written to the EXTRA_OUTPUT file rather than
        // returned in the result intent, which is why cutimage reads it from disk.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory()
                        + "/DCIM/Camera", timeString + ".PNG")));
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.PNG);// 图片格式
        intent.putExtra("noFaceDetection", true); // 不进行人脸识别
        startActivityForResult(intent, Constant.PHOTO_REQUEST_CUT);
    }


    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Reloads only when the message object is a MultiStateView; every other message goes
            // straight to the default handling.
            if (msg.obj instanceof MultiStateView) {
                loaddata();
            }
            super.handleMessage(msg);
        }
    }

    @OnClick(R.id.ib_btnback)
    public void exitfinish() {
        // Cancelling the toast keeps a pending message from showing after the screen has closed.
        T.cancelToast();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        T.cancelToast();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the toast whenever the screen leaves the foreground, which also covers the
        // camera, gallery and crop activities.
        T.cancelToast();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so their callbacks do not reach a destroyed
        // screen; unregister balances the register in onCreate.
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }
}
