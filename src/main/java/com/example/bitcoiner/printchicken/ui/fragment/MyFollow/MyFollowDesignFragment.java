/*
 * Lists the designers the current user follows as a single-column list, fetched page by page with
 * pn and a pagecount from the server. onViewCreated wires the views, the retry button and the
 * load-more listener, and lazyLoad starts the first page load. Each row shows a designer's avatar,
 * name, fans count and field, plus a follow toggle that calls CancelOrFollow and updates the row
 * and its entity in place. A user who is not logged in is sent to LoginActivity, and a successful
 * login result reloads page 1. The error view's retry waits three seconds through ReLoadHandler
 * before reloading.
 */
package com.example.bitcoiner.printchicken.ui.fragment.MyFollow;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.element.FollowDesignerEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.AdapterItem;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.data.FollowDesignerEntityCall;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.BaseFragment;
import com.example.bitcoiner.printchicken.ui.presenter.CancelOrFollow;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class MyFollowDesignFragment extends BaseFragment implements View.OnClickListener {
    private XRecyclerView topicListView;
    /**
     * This field and the fields below it marked islogin or isLoad are only ever written in the
     * code shown, never read.
     */
    private boolean issuccess;
    private MultiStateView multiStateView;
    private boolean isLoadNewData;
    private boolean isLoadmoreData;
    private static int REQUEST_CODE = 1;
    /**
     * Page total from the last non-empty reply, and 0 before one arrives, so an early load-more
     * goes straight to noMoreLoading.
     */
    private int pagecount;
    /**
     * Next page to fetch. When a reply arrives, a value of 1 makes myadapter rebuild the list, and
     * any other value makes it append.
     */
    int pn = 1;
    private ListView mListView;
    private boolean islogin;

    /**
     * Reloads page 1 only for messages whose obj is a MultiStateView, which the retry button
     * sends. pn goes back to 1 so that myadapter replaces the list.
     */
    private class ReLoadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                pn = 1;
                loaddata(pn);
            }
            // Messages of any other type still reach the base Handler.
            super.handleMessage(msg);
        }

    }

    public MyFollowDesignFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false. The views are looked up in onViewCreated, which runs
        // after this method returns.
        return inflater.inflate(R.layout.fragment_search_a, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicListView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        ShowGifUtils.setControllerDraw(multiStateView);
                        // Created on the main thread inside the click, so the message is handled
                        // there. The 3000 ms delay keeps the loading state, set above, on screen before the
                        // request starts.
                        ReLoadHandler mHandler = new ReLoadHandler();
                        Message msg = mHandler.obtainMessage();
                        msg.obj = multiStateView;
                        mHandler.sendMessageDelayed(msg, 3000);
                    }
                });

        // One column, so the grid manager lays out a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        //设置刷新和加载更多的监听事件
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pn = 1;
                // Runs on the main thread after 1 s. The refresh spinner is closed as soon as page
                // 1 is requested, not when it arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loaddata(pn);
                        topicListView.refreshComplete();
                        isLoadNewData = true;
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // pn keeps rising past pagecount on each extra pull. onRefresh, lazyLoad, the
                // retry and a login set it back to 1.
                pn++;
                // With pagecount 2, the first pull loads page 2 and the next one shows the no-more
                // footer.
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The delayed run checks topicListView, since the view can be gone by
                            // the time it fires.
                            if (topicListView != null) {
                                loaddata(pn);
                                topicListView.previousTotal = 0;
                                topicListView.loadMoreComplete();
                                isLoadmoreData = true;
                            }
                        }
                    }, 1000);

                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            topicListView.noMoreLoading();
                        }
                    }, 1000);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    protected void lazyLoad() {
        T.cancelToast();
        // Restarting at page 1 makes the reply replace the list. Calling loaddata before resetting
        // isnomore does not change the result, because the reply comes back asynchronously.
        pn = 1;
        loaddata(pn);
        if (topicListView != null) {
            topicListView.isnomore = false;
        }
    }

    private void loaddata(int pns) {
        StringBuffer sb = new StringBuffer();
        // No user id is sent; the request carries only pn.
        sb.append("http://www.printapp.example/").
                append("app/interface/myfocusdesigner?").
                append("pn=").append(pns);

        OkHttpUtils
                .get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new FollowDesignerEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (multiStateView != null) {
                            // The error view holds the retry button wired in onViewCreated.
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(FollowDesignerEntity followDesignerEntity) {
                        // A non-zero code or an empty list, even on a later page, shows the empty state
                        // with the no-designer text. pagecount changes only on a non-empty result.
                        if (followDesignerEntity.getStatus().getCode() == 0 && followDesignerEntity.getData().getDesigner_list().size() > 0) {
                            // The rows are added before pagecount and the content state change, so
                            // a later page's count replaces the earlier one.
                            myadapter(followDesignerEntity.getData().getDesigner_list());
                            pagecount = followDesignerEntity.getData().getPage_count();
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                        } else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.noworkshow);
                            TextView tv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                            tv.setText(R.string.nodesigen);
                        }
                    }
                });

    }

    /**
     * Each bind takes ischeck and the button look from the row's is_focus, which the toggle
     * writes back, as it does the adjusted fans count.
     */
    class MyAdapter implements AdapterItem<FollowDesignerEntity.DataEntity.DesignerListEntity> {
        public TextView imageButton;
        public SimpleDraweeView my_image_view_two;
        public TextView tv_designer_name;
        public TextView tv_designer_desic;
        private TextView tv_designer_field;
        private RelativeLayout rl_btn;
        private FollowDesignerEntity.DataEntity.DesignerListEntity listentity;
        /**
         * True when the row is followed. It chooses between the confirm-and-unfollow path and the
         * direct follow path.
         */
        private boolean ischeck;
        private boolean ischeckselect;

        public MyAdapter() {
        }

        @Override
        public int getLayoutResId() {
            return R.layout.itemfans;
        }

        @Override
        public void onBindViews(View root) {
            tv_designer_name = (TextView) root.findViewById(R.id.tv_designer_name);
            tv_designer_desic = (TextView) root.findViewById(R.id.tv_designer_desic);
            tv_designer_field = (TextView) root.findViewById(R.id.tv_designer_field);
            imageButton = (TextView) root.findViewById(R.id.image_btn);
            rl_btn = (RelativeLayout) root.findViewById(R.id.rl_btn);
            my_image_view_two = (SimpleDraweeView) root.findViewById(R.id.my_image_view_two);
        }

        @Override
        public void onSetViews() {
            // The avatar opens UserActivity with the designer's username under cid. That is the
            // same key PersionWorkFragment's lazyLoad falls back to when userid is absent.
            my_image_view_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", listentity.getUsername());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order: network first, then login, then the current follow
                    // state. Without a network only a toast is shown, and nothing is sent.
                    if (NetUtils.isConnected(getActivity())) {
                        if (Constant.islogin) {
                            if (ischeck) {
                                // Unfollowing asks for confirmation first. Cancelling only closes
                                // the dialog and leaves the row unchanged.
                                new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE).setTitleText("确认取消关注吗?")
                                        .setContentText("被取消的设计师会不开心的哦…")
                                        .setCancelText("取消")
                                        .setConfirmText("确定").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        new CancelOrFollow().sendCancelDesiger(getContext(), listentity.getUser_id());
                                        // fans_count is a string, parsed, changed by one and
                                        // stored back. For example, 12 becomes 11 here and 13 on
                                        // the follow path.
                                        listentity.setFans_count(String.valueOf(Integer.valueOf(listentity.getFans_count()) - 1));
                                        tv_designer_desic.setText(listentity.getFans_count().trim() + "位粉丝");
                                        // follow() gives the button its not-followed look, and
                                        // is_focus and ischeck are set to match. A later bind of
                                        // this entity then shows the same state.
                                        follow();
                                        listentity.setIs_focus(0);
                                        ischeck = false;
                                        sDialog.dismiss();
                                    }
                                }).show();
                            } else {
                                // Following sends the request at once with no dialog, then applies
                                // the same local count and state update in the other direction.
                                new CancelOrFollow().sendFollowDesiger(getContext(), listentity.getUser_id());
                                listentity.setFans_count(String.valueOf(Integer.valueOf(listentity.getFans_count()) + 1));
                                tv_designer_desic.setText(listentity.getFans_count().trim() + "位粉丝");
                                isnofollow();
                                listentity.setIs_focus(1);
                                ischeck = true;
                            }
                        } else {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            // REQUEST_CODE is 1, which is the case onActivityResult handles.
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    } else {
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onUpdateViews(FollowDesignerEntity.DataEntity.DesignerListEntity listentity, int position) {
            Uri urione = Uri.parse(listentity.getHeader_pic());
            this.listentity = listentity;
            my_image_view_two.setImageURI(urione);
            imageButton.setVisibility(View.VISIBLE);
            // is_focus 1 means followed and gets the isnofollow look. Any other value gets the
            // follow look.
            ischeck = listentity.getIs_focus() == 1;
            if (ischeck) {
                isnofollow();
            } else {
                follow();
            }
            // The count text is rebuilt from fans_count on every bind, so the value the toggle
            // stored shows again after scrolling.
            tv_designer_desic.setText(listentity.getFans_count().trim() + "位粉丝");
            tv_designer_name.setText(listentity.getNickname().trim());
            tv_designer_field.setText(listentity.getS_good_at_area());
        }

        private void isnofollow() {
            imageButton.setTextColor(getResources().getColor(R.color.followtext));
            imageButton.setText(R.string.followpro);
            imageButton.setBackgroundResource(R.drawable.checkable_selected_border_pre);
        }

        private void follow() {
            imageButton.setTextColor(getResources().getColor(R.color.tabbar_textcolor_pre));
            imageButton.setText(R.string.follow);
            imageButton.setBackgroundResource(R.drawable.checkable_selected_border);
        }
    }

    private void myadapter(List<FollowDesignerEntity.DataEntity.DesignerListEntity> data) {

        // Page 1, or no adapter yet, installs a new adapter. Later pages are added to the
        // CommonRcvAdapter already set.
        if (topicListView.getAdapter() != null && pn != 1) {
            KLog.i(topicListView.getAdapter());
            if (topicListView.getAdapter() instanceof CommonRcvAdapter) {
                CommonRcvAdapter myAdapter = (CommonRcvAdapter) topicListView.getAdapter();
                myAdapter.addData(data);
                topicListView.getAdapter().notifyDataSetChanged();
            }
        } else {
            addDataToRecyclerView(data);
        }
    }

    private void addDataToRecyclerView(List<FollowDesignerEntity.DataEntity.DesignerListEntity> data) {
        // Every row, whatever its type, is built by MyAdapter with the itemfans layout.
        topicListView.setAdapter(new CommonRcvAdapter<FollowDesignerEntity.DataEntity.DesignerListEntity>(data) {
            @NonNull
            @Override
            public AdapterItem<FollowDesignerEntity.DataEntity.DesignerListEntity> onCreateItem(Object type) {
                return new MyAdapter();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The inner check repeats the case value 1. Only a LOGIN_SUCCESS result sets the
                // shared Constant.islogin and reloads page 1, which replaces the list.
                if (requestCode == REQUEST_CODE && resultCode == Constant.LOGIN_SUCCESS) {
                    islogin = true;
                    Constant.islogin = true;
                    pn = 1;
                    loaddata(pn);
                } else {
                    // Any other result just clears the local flag, and Constant.islogin stays as
                    // it was.
                    islogin = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View getScrollableView() {
        return null;
    }
}
