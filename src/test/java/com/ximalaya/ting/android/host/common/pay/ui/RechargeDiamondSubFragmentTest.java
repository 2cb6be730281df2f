package com.ximalaya.ting.android.host.common.pay.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeDiamondSubFragmentTest {

    /** The mine page's recharge button opens the recharge screen; WeChat pay can't be chosen there. */
    @Test
    public void theRechargeScreenOpensWithoutWeChatPay() {
        MainActivity main = HostStart.toTheTabBar();
        main.startFragment(RechargeDiamondSubFragment.newInstance(0.0));
        shadowOf(Looper.getMainLooper()).idle();

        RechargeDiamondSubFragment recharge = (RechargeDiamondSubFragment) main.getCurrentFragmentInManage();
        assertTrue(recharge.isResumed());
        View weiXin = recharge.getView().findViewById(R.id.main_recharge_diamond_pay_WeiXin);
        weiXin.performClick();
        assertFalse(weiXin.isSelected());
    }
}
