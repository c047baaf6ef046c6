/*
 * Settings screen that shows the app version and the cache size and clears the cache after a
 * confirmation dialog. It also opens the feedback, about, agreement and privacy screens or the
 * store listing, and logs out through the server. Bound fields come from the @Bind annotations,
 * while the back button, title, share button and logout row are looked up by hand in onCreate.
 * Logout reads and resets the shared Constant.islogin flag and OkHttpUtils.allCookies. onDestroy
 * cancels any logout request still in flight.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.common.base.App;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.util.DataCleanManager;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.rl_clear_cache)
    RelativeLayout rl_clear_cache;
    RelativeLayout btn_login;
    ImageButton rl_iv_back;
    TextView tv_head;
    ImageButton rl_iv_share;
    @Bind(R.id.tv_clearcache)
    TextView tv_clearcache;
    @Bind(R.id.tv_version)
    TextView tv_version;
    ArrayList<String> list = new ArrayList<>();
    String filepath = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "tmp1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_activity);
        // These four views are looked up after setContentView, because findViewById searches the
        // layout that was just set.
        rl_iv_back = (ImageButton) findViewById(R.id.ib_btnback);
        tv_head = (TextView) findViewById(R.id.tv_head);
        rl_iv_share = (ImageButton) findViewById(R.id.iv_edit);
        btn_login = (RelativeLayout) findViewById(R.id.btn_login);
        tv_head.setText("设置");
        tv_version.setText(App.getVersionName(getApplication()));
        rl_iv_share.setVisibility(View.GONE);
        // The back button is handled by onClick at the end of the class.
        rl_iv_back.setOnClickListener(this);

        // getTotalCacheSize can throw; if it does, the label keeps its layout text. fileList only
        // logs the names of the app's private files.
        try {
            tv_clearcache.setText(DataCleanManager.getTotalCacheSize(getApplication()));
            KLog.i(fileList());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The logout row is shown only while the shared login flag is set. The flag is read once
        // here, so a change while this screen is open does not update the row.
        if (Constant.islogin) {
            btn_login.setVisibility(View.VISIBLE);
        } else {
            btn_login.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.rl_clear_cache)
    public void clearcache() {
        // Nothing is deleted until the confirm button is pressed; the cancel button only dismisses
        // the dialog.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("确认要清除本地缓存吗?").setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {

                // After clearing, the size is recomputed rather than set to a fixed text, so the
                // label shows whatever cache remains.
                DataCleanManager.clearAllCache(getApplication());
                try {
                    tv_clearcache.setText(DataCleanManager.getTotalCacheSize(getApplication()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                sDialog.dismissWithAnimation();

            }
        }).show();
    }

    @OnClick(R.id.rl_feedback)
    public void sendFeedback() {
        Intent intent = new Intent(this, SendFeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_mywork)
    public void aboutApp() {
        Intent intent = new Intent(this, AboutPrintChickenActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_mall)
    public void goshop() {
        // The market URI is built from this app's own package name, so it opens the store listing
        // for this app.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.rl_yonghu)
    public void gouser() {
        Intent intent = new Intent(this, UserAgreementActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_private)
    public void goprivate() {
        Intent intent = new Intent(this, UserPrivateActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_login)
    public void exitapp() {

        // Connectivity is checked first and then the login flag, and each check shows its own
        // toast when it fails.
        if (NetUtils.isConnected(getApplication())) {
            if (Constant.islogin) {
                StringBuffer sb = new StringBuffer();
                sb.append("http://www.printserver.example/").append("app/interface/logout");
                OkHttpUtils.get()
                        .url(sb.toString())
                        .tag(this)
                        .build()
                        .execute(new Callback<Integer>() {
                            @Override
                            public Integer parseNetworkResponse(Response response) throws Exception {
                                // Expects a body shaped like {"status":{"code":n}}. getJSONObject
                                // and getInt throw if a key is missing.
                                String stringss = response.body().string();
                                JSONObject jo = new JSONObject(stringss);
                                JSONObject status = jo.getJSONObject("status");
                                int code = status.getInt("code");//成功和失败信息码
                                return code;
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(Integer code) {
                                // Only code 0 counts as a successful logout. The stored cookies
                                // are cleared and Constant.islogin is reset, so later requests and
                                // screens see a logged-out user, and then this screen closes.
                                if (code == 0) {
                                    T.showShort(getApplication(), "退出成功");
                                    OkHttpUtils.getInstance();
                                    OkHttpUtils.allCookies.clear();
                                    Constant.islogin = false;
                                    finish();
                                } else {
                                    T.showShort(getApplication(), "退出失败");
                                }
                            }
                        });
            } else {
                Toast.makeText(getApplication(), "没有登录不能退出", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplication(), "请检测网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a logout request still in flight, so its callback does not call finish on a
        // destroyed activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.ib_btnback:
                finish();
                break;
        }
    }
}
