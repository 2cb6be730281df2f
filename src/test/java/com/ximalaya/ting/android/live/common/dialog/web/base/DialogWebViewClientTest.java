/*
 * Opens the gift panel's full-screen web dialog for anchor 5, gift 7 and room type 3. The web view
 * client is then told that a picture under the page failed to load. The test checks that the web
 * view stays visible and that the last loaded url is still the page with those three values as
 * query parameters. The request and error helpers build minimal fixed instances of the SDK's
 * interfaces.
 */
package com.ximalaya.ting.android.live.common.dialog.web.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.live.common.dialog.web.PenguinFullScreenWebViewDialogFragment;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DialogWebViewClientTest {

    /** The gift panel's full-screen web dialog: a picture of the page fails to load, the page stays. */
    @Test
    public void aFailedPictureLeavesThePageShown() {
        MainActivity main = HostStart.toTheTabBar();
        GiftInfoCombine.GiftInfo gift = new GiftInfoCombine.GiftInfo();
        gift.id = 7;
        // Anchor 5, gift 7 (from the gift's id) and room type 3 show up below as anchorUid=5,
        // giftId=7 and roomType=3, appended in that order.
        BaseWebViewDialogFragment panel = PenguinFullScreenWebViewDialogFragment.newInstance2(
                "https://m.live.example/page", 5, gift, 3);
        panel.show(main.getSupportFragmentManager(), "PenguinFullScreenWebViewDialogFragment");
        HostStart.idle();

        // The failing request is a sub-resource, since isForMainFrame is false, rather than the
        // page itself.
        panel.webView.getWebViewClient().onReceivedError(panel.webView,
                request("https://m.live.example/page/picture.png"), error());
        HostStart.idle();

        assertEquals(View.VISIBLE, panel.webView.getVisibility());
        // getView() gives the underlying android WebView, so Robolectric's shadow can report the
        // url it last loaded.
        assertEquals("https://m.live.example/page?anchorUid=5&giftId=7&roomType=3",
                shadowOf((android.webkit.WebView) panel.webView.getView()).getLastLoadedUrl());
    }

    /**
     * A GET for the given url that is not for the main frame, not a redirect and has no gesture or
     * headers.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * Only a fixed error code and description; the test relies on nothing else from it.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }
}
