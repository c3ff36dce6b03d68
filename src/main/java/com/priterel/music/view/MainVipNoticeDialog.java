/*
 * Shows a full-screen VIP purchase prompt with two selectable price cards filled from a
 * MainVipNoticeModel, and routes the confirm key to a login or VIP screen. onCreate calls
 * initView, which fills the cards, sizes the window to the display and attaches focus listeners
 * that restyle each card and record the chosen one in focusIndex. onKeyDown reads focusIndex and
 * the model's login flag to build the Intent it launches. The model's data.datalist must hold at
 * least two entries, because initView reads indexes 0 and 1 unconditionally.
 */
package com.priterel.music.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.UserLoginActivity;
import com.priterel.music.activity.VipActivity;
import com.priterel.music.model.MainVipNoticeModel;
import com.priterel.music.utils.FileUtils;

public class MainVipNoticeDialog extends Dialog {
    public Context context;
    public MainVipNoticeModel noticeModel;
    /**
     * Written only by the focus listeners in initView (0 when the first card gains focus, 1 for
     * the second) and sent as the "vrfocus" extra on confirm.
     */
    public int focusIndex=0;//默认0为选中第一个item    1为选中第二个
    public MainVipNoticeDialog(Context context, MainVipNoticeModel noticeModel) {
        super(context, R.style.MyDialogTop);
        this.context = context;
        this.noticeModel=noticeModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here, so the model is first read when the dialog is shown, not when it
        // is constructed.
        initView();
    }



    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:{
                // islogin "0" opens the VIP screen directly, without checking whether a user is
                // logged in, and closes the dialog.
                if (noticeModel.data.islogin.equals("0")){
                    Intent intent=new Intent(context,VipActivity.class);
                    intent.putExtra("vrfocus",focusIndex);
                    // "fircard" always carries the first item's price, whichever card has focus;
                    // only "vrfocus" tells the two cards apart.
                    intent.putExtra("fircard",noticeModel.data.datalist.get(0).price);//默认第一个
                    context.startActivity(intent);
                    dismiss();
                }

                // islogin "1" first checks the login state; an islogin value other than "0" or "1"
                // launches nothing, but the key is still consumed by the return below.
                if (noticeModel.data.islogin.equals("1")){
                    // A userId of "0" sends the user to the login screen with "from" set to "vrd"
                    // plus the same extras; the dialog stays open in this branch.
                    if (MyApplication.getInstance().userId.equals("0")){//需要登录
                        Intent intent=new Intent(context,UserLoginActivity.class);
                        intent.putExtra("from","vrd");
                        intent.putExtra("vrfocus",focusIndex);
                        intent.putExtra("fircard",noticeModel.data.datalist.get(0).price);
                        context.startActivity(new Intent(intent));
                    }else {//已登陆就跳
                        Intent intent=new Intent(context,VipActivity.class);
                        intent.putExtra("vrfocus",focusIndex);
                        intent.putExtra("fircard",noticeModel.data.datalist.get(0).price);//默认第一个
                        context.startActivity(new Intent(intent));
                        dismiss();
                    }
                }

                return true;
            }

            // Back closes the dialog and is consumed, so it is not passed on to the default key
            // handling.
            case KeyEvent.KEYCODE_BACK:{
                dismiss();
                return true;
            }

            default:{
                return super.onKeyDown(keyCode, event);
            }
        }

    }

    public final void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.mainviplayout, null);
        setContentView(view);
        ImageView picNotice=(ImageView)view.findViewById(R.id.iv_notice_pic);//背景
        ImageView ivLeft = (ImageView)view.findViewById(R.id.ivl);
        ImageView ivRight = (ImageView)view.findViewById(R.id.ivr);
        ImageView ivFocusCard1=(ImageView)view.findViewById(R.id.iv1);//第一张默认是焦点时的卡片
        ImageView ivFocusCard2=(ImageView)view.findViewById(R.id.iv2);
        ImageView ivNewTab=(ImageView)view.findViewById(R.id.iv_newtab);
        TextView title=(TextView)view.findViewById(R.id.title);//文字说明
        TextView name1=(TextView)view.findViewById(R.id.name1);
        TextView price1=(TextView)view.findViewById(R.id.price1);//实价
        TextView oriPrice1=(TextView)view.findViewById(R.id.oriprice1);//原价
        TextView name2=(TextView)view.findViewById(R.id.name2);
        TextView price2=(TextView)view.findViewById(R.id.price2);
        TextView oriPrice2=(TextView)view.findViewById(R.id.oriprice2);
        // Card 1 starts with the vnbf bitmap and card 2 with vnbn, the same pair the focus
        // listeners swap between, so card 1 opens looking selected.
        picNotice.setImageBitmap(FileUtils.readBitmap(context, R.drawable.vnb));
        ivLeft.setImageBitmap(FileUtils.readBitmap(context,R.drawable.vnbr));
        ivRight.setImageBitmap(FileUtils.readBitmap(context,R.drawable.vnbl));
        ivFocusCard1.setImageBitmap(FileUtils.readBitmap(context,R.drawable.vnbf));
        ivFocusCard2.setImageBitmap(FileUtils.readBitmap(context,R.drawable.vnbn));
        ivNewTab.setImageBitmap(FileUtils.readBitmap(context,R.drawable.newtab));
        title.setText(noticeModel.data.title);
        name2.setText(noticeModel.data.datalist.get(1).name);
        price2.setText("￥"+noticeModel.data.datalist.get(1).price);
        oriPrice2.setText("原价￥"+noticeModel.data.datalist.get(1).oriprice);
        // The tag image shows only when the first item's name contains 周 or 日; both branches set
        // the same three texts, so only the tag's visibility differs.
        if (noticeModel.data.datalist.get(0).name.contains("周")||noticeModel.data.datalist.get(0).name.contains("日")){
            name1.setText(noticeModel.data.datalist.get(0).name);
            price1.setText("￥"+noticeModel.data.datalist.get(0).price);
            oriPrice1.setText("原价￥"+noticeModel.data.datalist.get(0).oriprice);
            ivNewTab.setVisibility(View.VISIBLE);//显示标签
        }else {
            ivNewTab.setVisibility(View.GONE);//隐藏标签
            name1.setText(noticeModel.data.datalist.get(0).name);
            price1.setText("￥"+noticeModel.data.datalist.get(0).price);
            oriPrice1.setText("原价￥"+noticeModel.data.datalist.get(0).oriprice);
        }

        // 对话框铺满屏幕
        Window dialogWindow = getWindow();
        // Width and height are set to the display's pixel size (a 1920x1080 screen gives a
        // 1920x1080 window), so the dialog covers the whole screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        lp.width =1*dm.widthPixels;
        lp.height =1*dm.heightPixels;
        dialogWindow.setAttributes(lp);
        // On gain, this listener sets focusIndex and switches card 1 to the vnbf bitmap and
        // vremindf text colour; on loss it restores vnbn and vremindn but leaves focusIndex
        // unchanged.
        ivFocusCard1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    focusIndex=0;//选中第一个item
                    ivFocusCard1.setImageBitmap(FileUtils.readBitmap(context,R.drawable.vnbf));
                    name1.setTextColor(context.getResources().getColor(R.color.vremindf));
                    price1.setTextColor(context.getResources().getColor(R.color.vremindf));
                    oriPrice1.setTextColor(context.getResources().getColor(R.color.vremindf));
                }else {
                    ivFocusCard1.setImageBitmap(FileUtils.readBitmap(context,R.drawable.vnbn));
                    name1.setTextColor(context.getResources().getColor(R.color.vremindn));
                    price1.setTextColor(context.getResources().getColor(R.color.vremindn));
                    oriPrice1.setTextColor(context.getResources().getColor(R.color.vremindn));
                }

            }
        });
        // Mirrors the card 1 listener for the second item, writing 1 into focusIndex on gain.
        ivFocusCard2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    focusIndex=1;//选中第二个item
                    ivFocusCard2.setImageBitmap(FileUtils.readBitmap(context,R.drawable.vnbf));
                    name2.setTextColor(context.getResources().getColor(R.color.vremindf));
                    price2.setTextColor(context.getResources().getColor(R.color.vremindf));
                    oriPrice2.setTextColor(context.getResources().getColor(R.color.vremindf));
                }else {
                    ivFocusCard2.setImageBitmap(FileUtils.readBitmap(context,R.drawable.vnbn));
                    name2.setTextColor(context.getResources().getColor(R.color.vremindn));
                    price2.setTextColor(context.getResources().getColor(R.color.vremindn));
                    oriPrice2.setTextColor(context.getResources().getColor(R.color.vremindn));
                }

            }
        });
        // Giving card 1 focus first fires its listener, which keeps focusIndex at 0 to match the
        // card that looks selected.
        ivFocusCard1.requestFocus();
    }
}
