package com.obrilor.sdk.internal.task;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.response.AuthResult;
import com.obrilor.sdk.util.HttpClient2;

/**
 * Fetches the session key that every other request is encrypted with. A plain GET with the
 * package name; the reply is not encrypted (there is no key yet) and carries the key as data.
 */
public class KeyTask extends BaseTask {

    public KeyTask(Context context, String key, Callback2<AuthResult> callback) {
        super(context, key, callback);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean handleResponse(JSONObject object) {
        int retCode = object.getIntValue("retCode");

        if (retCode == 200) {
            if (callback != null) {
                callback.onSuccess(new AuthResult(retCode, object.getString("retMsg"), object.getString("data")));
            }
            return true;
        }

        return false;
    }

    @Override
    public String buildRequest() {
        return HttpClient2.get(BaseTask.KEY_URL + "appPkgName=" + packageName);
    }

    @Override
    public boolean needsEncryption() {
        return false;
    }
}
