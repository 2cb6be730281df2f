/*
 * Turns the parsed config lists into static lookups: initLogicPages fills a page map keyed by page
 * id and by logic-page alias, a per-page scroll map, a resource map keyed by metaId and two id
 * sets, and findPageConfigModel reads the page map. The page and scroll maps are built aside and
 * swapped in as whole objects, while the other three maps are cleared and refilled in place.
 * initLogicPages must run on a loaded instance before any lookup can find a page.
 */
package com.ximalaya.ting.android.xmtrace.model;

import android.text.TextUtils;

import com.ximalaya.ting.android.xmtrace.trace.ScrollConfigMap;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The whole trace config as read from the config json: the traced pages, the resources kept as
 * sources and the meta ids uploaded at once. initLogicPages() builds the lookups the tracer reads.
 */
public class ConfigDataModel {
    /**
     * Scroll configs of every page, keyed by page id; each initLogicPages call replaces it with a
     * new object.
     */
    public static ScrollConfigMap<ConfigModel.Scroll> pageScrollConfigs = new ScrollConfigMap<>();
    /**
     * Used as sets: each id maps to itself, so only whether an id is present carries meaning.
     */
    public static Map<Integer, Integer> traceMetaIdMap = new ConcurrentHashMap<>();
    public static Map<Integer, ResouceModel> gResoucesMap = new ConcurrentHashMap<>();
    public static Map<Integer, Integer> realTimeMetaIdMap = new ConcurrentHashMap<>();
    /**
     * Read without locks by findPageConfigModel; initLogicPages never edits the map in use but
     * builds a new one and assigns it, and the volatile write publishes it.
     */
    private static volatile Map<String, ConfigModel> pageMap = new HashMap<>();

    public int version;
    public List<ConfigModel> pages;
    public List<ResouceModel> resources;
    public List<Integer> traceMetaIds;
    public List<Integer> realTimeMetaIds;

    public ConfigDataModel initLogicPages() {
        Map<String, ConfigModel> map = new HashMap<>();
        ScrollConfigMap<ConfigModel.Scroll> scrollMap = new ScrollConfigMap<>();
        if (pages != null) {
            for (ConfigModel page : pages) {
                // Pages without an id are left out of every lookup, together with their logic-page
                // aliases and scrolls.
                if (page == null || page.pageId == null) continue;
                map.put(page.pageId, page);
                if (page.logicPagesSet != null) {
                    for (String logicPage : page.logicPagesSet.keySet()) {
                        // Aliases only fill free keys, so a page id always wins over an alias with
                        // the same text whichever page comes first, and among equal aliases the
                        // first page keeps the key.
                        if (!map.containsKey(logicPage)) map.put(logicPage, page);
                    }
                }
                if (page.scrolls != null) {
                    for (ConfigModel.Scroll scroll : page.scrolls) scrollMap.put(page.pageId, scroll);
                }
            }
        }
        pageMap = map;
        pageScrollConfigs = scrollMap;
        gResoucesMap.clear();
        if (resources != null) {
            for (ResouceModel res : resources) {
                // A later resource with the same metaId replaces the earlier one.
                if (res != null) gResoucesMap.put(res.metaId, res);
            }
        }
        traceMetaIdMap.clear();
        if (traceMetaIds != null) {
            for (Integer id : traceMetaIds) if (id != null) traceMetaIdMap.put(id, id);
        }
        realTimeMetaIdMap.clear();
        if (realTimeMetaIds != null) {
            for (Integer id : realTimeMetaIds) if (id != null) realTimeMetaIdMap.put(id, id);
        }
        return this;
    }

    /** The config of a page: first under the page name with the page id, then under the page name alone. */
    public static ConfigModel findPageConfigModel(String pageName, String pageId, ViewUtils.ViewTraceData data) {
        if (TextUtils.isEmpty(pageName)) return null;
        // A local copy keeps both lookups on the same map even if initLogicPages swaps in a new
        // one meanwhile.
        Map<String, ConfigModel> map = pageMap;
        ConfigModel model = null;
        if (!TextUtils.isEmpty(pageId)) {
            // With pageName "Home" and pageId "12", the key ViewUtils.combinePageId builds from
            // both is tried first, then "Home" alone; an empty pageId skips the first step.
            model = map.get(ViewUtils.combinePageId(pageName, pageId));
        }
        if (model == null) model = map.get(pageName);
        return model;
    }

    public static ConfigModel getPageConfigModel(String pageName, String pageId, ViewUtils.ViewTraceData data) {
        return findPageConfigModel(pageName, pageId, data);
    }
}
