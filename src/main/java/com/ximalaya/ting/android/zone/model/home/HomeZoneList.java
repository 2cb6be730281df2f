/*
 * Turns a JSON response into a display-ordered list of zone models, held by the list itself since
 * the class extends ArrayList. parseHomeZones builds a list in sections: joined zones or a hint
 * row, then a title row and recommended zones when any exist, then a closing hint row. It also
 * keeps the joined and recommended models in two side lists. parseZoneList builds a plain list
 * from a top-level data array. Both parsers keep the raw JSON on the result. On a JSONException
 * they print the stack trace, pass the failure to LogAspect and return null.
 */
package com.ximalaya.ting.android.zone.model.home;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.zone.BaseZoneModel;
import com.ximalaya.ting.android.main.common.model.zone.IBaseHomeZoneModel;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeZoneList extends ArrayList<IBaseHomeZoneModel> implements IBaseHomeZoneList {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    protected int pageIndex;
    protected static int zoneCount = 0;
    protected int totalPage;
    protected boolean moreAvailable;
    protected int totalCount;
    /**
     * Count returned by getZoneSize. parseHomeZones sets it to the joined count and then adds the
     * recommended count, so 2 joined and 3 recommended give 5.
     */
    private int joinedCount;

    /**
     * These hold only parsed models, never the hint or title rows, so callers can read each
     * section without scanning the display list.
     */
    private ArrayList<IBaseHomeZoneModel> joinedZones = new ArrayList<>();
    private ArrayList<IBaseHomeZoneModel> recommendedZones = new ArrayList<>();

    /**
     * The unparsed response, stored only when parsing succeeds.
     */
    public String rawJson;
    public String surveyPageUrl;

    /**
     * Reads data.joinedCircles and data.recommendedCircles. Each element is read as a string and
     * parsed by BaseZoneModel.parse, and empty strings or null models are skipped. Example: 2
     * joined and 3 recommended give [j1, j2, title, r1, r2, r3, hint], seven entries.
     */
    public static HomeZoneList parseHomeZones(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.optJSONObject("data");

            JSONArray joinedArray = data.optJSONArray("joinedCircles");
            int length = joinedArray.length();
            String obj;
            BaseZoneModel model;
            ArrayList<IBaseHomeZoneModel> zones = null;
            HomeZoneList homeZones = new HomeZoneList();
            for (int i = 0; i < length; ++i) {
                obj = joinedArray.optString(i);
                if (!TextUtils.isEmpty(obj)) {
                    model = BaseZoneModel.parse(obj);
                    if (model != null) {
                        // Marks membership on the model itself; recommended models are left as
                        // parsed.
                        model.isJoined = true;
                        if (zones == null) {
                            zones = new ArrayList<>();
                        }
                        zones.add(model);
                        homeZones.joinedZones.add(model);
                    }
                }
            }

            // With no joined model, a single hint row takes the section's place and joinedCount
            // stays 0.
            if (ToolUtil.isEmptyCollects(zones)) {
                homeZones.add(new ZoneHintItem("还没有加入任何社区"));
            } else {
                homeZones.addAll(zones);
                homeZones.joinedCount = zones.size();
            }

            JSONArray recommendedArray = data.optJSONArray("recommendedCircles");
            length = recommendedArray.length();
            // Reset so the recommended pass starts its own lazily created list instead of
            // appending to the joined one.
            zones = null;
            for (int i = 0; i < length; ++i) {
                obj = recommendedArray.optString(i);
                if (!TextUtils.isEmpty(obj)) {
                    model = BaseZoneModel.parse(obj);

                    if (model != null) {

                        if (zones == null) {
                            zones = new ArrayList<>();
                        }

                        zones.add(model);
                        homeZones.recommendedZones.add(model);
                    }
                }
            }

            // The title row and recommended models appear only when at least one recommended model
            // parsed; otherwise the section is left out.
            if (!ToolUtil.isEmptyCollects(zones)) {
                homeZones.add(new ZoneTitleItem("推荐社区"));
                homeZones.addAll(zones);
                homeZones.joinedCount += zones.size();
            }

            // Always appended, so a response with both arrays empty still gives two rows: the
            // no-joined hint and this closing hint styled with TYPE_HINT.
            homeZones.add(new ZoneHintItem("更多精彩社区，敬请期待", ZoneHintItem.TYPE_HINT));
            homeZones.rawJson = json;
            homeZones.surveyPageUrl = data.optString("surveyPageUrl");
            return homeZones;
        } catch (JSONException e) {
            // The join point carries the exception so LogAspect can record it. The finally block
            // runs the aspect even if printing throws.
            JoinPoint jp = Factory.makeJP(ajc$tjp_0, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(jp);
            }
        }
        return null;
    }

    /**
     * Reads a top-level data array of zone strings and returns only parsed models, with no hint or
     * title rows and no side lists filled. Returns null both when no element parses, as with an
     * empty array, and on a JSONException.
     */
    public static HomeZoneList parseZoneList(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.optJSONArray("data");
            int length = array.length();
            String obj;
            BaseZoneModel model;
            ArrayList<IBaseHomeZoneModel> zones = null;
            HomeZoneList zoneList = new HomeZoneList();
            for (int i = 0; i < length; ++i) {
                obj = array.optString(i);
                if (!TextUtils.isEmpty(obj)) {
                    model = BaseZoneModel.parse(obj);
                    if (model != null) {
                        if (zones == null) {
                            zones = new ArrayList<>();
                        }
                        zones.add(model);
                    }
                }
            }

            if (!ToolUtil.isEmptyCollects(zones)) {
                zoneList.addAll(zones);
                zoneList.rawJson = json;
                return zoneList;
            }
        } catch (JSONException e) {
            JoinPoint jp = Factory.makeJP(ajc$tjp_1, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(jp);
            }
        }
        return null;
    }

    static {
        ajc$preClinit();
    }

    /**
     * Builds the two static join-point descriptors used by the catch blocks. The static
     * initializer runs it once when the class loads, before any parse can fail.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("HomeZoneList.java", HomeZoneList.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 92);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 128);
    }

    /**
     * After parseHomeZones this covers both sections; after parseZoneList it stays 0.
     */
    @Override
    public int getZoneSize() {
        return joinedCount;
    }

    public ArrayList<IBaseHomeZoneModel> getRecommendedZones() {
        return recommendedZones;
    }

    public ArrayList<IBaseHomeZoneModel> getJoinedZones() {
        return joinedZones;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    @Override
    public int getTotalPage() {
        return 0;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
