/*
 * Logs in by device MAC with a plain GET whose reply is not decrypted; on code 200 it stores the
 * user id and token in AccountStore and reports them as an AuthResult.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.response.AuthResult;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.HttpClient2;

public class HardwareLoginTask extends BaseTask {

    /**
     * Passes no key, since neither the request nor the reply uses encryption.
     */
    protected HardwareLoginTask(Context context, Callback2<AuthResult> callback) {
        super(context, null, callback);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean handleResponse(JSONObject object) {
        // This reply keeps its status under code, not under retCode as the other tasks' replies
        // do.
        int retCode = object.getIntValue("code");

        if (retCode == 200) { // 成功 ..
            String name = object.getString("user_name");
            String id = object.getString("user_id");
            String token = object.getString("token");

            // 保存 id & token
            AccountStore.INSTANCE.setUserInfo(id, token);

            if (callback != null) {
                // The AuthResult carries the user id in its message slot and the token in its data
                // slot.
                callback.onSuccess(new AuthResult(200, id, token));
            }

            return true;
        }

        return false;
    }

    @Override
    public String buildRequest() {
        StringBuilder mUrlString = new StringBuilder();
        mUrlString.append("https://login.example/api/account/login");
        mUrlString.append("?hardware_code=" + DeviceInfo.getMac());
        mUrlString.append("&app_code=");
        mUrlString.append("YOUR_APP_CODE");

        return HttpClient2.get(mUrlString.toString());
    }

    @Override
    public boolean needsEncryption() {
        return false;
    }
}
