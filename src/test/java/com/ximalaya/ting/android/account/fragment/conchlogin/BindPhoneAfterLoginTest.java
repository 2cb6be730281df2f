package com.ximalaya.ting.android.account.fragment.conchlogin;

import static com.ximalaya.ting.android.account.LoginStart.answerLogin;
import static com.ximalaya.ting.android.account.LoginStart.codePage;
import static com.ximalaya.ting.android.account.LoginStart.loginPage;
import static com.ximalaya.ting.android.account.LoginStart.top;
import static com.ximalaya.ting.android.account.LoginStart.typeCode;
import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static org.junit.Assert.assertTrue;

import com.ximalaya.ting.android.account.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login answer that asks for a phone to be bound (ret 20004) opens the binding page in the login screen. */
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
    }
}
