/*
 * Holds one raw trace event and matches it against the page configs that ConfigDataModel indexes.
 * Factory methods fill the fields for each kind of event; the find/parse methods pick the matching
 * track, exposure, dialog or scroll-depth config, copy its metaId and dataId, and fill properties
 * from the view, dialog or page data through readValue and the launch Bundle. Static fields hold a
 * page trail (current, previous and externally set pages, source modules) shared by every event.
 * createErrorInfo must run before the parse methods for unread properties to be recorded.
 */
package com.ximalaya.ting.android.xmtrace.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.timeutil.TimeSyncHelper;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A raw trace event as the page and view hooks collect it (page shown or left, view clicked or
 * exposed, list scrolled, dialog shown), before it is matched against the trace config. The
 * find/parse methods look up its config (track or exposure event) and read the configured
 * properties out of the page and view data; XMTraceApi then builds the UploadEvent from it.
 *
 * Types: 0 view click, 1 page, 2 scroll exposure, 3 dialog click, 4 dialog exposure, 5 exposure
 * already matched, 6 plain view event, 7 scroll depth.
 */
public class Event {
    /**
     * Shared by every event: srcModules maps a page class to the source module current when
     * saveCurrModule ran for it, pageShowInfos maps a shown page object to its page name, and the
     * volatile strings form the page trail kept by setExternalCurrPage and getPrePageStr.
     */
    private static final Map<String, String> srcModules = new ConcurrentHashMap<>();
    private static final Map<String, String> pageShowInfos = new ConcurrentHashMap<>();
    private static volatile String srcModuleStr;
    private static volatile String externalPrePageStr;
    private static volatile String externalCurrPage;
    private static volatile String currPageStr;
    private static volatile String prePageStr;

    private int eventType;
    private long clientTime;
    private long seq;
    private int cid;
    private String serviceId;
    private String pageName;
    private String pageId;
    private String pageKey;
    private String pageTitle;
    private String viewId;
    private String viewContent;
    private String viewPath;
    private String traceId;
    private String fromPage;
    private String objectId;
    private String fragmentTag;
    private Bundle bundle;
    private boolean isExit;
    private Object viewData;
    private Object dialogData;
    private Object pageAppendData;
    private Object pageDataObj;
    private String currPage;
    private SpecialProperty specialProperty;
    private AutoTraceHelper.IDataProvider dataProvider;
    private ViewUtils.ViewTraceData wrapView;
    /**
     * Index strings gathered through addHeatMapIndex and addViewIndex in order of arrival; nulls
     * are dropped.
     */
    private final List<String> heatMapIndexes = new ArrayList<>();
    private final List<String> viewIndexes = new ArrayList<>();
    /**
     * Property name to value as uploaded; packAttrs, addSpecialProperties and addProperties all
     * write here, and a later write to the same name replaces the earlier value.
     */
    private HashMap<String, String> properties = new HashMap<>();
    private boolean isCommonPage;
    /**
     * Both stay null until createErrorInfo runs; only after that does packAttrs record properties
     * it could not read.
     */
    private String errorInfo;
    private ErrorInfo error;

    /**
     * Filled from whichever config the find/parse methods matched; 0 and null while nothing has
     * matched.
     */
    public int metaId;
    public int dataId;
    public ConfigModel.TrackEvent trackEvent;
    public ConfigModel.ExposureEvent exposureEvent;
    public ConfigModel.ExposureEvent dialogExposure;
    public List<ConfigModel.GRes> greses;
    public Map<String, String> logTag;
    public String ubtTraceId;
    public String ubtPrevTraceId;
    public List<UbtSourceModel> ubtSource;
    public List<UploadEvent.PropsM> propsM;

    private Event(int eventType, long clientTime, long seq) {
        this.eventType = eventType;
        // A clientTime of 0 or less means the event happens now, so the synced clock supplies it;
        // the page, dialog and scroll factories always pass 0.
        this.clientTime = clientTime > 0 ? clientTime : TimeSyncHelper.getCurrentTime();
        this.seq = seq;
    }

    public static Event createPageEvent(String objectId, Bundle bundle, String pageName, String pageId,
                                        String fragmentTag, SpecialProperty sp, int type, long seq, int exit) {
        Event event = new Event(type, 0, seq);
        event.objectId = objectId;
        event.bundle = bundle;
        event.pageName = pageName;
        event.pageId = pageId;
        event.fragmentTag = fragmentTag;
        event.specialProperty = sp;
        event.isExit = exit == 1;
        // exit == 1 marks the page being left; only a shown page with both object id and name is
        // recorded, and removePageShowInfo is the only way an entry goes away.
        if (!event.isExit && objectId != null && pageName != null) {
            pageShowInfos.put(objectId, pageName);
        }
        return event;
    }

    public static Event createViewEvent(long clientTime, String pageName, String viewId, String pageId,
                                        String viewContent, Object viewData, SpecialProperty sp, int type, long seq) {
        Event event = new Event(type, clientTime, seq);
        event.pageName = pageName;
        event.viewId = viewId;
        event.pageId = pageId;
        event.viewContent = viewContent;
        event.viewData = viewData;
        event.specialProperty = sp;
        return event;
    }

    public static Event createDialogTraceEvent(String pageName, String viewId, Object viewData,
                                               SpecialProperty sp, int type, long seq) {
        Event event = new Event(type, 0, seq);
        event.pageName = pageName;
        event.viewId = viewId;
        event.viewData = viewData;
        event.specialProperty = sp;
        return event;
    }

    public static Event createScrollEvent(String pageName, String viewId, String pageId, String viewContent,
                                          String traceId, Object viewData, SpecialProperty sp, int type, long seq) {
        // Passes clientTime 0, so a scroll event always takes the current synced time.
        Event event = createViewEvent(0, pageName, viewId, pageId, viewContent, viewData, sp, type, seq);
        event.traceId = traceId;
        return event;
    }

    public static Event createDialogExposureEvent(Object dialogData, String dialogName, int type, long seq) {
        Event event = new Event(type, 0, seq);
        event.pageName = dialogName;
        event.dialogData = dialogData;
        // Dialog exposures carry the fixed service id "dialogView".
        event.serviceId = "dialogView";
        return event;
    }

    // ---- the page trail shared by all events ----

    public static void setSrcModuleStr(String module) {
        srcModuleStr = module;
    }

    public static String getSrcModuleStr() {
        return srcModuleStr;
    }

    public static void saveCurrModule(String pageClass) {
        // Stores the module current at this moment for the page class; nothing is stored while no
        // module has been set.
        if (pageClass != null && srcModuleStr != null) srcModules.put(pageClass, srcModuleStr);
    }

    public static void removeSrcModule(String pageClass) {
        if (pageClass != null) srcModules.remove(pageClass);
    }

    public static void removePageShowInfo(String objectId) {
        if (objectId != null) pageShowInfos.remove(objectId);
    }

    public static void setExternalPrePageStr(String prePage) {
        externalPrePageStr = prePage;
    }

    public static void setExternalCurrPage(String page) {
        externalCurrPage = page;
        if (!TextUtils.isEmpty(page)) {
            // The old current page moves into the previous slot only on a real change: with
            // current "A", setting "B" gives previous "A" and current "B", and setting "B" again
            // leaves previous at "A". An empty page only updates externalCurrPage.
            if (!TextUtils.equals(page, currPageStr)) prePageStr = currPageStr;
            currPageStr = page;
        }
    }

    public static String getCurrPageStr() {
        return !TextUtils.isEmpty(currPageStr) ? currPageStr : externalCurrPage;
    }

    /** The page before the given one: the one set from outside when there is one, else the last page shown before it. */
    public static String getPrePageStr(String pageName, String defValue) {
        if (!TextUtils.isEmpty(externalPrePageStr)) return externalPrePageStr;
        // A previous page equal to the asked page is skipped so a page never reports itself as its
        // own predecessor; previous "A" asked for "A" yields defValue.
        if (!TextUtils.isEmpty(prePageStr) && !TextUtils.equals(prePageStr, pageName)) return prePageStr;
        return defValue;
    }

    // ---- matching against the config ----

    private ConfigModel findPageModel(ConfigDataModel model) {
        // The event's own page is tried first, then the page of the wrapped view when that names a
        // different page.
        ConfigModel page = ConfigDataModel.findPageConfigModel(pageName, pageId, wrapView);
        if (page == null && wrapView != null && !TextUtils.equals(wrapView.pageName, pageName)) {
            page = ConfigDataModel.findPageConfigModel(wrapView.pageName, wrapView.pageId, wrapView);
        }
        return page;
    }

    public ConfigModel.TrackEvent findViewTraceConfig(ConfigDataModel model) {
        ConfigModel page = findPageModel(model);
        // No page, no tracked events or a view without id yields null; when several track events
        // share the view id, the first in the list wins.
        if (page == null || page.trackEvens == null || viewId == null) return null;
        for (ConfigModel.TrackEvent track : page.trackEvens) {
            if (track != null && TextUtils.equals(track.viewId, viewId)) return track;
        }
        return null;
    }

    public void findViewTraceConfigAndPackData(ConfigDataModel model) {
        ConfigModel.TrackEvent track = findViewTraceConfig(model);
        if (track != null) {
            parseViewTraceData(track);
        }
    }

    /** Takes the track event as this event's config and reads its properties from the view data. */
    public void parseViewTraceData(ConfigModel.TrackEvent track) {
        trackEvent = track;
        metaId = track.metaId;
        dataId = track.dataId;
        // View data is the source when present, else the page's appended data; special properties
        // are added afterwards, so they replace attributes of the same name such as exploreType.
        packAttrs(track.attrs, viewData != null ? viewData : pageAppendData);
        addSpecialProperties();
    }

    public void parseViewTraceDataForCheck(ConfigModel.TrackEvent track) {
        parseViewTraceData(track);
    }

    public ConfigModel.ExposureEvent findPageConfig(ConfigDataModel model) {
        ConfigModel page = findPageModel(model);
        if (page == null) return null;
        // Side effect: remembers whether the matched page is a common page, which getIsCommonPage
        // reports later.
        isCommonPage = page.isCommon == 1;
        return page.exposureEvent;
    }

    /** Page events: false when the page has no config (the event is then uploaded as a plain page event). */
    public boolean findPageEventConfigAndParseValue(ConfigDataModel model) {
        ConfigModel.ExposureEvent event = findPageConfig(model);
        if (event == null) return false;
        exposureEvent = event;
        metaId = event.metaId;
        dataId = event.dataId;
        // A page marked needWaiting gets its ids now but no properties; parseWaitingPageEvent
        // reads them once the page data has arrived.
        if (!event.isNeedWaiting()) {
            packAttrs(event.attrs, pageAppendData);
            addSpecialProperties();
        }
        return true;
    }

    /** A page event that waited for its data: reads the properties now that the data is there. */
    public void parseWaitingPageEvent(ConfigModel.ExposureEvent event) {
        exposureEvent = event;
        metaId = event.metaId;
        dataId = event.dataId;
        packAttrs(event.attrs, pageAppendData);
        addSpecialProperties();
    }

    public void parsePageTraceData() {
        addSpecialProperties();
    }

    /** A page event with the given exposure config: its ids and the properties it names. */
    public void parsePageTraceData(ConfigModel.ExposureEvent event) {
        parseWaitingPageEvent(event);
    }

    /** The page's scroll depth config, with the event's ids and properties read from it; null if none. */
    public ConfigModel.ScrollDepths findAndParseScrollDepthsConfig() {
        // findAndParseScrollDepthsEvent returns true only after finding the page and its
        // scrollDepths for the same keys this lookup repeats.
        if (!findAndParseScrollDepthsEvent()) return null;
        ConfigModel.ScrollDepths depths = ConfigDataModel.findPageConfigModel(pageName, pageId, wrapView).scrollDepths;
        // Attributes are read after the special properties here, so on a name clash the attribute
        // value wins, the reverse of parseViewTraceData.
        packAttrs(depths.attrs, pageAppendData);
        return depths;
    }

    public void findAndParseScrollEvent() {
        // Unlike findViewTraceConfig there is no fallback to the wrapped view's page; an unmatched
        // view leaves the event untouched.
        ConfigModel page = ConfigDataModel.findPageConfigModel(pageName, pageId, wrapView);
        if (page == null) return;
        ConfigModel.TrackEvent found = null;
        if (page.trackEvens != null) {
            for (ConfigModel.TrackEvent track : page.trackEvens) {
                if (track != null && TextUtils.equals(track.viewId, viewId)) {
                    found = track;
                    break;
                }
            }
        }
        if (found != null) {
            parseViewTraceData(found);
        }
    }

    public boolean findAndParseScrollDepthsEvent() {
        ConfigModel page = ConfigDataModel.findPageConfigModel(pageName, pageId, wrapView);
        if (page == null || page.scrollDepths == null) return false;
        metaId = page.scrollDepths.metaId;
        dataId = page.scrollDepths.dataId;
        // Keeps a service id that is already set, otherwise names the event after the scroll depth
        // config.
        if (serviceId == null) serviceId = page.scrollDepths.name;
        addSpecialProperties();
        return true;
    }

    public void findAndParseDialogTraceEvent(ConfigDataModel model) {
        findViewTraceConfigAndPackData(model);
    }

    public void findAndParseDialogViewEvent(ConfigDataModel model) {
        // Looks up by page name alone (the dialog name for dialog exposures), so no page-id
        // variant is tried.
        ConfigModel page = ConfigDataModel.findPageConfigModel(pageName, null, wrapView);
        if (page == null) return;
        // The page's own exposure event is the default; a dialog exposure with the same view id
        // replaces it, the first match winning.
        ConfigModel.ExposureEvent found = page.exposureEvent;
        if (page.dialogExposures != null && viewId != null) {
            for (ConfigModel.ExposureEvent exposure : page.dialogExposures) {
                if (exposure != null && TextUtils.equals(exposure.viewId, viewId)) {
                    found = exposure;
                    break;
                }
            }
        }
        if (found == null) return;
        dialogExposure = found;
        metaId = found.metaId;
        dataId = found.dataId;
        // Properties come from the dialog data, and no special properties are added on this path.
        packAttrs(found.attrs, dialogData);
    }

    private void packAttrs(List<ConfigModel.Attr> attrs, Object data) {
        if (attrs == null) return;
        for (ConfigModel.Attr attr : attrs) {
            // Attributes without a name are skipped, since there is no key to store their value
            // under.
            if (attr == null || TextUtils.isEmpty(attr.name)) continue;
            String value = readValue(data, attr.value);
            // Falls back to the launch Bundle with the whole path text as key: for an attr with
            // value "album.id", readValue(data, "album.id") is tried first, then
            // bundle.get("album.id").
            if (value == null && bundle != null && attr.value != null) {
                Object v = bundle.get(attr.value);
                if (v != null) value = String.valueOf(v);
            }
            if (value != null) properties.put(attr.name, value);
            else if (error != null) error.addError(attr.name, ErrorInfo.ERROR_NO_VALUE);
        }
    }

    private void addSpecialProperties() {
        SpecialProperty sp = specialProperty;
        if (sp == null) return;
        if (!TextUtils.isEmpty(sp.exploreType)) properties.put("exploreType", sp.exploreType);
        if (!TextUtils.isEmpty(sp.dragStartValue)) properties.put("dragStartValue", sp.dragStartValue);
        if (!TextUtils.isEmpty(sp.dragStopValue)) properties.put("dragStopValue", sp.dragStopValue);
        if (!TextUtils.isEmpty(sp.vpIndex)) properties.put("vpIndex", sp.vpIndex);
    }

    /** Reads a dotted path (a.b.c) out of maps, getters or fields of the data object. */
    static String readValue(Object data, String path) {
        if (data == null || TextUtils.isEmpty(path)) return null;
        Object current = data;
        // Each dot-separated step unwraps a DataWrap to its data, then reads a map entry by the
        // step name or else a getter or field; a null at any step makes the result null, and the
        // final value becomes text through String.valueOf.
        for (String name : path.split("\\.")) {
            if (current == null) return null;
            if (current instanceof AutoTraceHelper.DataWrap) {
                current = ((AutoTraceHelper.DataWrap) current).getData();
            }
            if (current instanceof Map) {
                current = ((Map<?, ?>) current).get(name);
                continue;
            }
            current = readMember(current, name);
        }
        return current == null ? null : String.valueOf(current);
    }

    private static Object readMember(Object obj, String name) {
        Class<?> cls = obj.getClass();
        // getMethod finds public getters, inherited ones included; any failure, a missing method
        // or a throwing getter, falls through to the field search, while a getter that returns
        // null ends the read with null.
        String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            Method method = cls.getMethod(getter);
            return method.invoke(obj);
        } catch (Exception ignored) {
        }
        // Walks declared fields from the object's class up to, but not into, Object, so private
        // fields of superclasses are found too; null when no class declares the name.
        while (cls != null && cls != Object.class) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            } catch (Exception ignored) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    public void createErrorInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("page=").append(pageName).append(", pageId=").append(pageId).append(", viewId=").append(viewId);
        if (trackEvent == null && exposureEvent == null) sb.append(", no config matched");
        errorInfo = sb.toString();
        // A fresh ErrorInfo on each call; properties read before this call are not recorded in it,
        // so it has to precede the parse methods.
        error = new ErrorInfo();
    }

    /** The properties that could not be read, once createErrorInfo has run; else null. */
    public ErrorInfo getError() {
        return error;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** A page event left without name or page is not uploaded. */
    public boolean isInvalid() {
        return TextUtils.isEmpty(pageName);
    }

    // ---- accessors ----

    public HashMap<String, String> getProperties() {
        return properties;
    }

    public void addProperties(String traceId, Map<String, String> props) {
        // Given properties replace existing ones of the same name; an empty traceId keeps the
        // current ubtTraceId.
        if (props != null) properties.putAll(props);
        if (!TextUtils.isEmpty(traceId)) ubtTraceId = traceId;
    }

    public void addSources(List<UbtSourceModel> sources) {
        if (sources == null) return;
        // The list is created on first use and sources only accumulate; null input changes
        // nothing.
        if (ubtSource == null) ubtSource = new ArrayList<>();
        ubtSource.addAll(sources);
    }

    public void addHeatMapIndex(String index) {
        if (index != null) heatMapIndexes.add(index);
    }

    public void addViewIndex(String index) {
        if (index != null) viewIndexes.add(index);
    }

    public int getEventType() { return eventType; }
    public long getClientTime() { return clientTime; }
    public long getSeq() { return seq; }
    public void setSeq(long seq) { this.seq = seq; }
    public int getCid() { return cid; }
    public void setCid(int cid) { this.cid = cid; }
    public String getServiceId() { return serviceId; }
    public void setServiceId(String serviceId) { this.serviceId = serviceId; }
    public String getViewId() { return viewId; }
    public String getPageId() { return pageId; }
    public void setPageId(String pageId) { this.pageId = pageId; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public String getPageName() { return pageName; }
    public String getPageKey() { return pageKey; }
    public void setPageKey(String pageKey) { this.pageKey = pageKey; }
    /**
     * Falls back to the wrapped view's page title when the event has none of its own.
     */
    public String getPageTitle() { return pageTitle != null ? pageTitle : (wrapView != null ? wrapView.pageTitle : null); }
    public Object getPageAppendData() { return pageAppendData; }
    public void setPageAppendData(Object data) { this.pageAppendData = data; }
    /**
     * Anything stored that is not a Bundle reads back as null.
     */
    public android.os.Bundle getPageDataObj() { return pageDataObj instanceof android.os.Bundle ? (android.os.Bundle) pageDataObj : null; }
    public void setPageDataObj(Object obj) { this.pageDataObj = obj; }
    public String getCurrPage() { return currPage; }
    public void setCurrPage(String currPage) { this.currPage = currPage; }
    public void setDialogData(Object data) { this.dialogData = data; }
    public void setViewPath(String viewPath) { this.viewPath = viewPath; }
    public AutoTraceHelper.IDataProvider getDataProvider() { return dataProvider; }
    public void setDataProvider(AutoTraceHelper.IDataProvider provider) { this.dataProvider = provider; }
    public ViewUtils.ViewTraceData getWrapView() { return wrapView; }
    public void setWrapViewData(ViewUtils.ViewTraceData data) {
        this.wrapView = data;
        // Copies the page key from the view data only when none is set yet, so an earlier
        // setPageKey wins.
        if (data != null && pageKey == null) pageKey = data.pageKey;
    }
    public boolean getIsCommonPage() { return isCommonPage; }

    /** The key pending page events are kept under: the page object the event was made for. */
    public String getPageObjStringValue() {
        // Only createPageEvent sets objectId, so other events are keyed by their page name.
        return objectId != null ? objectId : pageName;
    }

    /** The page an event happened on, as the page trail names it. */
    public String getTriggerPage() {
        // A current page set on the event wins; otherwise the shared trail's current page, or the
        // external one when that is empty.
        return !TextUtils.isEmpty(currPage) ? currPage : getCurrPageStr();
    }
}
