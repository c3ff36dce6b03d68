/*
 * Serializable envelope pairing a return code and message with a list of account entries; the list
 * is stored as given, so it may be null.
 */
package com.obrilor.sdk.internal.response;

import java.io.Serializable;
import java.util.List;

public class LoginResponse implements Serializable {

    public int retCode;
    public String retMsg;
    public List<AccountInfo> data;

    public LoginResponse(int retCode, String retMsg, List<AccountInfo> data) {
        super();
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.data = data;
    }

    public List<AccountInfo> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LoginResponse: ["
                + "retCode=" + retCode
                + ", retMsg=" + retMsg
                + ", data=" + data
                + "]";
    }

    /**
     * Plain holder for one account's token, name, id, nickname and avatar; with no toString
     * override, data prints in the default object form.
     */
    public static class AccountInfo {
        public String token;
        public String accountName;
        public String accountId;
        public String nickname;
        public String avatar;

    }


}
