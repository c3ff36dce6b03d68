/*
 * Asks the server for a pay order and its QR code. isValid requires a PayRequest that holds an
 * order. buildRequest copies the order's account name, product name and price, adds the device id
 * and package name, encrypts them with the session key and posts them. On 200, handleResponse
 * reads payQrCode from the top level of the reply, not from data, and hands it with retMsg to the
 * callback.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.request.PayRequest;
import com.obrilor.sdk.internal.response.PayQrResponse;
import com.obrilor.sdk.util.CryptoUtil;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.HttpClient2;

/**
 * Makes a pay order and gets its QR code ({retCode, retMsg, payQrCode{qrUrl, qrCode}}).
 */
public class PayOrderTask extends BaseTask {

    public PayOrderTask(Context context, String key, Callback2<PayQrResponse> callback) {
        super(context, key, callback);
    }

    @Override
    public boolean isValid() {
        return result != null && result instanceof PayRequest && ((PayRequest) result).order != null;
    }

    @Override
    public boolean handleResponse(JSONObject object) {
        int retCode = object.getIntValue("retCode");

        if (retCode == 200) {
            // When the reply has no payQrCode, getObject gives null and the success result carries
            // no code.
            PayQrResponse.PayQrCode qrCode = object.getObject("payQrCode", PayQrResponse.PayQrCode.class);
            if (callback != null) {
                callback.onSuccess(new PayQrResponse(retCode, object.getString("retMsg"), qrCode));
            }
            return true;
        }

        return false;
    }

    @Override
    public String buildRequest() {
        PayRequest request = (PayRequest) result;

        JSONObject object1 = new JSONObject();
        object1.put("accountName", request.order.accountName);
        object1.put("productName", request.order.productName);
        // The price is sent as the order holds it; PayFragment shows it divided by 100, so 990 is
        // displayed as 9.9.
        object1.put("price", request.order.price);
        object1.put("mac", DeviceInfo.getMac());
        object1.put("appPkgName", packageName);

        String modified = CryptoUtil.encrypt(JSON.toJSONString(object1), key); // 加密

        JSONObject object = new JSONObject();
        object.put("appPkgName", packageName);
        object.put("sign", modified);

        return HttpClient2.post(BaseTask.PAY_ORDER_URL, JSON.toJSONString(object));
    }

    @Override
    public boolean needsEncryption() {
        return true;
    }
}
