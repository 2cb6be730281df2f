package com.ximalaya.ting.android.account.fragment.login;

import static com.ximalaya.ting.android.account.LoginStart.loginPage;
import static com.ximalaya.ting.android.account.LoginStart.toast;
import static com.ximalaya.ting.android.account.LoginStart.top;
import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.fragment.conchlogin.NormalLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The login page's QQ and WeChat buttons go to their sign-in services, stand-ins that cannot sign
 * in: the page says so and stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Test
    public void qqAndWeChatCannotSignIn() throws Exception {
        LoginActivity login = loginPage();
        View page = top(login).getView();
        page.findViewById(R.id.main_login_protocol_check).performClick();

        page.findViewById(R.id.main_ic_login_qq).performClick();
        waitFor(() -> toast() != null);
        assertEquals("QQ is not installed", toast());
        ShadowToast.reset();
        page.findViewById(R.id.main_ic_login_wechat).performClick();
        waitFor(() -> toast() != null);
        assertEquals("请安装微信客户端", toast());
        assertTrue(top(login) instanceof NormalLoginFragment);
    }
}
