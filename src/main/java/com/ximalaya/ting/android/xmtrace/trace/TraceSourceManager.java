/*
 * Keeps static trace state for tracking events. This state is a per-page cache of trace ids, a
 * stack of page trace records, a list of local source records and a list of page keys. The fill
 * methods resolve a source model for a view, either from a view tag or newly built, and copy trace
 * ids onto the event. They then attach up to three recent sources, push the record onto the page
 * stack and store a local source record with its configured attributes. A page key comes from
 * walking up the view hierarchy, or else from the last pushed key. Removals trim a list from the
 * earliest entry of a page key to its end.
 */
package com.ximalaya.ting.android.xmtrace.trace;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.R;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.ResouceModel;
import com.ximalaya.ting.android.xmtrace.model.UbtLocalSourceModel;
import com.ximalaya.ting.android.xmtrace.model.UbtSourceModel;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;
import com.ximalaya.ting.android.xmtrace.model.ViewResourceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TraceSourceManager {
    /**
     * Records added by addLocalSource through fillProps; getRecentSources reads the newest three,
     * and removeLocalSource trims from a page key's earliest record onward.
     */
    private static List<UbtLocalSourceModel> localSources = new CopyOnWriteArrayList<>();
    /**
     * 页面溯源栈
     */
    private static List<UbtLocalSourceModel> pageTraceStack = new CopyOnWriteArrayList<>();

    /**
     * Maps pageKey to (metaId to holder), so a metaId reuses one trace id within a page until
     * clearViewTraceCache empties that page's inner map.
     */
    private static Map<String, Map<Integer, TraceIdHolder>> viewTraceCache = new ConcurrentHashMap<>();

    /**
     * 存放pagekey
     */
    private static List<String> pageKeys = new CopyOnWriteArrayList<>();


    /**
     * 清除缓存
     */
    public static void clearCacheFor(@NonNull Object obj) {
        // Only the inner map for the page is emptied; the page entry itself stays in
        // viewTraceCache.
        String pageKey = ViewUtils.getPageKey(obj);
        clearViewTraceCache(pageKey, null);
    }

    /**
     * Synchronized so the check-then-create of a page's inner map can't race with another put and
     * lose an entry. With an empty page key nothing is cached, so getOrCreateTraceId makes a new
     * id on every call for such a view.
     */
    private static synchronized void putViewTraceId(View view, int metaId, String traceId) {
        String pageKey = getPageKey(view);
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        Map<Integer, TraceIdHolder> traceIdHolderMap = viewTraceCache.get(pageKey);
        if (traceIdHolderMap == null) {
            traceIdHolderMap = new ConcurrentHashMap<>();
            viewTraceCache.put(pageKey, traceIdHolderMap);
        }
        traceIdHolderMap.put(metaId, new TraceIdHolder(traceId));
    }

    /**
     * Returns null when the page key is empty or the page has no cached map yet.
     */
    private static TraceIdHolder getTraceIdHolder(View view, int metaId) {
        String pageKey = getPageKey(view);
        if (TextUtils.isEmpty(pageKey)) {
            return null;
        }
        Map<Integer, TraceIdHolder> traceIdHolderMap = viewTraceCache.get(pageKey);
        if (traceIdHolderMap != null) {
            return traceIdHolderMap.get(metaId);
        }
        return null;
    }


    /**
     * 插入pageKey
     */
    private static void pushPageKey(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }

        // A key is appended only if it differs from the last one; pushing A, A, B, A gives [A, B,
        // A].
        if (pageKeys.isEmpty()) {
            pageKeys.add(pageKey);
        } else if (!TextUtils.equals(pageKeys.get(pageKeys.size() - 1), pageKey)) {
            pageKeys.add(pageKey);
        }

    }

    /**
     * 获取最近的三个来源
     */
    public static List<UbtSourceModel> getRecentSources() {
        List<UbtSourceModel> sources = new ArrayList<>();

        if (localSources.isEmpty()) {
            return sources;
        }

        int size = localSources.size();
        int loopCount = 3;
        int capacity = 0;
        for (int index = size - 1; index >= 0; index--) {
            UbtLocalSourceModel origin = localSources.get(index);
            UbtSourceModel source = new UbtSourceModel();
            source.metaId = origin.metaId;
            source.props = new HashMap<>(8);
            if (origin.props != null) {
                source.props.putAll(origin.props);
            }
            sources.add(source);
            capacity++;
            if (capacity >= loopCount) {
                break;
            }
        }
        return sources;
    }

    /**
     * Create ubtTraceId
     */
    private static synchronized String generateTraceId() {
        // Concatenation yields the UUID's string form, which is never empty, so the emptiness
        // check after this call in getOrCreateTraceId always passes.
        return "" + UUID.randomUUID();
    }

    /**
     * Does nothing for an empty key or a page with no cached map; otherwise empties that page's
     * metaId map.
     */
    public static void clearViewTraceCache(String pageKey, View view) {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }

        if (viewTraceCache.containsKey(pageKey)) {
            viewTraceCache.get(pageKey).clear();
        }

    }

    /**
     * 从栈中删除
     */
    public static boolean removeFromPageStack(String pageKey) {
        // Trims pageTraceStack from the first entry with this key up to the top.
        if (TextUtils.isEmpty(pageKey)) {
            return false;
        }
        return removeFromStack(pageTraceStack, pageKey);
    }

    /**
     * 根据view和metaId 构建对应的 UbtLocalSourceModel
     */
    public static UbtLocalSourceModel buildLocalSource(@NonNull View view, int metaId, String pageKey) {

        // A metaId listed in traceMetaIdMap gets its own stable trace id, and the record is tagged
        // on the view. Any other metaId borrows the previous page's trace id as its own and the
        // one before that as its prev, and is not tagged.
        if (ConfigDataModel.traceMetaIdMap.containsKey(metaId)) {
            /* 获取对应的ubtTraceId */
            String traceId = getOrCreateTraceId(view, metaId);

            UbtLocalSourceModel viewSource = new UbtLocalSourceModel();
            viewSource.ubtTraceId = traceId;
            viewSource.metaId = metaId;
            viewSource.pageKey = pageKey;
            viewSource.ubtPrevTraceId = getPrevTraceId(view);
            setViewSourceModel(view, viewSource);
            return viewSource;
        } else {
            resetViewTrace(view);
            UbtLocalSourceModel viewSource = new UbtLocalSourceModel();
            viewSource.ubtTraceId = getPrevTraceId(view);
            viewSource.ubtPrevTraceId = getPrevPageTraceId();
            viewSource.metaId = metaId;
            viewSource.pageKey = pageKey;
            return viewSource;
        }
    }

    private static UbtLocalSourceModel getViewSourceModel(@NonNull View view) {
        // Reads the tag written by setViewSourceModel; anything else stored under that key gives
        // null.
        Object viewSource = view.getTag(R.id.trace_id_key_for_view_ubt_source);
        if (viewSource instanceof UbtLocalSourceModel) {
            return (UbtLocalSourceModel) viewSource;
        }
        return null;
    }

    /**
     * 返回上一个 ubtTraceId
     */
    public static String getPrevPageTraceId() {
        // With a null view the hierarchy walk is skipped, so this is the last pushed page key or
        // null.
        String pageKey = getPageKey((View) null);
        if (TextUtils.isEmpty(pageKey)) {
            return null;
        }
        if (pageTraceStack.isEmpty()) {
            return null;
        }
        int poPupIndex = -1;
        int size = pageTraceStack.size();
        for (int index = 0; index < size; index++) {
            UbtLocalSourceModel model = pageTraceStack.get(index);
            if (TextUtils.equals(model.pageKey, pageKey)) {
                poPupIndex = index;
                break;
            }
        }

        // Stack [A, B, C] with the current page C at index 2 returns A's id. A current page at
        // index 0 or 1 returns null.
        if (poPupIndex > 1) {
            return pageTraceStack.get(poPupIndex - 2).ubtTraceId;
        }

        // A current page absent from the stack returns the second-from-top entry; for [A, B, C]
        // that is B's id.
        if (poPupIndex == -1 && pageTraceStack.size() >= 2) {
            return pageTraceStack.get(pageTraceStack.size() - 2).ubtTraceId;
        }

        return null;

    }


    /**
     * 返回上上一个 ubtTraceId
     */
    public static String getSecondLastPageTraceId() {

        // Ignores the current page: for [A, B, C] this returns B's id, and fewer than two entries
        // give null.
        if (pageTraceStack.size() < 2) {
            return null;
        }
        return pageTraceStack.get(pageTraceStack.size() - 2).ubtTraceId;
    }

    /**
     * 获取或者生成traceId
     *
     * @return traceId
     */
    public static String getOrCreateTraceId(@NonNull View view, int metaId) {
        // Lookup order is the cached id for this page and metaId, then the view's own id from
        // AutoTraceHelper, then a new UUID. Both later sources are cached, so repeated calls on
        // the same page and metaId return the same id.
        String traceId = null;
        /* 1. 获取存在的traceId */
        TraceIdHolder holder = getTraceIdHolder(view, metaId);
        if (holder != null && !TextUtils.isEmpty(holder.traceId)) {
            traceId = holder.traceId;
        }

        /* 2. 当对应的metaId 没有有对应的traceId时,从唯一ID中获取 */
        if (TextUtils.isEmpty(traceId) && view != null && (holder == null || TextUtils.isEmpty(holder.traceId))) {
            String id = AutoTraceHelper.getViewTraceId(view);
            if (!TextUtils.isEmpty(id)) {
                traceId = id;
                /* 更新缓存的数据*/
                putViewTraceId(view, metaId, traceId);
            }
        }

        /* 3.最后生成一个唯一的traceId */
        if (TextUtils.isEmpty(traceId)) {
            traceId = generateTraceId();
            if (!TextUtils.isEmpty(traceId)) {
                /* 更新缓存的数据*/
                putViewTraceId(view, metaId, traceId);
            }
        }
        return traceId;
    }

    /**
     * 获取view所属页面的pagekey
     */
    public static synchronized String getPageKey(View view) {
        // Walks from the view to the root. The page key is the first non-empty AutoTraceHelper key
        // found going up, but the search stops at the nearest view tagged with a pop class name:
        // that view is still queried, its ancestors are not. A null view skips the walk.
        String popClassName = null;
        boolean popHold = false;

        /*遍历找出所属的popKey*/
        while (view != null) {
            View parent;

            // A parent that is not a ViewGroup, as at the top of the hierarchy, ends the walk.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                parent = (ViewGroup) view.getParent();
            } else {
                parent = null;
            }

            if (!popHold && TextUtils.isEmpty(popClassName)) {
                popClassName = AutoTraceHelper.getViewPageKey(view);
            }

            if (view.getTag(R.id.trace_id_key_pop_class_name) != null) {
                popHold = true;
            }
            if (parent == null) {
                break;
            }
            view = parent;
        }
        String pageKey = popClassName;

        // When no key is found, the most recently pushed page key stands in.
        if (TextUtils.isEmpty(pageKey) && !pageKeys.isEmpty()) {
            return pageKeys.get(pageKeys.size() - 1);
        }
        return pageKey;
    }

    /**
     * 根据view和metaId 构建对应的 UbtLocalSourceModel
     */
    public static UbtLocalSourceModel buildLocalSourceForView(@NonNull View view, int metaId) {
        String pageKey = getPageKey(view);
        return buildLocalSource(view, metaId, pageKey);
    }

    /**
     * 获取前一个 traceId
     */
    public static String getPrevTraceId(View view) {
        // Finds the view's page at its first stack index i. If i > 0 it returns entry i-1; if the
        // page is absent it returns the top entry. A page at index 0 or an empty key gives null.
        // For [A, B, C], page B gives A's id and page D gives C's id.
        String pageKey = getPageKey(view);
        if (!TextUtils.isEmpty(pageKey)) {
            if (pageTraceStack.isEmpty()) {
                return null;
            }
            int poPupIndex = -1;
            int size = pageTraceStack.size();

            /*从栈中找到该pageKey的位置*/
            for (int index = 0; index < size; index++) {
                UbtLocalSourceModel model = pageTraceStack.get(index);
                if (TextUtils.equals(model.pageKey, pageKey)) {
                    poPupIndex = index;
                    break;
                }
            }

            if (poPupIndex > 0) {
                return pageTraceStack.get(poPupIndex - 1).ubtTraceId;
            }

            if (poPupIndex == -1) {
                return pageTraceStack.get(pageTraceStack.size() - 1).ubtTraceId;
            }

        }
        return null;
    }

    public static void setViewSourceModel(@NonNull View view, @NonNull Object source) {
        // Later fill calls for this view find this model through getViewSourceModel and reuse it
        // instead of building a new one.
        view.setTag(R.id.trace_id_key_for_view_ubt_source, source);
    }


    /**
     * 重置view的trace，目前为空实现
     */
    public static void resetViewTrace(@NonNull View view) {
    }

    /**
     * 填充事件的溯源信息
     */
    public static void fillEventTrace(@NonNull View view, @NonNull Event event, String pageKey) {
        UbtLocalSourceModel sourceModel = getViewSourceModel(view);

        // A found config replaces the event's metaId before any trace id is chosen, so the
        // traceMetaIdMap check below uses the configured metaId.
        ConfigModel.TrackEvent trackEvent = event.findViewTraceConfig(null);

        if (trackEvent != null) {
            event.parseViewTraceData(trackEvent);
            event.metaId = trackEvent.metaId;
        }
        // Without a tagged model, only metaIds in traceMetaIdMap get a trace id and a view tag.
        // Otherwise the empty model leaves ubtTraceId blank, and the fallback below applies.
        if (sourceModel == null) {
            sourceModel = new UbtLocalSourceModel();
            if (ConfigDataModel.traceMetaIdMap.containsKey(event.metaId)) {
                /* 获取对应的ubtTraceId */
                String traceId = getOrCreateTraceId(view, event.metaId);
                sourceModel.ubtTraceId = traceId;
                sourceModel.metaId = event.metaId;
                sourceModel.pageKey = getPageKey(view);
                sourceModel.ubtPrevTraceId = getPrevTraceId(view);
                setViewSourceModel(view, sourceModel);
            }
        }

        if (sourceModel != null) {
            if (!TextUtils.isEmpty(sourceModel.ubtTraceId)) {
                event.ubtTraceId = sourceModel.ubtTraceId;
            } else {
                // An untraced view inherits the trace id of the page before its own in the stack.
                event.ubtTraceId = getPrevTraceId(view);
            }

            if (!TextUtils.isEmpty(sourceModel.ubtPrevTraceId)) {
                event.ubtPrevTraceId = sourceModel.ubtPrevTraceId;
            } else {
                event.ubtPrevTraceId = getPrevPageTraceId();
            }
            // Overwrites metaId and pageKey even on a reused tagged model, so the model pushed and
            // stored below carries this event's values.
            sourceModel.metaId = event.metaId;
            sourceModel.pageKey = pageKey;
        }

        /*最近内容来源*/
        event.addSources(getRecentSources());

        /* 更新栈的溯源信息*/
        pushPageTrace(view, sourceModel);

        /*更新locals*/
        fillProps(sourceModel, event.getProperties());
    }

    /**
     * 获取上一个页面traceId
     */
    public static String getLastPageTraceId() {
        if (pageTraceStack.isEmpty()) {
            return null;
        }
        return pageTraceStack.get(pageTraceStack.size() - 1).ubtTraceId;
    }

    /**
     * 从localSource中删除
     */
    public static boolean removeLocalSource(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return false;
        }
        removeFromPageStack(pageKey);
        return removeFromStack(localSources, pageKey);
    }

    private static boolean fillProps(UbtLocalSourceModel soureModel, @NonNull Map<String, String> locals) {
        // A record is stored only when a resource config exists for the metaId. Its props become
        // the configured attrs present in locals: attrs [a, b] with locals {a:1, c:2} give {a:1}.
        // The return value is true in every case.
        ResouceModel resouceModel = ConfigDataModel.gResoucesMap.get(soureModel.metaId);
        if (resouceModel != null && resouceModel.metaId == soureModel.metaId) {
            if (resouceModel.attrs != null && !resouceModel.attrs.isEmpty()) {
                soureModel.props = new HashMap<>(8);
                for (String attrKey : resouceModel.attrs) {
                    String attrValue = locals.get(attrKey);
                    if (attrValue != null) {
                        soureModel.props.put(attrKey, attrValue);
                    }
                }
            }

            addLocalSource(soureModel);
        }

        return true;
    }

    /**
     * 填充事件追踪事件
     */
    public static void fillUploadEvent(View view, @NonNull UploadEvent event) {
        // A null view leaves the event untouched.
        if (view == null) {
            return;
        }

        UbtLocalSourceModel sourceModel = getViewSourceModel(view);
        if (sourceModel == null) {
            sourceModel = new UbtLocalSourceModel();
            if (ConfigDataModel.traceMetaIdMap.containsKey(event.metaId)) {
                /* 获取对应的ubtTraceId */
                String traceId = getOrCreateTraceId(view, event.metaId);
                sourceModel.ubtTraceId = traceId;
                sourceModel.metaId = event.metaId;
                sourceModel.pageKey = getPageKey(view);
                sourceModel.ubtPrevTraceId = getPrevTraceId(view);
                setViewSourceModel(view, sourceModel);
            }
        }

        if (sourceModel != null) {
            if (!TextUtils.isEmpty(sourceModel.ubtTraceId)) {
                event.ubtTraceId = sourceModel.ubtTraceId;
            } else {
                // Unlike fillEventTrace, the fallback ignores the view and resolves the page from
                // the last pushed page key.
                event.ubtTraceId = getLastTraceId();
            }

            if (!TextUtils.isEmpty(sourceModel.ubtPrevTraceId)) {
                event.ubtPrevTraceId = sourceModel.ubtPrevTraceId;
            } else {
                event.ubtPrevTraceId = getPrevPageTraceId();
            }
            sourceModel.metaId = event.metaId;
            // The page key comes from the view here, not from a parameter.
            sourceModel.pageKey = getPageKey(view);
        }

        /*最近内容来源*/
        event.ubtSource = getRecentSources();

        /* 更新栈的溯源信息*/
        pushPageTrace(view, sourceModel);

        /*更新locals*/
        fillProps(sourceModel, event.props);
    }

    /**
     * 填充根事件的溯源信息
     */
    public static void fillRootEvent(UploadEvent event) {
        // Each call gets a new UUID, and the record is neither tagged on a view nor pushed onto
        // the page stack. It is kept as a local source only if fillProps finds a matching resource
        // config.
        UbtLocalSourceModel sourceModel = new UbtLocalSourceModel();
        sourceModel.ubtTraceId = generateTraceId();
        sourceModel.ubtPrevTraceId = getLastTraceId();
        sourceModel.metaId = event.metaId;
        sourceModel.pageKey = null;

        event.ubtTraceId = sourceModel.ubtTraceId;
        event.ubtPrevTraceId = sourceModel.ubtPrevTraceId;
        event.ubtSource = getRecentSources();


        /*更新locals*/
        fillProps(sourceModel, event.props);
    }

    /**
     * 推入页面的trace
     */
    public static boolean pushPageTrace(View view, UbtLocalSourceModel model) {

        // A record with metaId 0 or an empty trace id is never pushed.
        if (model.metaId == 0 || TextUtils.isEmpty(model.ubtTraceId)) {
            return false;
        }

        if (!pageTraceStack.isEmpty()) {
            UbtLocalSourceModel lastModel = pageTraceStack.get(pageTraceStack.size() - 1);
            // Pushes only if both metaId and trace id differ from the top entry. With the top at
            // (5, X), a model (5, Y) is skipped and (6, Y) is pushed.
            if (lastModel.metaId != model.metaId && !TextUtils.equals(lastModel.ubtTraceId, model.ubtTraceId)) {
                pageTraceStack.add(model.copyModelForTraceId());
            }

        } else {
            pageTraceStack.add(model.copyModelForTraceId());
        }
        return true;
    }


    /**
     * 删除pagekey的时候，删除所有的同名key
     */
    public static synchronized void popPageKey(String pageKey) {
        // Removes the earliest occurrence of the key and everything after it: [A, B, A, C] popping
        // B gives [A], and popping A gives []. An absent key leaves the list unchanged.
        if (pageKeys.isEmpty()) {
            return;
        }
        int length = pageKeys.size();
        if (length == 0) {
            return;
        }
        length = length - 1;
        int poPupIndex = -1;
        /*从队列拿到该pageKey最早出现的位置*/
        for (int index = length; index >= 0; index--) {
            String key = pageKeys.get(index);
            if (TextUtils.equals(key, pageKey)) {
                poPupIndex = index;
            }
        }

        if (poPupIndex != -1) {
            /*找到全部的溯源依赖*/
            for (int index = length; index >= poPupIndex; index--) {
                pageKeys.remove(index);
            }
        }
    }

    /**
     * 获取上一个的ubtTraceId
     */
    public static String getLastTraceId() {
        // Resolves the page from the last pushed page key. If that page is absent from the stack,
        // the top entry's id is returned; with no page keys, null is returned.
        if (pageTraceStack.isEmpty()) {
            return null;
        }
        return getPrevTraceId(null);
    }

    /**
     * 添加追踪源
     */
    public static boolean addLocalSource(UbtLocalSourceModel sourceModel) {
        // Records with metaId 0 are not stored.
        if (sourceModel.metaId == 0) {
            return false;
        }
        localSources.add(sourceModel.copyModel());
        return true;
    }

    /**
     * 将对应pageKey及其之后的记录移除
     */
    private static boolean removeFromStack(List<UbtLocalSourceModel> stack, String pageKey) {
        // Returns true whenever the list is non-empty, even if no entry matches the key.
        int size = stack.size();
        //栈为空
        if (size == 0) {
            return false;
        }
        int length = size - 1;
        int poPupIndex = -1;
        /*从栈中拿到该pageKey最早出现的位置*/
        for (int index = length; index >= 0; index--) {
            UbtLocalSourceModel model = stack.get(index);
            if (TextUtils.equals(model.pageKey, pageKey)) {
                poPupIndex = index;
            }
        }

        if (poPupIndex != -1) {
            /*找到全部的溯源依赖*/
            for (int index = length; index >= poPupIndex; index--) {
                stack.remove(index);
            }
        }
        return true;
    }

    /**
     * 附加到view资源
     */
    public static void attachResourceTrace(View view, String pageKey) {
        // Records the page key, then stores the current trace id, previous page id and recent
        // sources on the view, for applyResourceTrace to copy onto events later.
        if (view == null) {
            return;
        }
        pushPageKey(pageKey);
        // Read after pushPageKey, so the lookup resolves against the page just pushed; with an
        // empty page stack nothing is attached.
        String ubtTraceId = getLastTraceId();
        if (TextUtils.isEmpty(ubtTraceId)) {
            return;
        }
        /*构建事件记录*/
        ViewResourceModel viewResourceModel = new ViewResourceModel();
        viewResourceModel.ubtTraceId = ubtTraceId;
        viewResourceModel.ubtPrevTraceId = getPrevPageTraceId();
        viewResourceModel.ubtSource = getRecentSources();
        AutoTraceHelper.setViewResourceModel(view, viewResourceModel);
    }

    /**
     * 给对应的事件添加追踪事件
     */
    public static void applyResourceTrace(View view, @NonNull Event event) {
        if (view == null || event == null) {
            return;
        }

        // If nothing is attached to the view, the event is left unchanged.
        ViewResourceModel viewResourceModel = AutoTraceHelper.getViewResourceModel(view);
        if (viewResourceModel == null) {
            return;
        }

        event.ubtTraceId = viewResourceModel.ubtTraceId;
        event.ubtPrevTraceId = viewResourceModel.ubtPrevTraceId;

        // The event's sources are extended only by a non-empty list.
        if (viewResourceModel.ubtSource != null) {
            if (!viewResourceModel.ubtSource.isEmpty()) {
                event.addSources(viewResourceModel.ubtSource);
            }
        }

    }


    /**
     * The value cached per page and metaId in viewTraceCache; an empty traceId counts as absent in
     * getOrCreateTraceId.
     */
    private static class TraceIdHolder {
        String traceId;

        public TraceIdHolder(String traceId) {
            this.traceId = traceId;
        }
    }

}
