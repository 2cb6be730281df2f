package com.ximalaya.ting.android.host.manager.share;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ximalaya.ting.android.host.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /** A page shares a link to two channels through the JS bridge: the share dialog opens. */
    @Test
    public void aPageSharingALinkOpensTheShareDialog() throws Exception {
        HostStart.callFromPage(HostStart.policyPage(), "{\"cmd\":{\"service\":\"page\",\"action\":\"share\"},\"key\":\"share1\","
                + "\"args\":{\"channel\":[\"weixin\",\"qq\"],\"params\":{\"title\":\"t\",\"link\":\"http://m.example/a\",\"type\":\"link\"}}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(dialog.isShowing());
    }
}
