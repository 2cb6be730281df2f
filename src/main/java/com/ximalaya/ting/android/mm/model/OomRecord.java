/*
 * Gson serializes the whole record: process name, message, stack and thread, plus three cause
 * sections for descriptor counts, thread dumps and heap sizes with tracked components, any of
 * which may be null. Each nested section also offers its own map or JSON form. needStatistic and
 * fullSampling return the fixed values false and true.
 */
package com.ximalaya.ting.android.mm.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存发生OOM信息
 */
public class OomRecord extends AbsStatData {
    public String processName;
    public TooMuchFd too_much_fd;
    public TooMuchThread too_much_thread;
    public HeapNoSpace heap_no_space;
    public String msg;
    public String stack;
    public String thread;


    @Override
    public String serialize() {
        return new Gson().toJson(this);
    }

    @Override
    public int compareTo(@NonNull AbsStatData o) {
        // Returns 0 for any argument, so every record compares equal to every other and sorting
        // never reorders them by content.
        return 0;
    }

    @Override
    public boolean needStatistic() {
        return false;
    }

    @Override
    public boolean fullSampling() {
        return true;
    }

    public static class TooMuchFd {
        public int fdCount;
        public Map<String,String> fdMap;

        /**
         * Builds a fresh map with the keys fdCount and fdMap; fdMap is stored as the same map
         * instance, which may be null.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("fdCount",fdCount);
            map.put("fdMap",fdMap);
            return map;
        }
    }

    public static class TooMuchThread {
        public int threadCount;
        public List<String> allThreadDump;

        /**
         * Has the same shape as TooMuchFd.toMap, with the keys threadCount and allThreadDump; the
         * list is stored as is.
         */
        public Map<String, Object> toMap(){
            Map<String, Object> map = new HashMap<>();
            map.put("threadCount",threadCount);
            map.put("allThreadDump",allThreadDump);
            return map;
        }
    }

    public static class HeapNoSpace {
        public long heapSize;
        public long maxHeapSize;
        public long nativeHeapSize;
        public List<ComponentInfo> allComponents;

        /**
         * Builds the heap section by hand with org.json. The allComponents key appears only when
         * the list is non-empty, and each entry holds className, createTime and destroyTime. Any
         * exception, such as from a null element in the list, is printed and makes the method
         * return null, so callers must handle null.
         */
        public JSONObject toJson(){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("heapSize",heapSize);
                jsonObject.put("maxHeapSize",maxHeapSize);
                jsonObject.put("nativeHeapSize",nativeHeapSize);
                if (allComponents!=null&&!allComponents.isEmpty()) {
                    JSONArray jsonArray = new JSONArray();

                    for (ComponentInfo component : allComponents) {
                       JSONObject componentJson = new JSONObject();
                        componentJson.put("className",component.className);
                        componentJson.put("createTime",component.createTime);
                        componentJson.put("destroyTime",component.destroyTime);
                        jsonArray.put(componentJson);
                    }
                    jsonObject.put("allComponents",jsonArray);
                }

                return jsonObject;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class ComponentInfo {
        public String className;
        public long createTime;
        public long destroyTime;
    }

}
