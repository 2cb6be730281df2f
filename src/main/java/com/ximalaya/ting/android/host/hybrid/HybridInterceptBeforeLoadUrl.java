/*
 * Just before the hybrid view loads a URL, this has the fragment sync cookies for it. The fragment
 * is held only weakly, so this interceptor does not keep it alive.
 */
package com.ximalaya.ting.android.host.hybrid;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.HybridView;

import java.lang.ref.WeakReference;

public class HybridInterceptBeforeLoadUrl implements HybridView.InterceptBeforeLoadUrl {
    WeakReference<HybridFragment> fragmentRef;

    public HybridInterceptBeforeLoadUrl(HybridFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void intercept(String url) {
        // Only non-empty URLs starting with http, which includes https, are synced; a fragment
        // that has been collected is skipped.
        if (fragmentRef != null && fragmentRef.get() != null && !TextUtils.isEmpty(url) && url.startsWith("http")) {
            fragmentRef.get().syncCookies(Uri.parse(url));
        }
    }
}
