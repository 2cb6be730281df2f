package com.ximalaya.ting.android.host.manager.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.airbnb.lottie.LottieAnimationView;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.shareservice.AbstractShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /** A page shares a link to two channels through the JS bridge: the share dialog opens; shared to QQ, the page hears it was sent and the success toast shows. */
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
        // Its success toast shows with its animation, which Lottie loads from the assets (one missing throws on the main thread).
        HostStart.idleFor(Duration.ofMillis(20));
        LottieAnimationView toast = null;
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (toast == null || toast.getComposition() == null); Thread.sleep(10)) {
            HostStart.idle();
            toast = web.findViewById(com.ximalaya.ting.android.framework.R.id.framework_lottie_view_subscription);
        }
        assertTrue(toast != null && toast.isShown() && toast.getComposition() != null);
    }

    /** A picture saved to the photos before, shared to Qzone again as the picture share dialog does it: handed to the QQ app and reported shared to Qzone. */
    @Test
    public void aSavedPictureSharedToQzoneIsShared() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        WebActivity web = HostStart.policyPage();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        File saved = new File(ServiceLocator.getStoragePathManager().getCurSavedPhotoPath(), "poster.jpg");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        List<String> shared = new ArrayList<>();
        ShareResultManager.getInstance().setListener(new ShareResultManager.ShareListener() {
            @Override
            public void onShareSuccess(String platform) {
                shared.add(platform);
            }

            @Override
            public void onShareFail(String platform) {
            }
        });
        ShareHelper.shareImageToQzone(web, "poster.jpg", "", picture);
        HostStart.idle();
        assertEquals(List.of("qzone"), shared);
    }
}
