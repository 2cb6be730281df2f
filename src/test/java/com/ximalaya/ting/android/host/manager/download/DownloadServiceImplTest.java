/*
 * Downloads one track end to end while the device is on mobile data. The test grants storage
 * permissions, mounts storage, registers 4 MB of disk, reaches the tab bar and switches the active
 * network to LTE. It then adds a track through the located download service, answers the
 * mobile-data prompt, and waits until the completion callback fires. Finally it checks the track's
 * status and that the file on disk is as long as the recorded download size.
 */
package com.ximalaya.ting.android.host.manager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.ximalaya.ting.android.downloadservice.base.IDownloadCallback;
import com.ximalaya.ting.android.downloadservice.base.IDownloadService;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceImplTest {

    @Test
    public void aTrackAddedOverMobileDataAsksFirstAndRunsOnceAllowed() throws Exception {
        // Both storage permissions are granted before the task is added.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Room on the disk (4 MB; Robolectric's file systems have none unless given).
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        // The tab bar on top, the device on mobile data.
        HostStart.toTheTabBar();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is a connected LTE network of TYPE_MOBILE, which is what makes the download service
        // ask first.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        // Named as the platform names it (the shadow leaves the name out).
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        // The broadcast tells listeners that the active network changed; the idle after it
        // delivers the broadcast before the task is added.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        HostStart.idle();
        IDownloadService downloads = ServiceLocator.getDownloadService();
        List<Track> completed = new ArrayList<>();
        // The callback is registered before addTask, so an early onComplete is not missed.
        downloads.registerDownloadCallback(new CompletionListener(completed));
        Track track = new Track();
        track.setDataId(42);
        track.setKind(PlayableModel.KIND_TRACK);
        track.setTrackTitle("a sound");

        // As the track's download address comes (TrackDownloadCallback).
        assertTrue(downloads.addTask(track, true));
        HostStart.idle();
        // The newest dialog is the prompt raised by addTask, and its message view must hold that
        // prompt's text.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前无WLAN，是否允许用流量下载?", ((TextView) ask.findViewById(R.id.msg_tv)).getText().toString());
        // The neutral button is the choice that lets the download run.
        ask.findViewById(R.id.neutral_btn).performClick();

        // The task runs: the backend's download info names the audio file, which is fetched onto the disk.
        long end = System.currentTimeMillis() + 20000;
        // The wait lasts at most 20 s, idling every 50 ms; if nothing completes in that time,
        // get(0) below throws.
        while (completed.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            HostStart.idle();
        }
        Track done = completed.get(0);
        assertEquals(42, done.getDataId());
        assertEquals(4, downloads.getDownloadStatus(track));
        File file = new File(done.getDownloadedSaveFilePath());
        assertTrue(file.length() > 0);
        // The size recorded on the track must equal the bytes actually written.
        assertEquals(done.getDownloadSize(), file.length());
    }

    /**
     * Collects, in order, every track passed to onComplete; all other events are ignored.
     */
    private static class CompletionListener implements IDownloadCallback {
        private final List<Track> completed;

        CompletionListener(List<Track> completed) {
            this.completed = completed;
        }

        @Override
        public void onError(Track track) {
        }

        @Override
        public void onDownloadProgress(Track track) {
        }

        @Override
        public void onStartNewTask(Track track) {
        }

        @Override
        public void onUpdateTrack(Track track) {
        }

        @Override
        public void onDelete() {
        }

        @Override
        public void onCancel(Track track) {
        }

        @Override
        public void onComplete(Track track) {
            completed.add(track);
        }
    }
}
