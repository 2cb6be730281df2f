package com.ximalaya.ting.android.reactnative.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.ximalaya.reactnative.instance.ReactInstanceHolder;
import com.ximalaya.reactnative.widgets.XMReactRootView;
import com.ximalaya.reactnative.widgets.XMReactView;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.hybridviewmodule.FragmentActionImplTest;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.reactnative.fragment.ReactFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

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
        // The shown page's React host is resumed.
        ReactFragment page = (ReactFragment) top;
        assertEquals(LifecycleState.RESUMED, reactHost(reactView).getLifecycleState());

        // The user opens a second RN page over it, then comes back with the back key.
        Bundle second = new Bundle();
        second.putString("bundle", "commonpayment");
        second.putString("pageName", "CheckoutCounter");
        Router.getRNActionRouter().getFragmentAction().startRNFragment(main, "rn", second);
        HostStart.idle();
        assertTrue(page.isHidden());
        assertEquals(LifecycleState.BEFORE_RESUME, reactHost(reactView).getLifecycleState());
        main.onBackPressed();
        HostStart.idle();
        assertTrue(main.getCurrentFragmentInManage() == page);
        assertEquals(LifecycleState.RESUMED, reactHost(reactView).getLifecycleState());
    }

    /** The React instance that the page's root view was started with. */
    private static ReactInstanceManager reactHost(XMReactView reactView) throws Exception {
        Field holder = XMReactRootView.class.getDeclaredField("instanceHolder");
        holder.setAccessible(true);
        ReactInstanceHolder instance = (ReactInstanceHolder) holder.get(reactView.getReactRootView());
        assertNotNull(instance);
        return instance.getReactInstance();
    }
}
