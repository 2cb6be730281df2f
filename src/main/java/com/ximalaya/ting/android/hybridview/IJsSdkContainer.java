package com.ximalaya.ting.android.hybridview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.sdk.WebView;

import java.util.Set;

/**
 * A page that runs the JS SDK: its web view, the fragment and activity it lives in, and its lifecycle listeners.
 */
public interface IJsSdkContainer extends NoProguard {
    WebView getWebView();

    FragmentActivity getActivityContext();

    Fragment getAttachFragment();

    boolean checkLifecycle();

    String getWebViewLoadedUrl();

    String getWebViewLastLoadUrl();

    void registerLifeCycleListener(ILifeCycleListener listener);

    void removeLifeCycleListener(ILifeCycleListener listener);

    Set<ILifeCycleListener> getLifeCycleListeners();
}
