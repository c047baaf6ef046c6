/*
 * Shows model cards in a swipeable stack loaded page by page, and lets the user drag a card left
 * to pass or right to like it. loaddata fetches page pn, appends its models to modellist, rebuilds
 * the StackLayout adapter over the whole list and records pagecount. When the stack runs out, the
 * finish listener raises pn and loads again until pagecount is reached. The touch listener fades
 * hint icons by drag distance and shows a one-time dialog for each direction, stored in shared
 * preferences. It sends right drags to LoginActivity when the user is not logged in, and sends a
 * like when a card is released past the container's limit. A MultiStateView switches between
 * loading, content and error, and its retry button reloads after a three-second delay.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.CardListEntity;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.ui.adapter.StackLayoutAdapter;
import com.example.bitcoiner.printchicken.ui.presenter.LikeOrNoLike;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.ScreenUtils;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.StackLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CardActivity extends BaseActivity {
    /**
     * Card stack that supplies the finish and touch callbacks and the release limit that distanceX
     * is compared against.
     */
    private StackLayout mContainer;
    /**
     * Hint icons of the card dragged most recently; the touch listener reassigns them from that
     * card, and the finish listener and adapter hide them only once they are non-null.
     */
    private ImageView ivIgnore, ivIgnoretwo, ivInterested;
    private ImageView iv_back;
    /**
     * Alpha per pixel of drag, 4 divided by screen width, so an icon is fully opaque at a
     * quarter-screen drag; on a 1080-pixel screen the factor is about 0.0037 and a 135-pixel drag
     * gives alpha 0.5.
     */
    private double mItemIvAlphaFactor;
    private SharedPreferences sp;//记录是否第一次滑动
    private boolean islogin;//是否允许跳转到登录页
    private boolean isfirst;//如果是第一次滑动
    private boolean isfirsttwo;//判断是否是第一次滑动右
    private int pagecount;//总页数
    /**
     * Page to request next, starting at 1; only the finish listener raises it, and retry reloads
     * whatever value it holds.
     */
    private int pn = 1;

    /**
     * Sent with the login request and matched by the case 1 branch of onActivityResult.
     */
    private static int REQUEST_CODE = 1;
    private MultiStateView multiStateView;
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.iv_edit)
    ImageButton rl_iv_share;//右边的分享图标

    /**
     * Every model loaded so far; each page is appended rather than replacing the list, and the
     * adapter is rebuilt over the whole list.
     */
    List<ModelListEntity> modellist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_activity_main);
        multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        // Retry shows the loading view and posts a message to a new handler on this thread;
        // ReLoadHandler receives it 3000 ms later and calls loaddata for the current pn.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                ReLoadHandler mHandler = new ReLoadHandler();
                Message msg = mHandler.obtainMessage();
                msg.obj = multiStateView;
                mHandler.sendMessageDelayed(msg, 3000);

            }
        });
        // Starts in the loading state; onResponse switches to content, and onError or an offline
        // start switches to error.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        tv_head.setText("随便看看");
        rl_iv_share.setVisibility(View.GONE);
        // Both flags default to false, so each direction's hint dialog appears on the first such
        // drag and, once stored as true, is not shown again.
        sp = getSharedPreferences("isfirstinfo", MODE_PRIVATE);
        //读取是否第一次滑动
        isfirst = sp.getBoolean("isfirst", false);
        isfirsttwo = sp.getBoolean("isfirsttwo", false);
        mItemIvAlphaFactor = 4.0F / ScreenUtils.getScreenWidth(this);
        mContainer = (StackLayout) findViewById(R.id.flContainer);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        // On finish, the next page loads while pn is below pagecount. Otherwise a toast says
        // there are no more models.
        mContainer.setOnListenersFinish(new StackLayout.onTouchListeners() {
            @Override
            public void onListenersfinish() {
                // The icons are null until the first touch, so there is nothing to hide before
                // then.
                if ((ivIgnore != null) && (ivIgnore != null)) {
                    ivIgnore.setVisibility(View.GONE);
                    ivIgnoretwo.setVisibility(View.GONE);
                    ivInterested.setVisibility(View.GONE);
                }
                //还有下一页时继续加载
                if (pagecount > pn) {
                    // pagecount is 0 until a page has loaded, so a finish before that falls to the
                    // toast; with pagecount 3, pn goes from 1 to 2 to 3 and then stops.
                    pn++;
                    loaddata(pn);
                } else {
                    Toast.makeText(getApplication(), "不能加载更多模型", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mContainer.setOnTouchEffectListener(new StackLayout.onTouchEffectListener() {
            @Override
            public void onTouchEffect(View item, MotionEvent event, float distanceX) {
                // Icons and the model id are looked up in the dragged card on every event, and all
                // three icons are hidden first so only the current direction's icons show.
                ivIgnore = (ImageView) item.findViewById(R.id.ivIgnore);
                ivIgnoretwo = (ImageView) item.findViewById(R.id.ivIgnoretwo);
                ivInterested = (ImageView) item.findViewById(R.id.ivInterested);
                TextView textview = (TextView) item.findViewById(R.id.tv_model_id);
                // The adapter stored the model's view id in this text view; it is the id later
                // sent with a like.
                String model_id = textview.getText().toString();
                ivIgnore.setVisibility(View.GONE);
                ivInterested.setVisibility(View.GONE);
                ivIgnoretwo.setVisibility(View.GONE);
                // Without a connection no icon is shown, and each touch event shows the network
                // toast.
                if (NetUtils.isConnected(getApplication())) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            //distanceX表示手指水平滑动的距离，可以根据这个距离，设置View跟随手指的滑动而左右移动。
                            //往左滑是负数，往右滑是正数，可以通过这个值来设置透明度的变化。
                            if (distanceX < 0) {

                                //判断是否是第一次，如果是第一次向左滑，弹出提示框

                                if (isfirst == false) {
                                    // commit writes synchronously; the field is also set so later
                                    // move events in the same drag do not reopen the dialog.
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putBoolean("isfirst", true);
                                    editor.commit();
                                    isfirst = true;
                                    showSweetAlert();
                                }
                                // Left drags show both ignore icons and do not require login.
                                ivIgnore.setVisibility(View.VISIBLE);
                                ivIgnoretwo.setVisibility(View.VISIBLE);
                                ivInterested.setVisibility(View.GONE);
                                // Alpha grows with drag distance; at a factor of 0.0037, a
                                // 200-pixel left drag gives 0.74.
                                ivIgnore.setAlpha((float) (mItemIvAlphaFactor * Math.abs(distanceX)));
                                ivIgnoretwo.setAlpha((float) (mItemIvAlphaFactor * Math.abs(distanceX)));
                                KLog.i("滑动透明" + (float) (mItemIvAlphaFactor * Math.abs(distanceX)));
                            } else if (distanceX > 0) {
                                KLog.i("ontouch");
                                // Right drags need the shared login flag; otherwise the first move
                                // event opens LoginActivity and clears islogin so the rest of the
                                // drag does not start it again, until onResume sets it back.
                                if (Constant.islogin == true) {

                                    // Shown on the first right drag made while logged in, tracked
                                    // by the isfirsttwo preference.
                                    if (isfirsttwo == false) {
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putBoolean("isfirsttwo", true);
                                        editor.commit();
                                        isfirsttwo = true;
                                        showSweetAlerttwo();
                                    }

                                    ivIgnore.setVisibility(View.GONE);
                                    ivIgnoretwo.setVisibility(View.GONE);
                                    ivInterested.setVisibility(View.VISIBLE);
                                    ivIgnoretwo.setAlpha((float) (mItemIvAlphaFactor * Math.abs(distanceX)));
                                    KLog.i("滑动透明" + (float) (mItemIvAlphaFactor * Math.abs(distanceX)));
                                    // Unlike the left branch, no abs is taken, since distanceX is
                                    // positive here.
                                    ivInterested.setAlpha((float) (mItemIvAlphaFactor * distanceX));
                                } else {
                                    if (islogin == true) {
                                        islogin = false;
                                        Intent intent = new Intent(getApplication(), LoginActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE);
                                    }

                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            //未超过限定的值时还原
                            if (Math.abs(distanceX) < mContainer.getLimitTranslateX()) {
                                // A release short of the limit in either direction restores full
                                // alpha and hides the icons; a distance exactly equal to the limit
                                // takes neither this branch nor the like branch.
                                ivIgnore.setAlpha(1f);
                                ivInterested.setAlpha(1f);
                                ivIgnore.setVisibility(View.GONE);
                                ivIgnoretwo.setVisibility(View.GONE);
                                ivInterested.setVisibility(View.GONE);

                            }
                            // A card thrown out to the right is liked once.
                            if (distanceX > mContainer.getLimitTranslateX() && Constant.islogin) {
                                // Left releases past the limit send nothing, and so do right
                                // releases while Constant.islogin is false.
                                new LikeOrNoLike().sendlike(model_id, getApplication());
                            }
                            break;
                    }
                } else {
                    Toast.makeText(getApplication(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Offline at start, the error view is shown. Its retry starts the load.
        if (NetUtils.isConnected(getApplication())) {
            loaddata(pn);
        } else {
            Toast.makeText(getApplication(), "请检查网络信息", Toast.LENGTH_SHORT).show();
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Runs before onResume when returning from LoginActivity; on LOGIN_SUCCESS it sets the shared
     * login flag, so later right drags show the like icon instead of opening login, and onResume
     * then sets islogin back to true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE) {
                    if (resultCode == Constant.LOGIN_SUCCESS) {
                        Constant.islogin = true;
                        islogin = false;
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 第一次左滑时弹出提示框
     */
    private void showSweetAlert() {

        // Both buttons only dismiss the dialog, so the choice has no further effect.
        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("左滑继续随便看看")
                .setContentText("可能错过感兴趣的模型")
                .setCancelText("取消")
                .setConfirmText("继续操作")
                .showCancelButton(true)
                .setCustomImage(R.drawable.custom_imgno)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();


                    }
                })
                .show();
    }

    /**
     * Same dialog layout as showSweetAlert, shown once for the first right drag made while logged
     * in.
     */
    private void showSweetAlerttwo() {

        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("右滑继续随便看看")
                .setContentText("添加到我的喜欢模型中")
                .setCancelText("取消")
                .setConfirmText("继续操作")
                .showCancelButton(true)
                .setCustomImage(R.drawable.custom_imgno)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();


                    }
                })
                .show();
    }

    /*
       回到此界面时重新允许跳转到登录页
    * */
    @Override
    protected void onResume() {
        super.onResume();
        islogin = true;
    }

    /**
     * Fetches one page by number, tagged with this activity so onDestroy can cancel it; a response
     * whose status code is not 0 changes nothing, so the view keeps its current state, for example
     * still loading.
     */
    private void loaddata(int pns) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.app-host.example/").append("app/interface/modellist?")
                .append("pn=").append(pns);

        OkHttpUtils
                .get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new Callback<CardListEntity>() {
                    // Reads the body as a string and maps it with Gson onto CardListEntity, which
                    // is then handed to onResponse.
                    @Override
                    public CardListEntity parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(json, CardListEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Any failure shows the error view, whose retry reloads the same pn; a
                        // page 2 that fails after a finish is requested again as page 2.
                        if (multiStateView != null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(CardListEntity response) {
                        if (response.getStatus().getCode() == 0) {

                            // Appends rather than replaces; after two ten-model pages, modellist
                            // holds 20 and the new adapter covers all 20.
                            modellist.addAll(response.getData().getModel_list());
                            setAdapterData(modellist);
                            // Refreshed on every successful page, and bounds the paging done by
                            // the finish listener.
                            pagecount = response.getData().getPagecount();
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }

                    }
                });
    }


    /**
     * Builds a new adapter over the given list on each call; getView reuses a recycled card
     * through the ViewHolder kept in its tag, and otherwise inflates itemlook and caches its
     * views.
     */
    public void setAdapterData(List<ModelListEntity> modellist) {
        mContainer.setAdapter(new StackLayoutAdapter<ModelListEntity>(this, modellist) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ModelListEntity product = getItem(position);
                StackLayoutAdapter.ViewHolder viewHolder;
                if (convertView == null) {
                    Log.e("cat", "inflate new layout");
                    convertView = LayoutInflater.from(CardActivity.this).inflate(R.layout.itemlook, null);
                    ImageView ib_like = (ImageView) convertView.findViewById(R.id.ib_like);
                    TextView mTextView = (TextView) convertView.findViewById(R.id.tv_title_name);
                    TextView text = (TextView) convertView.findViewById(R.id.text);
                    SimpleDraweeView my_image_view = (SimpleDraweeView) convertView.findViewById(R.id.my_image_view);
                    SimpleDraweeView topicContentView = (SimpleDraweeView) convertView.findViewById(R.id.my_image_view_two);
                    FrameLayout ll_item = (FrameLayout) convertView.findViewById(R.id.ll_item);
                    TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                    TextView modelid = (TextView) convertView.findViewById(R.id.tv_model_id);
                    viewHolder = new StackLayoutAdapter.ViewHolder(mTextView, text, my_image_view, topicContentView, ll_item, ib_like, tv_count, modelid);
                    convertView.setTag(viewHolder);
                } else {
                    Log.e("cat", "convert view");
                    viewHolder = (StackLayoutAdapter.ViewHolder) convertView.getTag();
                }

                Uri uri = Uri.parse(product.getList_pic());
                // Hides the hint icons of the last dragged card whenever any card is bound.
                if ((ivIgnore != null) && (ivIgnore != null)) {
                    ivIgnore.setVisibility(View.GONE);
                    ivInterested.setVisibility(View.GONE);
                }
                viewHolder.my_image_view.setImageURI(uri);
                Uri uritwo = Uri.parse(product.getUser_header());
                viewHolder.topicContentView.setImageURI(uritwo);
                viewHolder.mTextView.setText(product.getName());
                viewHolder.text.setText(product.getNickname());
                viewHolder.tv_count.setText(product.getLike_count());
                // The view id written here is what the touch listener reads back as model_id.
                viewHolder.modelid.setText(product.getView_id());
                // An is_like of 1 picks the liked drawable; any other value gets the unliked one.
                if (product.getIs_like()==1) {
                    viewHolder.ib_like.setBackgroundResource(R.drawable.like);
                } else{
                    viewHolder.ib_like.setBackgroundResource(R.drawable.hearth);
                }



                return convertView;
            }

        });
    }

    /**
     * Wired to the back button by the binder's debounced click listener.
     */
    @OnClick(R.id.ib_btnback)
    public void backfinish() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests from loaddata that are still pending under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Reloads only for messages whose obj is a MultiStateView. It requests page pn again, the page
     * whose load failed.
     */
    private class ReLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView) {
                loaddata(pn);
            }
            super.handleMessage(msg);
        }
    }


}
