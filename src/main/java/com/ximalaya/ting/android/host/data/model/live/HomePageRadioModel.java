/*
 * Builds the radio square home page from a server response: the location text, category entries,
 * local recommended radios, top radios and square sections. The constructor unwraps the "data"
 * envelope and then fills the four lists in a fixed order. It hands categories to CategoryResult,
 * square sections to RadioSquare and radios to the private parse method. A JSONException stops the
 * constructor, so lists not yet reached stay null while earlier ones keep what they got; the
 * exception is printed and reported through LogAspect. Getters return the live lists, and setters
 * replace them.
 */
package com.ximalaya.ting.android.host.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：电台广场
 */
public class HomePageRadioModel {
    /**
     * Static join points handed to LogAspect: ajc$tjp_0 for failures in the constructor, ajc$tjp_1
     * for failures in parse.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Gson names are declared on the fields, but the JSON constructor fills them by hand and reads
     * different keys for three of them: categories, localRadios and topRadios.
     */
    @SerializedName("categoryList")
    private List<CategoryResult> categoryList;
    @SerializedName("location")
    private String location;
    @SerializedName("radioSquareResults")
    private List<RadioSquare> radioSquareResults;
    @SerializedName("recommandRadioList")
    private List<Radio> recommandRadioList;
    @SerializedName("topRadioList")
    private List<Radio> topRadioList;

    static {
        ajc$preClinit();
    }

    public HomePageRadioModel(String data) {
        try {
            // The payload sits under the "data" key; optString yields "" when that key is absent,
            // and parsing "" throws, so location and every list stay null.
            JSONObject object = new JSONObject(new JSONObject(data).optString("data"));
            this.location = object.optString("location");
            JSONArray categories = object.optJSONArray("categories");
            // Each list is created before its array is looked up, so a missing array leaves an
            // empty list rather than null.
            this.categoryList = new ArrayList<>();
            if (categories != null) {
                for (int i = 0; i < categories.length(); i++) {
                    // Each element is read as text and parsed again by its own model constructor.
                    this.categoryList.add(new CategoryResult(categories.getString(i)));
                }
            }
            setCategoryList(this.categoryList);
            JSONArray localRadios = object.optJSONArray("localRadios");
            this.recommandRadioList = new ArrayList<>();
            if (localRadios != null) {
                for (int i = 0; i < localRadios.length(); i++) {
                    // Local radios become the recommended list, each mapped through parse with its
                    // alternate key names.
                    this.recommandRadioList.add(parse(localRadios.getString(i)));
                }
            }
            setRecommandRadioList(this.recommandRadioList);
            JSONArray topRadios = object.optJSONArray("topRadios");
            this.topRadioList = new ArrayList<>();
            if (topRadios != null) {
                for (int i = 0; i < topRadios.length(); i++) {
                    this.topRadioList.add(parse(topRadios.getString(i)));
                }
            }
            setTopRadioList(this.topRadioList);
            JSONArray radioSquareResultsJsonArr = object.optJSONArray("radioSquareResults");
            this.radioSquareResults = new ArrayList<>();
            if (radioSquareResultsJsonArr != null) {
                for (int i = 0; i < radioSquareResultsJsonArr.length(); i++) {
                    this.radioSquareResults.add(new RadioSquare(radioSquareResultsJsonArr.getString(i)));
                }
            }
            setRadioSquareResults(this.radioSquareResults);
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.instance().afterPrintStackTrace(point);
            }
        }
    }

    // Join points for the printStackTrace calls reported to the remote log aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("HomePageRadioModel.java", HomePageRadioModel.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 111);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 172);
    }

    /**
     * Maps one radio entry onto a Radio and accepts two spellings of each field: a short key such
     * as coverSmall or id is used whenever it is present, otherwise the radio-prefixed or long key
     * is read. has() checks only presence, so a short key holding null or an empty value still
     * wins over the long one. Only the initial JSON parse can throw JSONException here. On failure
     * the Radio is returned with its defaults and no kind, so callers always get an element rather
     * than null.
     */
    private Radio parse(String data) {
        Radio mRadio = new Radio();
        try {
            JSONObject dataJson = new JSONObject(data);
            if (dataJson.has("coverSmall")) {
                mRadio.setCoverUrlSmall(dataJson.optString("coverSmall"));
            } else {
                mRadio.setCoverUrlSmall(dataJson.optString("radioCoverSmall"));
            }
            if (dataJson.has("coverLarge")) {
                mRadio.setCoverUrlLarge(dataJson.optString("coverLarge"));
            } else {
                mRadio.setCoverUrlLarge(dataJson.optString("radioCoverLarge"));
            }
            if (dataJson.has("id")) {
                // Example: {"radioId":7,"rname":"FM"} has no id or name key, so the data id
                // becomes 7 and the name "FM".
                mRadio.setDataId(dataJson.optLong("id"));
            } else {
                mRadio.setDataId(dataJson.optInt("radioId"));
            }
            if (dataJson.has("name")) {
                mRadio.setRadioName(dataJson.optString("name"));
            } else {
                mRadio.setRadioName(dataJson.optString("rname"));
            }
            if (dataJson.has("playCount")) {
                mRadio.setRadioPlayCount(dataJson.optInt("playCount"));
            } else {
                mRadio.setRadioPlayCount(dataJson.optInt("radioPlayCount"));
            }
            // If playUrl exists but is not an object, optJSONObject returns null and the
            // radioPlayUrl branch is not tried, so all four stream URLs stay unset.
            if (dataJson.has("playUrl")) {
                JSONObject playUrlObj = dataJson.optJSONObject("playUrl");
                if (playUrlObj != null) {
                    mRadio.setRate24AacUrl(playUrlObj.optString("aac24"));
                    mRadio.setRate24TsUrl(playUrlObj.optString("ts24"));
                    mRadio.setRate64AacUrl(playUrlObj.optString("aac64"));
                    mRadio.setRate64TsUrl(playUrlObj.optString("ts64"));
                }
            } else {
                JSONObject radioPlayUrlObj = dataJson.optJSONObject("radioPlayUrl");
                if (radioPlayUrlObj != null) {
                    mRadio.setRate24AacUrl(radioPlayUrlObj.optString("radio_24_aac"));
                    mRadio.setRate24TsUrl(radioPlayUrlObj.optString("radio_24_ts"));
                    mRadio.setRate64AacUrl(radioPlayUrlObj.optString("radio_64_aac"));
                    mRadio.setRate64TsUrl(radioPlayUrlObj.optString("radio_64_ts"));
                }
            }
            // Program name and schedule id have one key each; missing keys give "" and 0.
            mRadio.setProgramName(dataJson.optString("programName"));
            mRadio.setScheduleID(dataJson.optInt("programScheduleId"));
            mRadio.setKind("radio");
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.instance().afterPrintStackTrace(point);
            }
        }
        return mRadio;
    }

    public List<CategoryResult> getCategoryList() {
        return this.categoryList;
    }

    public String getLocation() {
        return this.location;
    }

    public List<RadioSquare> getRadioSquareResults() {
        return this.radioSquareResults;
    }

    public List<Radio> getRecommandRadioList() {
        return this.recommandRadioList;
    }

    public List<Radio> getTopRadioList() {
        return this.topRadioList;
    }

    public void setCategoryList(List<CategoryResult> categoryList) {
        this.categoryList = categoryList;
    }

    public void setRadioSquareResults(List<RadioSquare> radioSquareResults) {
        this.radioSquareResults = radioSquareResults;
    }

    public void setRecommandRadioList(List<Radio> recommandRadioList) {
        this.recommandRadioList = recommandRadioList;
    }

    public void setTopRadioList(List<Radio> topRadioList) {
        this.topRadioList = topRadioList;
    }
}
