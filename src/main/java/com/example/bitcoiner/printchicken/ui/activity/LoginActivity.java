/*
 * Runs a login screen with two paths: a phone and password form that signs in with a GET request,
 * and WeChat, QQ or Weibo buttons that authorize through ShareSDK and then post the platform's
 * user data to the server. The form path shows pDialog and the third-party path shows pDialogtwo.
 * Each network callback cancels its own dialog, and when the status code is 0 it sets
 * LOGIN_SUCCESS and finishes. The phone and password stored in the "userInfo" preferences refill
 * the form on every resume. logintype and isclose carry the chosen platform from the click through
 * to the SDK callbacks and the lifecycle methods.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.LoginEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.LoginEntityCall;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Serves as the click listener for the three third-party buttons and as the ShareSDK listener for
 * their authorization results.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    @Bind(R.id.tv_head)
    TextView tv_head;

    @Bind(R.id.et_phone)
    MaterialEditText et_phone;
    @Bind(R.id.et_pwd)
    MaterialEditText et_pwd;
    @Bind(R.id.btn_login)
    Button btn_login;

    private String username;
    private String password;
    private SharedPreferences sp;
    private SweetAlertDialog pDialog;
    @Bind(R.id.id_tab_bottom_weixin)
    LinearLayout id_tab_bottom_weixin;
    @Bind(R.id.id_tab_bottom_QQ)
    LinearLayout id_tab_bottom_QQ;
    @Bind(R.id.id_tab_bottom_weibo)
    LinearLayout id_tab_bottom_weibo;
    private SweetAlertDialog pDialogtwo;
    /**
     * While it is still -1, onComplete matches none of its branches and sends nothing to the
     * server.
     */
    private int logintype = -1; //1微信 2QQ 3新浪微博
    /**
     * Set true only when WeChat is chosen, so only then does onResume cancel pDialogtwo on return;
     * onComplete clears it again.
     */
    private boolean isclose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // ISCHECK is forced to true on every start, and commit writes it synchronously before the
        // screen continues.
        sp.edit().putBoolean("ISCHECK", true).commit();
        tv_head.setText("登录");
        // Both fields get a TextChange watcher, and each watcher checks both fields, so editing
        // either one re-evaluates the button state.
        et_phone.addTextChangedListener(new TextChange());
        et_pwd.addTextChangedListener(new TextChange());
        // Starts disabled; TextChange enables it once both fields hold at least one character.
        btn_login.setEnabled(false);
        id_tab_bottom_weixin.setOnClickListener(this);
        id_tab_bottom_QQ.setOnClickListener(this);
        id_tab_bottom_weibo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen replaces typed text with the saved
        // values, or with empty strings when none are stored.
        et_phone.setText(sp.getString("USER_PHONE", ""));
        et_pwd.setText(sp.getString("USER_PWD", ""));
        // If the network dropped while a third-party login was showing its dialog, the dialog is
        // closed and a network warning is shown.
        if (!NetUtils.isConnected(getApplication()) && pDialogtwo != null) {
            pDialogtwo.cancel();
            Toast.makeText(getApplication(), "请检查网络异常", Toast.LENGTH_SHORT).show();
        }
        if (isclose) {
            if (pDialogtwo != null) {
                pDialogtwo.cancel();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The network is checked first, so an offline tap starts no authorization and shows no
        // dialog.
        if (NetUtils.isConnected(getApplication())) {
            switch (v.getId()) {
                case R.id.id_tab_bottom_weixin:
                    gologinweixin();
                    break;
                case R.id.id_tab_bottom_QQ:
                    gologinQQ();
                    break;
                case R.id.id_tab_bottom_weibo:
                    gologinweibo();
                    break;
            }
            // Shown after the switch for any clicked id; the SDK callbacks, getlogin's callbacks,
            // onResume, onPause or onBackPressed are what close it.
            thirdshowdialog();
        } else {
            Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.btn_login)
    public void gologin() {
        if (NetUtils.isConnected(LoginActivity.this)) {
            username = et_phone.getText().toString().trim();
            password = et_phone.getText().toString().trim();
            if (isMobileNO(username) || ismail(password)) {
                // The request starts before the dialog exists; its callbacks cancel pDialog, which
                // showdialog creates on the next line.
                getVerificationcode();
                showdialog();
            } else {
                et_phone.setError("请输入正确手机号或密码");
            }
        } else {
            Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void showdialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("登录中...");
        pDialog.show();
        // Not cancelable, so the progress dialog stays up until a callback of getVerificationcode
        // closes it.
        pDialog.setCancelable(false);
    }


    private void thirdshowdialog() {
        pDialogtwo = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("登录中...");
        pDialogtwo.show();
        pDialogtwo.setCancelable(false);
    }

    private void getVerificationcode() {
        StringBuffer sb = new StringBuffer();
        // The username goes into the query as typed, while the password passes through Uri.encode
        // so characters such as & or = cannot break the query string; autologin is always 1.
        sb.append("http://www.printhost.example/")
                .append("app/interface/login?")
                .append("username=")
                .append(et_phone.getText().toString().trim())
                .append("&password=")
                .append(Uri.encode(et_pwd.getText().toString().trim()))
                .append("&autologin=")
                .append("1");

        OkHttpUtils
                .get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new LoginEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        KLog.i(e);
                        pDialog.cancel();
                    }

                    @Override
                    public void onResponse(LoginEntity codeentitiy) {
                        // The dialog is closed first, so it closes on every outcome, including a
                        // null entity.
                        pDialog.cancel();
                        // A code of 0 means success; any other code is matched against the
                        // Constant values below to pick a message.
                        if (codeentitiy != null && codeentitiy.getStatus().getCode() == 0) {
                            T.showShort(getApplication(), R.string.loginsuc);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("USER_PHONE", et_phone.getText().toString().trim());
                            editor.putString("USER_PWD", et_pwd.getText().toString().trim());
                            editor.putBoolean("isLogonOK", true);
                            editor.putBoolean("ISCHECK", true);
                            editor.commit();
                            // setResult comes before finish so the caller receives LOGIN_SUCCESS.
                            setResult(Constant.LOGIN_SUCCESS);
                            finish();
                        } else if (codeentitiy == null) {
                            T.showToast(getBaseContext(), getString(R.string.servicefails));
                        } else if (Constant.USERNAME_NOT_EXISTS == codeentitiy.getStatus().getCode()) {
                            T.showToast(getBaseContext(), getString(R.string.USERNAME_NOT_EXISTS));
                        } else if (Constant.USERNAME_DISABLE == codeentitiy.getStatus().getCode()) {
                            T.showToast(getBaseContext(), getString(R.string.USERNAME_DISABLE));
                        } else if (Constant.PASSWORD_ERR == codeentitiy.getStatus().getCode()) {
                            T.showToast(getBaseContext(), getString(R.string.PASSWORD_ERR));
                        } else if (Constant.USERNAME_NOT_ACTIVE == codeentitiy.getStatus().getCode()) {
                            T.showToast(getBaseContext(), getString(R.string.USERNAME_NOT_ACTIVE));
                        } else {
                            T.showToast(getBaseContext(), getString(R.string.servicefails));
                        }
                    }
                });
    }

    @OnClick(R.id.rl_buttonexit)
    public void exitsoft(View view) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard for the window that holds the tapped view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @OnClick(R.id.ib_btnback)
    public void backfinish() {
        finish();
    }

    @OnClick(R.id.tv_register)
    public void goregister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        Bundle bundle = new Bundle();
        // goforgetpw opens the same RegisterActivity without this extra, so this extra is the only
        // difference between the two entries.
        bundle.putString("register", "register");
        startActivity(intent.putExtras(bundle));
    }

    @OnClick(R.id.tv_forgetpw)
    public void goforgetpw() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any login request still running under this activity's tag, both the form GET and
        // the third-party POST.
        OkHttpUtils.getInstance().cancelTag(this);
    }


    public static boolean isMobileNO(String mobiles) {
        // One 1, then a digit from 1 to 9, then nine more digits, eleven in all: "13812345678"
        // matches, while "10812345678" and "1381234567" do not.
        String telRegex = "[1][123456789]\\d{9}";
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    public static boolean ismail(String mails) {
        String telRegex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
        if (TextUtils.isEmpty(mails))
            return false;
        else
            return mails.matches(telRegex);
    }

    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean Sign2 = et_phone.getText().length() > 0;
            boolean Sign3 = et_pwd.getText().length() > 0;
            // Both flags are already computed, so & and && give the same result here; the button
            // is enabled only when neither field is empty.
            if (Sign2 & Sign3) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    //////////////////////////////////第三方登录/////////////////////////////////

    /**
     * weixinlogin
     */
    public void gologinweixin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // logintype is set after authorize returns; onComplete reads it to choose the type value
        // sent to the server.
        authorize(wechat);
        logintype = 1;
        isclose = true;
    }

    /**
     * qqlogin
     */
    public void gologinQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        authorize(qq);
        logintype = 2;
        isclose = false;
    }

    /**
     * weibologin
     */
    public void gologinweibo() {
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        authorize(sina);
        logintype = 3;
        isclose = false;
    }

    private void authorize(Platform plat) {
        // Removing a stored account forces showUser to authorize again instead of reusing an
        // earlier login.
        if (plat.isValid()) {
            plat.removeAccount();
        }
        // 设置分享事件回调
        plat.setPlatformActionListener(this);
        // 获取SDK用户
        plat.SSOSetting(false);
        // Results come back through onComplete, onError or onCancel, because this activity was
        // registered as the listener above.
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        KLog.i(platform);
        isclose = false;
        if (NetUtils.isConnected(getApplication())) {
            StringBuffer sb = new StringBuffer();
            sb.append("http://www.printhost.example/").append("oauth2/callback");
            // The SDK's own user-info map is sent on with two added keys, openid from the
            // platform's stored user id and a type string naming the platform, so the server
            // receives every field the platform returned.
            if (logintype == 2) {
                hashMap.put("type", "qq");
                KLog.i(platform.getDb().getUserId());
                hashMap.put("openid", platform.getDb().getUserId());
                getlogin(hashMap, sb);
            } else if (logintype == 3) {
                hashMap.put("openid", platform.getDb().getUserId());
                hashMap.put("type", "weibo");
                getlogin(hashMap, sb);
            } else if (logintype == 1) {
                hashMap.put("openid", platform.getDb().getUserId());
                hashMap.put("type", "wechat");
                getlogin(hashMap, sb);
            }
        } else {
            // Offline at this point means no request is made, so the dialog must be closed here.
            pDialogtwo.cancel();
            Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }


    private void getlogin(HashMap<String, Object> hashMap, StringBuffer sb) {
        OkHttpUtils
                .post()
                .url(sb.toString())
                .addParams("data", new Gson().toJson(hashMap))
                .tag(this)
                .build()
                .execute(new Callback<Integer>() {
                    @Override
                    public Integer parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string();
                        return new JSONObject(string).getJSONObject("status").getInt("code");
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                        pDialogtwo.cancel();
                    }
                    @Override
                    public void onResponse(Integer response) {
                        // Only a code of 0 counts as success; both branches close the dialog
                        // before showing their message.
                        if (response == 0) {
                            pDialogtwo.cancel();
                            T.showToast(getBaseContext(), getString(R.string.loginsuc));
                            setResult(Constant.LOGIN_SUCCESS);
                            finish();
                        } else {
                            pDialogtwo.cancel();
                            Toast.makeText(getApplication(), "登录失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                });

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        KLog.i("错误");
        // Authorization failure and cancellation both only close the dialog; no request is sent.
        pDialogtwo.cancel();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        KLog.i("取消");
        pDialogtwo.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs whenever the activity pauses, which also closes the third-party dialog while the
        // platform's own login page is in front.
        T.cancelToast();
        if (pDialogtwo != null) {
            pDialogtwo.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        T.cancelToast();
        if (pDialogtwo != null) {
            pDialogtwo.cancel();
        }
    }
}
