/*
 * Checks that resuming a partial apk from a server that ignores Range still yields the exact file.
 * The test saves an earlier stop at 4000 of 10000 bytes under the URL's keys and creates the
 * service by hand. It then starts the download with an intent, waits for the success callback, and
 * compares the saved file with the served bytes.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** A class of its own, as DownloadServiceManageTest's start needs an app that has downloaded nothing yet. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceResumeTest {

    @Test
    public void aDownloadResumedFromAServerThatSendsTheWholeFileIsDownloadedAgain() throws Exception {
        byte[] apk = new byte[10000];
        // Every byte is 7, so any extra or missing bytes change the length, which the comparison
        // catches.
        Arrays.fill(apk, (byte) 7);
        // This server ignores the Range asked for and answers with the whole file.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler always answers 200 with the full 10000 bytes, whatever Range the request
        // asks for.
        server.createContext("/again.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/again.apk";
        Application app = RuntimeEnvironment.getApplication();
        // An earlier download of it stopped after 4000 bytes.
        SharedPreferencesUtil.getInstance(app).saveLong(url, 4000);
        // The total size is stored under the URL plus "fileSize", next to the 4000 bytes already
        // fetched, stored under the URL alone.
        SharedPreferencesUtil.getInstance(app).saveLong(url + "fileSize", apk.length);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadService service = Robolectric.buildService(DownloadService.class).get();
        service.onCreate();
        CountDownLatch done = new CountDownLatch(1);
        String[] saved = new String[1];
        // The listener is added before onStartCommand, so success is not missed.
        service.addDownloadStatueListener(new DownloadServiceManageTest.SuccessListener(done, saved));

        // The start intent carries the URL under "download_url" and the name under "file_name".
        service.onStartCommand(new Intent(app, DownloadService.class).putExtra("download_url", url)
                .putExtra("file_name", "again.apk"), 0, 1);
        // The wait lasts at most 200 rounds of a 50 ms latch wait, about 10 s, idling each round.
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            HostStart.idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        // The server is stopped before the assertions run.
        server.stop(0);

        assertEquals(0, done.getCount());
        // The file must be exactly the 10000 served bytes, not the earlier 4000 followed by the
        // whole body.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(saved[0])));
    }
}
