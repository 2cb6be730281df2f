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
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.ximalaya.ting.android.downloadservice.base.IDownloadCallback;
import com.ximalaya.ting.android.downloadservice.base.IDownloadService;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceImplTest {

    @Test
    public void aTrackAddedOverMobileDataAsksFirstAndRunsOnceAllowed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The tab bar on top, the device on mobile data.
        HostStart.toTheTabBar();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        // Named as the platform names it (the shadow leaves the name out).
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        IDownloadService downloads = ServiceLocator.getDownloadService();
        List<Track> failed = new ArrayList<>();
        downloads.registerDownloadCallback(new FailureListener(failed));
        Track track = new Track();
        track.setDataId(42);
        track.setKind(PlayableModel.KIND_TRACK);
        track.setTrackTitle("a sound");

        // As the track's download address comes (TrackDownloadCallback).
        assertTrue(downloads.addTask(track, true));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前无WLAN，是否允许用流量下载?", ((TextView) ask.findViewById(R.id.msg_tv)).getText().toString());
        ask.findViewById(R.id.neutral_btn).performClick();

        // The task runs; its download-info request to the backend fails, and the task is marked failed.
        long end = System.currentTimeMillis() + 20000;
        while (failed.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(42, failed.get(0).getDataId());
        assertEquals(3, downloads.getDownloadStatus(track));
    }

    private static class FailureListener implements IDownloadCallback {
        private final List<Track> failed;

        FailureListener(List<Track> failed) {
            this.failed = failed;
        }

        @Override
        public void onError(Track track) {
            failed.add(track);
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
        }
    }
}
