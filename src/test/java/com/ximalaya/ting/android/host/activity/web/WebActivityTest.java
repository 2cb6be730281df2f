package com.ximalaya.ting.android.host.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The privacy dialog's policy link opens the policy in the web page screen. */
    @Test
    public void thePrivacyPolicyLinkOpensTheWebPage() {
        WebActivity web = HostStart.policyPage();
        String url = web.getIntent().getStringExtra("extra_url");
        assertTrue(url.startsWith("http"));
        Fragment page = web.getSupportFragmentManager().findFragmentById(R.id.container_layout);
        assertTrue(page instanceof NativeHybridFragment);
        assertTrue(page.isResumed());
        assertEquals(url, shadowOf(HostStart.findWebView(page.getView())).getLastLoadedUrl());
    }
}
