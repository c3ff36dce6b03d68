/*
 * Serializable envelope pairing a return code and message with the QR payment details for an
 * order.
 */
package com.obrilor.sdk.internal.response;

import java.io.Serializable;

public class PayQrResponse implements Serializable {

    public int retCode;
    public String retMsg;
    public PayQrCode payQrCode;

    public PayQrResponse(int retCode, String retMsg, PayQrCode payQrCode) {
        super();
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.payQrCode = payQrCode;
    }

    public PayQrCode getPayQrCode() {
        return payQrCode;
    }

    @Override
    public String toString() {
        return "LoginResponse: ["
                + "retCode=" + retCode
                + ", retMsg=" + retMsg
                + ", payQrCode=" + payQrCode
                + "]";
    }

    /**
     * Holds the QR URL and code; with no toString override it prints in the default object form
     * inside the envelope's toString.
     */
    public static class PayQrCode {
        public String qrUrl;
        public String qrCode;
    }


}
