/*
 * Converts the response body with Gson into a StatusEntityLogin and hands it to the subclass's
 * callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntityLogin;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 *
 * 更改用户信息或密码等提交至服务器返回参数
 */

public abstract class SetEntityCall extends Callback<StatusEntityLogin> {
    private int code;
    @Override
    public StatusEntityLogin parseNetworkResponse (Response response)throws IOException {
        String json = response.body().string();
        Gson gson = new Gson();
        // The whole body is mapped, so the caller reads the result from the entity's fields.
        return gson.fromJson(json, StatusEntityLogin.class);
    }

}
