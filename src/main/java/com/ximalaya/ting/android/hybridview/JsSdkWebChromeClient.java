/*
 * Bridges JavaScript prompt() calls to native code. onJsPrompt parses the prompt text into a
 * command, checks that the container may receive calls and that the caller URL fits the WebView's
 * page, then hands the command to the JsSdkBridge singleton. The JSON reply goes back to the page
 * through the JsPromptResult, and each failure during dispatch is mapped to a NativeResponse with
 * an error code.
 */
package com.ximalaya.ting.android.hybridview;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.hybridview.exception.ActionNotFoundException;
import com.ximalaya.ting.android.hybridview.exception.JsCallArgsException;
import com.ximalaya.ting.android.hybridview.exception.JsInvokeException;
import com.ximalaya.ting.android.hybridview.exception.JsPermissionException;
import com.ximalaya.ting.android.hybridview.model.JsCmdArgs;
import com.ximalaya.ting.android.hybridview.utils.JsSdkUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class JsSdkWebChromeClient extends WebChromeClient {
    private static final String TAG = "JsSdkWebChromeClient";

    /**
     * Passed with each command to the bridge, and checked by JsSdkUtil.canInject before any
     * dispatch.
     */
    private IJsSdkContainer container;

    public JsSdkWebChromeClient(IJsSdkContainer container) {
        this.container = container;
    }

    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts(){
        Factory jp = new Factory("JsSdkWebChromeClient.java",JsSdkWebChromeClient.class);
        printStackTracePoint = jp.makeSJP("method-call",jp.makeMethodSig("1","printStackTrace","com.ximalaya.ting.android.hybridview.exceptions.JsCallArgsException","","","","void"),42);
    }

    /**
     * 拦截Html的Javascript调用，解析参数后交给本地方法执行并返回结果
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // A prompt whose arguments do not parse is not a bridge call. Returning false leaves it to
        // the WebView's default prompt handling.
        JsCmdArgs cmdArgs;
        try {
            cmdArgs = JsCmdArgs.parse(message, defaultValue);
        } catch (JsCallArgsException e) {
            JoinPoint jp =  Factory.makeJP(printStackTracePoint,this,e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(jp);
            }

            return false;
        }

        // Stays null when no view is given, and is then passed on as null to the URL check.
        String webViewUrl = null;
        if (view != null) {
            webViewUrl = view.getUrl();
        }

        JsSdkLogger.logDebug(TAG, "onJsPrompt url:" + url + ",WebView url:" + webViewUrl);

        // 容器校验不通过时拒绝调用
        if (!JsSdkUtil.canInject(container)) {
            // Both rejections answer the prompt with the common failure string and return true, so
            // the page gets a reply and no dialog is shown.
            result.confirm(NativeResponse.getCommonFailStringResponse());
            return true;
        }

        // 调用方url与WebView当前url校验不通过时拒绝调用
        if (JsSdkUtil.isDistinctFileUrls(webViewUrl, url)) {
            result.confirm(NativeResponse.getCommonFailStringResponse());
            return true;
        }


        String jsResult;
        JsSdkLogger.logDebug(TAG, "callNative args:" + cmdArgs.toString());
        try {
            // On success the dispatch result is serialized with toString and confirmed directly.
            JsSdkBridge bridge = JsSdkBridge.getInstance();
            jsResult = bridge.dispatchCommand(this.container, url, cmdArgs).toString();
            result.confirm(jsResult);

            JsSdkLogger.logDebug(TAG, "callNative result:" + jsResult);
        } catch (JsInvokeException e) {
            JsSdkLogger.logError(TAG, "callNative error:" + e.toString());
            NativeResponse response = NativeResponse.fail(6L, e.getMessage());
            JsSdkBridge.getInstance().handlePromptResult(this.container, cmdArgs, result, response);
        } catch (ActionNotFoundException e) {
            JsSdkLogger.logError(TAG, "callNative error:" + e.toString());
            NativeResponse response = NativeResponse.fail(2L, e.getMessage());
            JsSdkBridge.getInstance().handlePromptResult(this.container, cmdArgs, result, response);
        } catch (JsPermissionException e) {
            JsSdkLogger.logError(TAG, "callNative error:" + e.toString());
            NativeResponse response = NativeResponse.fail(5L, e.getMessage());
            JsSdkBridge.getInstance().handlePromptResult(this.container, cmdArgs, result, response);
        } catch (Throwable e) {
            JsSdkLogger.logError(TAG, "callNative error:" + e.toString());
            NativeResponse response = NativeResponse.fail(-1L, e.getMessage());
            JsSdkBridge.getInstance().handlePromptResult(this.container, cmdArgs, result, response);
        }

        // The prompt counts as handled on every path that reached dispatch.
        return true;
    }
}
