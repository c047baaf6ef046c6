/*
 * Maps the response body with Gson onto a MyModelList and passes the result to the subclass's
 * callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.element.MyModelList;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 *
 * 我的模型界面回调
 */

public abstract class MymodellistEntityCall extends Callback<MyModelList> {

    @Override
    public MyModelList parseNetworkResponse(Response response) throws IOException {
        String json=response.body().string();
        Gson gson=new Gson();
        // An empty body yields null rather than an empty MyModelList.
        return gson.fromJson(json,MyModelList.class);
    }
}
