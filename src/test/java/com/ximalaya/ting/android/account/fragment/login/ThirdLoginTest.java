package com.ximalaya.ting.android.account.fragment.login;

import static com.ximalaya.ting.android.account.LoginStart.bindingCodePage;
import static com.ximalaya.ting.android.account.LoginStart.smsCode;
import static com.ximalaya.ting.android.account.LoginStart.thirdSignIn;
import static com.ximalaya.ting.android.account.LoginStart.top;
import static com.ximalaya.ting.android.account.LoginStart.typeCode;
import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.fragment.conchlogin.SmsInputFragmentForBindPhoneAfterLogWithThird;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.main.space.edit.Infofill.PreMainInfoFillFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login page's QQ button: QQ grants its account's openid and token, and the backend, seeing the account for the
 * first time, asks for a phone to be bound: the binding page opens, and the code from the SMS binds the phone and signs
 * the new user in (the profile page opens). The next QQ sign-in signs that user in at once, with no binding page.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Test
    public void aQqSignInBindsAPhoneAndTheNextOneSignsInAtOnce() throws Exception {
        LoginActivity login = thirdSignIn(R.id.main_ic_login_qq);
        typeCode(bindingCodePage(login, "13700000000"), smsCode("13700000000"));
        waitFor(() -> top(login) instanceof PreMainInfoFillFragment && top(login).isResumed());
        assertTrue(top(login) instanceof PreMainInfoFillFragment);
        long uid = UserInfoMannage.getUid();

        UserInfoMannage.getInstance().setUser(null);
        LoginActivity again = thirdSignIn(R.id.main_ic_login_qq);
        waitFor(() -> top(again) instanceof PreMainInfoFillFragment && top(again).isResumed());
        assertTrue(top(again) instanceof PreMainInfoFillFragment);
        assertEquals(uid, UserInfoMannage.getUid());
        assertFalse(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SmsInputFragmentForBindPhoneAfterLogWithThird));
    }
}
