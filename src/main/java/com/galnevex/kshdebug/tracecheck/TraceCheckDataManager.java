/*
 * Singleton that accumulates trace-check results per page and sorts them into status buckets for
 * the result screens. updateFromCheckResult merges a CheckResult into pageEntries, tints the
 * checked live views, restarts the refresh timer and notifies listeners. refreshItems rebuilds the
 * bucket lists by matching the stored items against the configuration from XMTraceApi. Most
 * getters return those bucket lists themselves, which refreshItems clears and refills in place.
 * getAllItems returns a copy, and getDisplayItems builds a fresh list from pageEntries.
 */
package com.galnevex.kshdebug.tracecheck;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.xmpointtrace.model.CheckResult;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.TraceCheckerUtil;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.galnevex.kshdebug.ui.layoutforground.TextOverlayDrawable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Manager对数据进行处理并对外回调数据改变
 * type: 1 页面, 2 trace
 * status: 0 正常, 1 异常, 2 疑似失效, 3 验证失效, 4 未校验
 */
public class TraceCheckDataManager {
    /**
     * The outer key is the page name and the inner key is a view id. The page's own item is stored
     * under its page name, because its viewId is set to the page name.
     */
    private Map<String, Map<String/*Item id*/, TraceCheckItem>> pageEntries = new HashMap<>(4);
    /**
     * Called in insertion order at the end of each updateFromCheckResult that has pages.
     */
    private List<DataChangeListener> dataListeners = new ArrayList<>(2);
    private long lastUpdateTime = 0;
    private Timer timer;

    public interface DataChangeListener {
        void onDataChanged();
    }

    public interface ResetListener {
        void onReset();
    }

    /**
     * Created eagerly when the class loads; getInstance returns this single object.
     */
    private static final TraceCheckDataManager instance = new TraceCheckDataManager();

    ResetListener resetListener;

    public static TraceCheckDataManager getInstance() {
        return instance;
    }

    /**
     * Null is ignored, and only one matching registration is removed.
     */
    public void removeListener(DataChangeListener listener) {
        if (listener != null) {
            dataListeners.remove(listener);
        }
    }


    public List<TraceCheckItem> getAllItems() {
        // A copy, so a caller's list is not emptied when refreshItems clears allItems.
        return new ArrayList<>(allItems);
    }

    public List<TraceCheckItem> getErrorItems() {
        return errorItems;
    }

    public List<TraceCheckItem> getSuspiciousItems() {
        return suspiciousItems;
    }

    /**
     * Built from pageEntries directly, not from the refreshItems buckets. It keeps every page
     * item, plus trace items with a positive metaId or status 2. For example, a trace with metaId
     * 0 and status 1 is left out. Order follows HashMap iteration.
     */
    public List<TraceCheckItem> getDisplayItems() {
        List<TraceCheckItem> displayItems = new ArrayList<>(50);
        Collection<Map<String, TraceCheckItem>> collection = pageEntries.values();
        for (Map<String, TraceCheckItem> map : collection) {
            Collection<TraceCheckItem> mapVals = map.values();
            for (TraceCheckItem item : mapVals) {
                if (item.type == 1) {
                    displayItems.add(item);
                } else if (item.type == 2 && (item.metaId > 0 || item.status == 2)) {
                    displayItems.add(item);
                }
            }
        }
        return displayItems;
    }

    public List<TraceCheckItem> getUnverifiedItems() {
        return unverifiedItems;
    }

    //验证埋点失效
    public List<TraceCheckItem> getInvalidTrackItems() {
        return invalidTrackItems;
    }

    public boolean hasData() {
        // True once any page has been recorded, even a page without traces.
        return pageEntries.size() > 0;
    }

    //全部结果
    List<TraceCheckItem> allItems = new ArrayList<>(50);

    //正常
    List<TraceCheckItem> normalItems = new ArrayList<>();

    //疑似失效 不管是否配置
    List<TraceCheckItem> suspiciousItems = new ArrayList<>();

    //异常
    List<TraceCheckItem> errorItems = new ArrayList<>();

    //未校验：plugin统计到的trace，但是校验数据中没有对应的trace
    List<TraceCheckItem> unverifiedItems = new ArrayList<>();

    //验证失效项
    List<TraceCheckItem> invalidTrackItems = new ArrayList<>();

    /**
     * The buckets are cleared first, so when there is no configuration they all stay empty.
     */
    public void refreshItems() {
        allItems.clear();
        normalItems.clear();
        suspiciousItems.clear();
        errorItems.clear();
        unverifiedItems.clear();
        invalidTrackItems.clear();

        ConfigDataModel dataModel = XMTraceApi.getInstance().getConfigDataModel();
        if (dataModel == null) {
            return;
        }
        // pageTraceList is refilled for each page and shrinks as items match. Whatever remains is
        // added to unCounterList.
        List<ConfigModel.TrackEvent> pageTraceList = new ArrayList<>();
        List<ConfigModel.TrackEvent> unCounterList = new ArrayList<>();
        Set<Map.Entry<String, Map<String, TraceCheckItem>>> entrySet = pageEntries.entrySet();
        for (Map.Entry<String, Map<String, TraceCheckItem>> entry : entrySet) {
            String pageId = entry.getKey();
            pageTraceList.clear();
            List<ConfigModel> configModels = dataModel.pages;
            for (ConfigModel configModel : configModels) {
                // Every configuration entry with this pageId contributes its events.
                if (pageId.equals(configModel.pageId) && configModel.trackEvens != null) {
                    for (int i = 0; i < configModel.trackEvens.size(); i++) {
                        ConfigModel.TrackEvent trackEvent = configModel.trackEvens.get(i);
                        pageTraceList.add(trackEvent);
                        //校验相同metaId
                        if (!trackEvent.isMultiTrack) {
                            for (int j = i + 1; j < configModel.trackEvens.size(); j++) {
                                ConfigModel.TrackEvent trackEvent2 = configModel.trackEvens.get(j);
                                if (trackEvent.metaId == trackEvent2.metaId) {
                                    trackEvent.isMultiTrack = true;
                                    trackEvent2.isMultiTrack = true;
                                }
                            }
                        }
                    }
                }
            }

            Collection<TraceCheckItem> traceCheckItems = entry.getValue().values();
            for (TraceCheckItem traceCheckItem : traceCheckItems) {
                //匹配
                ConfigModel.TrackEvent traceEvent = null;
                // The first remaining configuration event with the same metaId is the match.
                for (ConfigModel.TrackEvent trackEvent : pageTraceList) {
                    if (trackEvent.metaId == traceCheckItem.metaId) {
                        traceEvent = trackEvent;
                        break;
                    }
                }
                if (traceEvent != null && traceEvent.isMultiTrack) {
                    // Only ever set to true here; a later refresh does not clear it.
                    traceCheckItem.multiTrack = true;
                }
                if (traceCheckItem.status == 0) { //正常
                    normalItems.add(traceCheckItem);
                } else if (traceCheckItem.status == 2) { //疑似失效

                    // A suspected item with no configuration match is downgraded to status 3. Its
                    // status is changed on the item itself, so later refreshes file it under
                    // status 3 directly.
                    if (traceEvent == null) {//绑定的是非trace
                        traceCheckItem.status = 3;
                        invalidTrackItems.add(traceCheckItem);
                    } else if (traceEvent.isMultiTrack) {
                        // Multi-track events can legitimately cover several views, so these stay
                        // suspicious.
                        suspiciousItems.add(traceCheckItem);
                    } else {
                        // Otherwise, another trace item on the same page with the same metaId
                        // makes this one status 3; without one it stays suspicious.
                        TraceCheckItem sameMetaItem = null;
                        //找同一metaId的其他非页面item
                        Collection<TraceCheckItem> checkItems = entry.getValue().values();
                        for (TraceCheckItem item : checkItems) {
                            if (item != traceCheckItem && item.type != 1 && item.metaId == traceCheckItem.metaId) {
                                sameMetaItem = item;
                                break;
                            }
                        }
                        if (sameMetaItem != null) {
                            traceCheckItem.status = 3;
                            invalidTrackItems.add(traceCheckItem);
                        } else {
                            suspiciousItems.add(traceCheckItem);
                        }
                    }
                } else if (traceCheckItem.status == 1) { //异常
                    errorItems.add(traceCheckItem);
                } else if (traceCheckItem.status == 3) {//验证失效
                    invalidTrackItems.add(traceCheckItem);
                }

                if (traceEvent != null) {
                    // Each configuration event is consumed by at most one item. For example,
                    // configuration metaIds [5, 5] against three items with metaId 5 match two of
                    // them and leave the third unmatched.
                    pageTraceList.remove(traceEvent);
                }
            }
            // Configuration events that no item matched become unverified entries below.
            unCounterList.addAll(pageTraceList);
        }

        //有多余的trace未校验
        if (unCounterList.size() > 0) {
            for (ConfigModel.TrackEvent uncounterTrace : unCounterList) {
                // Synthesised items carry status 4, the event's view id and metaId, and the
                // attribute names as their result text.
                TraceCheckItem item = new TraceCheckItem();
                item.metaId = uncounterTrace.metaId;
                item.status = 4;
                item.errorDes = "未校验或者埋点失效";
                item.viewId = uncounterTrace.viewId;
                item.category = "点击事件";
                item.type = 2;
                item.attrResult = joinAttrNames(uncounterTrace.attrs);
                item.traceName = TraceCheckerUtil.getTraceZhName(uncounterTrace.metaId);
                unverifiedItems.add(item);
            }
        }
        // Display order is suspicious, error, normal, unverified, then verified-invalid.
        allItems.addAll(suspiciousItems);
        allItems.addAll(errorItems);
        allItems.addAll(normalItems); //正常
        allItems.addAll(unverifiedItems);
        allItems.addAll(invalidTrackItems);//验证失效
    }

    private void scheduleRefresh(long period) {
        // Cancelling the old Timer stops its thread, so only one refresh timer runs at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first run is immediate, then every 120000 ms on the Timer's own thread; the caller's
        // timestamp goes to the task as its argument.
        timer.schedule(new CheckResultTimerTask(this, period), 0, 120 * 1000);// 每2分钟执行一次
    }

    public void updateFromCheckResult(CheckResult checkResult) {
        // With no pages the timer is left alone and listeners are not notified.
        if (checkResult.pages == null || checkResult.pages.isEmpty()) {
            return;
        }

        long current = System.currentTimeMillis();
        scheduleRefresh(current);

        for (CheckResult.PageCheck pageCheck : checkResult.pages) {
            String pageName = pageCheck.pageName;
            Map<String, TraceCheckItem> map = pageEntries.get(pageName);
            // The inner map is created the first time a page name appears.
            if (map == null) {
                map = new HashMap<>(10);
                pageEntries.put(pageName, map);
            }

            TraceCheckItem pageCheckItem = map.get(pageName);
            // The page item is built only the first time a page is seen; later results for that
            // page do not change it.
            if (pageCheckItem == null) {
                pageCheckItem = new TraceCheckItem();
                pageCheckItem.category = "页面事件";
                pageCheckItem.metaId = pageCheck.getMetaId();
                // A non-zero similarity metaId overrides the page's own metaId.
                if(pageCheck.getSimilarityMetaId() != 0){
                    pageCheckItem.metaId = pageCheck.getSimilarityMetaId();
                }
                if(pageCheckItem.metaId !=0) {
                    pageCheckItem.traceName = TraceCheckerUtil.getTraceZhName(pageCheckItem.metaId);
                }
                pageCheckItem.errorDes = pageCheck.getErrorDes();
                pageCheckItem.viewId = pageCheck.pageName;
                // Result codes map to status: 0 to 0, 10 to 2, 1 to 3, and any other code to 1.
                // For example, code 5 gives status 1.
                if (pageCheck.getCode() == 0) {
                    pageCheckItem.status = 0;
                } else if (pageCheck.getCode() == 10) {
                    pageCheckItem.status = 2;
                    pageCheckItem.similarityDes = pageCheck.similarityTraceDes;
                } else if(pageCheck.getCode() == 1){
                    pageCheckItem.status = 3;
                } else {
                    pageCheckItem.status = 1;
                }

                if (pageCheck.exposureAttrs != null && pageCheck.exposureAttrs.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (CheckResult.AttrCheck attr : pageCheck.exposureAttrs) {
                        // Each attribute becomes one "name: result" line ending in a newline.
                        sb.append(attr.attrName).append(": ").append(attr.result).append("\n");
                    }
                    pageCheckItem.attrResult = sb.toString();
                }
                pageCheckItem.type = 1;
                map.put(pageCheckItem.viewId, pageCheckItem);
            }

            if (pageCheck.traces != null && pageCheck.traces.size() > 0) {
                for (CheckResult.TraceCheck check : pageCheck.traces) {
                    TraceCheckItem item = map.get(check.viewId);
                    // Each trace result builds a new item. The put below replaces any earlier item
                    // with the same viewId, so the newest result wins.
                    TraceCheckItem checkItem = new TraceCheckItem();
                    checkItem.category = "点击事件";
                    checkItem.metaId = check.metaId;
                    if (check.getSimilarityMetaId() != 0) {
                        checkItem.metaId = check.getSimilarityMetaId();
                    }
                    if(checkItem.metaId > 0) {
                        checkItem.traceName = TraceCheckerUtil.getTraceZhName(checkItem.metaId);
                    }
                    checkItem.errorDes = check.getErrorDes();
                    checkItem.viewId = check.viewId;
                    // The view is held weakly and may already be gone, in which case the tinting
                    // below is skipped.
                    View view = check.weakView != null ? check.weakView.get() : null;
                    if(view instanceof TextView){
                        ((TextView)view).setSingleLine(false);
                    }
                    // Code 0 becomes status 0 and gets one overlay colour. Code 3 becomes status 3
                    // and makes an existing TextOverlayDrawable transparent. Code 11 becomes
                    // status 2, and every other code becomes status 1; both of these use a second
                    // colour.
                    if (check.getCode() == 0) {
                        checkItem.status = 0;
                        if (view != null) {
                            view.setForeground(new TextOverlayDrawable(Color.parseColor("#8000ff00")));
                        }
                    } else if(check.getCode() == 3) {
                        checkItem.status = 3;
                        if(view != null){
                            Drawable drawable = view.getForeground();
                            if(drawable instanceof TextOverlayDrawable){
                               ((TextOverlayDrawable)drawable).setColor(Color.TRANSPARENT);
                            }
                        }
                    } else if (check.getCode() == 11) {
                        checkItem.status = 2;
                        checkItem.similarityDes = check.similarityId;
                        if (view != null) {
                            view.setForeground(new TextOverlayDrawable(Color.parseColor("#80FFD700")));
                        }
                    } else {
                        checkItem.status = 1;
                        if (view != null) {
                            view.setForeground(new TextOverlayDrawable(Color.parseColor("#80FFD700")));
                        }
                    }

                    if (check.traceAttrs != null && check.traceAttrs.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (CheckResult.AttrCheck attrCheck : check.traceAttrs) {
                            sb.append(attrCheck.attrName).append(": ").append(attrCheck.result).append("\n");
                        }
                        checkItem.attrResult = sb.toString();
                    }

                    checkItem.type = 2;
                    // Holds the same bitmap reference as the check result.
                    checkItem.bitmap = check.bitmap;
                    map.put(checkItem.viewId, checkItem);
                }
            }
        }

        // Runs synchronously on the caller's thread. The bucket lists are not rebuilt here, so a
        // listener that reads them needs refreshItems to run first.
        for (DataChangeListener listener : dataListeners) {
            listener.onDataChanged();
        }
    }

    public void clear() {
        // Listeners are dropped along with the data, but the timer keeps running; stop also
        // cancels it.
        pageEntries.clear();
        dataListeners.clear();
    }

    public void stop() {
        clear();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    public void addListener(DataChangeListener listener) {
        if (listener == null) {
            return;
        }
        dataListeners.add(listener);
    }

    private static String joinAttrNames(List<ConfigModel.Attr> attrs) {
        // Returns an empty string for a null or empty list. Otherwise each name is followed by a
        // newline, so names a and b give "a\nb\n".
        String names = "";
        if (attrs == null || attrs.size() == 0) {
            return names;
        }
        for (ConfigModel.Attr attr : attrs) {
            names += attr.name + "\n";
        }
        return names;
    }
}
