/*
 * Checks that an ImageManager which was obtained and then released is not rebuilt when the
 * free-flow proxy is removed. Its myapp field, read by reflection, must stay null after the
 * removal's main-looper tasks have run.
 */
package com.ximalaya.ting.android.framework.manager;

import static org.junit.Assert.assertNull;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.freeflow.FreeFlowService;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {

    @Test
    public void releasedManagerIsNotRebuiltWhenTheProxyChanges() {
        MainActivity main = HostStart.toTheTabBar();
        ImageManager released = ImageManager.from(main);
        ImageManager.release();

        // The free-flow proxy in use is removed, as when the phone leaves mobile data.
        FreeFlowService.usingFreeFlow = true;
        try {
            FreeFlowServiceUtil.getFreeFlowService().removeFreeFlow();
        } finally {
            FreeFlowService.usingFreeFlow = false;
        }
        // Runs whatever the removal posted to the main looper before the field is read.
        HostStart.idle();

        assertNull(ReflectionHelpers.getField(released, "myapp"));
    }
}
