/*
 * Shows a paged, pull-to-refresh list of comments for one item, chosen by a "view_id" or
 * "print_id" argument. onResume reads the arguments. If commentcount is above zero it requests
 * page 1 and checks the login state; otherwise it only shows the empty content. Each reply goes
 * through myadapter, which builds a new adapter for page 1 and appends to the existing one for
 * later pages. A MultiStateView moves between loading, content and error. The error view's retry
 * button requests page 1 again after a delay. onActivityResult records a finished login both in
 * the fragment and in Constant.islogin.
 */
package com.example.bitcoiner.printchicken.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.CommentEntity;
import com.example.bitcoiner.printchicken.api.entity.element.StatusEntityLogin;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.LazyFragment;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.data.SetEntityCall;
import com.example.bitcoiner.printchicken.util.Date_u;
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

public class CommentFragment extends LazyFragment implements View.OnClickListener{
    private String viewid;
    private String printid;
    /**
     * Page of the most recent request. Refresh and retry reset it to 1; load-more raises it before
     * checking it against pagecount.
     */
    private int pn = 1;
    /**
     * Page total from the latest non-empty successful reply. It stays 0 until then, so load-more
     * before any such reply always ends in no-more.
     */
    private int pagecount;
    private static int REQUEST_CODE = 1;
    @Bind(R.id.ib_btnback)
    ImageButton rl_iv_back;
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.iv_edit)
    ImageButton rl_iv_share;
    @Bind(R.id.recycler_view)
    XRecyclerView topicListView;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    private int timestopic = 0;
    private int refreshTimetopic = 0;
    /**
     * Taken from the arguments on each resume; zero means no request is made at all.
     */
    private int commentcount;
    private boolean islogin;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commentmodel_fragment, container, false);
        // multiStateView is looked up here by hand; onViewCreated uses it, and also tv_head and
        // rl_iv_share, so all three must be set before that method runs.
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                // The handler is made on the thread running this click, and the message carries
                // the MultiStateView so that ReLoadHandler knows it is a reload request. After
                // 3000 ms it requests page 1 while the loading view stays up.
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                //传入自己需要传的对象
                msg.obj = multiStateView;
                //设置延迟加载，这里根据实际的情况来改
                mHandler.sendMessageDelayed(msg, 3000);
            }
        });
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        tv_head.setText("评论列表");
        rl_iv_share.setVisibility(View.GONE);
        // A grid of one column lays the comments out as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pn = 1;
                // Load-more works again after the last page was reached.
                topicListView.isnomore = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loaddata(pn);
                        // refreshComplete runs just after the request is sent, so the refresh
                        // header closes before the reply arrives.
                        topicListView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                pn++;
                KLog.i(pn);
                // For example, with pagecount 3 and pn at 3, load-more makes pn 4, which is over
                // 3, so no request is made and only the no-more footer appears. pn stays 4 until a
                // refresh or a retry sets it back to 1.
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loaddata(pn);
                            topicListView.previousTotal = 0;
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
    protected void lazyLoad() {
    }

    @Override
    public void onClick(View v) {
    }
    @Override
    public void onResume() {
        super.onResume();
        KLog.i("onresume");
        // If the arguments hold both keys, both ids are stored and commentcount comes from the
        // same "commentcount" key either way; loaddata then uses view_id.
        if(getArguments() != null && getArguments().containsKey("view_id")){
            viewid=getArguments().getString("view_id");
            commentcount=getArguments().getInt("commentcount");
        }
        if(getArguments() != null && getArguments().containsKey("print_id")){
            printid=getArguments().getString("print_id");
            commentcount=getArguments().getInt("commentcount");
        }
        // Every resume with comments reloads page 1, so the list is rebuilt from the start each
        // time the screen returns.
        if (commentcount>0){
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            pn=1;
            loaddata(pn);
            loadModelUploadPrint();//判断是否登陆
        }else{
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            Toast.makeText(getContext(),"还没有评论",Toast.LENGTH_SHORT).show();
        }
    }

    private class ReLoadHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // Only messages carrying a MultiStateView reload; all others are passed on unchanged.
            if(msg.obj instanceof MultiStateView){
                pn=1;
                loaddata(pn);
            }
            super.handleMessage(msg);
        }
    }
    /**
     * 判断登陆
     */
    private void loadModelUploadPrint() {
        StringBuffer sb=new StringBuffer();
        sb.append("http://www.print-app.example/").append("home/interface/").append("checklogin?")
                .append("type=app");
        OkHttpUtils.get()
                .url(sb.toString())
                .build()
                .execute(new SetEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        KLog.i(e);
                    }
                    @Override
                    public void onResponse(StatusEntityLogin codeentitiy) {
                        // A null reply counts as logged out, just like a non-zero status code. A
                        // network error only logs, so Constant.islogin keeps its previous value.
                        if (codeentitiy!=null&&codeentitiy.getStatus().getCode()==0){
                            Constant.islogin=true;
                        }else {
                            Constant.islogin=false;
                        }
                    }
                });
    }
    public void loaddata(int pns){
        StringBuffer sb=new StringBuffer();
        sb.append("http://www.print-app.example/").append("home/interface/").append("getcomment?");
        if (viewid!=null){
            sb.append("view_id=").append(viewid);
        }else{
            sb.append("print_id=").append(printid);
        }

        sb.append("&pn=").append(pns);
        OkHttpUtils.get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new Callback<CommentEntity>() {
                    @Override
                    public CommentEntity parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, CommentEntity.class);
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                        if (multiStateView!=null) multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                    @Override
                    public void onResponse(CommentEntity response) {
                        // As in onError, the reply can come after the view is gone.
                        if (multiStateView == null) {
                            return;
                        }
                        // Only a successful reply that has comments updates the list and
                        // pagecount. An empty later page leaves the comments already shown in
                        // place.
                        if (response.getStatus().getCode()==0&&response.getData().getList().size()>0){
                            myadapter(response.getData().getList());
                            pagecount=response.getData().getPage_count();
                        }else {
                            // No comments: the empty list; a failure: the error view with retry.
                            multiStateView.setViewState(response.getStatus().getCode()==0 ? MultiStateView.VIEW_STATE_CONTENT : MultiStateView.VIEW_STATE_ERROR);
                        }
                    }
                });

    }
    /**
     * The choice between replacing and appending uses the field pn at the time of the reply, not
     * the page that was asked for. Page 1, or a missing adapter, replaces the whole list. Any
     * other page is added to the end, but only when the current adapter is a CommonRcvAdapter.
     */
    private void myadapter(List<CommentEntity.DataEntity.ListEntity> data) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (topicListView.getAdapter() == null || pn == 1) {
            addDataToRecyclerView(data);
        } else {
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                ((CommonRcvAdapter) topicListView.getAdapter()).addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }
        }
    }
    private void addDataToRecyclerView(final List<CommentEntity.DataEntity.ListEntity> data) {
        // A fresh adapter is set each time, which drops any earlier pages. Every row uses the same
        // MyAdapter item, whatever its type.
        topicListView.setAdapter(new CommonRcvAdapter<CommentEntity.DataEntity.ListEntity>(data) {
            @NonNull
            @Override
            public AdapterItem<CommentEntity.DataEntity.ListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });
    }

    @OnClick(R.id.ib_btnback)
    public void backfinish() {
        getActivity().finish();
    }

    /**
     * One item per row: onBindViews finds the row's views once, and onUpdateViews refills them for
     * each comment shown in that row.
     */
    class MyAdapter implements AdapterItem<CommentEntity.DataEntity.ListEntity> {
        public LinearLayout ll_comment;
        public SimpleDraweeView topicContentViewtwo;
        public TextView tv_comment_name, tv_comment_time, tv_content_pingjia;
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
            ll_comment = (LinearLayout) root.findViewById(R.id.ll_comment);
            // The comment block inside the shared item layout is made visible for every row.
            ll_comment.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSetViews() {
        }

        @Override
        public void onUpdateViews(CommentEntity.DataEntity.ListEntity commentinfo, final int position) {
            // The avatar loads from the header_pic address, and the time text is the stamp
            // formatted by Date_u.getStandardDate.
            Uri urione=Uri.parse(commentinfo.getHeader_pic());
            topicContentViewtwo.setImageURI(urione);
            tv_comment_name.setText(commentinfo.getNickname());
            tv_comment_time.setText(Date_u.getStandardDate(commentinfo.getStamp()  ));
            tv_content_pingjia.setText(commentinfo.getComment());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Both request code 1 and a result of Constant.LOGIN_SUCCESS are needed to count
                // as logged in. Any other result clears only the fragment's own flag and leaves
                // Constant.islogin as it was.
                if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                    islogin=true;
                    Constant.islogin=true;
                } else {
                    islogin=false;
                }
                break;
            default:
                break;
        }
    }
}
