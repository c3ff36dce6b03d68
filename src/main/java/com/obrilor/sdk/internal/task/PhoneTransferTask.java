/*
 * Links a phone account to the device MAC: the account name, Base64 password, MAC and verification
 * code from an AutoLoginRequest are encrypted and posted. On a 200 reply the data object is saved
 * as an account record in AccountStore and reported as a Common2Response with type 1.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.request.AutoLoginRequest;
import com.obrilor.sdk.internal.response.Common2Response;
import com.obrilor.sdk.util.CryptoUtil;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.HttpClient2;

public class PhoneTransferTask extends BaseTask {

    public PhoneTransferTask(Context context, String key, Callback2<Common2Response> callback) {
        super(context, key, callback);
    }

    @Override
    public boolean isValid() {
        // Only the request type is checked; buildRequest calls getBytes on the password, so the
        // password must be non-null.
        return result != null && result instanceof AutoLoginRequest;
    }

    @Override
    public boolean handleResponse(JSONObject object) {
        int retCode = object.getInteger("retCode");

        if (retCode == 200) {
            String data = object.getString("data");
            JSONObject dataObj = parseObject(data);

            // An unreadable data object is reported as -1002, and true is returned so BaseTask
            // adds no second error.
            if (dataObj == null) {
                if (callback != null) {
                    callback.onError(-1002, null);
                }
                return true;
            }

            AutoLoginRequest request = (AutoLoginRequest)result;
            final String loginId = dataObj.getString("gameLoginId");
            final String gamePwd = dataObj.getString("gamePwd");
            final String mToken = dataObj.getString("token");
            final String mobileNum = dataObj.getString("accountName");

            // Unlike LoginTask's record, this one has no accountId and always uses type 1.
            JSONObject obj = new JSONObject();
            obj.put("accountName", mobileNum);
            obj.put("accountType", 1);
            obj.put("token", mToken);
            obj.put("time", System.currentTimeMillis());
            AccountStore.INSTANCE.saveAccount(context, mobileNum, obj);

            String userName = mobileNum;
            // A name is reported only if the request carried one, and it is the server's name, not
            // the request's.
            final String accountName = TextUtils.isEmpty(request.getAccountName()) ? null : userName;

            if (callback != null) {
                // Type stays 1 even when the reported name is null.
                callback.onSuccess(new Common2Response(accountName, 1, loginId, gamePwd));
            }

            return true;
        }

        return false;
    }

    @Override
    public String buildRequest() {
        AutoLoginRequest request = (AutoLoginRequest)result;

        String accountName = request.getAccountName();
        final String md5Mac = DeviceInfo.getMac();

        JSONObject object1 = new JSONObject();
        object1.put("accountName", accountName);
        String pwd = request.getPassword();
        // Base64 DEFAULT flags add a trailing line break to the encoded password.
        object1.put("password", Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT));
        object1.put("mac", md5Mac);
        // The verification code is taken from the request as given and is not checked here.
        object1.put("code", request.getCode());
        object1.put("appPkgName", packageName);

        String modified = CryptoUtil.encrypt(JSON.toJSONString(object1), key); // 加密

        JSONObject object = new JSONObject();
        object.put("appPkgName", packageName);
        object.put("sign", modified);

        return HttpClient2.post(MAC_TRANSFER_URL, JSON.toJSONString(object));
    }

    @Override
    public boolean needsEncryption() {
        return true;
    }
}
