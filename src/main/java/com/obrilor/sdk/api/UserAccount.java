package com.obrilor.sdk.api;

/**
 * An account kept by the SDK: its type (0 device, 1 phone) and its name (null for a device
 * account).
 */
public class UserAccount {
    public int accountType;
    public String accountName;

    public UserAccount(int accountType, String accountName) {
        this.accountType = accountType;
        this.accountName = accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getAccountName() {
        return accountName;
    }
}
