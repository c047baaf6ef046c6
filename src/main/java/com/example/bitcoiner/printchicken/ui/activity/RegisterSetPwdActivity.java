/*
 * Runs the second step of registration or password recovery, where the user enters a new password
 * twice. onCreate reads the mode and the phone and code passed from RegisterActivity and watches
 * both password fields. The next button enables when both fields are non-empty. gosetpwd then
 * checks that the two passwords match and are 8 to 20 characters long, and setpassword sends the
 * register or findpwd request, finishing the screen on success.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.element.RegisterCodeEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.RegisterCodeEntityCall;
import com.example.bitcoiner.printchicken.util.T;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class RegisterSetPwdActivity extends BaseActivity {
    @Bind(R.id.iv_edit) ImageButton rl_iv_share;
    @Bind(R.id.et_pwd) MaterialEditText et_pwd;
    @Bind(R.id.et_pwd_re) MaterialEditText et_pwd_re;
    @Bind(R.id.tv_head) TextView tv_head;
    @Bind(R.id.btn_next) Button btn_next;
    /**
     * phone and phonecode come from the "phone" and "code" extras put there by RegisterActivity
     * after the server verified them.
     */
    String phone;
    String phonecode;
    /**
     * Same meaning as in RegisterActivity: false when the "register" extra is present
     * (registration), true for recovery.
     */
    boolean isregister;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerpwd_activity);

        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("register") ){
            tv_head.setText("注册");
            btn_next.setText("确认注册");
            rl_iv_share.setVisibility(View.GONE);
            isregister = false;
        }else{
            isregister = true;
            tv_head.setText("找回密码");
            btn_next.setText("确认修改");
            rl_iv_share.setVisibility(View.GONE);
        }
        // The button starts disabled with the inactive background. TextChange swaps both state and
        // background as the fields change.
        btn_next.setBackgroundResource(R.drawable.button_backgroundtwo);
        btn_next.setEnabled(false);
        if(getIntent()!=null){
            phone = getIntent().getStringExtra("phone");
            phonecode = getIntent().getStringExtra("code");
        }
        //文本变化监听
        et_pwd.addTextChangedListener(new TextChange());
        et_pwd_re.addTextChangedListener(new TextChange());
    }

    /**
     * 收起系统键盘
     */
    @OnClick(R.id.rl_buttonlogin) public void exitsoft(View view){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @OnClick(R.id.ib_btnback) public void backfinish(){
        finish();
    }
    /**
     * The checks run in order: first the two trimmed passwords must match, then their length must
     * be 8 to 20. For example "abc" typed twice passes the first check but fails on length 3. Each
     * failure shows an error on the second field and disables the button until the next edit
     * re-enables it.
     */
    @OnClick(R.id.btn_next) public void gosetpwd(){
        if(!et_pwd.getText().toString().trim().equals(et_pwd_re.getText().toString().trim())){
            et_pwd_re.setError("两次密码不一样");
            btn_next.setEnabled(false);
        }else if(et_pwd_re.getText().toString().trim().length()<8 || (et_pwd_re.getText().toString().trim().length()>20)){
            et_pwd_re.setError("密码必须8~20字符");
            btn_next.setEnabled(false);
        }else{
            setpassword();
        }
    }

    /**
     * 设置密码
     */
    private void setpassword() {
        StringBuffer sb = new StringBuffer();
        if(!isregister){
                // The password sent is the untrimmed second-field text, encoded with Uri.encode,
                // while validation used the trimmed text. phone and phonecode are appended as they
                // were received.
                sb.append("http://www.app-server.example/").append("app/submit/register?")
                .append("username=")
                .append(phone)
                .append("&password=")
                .append(Uri.encode(et_pwd_re.getText().toString()))
                .append("&mobileCode=")
                .append(phonecode);
        }else if(isregister){
                // Recovery sends the second field's value as both pwd and repwd, since gosetpwd
                // has already confirmed the two fields match after trimming.
                sb.append("http://www.app-server.example/").append("app/submit/findpwd?")
                .append("username=")
                .append(phone)
                .append("&pwd=")
                .append(Uri.encode(et_pwd_re.getText().toString()))
                .append("&repwd=")
                .append(Uri.encode(et_pwd_re.getText().toString()))
                .append("&code=")
                .append(phonecode);
        }
        OkHttpUtils.get().url(sb.toString()).build().execute(new RegisterCodeEntityCall(){

            // The failure callback is empty, so a failed request leaves the screen unchanged and
            // shows no message.
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(RegisterCodeEntity codeentitiy) {
                // On success a mode-specific message is shown and the screen finishes, returning
                // to the screen below it.
                if(codeentitiy!=null && codeentitiy.getStatus().getCode()==0 ){
                    if(!isregister){
                        T.showShort(getApplication(), R.string.registersuc);
                    }else if(isregister){
                        T.showShort(getApplication(), "修改密码成功");
                    }
                    finish();
                }else if(codeentitiy != null && codeentitiy.getStatus().getCode() == Constant.PASSWORD_LEGITIMATE){
                    T.showShort(getApplication(), "密码格式不对");
                }else{
                    T.showShort(getApplication(), R.string.sendcodefails);
                }
            }
        });
    }
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean Sign2 = et_pwd.getText().length() > 0 ? true : false;
            boolean Sign3 = et_pwd_re.getText().length() > 0 ? true : false;
            // Only emptiness is checked here; matching and length are checked later in gosetpwd.
            // When both fields are filled the button enables and takes its state selector, and
            // when either is empty it returns to the disabled background.
            if(Sign2  & Sign3 ){
                btn_next.setEnabled(true);
                btn_next.setBackgroundResource(R.drawable.btn_state_selector);
            }else{
                btn_next.setBackgroundResource(R.drawable.button_backgroundtwo);
                btn_next.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
