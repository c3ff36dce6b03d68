/*
 * Checks whether a phone number is already registered, answering first from AccountStore and
 * otherwise by posting the encrypted number to the server. The callback gets a PhoneCheckResponse
 * with 1 for code 200, 2 for code 439 or a locally saved account, and 3 for code 608.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.request.PhoneRequest;
import com.obrilor.sdk.internal.response.PhoneCheckResponse;
import com.obrilor.sdk.util.CryptoUtil;
import com.obrilor.sdk.util.HttpClient2;

public class PhoneRegisteredTask extends BaseTask {

    public PhoneRegisteredTask(Context context, String key, Callback2<PhoneCheckResponse> callback) {
        super(context, key, callback);
    }

    @Override
    public boolean isValid() {
        return result != null
                && result instanceof PhoneRequest;
    }

    @Override
    public boolean handleResponse(JSONObject object) {
        // Other codes return false, so BaseTask reports the server's retCode and retMsg.
        int retCode = object.getIntValue("retCode");

        if (retCode == 439) { // 已被注册 ..
            if (callback != null) {
                callback.onSuccess(new PhoneCheckResponse(2));
            }
            return true;
        } else if (retCode == 608) {
            if (callback != null) {
                callback.onSuccess(new PhoneCheckResponse(3));
            }
            return true;
        } else if (retCode == 200) { // 未被注册 ..
            if (callback != null) {
                callback.onSuccess(new PhoneCheckResponse(1));
            }
            return true;
        }
        
        return false;
    }

    @Override
    public String buildRequest() {
        PhoneRequest request = (PhoneRequest) result;

        final String phone = request.getPhone();

        // 先查询本地
        AccountStore.StoredAccount account = AccountStore.INSTANCE.findAccount(context, phone);
        // A saved account means the number is known, so status 2 is reported without a network
        // call and buildRequest returns null.
        if (account != null) {
            if (callback != null) {
                callback.onSuccess(new PhoneCheckResponse(2));
            }
            return null;
        }

        JSONObject object1 = new JSONObject();
        // Only the number and the package name are sent; no MAC or signature is included.
        object1.put("accountName", request.getPhone());
        object1.put("appPkgName", packageName);

        // Encrypted with the session key; the reply is decrypted with the same key because
        // needsEncryption returns true.
        String modified = CryptoUtil.encrypt(JSON.toJSONString(object1), key); // 加密

        JSONObject object = new JSONObject();
        object.put("appPkgName", packageName);
        object.put("sign", modified);

        return HttpClient2.post(BaseTask.PHONE_REGISTERED_URL, JSON.toJSONString(object));
    }

    @Override
    public boolean needsEncryption() {
        return true;
    }
}
