/*
 * Adds or removes a like on a 3D model whose id is sent as mid. Both methods send a GET tagged
 * with this instance, let StatusEntityCall parse the status, and branch on its code. A code of 0
 * and the codes -32, -33, -34 and -51 are only logged, while Constant.NOT_LOGIN opens
 * LoginActivity from the given context. Any other code does nothing, and request errors are just
 * logged.
 */
package com.example.bitcoiner.printchicken.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.example.bitcoiner.printchicken.api.entity.StatusEntityMsg;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.data.StatusEntityCall;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class LikeOrNoLike {

    /**
     * viewid is appended unencoded after mid=.
     */
    public void sendlike(final String viewid, final Context context) {
        // 3D喜欢
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.api-host.example/")
                .append("app/submit/addlike?")
                .append("mid=")
                .append(viewid);
        // The tag lets OkHttpUtils.cancelTag(this) cancel both like and unlike requests of this
        // instance.
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new StatusEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                KLog.i(e);
            }

            @Override
            public void onResponse(StatusEntityMsg modelEntity) {
                if (modelEntity.getCode() == 0) {
                    KLog.i("喜欢成功");
                } else if (modelEntity.getCode() == Constant.NOT_LOGIN) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else if (modelEntity.getCode() == -32) {
                    KLog.i("取消失败");
                } else if (modelEntity.getCode() == -33) {
                    KLog.i("已添加喜欢");
                } else if (modelEntity.getCode() == -34) {
                    KLog.i("模型不存在");
                } else if (modelEntity.getCode() == -51) {
                    KLog.i("不能喜欢自己的模型");
                }


            }
        });
    }

    /**
     * Same branches as sendlike against the remove endpoint, with the code also logged first.
     */
    public void cancellike(final String viewid, final Context context) {
        // 3D取消自己喜欢
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.api-host.example/")
                .append("app/submit/removelike?")
                .append("mid=")
                .append(viewid);
        OkHttpUtils.get().url(sb.toString()).tag(this).build().execute(new StatusEntityCall() {
            @Override
            public void onError(Call call, Exception e) {
                KLog.i(e);
            }

            @Override
            public void onResponse(StatusEntityMsg modelEntity) {
                KLog.i(modelEntity.getCode());
                if (modelEntity.getCode() == 0) {
                    KLog.i("取消成功");
                } else if (modelEntity.getCode() == Constant.NOT_LOGIN) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else if (modelEntity.getCode() == -32) {
                    KLog.i("取消失败");
                } else if (modelEntity.getCode() == -33) {
                    KLog.i("已添加喜欢");
                } else if (modelEntity.getCode() == -34) {
                    KLog.i("模型不存在");
                } else if (modelEntity.getCode() == -51) {
                    KLog.i("不能喜欢自己的模型");
                }

            }
        });
    }
}
