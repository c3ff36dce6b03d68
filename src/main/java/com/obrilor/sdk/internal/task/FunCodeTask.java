/*
 * Requests a funcode for a phone number: the phone, device MAC, timestamp and a signature are
 * encrypted with the session key and posted, and a retCode of 200 yields an AuthResult carrying
 * the reply's message and data.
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
import com.obrilor.sdk.util.SignUtil;

public class FunCodeTask extends BaseTask {

    public FunCodeTask(Context context, String key, Callback2<AuthResult> callback) {
        super(context, key, callback);
    }

    @Override
    public boolean isValid() {
        return result != null && result instanceof PhoneRequest;
    }

    @Override
    public boolean handleResponse(JSONObject object) {
        // Any code other than 200 returns false, so BaseTask reports the server's retCode and
        // retMsg.
        int retCode = object.getIntValue("retCode");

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
        String phone = ((PhoneRequest)result).getPhone();
        String mac = DeviceInfo.getMac();
        String timestamp = String.valueOf(System.currentTimeMillis());

        // The signature covers phone, MAC, timestamp and key joined with no separator; for
        // example, phone p, MAC m, time t and key k sign the string pmtk, so field order matters.
        String before = phone + mac + timestamp + key;
        String sign = SignUtil.sign(before);

        JSONObject object = new JSONObject();
        object.put("phone", phone);
        // The MAC is sent under account and the timestamp under random, matching the values that
        // were signed.
        object.put("random", timestamp);
        object.put("account", mac);
        object.put("sign", sign);

        String modified = CryptoUtil.encrypt(JSON.toJSONString(object), key); // 加密

        JSONObject object1 = new JSONObject();
        object1.put("appPkgName", packageName);
        object1.put("sign", modified);

        return HttpClient2.post(BaseTask.FUNCODE_URL, JSON.toJSONString(object1));
    }

    @Override
    public boolean needsEncryption() {
        return true;
    }
}
