package com.ximalaya.ting.android.host.hybrid.provider.payment;

import static org.junit.Assert.assertTrue;

import com.ximalaya.ting.android.host.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentActionTest {

    /** A page asks the JS bridge for WeChat pay: the payment provider answers that it can't pay. */
    @Test
    public void aPageAskingForWeChatPayIsAnsweredUnpaid() throws Exception {
        String answer = HostStart.callFromPage(HostStart.policyPage(),
                "{\"cmd\":{\"service\":\"payment\",\"action\":\"payment\"},\"key\":\"pay1\",\"args\":{\"type\":\"wxpay\"}}");
        assertTrue(answer.contains("\"pay1\",{\"ret\":-1,\"msg\":\"weixin is not install\"}"));
    }
}
