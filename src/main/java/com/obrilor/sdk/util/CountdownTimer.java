package com.obrilor.sdk.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Resend-code countdown on a button: 60 s with the seconds left after the button's text, the
 * button disabled; then the text and the button come back.
 */
public class CountdownTimer {

    public Activity activity;
    public Button button;
    public CharSequence text;
    public CountDownTimer timer;

    public CountdownTimer(Activity activity, Button button) {
        this.activity = activity;
        this.button = button;
        this.text = button.getText();
        this.timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountdownTimer.this.button.setText(text + " (" + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                CountdownTimer.this.button.setText(text);
                CountdownTimer.this.button.setEnabled(true);
            }
        };
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }

    public void cancel() {
        timer.cancel();
        button.setText(text);
        button.setEnabled(true);
    }
}
