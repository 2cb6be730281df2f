package com.ximalaya.ting.android.host.common.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.pay.ui.deal.LiveDealRecordMainFragment;
import com.ximalaya.ting.android.host.common.pay.ui.deal.LiveDiamondRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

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

    /**
     * The title bar's bill button opens the deal records, whose first tab asks the backend for its records (none
     * kept: the request fails and the tab shows its network error). A retry that fails while the tab's view is gone,
     * as a pager does with a page it leaves, leaves the tab free to load: its view back, it asks again.
     */
    @Test
    public void aDealRecordTabWhoseRequestFailedWhileItsViewWasGoneLoadsWhenItComesBack() throws InterruptedException, IOException {
        long before = recordRequests();
        MainActivity main = HostStart.toTheTabBar();
        main.startFragment(RechargeDiamondSubFragment.newInstance(0.0));
        HostStart.idle();
        RechargeDiamondSubFragment recharge = (RechargeDiamondSubFragment) main.getCurrentFragmentInManage();
        recharge.getRightView().performClick();
        LiveDiamondRecordFragment records = null;
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (records == null || records.getView() == null || records.getView().findViewById(R.id.btn_no_net) == null); ) {
            Thread.sleep(50);
            HostStart.idle();
            if (main.getCurrentFragmentInManage() instanceof LiveDealRecordMainFragment) {
                for (Fragment page : main.getCurrentFragmentInManage().getChildFragmentManager().getFragments()) {
                    if (page instanceof LiveDiamondRecordFragment) {
                        records = (LiveDiamondRecordFragment) page;
                    }
                }
            }
        }
        assertEquals(before + 1, recordRequests());

        records.getView().findViewById(R.id.btn_no_net).performClick();
        FragmentManager pages = records.getParentFragmentManager();
        pages.beginTransaction().detach(records).commitNow();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && recordRequests() < before + 2; ) {
            Thread.sleep(50);
            HostStart.idle();
        }
        // The failed answer reaches the tab while its view is gone.
        for (long end = System.currentTimeMillis() + 1_000; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            HostStart.idle();
        }
        pages.beginTransaction().attach(records).commitNow();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && recordRequests() < before + 3; ) {
            Thread.sleep(50);
            HostStart.idle();
        }
        assertEquals(before + 3, recordRequests());
    }

    private static long recordRequests() throws IOException {
        return Files.readAllLines(Paths.get(System.getProperty("backend.log"))).stream().filter(line -> line.contains("/account/v1/traderecord/")).count();
    }
}
