package com.obrilor.sdk.internal.request;

import com.obrilor.sdk.api.PayOrderData;

/**
 * The order a pay QR code is asked for.
 */
public class PayRequest extends BaseRequest {

    public PayOrderData order;

    public PayRequest(PayOrderData order) {
        super();
        this.order = order;
    }
}
