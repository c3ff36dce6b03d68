/*
 * Runs the account SDK's main flows end to end under Robolectric: the session key fetch at init,
 * password login on the login screen, phone registration and password reset from the keypad
 * screens, device auto-login, and the saved login choosing the latest phone account. Each test
 * seeds phones on the stub, calls init, and starts a flow through helper. It then clicks and types
 * into the started BaseActivity and waits on callback or screen state before asserting, because
 * the answers do not come back on the calling line.
 */
package com.obrilor.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obrilor.sdk.account.R;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.request.LoginRequest;
import com.obrilor.sdk.internal.response.Common2Response;
import com.obrilor.sdk.internal.task.TaskManager;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.ui.LoginFragment;
import com.obrilor.sdk.internal.ui.PhoneAccountFragment;
import com.obrilor.sdk.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The account SDK's jobs, run through FunSdkHelper as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkJobsTest extends AccountSdkTestBase {

    @Test
    public void initFetchesTheSessionKey() throws Exception {
        // An errCode of 0, together with a key of the expected prefix held by TaskManager, shows
        // the key exchange completed.
        Init init = init();

        assertEquals(0, init.errCode);
        assertTrue(TaskManager.getInstance().key.startsWith("stand-in-key"));
    }

    @Test
    public void loginScreenRefusesAWrongPasswordThenLogsIn() throws Exception {
        stub.addPhone("13800000001", "secret1");
        init();
        Login login = new Login();
        helper.login(null, login, false);
        BaseActivity screen = startedScreen();
        assertTrue(screen.currentFragment instanceof LoginFragment);

        type(screen, R.id.edittext_username, "13800000001");
        type(screen, R.id.edittext_password, "wrong12");
        click(screen, R.id.login);
        // The wrong password gives exactly one callback, with 1304 and a failure toast. The screen
        // stays open for another try.
        waitFor(() -> login.calls == 1);
        assertEquals(1304, login.errCode);
        assertEquals("登录失败，密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Only the password is retyped; the username typed earlier stays in its field.
        type(screen, R.id.edittext_password, "secret1");
        click(screen, R.id.login);
        // Success finishes the screen and makes this phone account, with accountType 1, the
        // current one.
        waitFor(() -> login.account != null);
        assertEquals("13800000001", login.account.accountName);
        assertEquals(1, login.account.accountType);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        UserAccount current = helper.getCurrentAccount();
        assertEquals(1, current.getAccountType());
        assertEquals("13800000001", current.getAccountName());
    }

    @Test
    public void registersAPhoneFromTheKeypad() throws Exception {
        init();
        helper.login(null, new Login(), false);
        BaseActivity screen = startedScreen();
        click(screen, R.id.register);
        // Pressing register swaps in the keypad, so the test waits for digital_1 to exist before
        // dialing.
        waitFor(() -> screen.findViewById(R.id.digital_1) != null);

        dial(screen, "13900000002");
        PhoneAccountFragment register = (PhoneAccountFragment) screen.currentFragment;
        waitFor(() -> register.phoneState == 1);
        click(screen, R.id.button_1);
        // The code the stub issued is read back and typed in. No loading dialog is left showing
        // once it has been sent.
        waitFor(() -> stub.code("13900000002") != null);
        assertNull(screen.loadingDialog);

        type(screen, R.id.edittext_1, stub.code("13900000002"));
        type(screen, R.id.edittext_2, "newpass1");
        click(screen, R.id.button_1);
        // A successful registration returns to the login screen, with the new number filled in as
        // the username, and the stub now holds the new password.
        waitFor(() -> screen.currentFragment instanceof LoginFragment);
        waitFor(() -> screen.findViewById(R.id.edittext_username) != null);

        assertEquals("newpass1", stub.password("13900000002"));
        assertEquals("13900000002", ((EditText) screen.findViewById(R.id.edittext_username)).getText().toString());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        stub.addPhone("13800000003", "oldpass1");
        init();
        // Starting login with a saved phone account lets the reset screen begin with that number,
        // so this test dials nothing.
        helper.login(new UserAccount(1, "13800000003"), new Login(), false);
        BaseActivity screen = startedScreen();
        click(screen, R.id.pwd_forget);
        waitFor(() -> screen.currentFragment instanceof PhoneAccountFragment);
        PhoneAccountFragment reset = (PhoneAccountFragment) screen.currentFragment;
        waitFor(() -> reset.phoneState == 2);

        click(screen, R.id.button_1);
        waitFor(() -> stub.code("13800000003") != null);
        type(screen, R.id.edittext_1, stub.code("13800000003"));
        type(screen, R.id.edittext_2, "newpass2");
        click(screen, R.id.button_1);
        waitFor(() -> screen.currentFragment instanceof LoginFragment);

        assertEquals("newpass2", stub.password("13800000003"));
        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoLoginRegistersTheDeviceAndLogsItIn() throws Exception {
        init();
        Login login = new Login();
        // Auto-login registers the device under its MAC on the stub. It returns a device account
        // of type 0 with no name, which is then the only stored account.
        helper.loginAuto(login);
        waitFor(() -> login.calls > 0);

        assertNotNull(login.account);
        assertEquals(0, login.account.accountType);
        assertNull(login.account.accountName);
        assertTrue(stub.has(DeviceInfo.getMac()));
        List<UserAccount> accounts = helper.getAccounts();
        assertEquals(1, accounts.size());
        assertEquals(0, accounts.get(0).getAccountType());
    }

    @Test
    public void savedLoginUsesTheLatestPhoneAccount() throws Exception {
        stub.addPhone("13800000004", "secret4");
        stub.addPhone("13800000005", "secret5");
        init();
        passwordLogin("13800000004", "secret4");
        // The sleeps put the two phone logins and the device login at distinct times, so the
        // ordering by latest can tell them apart.
        Thread.sleep(5);
        passwordLogin("13800000005", "secret5");
        Thread.sleep(5);
        Login device = new Login();
        helper.loginAuto(device);
        waitFor(() -> device.account != null);

        Login login = new Login();
        // A login with no account and true uses the saved accounts. The later phone login,
        // 13800000005, wins over 13800000004 and over the device account, and all three stay
        // stored.
        helper.login(null, login, true);
        waitFor(() -> login.calls > 0);

        assertEquals("13800000005", login.account.accountName);
        assertEquals(1, login.account.accountType);
        assertEquals(3, helper.getAccounts().size());
    }

    /** A password login as the login screen sends it; the account is stored on success. */
    private void passwordLogin(String phone, String password) throws InterruptedException {
        final Common2Response[] result = new Common2Response[1];
        // Only success is captured, into a one-element array that the anonymous callback can write
        // and the wait below can read.
        TaskManager.getInstance().login(new LoginRequest(3, phone, password, null), new Callback2<Common2Response>() {
            @Override
            public void onSuccess(Common2Response data) {
                result[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        waitFor(() -> result[0] != null);
    }
}
