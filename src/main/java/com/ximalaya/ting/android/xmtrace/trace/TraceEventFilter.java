package com.ximalaya.ting.android.xmtrace.trace;

import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lets each scroll exposure through once per page visit: an event with the same meta id and props
 * on the same page is dropped until the page is reset.
 */
public class TraceEventFilter {
    private static final Map<String, Set<String>> sentByPage = new ConcurrentHashMap<>();

    public static boolean accept(String pageKey, UploadEvent event) {
        if (pageKey == null || event == null) return true;
        Set<String> sent = sentByPage.get(pageKey);
        if (sent == null) {
            sent = ConcurrentHashMap.newKeySet();
            sentByPage.put(pageKey, sent);
        }
        String key = event.metaId + "|" + event.props + "|" + event.propsM;
        return sent.add(key);
    }

    public static void resetPage(String pageKey) {
        if (pageKey != null) sentByPage.remove(pageKey);
    }
}
