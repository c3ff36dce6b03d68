package com.obrilor.sdk.internal.task;

import android.content.Context;

import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.response.Common2Response;

/**
 * Sets a new password for a registered phone, with the code sent to it: the same request as
 * phone register, to the reset address. Errors: 427 unregistered, 400 bad code.
 */
public class ResetPasswordTask extends PhoneRegisterTask {

    public ResetPasswordTask(Context context, String key, Callback2<Common2Response> callback) {
        super(context, key, callback);
    }

    @Override
    public String url() {
        return BaseTask.RESET_PWD_URL;
    }
}
