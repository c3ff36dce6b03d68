/*
 * Keeps saved login accounts in device storage and a user id and token in memory. One entry under
 * KEY_ACCOUNT_LIST holds the comma-separated account names. Each name is a key whose value is that
 * account's JSON, and KEY_CURRENT_ACCOUNT holds the active name. All three pass through
 * CryptoUtil. Entries go to SettingsStore in debug mode or when DeviceInfo.canUseSystemSettings()
 * is false, and to Settings.System otherwise. Lookups by account reload the list through
 * loadAccounts before reading it. The user id and token are read from AccountProvider once and
 * kept until set again.
 */
package com.obrilor.sdk.internal;

import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.api.FunSdkHelper;
import com.obrilor.sdk.api.UserAccount;
import com.obrilor.sdk.internal.request.LoginRequest;
import com.obrilor.sdk.util.CryptoUtil;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public enum AccountStore {
    INSTANCE;

    private AccountStore() {}

    public boolean loaded = false;
    /**
     * Holds the decrypted comma-separated name list last read by loadAccounts, not JSON.
     */
    public String accountsJson;
    /**
     * Null until the first non-empty load. It is replaced by a new list on each such load and
     * cleared in place when the stored list is empty.
     */
    public List<StoredAccount> accounts;
    public String userId;
    public String token;
    public int activeIndex = -1;

    /**
     * Returns a type 2 request with the stored name and token of the first saved account with that
     * name. It returns null for a null account, an empty name or a name that is not saved, so a
     * type 0 account as listAccounts returns it always gives null.
     */
    public LoginRequest buildLoginRequest(Context context, UserAccount account) {
        if (account != null && !TextUtils.isEmpty(account.getAccountName())) {
            loadAccounts(context);
            if (accounts != null) {
                for (StoredAccount temp : accounts) {
                    if (TextUtils.equals(temp.accountName, account.getAccountName())) {
                        return new LoginRequest(2, temp.accountName, temp.token, null);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the cached record itself, so changes to it alter the cached list until the next
     * reload.
     */
    public StoredAccount findAccount(Context context, String accountName) {
        loadAccounts(context);
        if (accounts != null) {
            for (StoredAccount temp : accounts) {
                if (TextUtils.equals(temp.accountName, accountName)) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * Returns null only if no non-empty list was ever loaded. It returns an empty list when
     * storage has since been emptied.
     */
    public List<UserAccount> listAccounts(Context context) {
        this.loadAccounts(context);
        if (this.accounts != null) {
            List<UserAccount> result = new ArrayList<UserAccount>();
            for (StoredAccount account : this.accounts) {
                result.add(new UserAccount(account.type, account.type == 0 ? null : account.accountName));
            }
            return result;
        }
        return null;
    }

    /**
     * Adds accountName to the stored list unless it is already an item, then writes the account's
     * JSON under its name and marks it current. The four checks match the name as the whole list,
     * the first, the last or a middle item. With list "a,ab", saving "a" changes nothing, while
     * saving "b" gives "a,ab,b".
     */
    public void saveAccount(Context context, String accountName, JSONObject jsonobj) {
        String defVal;
        if (FunSdkHelper.getInstance().isDebug() || !DeviceInfo.canUseSystemSettings()) {
            defVal = SettingsStore.getString(context, SettingsStore.KEY_ACCOUNT_LIST, null);
        } else {
            defVal = Settings.System.getString(context.getContentResolver(), SettingsStore.KEY_ACCOUNT_LIST);
        }
        if (!TextUtils.isEmpty(defVal)) {
            defVal = CryptoUtil.decrypt(defVal, null);
        }
        boolean flag = false;
        if (TextUtils.isEmpty(defVal)) {
            defVal = accountName;
            flag = true;
        } else if (!(defVal.equals(accountName) || defVal.startsWith(accountName + ",") || defVal.endsWith("," + accountName) || defVal.contains("," + accountName + ","))) {
            defVal = defVal + "," + accountName;
            flag = true;
        }

        if (flag) {
            if (FunSdkHelper.getInstance().isDebug() || !DeviceInfo.canUseSystemSettings()) {
                SettingsStore.putString(context, SettingsStore.KEY_ACCOUNT_LIST, CryptoUtil.encrypt(defVal, null));
            } else {
                Settings.System.putString(context.getContentResolver(), SettingsStore.KEY_ACCOUNT_LIST, CryptoUtil.encrypt(defVal, null));
            }
        }
        // The name list is rewritten only when it changed, but the JSON and the current marker are
        // written on every call.
        if (FunSdkHelper.getInstance().isDebug() || !DeviceInfo.canUseSystemSettings()) {
            SettingsStore.putString(context, accountName, CryptoUtil.encrypt(JSON.toJSONString(jsonobj), null));
            SettingsStore.putString(context, SettingsStore.KEY_CURRENT_ACCOUNT, CryptoUtil.encrypt(accountName, null));
        } else {
            Settings.System.putString(context.getContentResolver(), accountName, CryptoUtil.encrypt(JSON.toJSONString(jsonobj), null));
            Settings.System.putString(context.getContentResolver(), SettingsStore.KEY_CURRENT_ACCOUNT, CryptoUtil.encrypt(accountName, null));
        }
    }

    /**
     * Non-empty values here stop getUserId and getToken from querying the provider.
     */
    public void setUserInfo(String id, String token) {
        userId = id;
        this.token = token;
    }

    /**
     * Decrypts the marked name and returns the matching saved account. It returns null when
     * nothing is saved, no name is marked or the marked name is no longer listed.
     */
    public UserAccount getActiveAccount(Context context) {
        loadAccounts(context);
        if (accounts != null) {
            String sel;
            if (FunSdkHelper.getInstance().isDebug() || !DeviceInfo.canUseSystemSettings()) {
                sel = SettingsStore.getString(context, SettingsStore.KEY_CURRENT_ACCOUNT, null);
            } else {
                sel = Settings.System.getString(context.getContentResolver(), SettingsStore.KEY_CURRENT_ACCOUNT);
            }
            if (!TextUtils.isEmpty(sel)) {
                sel = CryptoUtil.decrypt(sel, null);
            }
            if (!TextUtils.isEmpty(sel)) {
                for (StoredAccount account : accounts) {
                    if (TextUtils.equals(sel, account.accountName)) {
                        return new UserAccount(account.type, account.type == 0 ? null : account.accountName);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks the largest time and skips type 0. The comparison is strict and starts at 0, so
     * accounts with time 0 or less are never picked, and the earlier entry wins a tie: times 5, 9,
     * 9 pick the second.
     */
    public UserAccount getLatestAccount(Context context) {
        loadAccounts(context);
        StoredAccount sel = null;
        long maxTime = 0;
        if (accounts != null) {
            for (StoredAccount account : accounts) {
                if (account.type != 0 && account.time > maxTime) {
                    maxTime = account.time;
                    sel = account;
                }
            }
        }

        return sel == null ? null : (new UserAccount(sel.type, sel.type == 0 ? null : sel.accountName));
    }

    /**
     * The provider is queried only while the cached id is null or empty. A query that finds no row
     * leaves it unchanged, so null can still come back.
     */
    public String getUserId(Context context) {
        if (TextUtils.isEmpty(userId)) {
            loadUserInfo(context);
        }
        return userId;
    }

    /**
     * One provider query fills both the id and the token.
     */
    public String getToken(Context context) {
        if (TextUtils.isEmpty(token)) {
            loadUserInfo(context);
        }
        return token;
    }

    /**
     * Returns the decrypted list, or the stored value as is when it is null or empty.
     */
    public final String readAccountsString(Context context) {
        String defVal;
        if (FunSdkHelper.getInstance().isDebug() || !DeviceInfo.canUseSystemSettings()) {
            defVal = SettingsStore.getString(context, SettingsStore.KEY_ACCOUNT_LIST, null);
        } else {
            defVal = Settings.System.getString(context.getContentResolver(), SettingsStore.KEY_ACCOUNT_LIST);
        }
        if (!TextUtils.isEmpty(defVal)) {
            defVal = CryptoUtil.decrypt(defVal, null);
        }
        return defVal;
    }

    /**
     * Rebuilds the cache. For each listed name it reads that name's entry, decrypts and parses it,
     * and copies five fields into a StoredAccount. Entries that parse to null or throw are
     * skipped, so the result can be shorter than the name list.
     */
    public final void loadAccounts(Context context) {
        String accountsStr = this.readAccountsString(context);
        if (TextUtils.isEmpty(accountsStr)) {
            if (accounts != null) {
                accounts.clear();
            }
        } else {
            // the stored list holds the account names separated by commas
            String[] nameArray = accountsStr.split(",");
            DeviceInfo.getDeviceId();
            List<StoredAccount> list = new ArrayList<StoredAccount>();
            for (String accountKey : nameArray) {
                String pwdStr;
                if (FunSdkHelper.getInstance().isDebug() || !DeviceInfo.canUseSystemSettings()) {
                    pwdStr = SettingsStore.getString(context, accountKey, null);
                } else {
                    pwdStr = Settings.System.getString(context.getContentResolver(), accountKey);
                }
                pwdStr = CryptoUtil.decrypt(pwdStr, null);
                try {
                    JSONObject jsonobj = JSON.parseObject(pwdStr);
                    if (jsonobj != null) {
                        StoredAccount account = new StoredAccount();
                        account.accountId = jsonobj.getString("accountId");
                        account.accountName = jsonobj.getString("accountName");
                        // getIntValue and getLongValue give 0 for a missing key, so an entry
                        // without accountType counts as type 0.
                        account.type = jsonobj.getIntValue("accountType");
                        account.token = jsonobj.getString("token");
                        account.time = jsonobj.getLongValue("time");
                        list.add(account);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The cache fields change only after the whole list is built.
            accountsJson = accountsStr;
            accounts = list;
        }
    }

    /**
     * Reads the first row of AccountProvider.CONTENT_URI, user id then token. Exceptions are
     * printed and swallowed, and the cursor is closed whether or not the query succeeds.
     */
    public final void loadUserInfo(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(AccountProvider.CONTENT_URI, new String[]{"obrilor_userid", "obrilor_token"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                userId = cursor.getString(0);
                token = cursor.getString(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * One decrypted entry. Type 0 hides the name from callers, and time decides which account
     * getLatestAccount picks.
     */
    public static class StoredAccount {
        public int type;
        public String accountName;
        public String accountId;
        public String token;
        public long time;
    }
}
