/*
 * Shows a notice picture in a dialog sized to the whole display. onCreate calls initView, which
 * inflates the layout, has Glide load imgUrl into the image and sets the window's width and height
 * to the display metrics in pixels. onKeyDown dismisses the dialog on Enter, D-pad centre or Back.
 * Only Enter and centre then call remind.onRemind, and they call it after the dismiss.
 */
package com.priterel.music.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priterel.music.R;

/**
 * The home screen's notice: a full-screen picture from imgUrl. Enter hands on to the screen's
 * remindialogInterface (which opens what the notice points at) and closes; Back closes.
 */
public class MainNoticeDialog extends Dialog {

    public Context context;
    public remindialogInterface remind;
    public String imgUrl;

    public MainNoticeDialog(Context context, remindialogInterface remind, String imgUrl) {
        super(context, R.style.MyDialogTop);
        this.context = context;
        this.remind = remind;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // The dismiss comes before onRemind is called, so the callback runs with the
                // dialog already closing.
                dismiss();
                remind.onRemind();
                return true;
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mainnoticelayout, null);
        setContentView(view);
        ImageView noticeImage = (ImageView) view.findViewById(R.id.iv_mainnotice);
        Glide.with(context).load(imgUrl).into(noticeImage);

        // The window size is set after setContentView from the display's pixel metrics, so on a
        // 1920x1080 display the dialog becomes 1920 by 1080 px.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        dialogWindow.setAttributes(lp);
    }
}
