/*
 * Shows short text toasts through one shared Toast, reused so that a new message replaces the
 * current text. init() must run first to set appContext.
 */
package com.priterel.music.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Context appContext;
    public static Toast toast;

    public static void init(Context context){
        appContext=context.getApplicationContext();
    }

    public static void show(String msg){
        if(toast == null){
            toast=Toast.makeText(appContext,msg,Toast.LENGTH_SHORT);
        }else{
            toast.setText(msg);
        }
        toast.show();
    }
}
