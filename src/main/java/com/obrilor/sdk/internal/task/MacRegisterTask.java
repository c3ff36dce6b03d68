/*
 * Builds and posts the device-register request and reports a 200 reply. buildRequest sends the
 * device id as both account name and mac, together with the package name, encrypted with the
 * session key. handleResponse turns a 200 retCode into onSuccess. The session key fetched by
 * KeyTask has to be in hand before this payload can be encrypted.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.request.AutoLoginRequest;
import com.obrilor.sdk.internal.response.Common2Response;
import com.obrilor.sdk.util.CryptoUtil;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.HttpClient2;

/**
 * Registers this device (its mac) as a device account. 200 registered; 439 (already registered)
 * and other codes go to onError.
 */
public class MacRegisterTask extends BaseTask {

    public MacRegisterTask(Context context, String key, Callback2<Common2Response> callback) {
        super(context, key, callback);
    }

    @Override
    public boolean isValid() {
        // Only the request type is checked. The device id comes from DeviceInfo, so the request's
        // own fields, all null for device register, are never read.
        return result != null && result instanceof AutoLoginRequest;
    }

    @Override
    public boolean handleResponse(JSONObject object) {
        int retCode = object.getIntValue("retCode");

        if (retCode == 200) {
            if (callback != null) {
                // The success result carries no account data, only placeholder values.
                callback.onSuccess(new Common2Response(null, 0, null, null));
            }
            return true;
        }

        return false;
    }

    @Override
    public String buildRequest() {
        final String mac = DeviceInfo.getMac();

        JSONObject object1 = new JSONObject();
        object1.put("accountName", mac);
        object1.put("mac", mac);
        object1.put("appPkgName", packageName);

        String modified = CryptoUtil.encrypt(JSON.toJSONString(object1), key); // 加密

        // The outer body carries the package name in clear beside the encrypted payload under
        // sign, so the inner copy of appPkgName travels only inside the ciphertext.
        JSONObject object = new JSONObject();
        object.put("appPkgName", packageName);
        object.put("sign", modified);

        return HttpClient2.post(BaseTask.MAC_REGISTER_URL, JSON.toJSONString(object));
    }

    @Override
    public boolean needsEncryption() {
        return true;
    }
}
