package com.ximalaya.ting.android.opensdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class XmPlayerManagerTest {

    private ServiceController<XmPlayerService> serviceController;

    @After
    public void tearDown() {
        XmPlayerManager.release();
        if (serviceController != null) {
            serviceController.get().onDestroy();
            HostStart.idle();
        }
    }

    @Test
    public void playsADownloadedTrackFromItsFileThroughTheBoundService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.onWifi();
        File file = new File(app.getFilesDir(), "sound.m4a");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 32});
        }
        // The platform player knows this file as a 60 s sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The system answers bindService with the service's own binder, once it has created it.
        Intent intent = new Intent(app, XmPlayerService.class);
        serviceController = Robolectric.buildService(XmPlayerService.class, intent);
        XmPlayerService service = serviceController.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, XmPlayerService.class), service.onBind(intent));

        XmPlayerManager manager = XmPlayerManager.getInstance(app);
        manager.init(true);
        Track track = new Track();
        track.setDataId(42);
        track.setKind(PlayableModel.KIND_TRACK);
        track.setDownloadedSaveFilePath(file.getAbsolutePath());
        Track missing = new Track();
        missing.setKind(PlayableModel.KIND_TRACK);
        missing.setDownloadedSaveFilePath(new File(app.getFilesDir(), "gone.m4a").getAbsolutePath());
        // Asked before the service is connected: played once it is.
        manager.playList(Arrays.asList(track, missing), 0);
        serviceController.get().onCreate();
        HostStart.idle();

        assertTrue(manager.isConnected());
        assertTrue(manager.isPlaying());
        assertEquals(42, manager.getCurrSound().getDataId());
        assertEquals(file.getAbsolutePath(), service.getCurPlayUrl());
        assertEquals(60000, manager.getDuration());

        // Played to its end: the app's play statistics count the play on the backend's track, with its record
        // (each sent once its nonce has come back on the main looper).
        HostStart.idleFor(Duration.ofSeconds(61));
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !counted(); ) {
            Thread.sleep(100);
            HostStart.idle();
        }
        assertTrue(counted());
        // Then moved on to the file that is gone: no sound plays and the player is in error (7).
        assertFalse(manager.isPlaying());
        assertEquals(7, manager.getPlayerStatus());
    }

    /** Whether track 42, as the backend's download info gives it, has its play counted and its listened time recorded. */
    private static boolean counted() throws Exception {
        HttpURLConnection info = (HttpURLConnection) new URL("http://mobile.audio-app.example/mobile/download/track/track/42").openConnection();
        String track = new String(info.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return track.contains("\"playCount\":1,") && track.contains("\"listenedDuration\":");
    }
}
