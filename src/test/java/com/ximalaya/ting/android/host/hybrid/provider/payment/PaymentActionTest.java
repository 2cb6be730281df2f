package com.ximalaya.ting.android.host.hybrid.provider.payment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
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
        Robolectric.buildActivity(XMWXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        String answer = HostStart.answerToPage(web);
        assertTrue(answer, answer.contains("\"pay1\",{\"ret\":-1,\"msg\":\"微信支付已取消\"}"));
    }
}
