package com.obrilor.sdk.api;

/**
 * What a login hands to IFunLoginCallback: the account's name and type and the game login id and
 * password the server gave for it.
 */
public class GameAccount {
    public String accountName;
    public int accountType;
    public String loginId;
    public String password;

    public GameAccount(String accountName, int accountType, String loginId, String password) {
        this.accountName = accountName;
        this.accountType = accountType;
        this.loginId = loginId;
        this.password = password;
    }
}
