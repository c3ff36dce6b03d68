/*
 * Checks the account SDK's rule branches under Robolectric. These cover local checks on phone and
 * password before any request, and server answers for unregistered or already registered phones
 * and wrong verification codes. They also cover auto-login recovering when the device is already
 * registered and failing when the server is down, and a refused saved token or an unsaved account
 * opening a single login screen. Finally they cover account storage that hides plain text, and the
 * pay gates and QR pay screen. Tests wait on toasts, states or callbacks because answers arrive
 * after the triggering call returns.
 */
package com.obrilor.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.account.R;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.request.LoginRequest;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.ui.ExitDialog;
import com.obrilor.sdk.internal.ui.LoginFragment;
import com.obrilor.sdk.internal.ui.PayFragment;
import com.obrilor.sdk.internal.ui.PhoneAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account SDK's rules: the server's retCode branches, the local checks and the pay gates. */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkRulesTest extends AccountSdkTestBase {

    @Test
    public void loginScreenChecksInputAndTellsAnUnregisteredPhone() throws Exception {
        init();
        Login login = new Login();
        helper.login(null, login, false);
        BaseActivity screen = startedScreen();

        // A ten-digit number starting with 2 fails the phone format check, and a three-character
        // password fails the 6-16 rule. Both are caught on the device, so login.calls stays 0.
        type(screen, R.id.edittext_username, "2380000000");
        type(screen, R.id.edittext_password, "secret1");
        click(screen, R.id.login);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edittext_username, "13800000009");
        type(screen, R.id.edittext_password, "abc");
        click(screen, R.id.login);
        assertEquals("密码为6-16位字母或数字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, login.calls);

        type(screen, R.id.edittext_password, "secret1");
        click(screen, R.id.login);
        // A well-formed but unregistered phone reaches the server, which answers 1403 through one
        // callback.
        waitFor(() -> login.calls == 1);
        assertEquals(1403, login.errCode);
        assertEquals("登录失败，账号未注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerRefusesARegisteredPhoneAndAWrongCode() throws Exception {
        stub.addPhone("13800000011", "secret1");
        init();
        helper.login(null, new Login(), false);
        BaseActivity screen = startedScreen();
        click(screen, R.id.register);
        waitFor(() -> screen.findViewById(R.id.digital_1) != null);
        PhoneAccountFragment register = (PhoneAccountFragment) screen.currentFragment;
        // Dialing a registered phone puts the keypad in phoneState 2 and shows the registered tip.
        // Pressing the button then only toasts and asks for no code.
        dial(screen, "13800000011");
        waitFor(() -> register.phoneState == 2);
        TextView tips = (TextView) screen.findViewById(R.id.edittext_1_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("*该手机号已注册", tips.getText().toString());
        click(screen, R.id.button_1);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(stub.code("13800000011"));

        // Deleting the last digit and dialing 2 turns 13800000011 into 13800000012, which is not
        // on the stub, so the tip hides.
        click(screen, R.id.dial_delete);
        dial(screen, "2");
        waitFor(() -> register.phoneState == 1);
        assertEquals(View.GONE, tips.getVisibility());
        click(screen, R.id.button_1);
        waitFor(() -> stub.code("13800000012") != null);
        // Chooses a code certain to differ from the one sent: 111111 if the stub sent 000000,
        // otherwise 000000.
        type(screen, R.id.edittext_1, "000000".equals(stub.code("13800000012")) ? "111111" : "000000");
        type(screen, R.id.edittext_2, "newpass1");
        click(screen, R.id.button_1);
        waitFor(() -> "注册失败，验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong code, the phone is still not registered on the stub.
        assertFalse(stub.has("13800000012"));
    }

    @Test
    public void resetRefusesAnUnregisteredPhoneAndAWrongCode() throws Exception {
        stub.addPhone("13800000013", "oldpass1");
        init();
        // Reset opens with 13800000014, which is not on the stub, so pressing the button only
        // toasts. Changing the last digit to 3 then gives the registered 13800000013.
        helper.login(new UserAccount(1, "13800000014"), new Login(), false);
        BaseActivity screen = startedScreen();
        click(screen, R.id.pwd_forget);
        waitFor(() -> screen.currentFragment instanceof PhoneAccountFragment);
        PhoneAccountFragment reset = (PhoneAccountFragment) screen.currentFragment;
        waitFor(() -> reset.phoneState == 1);
        click(screen, R.id.button_1);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.dial_delete);
        dial(screen, "3");
        waitFor(() -> reset.phoneState == 2);
        click(screen, R.id.button_1);
        waitFor(() -> stub.code("13800000013") != null);
        type(screen, R.id.edittext_1, "000000".equals(stub.code("13800000013")) ? "111111" : "000000");
        type(screen, R.id.edittext_2, "newpass1");
        click(screen, R.id.button_1);
        waitFor(() -> "重置密码失败，验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The failed reset leaves the old password in place.
        assertEquals("oldpass1", stub.password("13800000013"));
    }

    @Test
    public void autoLoginTakesAnAlreadyRegisteredDeviceAndReportsOtherFailures() throws Exception {
        init();
        Login first = new Login();
        helper.loginAuto(first);
        waitFor(() -> first.calls > 0);
        // the device is known to the server but no longer stored here: register answers 439
        app.getSharedPreferences("obrilor_sdk", Context.MODE_PRIVATE).edit().clear().commit();
        AccountStore.INSTANCE.userId = null;
        AccountStore.INSTANCE.token = null;
        Login again = new Login();
        helper.loginAuto(again);
        waitFor(() -> again.calls > 0);
        assertNotNull(again.account);
        assertEquals(0, again.account.accountType);

        app.getSharedPreferences("obrilor_sdk", Context.MODE_PRIVATE).edit().clear().commit();
        // With the preferences cleared and the server stopped, the request cannot be answered and
        // the callback gets -1002.
        server.stop(0);
        Login down = new Login();
        helper.loginAuto(down);
        waitFor(() -> down.calls > 0);
        assertEquals(-1002, down.errCode);
    }

    @Test
    public void aRefusedSavedLoginOpensTheLoginScreen() throws Exception {
        stub.addPhone("13800000015", "secret1");
        init();
        Login login = new Login();
        helper.login(null, login, false);
        BaseActivity screen = startedScreen();
        type(screen, R.id.edittext_username, "13800000015");
        type(screen, R.id.edittext_password, "secret1");
        click(screen, R.id.login);
        waitFor(() -> login.account != null);
        stub.addPhone("13800000015", "secret1"); // the server issues a new token: the saved one is refused

        Login silent = new Login();
        // A saved login with the refused token does not just fail. It starts an activity whose op
        // extra is login.
        helper.login(helper.getCurrentAccount(), silent, true);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("login", intent.getStringExtra("op"));
    }

    @Test
    public void aLoginWithAnAccountNotSavedHereOpensOneLoginScreen() throws Exception {
        init();
        // A type 2 request for a phone with no saved account here also starts a login screen.
        helper.sendLoginRequest(new LoginRequest(2, "13800000019", null, null), new Login());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The pause leaves time for any second start to show up. A null second
        // getNextStartedActivity then proves only one login screen was started.
        Thread.sleep(200);
        assertEquals("login", shadowOf(app).getNextStartedActivity().getStringExtra("op"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aStoredAccountIsNotKeptAsPlainTextAndReadsBack() {
        JSONObject account = new JSONObject();
        account.put("accountName", "13800000017");
        account.put("accountType", 1);
        account.put("token", "token-17");
        // The preference values contain neither the name nor the token, yet findAccount and
        // getActiveAccount return both. The store therefore transforms values on write and
        // restores them on read.
        AccountStore.INSTANCE.saveAccount(app, "13800000017", account);
        String stored = app.getSharedPreferences("obrilor_sdk", Context.MODE_PRIVATE).getAll().values().toString();
        assertFalse(stored.contains("13800000017") || stored.contains("token-17"));
        assertEquals("token-17", AccountStore.INSTANCE.findAccount(app, "13800000017").token);
        assertEquals("13800000017", AccountStore.INSTANCE.getActiveAccount(app).getAccountName());
    }

    @Test
    public void payNeedsTheCurrentAccountAndShowsAnUnpaidQrCode() throws Exception {
        PayFailed failed = new PayFailed();
        init();
        // Before any login, a null order fails with -1005, and a well-formed order with no current
        // account fails with -1008.
        helper.pay(null, failed);
        assertEquals(-1005, failed.errCode);
        helper.pay(new PayOrderData("13800000016", "VIP month", 1500), failed);
        assertEquals(-1008, failed.errCode);

        stub.addPhone("13800000016", "secret1");
        Login login = new Login();
        helper.login(null, login, false);
        BaseActivity loginScreen = startedScreen();
        type(loginScreen, R.id.edittext_username, "13800000016");
        type(loginScreen, R.id.edittext_password, "secret1");
        click(loginScreen, R.id.login);
        waitFor(() -> login.account != null);
        // Once logged in, an order for a phone other than the current account is refused with
        // -1005.
        helper.pay(new PayOrderData("13800000099", "VIP month", 1500), failed);
        assertEquals(-1005, failed.errCode);

        // Cleared so the check below shows that the accepted order reported no failure.
        failed.errCode = 0;
        helper.pay(new PayOrderData("13800000016", "VIP month", 1500), failed);
        // The screen started by pay is built from its intent and set up. The QR image arrives
        // later, so the test waits for its drawable.
        ActivityController<BaseActivity> payScreen = Robolectric.buildActivity(BaseActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        BaseActivity screen = payScreen.get();
        assertTrue(screen.currentFragment instanceof PayFragment);
        ImageView qr = (ImageView) screen.findViewById(R.id.pay_qr);
        waitFor(() -> qr.getDrawable() != null);
        // An amount of 1500 shows as ￥15.00 after the title, so the amount is in hundredths.
        assertEquals("VIP month ￥15.00", ((TextView) screen.findViewById(R.id.pay_title)).getText().toString());
        assertEquals("请用手机扫码支付", ((TextView) screen.findViewById(R.id.pay_tips)).getText().toString());
        assertEquals(0, failed.errCode);
        assertFalse(screen.isFinishing());

        ((PayFragment) screen.currentFragment).onBackKeyPressed();
        // Back on the pay screen raises an ExitDialog, and the screen does not leave at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);

        // as after a configuration change: the system rebuilds the pay screen through the empty constructor
        for (Fragment restored : payScreen.recreate().get().getSupportFragmentManager().getFragments()) {
            // Every restored fragment shows the same title, so the order survives the rebuild
            // through the empty constructor.
            assertEquals("VIP month ￥15.00", ((TextView) restored.getView().findViewById(R.id.pay_title)).getText().toString());
        }
    }

    /**
     * Keeps only the last error code, dropping the message; it stays 0 while no failure is
     * reported.
     */
    private static class PayFailed implements IFunPayOrderCallback {
        int errCode;

        @Override
        public void onPayOrderFailed(int errCode, String errMsg) {
            this.errCode = errCode;
        }
    }
}
