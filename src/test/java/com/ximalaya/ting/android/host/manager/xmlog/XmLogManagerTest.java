/*
 * A web page sends a line through an xlog link, and the test waits until a log file on disk holds
 * that line. The link is handed straight to the page's web view client. The test then flushes the
 * logger every 50 ms, for up to 20 s, and searches the app's data directory with holds after each
 * flush.
 */
package com.ximalaya.ting.android.host.manager.xmlog;

import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebView;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.xmlog.XmLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XmLogManagerTest {

    @Test
    public void aLogLineAPageSendsIsWrittenToTheLogFile() throws Exception {
        // The log was opened as the app started; a web page then sends a line through its xlog link.
        WebActivity web = HostStart.policyPage();
        // The system WebView sits inside the container. Its parent is the SDK WebView, and that
        // parent owns the client that handles the link.
        WebView system = HostStart.findWebView(web.findViewById(R.id.container_layout));
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView) system.getParent();
        // The JSON is encoded once as the value of logstr, then the whole query is encoded again
        // as data, so its && separators and braces travel as one parameter.
        String data = Uri.encode("type=h5&&subType=pay&&logstr=" + Uri.encode("{\"event\":\"a page paid\"}"));
        // True means the client took the link itself instead of loading it as a page.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, "iting://sync.xmly.xlog?data=" + data));

        File dir = RuntimeEnvironment.getApplication().getDataDir();
        boolean written = false;
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !written; ) {
            Thread.sleep(50);
            // The files are checked only after each flush(true), so lines still buffered in the
            // logger are on disk before the search.
            XmLogger.flush(true);
            written = holds(dir, "a page paid");
        }
        assertTrue(written);
    }

    /**
     * Walks directories depth-first and returns at the first file ending in .xlog whose UTF-8 text
     * contains the string. Files with other names are skipped, and a directory whose listFiles
     * gives null counts as empty.
     */
    private static boolean holds(File file, String text) throws Exception {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                if (holds(children[i], text)) {
                    return true;
                }
            }
            return false;
        }
        return file.getName().endsWith(".xlog")
                && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text);
    }
}
