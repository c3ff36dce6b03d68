/*
 * Runs the phone-and-password login screen inside BaseActivity. onClick routes taps to login,
 * registration or password recovery. Login validates input locally, shows the activity's loading
 * dialog and sends a LoginRequest through TaskManager. The result comes back through
 * notifyLoginSuccess or notifyLoginFailed. These move to the UI thread, tell the session's login
 * callback, hide the loading dialog and toast, and finish the activity on success. The activity is
 * cast to BaseActivity throughout, so the fragment only works hosted there.
 */
package com.obrilor.sdk.internal.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrilor.sdk.account.R;
import com.obrilor.sdk.api.GameAccount;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.LoginPaySession;
import com.obrilor.sdk.internal.request.LoginRequest;
import com.obrilor.sdk.internal.response.Common2Response;
import com.obrilor.sdk.internal.task.TaskManager;
import com.obrilor.sdk.util.AppUtils2;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.EventReporter;
import com.obrilor.sdk.util.NetworkUtils;
import com.obrilor.sdk.util.SystemProperties;

import java.util.Locale;

public class LoginFragment extends Fragment implements View.OnClickListener {
    public EditText usernameInput;
    public EditText passwordInput;
    public Button loginButton;
    public Button registerButton;
    public Button forgetButton;
    public String phone = null;

    /**
     * The phone is kept only in a field, not in fragment arguments, so an instance the framework
     * recreates starts with no prefill.
     */
    public LoginFragment(){
        this(null);
    }

    public LoginFragment(String phone){
        this.phone = phone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);

        initViews(root);

        return root;
    }

    /**
     * 通知登录失败
     * @param errCode
     * @param msg
     */
    public final void notifyLoginFailed(int errCode, String msg) {
        // Checked before posting so nothing is queued for a detached fragment. The runnable checks
        // again because the fragment can detach before it runs.
        final FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback is told before the activity check, so it hears of the failure even
                // if the fragment detached after the post.
                if (LoginPaySession.INSTANCE.getLoginCallback() != null) {
                    LoginPaySession.INSTANCE.getLoginCallback().onLoginFailed(errCode, msg);
                }

                FragmentActivity activity = getActivity();
                if (activity == null)
                    return;

                ((BaseActivity) activity).showLoading(false);
                // Maps the code to a toast: 1403 shows the unregistered message, 1304 the
                // wrong-password message, and any other code the generic failure text.
                int resId = R.string.toast_login_failed;
                if (errCode == 1403) {
                    resId = R.string.toast_login_failed_unregister;
                } else if (errCode == 1304) {
                    resId = R.string.toast_login_failed_incorrect_pwd;
                }
                Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
                String errMsg = "onLoginFailed(), login failed, errCode=" + errCode + ", msg=" + msg;
            }
        });
    }

    /**
     * 通知登录成功
     * @param response
     */
    public final void notifyLoginSuccess(Common2Response response) {
        final FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a GameAccount from the response's account name, type, login id and
                // password, and passes it on before the activity check.
                if (LoginPaySession.INSTANCE.getLoginCallback() != null) {
                    LoginPaySession.INSTANCE.getLoginCallback().onLoginSuccess(new GameAccount(
                            response.getAccountName(), response.getAccountType(), response.getLoginId(),response.getPassword()));
                }

                FragmentActivity activity = getActivity();
                if (activity == null)
                    return;
                ((BaseActivity)activity).showLoading(false);
                Toast.makeText(activity, R.string.toast_login_success, Toast.LENGTH_SHORT).show();
                // Finishing ends the whole flow, and BaseActivity.onDestroy then clears the shared
                // session.
                activity.finish();
            }
        });
    }

    /**
     * 初始化各样式
     * @param root
     */

    public final void initViews(View root){
        usernameInput = (EditText) root.findViewById(R.id.edittext_username);
        passwordInput = (EditText) root.findViewById(R.id.edittext_password);
        loginButton = (Button) root.findViewById(R.id.login);
        registerButton = (Button) root.findViewById(R.id.register);
        forgetButton = (Button) root.findViewById(R.id.pwd_forget);

        TextView subTitle = (TextView) root.findViewById(R.id.setting_subtitle);
        // Brands containing any of the listed substrings, ignoring case, get an empty subtitle.
        // Otherwise the alternative subtitle is used only on supported devices whose channel
        // contains "obrilor".
        String brand = SystemProperties.get("ro.build.brand");
        if(brand != null && (brand.toLowerCase(Locale.getDefault()).contains("cvte") || brand.toLowerCase(Locale.getDefault()).contains("cultraview") || brand.toLowerCase(Locale.getDefault()).contains("toptech"))){
            subTitle.setText("");
        } else if(DeviceInfo.isDeviceSupported(getActivity())){
            String channel = AppUtils2.getChannel(getActivity());
            if (channel != null && channel.contains("obrilor") ) {
                subTitle.setText(R.string.label_login_subtitle_fun);
            }
        }

        Resources resources = getResources();
        int textSize = resources.getDimensionPixelSize(R.dimen.common_32px_text_size);


        // Each hint is wrapped in an AbsoluteSizeSpan in pixels (false means px, not dip). This
        // gives the hint a fixed common_32px_text_size, whatever the EditText's own text size.
        SpannableString ss = new SpannableString(resources.getString(R.string.hint_login_input_username));
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(textSize, false);
        ss.setSpan(span1, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SpannedString makes an immutable copy of the styled text for setHint.
        SpannedString ss2 = new SpannedString(ss);
        usernameInput.setHint(ss2);

        ss = new SpannableString(resources.getString(R.string.hint_input_password));
        ss.setSpan(new AbsoluteSizeSpan(textSize, false), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2 = new SpannedString(ss);
        passwordInput.setHint(ss2);
        // Prefills only a non-empty phone, so the hint stays visible otherwise.
        if(!TextUtils.isEmpty(phone))
            usernameInput.setText(phone);

        usernameInput.requestFocus();

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
    }
    /**
     * 执行登录操作
     */
    public final void doLogin2() {
        // Reported with whatever is typed, before any check, so every tap records a start even
        // when validation fails.
        EventReporter.reportLoginStart(getActivity(), this.usernameInput.getText().toString(), 3);
        // Checks run in the order network, phone format, password format. The first failure toasts
        // and returns before the loading dialog appears, so there is nothing to hide.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.toast_invalid_network, Toast.LENGTH_SHORT).show();
            String errMsg = "doLogin(), " + getActivity().getString(R.string.toast_invalid_network);
            return;
        }

        String loginPhone = usernameInput.getText().toString();
        String loginPwd = passwordInput.getText().toString();
        if (!DeviceInfo.isValidPhone(loginPhone)) {
            Toast.makeText(getActivity(), R.string.toast_invalid_login_phone, Toast.LENGTH_SHORT).show();
            String errMsg = "doLogin(), " + getActivity().getString(R.string.toast_invalid_login_phone);
            return;
        }

        if (!DeviceInfo.isValidPassword(loginPwd)) {
            Toast.makeText(getActivity(), R.string.toast_invalid_register_pwd, Toast.LENGTH_SHORT).show();
            String errMsg = "doLogin(), " + getActivity().getString(R.string.toast_invalid_register_pwd);
            return;
        }

        ((BaseActivity) getActivity()).showLoading(true);
        // Loading is shown just before this. Only notifyLoginSuccess or notifyLoginFailed hide it
        // again.
        LoginRequest loginRequest = new LoginRequest(
                3, loginPhone, loginPwd, null);
        // Each callback notifies first and reports second. The reports read usernameInput again,
        // so they carry the current text, which can differ from loginPhone if the field was edited
        // while the request was pending.
        TaskManager.getInstance().login(loginRequest, new Callback2<Common2Response>() {
            @Override
            public void onError(int errCode, String msg) {
                notifyLoginFailed(errCode, msg);
                // Skipped once the fragment is detached, since getActivity() is then null and the
                // report needs a context.
                if (getActivity() != null) {
                    EventReporter.reportLoginFailure(getActivity(), usernameInput.getText().toString(), 3, errCode);
                }
            }

            @Override
            public void onSuccess(Common2Response response) {
                notifyLoginSuccess(response);
                if (getActivity() != null) {
                    EventReporter.reportLoginSuccess(getActivity(), usernameInput.getText().toString(), 3);
                }
            }
        });
    }

    /**
     * 跳转到注册
     */
    public final void openRegister(){
        ((BaseActivity)getActivity()).replaceFragment(new PhoneAccountFragment(1));
    }

    /**
     * 跳转到忘记密码
     */
    public final void openForgetPassword(){
        ((BaseActivity)getActivity()).replaceFragment(new PhoneAccountFragment(3, usernameInput.getText().toString()));
    }

    @Override
    public void onClick(View v) {
        // Register opens PhoneAccountFragment with 1. Forgot-password opens it with 3 and the
        // currently typed username, which may be empty. Both replace this fragment. Back from
        // there builds a new LoginFragment from the activity's phone, not from what was typed
        // here.
        final int viewId = v.getId();
        if (R.id.login == viewId) { //登录按钮
            doLogin2();
        } else if (R.id.register == viewId) {//注册按钮
            openRegister();
        } else if (R.id.pwd_forget == viewId) {//忘记密码
            openForgetPassword();
        }
    }
}
