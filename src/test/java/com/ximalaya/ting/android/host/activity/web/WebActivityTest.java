package com.ximalaya.ting.android.host.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The privacy dialog's policy link opens the policy in the web page screen. */
    @Test
    public void thePrivacyPolicyLinkOpensTheWebPage() {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        TextView content = privacy.getDialog().findViewById(R.id.host_tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        for (ClickableSpan link : links) {
            if (link.getClass().getSimpleName().equals("PrivacyPolicySpan")) {
                link.onClick(content);
            }
        }

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("extra_url");
        assertTrue(url.startsWith("http"));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = web.getSupportFragmentManager().findFragmentById(R.id.container_layout);
        assertTrue(page instanceof NativeHybridFragment);
        assertTrue(page.isResumed());
        WebView webView = findWebView(page.getView());
        assertNotNull(webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
