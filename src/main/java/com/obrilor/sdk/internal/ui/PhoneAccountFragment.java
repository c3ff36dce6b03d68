/*
 * Drives a phone-number form in three modes (register, bind, reset password) in two stages on one
 * screen. In the first stage the user types a number on an on-screen keypad, and a text watcher
 * starts a server check once 11 digits are present. The check's reply sets a state tag on the
 * verify button. In the second stage, reached by clicking that button, a code is sent, phoneEdit
 * is reused for the verification code and pwdEdit appears. The next click submits both through
 * TaskManager, and each callback hops to the UI thread before updating the hosting BaseActivity.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrilor.sdk.util.AppInfoUtils;
import com.obrilor.sdk.util.CountdownTimer;
import com.obrilor.sdk.util.EventReporter;
import com.obrilor.sdk.util.IconFont;
import com.obrilor.sdk.util.DeviceInfo;
import com.obrilor.sdk.util.NetworkUtils;
import com.obrilor.sdk.util.SystemProperties;
import com.obrilor.sdk.account.R;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.request.AutoLoginRequest;
import com.obrilor.sdk.internal.request.PhoneRequest;
import com.obrilor.sdk.internal.response.Common2Response;
import com.obrilor.sdk.internal.response.PhoneCheckResponse;
import com.obrilor.sdk.internal.task.TaskManager;

import java.util.Locale;

/**
 * Serves as the click listener for the keypad keys, the verify button and the resend button, so
 * onClick tells them apart by view id. The verify button carries two tags: the plain tag is a
 * string resource id naming the current stage, and the tag keyed by R.integer.btn_tag_state holds
 * the number-check result. For that result, 1 means usable, 2 means incomplete or unchecked, 3
 * means already registered and 4 means unregistered.
 */
public class PhoneAccountFragment extends Fragment implements View.OnClickListener {
    /**
     * Values of mode; initViews, queryPhoneState, requestVerifyCode and onClick each branch on
     * them.
     */
    public static final int MODULE_PHONE_REGISTER = 1;
    public static final int MODULE_PHONE_BOUND = 2;
    public static final int MODULE_PHONE_FINDPWD = 3;

    /**
     * Holds the number being worked on. It is kept in step with phoneEdit by the watcher during
     * the first stage and frozen after the stage switch. It may be null when the two-argument
     * constructor got no number, until the watcher first fires.
     */
    public String phoneNumber = "";
    /**
     * Set from the server check and reset to -1 whenever fewer than 11 digits are present; nothing
     * in this class reads it back.
     */
    public int phoneState;
    public int mode;

    /**
     * Holds the phone number in the first stage, then the verification code after the verify
     * button switches stages.
     */
    public EditText phoneEdit;
    public EditText pwdEdit;
    public TextView phoneTips;
    public TextView pwdTips;

    public RelativeLayout dialContainer;
    public Button verifyButton, secondButton;

    /**
     * Created only when the second stage starts, so the resend branch in onClick and the success
     * handlers depend on that switch having happened first.
     */
    public CountdownTimer countdownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container,
                false);
        initViews(view);
        // The bind mode reports no page event here; only register and reset-password pages are
        // reported.
        if (mode == MODULE_PHONE_REGISTER) {
            EventReporter.reportRegisterPage(getActivity());
        } else if (mode == MODULE_PHONE_FINDPWD) {
            EventReporter.reportFindPasswordPage(getActivity());
        }
        return view;
    }

    /**
     * Defaults to register mode with no prefilled number, which leaves phoneNumber null rather
     * than the empty field initializer.
     */
    public PhoneAccountFragment() {
        this(MODULE_PHONE_REGISTER);
    }

    public PhoneAccountFragment(int mode) {
        this(mode, null);
    }

    public PhoneAccountFragment(int mode, String phoneNum) {
        this.mode = mode;
        this.phoneNumber = phoneNum;
    }

    /**
     * The button's plain tag is its label text, and onClick appends that tag to phoneEdit for
     * digit keys, so the label must be the digit itself.
     */
    public final Button createKeyButton(int id, String text, int size,
            ColorStateList color, int bgRes, View.OnClickListener clickListener) {
        Button btn = new Button(getActivity());
        btn.setText(text);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        btn.setTextColor(color);
        btn.setTag(text);
        btn.setId(id);
        btn.setOnClickListener(clickListener);
        btn.setBackgroundResource(bgRes);
        return btn;
    }

    /**
     * Wires the layout, and the order of the steps at the end matters: the prefilled number is
     * written before the watcher is attached, so setText does not fire the watcher and the
     * 11-digit check is started by hand instead.
     */
    public final void initViews(View root) {
        TextView title = (TextView) root.findViewById(R.id.setting_title);
        if(mode == MODULE_PHONE_REGISTER){
            title.setText(R.string.label_account_register);
        }else if(mode == MODULE_PHONE_BOUND){
            title.setText(R.string.label_account_bound);
        }else if(mode == MODULE_PHONE_FINDPWD){
            title.setText(R.string.label_find_pwd);
        }
        TextView subTitle = (TextView) root.findViewById(R.id.setting_subtitle);
        // When the build brand property contains any of the three listed substrings, the subtitle
        // is blanked. Otherwise the fun subtitle is shown only on supported devices whose version
        // name contains the given text, and the layout's own subtitle stays in every other case.
        String board=SystemProperties.get("ro.build.brand");
        if(board!=null&&(board.toLowerCase(Locale.getDefault()).contains("cvte")||
                board.toLowerCase(Locale.getDefault()).contains("cultraview")||
                board.toLowerCase(Locale.getDefault()).contains("toptech"))){
            subTitle.setText("");
        }else if(DeviceInfo.isDeviceSupported(getActivity())){
            String versionName = AppInfoUtils.getVersionName(getActivity());
            if(versionName!=null&&versionName.contains("obrilor")){
                subTitle.setText(R.string.label_login_subtitle_fun);
            }
        }

        phoneEdit = (EditText) root.findViewById(R.id.edittext_1);
        pwdEdit = (EditText) root.findViewById(R.id.edittext_2);
        phoneTips = (TextView) root.findViewById(R.id.edittext_1_tips);

        pwdTips = (TextView) root.findViewById(R.id.pwd_tips);
        dialContainer = (RelativeLayout) root.findViewById(R.id.dial_container);
        verifyButton = (Button) root.findViewById(R.id.button_1);
        secondButton = (Button) root.findViewById(R.id.button_2);

        Resources res = getResources();
        int textSize = res
                .getDimensionPixelSize(R.dimen.common_32px_text_size);
        // Wrapping the hint in an AbsoluteSizeSpan lets the hint use a smaller pixel size than the
        // typed text, which keeps the field's own text size.
        SpannableString spannable = new SpannableString(
                res.getString(R.string.hint_register_input_username));
        AbsoluteSizeSpan hintTextSize = new AbsoluteSizeSpan(textSize, false);
        spannable.setSpan(hintTextSize, 0, spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEdit.setHint(new SpannedString(spannable));

        spannable = new SpannableString(
                res.getString(R.string.hint_input_password));
        hintTextSize = new AbsoluteSizeSpan(textSize, false);
        spannable.setSpan(hintTextSize, 0, spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdEdit.setHint(new SpannedString(spannable));

        // The number field cannot take focus in the first stage, so input comes only from the
        // keypad buttons; the stage switch in onClick makes it focusable again.
        phoneEdit.setFocusable(false);
        pwdEdit.setVisibility(View.GONE);
        pwdTips.setVisibility(View.GONE);

        // The stage tag starts at the get-code label and the state tag at 2, so a click before any
        // successful check shows the invalid-number toast.
        verifyButton.setTag(R.string.label_get_verifycode);
        verifyButton.setOnClickListener(this);
        verifyButton.setTag(R.integer.btn_tag_state, 2);

        secondButton.setOnClickListener(this);
        createKeypad();

        if (phoneNumber != null) {
            phoneEdit.setText(phoneNumber);
            // Only a full 11-digit prefill triggers the server check; a shorter prefill waits for
            // keypad input to reach 11 through the watcher.
            if (phoneNumber.length() == 11)
                queryPhoneState();
        }
        phoneEdit.addTextChangedListener(phoneWatcher);
    }

    /**
     * Lays keys out in a RelativeLayout. Keys 1 to 6 form a row, each placed RIGHT_OF the one
     * before. Keys 7, 8, 9, 0 and delete form a second row, with 7 BELOW key 1 and the rest
     * chained to its right with ALIGN_TOP. Each rule refers to an earlier key's id, so the keys
     * must be added in this order.
     */
    public final void createKeypad() {
        Resources res = getResources();
        int height = res.getDimensionPixelSize(R.dimen.editbox_height);
        // Width and height both come from editbox_height, so each digit key is square; the delete
        // key takes its width from del_btn_width instead.
        int width = res.getDimensionPixelSize(R.dimen.editbox_height);
        int space = res.getDimensionPixelSize(R.dimen.dimen_012px);
        int textSize = res
                .getDimensionPixelSize(R.dimen.common_48px_text_size);

        ColorStateList color = res.getColorStateList(R.drawable.selector_btn_color);

        Button keyBtn = createKeyButton(R.id.digital_1, "1", textSize, color,
                R.drawable.selector_number_bg, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width, height);
        params.alignWithParent = true;
        dialContainer.addView(keyBtn, params);
        // Key 1 takes focus when the page opens, since phoneEdit is not focusable during the first
        // stage.
        keyBtn.requestFocus();

        keyBtn = createKeyButton(R.id.digital_2, "2", textSize, color,
                R.drawable.selector_number_bg, this);
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.digital_1);
        params.leftMargin = space;
        dialContainer.addView(keyBtn, params);

        keyBtn = createKeyButton(R.id.digital_3, "3", textSize, color,
                R.drawable.selector_number_bg, this);
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.digital_2);
        params.leftMargin = space;
        dialContainer.addView(keyBtn, params);

        keyBtn = createKeyButton(R.id.digital_4, "4", textSize, color,
                R.drawable.selector_number_bg, this);
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.digital_3);
        params.leftMargin = space;
        dialContainer.addView(keyBtn, params);

        keyBtn = createKeyButton(R.id.digital_5, "5", textSize, color,
                R.drawable.selector_number_bg, this);
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.digital_4);
        params.leftMargin = space;
        dialContainer.addView(keyBtn, params);

        keyBtn = createKeyButton(R.id.digital_6, "6", textSize, color,
                R.drawable.selector_number_bg, this);
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.digital_5);
        params.leftMargin = space;
        dialContainer.addView(keyBtn, params);

        // Key 7 starts the second row. BELOW sets its top, ALIGN_LEFT puts it under key 1, and
        // topMargin adds the gap between the rows.
        Button keyBtn1 = createKeyButton(R.id.digital_7, "7", textSize, color,
                R.drawable.selector_number_bg, this);
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.BELOW, R.id.digital_1);
        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.digital_1);
        params.topMargin = space;
        dialContainer.addView(keyBtn1, params);

        keyBtn = createKeyButton(R.id.digital_8, "8", textSize, color,
                R.drawable.selector_number_bg, this);
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.digital_7);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.digital_7);
        params.leftMargin = space;
        dialContainer.addView(keyBtn, params);

        Button keyBtn2 = createKeyButton(R.id.digital_9, "9", textSize, color,
                R.drawable.selector_number_bg, this);
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.digital_8);
        params.addRule(RelativeLayout.ALIGN_TOP,R.id.digital_8);
        params.leftMargin = space;
        dialContainer.addView(keyBtn2, params);

        keyBtn2 = createKeyButton(R.id.digital_0, "0", textSize, color,
                R.drawable.selector_number_bg, this);
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.digital_9);
        params.addRule(RelativeLayout.ALIGN_TOP,R.id.digital_9);
        params.leftMargin = space;
        dialContainer.addView(keyBtn2, params);

        int deleteTextSize = res
                .getDimensionPixelSize(R.dimen.common_64px_text_size);
        int deleteWidth = res.getDimensionPixelSize(R.dimen.del_btn_width);
        // The label is a glyph drawn with the icon font set on the next line. Its plain tag is
        // that glyph too, but onClick handles this id before any tag use, so the glyph is never
        // appended.
        Button keyDel = createKeyButton(R.id.dial_delete, "\ue7f4",
                deleteTextSize, color, R.drawable.selector_number_bg, this);
        keyDel.setTypeface(IconFont.getTypeface(getActivity()));
        params = new RelativeLayout.LayoutParams(deleteWidth, height);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.digital_0);
        params.addRule(RelativeLayout.ALIGN_TOP,R.id.digital_0);
        params.leftMargin = space;
        dialContainer.addView(keyDel, params);

    }

    /**
     * Asks the server whether phoneNumber is registered and turns the reply into the verify
     * button's state tag and the tip under the field. The reply arrives on another thread and is
     * posted to the UI thread; it is dropped if the fragment has detached.
     */
    public final void queryPhoneState() {
        // Captured so the UI-thread step can tell whether the user changed the number while the
        // request was in flight.
        final String queriedNumber = phoneNumber;
        TaskManager.getInstance().checkPhoneRegistered(new PhoneRequest(phoneNumber), new Callback2<PhoneCheckResponse>() {
            @Override
            public void onSuccess(final PhoneCheckResponse response) {
                Activity act = getActivity();
                if (act == null) {
                    return;
                }
                act.runOnUiThread(new Runnable() {
                    public void run() {
                        // A reply for a number that has since been edited is ignored.
                        if (!TextUtils.equals(queriedNumber, phoneNumber)) {
                            return;
                        }
                        // Each mode decides what counts as blocking. Register blocks on reply
                        // states 2 or 3 (tag 3), bind blocks only on state 3 (tag 3), and reset
                        // password blocks on anything other than 2 or 3 (tag 4). A blocking result
                        // shows a tip and returns early.
                        phoneState = response.getState();
                        if (mode == MODULE_PHONE_REGISTER) {
                            if (response.getState() == 3
                                    || response.getState() == 2) {
                                phoneTips
                                        .setText(R.string.tips_phone_registered);
                                phoneTips.setVisibility(View.VISIBLE);
                                verifyButton.setTag(R.integer.btn_tag_state, 3);
                                return;
                            }
                        } else if (mode == MODULE_PHONE_BOUND) {
                            if (response.getState() == 3) {
                                phoneTips
                                        .setText(R.string.tips_phone_registered);
                                phoneTips.setVisibility(View.VISIBLE);
                                verifyButton.setTag(R.integer.btn_tag_state, 3);
                                return;
                            }
                        } else if (mode == MODULE_PHONE_FINDPWD) {
                            if (response.getState() == 3
                                    || response.getState() == 2) {
                                // do nothing
                            } else {
                                // no account is registered with this phone number
                                phoneTips
                                        .setText(R.string.tips_phone_unregistered);
                                phoneTips.setVisibility(View.VISIBLE);
                                verifyButton.setTag(R.integer.btn_tag_state, 4);
                                return;
                            }
                        } else {
                            // An unknown mode leaves the tip and tag untouched, so the button
                            // stays at state 2.
                            return;
                        }
                        // Reached only when the mode allows the number, so the tip is hidden and
                        // the button is marked usable with state 1.
                        phoneTips.setVisibility(View.GONE);
                        verifyButton.setTag(R.integer.btn_tag_state, 1);
                    }
                });
            }

            @Override
            public void onError(int status, String msg) {

            }
        });
    }

    /**
     * Register and bind use sendCode, while reset password uses requestFunCode. Both pass a null
     * callback, so the outcome of the code request is not observed here. Any other mode sends
     * nothing.
     */
    public final void requestVerifyCode(String phone) {
        if (mode == MODULE_PHONE_REGISTER || mode == MODULE_PHONE_BOUND) {
            PhoneRequest phoneRequest = new PhoneRequest(phone);
            TaskManager.getInstance().sendCode(phoneRequest, null);
        } else if (mode == MODULE_PHONE_FINDPWD) {
            PhoneRequest phoneRequest = new PhoneRequest(phone);
            TaskManager.getInstance().requestFunCode(phoneRequest, null);
        }
    }

    // 手机注册
    public TextWatcher phoneWatcher;

    /**
     * Digit and delete keys edit the number in the first stage. button_1 either switches stages or
     * submits, depending on its stage tag. button_2 resends the code and restarts the countdown.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.digital_0 || id == R.id.digital_1 || id == R.id.digital_2
                || id == R.id.digital_3 || id == R.id.digital_4 || id == R.id.digital_5
                || id == R.id.digital_6 || id == R.id.digital_7 || id == R.id.digital_8
                || id == R.id.digital_9) {
            // Input is capped at 11 characters. For example, with 11 digits already typed a
            // further key press returns at once, and the watcher has already started the check on
            // the eleventh digit.
            String inputString = phoneEdit.getEditableText().toString();
            if (inputString != null
                    && inputString.length() >= 11) {
                return;
            }
            // The append fires phoneWatcher, which updates phoneNumber and the state tag.
            phoneEdit.append((String) v.getTag());
        } else if (id == R.id.dial_delete) {
            // The last character is removed in place. The field is then set again and the state is
            // reset by hand, so the verify button goes back to state 2 and the old tip disappears
            // until the number is complete again.
            Editable inputEditable = phoneEdit.getEditableText();
            if (!TextUtils.isEmpty(inputEditable)) {
                inputEditable.delete(inputEditable.length() - 1,
                        inputEditable.length());
                phoneEdit.setText(inputEditable);
                phoneNumber = inputEditable.toString();
                phoneTips.setVisibility(View.GONE);
                verifyButton.setTag(R.integer.btn_tag_state, 2);
            }
        } else if (id == R.id.button_1) {
            // view phone register
            if(!NetworkUtils.isNetworkAvailable(getActivity())){
                Toast.makeText(getActivity(), R.string.toast_invalid_network, Toast.LENGTH_SHORT).show();
                return;
            }
            // The plain tag holds a string resource id and selects the stage: get-code starts the
            // second stage, and the register, bound or set-password label submits for that mode.
            int btnTag = (Integer) v.getTag();
            if (btnTag == R.string.label_get_verifycode) {
                btnTag = (Integer) v.getTag(R.integer.btn_tag_state);
                // State 2 also covers a full number whose check has not returned yet, since the
                // tag leaves 2 only when a reply arrives.
                if (btnTag == 2) {
                    Toast.makeText(getActivity(), R.string.tips_phone_invalid,
                            Toast.LENGTH_LONG).show();
                    return;
                } else if ((mode == MODULE_PHONE_REGISTER || mode == MODULE_PHONE_BOUND)
                        && btnTag == 3) {
                    // Shows the inline tip text with its first character cut off by substring(1)
                    // as the toast.
                    Toast.makeText(
                            getActivity(),
                            getActivity().getString(R.string.tips_phone_registered).substring(
                                    1), Toast.LENGTH_LONG).show();
                    return;

                } else if (mode == MODULE_PHONE_FINDPWD && btnTag == 4) {
                    Toast.makeText(
                            getActivity(),
                            getActivity().getString(R.string.tips_phone_unregistered)
                                    .substring(1), Toast.LENGTH_LONG).show();
                    return;
                }
                // Moves to the second stage: the keypad is hidden, so the digit and delete
                // branches can no longer be reached, and phoneEdit becomes a free-text field for
                // the code.
                dialContainer.setVisibility(View.GONE);
                // The watcher must come off before the field is cleared; otherwise setText("")
                // would overwrite phoneNumber with an empty string just before the code request
                // and later submissions read it.
                phoneEdit.removeTextChangedListener(phoneWatcher);
                phoneEdit.setFocusable(true);
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.setText("");
                // Sent after the field is cleared but using the saved phoneNumber, which still
                // holds the checked 11-digit number.
                requestVerifyCode(phoneNumber);
                phoneEdit.requestFocus();

                Resources res = getResources();
                int textSize = res
                        .getDimensionPixelSize(R.dimen.common_32px_text_size);
                // The code hint is formatted with the phone number, so the user sees which number
                // received the code.
                SpannableString spannable = new SpannableString(
                        res.getString(R.string.hint_input_funcode,
                                phoneNumber));
                AbsoluteSizeSpan hintTextSize = new AbsoluteSizeSpan(textSize,
                        false);
                spannable.setSpan(hintTextSize, 0, spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                phoneEdit.setHint(new SpannedString(spannable));

                pwdEdit.setVisibility(View.VISIBLE);
                pwdEdit.setText("");
                // Bind mode asks for the existing password, while register and reset ask the user
                // to set one.
                if (mode == MODULE_PHONE_BOUND) {
                    spannable = new SpannableString(
                            res.getString(R.string.hint_input_password));
                } else {
                    spannable = new SpannableString(
                            res.getString(R.string.hint_set_password));
                }
                hintTextSize = new AbsoluteSizeSpan(textSize, false);
                spannable.setSpan(hintTextSize, 0, spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pwdEdit.setHint(new SpannedString(spannable));

                // Changing the plain tag here makes the next click on the same button take a
                // submit branch instead of starting this stage again.
                if (mode == MODULE_PHONE_REGISTER) {
                    verifyButton.setText(R.string.label_register);
                    verifyButton.setTag(R.string.label_register);
                } else if(mode == MODULE_PHONE_BOUND){
                    verifyButton.setText(R.string.label_bound);
                    verifyButton.setTag(R.string.label_bound);
                }else{
                    verifyButton.setText(R.string.label_set_password);
                    verifyButton.setTag(R.string.label_set_password);
                }
                // The resend button appears only now, which is why its branch below can assume
                // countdownTimer has been created.
                secondButton.setVisibility(View.VISIBLE);

                // The countdown is handed secondButton, which ties the resend button to this
                // timer.
                countdownTimer = new CountdownTimer(getActivity(), secondButton);
                countdownTimer.start();
                // no loading here: the code requests pass no callback, so nothing would hide it
                return;
            } else if (btnTag == R.string.label_register) {
                // Each submit branch checks the code is non-empty and that
                // DeviceInfo.isValidPassword accepts the password before it builds an
                // AutoLoginRequest from phoneNumber, the password and the code.
                if(!NetworkUtils.isNetworkAvailable(getActivity())){
                    Toast.makeText(getActivity(), R.string.toast_invalid_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = phoneEdit.getText().toString();
                String currentPwd = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getActivity(),
                            R.string.toast_invalid_register_code,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!DeviceInfo
                        .isValidPassword(currentPwd)) {
                    Toast.makeText(getActivity(),
                            R.string.toast_invalid_register_pwd,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                AutoLoginRequest request = new AutoLoginRequest(
                        phoneNumber, currentPwd, code);
                // The callbacks report events after showing the result. They also call getActivity
                // again, which may be null by then if the fragment has detached.
                TaskManager.getInstance().registerPhone(request, new Callback2<Common2Response>() {
                    @Override
                    public void onSuccess(Common2Response response) {
                        onRegisterSuccess();
                        EventReporter.reportRegisterSuccess(getActivity(), phoneNumber);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        showRegisterFailed(status, msg);
                        EventReporter.reportRegisterFailed(getActivity(), phoneNumber, status);
                    }
                });
            } else if (btnTag == R.string.label_bound) {
                if(!NetworkUtils.isNetworkAvailable(getActivity())){
                    Toast.makeText(getActivity(), R.string.toast_invalid_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = phoneEdit.getText().toString();
                String currentPwd = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getActivity(),
                            R.string.toast_invalid_register_code,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!DeviceInfo
                        .isValidPassword(currentPwd)) {
                    Toast.makeText(getActivity(),
                            R.string.toast_invalid_register_pwd,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                AutoLoginRequest request = new AutoLoginRequest(
                        phoneNumber, currentPwd, code);
                // A bind goes through transferPhone. On success the host switches to its pay
                // screen rather than to login.
                TaskManager.getInstance().transferPhone(request, new Callback2<Common2Response>() {
                    @Override
                    public void onSuccess(Common2Response response) {
                        onBoundSuccess();
                    }

                    @Override
                    public void onError(int status, String msg) {
                        showBoundFailed(status, msg);
                    }
                });
            } else if (btnTag == R.string.label_set_password) {
                if(!NetworkUtils.isNetworkAvailable(getActivity())){
                    Toast.makeText(getActivity(), R.string.toast_invalid_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = phoneEdit.getText().toString();
                String currentPwd = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getActivity(),
                            R.string.toast_invalid_register_code,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!DeviceInfo
                        .isValidPassword(currentPwd)) {
                    Toast.makeText(getActivity(),
                            R.string.toast_invalid_register_pwd,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                AutoLoginRequest request = new AutoLoginRequest(
                        phoneNumber, currentPwd, code);
                // A reset goes through resetPassword. On success it returns to login with the
                // number filled in, the same as registration.
                TaskManager.getInstance().resetPassword(request, new Callback2<Common2Response>() {
                    @Override
                    public void onSuccess(Common2Response response) {
                        onResetPasswordSuccess();
                        EventReporter.reportResetPasswordSuccess(getActivity(), phoneNumber);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        showResetPasswordFailed(status, msg);
                        EventReporter.reportResetPasswordFailed(getActivity(), phoneNumber, status);
                    }
                });
            } else {
                // An unrecognised stage tag returns before the loading indicator is shown, so
                // loading appears only after one of the three submit calls has been made.
                return;
            }
            ((BaseActivity) getActivity()).showLoading(true);
        } else if (id == R.id.button_2) {
            if(!NetworkUtils.isNetworkAvailable(getActivity())){
                Toast.makeText(getActivity(), R.string.toast_invalid_network, Toast.LENGTH_SHORT).show();
                return;
            }
            // Each resend cancels the running countdown and starts a fresh one on the same button,
            // so only one timer drives secondButton at a time.
            requestVerifyCode(phoneNumber);
            countdownTimer.cancel();
            countdownTimer = new CountdownTimer(getActivity(), secondButton);
            countdownTimer.start();
        }

    }

    {
        // Instance initializer that builds the watcher before any constructor body runs, so
        // phoneWatcher is set before initViews attaches it.
        phoneWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged does work; it mirrors the field into phoneNumber on every
                // edit made by the keypad or setText.
                phoneNumber = s.toString();
                int len = s.length();
                // Below 11 characters the number cannot pass. The state falls back to 2 and
                // phoneState to -1, so a reply for a longer number is also dropped by the guard in
                // queryPhoneState.
                if (len < 11) {
                    verifyButton.setTag(R.integer.btn_tag_state, 2);
                    phoneState = -1;
                } else if (len == 11) {
                    // Exactly 11 characters starts a check. For example, typing the eleventh digit
                    // triggers one request, and deleting back to 10 then retyping triggers
                    // another.
                    queryPhoneState();
                }
            }
        };
    };

    // 注册成功
    public final void onRegisterSuccess() {
        // Each of the six result handlers posts to the UI thread and checks getActivity again
        // inside the Runnable, because the fragment can detach between the post and the run.
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            public void run() {
                // Stops the resend countdown before the screen is replaced.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                FragmentActivity act = getActivity();
                if (act == null) {
                    return;
                }
                BaseActivity sdkAct = (BaseActivity) act;
                sdkAct.showLoading(false);
                // Opens login with the registered number so the user does not have to type it
                // again.
                sdkAct.replaceFragment(new LoginFragment(phoneNumber));
            }
        });
    }

    /**
     * Hides loading and picks a toast: 439 selects the already-registered text, 428 the wrong-code
     * text, and any other status the generic failure text.
     */
    public final void showRegisterFailed(final int errCode, final String errMsg) {
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FragmentActivity act = getActivity();
                if (act == null) {
                    return;
                }
                BaseActivity sdkAct = (BaseActivity) act;
                sdkAct.showLoading(false);
                int err = R.string.toast_register_failed;
                if (errCode == 439) {
                    err = R.string.toast_register_failed_registered;
                } else if (errCode == 428) {
                    err = R.string.toast_register_failed_code_err;
                }
                Toast.makeText(act, err, Toast.LENGTH_SHORT).show();
            }
        });
    }
    // 绑定成功
    public final void onBoundSuccess() {
        // Success for bind mode: it stops the countdown, hides loading and asks the host to show
        // its pay screen.
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            public void run() {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                FragmentActivity act = getActivity();
                if (act == null) {
                    return;
                }
                BaseActivity sdkAct = (BaseActivity) act;
                sdkAct.showLoading(false);
               sdkAct.showPayFragment();
            }
        });
    }

    /**
     * Hides loading and shows a fixed text with the status code appended, rather than a string
     * resource.
     */
    public final void showBoundFailed(final int errCode, final String errMsg) {
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FragmentActivity act = getActivity();
                if (act == null) {
                    return;
                }
                BaseActivity sdkAct = (BaseActivity) act;
                sdkAct.showLoading(false);
                Toast.makeText(act, "reguster failed, errCode=" + errCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //reset password success
    public final void onResetPasswordSuccess(){
        // Stops the countdown, returns to login with the number and shows the success toast after
        // the screen switch has been requested.
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            public void run() {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                FragmentActivity act = getActivity();
                if (act == null) {
                    return;
                }
                BaseActivity sdkAct = (BaseActivity) act;
                sdkAct.showLoading(false);
                sdkAct.replaceFragment(new LoginFragment(phoneNumber));
                Toast.makeText(act, R.string.toast_reset_password_success, Toast.LENGTH_LONG).show();
            }
        });
    }
    //reset password failed
    public final void showResetPasswordFailed(final int errCode, final String errMsg){
        // Hides loading and maps the status to a toast: 427 selects the unregistered text, 400 the
        // wrong-code text, and anything else the generic reset failure.
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FragmentActivity act = getActivity();
                if (act == null) {
                    return;
                }
                BaseActivity sdkAct = (BaseActivity) act;
                sdkAct.showLoading(false);
                int err = R.string.toast_reset_password_failed;
                if (errCode == 427) {
                    err = R.string.toast_reset_password_failed_unregister;
                } else if (errCode == 400) {
                    err = R.string.toast_reset_password_failed_code_err;
                }
                Toast.makeText(act, err, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
