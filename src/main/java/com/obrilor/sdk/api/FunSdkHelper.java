/*
 * Public entry point of the SDK, kept as one shared instance. init stores the application context,
 * gives it to TaskManager and asks for a session key. Login goes one of two ways. The silent way
 * builds a LoginRequest, from stored credentials or the device id, sends it through TaskManager
 * and reports start, failure and success to EventReporter. The interactive way opens BaseActivity
 * with op "login". Payment checks the order against the active account in AccountStore, opens
 * BaseActivity with op "pay" and keeps the callbacks in LoginPaySession; most methods use the
 * context field, which only init sets, so init must run first.
 */
package com.obrilor.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.obrilor.sdk.api.callback.IFunLoginCallback;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.api.callback.IFunPayResultCallback;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.LoginPaySession;
import com.obrilor.sdk.internal.request.AutoLoginRequest;
import com.obrilor.sdk.internal.request.LoginRequest;
import com.obrilor.sdk.internal.response.AuthResult;
import com.obrilor.sdk.internal.response.Common2Response;
import com.obrilor.sdk.internal.task.TaskManager;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.EventReporter;

import java.util.List;

public class FunSdkHelper {
    public Context context;
    public boolean ready;
    public boolean debug = false;

    public static FunSdkHelper instance = null;
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static FunSdkHelper getInstance() {
        if (instance == null) {
            instance = new FunSdkHelper();
        }
        return instance;
    }

    /**
     * Starts the SDK: keeps the application context for the SDK and its tasks and fetches the
     * session key; the result goes to callback (SessionKeyHandler keeps the key).
     */
    public void init(Context context, IFunInitCallback callback) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held for the life of this singleton; TaskManager gets the same context.
        this.context = context.getApplicationContext();
        TaskManager.getInstance().context = this.context;
        // The key request is asynchronous, and SessionKeyHandler stores the key in TaskManager
        // before it reports success, so onInitSuccess means the key is set.
        SessionKeyHandler keyCallback = new SessionKeyHandler();
        keyCallback.initCallback = callback;
        TaskManager.getInstance().requestKey(keyCallback);
    }

    /**
     * Type 0 entries come back with a null name; the result is null when AccountStore has never
     * loaded a non-empty list.
     */
    public List<UserAccount> getAccounts() {
        return AccountStore.INSTANCE.listAccounts(context);
    }

    /**
     * Same as payWithResult with no result callback.
     */
    public void pay(PayOrderData data, IFunPayOrderCallback cb) {
        payWithResult(data, cb, null);
    }

    /**
     * Fails with -1005 when the order is null or names another account, and with -1008 when no
     * account is active. These failures go to cb only, and cb2 is not called here. On a match the
     * pay screen starts and the three values are stored in LoginPaySession.
     */
    public void payWithResult(PayOrderData data, IFunPayOrderCallback cb, IFunPayResultCallback cb2) {
        if (data == null) {
            if (cb != null) {
                cb.onPayOrderFailed(-1005, null);
            }
            return;
        }
        UserAccount account = getCurrentAccount();
        if (account == null) {
            if (cb != null) {
                cb.onPayOrderFailed(-1008, null);
            }
            return;
        }
        // TextUtils.equals treats two nulls as equal, so an order with no account name matches an
        // active type 0 account, whose name AccountStore returns as null.
        if (TextUtils.equals(data.getAccountName(), account.getAccountName())) {
            startPayActivity(data);
            LoginPaySession.INSTANCE.setPayCallbacks(data, cb, cb2);
        } else {
            if (cb != null) {
                cb.onPayOrderFailed(-1005, null);
            }
        }
    }

    public void login(UserAccount account, IFunLoginCallback callback, boolean silent) {
        // The callback is stored before any branch, so it is in place on every path below,
        // including those that only open the login screen.
        LoginPaySession.INSTANCE.setLoginCallback(callback);
        // A null account falls back to the newest saved account. A non-silent call opens the
        // screen with the name. A silent call sends the stored token, or opens the screen when the
        // store has no match.
        if (account == null) {
            loginWithSavedAccount(callback, silent);
        } else if (!silent) {
            startLoginActivity(account.getAccountName());
        } else {
            LoginRequest loginRequest = AccountStore.INSTANCE.buildLoginRequest(context, account);
            if (loginRequest == null) {
                startLoginActivity(account.getAccountName());
            } else {
                // Types 1 to 4 all send the request the same way; any other type opens the login
                // screen with no name.
                switch (account.getAccountType()) {
                    case 1:
                        sendLoginRequest(loginRequest, callback);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        sendLoginRequest(loginRequest, callback);
                        break;
                    default:
                        startLoginActivity(null);
                }
            }
        }
    }

    /**
     * Logs in without user input. If any stored account has type 0, a type 1 request with the
     * device id is sent at once. Otherwise the device is first registered through registerMac:
     * success and error code 439 both lead to the same device-id login, and other errors go to the
     * callback.
     */
    public void loginAuto(IFunLoginCallback callback) {
        LoginPaySession.INSTANCE.setLoginCallback(callback);
        List<UserAccount> accounts = getAccounts();
        if (accounts != null && !accounts.isEmpty()) {
            for (UserAccount account : accounts) {
                if (account.getAccountType() == 0) {
                    LoginRequest request = new LoginRequest(1, DeviceInfo.getDeviceId(), null, null);
                    sendLoginRequest(request, callback);
                    return;
                }
            }
        }
        AutoLoginRequest loginReq = new AutoLoginRequest(null, null, null);
        TaskManager.getInstance().registerMac(loginReq, new Callback2<Common2Response>() {
            @Override
            public void onError(int code, String msg) {
                if (code == 439) {
                    LoginRequest request = new LoginRequest(1, DeviceInfo.getDeviceId(), null, null);
                    sendLoginRequest(request, callback);
                } else {
                    if (callback != null) {
                        callback.onLoginFailed(code, msg);
                    }
                }
            }

            @Override
            public void onSuccess(Common2Response response) {
                LoginRequest request = new LoginRequest(1, DeviceInfo.getDeviceId(), null, null);
                sendLoginRequest(request, callback);
            }
        });
    }

    /**
     * Uses the saved account with the newest time, skipping type 0. Non-silent calls, and calls
     * with no such account, open the login screen, with the name when an account exists. Silent
     * calls send its stored token and fall back to the screen when no request can be built.
     */
    public void loginWithSavedAccount(IFunLoginCallback callback, boolean silent) {
        LoginPaySession.INSTANCE.setLoginCallback(callback);
        UserAccount account = AccountStore.INSTANCE.getLatestAccount(context);
        if (!silent || account == null) {
            startLoginActivity(account == null ? null : account.getAccountName());
        } else {
            LoginRequest request = AccountStore.INSTANCE.buildLoginRequest(context, account);
            if (request != null) {
                sendLoginRequest(request, callback);
            } else {
                startLoginActivity(account == null ? null : account.getAccountName());
            }
        }
    }

    public final void sendLoginRequest(LoginRequest request, final IFunLoginCallback callback) {
        // A null request becomes a type 1 request with no device id.
        if (request == null) {
            request = new LoginRequest(1, null, null, null);
        }
        // report the login attempt for its login type
        if(request.getType() == 1){
            EventReporter.reportLoginStart(this.context, DeviceInfo.getDeviceId(), 2);
        }else if(request.getType() == 3){
            EventReporter.reportLoginStart(this.context, request.getAccountName(), 3);
        }else if(request.getType() == 2){
            EventReporter.reportLoginStart(this.context, request.getAccountName(), 1);
        }
        // A final copy is needed so the anonymous callback can read the request after the null
        // replacement above.
        final LoginRequest loginRequest = request;
        TaskManager.getInstance().login(request, new Callback2<Common2Response>() {
            @Override
            public void onError(int code, String msg) {
                // Only code -1006 reaches the callback. Any other code opens the login screen
                // while ready is false and is not passed on. The failure is reported for every
                // code.
                if (code != -1006) {
                    if (!ready) {
                        FunSdkHelper.this.startLoginActivity(null);
                    }
                } else if (callback != null) {
                    callback.onLoginFailed(code, msg);
                }
                if(loginRequest.getType() == 1){
                    EventReporter.reportLoginFailure(context, DeviceInfo.getDeviceId(), 2, code);
                }else if(loginRequest.getType() == 3){
                    EventReporter.reportLoginFailure(context, loginRequest.getAccountName(), 3, code);
                }else if(loginRequest.getType() == 2){
                    EventReporter.reportLoginFailure(context, loginRequest.getAccountName(), 1, code);
                }
            }

            @Override
            public void onSuccess(Common2Response response) {
                if (callback != null) {
                    // The GameAccount is built from the server response, not from the request.
                    callback.onLoginSuccess(new GameAccount(response.getAccountName(), response.getAccountType(), response.getLoginId(), response.getPassword()));
                }
                if(loginRequest.getType() == 1){
                    EventReporter.reportLoginSuccess(context, DeviceInfo.getDeviceId(), 2);
                }else if(loginRequest.getType() == 3){
                    EventReporter.reportLoginSuccess(context, loginRequest.getAccountName(), 3);
                }else if(loginRequest.getType() == 2){
                    EventReporter.reportLoginSuccess(context, loginRequest.getAccountName(), 1);
                }
            }
        });
    }

    /**
     * Opens BaseActivity in login mode; a non-empty str is added as the "phone" extra, and null or
     * empty adds nothing.
     */
    public final void startLoginActivity(String str) {
        Intent intent = new Intent(context, BaseActivity.class);
        intent.putExtra("op", "login");
        if (!TextUtils.isEmpty(str)) {
            intent.putExtra("phone", str);
        }
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from a non-activity context such as the stored application context.
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    public final void startPayActivity(PayOrderData data) {
        Intent intent = new Intent(context, BaseActivity.class);
        // putExtra only accepts PayOrderData if it is Parcelable or Serializable.
        intent.putExtra("data", data);
        intent.putExtra("op", "pay");
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    public UserAccount getCurrentAccount() {
        return AccountStore.INSTANCE.getActiveAccount(context);
    }

    /**
     * Sends ACTION_PAY_COMPLETED with a boolean "result" extra; no package is set on the intent.
     */
    public final void sendPayCompletedBroadcast(boolean res) {
        Intent intent = new Intent("com.obrilor.sdk.ACTION_PAY_COMPLETED");
        intent.putExtra("result", res);
        context.sendBroadcast(intent);
    }

    /**
     * Broadcasts first, then reports with the fixed value 10 under the current account's name.
     * This requires an active account, because the name is read from getCurrentAccount without a
     * null check.
     */
    public void notifyPayResult(boolean res) {
        sendPayCompletedBroadcast(res);
        if(res){
            EventReporter.reportPaySuccess(context, this.getCurrentAccount().getAccountName(), 10);
        }else{
            EventReporter.reportPayFailure(context, this.getCurrentAccount().getAccountName(), 10);
        }
    }

    /**
     * When this returns true, AccountStore keeps its entries in SettingsStore instead of system
     * settings.
     */
    public boolean isDebug() {
        StringBuilder msg = new StringBuilder();
        msg.append( "testIsDebug, mDebug = ");
        msg.append(this.debug);
        return this.debug;
    }

    /**
     * Receives init's key request. On success it stores the key in TaskManager before calling
     * onInitSuccess with null; on error it forwards code and message. A null initCallback is
     * allowed.
     */
    public static class SessionKeyHandler implements Callback2<AuthResult> {
        public IFunInitCallback initCallback;

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (this.initCallback != null) {
                this.initCallback.onInitFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onSuccess(AuthResult data) {
            TaskManager.getInstance().setKey(data.getKey());
            if (this.initCallback != null) {
                this.initCallback.onInitSuccess(null);
            }
        }
    }

    /**
     * helper starts out null and must be set before the first click.
     */
    public static class StartLoginClickListener implements View.OnClickListener {
        public FunSdkHelper helper = null;

        @Override
        public void onClick(View v) {
            helper.startLoginActivity(null);
        }
    }

    /**
     * helper must be set before a click. callback may stay null, because every path in loginAuto
     * checks it.
     */
    public static class AutoLoginClickListener implements View.OnClickListener {
        public IFunLoginCallback callback = null;
        public FunSdkHelper helper = null;

        @Override
        public void onClick(View v) {
            helper.loginAuto(callback);
        }
    }
}
