/*
 * Runs the phone and SMS code step shared by registration and password recovery. onCreate picks
 * the mode from the launching intent and adds a TextChange watcher to both inputs, which enables
 * the send button for a valid phone number and the next button for a six-character code.
 * sendGetCode asks the server for a code and starts a 60 second MyCount that relabels the send
 * button. goNextPwd has the server check the code; on success it opens RegisterSetPwdActivity with
 * the phone, the code and the mode, then finishes. The isrun flag is shared with MyCount and stops
 * the countdown from changing the button once this screen is leaving.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.element.RegisterCodeEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.RegisterCodeEntityCall;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.iv_edit) ImageButton rl_iv_share;
    @Bind(R.id.et_phone) MaterialEditText et_phone;
    @Bind(R.id.et_code) MaterialEditText et_code;
    @Bind(R.id.tv_head) TextView tv_head;
    @Bind(R.id.btn_next) Button btn_next;
    @Bind(R.id.btn_send) Button btn_send;
    /**
     * When true, MyCount stops changing btn_send. It is set true on destroy and on successful
     * verification, and false on resume and when a countdown starts.
     */
    private boolean isrun;
    /**
     * False means registration mode (the intent carries a "register" extra) and true means
     * password recovery. It picks the type parameter of both requests and the extra passed on.
     */
    private boolean isregister;
    private MyCount mc;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        // The extra is only checked for presence; its value is not read. With no extras at all the
        // screen opens in recovery mode.
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("register") ){
            tv_head.setText("注册");
            rl_iv_share.setVisibility(View.GONE);
            isregister = false;
        }else{
            isregister = true;
            tv_head.setText("找回密码");
            rl_iv_share.setVisibility(View.GONE);
        }
        // Both buttons stay disabled until TextChange checks the inputs, so nothing can be sent
        // before the first edit.
        btn_next.setEnabled(false);
        btn_send.setEnabled(false);
        // Each field gets its own watcher, but every watcher rechecks both fields, so editing
        // either one updates both buttons.
        et_phone.addTextChangedListener(new TextChange());
        et_code.addTextChangedListener(new TextChange());
    }

    @Override
    protected void onResume() {
        super.onResume();
        isrun = false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag after destroy keeps a running countdown from updating btn_send on a
        // closed screen.
        isrun = true;
    }
    /**
     * 判断输入的手机号是不是合法的
     */
    public static boolean isMobileNO(String mobiles) {
        // The pattern must match the whole string: the digit 1, a digit from 1 to 9, then nine
        // more digits, 11 digits in all. For example "13800138000" passes, while "10800138000" and
        // "1380013800" (10 digits) fail.
        String telRegex = "[1][123456789]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }
    /**
     * 下一步,填写密码
     */
    @OnClick(R.id.btn_next) public void goNextPwd(){
        // Both values are trimmed, so leading or trailing spaces never reach the request.
        final String phone = et_phone.getText().toString().trim();
        final String code = et_code.getText().toString().trim();
        // When the network is offline, only a toast is shown and no request is made.
        if (NetUtils.isConnected(this)){
            //进行服务器验证
            getverifymobilecode(phone,code);
        }else{
            Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
    private void getverifymobilecode(final String phone, final String code) {
        final StringBuffer sb = new StringBuffer();
        sb.append("http://www.app-server.example/")
                    .append("app/interface/verifymobilecode?")
                    .append("mobile=")
                    .append(phone)
                    .append("&code=")
                    .append(code);
            // The type is register when isregister is false and findpwd otherwise, matching the
            // meaning of the flag.
            if(!isregister){
                sb.append("&type=register");
            }else{
                sb.append("&type=findpwd");
            }
            // The request runs asynchronously and the result arrives in the callback. onError only
            // logs, so the user sees no message when the request fails.
            OkHttpUtils.get().url(sb.toString()).build().execute(new RegisterCodeEntityCall() {
                @Override
                public void onError(Call call, Exception e) {
                    KLog.i(e);
                }

                @Override
                public void onResponse(RegisterCodeEntity codeentitiy) {
                    /**
                     * 判断返回值
                     */
                    if (codeentitiy != null && codeentitiy.getStatus().getCode() == 0) {
                        // Stopping the countdown first keeps it from touching btn_send after this
                        // screen finishes.
                        isrun = true;
                        Intent intent = new Intent(getApplication(), RegisterSetPwdActivity.class);
                        Bundle bundle = new Bundle();
                        // The "register" key is forwarded only in registration mode, because
                        // RegisterSetPwdActivity chooses its mode by checking whether that key is
                        // present.
                        if(!isregister){
                            bundle.putString("register","register");
                        }
                        bundle.putString("phone", phone);
                        bundle.putString("code", code);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from the password step does
                        // not return here.
                        finish();
                    } else if (codeentitiy == null) {
                        T.showShort(getApplication(), R.string.sendcodefails);
                    } else if(codeentitiy.getStatus().getCode() == Constant.USERNAME_EXISTS){
                        if (!isregister){
                            new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("提示?")
                                    .setContentText("此手机已与其他账号绑定,是否找回密码")
                                    .setCancelText("取消")
                                    .setConfirmText("确定")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            finish();
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    }else if(codeentitiy.getStatus().getCode() == Constant.CODE_HAS_SEND) {
                        T.showShort(getApplication(), "验证码已发送");
                    }else{
                        // Every other status code is reported as a wrong code.
                        T.showShort(getApplication(), "验证码不正确");
                    }
                }
            });
    }
    /**
     * 发送获取验证码
     */
    @OnClick(R.id.btn_send) public void sendGetCode(){
        if (NetUtils.isConnected(getApplication())) {
            getVerificationcode();
        } else {
            Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
    private void getVerificationcode() {
        StringBuffer sb = new StringBuffer();
        // isregister is a boolean, so exactly one of the two branches always builds the URL. Only
        // the type parameter differs between them.
        if(!isregister){
            sb.append("http://www.app-server.example/")
                    .append("app/interface/getmobilecode?mobile=")
                    .append(et_phone.getText().toString().trim())
                    .append("&type=register");
        }else if(isregister){
            sb.append("http://www.app-server.example/")
                    .append("app/interface/getmobilecode?mobile=")
                    .append(et_phone.getText().toString().trim())
                    .append("&type=findpwd");
        }
        // This request uses the same status handling as verification, plus the USERNAME_NOT_EXISTS
        // case.
        OkHttpUtils.get().url(sb.toString()).build().execute(new RegisterCodeEntityCall(){

            @Override
            public void onError(Call call, Exception e) {
                KLog.i(e);
            }

            @Override
            public void onResponse(RegisterCodeEntity codeentitiy) {
                KLog.i(codeentitiy);
                if(codeentitiy!=null && codeentitiy.getStatus().getCode()==0 ){
                    // isrun is cleared before the timer starts so that its ticks are allowed to
                    // relabel btn_send.
                    isrun = false;
                    btn_send.setEnabled(false);
                    // 60000 ms in total with a tick every 1000 ms gives about one label update per
                    // second for one minute.
                    mc = new MyCount(60000, 1000);
                    mc.start();
                    T.showShort(getApplication(), R.string.sendcode);
                }else if(codeentitiy == null){
                    T.showShort(getApplication(), R.string.sendcodefails);
                }else if(codeentitiy.getStatus().getCode() == Constant.USERNAME_EXISTS){
                    if (!isregister){
                        new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("提示?")
                                .setContentText("此手机已与其他账号绑定,是否找回密码")
                                .setCancelText("取消")
                                .setConfirmText("确定")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        finish();
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                }else if(codeentitiy.getStatus().getCode() == Constant.CODE_HAS_SEND){
                    T.showShort(getApplication(), "验证码已发送");
                } else if (codeentitiy.getStatus().getCode() == Constant.USERNAME_NOT_EXISTS) {
                    new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示?")
                            .setContentText("此手机还没有注册")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    finish();
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * 收起系统键盘
     */
    @OnClick(R.id.rl_buttonlogin) public void exitsoft(View view){
        // The clicked view's window token is used to hide the soft keyboard; flags 0 requests no
        // special behavior.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @OnClick(R.id.ib_btnback) public void backfinish(){
        finish();
    }
    /**
     * A countdown for the resend button. Both callbacks do nothing while isrun is true.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // At the end the button is enabled again and relabeled for another send.
            if (!isrun){
                btn_send.setEnabled(true);
                btn_send.setText("再次发送");
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isrun){
                // Integer division rounds down to whole seconds, for example 45800 ms / 1000 = 45.
                btn_send.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }
        }
    }


    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Sign2 and Sign3 record whether each field is non-empty. The phone check below uses
            // the trimmed text, while these two use the raw length.
            boolean Sign2 = et_phone.getText().length() > 0 ? true : false;
            boolean Sign3 = et_code.getText().length() > 0 ? true : false;

            //控制验证码的button
            if (RegisterActivity.isMobileNO(et_phone.getText().toString().trim())) {
                btn_send.setEnabled(true);
            } else {
                btn_send.setEnabled(false);
            }
            //控制注册button
            if (Sign2 & Sign3 & (et_code.getText().length() == 6)) {
                btn_next.setEnabled(true);
            } else {
                btn_next.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
