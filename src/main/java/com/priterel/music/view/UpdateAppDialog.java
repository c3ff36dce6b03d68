/*
 * Shows a full-screen update prompt with a picture and optional message, and reports the user's
 * choice as a string through updatedialogInterface. Enter, D-pad center or a tap on the picture
 * sends "enterok" and Back sends "cancel", and each then dismisses the dialog.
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
import android.widget.TextView;

import com.priterel.music.R;
import com.priterel.music.utils.FileUtils;

public class UpdateAppDialog extends Dialog {

    public Context context;
    /**
     * Invoked without a null check on every key or click result, so it must be non-null; it is
     * called before dismiss().
     */
    public updatedialogInterface callback;
    public TextView updateText;
    /**
     * Null or empty leaves the text that the layout itself defines.
     */
    public String text;

    public UpdateAppDialog(Context context, updatedialogInterface callback,String text) {
        super(context, R.style.MyDialogTop);
        this.context = context;
        this.callback = callback;
        this.text=text;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(); // 初始化界面控件
    }



    /**
     * Returning true consumes the key, so the framework's own Back handling never runs and every
     * close goes through the callback first; all other keys fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                callback.onAction("enterok");
                dismiss();
                return true;
            case KeyEvent.KEYCODE_BACK:
                callback.onAction("cancel");
                dismiss();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.updateapplayout, null);
        setContentView(v);
        ImageView updatePic = (ImageView) v.findViewById(R.id.iv_update_pic);
        updateText=(TextView)v.findViewById(R.id.tv_updatetext);

        updatePic.setImageBitmap(FileUtils.readBitMap(context, R.drawable.update_bkg));
        if(text!=null&&!text.isEmpty()){
            updateText.setText(text);
        }
        // 调整dialog背景大小
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The multiplier of 1 keeps the full display size, e.g. a 1920x1080 display gives a 1920
        // by 1080 pixel window; changing the factor scales the dialog.
        lp.width = (int) (d.widthPixels * 1); // 宽度设置为屏幕宽度
        lp.height = (int) (d.heightPixels * 1); // 比例可根据需要调整
        dialogWindow.setAttributes(lp);

        // A touch on the picture gives the same result as Enter on a remote.
        updatePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onAction("enterok");
                dismiss();
            }
        });


    }

    public interface updatedialogInterface {
        /**
         * From this dialog, receives only "enterok" or "cancel".
         */
        public void onAction(String json);
    }


}
