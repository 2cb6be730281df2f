package com.ximalaya.ting.android.account.fragment.conchlogin;

import static com.ximalaya.ting.android.account.LoginStart.bindingCodePage;
import static com.ximalaya.ting.android.account.LoginStart.fillProfile;
import static com.ximalaya.ting.android.account.LoginStart.mainStarted;
import static com.ximalaya.ting.android.account.LoginStart.smsCode;
import static com.ximalaya.ting.android.account.LoginStart.thirdSignIn;
import static com.ximalaya.ting.android.account.LoginStart.top;
import static com.ximalaya.ting.android.account.LoginStart.typeCode;
import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static com.ximalaya.ting.android.account.LoginStart.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.main.space.edit.Infofill.PreMainInfoFillFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat sign-in from the login page: WeChat grants an auth code, and the backend, seeing the account for the first
 * time, asks for a phone (ret 20004): the binding page opens. The phone typed there gets its code; on the binding's code
 * page a wrong code is refused, and the code from the SMS binds the phone and signs the new user in (the profile page
 * opens). The profile filled and a tag picked, the user reaches the tab bar; the next WeChat sign-in goes straight there.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneAfterLoginTest {

    @Test
    public void aWeChatSignInBindsAPhoneAndTheNextOneSignsInAtOnce() throws Exception {
        LoginActivity login = weChatSignIn();
        SmsCheckFragment codePage = bindingCodePage(login, "13900000000");
        assertTrue(codePage.tipText.getText().toString().startsWith("验证码已发送至+86 "));
        String code = smsCode("13900000000");
        typeCode(codePage, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> codePage.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, codePage.errorText.getVisibility());

        typeCode(codePage, code);
        waitFor(() -> top(login) instanceof PreMainInfoFillFragment && top(login).isResumed());
        assertTrue(top(login) instanceof PreMainInfoFillFragment);
        long uid = UserInfoMannage.getUid();
        fillProfile(login);
        assertTrue(mainStarted());

        UserInfoMannage.getInstance().setUser(null);
        LoginActivity again = weChatSignIn();
        waitFor(again::isFinishing);
        assertTrue(mainStarted());
        assertEquals(uid, UserInfoMannage.getUid());
        assertFalse(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SmsInputFragmentForBindPhoneAfterLogWithThird));
    }

    /** The login page's WeChat button and WeChat's answer. */
    private static LoginActivity weChatSignIn() {
        LoginActivity login = thirdSignIn(R.id.main_ic_login_wechat);
        weChatAnswers();
        return login;
    }
}
