/*
 * Shows the user's messages as a paged list fetched from the server, with pull-to-refresh,
 * load-more, swipe actions per item and a selection mode for marking read or deleting many
 * messages at once. Page loads go through loaddata, whose response callback reads the flags
 * isLoadNewData and isLoadmoreData to decide whether the returned page replaces the adapter data
 * or is appended to it. The fields pn and pagecount track the current page and the server's page
 * count. The map mList holds the current selection. setView must run before setData because
 * defaultstate uses the views that setView looks up.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.MessageEntity;
import com.example.bitcoiner.printchicken.api.entity.element.StatusEntityLogin;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.MessageEntityCall;
import com.example.bitcoiner.printchicken.data.SetEntityCall;
import com.example.bitcoiner.printchicken.ui.adapter.MessageRecyclerViewAdapter;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyMessageActivity extends BaseActivity implements BGAOnRVItemClickListener, View.OnClickListener, BGAOnItemChildClickListener {
    TextView tv_head;
    private ImageButton ib_btnback;
    ImageButton rl_iv_back;
    MultiStateView multiStateView;
    XRecyclerView topicListView;
    private MessageRecyclerViewAdapter mAdapter;
    private List<MessageEntity.DataEntity.MessageListEntity> mDataMessageList;
    /**
     * Total page count taken from the last non-empty server response; onLoadMore compares pn
     * against it.
     */
    private int pagecount;
    /**
     * Page number of the next request, starting at 1; refresh, retry, resume and delete all set it
     * back to 1.
     */
    private int pn = 1;
    private ImageView iv_deletemsg;
    private TextView tv_selete_message;
    private boolean isAllSelect;
    /**
     * Written on each selection toggle; no code here reads it.
     */
    private boolean ischeck;
    /**
     * True while selection mode is on; it makes an item click toggle that item's selection instead
     * of marking it read.
     */
    private boolean ishowselete;
    private RelativeLayout rl_button;
    private TextView tv_cancel;
    private TextView tv_change;
    private TextView tv_delete_change;
    /**
     * The selection, keyed by click position and holding message ids as values. Keys are one
     * greater than data indexes: with three items, select-all stores {1:id0, 2:id1, 3:id2}.
     */
    private Map<Integer, String> mList = new HashMap<>();
    /**
     * Set after a refresh or delete request is sent; the response handler then replaces the list
     * and clears the flag.
     */
    private boolean isLoadNewData;
    /**
     * Set after a load-more request is sent; the response handler then appends the page and clears
     * the flag.
     */
    private boolean isLoadmoreData;
    private LinearLayout ll_delete;
    private LinearLayout ll_markread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessage_activity);
        // Views must be looked up first, because setData calls defaultstate, which uses them.
        setView();
        setData();
        multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        // Starts in the loading state; onResume runs after onCreate and sends the first request.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求加载
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ShowGifUtils.setControllerDraw(multiStateView);
                // The retry button waits 3000 ms, then ReLoadHandler reloads page 1; the state
                // view is passed as msg.obj because the handler only reloads when obj is a
                // MultiStateView.
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        });
        topicListView = (XRecyclerView) findViewById(R.id.recycler_view);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        topicListView.setLayoutManager(layoutManager);
        topicListView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        topicListView.setLaodingMoreProgressStyle(ProgressStyle.BallRotate);
        topicListView.setArrowImageView(R.drawable.iconfont_downgrey);
        mAdapter = new MessageRecyclerViewAdapter(topicListView);
        topicListView.setAdapter(mAdapter);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setclickmsg(new MessageRecyclerViewAdapter.setonclickmsg() {
            @Override
            public void onclickitemmsg(MessageEntity.DataEntity.MessageListEntity messageListEntity, boolean isexpand) {
                // Only expanding an item counts as reading it; collapsing sends nothing.
                if (isexpand) {
                    sendReadMsg(messageListEntity.getId());
                }
            }
        });
        topicListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any swipe item left open is closed when the user starts dragging the list.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    mAdapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }
        });
        topicListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from the first page.
                pn = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loaddata(pn);
                        topicListView.refreshComplete();
                        // The flag is set after loaddata returns, and the response callback runs
                        // later, so it still sees the flag and replaces the list.
                        isLoadNewData = true;
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // pn is incremented before the check. With pagecount 3 and pn 3, pn becomes 4,
                // fails the check and the list shows no more. pn stays at 4 until a refresh resets
                // it.
                pn++;
                if (pn <= pagecount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (topicListView != null) {
                                loaddata(pn);
                                isLoadmoreData = true;
                                // Resets a static counter of XRecyclerView before the load-more is
                                // marked complete.
                                XRecyclerView.previousTotal = 0;
                                topicListView.loadMoreComplete();
                            }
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

    private void setData() {
        defaultstate();
    }

    /**
     * 控件初始化
     */
    private void setView() {
        ib_btnback = (ImageButton) findViewById(R.id.ib_btnback);
        iv_deletemsg = (ImageView) findViewById(R.id.iv_deletemsg);
        tv_selete_message = (TextView) findViewById(R.id.tv_selete_message);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_delete_change = (TextView) findViewById(R.id.tv_delete_change);
        rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        ll_markread = (LinearLayout) findViewById(R.id.ll_markread);
        tv_change.setOnClickListener(this);
        ib_btnback.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_selete_message.setOnClickListener(this);
        ll_markread.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
    }

    /**
     * item 子控件的点击事件
     *
     * @param viewGroup
     * @param childView
     * @param position
     */
    @Override
    public void onItemChildClick(ViewGroup viewGroup, View childView, int position) {
        // Click positions are one greater than data indexes, so the item is read at position - 1.
        final MessageEntity.DataEntity.MessageListEntity messagess = mAdapter.getItem(position - 1);
        if (childView.getId() == R.id.tv_item_swipe_delete) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("确认要删除吗?")
                    .setContentText("被删除的消息将无法找回哦…")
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
                            // The message is removed on the server first; a successful reply
                            // reloads page 1.
                            sendDeleteMsg(messagess.getId());
                            mAdapter.closeOpenedSwipeItemLayoutWithAnim();
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();

        }
        if (childView.getId() == R.id.tv_item_swipe_edit) {
            TextView tv_editmarkread = (TextView) childView.findViewById(R.id.tv_item_swipe_edit);
            // The item is marked read locally and its mark-read button is hidden before the server
            // replies. An error does not undo this.
            messagess.setIs_read("1");
            tv_editmarkread.setVisibility(View.GONE);
            mAdapter.notifyItemChanged(position);
            sendReadMsg(messagess.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1 when a network is available. Without a
        // network the error state with its retry button is shown instead.
        if (NetUtils.isConnected(getApplication())) {
            pn = 1;
            loaddata(pn);
            if (topicListView != null) {
                // Clears the list's no-more flag so load-more works again after a previous "no
                // more" page.
                topicListView.isnomore = false;
            }
        } else {
            if (multiStateView != null) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        }
    }

    /**
     * 请求消息数据
     *
     * @param pns
     */
    private void loaddata(int pns) {
        if (topicListView != null) {
            topicListView.isnomore = false;
        }
        StringBuffer sb = new StringBuffer();
        // The page number goes into the pn query parameter of the message list request.
        sb.append("http://www.app-host.example/").append("app/interface/mymessage?")
                .append("pn=").append(pns);
        OkHttpUtils
                .get()//
                .url(sb.toString())//
                .tag(this)//
                .build()//
                .execute(new MessageEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed load-more leaves no flag behind, so the next page 1 replaces
                        // the list.
                        isLoadmoreData = false;
                        if (multiStateView != null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(MessageEntity messageEntity) {
                        // A status code of 0 means success; any other code shows the error state.
                        if (messageEntity.getStatus().getCode() == 0) {
                            if (topicListView != null) {
                                if (messageEntity.getData().getMessage_list().size() > 0) {
                                    // A non-empty page enables the edit button that opens
                                    // selection mode.
                                    tv_change.setEnabled(true);
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                    // pagecount is refreshed from every non-empty page.
                                    pagecount = messageEntity.getData().getPage_count();
                                    mDataMessageList = messageEntity.getData().getMessage_list();
                                    if (isLoadNewData) {
                                        mAdapter.setDatas(mDataMessageList);
                                        isLoadNewData = false;
                                    } else if (isLoadmoreData) {
                                        mAdapter.addMoreDatas(mDataMessageList);
                                        mAdapter.notifyDataSetChanged();
                                        isLoadmoreData = false;
                                    } else {
                                        mAdapter.setDatas(mDataMessageList);
                                    }
                                } else {
                                    // With an empty list the edit button is disabled, so selection
                                    // mode cannot be opened. The empty state shows its own image
                                    // and text.
                                    tv_change.setEnabled(false);
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                    multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.nomessagepage);
                                    TextView tv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext);
                                    tv.setText(getString(R.string.nomessage));
                                }
                            }
                        } else if (multiStateView != null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }

                    }
                });
    }

    /**
     * item  的点击事件
     *
     * @param viewGroup
     * @param view
     * @param i
     */
    @Override
    public void onRVItemClick(ViewGroup viewGroup, View
            view, int i) {
        MessageEntity.DataEntity.MessageListEntity messageListEntity = mAdapter.getItem(i - 1);
        ImageView itemselet = (ImageView) view.findViewById(R.id.iv_imageview);
        //选择模式下切换选中状态
        if (ishowselete) {

            // Toggling checks for the message id among the map's values but removes by position
            // key. Each click adds the pair or removes it.
            if (!mList.containsValue(messageListEntity.getId())) {
                ischeck = true;
                if (!mList.containsValue(messageListEntity.getId())) {
                    mList.put(i, messageListEntity.getId());
                }
                itemselet.setImageResource(R.drawable.icon_xuanzhong);
            } else if (mList.containsValue(messageListEntity.getId())) {
                itemselet.setImageResource(R.drawable.icon_circle);
                mList.remove(Integer.valueOf(i));
                ischeck = false;
            }
            // The adapter gets the map so it can draw checked and unchecked marks.
            mAdapter.setmlist(mList);
        } else {
            // Outside selection mode, tapping an unread item marks it read locally and on the
            // server; an item already read with "1" is left alone.
            if (!messageListEntity.getIs_read().equals("1")) {
                TextView tv_editmarkread = (TextView) view.findViewById(R.id.tv_item_swipe_edit);
                messageListEntity.setIs_read("1");
                tv_editmarkread.setVisibility(View.GONE);
                mAdapter.notifyItemChanged(i);
                sendReadMsg(messageListEntity.getId());
            }
        }
        // When every loaded item is selected, the select-all label switches to its "deselect all"
        // text. Example: 5 items and 5 entries.
        if (mList.size() == mAdapter.getDatas().size()) {
            isAllSelect = true;
            tv_selete_message.setText(getString(R.string.seleteallno));
        }
        // An empty selection resets the label and isAllSelect, so the next select-all tap selects
        // everything.
        if (mList.size() == 0) {
            tv_selete_message.setText(R.string.seleteall);
            mList.clear();
            isAllSelect = false;
        }
        // The delete icon and its text look selected only while at least one item is selected.
        if (mList.size() > 0) {
            iv_deletemsg.setSelected(true);
            tv_delete_change.setSelected(true);
        } else {
            iv_deletemsg.setSelected(false);
            tv_delete_change.setSelected(false);
        }
    }

    /**
     * 向服务器发送我已读此消息的事件
     */
    private void sendReadMsg(String msg_id) {
        StringBuffer sb = new StringBuffer();
        // msg_id may be one id or, from the batch action, several ids joined by commas.
        sb.append("http://www.app-host.example/").append("app/submit/readmessage?")
                .append("msg_id=").append(msg_id);
        OkHttpUtils
                .get()//
                .url(sb.toString())//
                .tag(this)//
                .build()//
                .execute(new SetEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (multiStateView != null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(StatusEntityLogin statusEntityLogin) {
                        if (statusEntityLogin.getStatus().getCode() == 0) {
                            // On success only an open swipe item is closed; the list is not
                            // reloaded.
                            mAdapter.closeOpenedSwipeItemLayoutWithAnim();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback touches its views after
        // it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_btnback:
                T.cancelToast();
                // Returns Constant.READMESSAGE as the result code to the starting activity, the
                // same as the system back button.
                setResult(Constant.READMESSAGE);
                finish();
                break;
            case R.id.tv_cancel:
                // Leaves selection mode. defaultstate resets the toolbar and the select-all state.
                defaultstate();
                ishowselete = false;
                mAdapter.setnotifi(ishowselete);
                break;
            case R.id.tv_change:
                seletestate();
                ishowselete = true;
                mAdapter.setnotifi(ishowselete);
                break;
            case R.id.tv_selete_message:
                if (!isAllSelect) {
                    // Select-all stores keys i + 1, matching the one-based click positions used in
                    // onRVItemClick, so a later tap on an item finds and removes its entry.
                    for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                        KLog.i(i);
                        mList.put(i + 1, mAdapter.getDatas().get(i).getId());
                    }
                    isAllSelect = true;
                    iv_deletemsg.setSelected(true);
                    tv_delete_change.setSelected(true);
                    tv_selete_message.setText(getString(R.string.seleteallno));
                } else {
                    tv_selete_message.setText(getString(R.string.seleteall));
                    mList.clear();
                    iv_deletemsg.setSelected(false);
                    tv_delete_change.setSelected(false);
                    isAllSelect = false;
                }
                // Every row is redrawn so all check marks match the new selection.
                mAdapter.setmlist(mList);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_markread:
                String sbtwo = "";
                final StringBuffer sb = new StringBuffer();
                if (mList.size() > 0) {
                    // Joins the selected ids with commas in the map's iteration order; the last
                    // comma is cut off. Example: ids "12" and "15" give "12,15".
                    for (String vl : mList.values()) {
                        KLog.i(vl);

                        sbtwo += vl + ",";
                    }
                    sbtwo = sbtwo.substring(0, sbtwo.length() - 1);
                    sb.append(sbtwo);
                    // All selected ids are marked read in one request; the list is not reloaded,
                    // so the rows keep their unread look until the next load.
                    sendReadMsg(sb.toString());
                    KLog.i(mList.size());
                    KLog.i("标记为已读");
                    // The screen leaves selection mode right after the request is sent, without
                    // waiting for the reply.
                    defaultstate();
                    ishowselete = false;
                    mAdapter.setnotifi(ishowselete);
                } else {
                    // With nothing selected, the action only shows a toast and no request is sent.
                    T.showToast(this, "没有选中");
                }
                break;
            case R.id.ll_delete:
                String sbt = "";
                final StringBuffer sbdel = new StringBuffer();
                if (mList.size() > 0) {
                    for (String vl : mList.values()) {
                        KLog.i(vl);
                        // Joins ids the same way as mark-read: "12" and "15" become "12,15".
                        sbt += vl + ",";
                    }
                    sbt = sbt.substring(0, sbt.length() - 1);
                    sbdel.append(sbt);
                    // One request removes all selected messages; on success sendDeleteMsg reloads
                    // page 1.
                    sendDeleteMsg(sbdel.toString());
                    defaultstate();
                    ishowselete = false;
                    mAdapter.setnotifi(ishowselete);
                    KLog.i(mList.size());
                    KLog.i("点击删除");
                } else {
                    T.showToast(this, "没有选中");
                }
                break;
        }

    }

    /**
     * 向服务器发送删除此消息的事件
     */
    private void sendDeleteMsg(String msg_id) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.app-host.example/").append("app/submit/removemessage?")
                .append("msg_id=").append(msg_id);
        OkHttpUtils
                .get()//
                .url(sb.toString())//
                .tag(this)//
                .build()//
                .execute(new SetEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (multiStateView != null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(StatusEntityLogin statusEntityLogin) {
                        if (statusEntityLogin.getStatus().getCode() == 0) {
                            mAdapter.closeOpenedSwipeItemLayoutWithAnim();
                            // The flag is set before loaddata(1), so the reloaded first page
                            // replaces the whole list instead of being appended.
                            isLoadNewData = true;
                            loaddata(1);
                        }
                    }
                });
    }

    /**
     * Normal mode: the batch bar, select-all and cancel are hidden, and back and edit are shown.
     * isAllSelect and the select-all label are reset.
     */
    private void defaultstate() {
        rl_button.setVisibility(View.GONE);
        tv_selete_message.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        ib_btnback.setVisibility(View.VISIBLE);
        tv_change.setVisibility(View.VISIBLE);
        iv_deletemsg.setSelected(false);
        tv_delete_change.setSelected(false);
        isAllSelect = false;
        tv_selete_message.setText(getString(R.string.seleteall));
    }

    /**
     * Selection mode: the reverse of defaultstate, with the select-all label starting at "select
     * all".
     */
    private void seletestate() {
        tv_selete_message.setText(getString(R.string.seleteall));
        isAllSelect = false;
        rl_button.setVisibility(View.VISIBLE);
        tv_selete_message.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.VISIBLE);
        ib_btnback.setVisibility(View.GONE);
        tv_change.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any toast still showing is cancelled when the screen goes to the background.
        T.cancelToast();
    }

    @Override
    public void onBackPressed() {
        T.cancelToast();
        setResult(Constant.READMESSAGE);
        super.onBackPressed();
    }

    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only messages whose obj is a MultiStateView, as sent by the retry button, reload
            // page 1.
            if (msg.obj instanceof MultiStateView) {
                pn = 1;
                loaddata(pn);
            }
            super.handleMessage(msg);
        }
    }
}
