package com.ximalaya.ting.android.host.common.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeDiamondSubFragmentTest {

    /**
     * The mine page's recharge button opens the recharge screen: the backend's diamond products and the user's
     * diamond balance (seeded for user 1001: 260); WeChat pay can be chosen there. Paying for a product places its
     * order, whose cashier info goes to the checkout counter (which pays nothing here).
     */
    @Test
    public void theRechargeScreenListsTheProductsAndTheBalanceWithWeChatPay() throws InterruptedException {
        MainActivity main = HostStart.toTheTabBar();
        main.startFragment(RechargeDiamondSubFragment.newInstance(0.0));
        HostStart.idle();

        RechargeDiamondSubFragment recharge = (RechargeDiamondSubFragment) main.getCurrentFragmentInManage();
        assertTrue(recharge.isResumed());
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (recharge.moneyGrid.getAdapter() == null || recharge.balanceText.length() == 0); ) {
            Thread.sleep(50);
            HostStart.idle();
        }
        ListAdapter products = recharge.moneyGrid.getAdapter();
        assertEquals(3, products.getCount());
        View row = products.getView(1, null, recharge.moneyGrid);
        assertEquals("300喜钻", ((TextView) row.findViewById(R.id.main_tv_xiDiamond)).getText().toString());
        assertEquals("30元", ((TextView) row.findViewById(R.id.main_tv_rmb)).getText().toString());
        assertEquals("260", recharge.balanceText.getText().toString());
        View weiXin = recharge.getView().findViewById(R.id.main_recharge_diamond_pay_WeiXin);
        weiXin.performClick();
        assertTrue(weiXin.isSelected());

        recharge.moneyGrid.performItemClick(row, 1, 1);
        recharge.payButton.performClick();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && recharge.rnOrder == null; ) {
            Thread.sleep(50);
            HostStart.idle();
        }
        assertEquals(recharge.unifiedOrderNo, recharge.rnOrder.getUnifiedOrderNo());
        assertTrue(recharge.rnOrder.getCashierInfo().contains("\"itemId\":2"));
    }
}
