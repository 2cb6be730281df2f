package com.ximalaya.ting.android.account.fragment.conchlogin;

import static com.ximalaya.ting.android.account.LoginStart.codePage;
import static com.ximalaya.ting.android.account.LoginStart.loginPage;
import static com.ximalaya.ting.android.account.LoginStart.smsCode;
import static com.ximalaya.ting.android.account.LoginStart.top;
import static com.ximalaya.ting.android.account.LoginStart.typeCode;
import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A login answer that asks for a phone to be bound (ret 20004) opens the binding page in the login
 * screen; the phone typed there gets its code, on the binding's code page. The backend stand-in
 * sends the codes; the test answers the SMS login with 20004 itself, as the backend asks for a
 * binding only after a third-party login, which the stand-ins of QQ and WeChat never get to.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneAfterLoginTest {

    @Test
    public void theBindingPageOpens() throws Exception {
        BaseCall.getInstanse().addInterceptor(chain -> !chain.request().url().encodedPath().contains("/mobile/login/quick/v2")
                ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"),
                                "{\"ret\":20004,\"msg\":\"bind a phone\",\"uid\":1002,\"bizKey\":\"biz-1002\"}")).build());
        LoginActivity login = loginPage();
        typeCode(codePage(login), smsCode("13800000000"));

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
        assertNotNull(smsCode("13900000000"));
    }
}
