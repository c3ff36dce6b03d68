/*
 * Serializable result handed to login-style callbacks, holding the account name and type plus the
 * login id and password returned by the server.
 */
package com.obrilor.sdk.internal.response;

import java.io.Serializable;

public class Common2Response implements Serializable {

    public String accountName;
    public int accountType;
    public String loginId;
    public String password;

    /**
     * LoginTask passes a null name with type 0 for logins without an account name, and the name
     * with type 1 otherwise.
     */
    public Common2Response(String accountName,int accountType,String loginId, String password) {
        super();
        this.accountName = accountName;
        this.accountType = accountType;
        this.loginId = loginId;
        this.password = password;

    }

    public String getAccountName() {
        return accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return "Common2Response: ["
                + "funUserName=" + accountName
                + ", funUserType=" + accountType
                + ", gameLoginId=" + loginId
                + ", gamePwd=" + password
                + "]";
    }
}
