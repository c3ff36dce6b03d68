/*
 * Each report method builds one detail string from its arguments and passes it, with an event
 * name, to Logger2.log; the Context argument goes unused.
 */
package com.obrilor.sdk.util;

import android.content.Context;

/**
 * Stands for the SDK's analytics reports, whose service can't be had: each report is logged only.
 * Login types: 1 saved account, 2 device, 3 password.
 */
public class EventReporter {

    public static void report(String event, String detail) {
        Logger2.log("EventReporter", event, detail);
    }

    public static void reportLoginStart(Context context, String account, int type) {
        report("loginStart", account + ", type=" + type);
    }

    public static void reportLoginSuccess(Context context, String account, int type) {
        report("loginSuccess", account + ", type=" + type);
    }

    public static void reportLoginFailure(Context context, String account, int type, int code) {
        report("loginFailure", account + ", type=" + type + ", code=" + code);
    }

    public static void reportPaySuccess(Context context, String account, int type) {
        report("paySuccess", account + ", type=" + type);
    }

    public static void reportPayFailure(Context context, String account, int type) {
        report("payFailure", account + ", type=" + type);
    }

    public static void reportRegisterPage(Context context) {
        report("registerPage", "");
    }

    public static void reportFindPasswordPage(Context context) {
        report("findPasswordPage", "");
    }

    public static void reportRegisterSuccess(Context context, String phone) {
        report("registerSuccess", phone);
    }

    public static void reportRegisterFailed(Context context, String phone, int code) {
        report("registerFailed", phone + ", code=" + code);
    }

    public static void reportResetPasswordSuccess(Context context, String phone) {
        report("resetPasswordSuccess", phone);
    }

    public static void reportResetPasswordFailed(Context context, String phone, int code) {
        report("resetPasswordFailed", phone + ", code=" + code);
    }
}
