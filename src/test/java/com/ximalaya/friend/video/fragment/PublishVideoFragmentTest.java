package com.ximalaya.friend.video.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaDataSource;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PublishVideoFragmentTest {

    /** A video played on the publish page stops when the user goes back from the page. */
    @Test
    public void leavingThePageStopsItsVideo() {
        MainActivity main = HostStart.toTheTabBar();
        String path = new File(main.getFilesDir(), "clip.mp4").getAbsolutePath();
        // The page hands the file to the platform player as a media data source, which plays it as a 60 s video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((MediaDataSource) null), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PublishVideoFragment page = PublishVideoFragment.newInstance(new VideoInfoBean(1, path, 320, 240, 0, 60000, null));
        main.startFragment(page);
        HostStart.idle();
        IXmVideoView video = page.videoView;
        page.playView.performClick();
        HostStart.idle();
        assertTrue(video.isPlaying());

        main.onBackPressed();
        HostStart.idle();

        assertFalse(video.isPlaying());
    }
}
