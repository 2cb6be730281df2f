/*
 * A scheme link of message type 115 that carries a page url is handed to the scheme handler over
 * the tab bar. The test then searches the whole fragment tree for FirstRechargeDialogFragment by
 * tag and checks that its dialog shows and that its view has the content frame.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.schema.SchemeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstRechargeDialogFragmentTest {

    /** A link of the pop-up type (115), as a push or a page hands it to the app, opens the live web dialog. */
    @Test
    public void aPopupLinkOpensTheLiveWebDialog() {
        MainActivity main = HostStart.toTheTabBar();

        // The url is encoded so its colon and slashes stay inside the url parameter instead of
        // splitting the scheme link.
        SchemeHandler.getInstance().handSchema("iconch://open?msg_type=115&url=" + Uri.encode("https://m.live.example/first-recharge"));
        HostStart.idle();

        Fragment dialog = find(main.getSupportFragmentManager());
        assertNotNull(dialog);
        assertTrue(((FirstRechargeDialogFragment) dialog).getDialog().isShowing());
        assertNotNull(dialog.getView().findViewById(com.ximalaya.ting.android.live.common.R.id.live_content_fl));
    }

    /**
     * Looks up the tag in this manager first, then depth-first through each fragment's child
     * manager, and stops at the first match. It returns null if no manager has the tag.
     */
    private static Fragment find(FragmentManager fm) {
        Fragment found = fm.findFragmentByTag("FirstRechargeDialogFragment");
        for (int i = 0; found == null && i < fm.getFragments().size(); i++) {
            found = find(fm.getFragments().get(i).getChildFragmentManager());
        }
        return found;
    }
}
