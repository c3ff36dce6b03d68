package com.obrilor.sdk.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The account server's root, and a provider that answers the device account's user id and token
 * (columns obrilor_userid, obrilor_token) from the accounts the SDK has stored.
 */
public class AccountProvider extends ContentProvider {

    // a placeholder host: the server setting (HttpClient2) points it at the API stand-in
    public static final String BASE_URL = "http://account.obrilor.example";
    public static final Uri CONTENT_URI = Uri.parse("content://com.obrilor.sdk.account.provider/account");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"obrilor_userid", "obrilor_token"});
        AccountStore.INSTANCE.loadAccounts(getContext());
        if (AccountStore.INSTANCE.accounts != null) {
            for (AccountStore.StoredAccount account : AccountStore.INSTANCE.accounts) {
                if (account.type == 0) {
                    cursor.addRow(new Object[]{account.accountId, account.token});
                    break;
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
