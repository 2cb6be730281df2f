package com.ximalaya.ting.android.host.manager.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.shareservice.AbstractShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /** A page shares a link to two channels through the JS bridge: the share dialog opens; shared to QQ, the page hears it was sent. */
    @Test
    public void aPageSharingALinkToQqHearsItWasShared() throws Exception {
        HostStart.onWifi();
        // The device has the QQ app, whose SDK (its stand-in) the share goes through.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        WebActivity web = HostStart.policyPage();
        HostStart.callFromPage(web, "{\"cmd\":{\"service\":\"page\",\"action\":\"share\"},\"key\":\"share1\","
                + "\"args\":{\"channel\":[\"weixin\",\"qq\"],\"params\":{\"title\":\"t\",\"link\":\"http://m.example/a\",\"type\":\"link\"}}}");
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int i = 0; i < dialog.gridView.getChildCount(); i++) {
            if ("qq".equals(((AbstractShareType) dialog.gridView.getItemAtPosition(i)).getEnName())) {
                dialog.gridView.getChildAt(i).findViewById(R.id.main_group_share_img).performClick();
            }
        }
        String answer = HostStart.answerToPage(web);
        assertTrue(answer, answer.contains("\"share1\",{\"ret\":0,\"msg\":\"分享成功\""));
    }
}
