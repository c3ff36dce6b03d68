/*
 * Dismisses itself on any click routed to it. dialog_btn_confirm1 first runs confirmListener and
 * dialog_btn_confirm2 first runs cancelListener. Any other view, or a null listener, only
 * dismisses. The constructor sets no layout and wires no buttons.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.obrilor.sdk.account.R;

public class ButtonDialog extends Dialog implements View.OnClickListener {
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;

    @Override
    public void onClick(View v) {
        View.OnClickListener onButtonClickListener = null;
        int id = v.getId();

        if (id == R.id.dialog_btn_confirm1)
            onButtonClickListener = confirmListener;
        else if (id == R.id.dialog_btn_confirm2)
            onButtonClickListener = cancelListener;

        if (onButtonClickListener != null)
            onButtonClickListener.onClick(v);

        dismiss();
    }

    protected ButtonDialog(Context context) {
        super(context);
    }
}
