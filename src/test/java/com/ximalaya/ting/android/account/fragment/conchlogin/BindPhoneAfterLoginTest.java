package com.ximalaya.ting.android.account.fragment.conchlogin;

import static com.ximalaya.ting.android.account.LoginStart.answerLogin;
import static com.ximalaya.ting.android.account.LoginStart.codePage;
import static com.ximalaya.ting.android.account.LoginStart.loginPage;
import static com.ximalaya.ting.android.account.LoginStart.top;
import static com.ximalaya.ting.android.account.LoginStart.typeCode;
import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A login answer that asks for a phone to be bound (ret 20004) opens the binding page in the login
 * screen; the phone typed there gets its code, on the binding's code page.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneAfterLoginTest {

    @Test
    public void theBindingPageOpens() throws Exception {
        answerLogin("{\"ret\":20004,\"msg\":\"bind a phone\",\"uid\":1002,\"bizKey\":\"biz-1002\"}");
        LoginActivity login = loginPage();
        typeCode(codePage(login), "123456");

        waitFor(() -> top(login) instanceof SmsInputFragmentForBindPhoneAfterLogWithThird && top(login).isResumed());
        assertTrue(top(login) instanceof SmsInputFragmentForBindPhoneAfterLogWithThird);
        assertTrue(top(login).isVisible());

        // The phone to bind: its code is sent, and the binding's code page opens.
        View page = top(login).getView();
        ((EditText) page.findViewById(R.id.main_iphone_text)).setText("13900000000");
        page.findViewById(R.id.main_login_mobile_get_code).performClick();
        waitFor(() -> top(login) instanceof SmsCheckFragmentForBindPhoneAfterLogWithThird && top(login).isResumed());
        assertTrue(top(login) instanceof SmsCheckFragmentForBindPhoneAfterLogWithThird);
        assertTrue(((SmsCheckFragment) top(login)).tipText.getText().toString().startsWith("验证码已发送至+86 "));
    }
}
