/*
 * Holds the biz types of a complaint config and parses them from a JSON object that has a bizTypes
 * array. Each array element is passed as a string to ComplaintReasonsItem.fromJson, and elements
 * that yield null are dropped. ComplaintFragment also round-trips this class through Gson, which
 * maps the public bizTypes field by name.
 */
package com.ximalaya.ting.android.main.complaint;

import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintItemList {
    private static JoinPoint.StaticPart ajc$tjp_0;
    public ArrayList<ComplaintReasonsItem> bizTypes;

    static {
        ajc$preClinit();
    }

    /**
     * Prepares the join point that is passed to RemoteLogAspect after a parse error is printed.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ComplaintItemList.java", ComplaintItemList.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 53);
    }

    /**
     * Returns null for malformed JSON and for a missing or empty bizTypes array, for example
     * {"bizTypes":[]}. A non-empty array whose entries all parse to null still returns a list with
     * zero biz types, which showSeaReportDialog then ignores.
     */
    public static ComplaintItemList fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray("bizTypes");
            if(array == null || array.length() <= 0){
                return null;
            }
            ComplaintItemList list = new ComplaintItemList();
            list.bizTypes = new ArrayList<>();
            int N1 = array.length();
            for(int i = 0; i < N1;i++){
                ComplaintReasonsItem item = ComplaintReasonsItem.fromJson(array.optString(i));
                if(item != null){
                    list.bizTypes.add(item);
                }
            }
            return list;
        }catch (JSONException e){
            JoinPoint point = Factory.makeJP(ajc$tjp_0, null, e);
            try {
                e.printStackTrace();
            } finally {
                RemoteLogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
        return null;
    }
}
