/*
 * Shared skeleton for the SDK's network tasks: runTask takes the first argument as the request,
 * checks it, sends it, optionally decrypts the reply, parses it as JSON and passes it to the
 * subclass. Subclasses report success themselves, while BaseTask reports the failures it detects,
 * either with a negative code or with the server's retCode and retMsg. Because doInBackground runs
 * on AsyncTask's worker thread, callbacks made from it are invoked off the main thread.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.AccountProvider;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.util.CryptoUtil;
import com.obrilor.sdk.util.Logger2;

public abstract class BaseTask<T> extends AsyncTask<T, Void, Void> {

    public static final String KEY_URL = AccountProvider.BASE_URL + "/app/v1/key?";
    public static final String MAC_REGISTER_URL = AccountProvider.BASE_URL + "/app/v1/mac/register";
    public static final String PHONE_REGISTER_URL = AccountProvider.BASE_URL + "/app/v1/phone/register";
    public static final String ACCOUNT_LOGIN_URL = AccountProvider.BASE_URL + "/app/v1/account/login";
    public static final String FUNCODE_URL = AccountProvider.BASE_URL + "/app/v1/phone/funcode";
    public static final String PHONE_REGISTERED_URL = AccountProvider.BASE_URL + "/app/v1/phone/registered";
    public static final String RESET_PWD_URL = AccountProvider.BASE_URL + "/app/v1/phone/resetpwd";
    public static final String SENDCODE_URL = AccountProvider.BASE_URL + "/app/v1/phone/sendcode";
    public static final String MAC_TRANSFER_URL = AccountProvider.BASE_URL + "/app/v1/mac/transfer/phone";

    public static final String GATEWAY_URL = AccountProvider.BASE_URL + "/api/gateway/getGateway";
    public static final String PAY_ORDER_URL = AccountProvider.BASE_URL + "/app/v1/pay/order";



    /**
     * Session key for request bodies and reply decryption; HardwareLoginTask passes null because
     * it uses neither.
     */
    public String key;
    public Context context;
    public Callback2<T> callback;
    public String packageName;

    /**
     * Holds the request passed to execute; subclasses cast it after isValid has checked its type.
     */
    public T result;

    public BaseTask(Context context, String key, Callback2<T> callback) {
        this.context = context;
        this.callback = callback;
        this.key = key;
        this.packageName = this.context.getPackageName();
    }

    /**
     * Returns null both for empty input and for text fastjson cannot parse, so callers need only
     * one null check.
     */
    public JSONObject parseObject(String sth) {
        if (TextUtils.isEmpty(sth)) {
            return null;
        }
        JSONObject respObj = null;
        try {
            respObj = JSON.parseObject(sth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return respObj;
    }

    public JSONArray parseArray(String sth) {
        if (TextUtils.isEmpty(sth)) {
            return null;
        }
        JSONArray respObj = null;
        try {
            respObj = JSON.parseArray(sth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return respObj;
    }


    @Override
    public Void doInBackground(T... params) {
        return runTask(params);
    }

    public Void runTask(T... params) {

        // Only the first argument is used; with none, result stays null and isValid is expected to
        // reject it.
        if (params != null && params.length > 0) {
            this.result = params[0];
        }

        if (!isValid()) {
            if (callback != null) {
                callback.onError(-1005, null);
            }
            Logger2.log("BaseTask", this.getClass().getSimpleName(), "param is invalid. ");
            return null;
        }

        String jsonResult = buildRequest();

        // A null or empty reply, whether from the HTTP call or from a buildRequest that stopped
        // early, gives -1002 unless callback was cleared first.
        if (TextUtils.isEmpty(jsonResult)) {
            if (callback != null) {
                callback.onError(-1002, null);
            }
            Logger2.log("BaseTask", this.getClass().getSimpleName(), "result is empty. ");
            return null;
        }

        // Encrypted replies are not JSON until they are decrypted with the session key.
        if (needsEncryption()) {
            jsonResult = CryptoUtil.decrypt(jsonResult, key); // 解密
        }
        Logger2.log("BaseTask", "doInBackground", " result received");

        JSONObject object = parseObject(jsonResult);
        if (object != null) {
            // parse result ....
            if (!handleResponse(object)) {
                if (callback != null) {
                    callback.onError(object.getIntValue("retCode"), object.getString("retMsg"));
                }
            }
        } else {
            // -1000 marks a reply that is empty after decryption or is not valid JSON.
            if (callback != null) {
                callback.onError(-1000, null);
            }
        }

        return null;
    }

    // 构造并发送请求，返回响应内容
    public abstract String buildRequest();

    // 响应是否需要解密
    public abstract boolean needsEncryption();

    // 判断参数是否合法
    public abstract boolean isValid();

    // 处理请求的结果，未处理时返回 false
    public abstract boolean handleResponse(JSONObject object);

}
