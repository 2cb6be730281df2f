/*
 * Each method hands back an ITrace, so a caller chains setters such as setMetaId, put and setView
 * with one of the kind methods (pageView, pageExit2, click, clickButton, slipPage, appStart) on a
 * single event object.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.util.List;
import java.util.Map;

/**
 * A manual trace event being built (see XMTraceApi.EventBuilder): what it is, its properties and
 * where it happened.
 */
public interface ITrace {
    ITrace setMetaId(int metaId);

    ITrace setServiceId(String serviceId);

    ITrace addGRes(String resName, Map<String, String> props);

    ITrace setUserId(long userId);

    ITrace setUserId(String ridKey, long userId);

    ITrace put(@NonNull String key, String value);

    ITrace immediatelyUpload();

    ITrace put(Map<String, String> props);

    /**
     * Marked deprecated; pageExit2 takes the same meta id and props without the title.
     */
    @Deprecated
    ITrace pageExit(int metaId, String title, Map<String, String> props);

    @Deprecated
    ITrace pageExit(int metaId, String title);

    ITrace pageExit2(int metaId, Map<String, String> props);

    ITrace pageExit2(int metaId);

    ITrace setView(@NonNull View view);

    ITrace pageView(int metaId, String pageName, Map<String, String> props);

    ITrace pageView(int metaId, String title);

    ITrace setPropsM(List<UploadEvent.PropsM> props);

    /**
     * srcModule and props may be null; the one- and two-argument overloads leave them out.
     */
    ITrace click(int metaId, @Nullable String srcModule, @Nullable Map<String, String> props);

    ITrace click(int metaId, @Nullable String srcModule);

    ITrace click(int metaId);

    ITrace slipPage(int metaId, Map<String, String> props);

    ITrace slipPage(int metaId);

    ITrace clickButton(int metaId, Map<String, String> props);

    ITrace clickButton(int metaId);

    ITrace appStart(int appStartType);

    ITrace appStart();

    ITrace srcModule(String module);
}
