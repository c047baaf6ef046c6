/*
 * Lets the user report a model by picking one of six reasons from a single-choice list and sending
 * it as a GET request. The request carries the model id and type taken from the launching intent.
 * The reason code is the list position plus one, and code 6 shows a text box whose trimmed,
 * URI-encoded text must be non-empty before sending. Requests are tagged with the activity so that
 * onDestroy can cancel them. A status code of 0 in the JSON reply closes the screen.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.ui.adapter.ReportViewAdapter;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.ChoiceListAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 举报模型的界面
 */
public class ReportModelActivity extends BaseActivity {
    /**
     * These three fields are filled by the generated binder, and the back button also finishes the
     * activity when clicked.
     */
    @Bind(R.id.ib_btnback)
    ImageButton rl_iv_back;
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.iv_edit)
    ImageButton rl_iv_share;
    private ReportViewAdapter reportViewAdapter;
    private RelativeLayout rl_edit;
    private EditText et_persion_content;

    private TextView tv_namemodel;//举报的模型名字
    private ListView lv_listview;

    private String fileid;//模型id
    private int type;//模型类型
    private String namemodel;//模型名字

    /**
     * Stays 0 until a list item is clicked, and after that holds 1 to 6 as set in the item click
     * handler.
     */
    private int reason;//举报原因
    private String reasonstring;//举报的自定义理由
    /**
     * Checked in onActivityResult against the incoming request code, and its value 1 matches the
     * case handled there.
     */
    private static int REQUEST_CODE = 1;

    /**
     * Order matters, because each item's index plus one becomes the reason code sent to the
     * server.
     */
    private ArrayList<String> listdata = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportmodel_activity);
        rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        et_persion_content = (EditText) findViewById(R.id.persion_content);
        // The custom-reason box starts hidden and only appears when the sixth item is chosen.
        rl_edit.setVisibility(View.GONE);
        tv_head.setText("举报");
        rl_iv_share.setVisibility(View.GONE);
        if (getIntent() != null) {
            // fileid and type go into the request, while namemodel is used only in the heading
            // text.
            fileid = getIntent().getExtras().getString("fileid");
            type = getIntent().getExtras().getInt("type");
            namemodel = getIntent().getExtras().getString("namemodel");//模型名字
        }
        initview();
    }

    private void initview() {
        listdata.add("垃圾广告");
        listdata.add("色情低俗");
        listdata.add("抄袭他人");
        listdata.add("暴力恐怖");
        listdata.add("政治敏感");
        listdata.add("其他");

        tv_namemodel = (TextView) findViewById(R.id.tv_namemodel);//模型名称
        tv_namemodel.setText("举报" + namemodel + "的模型:");

        lv_listview = (ListView) findViewById(R.id.lv_list);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping the last item at position 5 gives reason 6 and shows the
                // edit box, and any other item hides it again.
                reason = position + 1;
                if (reason == 6) {
                    rl_edit.setVisibility(View.VISIBLE);
                } else {
                    rl_edit.setVisibility(View.GONE);
                }
            }
        });

        // Each row uses the jubao_select layout with checkedView as the checkable view, so the
        // list shows which reason is selected.
        ChoiceListAdapter<String> myAdapter = new ChoiceListAdapter<String>(this, R.layout.jubao_select,
                listdata, R.id.checkedView) {

            // Registers the row's text view once per layout so that bindData can fetch it with
            // get.
            protected void holdView(ChoiceListAdapter.ChoiceLayout view) {
                view.hold(R.id.text);

            }

            protected void bindData(ChoiceListAdapter.ChoiceLayout view, int position,
                                    String data) {
                TextView text = (TextView) view.get(R.id.text);
                text.setText(data);

            }
        };
        lv_listview.setAdapter(myAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending report request tagged with this activity, so its callback does not
        // run after the screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick(R.id.btn_send)
    public void sendData() {
        // Only connectivity is checked here, and the reason text is checked later in sendDataUrl.
        if (NetUtils.isConnected(getApplication())) {
            sendDataUrl();
        } else {
            Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendDataUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.service.example/").append("app/submit/report?");
        // For example, fileid a1, type 2 and reason 3 give the query file_id=a1&type=2&reason=3.
        sb.append("file_id=").append(fileid).append("&type=").append(type).append("&reason=").append(reason).toString();
        if (reason == 6) {//表示的是其他
            // A custom reason that is blank after trimming triggers a toast and an early return,
            // so no request is sent.
            if (et_persion_content.getText().toString().trim().length() > 0) {
                sb.append("&content=").append(Uri.encode(et_persion_content.getText().toString().trim())).toString();
            } else {
                Toast.makeText(getApplicationContext(), "其他内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
         /*****************\
         * 提交后台数据
         * 1为垃圾广告
         * 2为色情低俗
         * 3为抄袭他人
         * 4为暴力恐怖
         * 5为政治敏感
         * 6为其他 （提交到后台的，需要加上该text）
         \******************/


        OkHttpUtils.get().url(sb.toString()).tag(this).build()
                .execute(new Callback<Integer>() {
                    @Override
                    public Integer parseNetworkResponse(Response response) throws Exception {
                        // Parses the body as JSON and returns the integer at status.code, which
                        // onResponse receives.
                        String stringss = response.body().string();
                        JSONObject jsonobject = new JSONObject(stringss);
                        JSONObject statusObject = jsonobject.getJSONObject("status");
                        return statusObject.getInt("code");
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Integer response) {
                        // Code 0 shows a success toast and finishes the screen, while any other
                        // code keeps it open for another try.
                        if (response == 0) {
                            T.showShort(getApplication(), "提交成功");
                            finish();
                        } else {
                            T.showShort(getApplication(), "提交失败");
                        }
                    }
                });
    }


    @OnClick(R.id.ib_btnback)
    public void backfinish() {
        finish();
    }

    @OnClick(R.id.tv_xuzhi)
    public void goxuzhi() {
        // Opens the notice screen on top, and this activity stays in the back stack.
        Intent intent = new Intent(ReportModelActivity.this, XuzhiPrintChickenActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, a LOGIN_SUCCESS result marks the user as logged in through the
        // shared Constant.islogin flag, and other codes are ignored.
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                    Constant.islogin = true;
                }
                break;
        }
    }
}
