package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.request.AutoLoginRequest;
import com.obrilor.sdk.internal.response.Common2Response;
import com.obrilor.sdk.util.CryptoUtil;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.HttpClient2;

/**
 * Registers a phone account with its password and the verification code sent to the phone.
 * 200 registered; errors (439 registered, 428 bad code) go to onError. The account is not saved:
 * the user logs in with it next.
 */
public class PhoneRegisterTask extends BaseTask {

    public PhoneRegisterTask(Context context, String key, Callback2<Common2Response> callback) {
        super(context, key, callback);
    }

    public String url() {
        return BaseTask.PHONE_REGISTER_URL;
    }

    @Override
    public boolean isValid() {
        return result != null && result instanceof AutoLoginRequest;
    }

    @Override
    public boolean handleResponse(JSONObject object) {
        int retCode = object.getIntValue("retCode");

        if (retCode == 200) {
            if (callback != null) {
                callback.onSuccess(new Common2Response(((AutoLoginRequest) result).getAccountName(), 1, null, null));
            }
            return true;
        }

        return false;
    }

    @Override
    public String buildRequest() {
        AutoLoginRequest request = (AutoLoginRequest) result;

        JSONObject object1 = new JSONObject();
        object1.put("accountName", request.getAccountName());
        // the password travels Base64 encoded inside the encrypted payload, as in LoginTask
        object1.put("password", Base64.encodeToString(request.getPassword().getBytes(), Base64.DEFAULT));
        object1.put("code", request.getCode());
        object1.put("mac", DeviceInfo.getMac());
        object1.put("appPkgName", packageName);

        String modified = CryptoUtil.encrypt(JSON.toJSONString(object1), key); // 加密

        JSONObject object = new JSONObject();
        object.put("appPkgName", packageName);
        object.put("sign", modified);

        return HttpClient2.post(url(), JSON.toJSONString(object));
    }

    @Override
    public boolean needsEncryption() {
        return true;
    }
}
