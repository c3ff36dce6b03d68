/*
 * Process-wide entry point that starts one new AsyncTask per SDK operation and passes the shared
 * context and session key to each. Each call builds a fresh task, because an AsyncTask runs only
 * once, and returns at once; results arrive later through the given callback. Set context and key
 * before any call, because the tasks read the package name and encrypt with the key when they are
 * built or run.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.text.TextUtils;

import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.request.AutoLoginRequest;
import com.obrilor.sdk.internal.request.LoginRequest;
import com.obrilor.sdk.internal.request.PayRequest;
import com.obrilor.sdk.internal.request.PhoneRequest;
import com.obrilor.sdk.internal.response.AuthResult;
import com.obrilor.sdk.internal.response.Common2Response;
import com.obrilor.sdk.internal.response.LoginResponse;
import com.obrilor.sdk.internal.response.PayQrResponse;
import com.obrilor.sdk.internal.response.PhoneCheckResponse;
import com.obrilor.sdk.util.CryptoUtil;

public class TaskManager {

    public static TaskManager instance;

    /**
     * Read when each task is created, so a later setKey affects only tasks started afterwards.
     */
    public String key;
    /**
     * Must be non-null before any request, because BaseTask's constructor calls getPackageName on
     * it.
     */
    public Context context;

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Uses the current session key; null or empty input returns null instead of calling
     * CryptoUtil.
     */
    public String encrypt(String string) {
        if (!TextUtils.isEmpty(string)) {
            return CryptoUtil.encrypt(string, key);
        }
        return null;
    }

    /**
     * Same null-or-empty rule as encrypt, decrypting with the current session key.
     */
    public String decrypt(String string) {
        if (!TextUtils.isEmpty(string)) {
            return CryptoUtil.decrypt(string, key);
        }
        return null;
    }

    /**
     * 获取会话密钥
     */
    public void requestKey(Callback2<AuthResult> task) {
        new KeyTask(context, key, task).execute();
    }

    /**
     * 判断手机号是否已注册
     */
    public void checkPhoneRegistered(PhoneRequest phoneRequest, Callback2<PhoneCheckResponse> task) {
        // The result is a PhoneCheckResponse status of 1, 2 or 3, as set by PhoneRegisteredTask.
        new PhoneRegisteredTask(context, key, task).execute(phoneRequest);
    }

    /**
     * 通过设备号，自动注册
     */
    public void registerMac(AutoLoginRequest autoLoginRequest, Callback2<Common2Response> task) {
        new MacRegisterTask(context, key, task).execute(autoLoginRequest);
    }

    /**
     * 手机号自动注册
     */
    public void registerPhone(AutoLoginRequest autoLoginRequest, Callback2<Common2Response> task) {
        new PhoneRegisterTask(context, key, task).execute(autoLoginRequest);
    }

    /**
     * 账号登录
     */
    public void login(LoginRequest loginRequest, Callback2<Common2Response> task) {
        // The LoginRequest type selects device, saved-account or password login inside LoginTask.
        new LoginTask(context, key, task).execute(loginRequest);
    }

    /**
     * 密码登录
     */
    public void passwordLogin(AutoLoginRequest autoLoginRequest, Callback2<LoginResponse> task) {
        new PasswordLoginTask(context, key, task).execute(autoLoginRequest);
    }

    /**
     * 发送验证码
     */
    public void sendCode(PhoneRequest phoneRequest, Callback2<AuthResult> task) {
        new SendCodeTask(context, key, task).execute(phoneRequest);
    }

    /**
     * 获取funcode
     */
    public void requestFunCode(PhoneRequest phoneRequest, Callback2<AuthResult> task) {
        new FunCodeTask(context, key, task).execute(phoneRequest);
    }

    /**
     * 手机号和mac账号打通
     */
    public void transferPhone(AutoLoginRequest autoLoginRequest, Callback2<Common2Response> task) {
        // Needs an AutoLoginRequest with a non-null password, which PhoneTransferTask encodes
        // without checking.
        new PhoneTransferTask(context, key, task).execute(autoLoginRequest);
    }

    /**
     * 重置密码
     */
    public void resetPassword(AutoLoginRequest autoLoginRequest, Callback2<Common2Response> task) {
        new ResetPasswordTask(context, key, task).execute(autoLoginRequest);
    }

    /**
     * 生成支付订单接口
     */
    public void payOrder(PayRequest request, Callback2<PayQrResponse> task) {
        new PayOrderTask(context, key, task).execute(request);
    }
}
