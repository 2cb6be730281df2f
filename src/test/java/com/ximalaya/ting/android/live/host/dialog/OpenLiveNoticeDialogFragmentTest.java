/*
 * Shows the open-live notice dialog on a plain FragmentActivity under the tag OpenLiveNotice, then
 * recreates that activity as a rotation would. It then clicks confirm on the dialog the fragment
 * manager restored and expects the tag to find nothing. The callback passed in does nothing, so
 * the test checks only the dismissal.
 */
package com.ximalaya.ting.android.live.host.dialog;

import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.live.host.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OpenLiveNoticeDialogFragmentTest {

    /** The notice recreated with its screen (a rotation) closes on its button, with no callback left to tell. */
    @Test
    public void theRecreatedNoticeClosesOnItsButton() {
        ActivityController<FragmentActivity> screen = HostStart.setup(Robolectric.buildActivity(FragmentActivity.class));
        OpenLiveNoticeDialogFragment.newInstance(screen.get(), new IDataCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
            }

            @Override
            public void onError(int code, String message) {
            }
        }).show(screen.get().getSupportFragmentManager(), "OpenLiveNotice");
        HostStart.idle();

        // recreate tears the activity down and builds a new one, and screen.get() then returns the
        // new activity, so every lookup below must come after this call.
        screen.recreate();
        HostStart.idle();
        // The cast fails if another fragment type sits under the tag, and notice is null if no
        // dialog was restored.
        OpenLiveNoticeDialogFragment notice = (OpenLiveNoticeDialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("OpenLiveNotice");
        notice.getDialog().findViewById(R.id.live_tv_confirm).performClick();
        HostStart.idle();

        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("OpenLiveNotice"));
    }
}
