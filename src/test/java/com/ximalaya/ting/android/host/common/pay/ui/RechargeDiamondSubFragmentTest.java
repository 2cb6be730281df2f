package com.ximalaya.ting.android.host.common.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeDiamondSubFragmentTest {

    /** The mine page's recharge button opens the recharge screen; WeChat pay is not there to pay with. */
    @Test
    public void theRechargeScreenOpensAndWeChatPayIsUnavailable() {
        MainActivity main = HostStart.toTheTabBar();
        main.startFragment(RechargeDiamondSubFragment.newInstance(0.0));
        shadowOf(Looper.getMainLooper()).idle();

        RechargeDiamondSubFragment recharge = (RechargeDiamondSubFragment) main.getCurrentFragmentInManage();
        assertTrue(recharge.isResumed());
        recharge.getView().findViewById(R.id.main_recharge_diamond_pay_WeiXin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装微信APP,以启用微信支付", textOf(ShadowToast.getLatestToast().getView()));
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textOf(((ViewGroup) view).getChildAt(i));
            if (text != null && !text.isEmpty()) {
                return text;
            }
        }
        return null;
    }
}
