/*
 * Screen where the user types feedback and submits it to the server with an HTTP GET. onCreate
 * sets the title and hides the share button and the hint label. onClick checks connectivity and
 * text length, shows a blocking progress dialog and sends the trimmed text as a query parameter.
 * The callback then turns the dialog into a success or error state according to the JSON status
 * code. onDestroy cancels any request still tagged with this activity.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SendFeedbackActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.tv_show)
    TextView tv_show;
    @Bind(R.id.iv_edit)
    ImageButton rl_iv_share;
    @Bind(R.id.btn_send)
    Button btn_send;
    @Bind(R.id.feedback_content)
    EditText feedback_content;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sendfeedback_activity);
        tv_head.setText("用户反馈");
        rl_iv_share.setVisibility(View.GONE);
        tv_show.setVisibility(View.GONE);
        // The send button is handled by onClick below, while the back button is wired through the
        // @OnClick binding on backfinish.
        btn_send.setOnClickListener(this);
    }
    @OnClick(R.id.ib_btnback)
    public void backfinish() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked before the view id, so with no network a click only shows the
        // toast.
        if (NetUtils.isConnected(getApplication())) {
            switch (v.getId()) {
                case R.id.btn_send:
                    // The text must be longer than 12 characters after trimming. With exactly 12
                    // characters the tv_show hint appears and nothing is sent; with 13 the request
                    // goes out.
                    if (feedback_content.getText().toString().trim().length()>12){
                        tv_show.setVisibility(View.GONE);
                        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("提交中..");
                        pDialog.show();
                        // Not cancelable, so the user cannot dismiss it while the request is
                        // pending. Each callback path below either changes the dialog's state or
                        // cancels it.
                        pDialog.setCancelable(false);
                        final StringBuffer sb=new StringBuffer();
                        sb.append("http://www.printserver.example/").append("app/submit/feedback?");
                        // Uri.encode percent-encodes the text, so spaces, & or = in the feedback
                        // stay inside the content parameter instead of splitting the query.
                        sb.append("content=").append(Uri.encode(feedback_content.getText().toString().trim()));
                        OkHttpUtils.get()
                                .url(sb.toString())
                                .tag(this)
                                .build()
                                .execute(new Callback<Integer>() {
                                    @Override
                                    public Integer parseNetworkResponse(Response response) throws Exception {
                                        // Expects a body shaped like {"status":{"code":n}}.
                                        // getJSONObject and getInt throw if either key is missing
                                        // or has the wrong type.
                                        String stringjson = response.body().string();
                                        JSONObject jo = new JSONObject(stringjson);
                                        JSONObject status = jo.getJSONObject("status");
                                        int code = status.getInt("code");//成功和失败信息码
                                        return code;
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        // On a request failure a toast is shown and the progress
                                        // dialog is cancelled, so the screen is usable again.
                                        Toast.makeText(getApplication(), "网络异常", Toast.LENGTH_SHORT).show();
                                        pDialog.cancel();
                                    }

                                    @Override
                                    public void onResponse(Integer response) {
                                        // response is an Integer, so equals compares by value.
                                        // Code 0 shows success, -48 shows the "too frequent"
                                        // error, and -13 closes the dialog. Any other code shows a
                                        // failure.
                                        if (response.equals(0)) {
                                            pDialog.setTitleText("提交成功!").setConfirmText("OK")
                                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                        } else if(response.equals(-48)){
                                            pDialog.setTitleText("提交频繁,请稍后再试!").setConfirmText("失败").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                        } else if(response.equals(-13)){
                                            pDialog.cancel();
                                        } else {
                                            pDialog.setTitleText("提交失败!").setConfirmText("确定").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                        }
                                    }
                                });

                    }else {
                        tv_show.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            Toast.makeText(getApplication(), "请检测网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending submit so its callbacks do not update a dialog whose activity has been
        // destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
