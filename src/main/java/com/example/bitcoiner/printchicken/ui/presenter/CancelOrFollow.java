/*
 * Sends follow and unfollow requests for a designer, by user_id, or an album, by album_id, as GET
 * calls to one host. All four methods share one shape. parseNetworkResponse reads the JSON body
 * and returns status.code, and onResponse shows a success toast when that code is 0 and a failure
 * toast otherwise. Network errors reach an empty onError, so no toast appears then. The Context
 * passed in is used only to show these toasts.
 */
package com.example.bitcoiner.printchicken.ui.presenter;

import android.content.Context;

import com.example.bitcoiner.printchicken.util.T;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CancelOrFollow {
    boolean issucess;

    /**
     * The designer id is appended unencoded right after user_id=.
     */
    public void sendFollowDesiger(final Context context,String desigerid){
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.api-host.example/")
                .append("app/submit/addfocusdesigner?")
                .append("user_id=").append(desigerid);
        OkHttpUtils.get().url(sb.toString()).build().execute(new Callback<Integer>() {

            @Override
            public Integer parseNetworkResponse(Response response) throws Exception {
                String string = response.body().string();
                JSONObject jsonObject = new JSONObject(string);
                return jsonObject.getJSONObject("status").getInt("code");
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Integer response) {
                KLog.i(response);
                // The Integer is unboxed; 0 shows the follow-success toast, while any other value,
                // say -1, shows the follow-failed one.
                if(response==0){
                    T.showToast(context,"关注成功");
                }else {
                    T.showToast(context,"关注失败");
                }
            }
        });
    }
    /**
     * Same flow as sendFollowDesiger against the remove endpoint, with the unfollow toasts.
     */
    public void sendCancelDesiger(final Context context,String desigerid){
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.api-host.example/")
                .append("app/submit/removefocusdesigner?")
                .append("user_id=").append(desigerid);
        OkHttpUtils.get().url(sb.toString()).build().execute(new Callback<Integer>() {
            @Override
            public Integer parseNetworkResponse(Response response) throws Exception {
                String string = response.body().string();
                JSONObject jsonObject = new JSONObject(string);
                return jsonObject.getJSONObject("status").getInt("code");
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Integer response) {
                if(response==0){
                    T.showToast(context,"取消关注成功");
                }else {
                    T.showToast(context,"取消关注失败");
                }

            }
        });
    }
    /**
     * Same flow for an album, passing its id unencoded as album_id.
     */
    public void sendFollowSpecial(final Context context,String special){
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.api-host.example/")
                .append("app/submit/addfocusalbum?")
                .append("album_id=").append(special);
        OkHttpUtils.get().url(sb.toString()).build().execute(new Callback<Integer>() {
            @Override
            public Integer parseNetworkResponse(Response response) throws Exception {
                String string = response.body().string();
                JSONObject jsonObject = new JSONObject(string);
                return jsonObject.getJSONObject("status").getInt("code");
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Integer response) {
                if(response==0){
                    T.showToast(context,"关注成功");
                }else {
                    T.showToast(context,"关注失败");
                }
            }
        });
    }
    /**
     * Removes the album follow. Code 0 shows the unfollow-success toast and any other code the
     * failure toast.
     */
    public void sendCancelSpecial(final Context context,String special){
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.api-host.example/")
                .append("app/submit/removefocusalbum?")
                .append("album_id=").append(special);
        OkHttpUtils.get().url(sb.toString()).build().execute(new Callback<Integer>() {
            @Override
            public Integer parseNetworkResponse(Response response) throws Exception {
                String string = response.body().string();
                JSONObject jsonObject = new JSONObject(string);
                return jsonObject.getJSONObject("status").getInt("code");
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Integer response) {
                if(response==0){
                    T.showToast(context,"取消关注成功");
                }else {
                    T.showToast(context,"取消关注失败");
                }
            }
        });
    }
}
