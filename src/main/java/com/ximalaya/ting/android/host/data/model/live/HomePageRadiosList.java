/*
 * Builds the radio square's two radio lists from a response whose "result" key holds an object
 * with topRadioList and recommandRadioList arrays. Top entries become RadioM and recommended
 * entries become RecommendRadio, each parsed from the element's text. The top list is filled
 * first, so a JSONException there stops the constructor and leaves the recommended list null; the
 * exception is printed and reported through LogAspect.
 */
package com.ximalaya.ting.android.host.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：电台广场主页电台列表数据
 */
public class HomePageRadiosList {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    @SerializedName("recommandRadioList")
    private List<RecommendRadio> recommandRadioList;
    @SerializedName("topRadioList")
    private List<RadioM> topRadioList;

    static {
        ajc$preClinit();
    }

    /**
     * Leaves both lists null until the setters are called.
     */
    public HomePageRadiosList() {}

    public HomePageRadiosList(String data) {
        try {
            // A missing "result" key yields "", which fails to parse, so both lists stay null.
            JSONObject object = new JSONObject(new JSONObject(data).optString("result"));
            // Created before the array lookup, so an absent array gives an empty list.
            this.topRadioList = new ArrayList<>();
            JSONArray topArray = object.optJSONArray("topRadioList");
            if (topArray != null) {
                for (int i = 0; i < topArray.length(); i++) {
                    this.topRadioList.add(new RadioM(topArray.getString(i)));
                }
            }
            setTopRadioList(this.topRadioList);
            this.recommandRadioList = new ArrayList<>();
            JSONArray recommandArr = object.optJSONArray("recommandRadioList");
            if (recommandArr != null) {
                for (int i = 0; i < recommandArr.length(); i++) {
                    // RecommendRadio parses the same text twice, once through RadioM and once for
                    // its own fields.
                    this.recommandRadioList.add(new RecommendRadio(recommandArr.getString(i)));
                }
            }
            setRecommandRadioList(this.recommandRadioList);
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
        Factory factory = new Factory("HomePageRadiosList.java", HomePageRadiosList.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 46);
    }

    public List<RecommendRadio> getRecommandRadioList() {
        return this.recommandRadioList;
    }

    public List<RadioM> getTopRadioList() {
        return this.topRadioList;
    }

    public void setRecommandRadioList(List<RecommendRadio> recommandRadioList) {
        this.recommandRadioList = recommandRadioList;
    }

    public void setTopRadioList(List<RadioM> topRadioList) {
        this.topRadioList = topRadioList;
    }
}
