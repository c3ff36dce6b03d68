/*
 * Performs account login for the three LoginRequest types: device login with the stored user id
 * and token, saved-account login with the token kept for that name, or password login. The chosen
 * fields are encrypted with the session key, wrapped with the package name and posted to the login
 * endpoint. The data object of a 200 reply is saved as an account record in AccountStore and
 * turned into a Common2Response for the callback.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.request.LoginRequest;
import com.obrilor.sdk.internal.response.Common2Response;
import com.obrilor.sdk.util.CryptoUtil;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.HttpClient2;
import com.obrilor.sdk.util.Logger2;

public class LoginTask extends BaseTask {

    public LoginTask(Context context, String key, Callback2<Common2Response> callback) {
        super(context, key, callback);
    }

    @Override
    public boolean isValid() {
        // Only the request type is checked here; missing fields for types 2 and 3 are caught in
        // buildRequest.
        return result != null && result instanceof LoginRequest;
    }

    @Override
    public boolean handleResponse(JSONObject object) {
        int retCode = object.getInteger("retCode");

        if (retCode == 200) {
            String data = object.getString("data");
            JSONObject dataObj = parseObject(data);

            // An unreadable data object is reported here, and true is returned so BaseTask does
            // not add a second error.
            if (dataObj == null) {
                if (callback != null) {
                    callback.onError(-1002, null);
                }
                return true;
            }

            LoginRequest request = (LoginRequest)result;
            final String loginId = dataObj.getString("gameLoginId");
            final String gamePwd = dataObj.getString("gamePwd");
            final String mobileNum = dataObj.getString("accountName");
            final String mToken = dataObj.getString("token");
            final String accountId = dataObj.getString("accountId");

            JSONObject obj = new JSONObject();
            obj.put("accountName", mobileNum);
            obj.put("accountId", accountId);
            // Type is 0 when the request had no account name, which holds for every type-1 request
            // because LoginRequest keeps no name for it, and 1 otherwise.
            obj.put("accountType", TextUtils.isEmpty(request.getAccountName()) ? 0 : 1);
            obj.put("token", mToken);
            obj.put("time", System.currentTimeMillis());
            // The record is keyed by the name the server returned, which is the name type-2 logins
            // later look up.
            AccountStore.INSTANCE.saveAccount(context, mobileNum, obj);

            if (callback != null) {
                // Same rule as accountType: nameless logins report a null name and type 0.
                if (TextUtils.isEmpty(request.getAccountName())) {
                    callback.onSuccess(new Common2Response(null, 0, loginId, gamePwd));
                } else {
                    callback.onSuccess(new Common2Response(mobileNum, 1, loginId, gamePwd));
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public String buildRequest() {
        LoginRequest request = (LoginRequest)result;

        String accountName = request.getAccountName();
        final String md5Mac = DeviceInfo.getMac();
        JSONObject object1;

        String modified;
        // Type 1 sends the MAC as both accountName and mac, with the user id and token read from
        // AccountStore.
        if (1 == request.getType()) {
            String accountId = DeviceInfo.getMac();
            String uid = AccountStore.INSTANCE.getUserId(context);
            String uToken = AccountStore.INSTANCE.getToken(context);
            object1 = new JSONObject();
            object1.put("accountName", accountId);
            object1.put("accountId", uid);
            object1.put("mac", md5Mac);
            object1.put("appPkgName", packageName);
            object1.put("token", uToken);

            Logger2.log("BaseTask", "LoginTask, doRequest, 1", "mPkgName = " + packageName);

            modified = CryptoUtil.encrypt(JSON.toJSONString(object1), key); // 加密
        } else if (2 == request.getType()) {

            AccountStore.StoredAccount account = AccountStore.INSTANCE.findAccount(context, accountName);
            // No saved record for this name leaves no token to send, so the task stops with -1008.
            if (account == null) {
                if (callback != null) {
                    callback.onError(-1008, null);
                }
                // Reported once: runTask must not add its empty-request error.
                callback = null;

                Logger2.log("BaseTask", "LoginTask, doRequest, 2", "account == null");

                return null;
            }

            object1 = new JSONObject();
            object1.put("accountName", accountName);
            object1.put("mac", md5Mac);
            object1.put("appPkgName", packageName);
            object1.put("accountId", account.accountId);
            object1.put("token", account.token);

            Logger2.log("BaseTask", "LoginTask, doRequest, 2", "mPkgName = " + packageName);

            modified = CryptoUtil.encrypt(JSON.toJSONString(object1), key); // 加密
        } else {
            String pwd = request.getPassword();
            if (TextUtils.isEmpty(pwd)) {
                if (callback != null) {
                    callback.onError(-1005, null);
                }
                // Reported once: runTask must not add its empty-request error.
                callback = null;

                Logger2.log("BaseTask", "LoginTask, doRequest, 3", "TextUtils.isEmpty(password)");

                return null;
            }

            object1 = new JSONObject();
            object1.put("accountName", accountName);
            object1.put("mac", md5Mac);
            object1.put("appPkgName", packageName);
            // The password is Base64 encoded with DEFAULT flags, which end the text with a line
            // break, before the whole body is encrypted.
            object1.put("password", Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT));

            Logger2.log("BaseTask", "LoginTask, doRequest, 3", "mPkgName = " + packageName);

            modified = CryptoUtil.encrypt(JSON.toJSONString(object1), key); // 加密
        }

        // Every branch produces the same outer body: the package name in clear text and the
        // encrypted payload under sign.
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
