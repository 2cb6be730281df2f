package com.ximalaya.ting.android.account.fragment.conchlogin;

import static com.ximalaya.ting.android.account.LoginStart.answerLogin;
import static com.ximalaya.ting.android.account.LoginStart.codePage;
import static com.ximalaya.ting.android.account.LoginStart.loginPage;
import static com.ximalaya.ting.android.account.LoginStart.typeCode;
import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SMS login from the login page: the code page opens once the code is sent (the test answers that
 * request), and the code typed there logs in; the login request fails, and the page shows its error.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCheckFragmentTest {

    @Test
    public void theCodePageOpensAndShowsTheFailedLogin() throws Exception {
        answerLogin(null);
        SmsCheckFragment codePage = (SmsCheckFragment) codePage(loginPage());

        typeCode(codePage, "123456");
        waitFor(() -> codePage.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, codePage.errorText.getVisibility());
    }
}
