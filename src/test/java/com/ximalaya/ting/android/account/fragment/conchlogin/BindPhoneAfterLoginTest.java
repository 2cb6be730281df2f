package com.ximalaya.ting.android.account.fragment.conchlogin;

import static com.ximalaya.ting.android.account.LoginStart.loginPage;
import static com.ximalaya.ting.android.account.LoginStart.smsCode;
import static com.ximalaya.ting.android.account.LoginStart.top;
import static com.ximalaya.ting.android.account.LoginStart.typeCode;
import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static com.ximalaya.ting.android.account.LoginStart.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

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
 * opens). The next WeChat sign-in signs that user in at once.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneAfterLoginTest {

    @Test
    public void aWeChatSignInBindsAPhoneAndTheNextOneSignsInAtOnce() throws Exception {
        LoginActivity login = weChatSignIn();
        waitFor(() -> top(login) instanceof SmsInputFragmentForBindPhoneAfterLogWithThird && top(login).isResumed());
        assertTrue(top(login) instanceof SmsInputFragmentForBindPhoneAfterLogWithThird);
        assertTrue(top(login).isVisible());

        View page = top(login).getView();
        ((EditText) page.findViewById(R.id.main_iphone_text)).setText("13900000000");
        page.findViewById(R.id.main_login_mobile_get_code).performClick();
        waitFor(() -> top(login) instanceof SmsCheckFragmentForBindPhoneAfterLogWithThird && top(login).isResumed());
        SmsCheckFragment codePage = (SmsCheckFragment) top(login);
        assertTrue(codePage.tipText.getText().toString().startsWith("验证码已发送至+86 "));
        String code = smsCode("13900000000");
        typeCode(codePage, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> codePage.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, codePage.errorText.getVisibility());

        typeCode(codePage, code);
        waitFor(() -> top(login) instanceof PreMainInfoFillFragment && top(login).isResumed());
        assertTrue(top(login) instanceof PreMainInfoFillFragment);
        long uid = UserInfoMannage.getUid();
        assertTrue(UserInfoMannage.getInstance().getUser().getToken() != null);

        UserInfoMannage.getInstance().setUser(null);
        LoginActivity again = weChatSignIn();
        waitFor(() -> top(again) instanceof PreMainInfoFillFragment && top(again).isResumed());
        assertTrue(top(again) instanceof PreMainInfoFillFragment);
        assertEquals(uid, UserInfoMannage.getUid());
        assertFalse(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SmsInputFragmentForBindPhoneAfterLogWithThird));
    }

    /** The login page's WeChat button, the terms ticked, and WeChat's answer. */
    private static LoginActivity weChatSignIn() {
        LoginActivity login = loginPage();
        View page = top(login).getView();
        page.findViewById(R.id.main_login_protocol_check).performClick();
        page.findViewById(R.id.main_ic_login_wechat).performClick();
        weChatAnswers();
        return login;
    }
}
