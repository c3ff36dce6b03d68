/*
 * Hosts the login and payment screens as fragments in one container, picking the first one from
 * the launching intent's op extra. It records the shown fragment in currentFragment, which every
 * add or replace updates and which key handling and teardown inspect. While alive it listens for
 * the pay-completed broadcast and finishes when one arrives. It also manages the decoration images
 * and the loading dialog. onDestroy clears the shared LoginPaySession, so anything read from it
 * must be read before the activity goes away.
 */
package com.obrilor.sdk.internal.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrilor.sdk.account.R;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.internal.LoginPaySession;
import com.obrilor.sdk.internal.ui.widget.LoadingDialog;

public class BaseActivity extends FragmentActivity {

    public LoadingDialog loadingDialog = null;

    /**
     * 圆角
     * */
    public void setCornerImages(int resBg, int resLeft, int resRightBottom,
                                 int resRightTop, int resRightBottom3) {
        // Needs the inflated layout to contain base_container, so this must run after
        // setContentView. A resBg of zero or below falls back to the default background.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.base_container);
        if(resBg <= 0)
            resBg = R.color.activity_bg;
        layout.setBackgroundResource(resBg);
        // The top-left and top-right images test >= 0: 0 adds the default left or right drawable,
        // and a negative value adds nothing. The two bottom images test > 0, so they appear only
        // for a positive id. Each call adds new child views, so calling twice stacks duplicates.
        if (resLeft >= 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 0;
            lp.topMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ImageView imageView = new ImageView(this);
            if (resLeft <= 0)
                resLeft = R.drawable.left;
            imageView.setImageResource(resLeft);
            layout.addView(imageView, lp);
        }
        if (resRightBottom > 0) {
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.leftMargin = 0;
            lp2.bottomMargin = 0;
            lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ImageView imageView2 = new ImageView(this);
            if (resRightBottom <= 0)
                resRightBottom = R.drawable.left;

            imageView2.setImageResource(resRightBottom);
            layout.addView(imageView2, lp2);
        }
        if (resRightTop >= 0) {
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp3.rightMargin = 0;
            lp3.topMargin = 0;
            lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageView imageView3 = new ImageView(this);
            if (resRightTop <= 0)
                resRightTop = R.drawable.right;

            imageView3.setImageResource(resRightTop);
            layout.addView(imageView3, lp3);
        }
        if (resRightBottom3 > 0) {
            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp4.rightMargin = 0;
            lp4.bottomMargin = 0;
            lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ImageView imageView4 = new ImageView(this);
            if (resRightBottom3 <= 0)
                resRightBottom3 = R.drawable.right;

            imageView4.setImageResource(resRightBottom3);
            layout.addView(imageView4, lp4);
        }
    }

    /**
     * Always dismisses any existing dialog first, so showLoading(true) twice leaves one dialog,
     * and showLoading(false) just hides it.
     */
    public void showLoading(boolean showLoading){
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if(showLoading){
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    /**
     * Set as soon as a transaction is committed, although commit() applies it later. It names the
     * fragment about to be shown, which may not be attached yet.
     */
    public Fragment currentFragment;

    public void addFragment(Fragment fragment){
        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.base_fragment_container, fragment)
            .commit();
        currentFragment = fragment;
    }

    public void replaceFragment(Fragment fragment){
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.base_fragment_container, fragment)
            .commit();
        currentFragment = fragment;
    }

    /**
     * Phone from the launching intent. It is reused when Back leaves PhoneAccountFragment for a
     * fresh LoginFragment.
     */
    public String phone = null;
    public PayOrderData payOrder = null;
    public PayResultReceiver payReceiver = null;
    /**
     * Menu key events go to a shown PayFragment and are consumed. The action is not checked, so
     * both the down and the up event reach onMenuKeyPressed. Back (down only) is consumed for
     * PayFragment and for PhoneAccountFragment, which is swapped for a LoginFragment. For
     * LoginFragment the login callback gets onLoginCancelled(0) and the event still falls through
     * to default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //menu 键
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (currentFragment instanceof PayFragment) {
                ((PayFragment) currentFragment).onMenuKeyPressed();
                return true;
            }

        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //返回键
            if (currentFragment instanceof PayFragment) {
                ((PayFragment) currentFragment).onBackKeyPressed();
                return true;
            } else if (currentFragment instanceof PhoneAccountFragment) {
                replaceFragment(new LoginFragment(phone));
                return true;
            } else if (currentFragment instanceof LoginFragment) {
                if(LoginPaySession.INSTANCE.getLoginCallback() != null){
                    LoginPaySession.INSTANCE.getLoginCallback().onLoginCancelled(0);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void showPayFragment(){
        addFragment(new PayFragment(payOrder));
    }

    /**
     * An inner class, so onReceive can call the enclosing activity's finish(). The private
     * constructor limits creation to BaseActivity.
     */
    public class PayResultReceiver extends BroadcastReceiver {
        private PayResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null)
                return;

            // Any pay-completed broadcast finishes the activity, whether the result extra is true
            // or false.
            if ("com.obrilor.sdk.ACTION_PAY_COMPLETED".equals(intent.getAction())) {
                boolean result = intent.getBooleanExtra("result", false);
                String msg = "action="+intent.getAction()+context.getString(result?R.string.toast_pay_success:R.string.toast_pay_failed);
                finish();
            }
        }
    }

    public final void registerPayReceiver(){
        // Unregistering first keeps at most one receiver registered, so repeated calls never
        // register twice.
        unregisterPayReceiver();
        payReceiver = new BaseActivity.PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obrilor.sdk.ACTION_PAY_COMPLETED");
        registerReceiver(payReceiver, intentFilter);
    }

    public final void unregisterPayReceiver(){
        // Clearing the field makes a second call a no-op.
        if(payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
            // The five session values go straight in as the background and corner resource ids,
            // under the sign rules of setCornerImages.
            setCornerImages(LoginPaySession.INSTANCE.getState(),
                    LoginPaySession.INSTANCE.getStep(),
                    LoginPaySession.INSTANCE.getRetryCount(),
                    LoginPaySession.INSTANCE.getType(),
                    LoginPaySession.INSTANCE.getFlags());

        Intent intent = getIntent();
        String action = intent.getStringExtra("op");
        phone = intent.getStringExtra("phone");
        // op is matched ignoring case. Any other op adds no fragment and leaves currentFragment
        // null.
        if("login".equalsIgnoreCase(action)){
            addFragment(new LoginFragment(phone));
        } else if("pay".equalsIgnoreCase(action)){
            payOrder = (PayOrderData) intent.getSerializableExtra("data");
            addFragment(new PayFragment(payOrder));
        }

        registerPayReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterPayReceiver();
        if(currentFragment instanceof PayFragment)
            ((PayFragment)currentFragment).release();
        // The session is cleared on every destroy, including after a successful login finishes the
        // activity.
        LoginPaySession.INSTANCE.clear();
    }
}
