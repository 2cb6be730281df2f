/*
 * Keeps, for each JS SDK container, a map from saved key to the verified appKey and comma-joined
 * API list, plus a timestamped log of config events. ConfigAction and JsSdkConfigManager write
 * through resetConfig and saveConfig, while isAuthorized and the other queries read the stored
 * lists. resetConfig empties a container's map but leaves it registered; removeContainer discards
 * both the map and the log. Both maps are plain HashMap and ArrayMap with no locking.
 */
package com.ximalaya.ting.android.hybridview.provider.common;

import android.text.TextUtils;
import android.util.Pair;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCache {
    public static final String SUCCESS_EVENT = "CONFIG_SUCCESS";
    public static final String AGAIN_EVENT = "CONFIG_AGAIN";
    public static final String RESET_EVENT = "CONFIG_RESET";


    /**
     * The holder class creates the single instance the first time getInstance touches it.
     */
    private static class ConfigCacheHolder {
        private static ConfigCache instance = new ConfigCache();
    }

    public static ConfigCache getInstance() {
        return ConfigCacheHolder.instance;
    }

    private ConfigCache() {}
    // key: container, value: List<Action>
    private Map<IJsSdkContainer, List<String>> optRecords = new HashMap<>();
    // key: container, value: Map<savedKey, Pair<appKey, jsApiList>>
    private ArrayMap<IJsSdkContainer, Map<String, Pair<String, String>>> urlPairs = new ArrayMap<>();


    /**
     * 缓存配置
     */
    public void saveConfig(IJsSdkContainer container, String saveKey, String appKey, String jsApiList) {
        // A null container or an empty key stores nothing and records no event.
        if (null == container || TextUtils.isEmpty(saveKey)) {
            return;
        }
        String opt;

        Map<String, Pair<String, String>> pairs = urlPairs.get(container);

        if(pairs==null){
            pairs = new HashMap<>();

        }
        // A repeated saveKey overwrites the earlier pair. Every successful call appends a
        // CONFIG_SUCCESS record, so repeated saves show up in the log.
        pairs.put(saveKey, Pair.create(appKey,jsApiList));
        urlPairs.put(container, pairs);

        opt = SUCCESS_EVENT;
        recordOpt(container, opt);
    }

    /**
     * 获取savedKey对应的appKey
     */
    public String getSavedKey(IJsSdkContainer container, String url) {
        // The url is used as an exact saved key. An empty string comes back when the url, the
        // container's map, the pair or its appKey is missing.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Map<String, Pair<String, String>> pairs = urlPairs.get(container);
        if(pairs!=null){
            Pair<String, String> appKeyApiList = pairs.get(url);
            if(appKeyApiList!=null&&appKeyApiList.first!=null){
                return appKeyApiList.first;
            }
        }
        return "";
    }

    /**
     * 判断是否已有配置
     */
    public boolean hasConfig(IJsSdkContainer container) {
        // Stays true after resetConfig, because reset clears the inner map but keeps it in
        // urlPairs. It is false only before any save or after removeContainer.
        return urlPairs.get(container)!=null;
    }


    public boolean isAuthorized(IJsSdkContainer container, String savedKey, String actionType, String actionName) {
        // Type "common" is allowed even with no config. Any other type needs the exact "type.name"
        // entry in the list stored under savedKey.
        if(("common").equals(actionType)){
            return true;
        }else if(!TextUtils.isEmpty(savedKey)){
            Map<String, Pair<String, String>> pairs = urlPairs.get(container);
            if(pairs!=null){
                Pair<String, String> appKeyApiList = pairs.get(savedKey);
                if(appKeyApiList!=null&&appKeyApiList.second!=null){
                    //格式如：actionType.actionName,actionType.actionName
                    for (String api : appKeyApiList.second.split(",")) {
                        // Each entry is trimmed before an exact compare. So "a.b, c.d" authorizes
                        // c.d, but "a.bc" does not authorize a.b.
                        if (api.trim().equals(actionType + "." + actionName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void removeContainer(IJsSdkContainer container){
        if(urlPairs.containsKey(container)){
            Map<String, Pair<String, String>> pairsRemoved = urlPairs.remove(container);
            if(pairsRemoved!=null){
                pairsRemoved.clear();
            }

        }
        optRecords.remove(container);
    }

    public boolean containsApi(IJsSdkContainer container, String service, String action) {
        Map<String, Pair<String, String>> pairs = urlPairs.get(container);
        if(pairs!=null&&pairs.size()>0){
            for(Map.Entry<String, Pair<String, String>> entry:pairs.entrySet()){
                Pair<String, String> pair = entry.getValue();
                if(pair!=null&&pair.second!=null){
                    // Unlike isAuthorized, this is a substring test over every saved key's list.
                    // For example, service "a" with action "b" matches a stored "xa.bc".
                    if(pair.second.contains(service+"."+action)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasConfigForUrl(IJsSdkContainer container,String url) {
        if(!TextUtils.isEmpty(url)){
            Map<String, Pair<String, String>> pairs = urlPairs.get(container);
            if(pairs!=null){
                Pair<String, String> pair = pairs.get(url);
                if(pair!=null){
                    return true;
                }
            }
        }
        return false;
    }

    public String getUrlList(IJsSdkContainer container) {
        Map<String, Pair<String, String>> pairs = urlPairs.get(container);
        StringBuilder sb = new StringBuilder();
        if(pairs!=null&&pairs.keySet().size()>0){
            // Keys are appended with no separator. A missing or empty map yields "noUrl".
            for(String url:pairs.keySet()){
                sb.append(url);
            }
        }else{
            sb.append("noUrl");
        }

        return sb.toString();
    }

    /**
     * 重置配置信息
     *
     */
    public void resetConfig(IJsSdkContainer container, boolean isAgain) {
        //清除所有config相关信息
        if(urlPairs.containsKey(container)){
            // The inner map is cleared in place rather than removed, which keeps hasConfig true.
            // The event is recorded even for a container with no entry, which creates its log.
            Map<String, Pair<String, String>> pairsRemoved = urlPairs.get(container);
            if(pairsRemoved!=null){
                pairsRemoved.clear();
            }
        }
        String recoder;
        if (isAgain) {
            recoder = AGAIN_EVENT;
        }else{
            recoder = RESET_EVENT;
        }
        recordOpt(container, recoder);
    }

    /**
     * record Action & Timestamp
     * @param container
     * @param action
     */
    private void recordOpt(IJsSdkContainer container, String action) {
        List<String> optRecordList = optRecords.get(container);
        if (optRecordList == null) {
            optRecordList = new ArrayList<>();
            optRecords.put(container, optRecordList);
        }
        // Each record is the event name, " at ", and the current epoch milliseconds. Nothing trims
        // this list; only removeContainer discards it.
        optRecordList.add(action + " at " + System.currentTimeMillis());
    }

    public String getOptRecord(IJsSdkContainer container) {
        String recordString;
        List<String> optRecordList = optRecords.get(container);
        if(optRecordList!=null&&optRecordList.size()>0){
            // Records are joined by commas, or "noOptRecord" is returned when there are none.
            recordString =  TextUtils.join(",", optRecordList);
        }else{
            recordString = "noOptRecord";
        }
        return recordString;
    }
}
