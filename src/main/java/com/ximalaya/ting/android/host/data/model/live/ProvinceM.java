/*
 * Fills a broadcast province from one JSON entry: its id, province code and name. Only opt reads
 * are used, so missing keys give 0, 0 and "", and the constructor fails only when the text does
 * not parse as a JSON object. In that case the error is printed and reported through LogAspect and
 * no setter is called.
 */
package com.ximalaya.ting.android.host.data.model.live;

import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：广播省份Model
 */
public class ProvinceM extends Province {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    public ProvinceM(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // The JSON key id maps to the province id, while provinceCode is read as a long.
            setProvinceId(jo.optInt("id"));
            setProvinceCode(jo.optLong("provinceCode"));
            setProvinceName(jo.optString("provinceName"));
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
        Factory factory = new Factory("ProvinceM.java", ProvinceM.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 20);
    }
}
