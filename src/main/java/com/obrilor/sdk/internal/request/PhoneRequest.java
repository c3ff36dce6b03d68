/*
 * Request carrying a single phone number, read by the phone check, code and funcode tasks.
 */
package com.obrilor.sdk.internal.request;

public class PhoneRequest extends BaseRequest {

    public String phone;

    public PhoneRequest(String phone) {
        super();
        this.phone = phone;
    }


    public String getPhone() {
        return phone;
    }

}
