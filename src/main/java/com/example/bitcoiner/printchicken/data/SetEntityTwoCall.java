/*
 * Turns a response into a SetEntity: the body text's status.code is read with org.json, and Gson
 * maps the whole text only when that code is 0, so the subclass gets null for any other status.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.SetEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SetEntityTwoCall extends Callback<SetEntity> {
    @Override
    public SetEntity parseNetworkResponse(Response response) throws IOException {

        SetEntity setEntity = null;

        // The body can be consumed only once, so it is kept as a string for both parses.
        String string = response.body().string();
        try {
            // If status or code is absent, the exception is only printed and code keeps its
            // earlier value, 0 on a new instance.
            code = new JSONObject(string).getJSONObject("status").getInt("code");
            KLog.i(string);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // -21: logged out, 0: success
        if (code != Constant.NOT_LOGIN) {
            if (code == 0) {
                setEntity = new Gson().fromJson(string, SetEntity.class);
            }
        }

        return setEntity;
    }

    private int code;

}
