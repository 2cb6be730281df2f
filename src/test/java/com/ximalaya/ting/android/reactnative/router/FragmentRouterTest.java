package com.ximalaya.ting.android.reactnative.router;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ximalaya.reactnative.widgets.XMReactView;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.hybridviewmodule.FragmentActionImplTest;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.reactnative.fragment.ReactFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentRouterTest {

    @Test
    public void anRnPageOpensFromTheRnBundlesFragmentAction() throws Exception {
        MainActivity main = FragmentActionImplTest.startSignedIn();
        Bundle args = new Bundle();
        args.putString("bundle", "commonpayment");
        args.putString("pageName", "CheckoutCounter");

        // As the recharge page opens the checkout counter, through the RN bundle's fragment action.
        Router.getRNActionRouter().getFragmentAction().startRNFragment(main, "rn", args);
        HostStart.idle();

        Fragment top = main.getCurrentFragmentInManage();
        assertTrue(String.valueOf(top), top instanceof ReactFragment);
        // The page holds the RN view, which holds the root view the bundle's app starts in.
        XMReactView reactView = (XMReactView) ((ReactFragment) top).getReactRootView();
        assertNotNull(reactView);
        assertNotNull(reactView.getReactRootView());
        assertTrue(reactView.getReactRootView().isAttachedToWindow());
    }
}
