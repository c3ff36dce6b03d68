/*
 * Wraps a custom-layout Toast whose text is parsed as HTML and positioned by a style code. The
 * constructor inflates the layout, fills the TextView with id toast_msg, and sets gravity and
 * view. show(), showLong() and showLongAt() display the toast. cancel() hides it and sets
 * cancelled so that later show() calls do nothing. TimeCount is a CountDownTimer bound to one
 * instance: on each tick it re-renders the text and shows the toast, and when finished it cancels
 * the toast.
 */
package com.priterel.music.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priterel.music.R;

public class ToastUtil {

    public String text;
    public TextView textView;
    public Toast toast;
    public boolean cancelled = false;

    /*
     * int layout : 视图资源ID
     * String text：显示文本
     * int style：0 居左偏移显示，1 居中显示
     */
    public ToastUtil(Context mContext, int layout, String text, int style) {
        // Handler 创建后未保留引用
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2133:
                        show();
                        break;
                }
            }
        };
        this.text = text;
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(layout, null);
        // The layout must contain a TextView with id toast_msg, or the setText call below fails
        // with a NullPointerException.
        textView =  (TextView) v.findViewById(R.id.toast_msg);
        textView.setText(Html.fromHtml(text));
        if (toast == null) {
            toast = new Toast(mContext);
        }
        // A style other than 0 or 1 leaves both gravity and view unset.
        if (style == 0) {
            //这里设置Toast的位置偏移量
            toast.setGravity(Gravity.LEFT, 40, -400);
            toast.setView(v);
        }else if (style == 1){
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(v);
        }
    }

    public void showLongAt(int duration) {
        if (toast!=null) {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }

    }

    /**
     * Unlike show(), this method ignores cancelled, so it still displays the toast after cancel().
     */
    public void showLong() {
        if (toast!=null) {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public final void show() {
        if (cancelled)
            return;
        toast.show();
    }

    public void cancel() {
        if (toast!=null) {
            toast.cancel();
        }
        this.cancelled = true;
    }

    public class TimeCount extends CountDownTimer {

        protected TimeCount() {
            super(0L, 0L);
        }

        @Override
        public void onFinish() {
            ToastUtil.this.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            textView.setText(Html.fromHtml(text));
            show();
        }

    }
}
