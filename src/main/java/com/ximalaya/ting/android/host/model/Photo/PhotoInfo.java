/*
 * Parses a JSON string into a total count and a list of PhotoItem objects. The public constructor
 * does all the work, and the getters and setters expose the results. Each entry of the "photos"
 * array is turned into a PhotoItem by Gson. If the top-level JSON is malformed, the constructor
 * prints the stack trace and then hands LogAspect a join point built from the static part that the
 * static initializer prepares.
 */
package com.ximalaya.ting.android.host.model.Photo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoInfo {


    /**
     * Assigned once by initJoinPoints when the class loads, so it is set before any constructor
     * can reach the catch block.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PhotoInfo.java", PhotoInfo.class);printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 61);
    }

    public List<PhotoItem> getList() {
        return list;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setList(List<PhotoItem> list) {
        this.list = list;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    private List<PhotoItem> list;
    private int totalSize;
    /**
     * Null or empty input leaves list null and totalSize 0. A missing "photos" key also leaves
     * list null, while an empty or non-array value gives an empty list. Example:
     * {"totalSize":3,"photos":[]} yields totalSize 3 and an empty list.
     */
    public PhotoInfo(String json) {
        if (TextUtils.isEmpty(json))
            return;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("totalSize")) {
                setTotalSize(jsonObject.optInt("totalSize"));
            }
            if (jsonObject.has("photos")) {
                List<PhotoItem> list = new ArrayList<PhotoItem>();

                JSONArray jsonArray = jsonObject.optJSONArray("photos");

                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(new Gson().fromJson(jsonArray.optString(i), PhotoItem.class));
                    }
                }
                setList(list);


            }
        } catch (JSONException e) {
            // The opt and has calls do not throw, so only the JSONObject constructor leads here,
            // and both fields keep their defaults.
            JoinPoint jpJSONException = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Runs in finally so LogAspect is notified even if printStackTrace throws.
                LogAspect.getInstance().afterPrintStackTrace(jpJSONException);
            }
        }

    }

    private PhotoInfo() {}
}
