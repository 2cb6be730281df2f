/*
 * Opens WebActivity through HostStart.policyPage for two checks. The first checks that the page
 * fragment in container_layout is resumed and that its WebView loaded the intent's extra_url. The
 * second registers a documents provider with the package manager and triggers the WebView's file
 * chooser. It picks the first menu entry, answers the gallery request with a document uri built
 * from a photo row, and polls until the chooser callback gets a value. findList finds the menu's
 * ListView by searching the dialog's view tree depth first.
 */
package com.ximalaya.ting.android.host.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The privacy dialog's policy link opens the policy in the web page screen. */
    @Test
    public void thePrivacyPolicyLinkOpensTheWebPage() {
        WebActivity web = HostStart.policyPage();
        String url = web.getIntent().getStringExtra("extra_url");
        // Only the scheme prefix is checked, so both http and https URLs pass.
        assertTrue(url.startsWith("http"));
        Fragment page = web.getSupportFragmentManager().findFragmentById(R.id.container_layout);
        assertTrue(page instanceof NativeHybridFragment);
        assertTrue(page.isResumed());
        // The URL the page's WebView last loaded must be exactly the intent's URL, unchanged.
        assertEquals(url, shadowOf(HostStart.findWebView(page.getView())).getLastLoadedUrl());
    }

    /**
     * The page's file input picks a photo from the gallery, which answers with a documents
     * provider's uri whose document id is the plain number of the photo: the page gets the photo.
     */
    @Test
    public void aPhotoPickedForThePageWithAPlainDocumentIdReachesThePage() throws Exception {
        WebActivity web = HostStart.policyPage();
        // Only the row's last path segment is used below, as the document id.
        Uri row = HostStart.galleryPhoto(web);
        // The downloads' documents provider, whose document ids are plain numbers.
        ProviderInfo docs = new ProviderInfo();
        docs.packageName = "com.android.providers.downloads";
        docs.name = "com.android.providers.downloads.DownloadStorageProvider";
        docs.authority = "com.android.providers.downloads.documents";
        // The provider's package, class and authority are registered together, and the filter for
        // PROVIDER_INTERFACE is added as well. Android treats a uri as a document uri only when
        // its authority belongs to a provider that handles that interface; without both, the uri
        // built below would be an ordinary content uri.
        shadowOf(web.getPackageManager()).addOrUpdateProvider(docs);
        shadowOf(web.getPackageManager()).addIntentFilterForProvider(new ComponentName(docs.packageName, docs.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // The page's file input asks for a file; the gallery is chosen in the menu.
        WebView system = HostStart.findWebView(web.findViewById(R.id.container_layout));
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        // picked::set serves as the chooser's ValueCallback<Uri[]>. The file chooser parameters
        // are null, so the page asks for no particular type.
        shadowOf(system).getWebChromeClient().onShowFileChooser(system, picked::set, null);
        HostStart.idle();
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The first entry is clicked, with child 0 as its view and both position and id 0.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        HostStart.idle();
        // The intent is removed from the queue here and then handed back to receiveResult, which
        // uses it to route the result to the code that asked for it.
        Intent gallery = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(docs.authority, row.getLastPathSegment())));
        // Polls every 10 ms for up to 10 s, idling each time, because the uri may be resolved off
        // the main thread and delivered later.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && picked.get() == null; Thread.sleep(10)) {
            HostStart.idle();
        }
        assertNotNull(picked.get());
        // Both checks are needed: an answer could be an array holding a null instead of the photo.
        assertNotNull(picked.get()[0]);
    }

    /**
     * Searches depth first and returns the first ListView found, or null if the tree has none. A
     * view that is not a ViewGroup fails the loop condition, so its children are never read.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
