/*
 * Checks that a full-screen video ad, already cached on disk and saved in the loading-ad list,
 * shows the ad-over text and not a running countdown before its video plays. The test redirects
 * the download cache into the app's cache dir, writes the cached file, and stores the ad list,
 * then runs loadAndShowAd.
 */
package com.ximalaya.ting.android.host.manager.ad;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAdManagerTest {

    @Test
    public void aCachedVideoAdCountsDownOnlyOnceItPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WelComeActivity welcome = HostStart.setup(Robolectric.buildActivity(WelComeActivity.class)).get();
        // The welcome layout with the ad's views, which the manager finds.
        LayoutInflater.from(welcome).inflate(welcome.getContainerLayoutId(), (ViewGroup) welcome.findViewById(android.R.id.content), true);
        // A full-screen video ad (style 9) whose video was downloaded before.
        String video = "http://ad.audio-app.example/loading.mp4";
        // The cache dir must be set before getCacheFilePath, which builds the video's path from
        // it.
        ImageManager.DOWNLOAD_CACHE_DIR = new File(app.getCacheDir(), "ads").getPath();
        File file = new File(WelcomeAdManager.getCacheFilePath(video));
        file.getParentFile().mkdirs();
        // The single byte only makes the cached file exist.
        Files.write(file.toPath(), new byte[]{0});
        // The ad list holds one ad, showstyle 9, whose endAt is 3,600,000 ms (one hour) from now,
        // so it is still current when loaded.
        SharedPreferencesUtil.getInstance(app).saveString("loadingAd_list", "[{\"showstyle\":9,\"videoCover\":\""
                + video + "\",\"endAt\":" + (System.currentTimeMillis() + 3_600_000) + "}]");

        WelcomeAdManager manager = new WelcomeAdManager(welcome);
        manager.loadAndShowAd();
        // The ad's loading runs during this idle, before the countdown text is read.
        HostStart.idle();

        // The video has not started playing, so its countdown has not started either.
        assertEquals(welcome.getString(R.string.host_wel_ad_over), manager.countDownText.getText().toString());
    }
}
