/*
 * Collects request fields in a JSON object and turns them into an OkHttp JSON body. The Context
 * constructor fills the common fields, callers add more through getParams(), and buildBody()
 * produces the body.
 */
package com.priterel.music.utils;

import android.content.Context;

import com.google.gson.JsonObject;
import com.priterel.music.activity.MyApplication;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 说明：公共参数
 */

public class RequestParams {

    public RequestBody body;
    public JsonObject params;
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * params is serialized at the moment of the call, so properties added afterwards need another
     * buildBody(). The result is also kept in body.
     */
    public RequestBody buildBody(){
        body = RequestBody.create(jsonMediaType, params.toString());
        return body;
    }

    public JsonObject getParams() {
        return params;
    }

    public RequestParams(){
        params = new JsonObject();
    }

    public RequestParams(Context context){
        params = new JsonObject();
        params.addProperty("platid", "9");
        params.addProperty("version", 10529);
        params.addProperty("pkgname", "com.priterel.music");
        params.addProperty("regid", MyApplication.getInstance().userId);
        // With a null context the device fields are left out, and only the fixed fields and regid
        // are sent.
        if (context!=null) {
            params.addProperty("deviceid", DeviceUtils.getDeviceId(context));
            params.addProperty("mac", DeviceUtils.getMacAddress(context));
        }
    }
}
