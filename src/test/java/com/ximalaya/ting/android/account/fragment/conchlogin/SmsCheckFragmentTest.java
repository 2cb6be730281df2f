package com.ximalaya.ting.android.account.fragment.conchlogin;

import static com.ximalaya.ting.android.account.LoginStart.codePage;
import static com.ximalaya.ting.android.account.LoginStart.fillProfile;
import static com.ximalaya.ting.android.account.LoginStart.loginPage;
import static com.ximalaya.ting.android.account.LoginStart.mainStarted;
import static com.ximalaya.ting.android.account.LoginStart.smsCode;
import static com.ximalaya.ting.android.account.LoginStart.top;
import static com.ximalaya.ting.android.account.LoginStart.typeCode;
import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.main.space.edit.Infofill.PreMainInfoFillFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SMS login from the login page: the code page opens once the backend has sent the code; a wrong
 * code is refused and the page shows the error; the code from the SMS signs in a new user, whose
 * profile page to fill opens with the nickname the backend gave. The profile saved (a gender picked)
 * and a tag picked on the tags page that follows, the user reaches the tab bar; signed in again, the
 * user goes straight there.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCheckFragmentTest {

    @Test
    public void theCodeFromTheSmsSignsInANewUserAndAWrongOneIsRefused() throws Exception {
        LoginActivity login = loginPage();
        SmsCheckFragment codePage = (SmsCheckFragment) codePage(login);
        String code = smsCode("13800000000");
        assertNotNull(code);

        typeCode(codePage, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> codePage.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, codePage.errorText.getVisibility());
        assertFalse(UserInfoMannage.hasLogined());

        typeCode(codePage, code);
        waitFor(() -> top(login) instanceof PreMainInfoFillFragment && top(login).isResumed());
        assertTrue(UserInfoMannage.hasLogined());
        String nickname = UserInfoMannage.getInstance().getUser().getNickname();
        assertFalse(nickname.isEmpty());
        EditText nick = top(login).getView().findViewById(R.id.main_login_nick_input);
        waitFor(() -> nick.length() > 0);
        assertEquals(nickname, nick.getText().toString());

        fillProfile(login);
        assertTrue(mainStarted());

        UserInfoMannage.getInstance().setUser(null);
        LoginActivity again = loginPage();
        typeCode(codePage(again), smsCode("13800000000"));
        waitFor(again::isFinishing);
        assertTrue(mainStarted());
    }
}
