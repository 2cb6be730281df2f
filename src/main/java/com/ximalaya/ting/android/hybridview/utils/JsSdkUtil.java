/*
 * Loads the JS SDK script from the app's assets, runs it in a WebView, and checks whether a
 * container's fragment and activity are still usable. The asset path comes from JsSdkCoreManager's
 * network adapter. injectScript reads the asset on every call unless useCache is set, in which
 * case injectCachedScript reads it once into cachedScript; both paths end in evaluate, which tries
 * evaluateJavascript and falls back to loadUrl. getSdkVersion reads the same asset once to extract
 * a version number, and canInject and canAttachFragment gate work on WebView and fragment state.
 * Failures are logged through JsSdkLogger or reported to LogAspect.
 */
package com.ximalaya.ting.android.hybridview.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.hybridview.JsSdkLogger;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.JsSdkCoreManager;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class JsSdkUtil {
    private static JoinPoint.StaticPart evaluatePoint = null;
    private static JoinPoint.StaticPart injectPoint = null;
    private static JoinPoint.StaticPart versionPoint = null;
    private static JoinPoint.StaticPart fragmentPoint = null;
    private static final String TAG = "WebUtils";
    /**
     * Process-wide caches: cachedScript is filled by the first successful read in
     * injectCachedScript and cachedVersion by the first getSdkVersion, and nothing here clears
     * them.
     */
    private static String cachedScript;
    private static String cachedVersion;
    /**
     * Matches text such as version: '1.2.3' or version:"1.2.3", with at most one whitespace after
     * the colon, exactly three dot-separated number groups and either quote character.
     */
    private static Pattern versionPattern = Pattern.compile("version:\\s?('|\")[0-9]+\\.[0-9]+\\.[0-9]+('|\")");
    /**
     * Public and mutable; when true, the default, injectScript delegates to injectCachedScript.
     */
    public static boolean useCache = true;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("JsSdkUtil.java", JsSdkUtil.class);
        evaluatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.IllegalStateException", "", "", "", "void"), 42);
        injectPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 102);
        versionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 126);
        fragmentPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 155);
    }

    public static void injectScript(WebView webView) {
        if (useCache) {
            injectCachedScript(webView);
            return;
        }
        InputStream inputStream = null;
        String scriptPath = JsSdkCoreManager.getInstance().getNetworkAdapter().getAssetJsFilePath();
        // An empty asset path means no script is configured, so nothing is injected.
        if (TextUtils.isEmpty(scriptPath)) return;
        try {
            long start = System.currentTimeMillis();
            inputStream = JsSdkCoreManager.getInstance().getContext().getAssets().open(scriptPath);
            String script = StreamUtils.readString(inputStream);
            JsSdkLogger.logDebug(TAG, " read time : " + (System.currentTimeMillis() - start));
            // The "javascript:" prefix lets the same string also work for the loadUrl fallback in
            // evaluate.
            evaluate(webView, "javascript:" + script);
            JsSdkLogger.logDebug(TAG, "inject time: " + (System.currentTimeMillis() - start));
        } catch (IOException e0) {
            JsSdkLogger.logErrorWithThrowable(TAG, "inject script:'" + scriptPath + "' failed", e0);
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
    }

    public static void injectCachedScript(WebView webView) {
        long start = System.currentTimeMillis();
        // A read that throws leaves cachedScript unchanged, so the next call tries the asset
        // again.
        if (TextUtils.isEmpty(cachedScript)) {
            String scriptPath = JsSdkCoreManager.getInstance().getNetworkAdapter().getAssetJsFilePath();
            if (TextUtils.isEmpty(scriptPath)) return;
            InputStream inputStream = null;
            try {
                inputStream = JsSdkCoreManager.getInstance().getContext().getAssets().open(scriptPath);
                cachedScript = StreamUtils.readString(inputStream);
                JsSdkLogger.logDebug(TAG, " read time : " + (System.currentTimeMillis() - start));
            } catch (IOException e0) {
                JsSdkLogger.logErrorWithThrowable(TAG, "inject script:'" + scriptPath + "' failed", e0);
            } finally {
                StreamUtils.closeQuietly(inputStream);
            }
        }
        try {
            // Timed separately from the read, so the injection time logged below excludes asset
            // loading.
            long injectStart = System.currentTimeMillis();
            evaluate(webView, "javascript:" + cachedScript);
            JsSdkLogger.logDebug(TAG, "inject time: " + (System.currentTimeMillis() - injectStart));
        } catch (Exception e0) {
            JoinPoint jp = Factory.makeJP(injectPoint, null, e0);
            try {
                e0.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(jp);
            }
        }
    }

    /**
     * True only when the container and its WebView are non-null and its attach fragment passes
     * canAttachFragment(Fragment).
     */
    public static boolean canInject(IJsSdkContainer webContainer) {
        if (webContainer == null || webContainer.getWebView() == null) return false;
        if (!canAttachFragment(webContainer.getAttachFragment())) return false;
        return true;
    }

    /**
     * Does nothing for a null WebView. From API 19 it calls evaluateJavascript without a result
     * callback; if that throws IllegalStateException, the exception is reported and the same
     * string goes to loadUrl, as on older APIs.
     */
    public static void evaluate(WebView webView, String jsStr) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    webView.evaluateJavascript(jsStr, null);
                } catch (java.lang.IllegalStateException e0) {
                    JoinPoint jp = Factory.makeJP(evaluatePoint, null, e0);
                    try {
                        e0.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(jp);
                    }
                    webView.loadUrl(jsStr);
                }
            } else {
                webView.loadUrl(jsStr);
            }
        }
    }

    /**
     * "1.0.0" is stored before the asset is read, so a missing path, a failed read or no match all
     * return 1.0.0 and leave cachedVersion non-empty; the asset is then not read again.
     */
    public static String getSdkVersion() {
        if (TextUtils.isEmpty(cachedVersion)) {
            cachedVersion = "1.0.0";
            String scriptPath = JsSdkCoreManager.getInstance().getNetworkAdapter().getAssetJsFilePath();
            if (TextUtils.isEmpty(scriptPath)) return cachedVersion;
            InputStream inputStream = null;
            try {
                inputStream = JsSdkCoreManager.getInstance().getContext().getAssets().open(scriptPath);
                String script = StreamUtils.readString(inputStream);
                Matcher matcher = versionPattern.matcher(script);
                if (matcher.find()) {
                    String version = matcher.group();
                    if (!TextUtils.isEmpty(version)) {
                        // Strips everything except digits and dots, so the match version: '2.3.4'
                        // becomes 2.3.4.
                        cachedVersion = version.replaceAll("[^0-9.]", "");
                    }
                }
            } catch (Exception e0) {
                JoinPoint jp = Factory.makeJP(versionPoint, null, e0);
                try {
                    e0.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(jp);
                }
            } finally {
                StreamUtils.closeQuietly(inputStream);
            }
        }
        return cachedVersion;
    }

    /**
     * False for a null container; otherwise the result of the fragment check.
     */
    public static boolean canAttachFragment(IJsSdkContainer webContainer) {
        return webContainer != null && canAttachFragment(webContainer.getAttachFragment());
    }

    /**
     * Needs a fragment that is not being removed and whose activity is present, not finishing and
     * not restricted; from API 17 the activity must also not be destroyed. A Throwable from
     * isDestroyed is reported and the check passes.
     */
    public static boolean canAttachFragment(Fragment fragment) {
        if (fragment == null) return false;
        if (fragment.isRemoving() || fragment.getActivity() == null || fragment.getActivity().isFinishing()
                || fragment.getActivity().isRestricted()) return false;
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                if (fragment.getActivity().isDestroyed()) return false;
            } catch (Throwable e0) {
                JoinPoint jp = Factory.makeJP(fragmentPoint, null, e0);
                try {
                    e0.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(jp);
                }
            }
        }
        return true;
    }

    public static boolean isDistinctFileUrls(String currentUrl, String requestUrl) {
        if (currentUrl == null || !currentUrl.startsWith("file")) return false;
        if (requestUrl == null || !requestUrl.startsWith("file")) return false;
        if (currentUrl.equals(requestUrl)) return false;
        if (currentUrl.length() <= 8 || requestUrl.length() <= 8) return false;
        return true;
    }
}
