/*
 * Shows agreement text in a dialog with the MenuDialog_Fullscreen style. The constructor only
 * stores the text. onCreate inflates the layout and copies the text into the TextView, so changing
 * the agreement field after creation changes nothing on screen.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.obrilor.sdk.account.R;

public class AgreementDialog extends Dialog {
    public String agreement = "";
    public TextView agreementView = null;

    public AgreementDialog(Context context, String agreement) {
        super(context, R.style.MenuDialog_Fullscreen);
        this.agreement = agreement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_agreement);
        agreementView = (TextView) findViewById(R.id.agreement_text);
        agreementView.setText(agreement);
        // ScrollingMovementMethod lets the TextView scroll long text by itself.
        agreementView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
