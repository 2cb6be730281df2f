/*
 * Robolectric test of the debug kit's path from the trace settings dialog. Starting signed in, it
 * sets up tracing, allows overlays and opens the settings through XMTraceApi, then clicks the kit
 * switch and expects the floating icon to be shown. It next opens the trace result page through
 * its menu item and clicks the same switch again. It checks that the page is gone and that the
 * registered trace result callbacks are back to their earlier number, so the closed page leaves no
 * callback behind.
 */
package com.galnevex.kshdebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.galnevex.kshdebug.constants.PageKeys;
import com.galnevex.kshdebug.kit.traceresult.TraceResultMenuItem;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.hybridviewmodule.FragmentActionImplTest;
import com.ximalaya.ting.android.host.initializer.XmSdkInitializer;
import com.ximalaya.ting.android.xmtrace.R;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class TraceDebugManagerTest {

    @Test
    public void theDebugKitsFloatOpensFromTheTraceSettingsSwitch() {
        MainActivity main = FragmentActionImplTest.startSignedIn();
        // A debug build sets up tracing at start (ApplicationManager); the user allows overlays.
        XmSdkInitializer.initTrace(RuntimeEnvironment.getApplication());
        ShadowSettings.setCanDrawOverlays(true);

        // The settings page's trace debug row opens the trace settings; its first switch turns the kit on.
        XMTraceApi.getInstance().openTraceDebug(main);
        HostStart.idle();
        // The settings dialog is looked up by its fragment tag; the assertion below catches a
        // settings page that never opened.
        DialogFragment settings = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("trace_menu_dialog");
        assertNotNull(settings);
        ((CheckBox) settings.getView().findViewById(R.id.trace_switch_ksh_trace_debug)).performClick();
        HostStart.idle();

        FloatPage icon = PageManager.getInstance().getPage(PageKeys.pageIconFloat);
        assertNotNull(icon);
        // Being registered with the page manager is not enough: the icon's root view must also be
        // attached to a window.
        assertTrue(icon.getRootView().isAttachedToWindow());

        // The kit's trace result page, closed with the kit by the same switch, takes no more results.
        int callbacks = TraceDebugManager.traceResultCallbacks.size();
        // The callback count was taken before the result page opened. The final equality therefore
        // shows that opening the page and then switching the kit off leaves the list at its old
        // size.
        new TraceResultMenuItem().onEnable(main);
        HostStart.idle();
        assertNotNull(PageManager.getInstance().getPage(PageKeys.showKshResult));
        ((CheckBox) settings.getView().findViewById(R.id.trace_switch_ksh_trace_debug)).performClick();
        HostStart.idle();
        // Turning the kit off closes its pages, the trace result page among them.
        assertNull(PageManager.getInstance().getPage(PageKeys.showKshResult));
        assertEquals(callbacks, TraceDebugManager.traceResultCallbacks.size());
    }
}
