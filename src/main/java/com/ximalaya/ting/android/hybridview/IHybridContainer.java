package com.ximalaya.ting.android.hybridview;

import android.content.Intent;
import android.view.View;

import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.hybridview.view.tipview.TipView;

/**
 * The hybrid page container: a JS SDK container with a title bar, a tip view, page navigation and the component
 * it shows.
 */
public interface IHybridContainer extends IJsSdkContainer {
    /**
     * Told the result of a page started with startPageForResult.
     */
    interface PageCallback extends NoProguard {
        int callback(NativeResponse response);
    }

    void back(boolean canFinishParent);

    void backWithPageKey(boolean canFinishParent, String tag);

    void close();

    View getContentView();

    TipView getTipView();

    void setTipView(TipView view);

    TitleViewInterface getTitleView();

    void postMessage(String message);

    NativeResponse startPage(Intent intent);

    void startPageForResult(Intent intent, PageCallback pageCallback);

    Component getComp();

    String getCompPage();

    void loadPage(String url);

    void goBack();

    void goForward();

    boolean isCanGoBack();

    boolean isCanGoForward();

    void setJsReady();

    void setJSBridgeStatus(boolean jsReady);

    boolean setInjectJavaScript(boolean injectJavaScript);

    void setOnScrollListener(ScrollWebView.OnScrollListener onScrollListener);

    void onCompPageLoaded();

    void destroy();
}
