/*
 * Static helpers that build XMTraceApi.EventBuilder events and upload them. Each uploading method
 * catches any exception, prints it and reports it to LogAspect with its own static join point from
 * initTracePoints, so tracing failures never reach callers. clickItem, clickButton and
 * clickButtonWithParams fill a currItem/currItemId map and delegate to click.
 */
package com.ximalaya.ting.android.reactnative.util;

import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

public class TraceUtils {

    private static JoinPoint.StaticPart pageViewPoint;

    private static JoinPoint.StaticPart pageExitPoint;

    private static JoinPoint.StaticPart clickPoint;

    private static JoinPoint.StaticPart metaIdPoint;

    private static JoinPoint.StaticPart clickButtonPoint;

    static {
        initTracePoints();
    }

    /**
     * Runs once from the static initializer. Every join point describes the same printStackTrace
     * call, but each catch block passes its own.
     */
    private static void initTracePoints() {
        Factory fac = new Factory("TraceUtils.java",
                TraceUtils.class);
        pageViewPoint = fac.makeSJP("method-call", fac.makeMethodSig("1",
                "printStackTrace", "java.lang.Exception", "", "", "", "void"), 20);
        pageExitPoint = fac.makeSJP("method-call", fac.makeMethodSig("1",
                "printStackTrace", "java.lang.Exception", "", "", "", "void"), 32);
        clickPoint = fac.makeSJP("method-call", fac.makeMethodSig("1",
                "printStackTrace", "java.lang.Exception", "", "", "", "void"), 66);
        metaIdPoint = fac.makeSJP("method-call", fac.makeMethodSig("1",
                "printStackTrace", "java.lang.Exception", "", "", "", "void"), 77);
        clickButtonPoint = fac.makeSJP("method-call", fac.makeMethodSig("1",
                "printStackTrace", "java.lang.Exception", "", "", "", "void"), 89);
    }

    /**
     * 点击组件
     */
    public static void trackButtonClick(int requestId, String moduleName, Map otherParams) {
        try {
            XMTraceApi.EventBuilder eb = new XMTraceApi.EventBuilder();
            // The source module is set before the click data, then the event is uploaded.
            eb.srcModule(moduleName);
            eb.clickButton(requestId, otherParams);
            eb.upload();
        } catch (Exception e) {
            JoinPoint jp = Factory.makeJP(clickButtonPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance()
                        .afterPrintStackTrace(jp);
            }
        }
    }

    public static void trackService(int requestId, String cluster, Map otherParams) {
        try {
            // Request id becomes the meta id and cluster the service id; otherParams is added
            // as-is before upload.
            new XMTraceApi.EventBuilder()
                    .setMetaId(requestId)
                    .setServiceId(cluster)
                    .put(otherParams)
                    .upload();
        } catch (Exception e) {
            JoinPoint jp = Factory.makeJP(metaIdPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance()
                        .afterPrintStackTrace(jp);
            }
        }
    }

    /**
     * 上传页面退出事件
     */
    public static void trackPageExit(int requestId, String pageName, Map otherParams) {
        try {
            XMTraceApi.EventBuilder eb = new XMTraceApi.EventBuilder();
            // Builds a pageExit2 event from the request id and extra parameters, then uploads it.
            eb.pageExit2(requestId, otherParams);
            eb.upload();
        } catch (Exception e) {
            JoinPoint jp = Factory.makeJP(pageExitPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance()
                        .afterPrintStackTrace(jp);
            }
        }
    }

    /**
     * 上传页面切换事件
     *
     * @param pageName    要going 的页面
     * @param otherParams 一些扩展参数
     */
    public static void trackPageView(int requestId, String pageName, Map otherParams) {
        try {
            XMTraceApi.EventBuilder eb = new XMTraceApi.EventBuilder();
            // The target page name and extra parameters go into one pageView event, which is then
            // uploaded.
            eb.pageView(requestId, pageName, otherParams);
            eb.upload();
        } catch (Exception e) {
            JoinPoint jp = Factory.makeJP(pageViewPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance()
                        .afterPrintStackTrace(jp);
            }
        }
    }

    public static void clickItem(int requestId, String name, String currItem, String currItemId) {
        // Example: clickItem(1, "album", "item", "42") sends the map {currItem: "item",
        // currItemId: "42"}.
        Map<String, String> params = new HashMap<>();
        params.put("currItem", currItem);
        params.put("currItemId", currItemId);
        click(requestId, name, params);
    }

    public static void clickButton(int requestId, String buttonName, String buttonId) {
        Map<String, String> params = new HashMap<>();
        // currItem is fixed to "button"; the button id fills currItemId.
        params.put("currItem", "button");
        params.put("currItemId", buttonId);
        click(requestId, buttonName, params);
    }

    public static void clickButtonWithParams(int requestId, String buttonName, String buttonId, Map<String, String> otherParams) {
        Map<String, String> params = new HashMap<>();
        params.put("currItem", "button");
        params.put("currItemId", buttonId);
        // otherParams is applied last, so its own currItem or currItemId keys override the ones
        // above. It must be non-null, because putAll runs outside click's try block.
        params.putAll(otherParams);
        click(requestId, buttonName, params);
    }

    /**
     * The map is passed through untyped. Build or upload errors are caught and logged, not thrown.
     */
    public static void click(int requestId, String name, Map params) {
        try {
            XMTraceApi.EventBuilder builder = new XMTraceApi.EventBuilder();
            builder.click(requestId, name, params);
            builder.upload();
        } catch (Exception e) {
            JoinPoint jp = Factory.makeJP(clickPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance()
                        .afterPrintStackTrace(jp);
            }
        }
    }
}
