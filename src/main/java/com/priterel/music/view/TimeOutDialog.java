/*
 * Asks the user to choose between closing and a VIP offer and reports the choice through
 * TimeCallBack. onCreate calls initView, which inflates the layout, gives both buttons one focus
 * listener that swaps their background, wires their clicks to answer and focuses the VIP button.
 * Each way out goes through answer, which dismisses and then calls onResult: 0 for the cancel
 * button or Back, 1 for the VIP button.
 */
package com.priterel.music.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.priterel.music.R;

/**
 * Shown when a non-VIP user's preview of a vinyl track runs out. The callback hears type 0 when
 * the user closes it (button or Back) and type 1 when the user picks the VIP offer.
 */
public class TimeOutDialog extends Dialog {

    public Context context;
    public TimeCallBack callBack;

    public interface TimeCallBack {
        void onResult(int type);
    }

    /**
     * callBack is called in answer without a null check, so it must not be null.
     */
    public TimeOutDialog(Context context, TimeCallBack callBack) {
        super(context, R.style.MyDialogTop);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            answer(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismisses before the callback runs. The callers in this class pass only 0 or 1.
     */
    public void answer(int type) {
        dismiss();
        callBack.onResult(type);
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.timeoutdialoglayout, null);
        setContentView(view);
        final TextView cancelButton = (TextView) view.findViewById(R.id.tv_timeout_cancel);
        final TextView vipButton = (TextView) view.findViewById(R.id.tv_timeout_vip);
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A focused button gets the list highlight drawable, and an unfocused one goes
                    // back to the plain button colour.
                    v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_listtiem_bkg));
                } else {
                    v.setBackgroundColor(context.getResources().getColor(R.color.views_button_normal));
                }
            }
        };
        cancelButton.setOnFocusChangeListener(focusListener);
        vipButton.setOnFocusChangeListener(focusListener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(0);
            }
        });
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(1);
            }
        });
        // Focus starts on the VIP button, so the focus listener makes it the highlighted button
        // when the dialog opens.
        vipButton.requestFocus();
    }
}
