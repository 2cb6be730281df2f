package com.ximalaya.ting.android.account.fragment.login;

import static com.ximalaya.ting.android.account.LoginStart.loginPage;
import static com.ximalaya.ting.android.account.LoginStart.top;
import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.fragment.conchlogin.SmsInputFragmentForBindPhoneAfterLogWithThird;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login page's QQ button: QQ grants its account's openid and token, and the backend, seeing the account for the
 * first time, asks for a phone to be bound: the binding page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Test
    public void aNewQqAccountIsAskedForAPhone() throws Exception {
        LoginActivity login = loginPage();
        View page = top(login).getView();
        page.findViewById(R.id.main_login_protocol_check).performClick();
        page.findViewById(R.id.main_ic_login_qq).performClick();
        waitFor(() -> top(login) instanceof SmsInputFragmentForBindPhoneAfterLogWithThird && top(login).isResumed());
        assertTrue(top(login) instanceof SmsInputFragmentForBindPhoneAfterLogWithThird);
    }
}
