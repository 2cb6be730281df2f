/*
 * Reads a province list from a JSON response whose "result" array holds one entry per province,
 * and each entry is parsed by ProvinceM from its text. Parse errors are printed and reported
 * through LogAspect.
 */
package com.ximalaya.ting.android.host.data.model.live;

import com.ximalaya.ting.android.opensdk.model.live.provinces.ProvinceList;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：省份列表
 */
public class ProvinceListM extends ProvinceList {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Filled by the JSON constructor. It is null after the no-arg constructor or when the response
     * text fails to parse, and empty when the result array is absent.
     */
    private List<ProvinceM> list;

    static {
        ajc$preClinit();
    }

    public ProvinceListM() {}

    public ProvinceListM(String json) {
        try {
            JSONObject object = new JSONObject(json);
            this.list = new ArrayList<>();
            JSONArray objects = object.optJSONArray("result");
            if (objects != null) {
                for (int i = 0; i < objects.length(); i++) {
                    // A JSONException while reading an element ends the loop, and the provinces
                    // added before it are kept.
                    this.list.add(new ProvinceM(objects.getString(i)));
                }
            }
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.instance().afterPrintStackTrace(point);
            }
        }
    }

    // Join point for the printStackTrace call reported to the remote log aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("ProvinceListM.java", ProvinceListM.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 33);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up here.
     */
    public List<ProvinceM> getProvinceListM() {
        return this.list;
    }

    public void setProvinceListM(List<ProvinceM> list) {
        this.list = list;
    }
}
