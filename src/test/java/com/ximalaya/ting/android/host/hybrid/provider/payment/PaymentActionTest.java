package com.ximalaya.ting.android.host.hybrid.provider.payment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.pay.wxpay.XMWXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentActionTest {

    /** A page asks the JS bridge for WeChat pay: WeChat's answer, to the app's pay entry, leaves it unpaid, and the page hears so. */
    @Test
    public void aPageAskingForWeChatPayIsAnsweredUnpaid() throws Exception {
        WebActivity web = HostStart.policyPage();
        HostStart.callFromPage(web, "{\"cmd\":{\"service\":\"payment\",\"action\":\"payment\"},\"key\":\"pay1\",\"args\":{\"type\":\"wxpay\"}}");
        HostStart.setup(Robolectric.buildActivity(XMWXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        String answer = HostStart.answerToPage(web);
        assertTrue(answer, answer.contains("\"pay1\",{\"ret\":-1,\"msg\":\"微信支付已取消\"}"));
    }

    /**
     * A page asks the JS bridge for xmpay with an order: the user's balance is fetched for the pay dialog, so the page
     * is not refused for want of it.
     */
    @Test
    public void aPageAskingForXmPayGetsTheBalance() throws Exception {
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        UserInfoMannage.getInstance().setUser(user);
        String answer = HostStart.callFromPage(HostStart.policyPage(),
                "{\"cmd\":{\"service\":\"payment\",\"action\":\"payment\"},\"key\":\"pay2\",\"args\":{\"type\":\"xmpay\","
                        + "\"params\":\"{\\\"total_amount\\\":6,\\\"body\\\":\\\"%7B%22orderDesc%22%3A%22x%22%7D\\\"}\"}}");
        assertFalse(String.valueOf(answer).contains("获取账户余额异常"));
    }
}
