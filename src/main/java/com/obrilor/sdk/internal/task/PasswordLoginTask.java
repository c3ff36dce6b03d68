/*
 * Logs in with an account name and password and hands the account list of a 200 reply to the
 * callback. buildRequest reads the AutoLoginRequest that isValid accepted and Base64-encodes the
 * password. It adds the device id and package name, encrypts that payload with the session key and
 * posts it beside the clear package name. handleResponse parses the reply's data string into
 * AccountInfo objects. Any other retCode returns false.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.request.AutoLoginRequest;
import com.obrilor.sdk.internal.response.LoginResponse;
import com.obrilor.sdk.util.CryptoUtil;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.HttpClient2;

/**
 * Password login that answers the account list ({token, accountName, accountId, nickname,
 * avatar}) as a LoginResponse. Only TaskManager.passwordLogin names it; nothing calls that.
 */
public class PasswordLoginTask extends BaseTask {

    public PasswordLoginTask(Context context, String key, Callback2<LoginResponse> callback) {
        super(context, key, callback);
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
                // data is a JSON array held as a string, so it is parsed a second time; for a data
                // value of [] the account list is empty.
                callback.onSuccess(new LoginResponse(retCode, object.getString("retMsg"),
                        JSON.parseArray(object.getString("data"), LoginResponse.AccountInfo.class)));
            }
            return true;
        }

        return false;
    }

    @Override
    public String buildRequest() {
        // The cast holds because isValid accepted only an AutoLoginRequest. The password must be
        // non-null, since getBytes is called on it, and the request's code is not sent.
        AutoLoginRequest request = (AutoLoginRequest) result;

        JSONObject object1 = new JSONObject();
        object1.put("accountName", request.getAccountName());
        object1.put("password", Base64.encodeToString(request.getPassword().getBytes(), Base64.DEFAULT));
        object1.put("mac", DeviceInfo.getMac());
        object1.put("appPkgName", packageName);

        String modified = CryptoUtil.encrypt(JSON.toJSONString(object1), key); // 加密

        JSONObject object = new JSONObject();
        object.put("appPkgName", packageName);
        object.put("sign", modified);

        return HttpClient2.post(BaseTask.ACCOUNT_LOGIN_URL, JSON.toJSONString(object));
    }

    @Override
    public boolean needsEncryption() {
        return true;
    }
}
