package com.ximalaya.ting.android.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.fragment.conchlogin.SmsCheckFragment;
import com.ximalaya.ting.android.account.fragment.conchlogin.SmsCheckFragmentForBindPhoneAfterLogWithThird;
import com.ximalaya.ting.android.account.fragment.conchlogin.SmsInputFragmentForBindPhoneAfterLogWithThird;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.privacy2.PrivacyUtil;
import com.ximalaya.ting.android.main.space.edit.Infofill.PreMainInfoFillFragment;
import com.ximalaya.ting.android.main.space.edit.lable.MyPersonalLabelFragment;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.XMWXEntryActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start of a user who has not signed in, to the login page, and what the login tests do there. */
public final class LoginStart {
    private LoginStart() {
    }

    /** On Wi-Fi, once the privacy policy is agreed to: the login page the start opens. */
    public static LoginActivity loginPage() {
        HostStart.onWifi();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveBoolean(PrivacyUtil.KEY_PRIVACY_POLICY_AGREED, false);
        WelComeActivity welcome = HostStart.setup(Robolectric.buildActivity(WelComeActivity.class)).get();
        HostStart.idle();
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        privacy.getDialog().findViewById(com.ximalaya.ting.android.host.R.id.host_btn_agree).performClick();
        HostStart.idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = HostStart.setup(Robolectric.buildActivity(LoginActivity.class, next)).get();
        HostStart.idle();
        return login;
    }

    /** The login page's SMS way: a number typed, the terms ticked, the code asked for; the code page once it is open. */
    public static Fragment codePage(LoginActivity login) throws InterruptedException {
        View page = top(login).getView();
        ((EditText) page.findViewById(R.id.main_iphone_text)).setText("13800000000");
        page.findViewById(R.id.main_login_protocol_check).performClick();
        page.findViewById(R.id.main_login_mobile_get_code).performClick();
        waitFor(() -> top(login).getClass().getSimpleName().equals("SmsCheckFragment") && top(login).isResumed());
        return top(login);
    }

    /** The login page's button of a third-party sign-in (WeChat's or QQ's), clicked with the terms ticked. */
    public static LoginActivity thirdSignIn(int button) {
        LoginActivity login = loginPage();
        View page = top(login).getView();
        page.findViewById(R.id.main_login_protocol_check).performClick();
        page.findViewById(button).performClick();
        return login;
    }

    /** On the binding page that a third-party sign-in opens: the phone typed, its code asked for; the binding's code page once it is open. */
    public static SmsCheckFragment bindingCodePage(LoginActivity login, String phone) throws InterruptedException {
        waitFor(() -> top(login) instanceof SmsInputFragmentForBindPhoneAfterLogWithThird && top(login).isResumed());
        View page = top(login).getView();
        ((EditText) page.findViewById(R.id.main_iphone_text)).setText(phone);
        page.findViewById(R.id.main_login_mobile_get_code).performClick();
        waitFor(() -> top(login) instanceof SmsCheckFragmentForBindPhoneAfterLogWithThird && top(login).isResumed());
        return (SmsCheckFragment) top(login);
    }

    /** On the profile page a new user's sign-in opens: a gender picked and the profile saved, a tag picked on the tags page that follows; the login page then finishes. */
    public static void fillProfile(LoginActivity login) throws InterruptedException {
        waitFor(() -> top(login) instanceof PreMainInfoFillFragment && top(login).isResumed());
        top(login).getView().findViewById(R.id.main_fill_sex_male).performClick();
        top(login).getView().findViewById(R.id.main_next).performClick();
        waitFor(() -> top(login) instanceof MyPersonalLabelFragment && top(login).isResumed());
        View tags = top(login).getView();
        RecyclerView labels = tags.findViewById(R.id.main_label_fill_labels);
        waitFor(() -> labels.getChildCount() > 0);
        labels.getChildAt(0).performClick();
        tags.findViewById(R.id.main_label_fill_next).performClick();
        waitFor(login::isFinishing);
    }

    /** Whether the app started its main screen, the tab bar (since the last look). */
    public static boolean mainStarted() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Types the code digit by digit, as the code page's one-character field takes it. */
    public static void typeCode(Fragment codePage, String code) {
        EditText input = codePage.getView().findViewById(R.id.account_grid_password_input);
        for (char digit : code.toCharArray()) {
            input.append(String.valueOf(digit));
        }
    }

    /** The code in the last SMS the backend stand-in sent to the phone (its log's SMS line), as the user reads it. */
    public static String smsCode(String phone) throws IOException {
        String code = null;
        Matcher sms = Pattern.compile("SMS to " + phone + ": code (\\d{6})").matcher("");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("backend.log")))) {
            if (sms.reset(line).matches()) {
                code = sms.group(1);
            }
        }
        return code;
    }

    /** WeChat's answer to the app's request: the app's entry activity that the WeChat stand-in started, run with its intent. */
    public static void weChatAnswers() {
        HostStart.setup(Robolectric.buildActivity(XMWXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    public static Fragment top(LoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The text of the last toast shown (the app's toasts carry their own view). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : textIn(ShadowToast.getLatestToast().getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads), up to 10 s; its clock keeps time while it waits. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
                HostStart.idleFor(Duration.ofMillis(10));
            }
        }
    }
}
