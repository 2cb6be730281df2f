/*
 * Checks that an apk started through DownloadServiceManage ends up byte-for-byte in a file. The
 * test serves 10000 known bytes from a loopback HTTP server, puts the device on Wi-Fi, mounts
 * storage, and creates the service in process with its binder registered for bindService. It then
 * starts the download through the manager and runs the recorded start intent on the service by
 * hand. It waits for the listener's success callback and compares the saved file with the served
 * bytes.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.ximalaya.ting.android.framework.manager.IDownloadServiceStatueListener;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.host.HostStart;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceManageTest {

    /**
     * The server is kept in a field so tearDown can stop it even after a failed assertion.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // The server is still null if the test failed before creating it.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void anApkStartedThroughTheManagerIsDownloadedIntoAFile() throws Exception {
        // The bytes cycle through 0 to 255 (byte 256 is 0, byte 257 is 1), so a shifted or
        // truncated file fails the comparison.
        byte[] apk = new byte[10000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // A server on this machine hands out the file.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler declares the full length, 10000, and writes the whole array; port 0 lets the
        // system pick a free port, which the URL reads back.
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/game.apk";

        Application app = RuntimeEnvironment.getApplication();
        // On Wi-Fi the manager starts at once, without asking first.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected TYPE_WIFI network is set so the manager starts without asking.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Named as the platform names it (the shadow leaves the name out).
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        HostStart.idle();
        // A device with its storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class);
        // onCreate is called directly and idled before the binder is taken from onBind.
        controller.get().onCreate();
        HostStart.idle();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                controller.get().onBind(null));

        CountDownLatch done = new CountDownLatch(1);
        String[] saved = new String[1];
        DownloadServiceManage manager = DownloadServiceManage.getInstance();
        // The listener is added before startDownload, so the success callback cannot fire unheard.
        manager.addListener(new SuccessListener(done, saved));
        manager.startDownload(url);

        // The system hands the manager's start request to the service.
        Intent start = shadowOf(app).getNextStartedService();
        // The manager's start request is recorded by the shadow rather than run, and it must
        // target DownloadService.
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // The recorded intent is handed to onStartCommand by hand, with start id 1, which is what
        // actually begins the download.
        controller.get().onStartCommand(start, 0, 1);
        // The wait lasts up to 10 s, idling between latch waits of 50 ms.
        long end = System.currentTimeMillis() + 10000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            HostStart.idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }

        assertEquals(0, done.getCount());
        // saved[0] holds the path from the success callback, and its bytes must match the served
        // array exactly.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(saved[0])));
    }

    /**
     * Records the saved path of the first success and counts down the latch; every other event is
     * ignored. It is package-visible so DownloadServiceResumeTest can use it.
     */
    static class SuccessListener implements IDownloadServiceStatueListener {
        private final CountDownLatch done;
        private final String[] saved;

        SuccessListener(CountDownLatch done, String[] saved) {
            this.done = done;
            this.saved = saved;
        }

        @Override
        public void onDownloadSuccessCallBack(String url, String fileDir) {
            // The path is stored before countDown, so a caller that sees the count reach 0 also
            // sees the path.
            saved[0] = fileDir;
            done.countDown();
        }

        @Override
        public void onStartCallBack(String url) {
        }

        @Override
        public void onPauseCallBack(String url) {
        }

        @Override
        public void onRemoveCallBack(String url) {
        }

        @Override
        public void onDownloadErrorCallBack(String url) {
        }

        @Override
        public void onServiceBindSuccess() {
        }
    }
}
