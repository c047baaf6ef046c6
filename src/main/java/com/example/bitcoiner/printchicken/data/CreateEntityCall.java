/*
 * Reads status.code from the response with org.json, and maps the whole body onto a
 * CreateSpecialEntity with Gson only on success. Subclasses supply the remaining callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.CreateSpecialEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 创建打印专辑回调返回数据model
 */

public abstract class CreateEntityCall extends Callback<CreateSpecialEntity> {
    /**
     * If the body lacks a status object, the catch leaves the previous value in place, which is 0
     * before the first response.
     */
    private int code;
    @Override
    public CreateSpecialEntity parseNetworkResponse(Response response) throws IOException {
        CreateSpecialEntity createSpecialEntity=null;
        String json = response.body().string();
        try {
            JSONObject
                    jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.getJSONObject("status");
            code
                    = status.getInt("code");
            KLog.i(code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a code of 0 that is also not Constant.NOT_LOGIN yields an entity; every other code
        // returns null.
        if (code != Constant.NOT_LOGIN) {
            if (code == 0) {
                Gson gson = new Gson();
                createSpecialEntity = gson.fromJson(json, CreateSpecialEntity.class);

            }
        }

        return createSpecialEntity;
    }

}
