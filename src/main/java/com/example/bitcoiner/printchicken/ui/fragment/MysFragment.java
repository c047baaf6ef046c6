/*
 * Shows the signed-in user's profile summary on a tab and sends taps to the user's own screens,
 * but only after a login. onCreateView wires the views through setupview. onViewCreated and
 * newloadData both lead into refresh, which picks the logged-out face, a cached profile or a
 * loading spinner and then starts loadData. The network callback updates the shared
 * Constant.islogin and Constant.setentitiy and redraws through showUser or showLoggedOut, and
 * onActivityResult calls refresh again after a login or an entry screen returns. mMultiStateView
 * also marks the view as alive: onDestroyView nulls it and cancels pending requests, and refresh
 * and both callbacks check it before touching views.
 */
package com.example.bitcoiner.printchicken.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SetEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.data.SetEntityTwoCall;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.MyFollowActivity;
import com.example.bitcoiner.printchicken.ui.activity.MyMessageActivity;
import com.example.bitcoiner.printchicken.ui.activity.MyModelActivity;
import com.example.bitcoiner.printchicken.ui.activity.MySpacialActivity;
import com.example.bitcoiner.printchicken.ui.activity.MyWorkActivity;
import com.example.bitcoiner.printchicken.ui.activity.SettingActivity;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * The "my" tab (fifth tab of MainActivity): the user's own space. Logged in, it loads
 * app/interface/index, keeps the reply in Constant.setentitiy and shows the avatar, name, summary,
 * the follow/album/fan counts and the unread-message count. It is the entry to the user's own
 * models, albums, prints, follows, messages, settings and profile. Not logged in, every entry that
 * needs a session opens LoginActivity for result (request 1; result 100 = logged in).
 */
public class MysFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code for LoginActivity; onActivityResult acts on it only when the result equals
     * Constant.LOGIN_SUCCESS.
     */
    private static final int REQUEST_LOGIN = 1;
    /** Request code of the entries; any return reloads the counts. */
    private static final int REQUEST_ENTRY = 2;

    /**
     * Null before onCreateView and after onDestroyView; refresh and both network callbacks return
     * early while it is null, so views are never touched outside the view's lifetime.
     */
    private MultiStateView mMultiStateView;
    private SimpleDraweeView iv_mys_avatar;
    private TextView tv_mys_name;
    private TextView tv_mys_summary;
    private TextView tv_mys_follow_count;
    private TextView tv_mys_album_count;
    private TextView tv_mys_fans_count;
    /**
     * Unread-message badge; it stays GONE unless setmessagecount parses a count above zero.
     */
    private TextView tv_mys_msgcount;

    public MysFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mys_fragment, container, false);
        setupview(root);
        return root;
    }

    /**
     * Looks up every view once and makes this fragment the click listener of all entry rows, so
     * onClick chooses by view id. Each id in clickable must exist in the layout, or findViewById
     * returns null and setOnClickListener throws.
     */
    private void setupview(View root) {
        TextView tv_head = (TextView) root.findViewById(R.id.tv_head);
        tv_head.setText("我的");
        mMultiStateView = (MultiStateView) root.findViewById(R.id.multiStateView);
        // The retry button sits inside the error state's view, so it is found through
        // getView(VIEW_STATE_ERROR) and not through root; a tap runs the full refresh path again.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh();
                    }
                });
        iv_mys_avatar = (SimpleDraweeView) root.findViewById(R.id.iv_mys_avatar);
        tv_mys_name = (TextView) root.findViewById(R.id.tv_mys_name);
        tv_mys_summary = (TextView) root.findViewById(R.id.tv_mys_summary);
        tv_mys_follow_count = (TextView) root.findViewById(R.id.tv_mys_follow_count);
        tv_mys_album_count = (TextView) root.findViewById(R.id.tv_mys_album_count);
        tv_mys_fans_count = (TextView) root.findViewById(R.id.tv_mys_fans_count);
        tv_mys_msgcount = (TextView) root.findViewById(R.id.tv_mys_msgcount);
        // Apart from rl_mys_setting, which onClick handles before its switch, each id here needs a
        // matching case in onClick, or the tap reaches default and does nothing.
        int[] clickable = {R.id.rl_mys_user, R.id.ll_mys_follow, R.id.ll_mys_album, R.id.ll_mys_fans,
                R.id.rl_mys_model, R.id.rl_mys_special, R.id.rl_mys_work, R.id.rl_mys_myfollow,
                R.id.rl_mys_message, R.id.rl_mys_setting};
        for (int id : clickable) {
            root.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab may be shown (newloadData) before its view exists: the view loads itself.
        refresh();
    }

    /**
     * Called by MainActivity when the tab is shown: logged in, reloads the profile; otherwise shows
     * the logged-out state.
     */
    public void newloadData() {
        // Removes any toast still showing from another tab before this tab reloads.
        T.cancelToast();
        refresh();
    }

    private void refresh() {
        if (mMultiStateView == null) {
            return;
        }
        // Without a session no request is sent at all; the view is only reset to its logged-out
        // face.
        if (!Constant.islogin) {
            showLoggedOut();
            return;
        }
        // Only a cache miss shows the loading state, so switching back to the tab with a cached
        // profile does not flash the spinner; in both branches the request below still runs.
        if (Constant.setentitiy == null || Constant.setentitiy.getData() == null) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            // The loading view's animations are started after the switch to the loading state, by
            // walking that view in ShowGifUtils.
            ShowGifUtils.setControllerDraw(mMultiStateView);
        } else {
            // Show what is known at once, refresh in the background.
            showUser(Constant.setentitiy.getData());
        }
        loadData();
    }

    /**
     * Requests the profile and stores a good reply in the shared Constant state. tag(this) lets
     * onDestroyView cancel this request by tag.
     */
    private void loadData() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.appserver.example/").append("app/interface/index");
        OkHttpUtils.get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new SetEntityTwoCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The reply can arrive after onDestroyView; this check keeps it away from
                        // released views.
                        if (mMultiStateView == null) {
                            return;
                        }
                        // With nothing cached, the whole tab switches to the error view and its
                        // retry button; with a cached profile, that profile stays on screen and
                        // only a toast reports the failure.
                        if (Constant.setentitiy == null || Constant.setentitiy.getData() == null) {
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        } else {
                            T.showShort(getContext(), "网络异常");
                        }
                    }

                    @Override
                    public void onResponse(SetEntity response) {
                        if (mMultiStateView == null) {
                            return;
                        }
                        // A reply counts only with a status object, code 0 and data; anything
                        // else, a null response included, is treated as a lost session.
                        if (response != null && response.getStatus() != null
                                && response.getStatus().getCode() == 0 && response.getData() != null) {
                            // Kept in Constant so later refreshes, and onClick when it needs the
                            // username for UserActivity, can use it without a new request.
                            Constant.setentitiy = response;
                            showUser(response.getData());
                        } else {
                            // The call hands back null for any code but 0 (-21: not logged in):
                            // the session is gone.
                            Constant.islogin = false;
                            Constant.setentitiy = null;
                            showLoggedOut();
                        }
                    }
                });
    }

    /**
     * Falls back from name to username when name is null or blank, e.g. name "  " and username
     * "abc" shows "abc". A null or blank summary shows the placeholder text.
     */
    private void showUser(SetEntity.DataEntity data) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // A null header_pic leaves whatever image the view already holds.
        if (data.getHeader_pic() != null) {
            iv_mys_avatar.setImageURI(Uri.parse(data.getHeader_pic()));
        }
        String name = data.getName();
        if (name == null || name.trim().length() == 0) {
            name = data.getUsername();
        }
        tv_mys_name.setText(name == null ? "" : name);
        String summary = data.getSummary();
        tv_mys_summary.setText(summary == null || summary.trim().length() == 0 ? "这个人很懒,什么都没有留下" : summary);
        tv_mys_follow_count.setText(count(data.getFocus_designer_count()));
        tv_mys_album_count.setText(count(data.getFocus_album_count()));
        tv_mys_fans_count.setText(count(data.getFans_count()));
        setmessagecount(data.getNot_read_msg());
    }

    /**
     * Clears the avatar and sets every count to "0"; the null passed to setmessagecount hides the
     * badge.
     */
    private void showLoggedOut() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        iv_mys_avatar.setImageURI((Uri) null);
        tv_mys_name.setText("未登录");
        tv_mys_summary.setText("点击登录");
        tv_mys_follow_count.setText("0");
        tv_mys_album_count.setText("0");
        tv_mys_fans_count.setText("0");
        setmessagecount(null);
    }

    /**
     * Trims the server's count text, e.g. " 12 " gives "12", and null or blank gives "0". The text
     * is not checked to be a number.
     */
    private static String count(String value) {
        return value == null || value.trim().length() == 0 ? "0" : value.trim();
    }

    /**
     * Parses the unread count: "3" shows a badge reading 3, while "abc", "0", "-2" and null all
     * hide the badge.
     */
    private void setmessagecount(String notread) {
        int msgcount = 0;
        if (notread != null) {
            try {
                msgcount = Integer.parseInt(notread.trim());
            } catch (NumberFormatException e) {
                msgcount = 0;
            }
        }
        if (msgcount > 0) {
            tv_mys_msgcount.setVisibility(View.VISIBLE);
            tv_mys_msgcount.setText(String.valueOf(msgcount));
        } else {
            tv_mys_msgcount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is filled by whichever branch applies; branches that return early never start
        // it.
        Intent intent = new Intent();
        if (v.getId() == R.id.rl_mys_setting) {
            // Settings work without a session (the logout row hides itself).
            intent.setClass(getActivity(), SettingActivity.class);
            startActivityForResult(intent, REQUEST_ENTRY);
            return;
        }
        // Every entry except settings needs a session; without one, any tapped row opens login
        // instead.
        if (!Constant.islogin) {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
            return;
        }
        switch (v.getId()) {
            // The user row and the fans count both open the user's own profile page.
            case R.id.rl_mys_user:
            case R.id.ll_mys_fans:
                // UserActivity needs the username from the cached profile; if the profile is not
                // loaded yet, the tap only triggers a refresh and opens nothing.
                if (Constant.setentitiy == null || Constant.setentitiy.getData() == null
                        || Constant.setentitiy.getData().getUsername() == null) {
                    refresh();
                    return;
                }
                intent.setClass(getActivity(), UserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userid", Constant.setentitiy.getData().getUsername());
                intent.putExtras(bundle);
                break;
            // The follow count, the album count and the follow row all open MyFollowActivity.
            case R.id.ll_mys_follow:
            case R.id.ll_mys_album:
            case R.id.rl_mys_myfollow:
                intent.setClass(getActivity(), MyFollowActivity.class);
                break;
            case R.id.rl_mys_model:
                intent.setClass(getActivity(), MyModelActivity.class);
                break;
            case R.id.rl_mys_special:
                intent.setClass(getActivity(), MySpacialActivity.class);
                break;
            case R.id.rl_mys_work:
                intent.setClass(getActivity(), MyWorkActivity.class);
                break;
            case R.id.rl_mys_message:
                intent.setClass(getActivity(), MyMessageActivity.class);
                break;
            default:
                return;
        }
        // Started for result with REQUEST_ENTRY, so coming back from any entry reloads the counts
        // through onActivityResult.
        startActivityForResult(intent, REQUEST_ENTRY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // The session flag is set before refresh because refresh checks Constant.islogin
            // first; any other result leaves the flag unchanged.
            if (resultCode == Constant.LOGIN_SUCCESS) {
                Constant.islogin = true;
                refresh();
            }
        } else if (requestCode == REQUEST_ENTRY) {
            // Counts, unread messages or the session itself may have changed.
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the profile request tagged in loadData, and nulling mMultiStateView below makes
        // any callback that still arrives return early.
        OkHttpUtils.getInstance().cancelTag(this);
        mMultiStateView = null;
    }
}
