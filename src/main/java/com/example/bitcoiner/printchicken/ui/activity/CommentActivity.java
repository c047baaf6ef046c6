/*
 * Shows and posts comments for one item in a paged pull-to-refresh list wrapped by a
 * MultiStateView. The item is identified by either a view_id or a printid intent extra. onCreate
 * wires the views, the retry button, the keyboard-dismiss touch and the paging callbacks; onResume
 * then loads page 1 and asks the server whether the user is logged in, storing the answer in
 * Constant.islogin. loaddata fetches a page and passes it to myadapter, which replaces or extends
 * the list depending on pn. sendcomment posts text only when the device is online and the user is
 * logged in, otherwise it opens LoginActivity, and it reloads page 1 on success.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.CommentEntity;
import com.example.bitcoiner.printchicken.api.entity.StatusEntityMsg;
import com.example.bitcoiner.printchicken.api.entity.element.StatusEntityLogin;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.SetEntityCall;
import com.example.bitcoiner.printchicken.util.Date_u;
import com.example.bitcoiner.printchicken.util.KeyBoardUtils;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//评论
public class CommentActivity extends BaseActivity {

    @Bind(R.id.ib_btnback)
    ImageButton  rl_iv_back;
    @Bind(R.id.tv_head)
    TextView     tv_head;
    @Bind(R.id.iv_edit)
    ImageButton  rl_iv_share;
    @Bind(R.id.btn_send)
    TextView     tv_btn_send;
    @Bind(R.id.edit_text)
    EditText     edit_text;
    @Bind(R.id.recycler_view)
    XRecyclerView topicListView;

    /**
     * Request code passed to startActivityForResult for LoginActivity; the case 1 label in
     * onActivityResult must match this value.
     */
    private static int REQUEST_CODE = 1;
    private              int               timestopic        = 0;
    private              int               refreshTimetopic  = 0;
    private              String            viewid            = null;
    private String                                 printid           = null;
    /**
     * Current page, starting at 1. Every path that reloads from scratch resets it to 1, which also
     * tells myadapter to replace the list rather than append to it.
     */
    private              int               pn                = 1;
    private              RelativeLayout    main_id;
    @Bind(R.id.multiStateView)
    MultiStateView                                 multiStateView;
    /**
     * Total pages from the last successful response. It stays 0 until one arrives, so a load-more
     * before that finds pn 2 greater than 0 and only reports no more data.
     */
    private              int               pagecount;
    private              boolean           islogin;
    /**
     * Comment count taken from the intent; when it is 0, onResume skips both the first load and
     * the login check.
     */
    private              int               commentcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentmodel_activity);

        // Starts in the loading state; a successful loaddata response or the zero-count branch of
        // onResume switches it to content.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        //加载默认背景图片
        ShowGifUtils.setControllerDraw(multiStateView);

        //设置重新加载的事件
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                //加载默认背景图片
                ShowGifUtils.setControllerDraw(multiStateView);
                //延时3秒 加载
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                //传送到handle
                msg.obj = multiStateView;
                // Waits 3000 ms before ReLoadHandler reloads page 1. The MultiStateView is sent as
                // msg.obj because the handler only acts on messages that carry one.
                mHandler.sendMessageDelayed(msg,3000);

            }
        });

        //设置头部标题
        tv_head.setText("评论");
        //取消分享按钮
        rl_iv_share.setVisibility(View.GONE);

        main_id = (RelativeLayout) findViewById(R.id.main_id);
        main_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i("点击屏幕");
            }
        });

        //设置按钮的状态
        tv_btn_send.setSelected(false);
        // Send starts disabled and only TextChange turns it on, so an empty box cannot be
        // submitted.
        tv_btn_send.setEnabled(false);

        //设置监听文本框内容
        edit_text.addTextChangedListener(new TextChange());

        //点击屏幕键盘不再有
        main_id.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //使用输入法工具强制关闭
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Returns whether the keyboard was actually hidden; a true result consumes the
                // touch.
                return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });
        // view_id and printid are checked independently. view_id delivers commentcount as a String
        // parsed here, while printid delivers it as an int. If both extras exist, printid's count
        // wins, but loaddata and sendcomment still prefer viewid.
        if (getIntent() != null)
            if (getIntent().getExtras().containsKey("view_id")) {
                viewid = getIntent().getExtras().getString("view_id");
                String commentcounttwo = getIntent().getExtras().getString("commentcount");
                commentcount = Integer.valueOf(commentcounttwo).intValue();
            }
        if (getIntent() != null)
            if (getIntent().getExtras().containsKey("printid")) {
                printid = getIntent().getExtras().getString("printid");
                commentcount = getIntent().getExtras().getInt("commentcount");
            }

        //设置显示布局
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        // A one-column grid lays the comments out as a single vertical list.
        topicListView.setLayoutManager(layoutManager);

        //下拉刷新的样式
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);  //设置头部动画
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);//设置底部动画

        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);

            //加载页面数据
            topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Refresh restarts at page 1, so myadapter builds a fresh adapter instead of
                    // appending.
                    pn = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loaddata(pn);
                            // refreshComplete runs as soon as the request is queued, not when its
                            // response arrives; the list updates later from onResponse.
                            topicListView.refreshComplete();
                        }
                    }, 1000);
                }
                @Override
                public void onLoadMore() {
                    // pn advances before the bound check. Example: with pagecount 3 and pn 1, two
                    // pulls request pages 2 and 3. The third pull makes pn 4 and only shows
                    // noMoreLoading, and each further pull keeps raising pn.
                    pn++;

                    if (pn <= pagecount) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loaddata(pn);
                                XRecyclerView.previousTotal = 0;
                                topicListView.loadMoreComplete();


                            }
                        }, 1000);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                topicListView.noMoreLoading();

                            }
                        }, 1000);

                    }
                }
            });
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Runs on every resume, including the return from LoginActivity, so the list reloads
            // from page 1 and the login flag is rechecked with the server each time.
            if (commentcount > 0) {
                pn = 1;
                loaddata(pn);

                //请求页面是否登陆
                loadModelUploadPrint();
            } else {
                // With no comments, no request is made and the login check is skipped, so
                // Constant.islogin keeps whatever value it had.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                T.showToast(getBaseContext(), "还没有评论");
            }
        }

    //请求服务器评论页面是否登陆
    private void loadModelUploadPrint() {
        StringBuffer stringBuffer = new StringBuffer();

        // The login check is sent without a tag, so the cancelTag call in onDestroy does not
        // cancel it.
        stringBuffer.append("http://www.server.example/").append("home/interface/checklogin?type=app");
        OkHttpUtils
                .get()
                .url(stringBuffer.toString())
                .build()
                .execute(new SetEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed check leaves Constant.islogin unchanged.
                        KLog.i(e);
                    }

                    @Override
                    public void onResponse(StatusEntityLogin codeentitiy) {
                        // Only a non-null entity with status code 0 counts as logged in; anything
                        // else clears the shared flag that sendcomment reads.
                        if (codeentitiy != null && codeentitiy.getStatus().getCode() == 0) {
                            //已经登陆
                            Constant.islogin = true;
                        } else {
                            Constant.islogin = false;
                        }
                    }
                });
    }

    //数据下载
    private void loaddata(int pns) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("http://www.server.example/").append("home/interface/getcomment?");
            // viewid takes precedence, and print_id is used only when viewid is null. Example:
            // viewid "12" and page 2 give getcomment?view_id=12&pn=2.
            if (viewid != null) {
                stringBuffer.append("view_id=").append(viewid);
            } else {
                stringBuffer.append("print_id=").append(printid);
            }
            stringBuffer.append("&pn=").append(pns);

            // Tagged with the activity so that onDestroy can cancel it.
            OkHttpUtils
                    .get()
                    .url(stringBuffer.toString())
                    .tag(this)
                    .build()
                    .execute(new Callback<CommentEntity>() {
                        @Override
                        public CommentEntity parseNetworkResponse(Response response) throws Exception {
                            String string = response.body().string();
                            //使用gosn进行解析
                            return new Gson().fromJson(string, CommentEntity.class);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Any network or parse failure shows the error view with its retry
                            // button.
                            if (multiStateView != null)
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

                        }

                        @Override
                        public void onResponse(CommentEntity response) {
                            // Only status 0 with a non-empty list updates the rows and pagecount.
                            // An empty page or any other code leaves the current view state, the
                            // list and pagecount as they were.
                            if (response.getStatus().getCode() == 0 && response.getData().getList().size() > 0) {
                                myadapter(response.getData().getList());
                                pagecount = response.getData().getPage_count();
                            }

                        }
                    });
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Cancels pending requests tagged with this activity, which are the page loads and the
            // comment submissions.
            OkHttpUtils.getInstance().cancelTag(this);
        }

        //使用自定义adapter
        private void myadapter(List<CommentEntity.DataEntity.ListEntity> data) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // pn decides the mode. With pn 1 (refresh, retry, resume or after sending), a new
            // adapter holding only this page is built; a later page is appended to the existing
            // CommonRcvAdapter.
            if (topicListView.getAdapter() == null || pn == 1) {
                addDataToRecyclerView(data);
            } else {
                if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                    CommonRcvAdapter<CommentEntity.DataEntity.ListEntity> adapterbanner = (CommonRcvAdapter) topicListView.getAdapter();
                    adapterbanner.addData(data);
                    topicListView.getAdapter().notifyDataSetChanged();
                }
            }
        }
        //adapter的类进行适配
        private void addDataToRecyclerView(List<CommentEntity.DataEntity.ListEntity> data) {
            // The anonymous CommonRcvAdapter returns a new MyAdapter for each row, whatever its
            // type.
            topicListView.setAdapter(new CommonRcvAdapter<CommentEntity.DataEntity.ListEntity>(data) {
                @NonNull
                @Override
                public AdapterItem<CommentEntity.DataEntity.ListEntity> onCreateItem(Object type) {
                    return new MyAdapter();
                }
            });
        }

        //发送评论给后台
        @OnClick(R.id.btn_send)
        public void sendcomment() {
            //判断网络是否连接
            boolean connected = NetUtils.isConnected(getApplication());
            // Checks run in order: network, then the login flag, then non-empty trimmed text. The
            // request is built only if all three pass.
            if (connected) {
                if (Constant.islogin) {
                        // The trimmed length catches whitespace-only input, which TextChange still
                        // allows because it checks the untrimmed length.
                        if (edit_text.getText().toString().trim().length() <= 0) {
                            T.showToast(getBaseContext(), "请输入评论");
                        } else {
                            //发送评论给后台服务器
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("http://www.server.example/").append("app/submit/comment?");
                            if (viewid != null) {
                                stringBuffer.append("view_id=").append(viewid);
                                // The comment is trimmed and URL-encoded before it joins the
                                // query. type is model for a view_id and print for a print_id.
                                stringBuffer.append("&type=model").append("&comment=").append(Uri.encode(edit_text.getText().toString().trim()));
                            } else {
                                stringBuffer.append("print_id=").append(printid);
                                stringBuffer.append("&type=print").append("&comment=").append(Uri.encode(edit_text.getText().toString().trim()));
                            }
                            // Here this is the activity, so the submit request shares the tag that
                            // onDestroy cancels.
                            OkHttpUtils
                                    .get()
                                    .url(stringBuffer.toString())
                                    .tag(this)
                                    .build()
                                    .execute(new Callback<StatusEntityMsg>() {
                                        @Override
                                        public StatusEntityMsg parseNetworkResponse(Response response) throws Exception {
                                            String string = response.body().string();
                                            //使用gosn进行解析
                                            return new Gson().fromJson(string, StatusEntityMsg.class);
                                        }

                                        @Override
                                        public void onError(Call call, Exception e) {
                                            T.showToast(getBaseContext(), "评论失败");
                                        }

                                        @Override
                                        public void onResponse(StatusEntityMsg response) {
                                            // On code 0 the input is cleared, which through
                                            // TextChange disables the send button again. Page 1 is
                                            // then reloaded, so the new comment appears in a
                                            // freshly built list.
                                            if (response.getCode() == 0) {
                                                //关闭键盘
                                                KeyBoardUtils.closeKeybord(edit_text, getApplication());
                                                edit_text.setText("");
                                                T.showToast(getBaseContext(), "评论成功");
                                                pn = 1;
                                                loaddata(pn);
                                            }else{
                                                T.showToast(getBaseContext(), "评论失败");
                                            }
                                        }
                                    });
                        }
                } else {
                    Intent intent = new Intent(getApplication(), LoginActivity.class);
                    // The result comes back through onActivityResult with REQUEST_CODE, and
                    // onResume then rechecks the login with the server.
                    startActivityForResult(intent, REQUEST_CODE);
                }
            } else {
                T.showToast(getBaseContext(), "请检查网络");
            }

        }


        //点击退出页面
        @OnClick(R.id.ib_btnback)
        public void backfinish() {
            finish();
            // Cancels any visible toast so it does not stay on screen after this page closes.
            T.cancelToast();
        }

        //"第一次登陆跳转"
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                // The literal 1 equals REQUEST_CODE. Only Constant.LOGIN_SUCCESS marks the user as
                // logged in; any other result clears only the local islogin and leaves
                // Constant.islogin as it was.
                case 1:
                    if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                        islogin = true;
                        Constant.islogin = true;
                        break;
                    }
                    islogin = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            T.cancelToast();
        }
        @Override
        protected void onPause() {
            super.onPause();
            // Toasts are also cancelled on pause, so none stays visible over the next screen.
            T.cancelToast();
        }



        //自定义的ViewHolder进行获取数据
        class MyAdapter implements AdapterItem<CommentEntity.DataEntity.ListEntity> {

            /**
             * Row views are looked up once in onBindViews and reused by onUpdateViews for each
             * comment bound to the row.
             */
            public SimpleDraweeView topicContentViewtwo;
            public TextView         tv_comment_name;
            public TextView         tv_comment_time;
            public TextView         tv_content_pingjia;
            public LinearLayout     ll_comment;
            private String mOldImageUrl = "";

            @Override
            public int getLayoutResId() {
                return R.layout.workdetails_comments_item;
            }

            @Override
            public void onBindViews(View root) {
                tv_comment_name = (TextView) root.findViewById(R.id.tv_comment_name);
                tv_comment_time = (TextView) root.findViewById(R.id.tv_comment);
                tv_content_pingjia = (TextView) root.findViewById(R.id.tv_content_pingjia);
                topicContentViewtwo = (SimpleDraweeView) root.findViewById(R.id.my_image_view_two);
                // The ll_comment block is found and then forced visible for every row in this
                // list.
                ll_comment = (LinearLayout) root.findViewById(R.id.ll_comment);

                //让头部显示出来
                ll_comment.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSetViews() {

            }

            @Override
            public void onUpdateViews(CommentEntity.DataEntity.ListEntity commentinfo, int position) {
                //设置头像
                Uri urione = Uri.parse(commentinfo.getHeader_pic());
                topicContentViewtwo.setImageURI(urione);
                tv_comment_name.setText(commentinfo.getNickname());
                // When the text from Date_u.getStandardDate contains 天, the row shows Date_u.times
                // for the same stamp instead; either way 上传 is appended.
                if (Date_u.getStandardDate(commentinfo.getStamp()).contains("天")) {
                    tv_comment_time.setText(Date_u.times(commentinfo.getStamp()) + "上传");
                } else {
                    tv_comment_time.setText(Date_u.getStandardDate(commentinfo.getStamp()) + "上传");
                }
                tv_content_pingjia.setText(commentinfo.getComment());

            }
        }

        //监听文本框的内容
        class TextChange implements TextWatcher {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, so a single space enables sending; sendcomment
                // rejects it later.
                boolean Sign2 = edit_text.getText().length() > 0;
                if (Sign2) {
                    tv_btn_send.setSelected(true);
                    tv_btn_send.setEnabled(true);
                } else {
                    tv_btn_send.setSelected(false);
                    tv_btn_send.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }

        private class ReLoadHandler extends Handler{


            @Override
            public void handleMessage(Message msg) {
                // Only messages that carry a MultiStateView, as posted by the retry button, reload
                // page 1.
                if(msg.obj instanceof MultiStateView){

                    //重新加载
                    pn = 1;
                    loaddata(pn);

                }
                super.handleMessage(msg);
            }
        }

}
