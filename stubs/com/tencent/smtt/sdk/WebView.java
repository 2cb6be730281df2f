// Stand-in for the X5 web engine SDK (com.tencent.smtt); hands on to the platform android.webkit WebView.
// As the X5 WebView does, it is a FrameLayout holding the real web view (getView()), and its clients
// receive the platform's callbacks with this view and the X5 types.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Puts one platform web view inside this frame and sends calls, settings and listeners straight to
 * it, so pages are always drawn by the platform engine. The two client setters keep the app's
 * client and install a platform adapter around it. Each adapter callback swaps in this frame as
 * the view and wraps the platform request, error, result and permission objects in the X5
 * interfaces. toSystem and fromSystem convert responses between the two sides. Scroll changes of
 * the inner view are replayed on this frame, while the scroll-bar, long-click, scroll and focus
 * setters act on the inner view.
 */
public class WebView extends FrameLayout {
    private final SystemWebView systemWebView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        systemWebView = new SystemWebView(context);
        addView(systemWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    android.webkit.WebView getSystemWebView() {
        return systemWebView;
    }

    public View getView() {
        return systemWebView;
    }

    public WebSettings getSettings() {
        return new WebSettings(systemWebView.getSettings());
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        systemWebView.setWebViewClient(client == null ? null : new SystemClient(client));
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
        systemWebView.setWebChromeClient(client == null ? null : new SystemChromeClient(client));
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setDownloadListener(final DownloadListener listener) {
        systemWebView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        systemWebView.loadUrl(url, additionalHttpHeaders);
    }

    public void loadData(String data, String mimeType, String encoding) {
        systemWebView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        systemWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> resultCallback) {
        systemWebView.evaluateJavascript(script, resultCallback);
    }

    public void addJavascriptInterface(Object object, String name) {
        systemWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        systemWebView.removeJavascriptInterface(name);
    }

    public String getUrl() {
        return systemWebView.getUrl();
    }

    public String getOriginalUrl() {
        return systemWebView.getOriginalUrl();
    }

    public String getTitle() {
        return systemWebView.getTitle();
    }

    public int getProgress() {
        return systemWebView.getProgress();
    }

    public int getContentHeight() {
        return systemWebView.getContentHeight();
    }

    /**
     * Returns the screen density and so never changes with page zoom, unlike the X5 WebView, whose
     * getScale gives the current scale of the page.
     */
    public float getScale() {
        return getResources().getDisplayMetrics().density;
    }

    public void reload() {
        systemWebView.reload();
    }

    public void stopLoading() {
        systemWebView.stopLoading();
    }

    public boolean canGoBack() {
        return systemWebView.canGoBack();
    }

    public void goBack() {
        systemWebView.goBack();
    }

    public boolean canGoForward() {
        return systemWebView.canGoForward();
    }

    public void goForward() {
        systemWebView.goForward();
    }

    public WebBackForwardList copyBackForwardList() {
        android.webkit.WebBackForwardList list = systemWebView.copyBackForwardList();
        return list == null ? null : new WebBackForwardList(list);
    }

    public WebBackForwardList saveState(android.os.Bundle outState) {
        android.webkit.WebBackForwardList list = systemWebView.saveState(outState);
        return list == null ? null : new WebBackForwardList(list);
    }

    public WebBackForwardList restoreState(android.os.Bundle inState) {
        android.webkit.WebBackForwardList list = systemWebView.restoreState(inState);
        return list == null ? null : new WebBackForwardList(list);
    }

    public void clearHistory() {
        systemWebView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        systemWebView.clearCache(includeDiskFiles);
    }

    public void onPause() {
        systemWebView.onPause();
    }

    public void onResume() {
        systemWebView.onResume();
    }

    public void destroy() {
        removeView(systemWebView);
        systemWebView.destroy();
    }

    public HitTestResult getHitTestResult() {
        return new HitTestResult(systemWebView.getHitTestResult());
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        systemWebView.setBackgroundColor(color);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        systemWebView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        systemWebView.setHorizontalScrollBarEnabled(enabled);
    }

    @Override
    public void setScrollBarStyle(int style) {
        systemWebView.setScrollBarStyle(style);
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener listener) {
        systemWebView.setOnLongClickListener(listener == null ? null : new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener.onLongClick(WebView.this);
            }
        });
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        systemWebView.setLongClickable(longClickable);
    }

    @Override
    public void scrollTo(int x, int y) {
        systemWebView.scrollTo(x, y);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return systemWebView.requestFocus(direction, previouslyFocusedRect);
    }

    public int getWebScrollX() {
        return systemWebView.getScrollX();
    }

    public int getWebScrollY() {
        return systemWebView.getScrollY();
    }

    public static class HitTestResult {
        public static final int UNKNOWN_TYPE = android.webkit.WebView.HitTestResult.UNKNOWN_TYPE;
        public static final int PHONE_TYPE = android.webkit.WebView.HitTestResult.PHONE_TYPE;
        public static final int GEO_TYPE = android.webkit.WebView.HitTestResult.GEO_TYPE;
        public static final int EMAIL_TYPE = android.webkit.WebView.HitTestResult.EMAIL_TYPE;
        public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;
        public static final int SRC_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE;
        public static final int SRC_IMAGE_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
        public static final int EDIT_TEXT_TYPE = android.webkit.WebView.HitTestResult.EDIT_TEXT_TYPE;

        private final int type;
        private final String extra;

        HitTestResult(android.webkit.WebView.HitTestResult result) {
            type = result == null ? UNKNOWN_TYPE : result.getType();
            extra = result == null ? null : result.getExtra();
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }

    /** The platform web view inside; its scrolling is reported as this view's. */
    private class SystemWebView extends android.webkit.WebView {
        SystemWebView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            WebView.this.onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            WebView.this.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    private static final class Request implements com.tencent.smtt.export.external.interfaces.WebResourceRequest {
        private final WebResourceRequest request;

        Request(WebResourceRequest request) {
            this.request = request;
        }

        @Override
        public Uri getUrl() {
            return request.getUrl();
        }

        @Override
        public boolean isForMainFrame() {
            return request.isForMainFrame();
        }

        @Override
        public boolean isRedirect() {
            return request.isRedirect();
        }

        @Override
        public boolean hasGesture() {
            return request.hasGesture();
        }

        @Override
        public String getMethod() {
            return request.getMethod();
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return request.getRequestHeaders();
        }

        @Override
        public String toString() {
            return String.valueOf(request.getUrl());
        }
    }

    private static WebResourceResponse toSystem(com.tencent.smtt.export.external.interfaces.WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        WebResourceResponse result = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
        // A response with no reason phrase keeps the platform's default status of 200, whatever
        // status code it carries, since the platform setter throws on a null phrase.
        if (response.getReasonPhrase() != null) {
            result.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        }
        if (response.getResponseHeaders() != null) {
            result.setResponseHeaders(response.getResponseHeaders());
        }
        return result;
    }

    private static com.tencent.smtt.export.external.interfaces.WebResourceResponse fromSystem(WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        return new com.tencent.smtt.export.external.interfaces.WebResourceResponse(response.getMimeType(), response.getEncoding(),
                response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }

    /**
     * Only the callbacks overridden here reach the X5 client. Any other platform callback, such as
     * an HTTP auth request or a scale change, keeps the platform default, whereas the X5 SDK
     * passes those to its WebViewClient as well.
     */
    private final class SystemClient extends android.webkit.WebViewClient {
        private final WebViewClient client;

        SystemClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(WebView.this, new Request(request));
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            client.onLoadResource(WebView.this, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
            return toSystem(client.shouldInterceptRequest(WebView.this, new Request(request)));
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, final WebResourceError error) {
            client.onReceivedError(WebView.this, new Request(request), new com.tencent.smtt.export.external.interfaces.WebResourceError() {
                @Override
                public int getErrorCode() {
                    return error.getErrorCode();
                }

                @Override
                public CharSequence getDescription() {
                    return error.getDescription();
                }
            });
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            client.onReceivedHttpError(WebView.this, new Request(request), fromSystem(errorResponse));
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final SslErrorHandler handler, final SslError error) {
            client.onReceivedSslError(WebView.this, new com.tencent.smtt.export.external.interfaces.SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new com.tencent.smtt.export.external.interfaces.SslError() {
                @Override
                public int getPrimaryError() {
                    return error.getPrimaryError();
                }

                @Override
                public String getUrl() {
                    return error.getUrl();
                }
            });
        }

        @Override
        public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
            client.doUpdateVisitedHistory(WebView.this, url, isReload);
        }
    }

    private static class Result implements com.tencent.smtt.export.external.interfaces.JsPromptResult {
        private final JsResult result;

        Result(JsResult result) {
            this.result = result;
        }

        @Override
        public void cancel() {
            result.cancel();
        }

        @Override
        public void confirm() {
            result.confirm();
        }

        @Override
        public void confirm(String value) {
            // Only a platform prompt result can carry a value, so a value given for an alert or
            // confirm dialog is dropped and the dialog is confirmed plainly.
            if (result instanceof JsPromptResult) {
                ((JsPromptResult) result).confirm(value);
            } else {
                result.confirm();
            }
        }
    }

    /**
     * Only the callbacks overridden here are forwarded. Any other, such as a before-unload dialog,
     * gets the platform default, whereas the X5 WebChromeClient declares onJsBeforeUnload for the
     * app to handle.
     */
    private final class SystemChromeClient extends android.webkit.WebChromeClient {
        private final WebChromeClient client;

        SystemChromeClient(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            client.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            client.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
            client.onReceivedIcon(WebView.this, icon);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, JsResult result) {
            return client.onJsAlert(WebView.this, url, message, new Result(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, JsResult result) {
            return client.onJsConfirm(WebView.this, url, message, new Result(result));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return client.onJsPrompt(WebView.this, url, message, defaultValue, new Result(result));
        }

        @Override
        public boolean onConsoleMessage(final ConsoleMessage message) {
            return client.onConsoleMessage(new com.tencent.smtt.export.external.interfaces.ConsoleMessage() {
                @Override
                public MessageLevel messageLevel() {
                    return MessageLevel.valueOf(message.messageLevel().name());
                }

                @Override
                public String message() {
                    return message.message();
                }

                @Override
                public String sourceId() {
                    return message.sourceId();
                }

                @Override
                public int lineNumber() {
                    return message.lineNumber();
                }
            });
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            client.onGeolocationPermissionsShowPrompt(origin, new com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback() {
                @Override
                public void invoke(String o, boolean allow, boolean retain) {
                    callback.invoke(o, allow, retain);
                }
            });
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            client.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            client.onShowCustomView(view, new com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onHideCustomView() {
            client.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         final FileChooserParams params) {
            ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    filePathCallback.onReceiveValue(value);
                }
            };
            return client.onShowFileChooser(WebView.this, callback, new WebChromeClient.FileChooserParams() {
                @Override
                public int getMode() {
                    return params.getMode();
                }

                @Override
                public String[] getAcceptTypes() {
                    return params.getAcceptTypes();
                }

                @Override
                public boolean isCaptureEnabled() {
                    return params.isCaptureEnabled();
                }

                @Override
                public CharSequence getTitle() {
                    return params.getTitle();
                }

                @Override
                public String getFilenameHint() {
                    return params.getFilenameHint();
                }

                @Override
                public android.content.Intent createIntent() {
                    return params.createIntent();
                }
            });
        }
    }
}
