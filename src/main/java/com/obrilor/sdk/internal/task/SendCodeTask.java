/*
 * Asks the server to send a verification code to a phone number: the phone, MAC and package name
 * are encrypted with the session key and posted, and a 200 reply yields an AuthResult carrying the
 * reply's message and data.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.request.PhoneRequest;
import com.obrilor.sdk.internal.response.AuthResult;
import com.obrilor.sdk.util.CryptoUtil;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.HttpClient2;

public class SendCodeTask extends BaseTask {

    public SendCodeTask(Context context, String key, Callback2<AuthResult> callback) {
        super(context, key, callback);
    }

    @Override
    public boolean isValid() {
        return result != null && result instanceof PhoneRequest;
    }

    @Override
    public boolean handleResponse(JSONObject object) {
        int retCode = object.getIntValue("retCode");

        // Other codes return false, so BaseTask reports the server's retCode and retMsg.
        if (retCode == 200) {
            String retMsg = object.getString("retMsg");
            String data = object.getString("data");

            if (callback != null) {
                callback.onSuccess(new AuthResult(retCode, retMsg, data));
            }

            return true;
        }

        return false;
    }

    @Override
    public String buildRequest() {
        PhoneRequest request = (PhoneRequest)result;

        final String mac = DeviceInfo.getMac();

        // Unlike FunCodeTask, there is no timestamp or signature, and the MAC goes under mac
        // rather than account.
        JSONObject object1 = new JSONObject();
        object1.put("phone", request.getPhone());
        object1.put("mac", mac);
        object1.put("appPkgName", packageName);

        String modified = CryptoUtil.encrypt(JSON.toJSONString(object1), key); // 加密

        // The outer body repeats the package name in clear text beside the encrypted payload.
        JSONObject object = new JSONObject();
        object.put("appPkgName", packageName);
        object.put("sign", modified);

        return HttpClient2.post(BaseTask.SENDCODE_URL, JSON.toJSONString(object));
    }

    @Override
    public boolean needsEncryption() {
        return true;
    }
}
