/*
 * Holds a zone's fields, filled by parse from a JSON object string, and serves them through the
 * getters inherited from AbsZoneItem. setSign only sets the local signed flag.
 */
package com.ximalaya.ting.android.main.common.model.zone;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseZoneModel extends AbsZoneItem {
    protected long circleId;
    protected String avatar;
    protected String cover;
    protected int circleUserCount;
    protected boolean signed;

    public int circleFeedCount;
    /**
     * parse never sets this flag, so it stays false unless a caller assigns it.
     */
    public boolean isJoined;

    /**
     * Missing keys get the org.json opt defaults instead of throwing. Malformed JSON is printed
     * and yields null, so callers must null-check the result.
     */
    public static BaseZoneModel parse(String json) {
        try {
            JSONObject dataJsonObject = new JSONObject(json);

            BaseZoneModel circle = new BaseZoneModel();
            circle.avatar = dataJsonObject.optString("avatar");
            // The cover image comes from the "background" key, not a "cover" key.
            circle.cover = dataJsonObject.optString("background");
            circle.name = dataJsonObject.optString("name");
            circle.circleId = dataJsonObject.optLong("id");
            circle.circleUserCount = dataJsonObject.optInt("circleUserCount");
            circle.signed = dataJsonObject.optBoolean("signed");
            circle.circleFeedCount = dataJsonObject.optInt("circleFeedCount");

            return circle;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getId() {
        return circleId;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public int getFeedCount() {
        return circleFeedCount;
    }

    @Override
    public int getJoinCount() {
        // The join count reported to callers is the parsed circleUserCount.
        return circleUserCount;
    }

    @Override
    public boolean isJoined() {
        return isJoined;
    }

    @Override
    public boolean isSigned() {
        return signed;
    }

    @Override
    public void setSign() {
        super.setSign();
        // The super call does nothing; only this local flag changes.
        signed = true;
    }
}
