/*
 * Converts the whole response body with Gson into a MessageEntity; concrete subclasses implement
 * the remaining callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.MessageEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 获取提醒消息回调返回model
 */

public abstract class MessageEntityCall extends Callback<MessageEntity>{

    @Override
    public MessageEntity parseNetworkResponse(Response response) throws IOException {
        // Reading the body consumes it, so it cannot be read again afterwards.
        String json=response.body().string();
        Gson gson=new Gson();
        return gson.fromJson(json,MessageEntity.class);

    }
}
