/*
 * Edits the user's profile summary. onCreate fills the text box from the myinformation extra,
 * keeps the submit view disabled until an edit leaves text in the box, and loads the full profile
 * from myinfo into myinformation. submitInformation resends that profile's nickname, birthday,
 * area and sex with the new summary. Submitting needs 1 to 30 characters and then calls
 * updateuserinfo behind a progress dialog. On code 0 the trimmed summary goes back under jianjie
 * with result code 14 and the activity finishes.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.TimePickerView;
import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.element.UserInfoEntity;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.util.Date_u;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @Description:个人简介
 */

public class BasicIntroductionActivity extends BaseActivity {
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.persion_content)
    MaterialEditText persion_content;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    /**
     * Profile loaded by loadData. It stays null if no successful load has happened, and
     * submitInformation then reloads instead of sending.
     */
    private UserInfoEntity myinformation;
    TimePickerView pvTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_editpersion_activity);
        // Starts disabled and unselected; TextChange switches both together.
        tv_edit.setEnabled(false);
        tv_edit.setSelected(false);
        if (getIntent().getExtras() != null) {
            String information = getIntent().getExtras().getString("myinformation");
            persion_content.setText(information);
        }
        tv_head.setText(getText(R.string.bianjijianjie));
        // The watcher is added after setText, so text from the extra does not enable submit; only
        // a later edit does.
        persion_content.addTextChangedListener(new TextChange());
        loadData();
    }

    /**
     * 获取数据
     */
    private void loadData() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.api-host.example/").append("app/interface/myinfo?");
        // parseNetworkResponse returns null unless status.code is 0. getString throws
        // JSONException if any of the six my_info keys is missing.
        OkHttpUtils.get().url(sb.toString()).build().execute(new Callback<UserInfoEntity>() {
            @Override
            public UserInfoEntity parseNetworkResponse(Response response) throws Exception {
                UserInfoEntity userinfoentity = null;
                String jsString = response.body().string();
                JSONObject jsonObject = new JSONObject(jsString);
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
            }

            @Override
            public void onResponse(UserInfoEntity response) {
                // A null result, from a non-zero code, keeps any profile loaded earlier.
                if (response != null) {
                    myinformation = response;
                }
            }
        });
    }

    @OnClick(R.id.tv_edit)
    public void submitPersion() {
        // The length is of the untrimmed text, so spaces count. Example: 31 characters only show
        // the persionjianjie message.
        if (persion_content.getText().toString().length() > 0 && persion_content.getText().toString().length() <= 30) {
            submitInformation();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.persionjianjie), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the trimmed summary to the starting activity under key jianjie with result code 14,
     * then closes this one.
     */
    private void updateSuc() {
        Intent in = new Intent();
        Bundle bd = new Bundle();
        bd.putString("jianjie", persion_content.getText().toString().trim());
        in.putExtras(bd);
        setResult(14, in);
        finish();
    }


    /**
     * 提交修改
     */
    private void submitInformation() {
        if (myinformation == null) {
            // The profile did not load, and its other fields go with the summary: load it again.
            Toast.makeText(getApplication(), "网络异常", Toast.LENGTH_SHORT).show();
            loadData();
        } else if (NetUtils.isConnected(getApplication())) {
            // Not cancellable by the user. Only onError and code -13 dismiss it; code 0 closes it
            // by finishing the activity.
            final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("修改中..");
            pDialog.show();
            pDialog.setCancelable(false);
            StringBuffer sb = new StringBuffer();
            sb.append("http://www.api-host.example/").append("app/submit/updateuserinfo?");
            String summary;
            final String text = persion_content.getText().toString().trim();
            // Caps the summary at 30 characters, e.g. 35 characters keep the first 30.
            if (text.length() > 30) {
                summary = text.substring(0, 30);
            } else {
                summary = text;
            }
            try {
                // The summary and the nickname are free text and percent-encoded; the other values
                // are appended as they are.
                summary = URLEncoder.encode(summary, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available
            }
            sb.append("nickname=" + Uri.encode(myinformation.getNickname()));
            sb.append("&birthday=" + Date_u.timesOne(myinformation.getBirthday()));
            sb.append("&summary=" + summary);
            sb.append("&good_at_area=" + myinformation.getGood_at_area());
            sb.append("&sex=" + myinformation.getSex());
            OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new Callback<Integer>() {
                @Override
                public Integer parseNetworkResponse(Response response) throws Exception {
                    String stringjson = response.body().string();
                    JSONObject jsonObject = new JSONObject(stringjson);
                    // Only the status code is read; getJSONObject and getInt throw if status or
                    // code is missing.
                    return jsonObject.getJSONObject("status").getInt("code");
                }

                @Override
                public void onError(Call call, Exception e) {
                    Toast.makeText(getApplication(), "网络异常", Toast.LENGTH_SHORT).show();
                    pDialog.cancel();
                }

                @Override
                public void onResponse(Integer response) {
                    // 0 means success: the result is set and the activity finishes. -48 shows the
                    // too-frequent error; -13 only closes the dialog; any other code shows a failure.
                    if (response.equals(0)) {
                        pDialog.setTitleText("修改成功!").setConfirmText("OK").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        updateSuc();
                    } else if (response.equals(-48)) {
                        pDialog.setTitleText("修改频繁,请稍后再试!").setConfirmText("失败").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    } else if (response.equals(-13)) {
                        pDialog.cancel();
                    } else {
                        pDialog.setTitleText("修改失败!").setConfirmText("确定").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                }
            });
        } else {
            // The profile is loaded but NetUtils reports no connection, so nothing is sent.
            Toast.makeText(getApplication(), "请检测网络", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ib_btnback)
    public void back() {
        finish();
    }

    /**
     * 格式化时间 yyyy-MM-dd (date: the server's time stamp, Unix seconds as text)
     */
    public static String getTime(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Multiplies by 1000 to get the milliseconds Date expects. Example: "86400" gives
        // 86,400,000 ms, formatted as 1970-01-02 when the default time zone is UTC. Text that is
        // not a number throws NumberFormatException.
        return format.format(new Date(Long.parseLong(date) * 1000));
    }

    /**
     * Keeps submit enabled and selected exactly while the box is non-empty. Spaces count, so a box
     * holding only spaces also enables it.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            boolean Sign = persion_content.getText().length() > 0;
            KLog.i(persion_content.getText().length());
            if (Sign) {
                tv_edit.setEnabled(true);
                tv_edit.setSelected(true);
            } else {
                tv_edit.setEnabled(false);
                tv_edit.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
