/*
 * Shows a full-screen agreement prompt with cancel and agree image buttons, and fills its text
 * from a server request. Left and right keys move the highlight, tracked in isOnC. Confirming with
 * agree highlighted stores agreedialog=1, initialises analytics, dismisses and calls onResult(1).
 * Confirming on cancel, or pressing Back, ends the whole process with System.exit.
 */
package com.priterel.music.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.model.AboutusModel;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;

public class UserAgreeDialog extends Dialog {

    public Context context;

    public UserCallBack callBack;
    public ImageView cancelButton;
    public ImageView okButton;
    public ImageView pic_bkg;


    /**
     * True while agree is highlighted; starts true to match the initial button images set in
     * initView.
     */
    public boolean isOnC=true;
    public TextView agreementText;
    public UserAgreeDialog(Context context, UserCallBack callBack) {
        super(context, R.style.MyDialogTop);
        this.context = context;
        this.callBack=callBack;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(); // 初始化界面控件
    }



    /**
     * Overrides dispatchKeyEvent, so these keys are handled before any focused view sees them.
     * Back, left and right act only on the non-down event, so each press acts once.
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        int keyCode=event.getKeyCode();
        int action=event.getAction();
        // Back exits the application instead of closing the dialog, so the agreement cannot be
        // skipped.
        if(keyCode==KeyEvent.KEYCODE_BACK&&action!=KeyEvent.ACTION_DOWN){
            System.exit(0);
            return true;
        }else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT&&action!=KeyEvent.ACTION_DOWN){
            // Swaps both images so exactly one button shows its focused bitmap, consistent with
            // isOnC.
            isOnC=false;
            cancelButton.setImageBitmap(FileUtils.readBitMap(context, R.drawable.cancle_user_f));
            okButton.setImageBitmap(FileUtils.readBitMap(context, R.drawable.agree_user_n));
            return true;
        }else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT&&action!=KeyEvent.ACTION_DOWN){
            isOnC=true;
            okButton.setImageBitmap(FileUtils.readBitMap(context, R.drawable.agree_user_f));
            cancelButton.setImageBitmap(FileUtils.readBitMap(context, R.drawable.cancle_user_n));
            return true;
        }else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER || keyCode==KeyEvent.KEYCODE_ENTER){
            if(isOnC){
                // The preference is written before dismiss and the callback, so the flag is
                // already stored when onResult runs; a callback exception is caught and does not
                // reach key dispatch.
                SharedPreferencesUtil.putInt("agreedialog",1);
                MyApplication.getInstance().initAnalytics();
                dismiss();
                try{
                    callBack.onResult(1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                dismiss();
                System.exit(0);
            }
            return true;
        }


        // Up and down keys reach here and go to the focused ScrollView, which scrolls the
        // agreement text.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sends no request when DeviceUtils.getMac returns "ACCESS_TYPE_ERROR". On code 200 the
     * response data is parsed into AboutusModel and the privacyagt text is shown; any other code
     * leaves the text as it was, and exceptions from sending are caught.
     */
    public void loadAgreement(){
        final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String mac= DeviceUtils.getMac(context);
        if(!mac.equals("ACCESS_TYPE_ERROR")){
            try {
                RequestParams params = new RequestParams(context);
                OKUtils.getInstance().sendData("http://api.musicapp.example/set/about", params, new OKUtils.Func1() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.getCode() == 200) {
                            AboutusModel aboutusModel = gson.fromJson(result.getData().toString(), AboutusModel.class);
                            AboutusModel.AgreementData agreementData=aboutusModel.data;
                            String userAgreement=agreementData.useragt;
                            String priviAgreement=agreementData.privacyagt;
                            agreementText.setText(priviAgreement);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.useragreedialog_layout, null);
        // Full-screen flag is set before setContentView, together with the window style from the
        // constructor.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(v);
        cancelButton=(ImageView)v.findViewById(R.id.iv_useragree_cancle);
        okButton=(ImageView)v.findViewById(R.id.iv_useragree_ok);
        pic_bkg=(ImageView) v.findViewById(R.id.iv_agreebkg);
        agreementText=(TextView) v.findViewById(R.id.tv_useragrement);
        ScrollView agreeScrollView=(ScrollView) v.findViewById(R.id.agree_sl);

        pic_bkg.setImageBitmap(FileUtils.readBitMap(context, R.drawable.useragree_bkg));
        cancelButton.setImageBitmap(FileUtils.readBitMap(context, R.drawable.cancle_user_n));
        // Initial images show agree as focused, matching isOnC=true.
        okButton.setImageBitmap(FileUtils.readBitMap(context, R.drawable.agree_user_f));

        // Focus on the scroll view lets unhandled D-pad keys scroll the agreement.
        agreeScrollView.requestFocus();

        //加载用户协议
        loadAgreement();
        // Tapping agree repeats the key-confirm path, including setting isOnC.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isOnC=true;
                SharedPreferencesUtil.putInt("agreedialog",1);
                MyApplication.getInstance().initAnalytics();
                dismiss();
                try{
                    callBack.onResult(1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });




    }

    public interface UserCallBack {
        /**
         * This dialog only ever passes 1, after agreement.
         */
        public void onResult(int result);
    }


}
