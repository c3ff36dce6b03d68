/*
 * Serializable login parameters; the constructor keeps only the fields that the given type uses.
 */
package com.obrilor.sdk.internal.request;

import java.io.Serializable;

public class LoginRequest implements Serializable {
// type 1：设备登录，2：已保存账号登录，3：密码登录
    public int type;
    public String accountName;
    public String token;
    public String password;

    /**
     * Type 1 keeps no account fields, and type 3 stores the third argument as the password, so
     * type-3 callers pass the password there and token stays null.
     */
    public LoginRequest(int type, String accountName, String token, String password) {
        super();
        this.type = type;
        if (type == 2) {
            this.accountName = accountName;
            this.token = token;
        } else if (type == 3) {
            this.accountName = accountName;
            this.password = token;
        }
    }

    public int getType() {
        return type;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPassword() {
        return password;
    }
}
