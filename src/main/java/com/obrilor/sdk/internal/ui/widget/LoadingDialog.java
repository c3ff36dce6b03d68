package com.obrilor.sdk.internal.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.obrilor.sdk.account.R;

/**
 * A spinner over the SDK screen while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
