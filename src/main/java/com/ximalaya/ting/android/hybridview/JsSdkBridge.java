/*
 * Routes commands from web pages to native action providers and sends the results back into the
 * page. A command is parsed into JsCmdArgs, checked against the non-JsSdk permission flag and
 * looked up in ProviderManager. It then runs either synchronously with its result returned, or
 * asynchronously with a JsSdkResponseCallback. Callbacks are serialized on the AsyncTask executor
 * and then posted to mainHandler, where the legacy path calls YA.callH5 and the JsSdk path calls
 * _xmJsBridge.callH5.
 */
package com.ximalaya.ting.android.hybridview;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.ximalaya.ting.android.hybridview.exception.JsCallArgsException;
import com.ximalaya.ting.android.hybridview.exception.JsInvokeException;
import com.ximalaya.ting.android.hybridview.exception.JsPermissionException;
import com.ximalaya.ting.android.hybridview.model.JsCmdArgs;
import com.ximalaya.ting.android.hybridview.provider.ActionProvider;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.provider.ProviderManager;
import com.ximalaya.ting.android.hybridview.utils.HandlerUtil;
import com.ximalaya.ting.android.hybridview.utils.JsSdkUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsSdkBridge {
    private static final String TAG = "JsSdkBridge";

    /**
     * Main-thread handler shared with the response runnables and LoadUrlRunnable, which post all
     * their WebView work through it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());


    private static class InstanceHolder {
        private static JsSdkBridge instance = new JsSdkBridge();
    }

    private JsSdkBridge() {
    }

    public static JsSdkBridge getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Direct call by service name, with no JsCmdArgs parsing and no permission check. The current
     * page URL is read from the container's WebView and passed to the provider, so the container
     * must have a WebView.
     */
    public void execAction(IJsSdkContainer container, String service, String method, JSONObject json, BaseJsSdkAction.ActionCallback callback) throws Throwable {
        ActionProvider provider = ProviderManager.instance().getProvider(service);
        if (provider == null) {
            throw new JsInvokeException(service);
        }
        String curUrl = container.getWebView().getUrl();
        provider.exec(container, method, json, curUrl, callback);
    }

    public NativeResponse handleCommand(IJsSdkContainer container, String command, String paramsStr, String callbackKey) throws Throwable {
        JsCmdArgs jsCmdArgs = JsCmdArgs.parse(command, paramsStr);
        return dispatchCommand(container, callbackKey, jsCmdArgs);
    }

    public void callbackLegacy(IJsSdkContainer container, NativeResponse response, String callbackKey) {
        if (container == null || response == null) {
            return;
        }
        AsyncTask.execute(new NativeResponseRunnable(this, response, container, callbackKey));
    }

    /**
     * Sync commands return the provider's own response. Async ones return an immediate success and
     * deliver the real result later through the callback.
     */
    public NativeResponse dispatchCommand(IJsSdkContainer container, String callbackKey, JsCmdArgs jsCmdArgs) throws Throwable {
        if (jsCmdArgs == null) {
            throw new JsCallArgsException(new Exception("no js cmd args"));
        }
        if (JsSdkLogger.logToLogcat) {
            JsSdkLogger.logDebug(TAG, "jsCmdArgs:" + jsCmdArgs.toString());
        }
        if (!jsCmdArgs.isJsSdkArgs && !allowNonJsSdk) {
            throw new JsPermissionException();
        }
        // Runs the configured init class before the first provider lookup, so any providers it
        // registers are visible here.
        JsSdkCoreManager.getInstance().initProvider();
        ActionProvider provider = ProviderManager.instance().getProvider(jsCmdArgs);
        if (provider == null) {
            throw new JsInvokeException(jsCmdArgs.service);
        }
        if (jsCmdArgs.isSync) {
            return provider.execSync(container, jsCmdArgs, callbackKey);
        }

        // The container is held weakly so a pending async action does not keep it reachable. The
        // key and flag are copied out so the callback holds no JsCmdArgs.
        final WeakReference responseRef = new WeakReference<>(container);
        final String callBackKey = jsCmdArgs.callBackKey;
        final boolean jsCmdArgsIsJsSdkArgs = jsCmdArgs.isJsSdkArgs;
        BaseJsSdkAction.ActionCallback callback = new JsSdkResponseCallback(this, responseRef, jsCmdArgsIsJsSdkArgs, callBackKey);
        provider.execAsync(container, jsCmdArgs, callbackKey, callback);
        return NativeResponse.success();
    }


    public void callbackJsSdk(IJsSdkContainer container, NativeResponse response, String callbackKey) {
        if (container == null || response == null) {
            return;
        }
        AsyncTask.execute(new XmNativeResponseRunnable(this, response, container, callbackKey));
    }

    public void loadJavascript(IJsSdkContainer container, String javaScript) {
        if (JsSdkLogger.logToLogcat) {
            JsSdkLogger.logDebug(TAG, "loadJavascript:" + javaScript);
        }
        if (javaScript == null || !JsSdkUtil.canAttachFragment(container)) {
            JsSdkLogger.logWarn(TAG, "loadJavascript:cannot access WebView now, probably already destroyed..");
            return;
        }
        // Any script not starting with javascript gets a prefix; for example, alert(1) becomes
        // ;javascript:alert(1).
        if (!javaScript.startsWith("javascript")) {
            javaScript = ";javascript:" + javaScript;
        }
        HandlerUtil.post(new LoadUrlRunnable(this, container, javaScript), mainHandler);
    }


    /**
     * Returns false when there is no check response, so the caller keeps processing. Otherwise it
     * confirms the prompt with the response text and returns true. For an async command with a
     * callback key, it also pushes the same response through the matching JsSdk or legacy callback
     * path.
     */
    public boolean handlePromptResult(IJsSdkContainer container, JsCmdArgs jsCmdArgs, JsPromptResult prompt, NativeResponse checkResponse) {
        if (checkResponse == null) {
            return false;
        }
        if (prompt != null) {
            prompt.confirm(checkResponse.toString());
        }
        if (jsCmdArgs != null && !jsCmdArgs.isSync && !TextUtils.isEmpty(jsCmdArgs.callBackKey)) {
            if (jsCmdArgs.isJsSdkArgs) {
                callbackJsSdk(container, checkResponse, jsCmdArgs.callBackKey);
            } else {
                callbackLegacy(container, checkResponse, jsCmdArgs.callBackKey);
            }
        }
        return true;
    }

    /**
     * Defaults to true; when false, dispatchCommand rejects with JsPermissionException any command
     * whose args are not JsSdk args.
     */
    public static boolean allowNonJsSdk = true;
}
