/*
 * Shows the membership plans fetched from the server as focusable cards, opens a QR payment dialog
 * for the clicked card, and after a reported payment asks the server whether the user is now a
 * member. Data flows from loadPayItems into payItems and then to showPayItems, where each card's
 * tag is its index in payItems, so onClick can map a card back to its plan. A user id of "0" sends
 * the user to the login screen instead of paying. The activity registers with BaseActivity on
 * create and unregisters on destroy, and the Home key exits the whole app.
 */
package com.priterel.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.priterel.music.R;
import com.priterel.music.model.CheckVipModel;
import com.priterel.music.model.VipInfoModel;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.ToastUtils;
import com.priterel.paylibrary.impl.InitiaPayResultIml;
import com.priterel.paylibrary.interfaces.InitiaPayResultCallBack;
import com.priterel.paylibrary.view.QRCodeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 开通VIP：会员套餐列表，选中套餐后弹出扫码支付（QRCodeDialog），支付成功后重新查询会员状态。
 * 入参 vrfocus：默认选中的套餐序号；fircard：会员提醒里第一个套餐的价格（第一个套餐按它显示和支付）。
 */
public class VipActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView bkgImage;
    public TextView noticeText;
    public LinearLayout itemsLayout;
    /**
     * Plans in server order, filled only by loadPayItems; its indexes are the card tags set in
     * showPayItems.
     */
    public ArrayList<VipInfoModel.PayItem> payItems = new ArrayList<>();
    /**
     * Index of the card to focus once the cards exist; it is ignored when outside 0 to card count
     * minus 1.
     */
    public int focusIndex;
    public String firstCardPrice;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing when the activity goes away.
     */
    public QRCodeDialog payDialog;
    public Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vip);
        // Paired with removeActivity in onDestroy.
        BaseActivity.getInstance().addActivity(this);
        bkgImage = (ImageView) findViewById(R.id.iv_vip_bkg);
        noticeText = (TextView) findViewById(R.id.tv_vip_notice);
        itemsLayout = (LinearLayout) findViewById(R.id.ll_vip_items);
        focusIndex = getIntent().getIntExtra("vrfocus", 0);
        firstCardPrice = getIntent().getStringExtra("fircard");
        loadPayItems();
    }

    /**
     * 请求会员套餐
     */
    public void loadPayItems() {
        OKUtils.getInstance().request("http://api.music.example/vipinfo", new RequestParams(getApplicationContext()), new OKUtils.Func1() {
            @Override
            public void onResult(HttpResult result) {
                // A failed request leaves the page with no cards, and a finishing activity skips
                // the view updates.
                if (result.getCode() != 200 || isFinishing()) {
                    return;
                }
                VipInfoModel vipInfoModel = gson.fromJson(result.getData().toString(), VipInfoModel.class);
                // The background is loaded only when a non-empty URL comes back; otherwise the
                // layout's own image stays.
                if (vipInfoModel.data.p_bkg != null && !vipInfoModel.data.p_bkg.isEmpty()) {
                    Glide.with(getApplicationContext()).load(vipInfoModel.data.p_bkg).into(bkgImage);
                }
                noticeText.setText(vipInfoModel.data.p_notice);
                // Cleared before adding, so a repeated load replaces the list rather than
                // appending to it.
                payItems.clear();
                payItems.addAll(vipInfoModel.data.datalist);
                // Only the first plan's price is overridden, and only when an override was passed
                // in; it is both displayed and sent as goodsPrice. For example, fircard "9.9"
                // makes card 0 show "¥9.9".
                if (!payItems.isEmpty() && firstCardPrice != null && !firstCardPrice.isEmpty()) {
                    payItems.get(0).p_price = firstCardPrice;
                }
                showPayItems();
            }
        });
    }

    public void showPayItems() {
        // Removing the old cards keeps the card count equal to payItems.size(), which the tag
        // indexes and the focus check rely on.
        itemsLayout.removeAllViews();
        for (int i = 0; i < payItems.size(); i++) {
            VipInfoModel.PayItem item = payItems.get(i);
            View card = LayoutInflater.from(this).inflate(R.layout.vip_pay_item, itemsLayout, false);
            ((TextView) card.findViewById(R.id.tv_pay_name)).setText(item.p_name);
            ((TextView) card.findViewById(R.id.tv_pay_price)).setText("¥" + item.p_price);
            ((TextView) card.findViewById(R.id.tv_pay_mark)).setText(item.p_mark);
            // The list index, read back in onClick to pick the plan.
            card.setTag(i);
            card.setOnClickListener(this);
            itemsLayout.addView(card);
        }
        // For example, vrfocus 3 with two plans requests no focus at all.
        if (focusIndex >= 0 && focusIndex < itemsLayout.getChildCount()) {
            itemsLayout.getChildAt(focusIndex).requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        VipInfoModel.PayItem item = payItems.get((Integer) v.getTag());
        // 未登录先去登录，登录后 choice10 回到本页
        if (MyApplication.getInstance().userId.equals("0")) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            intent.putExtra("from", "choice10");
            startActivity(intent);
            finish();
            return;
        }
        RequestParams params = new RequestParams(getApplicationContext());
        Map<String, Object> data = new HashMap<>();
        data.put("goodsName", item.p_name);
        data.put("goodsID", item.p_id);
        data.put("goodsPrice", item.p_price);
        data.put("goodsdesc", item.p_mark);
        data.put("pkgName", getPackageName());
        data.put("rigID", MyApplication.getInstance().userId);
        // version and platid are read from the parameters that RequestParams builds for API
        // requests.
        data.put("version", params.getParams().get("version").getAsString());
        data.put("platID", params.getParams().get("platid").getAsString());
        data.put("devID", DeviceUtils.getDeviceId(getApplicationContext()));
        // Only onSuccess acts, by checking membership; onCancle does nothing and leaves the page
        // as it was.
        payDialog = new QRCodeDialog(data, this, new InitiaPayResultCallBack() {
            @Override
            public void onSuccess(InitiaPayResultIml result) {
                checkVip();
            }

            @Override
            public void onCancle(InitiaPayResultIml result) {
            }
        });
        payDialog.show();
    }

    /**
     * 支付成功后查询会员状态，是会员则关闭本页
     */
    public void checkVip() {
        OKUtils.getInstance().request("http://api.service.example/checkvip/" + MyApplication.getInstance().userId,
                new RequestParams(getApplicationContext()), new OKUtils.Func1() {
            @Override
            public void onResult(HttpResult result) {
                if (result.getCode() != 200) {
                    return;
                }
                CheckVipModel checkVipModel = gson.fromJson(result.getBody().toString(), CheckVipModel.class);
                // A timestamp of "0" means the user is not a member yet, so the page stays open;
                // any other value is stored as the membership deadline.
                if (!checkVipModel.data.timestamp.equals("0")) {
                    MyApplication.getInstance().setVipStatus(1);
                    // commit writes synchronously, so the deadline is on disk before finish runs.
                    getSharedPreferences("userinfo", MODE_PRIVATE).edit().putString("deadline", checkVipModel.data.timestamp).commit();
                    ToastUtils.show("开通成功");
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity window.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        BaseActivity.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Home exits the whole app rather than just closing this page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            MyApplication.getInstance().releaseAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
