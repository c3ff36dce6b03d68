package com.obrilor.sdk.internal.request;

/**
 * Account name (phone), password and verification code for device register, phone register,
 * password reset and phone binding. Device register passes all three as null.
 */
public class AutoLoginRequest extends BaseRequest {

    public String accountName;
    public String password;
    public String code;

    public AutoLoginRequest(String accountName, String password, String code) {
        super();
        this.accountName = accountName;
        this.password = password;
        this.code = code;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }
}
