/*
 * Holds the result of a permission check parsed from a JSON response body: the check result, a
 * remaining count and a template id. `parse` fills an instance from the body, and `isOpen`
 * compares the check result with the constants in the nested interface.
 */
package com.ximalaya.ting.android.live.conchugc.view.input.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class NobleBulletInfo {
    /**
     * 0 没有打开, 1 打开了, 2 关闭了 3开启了 当时没有权益
     */
    public int checkRes;
    public int remain;
    public int templateId;

    /**
     * This is true only for HAVE_OPEN (1), so NONE, HAVE_CLOSE and NO_BENEFIT (3) all count as not
     * open.
     */
    public boolean isOpen() {
        return checkRes == INoblePermission.HAVE_OPEN;
    }

    @Override
    public String toString() {
        return "NobleBulletInfo{" +
                "checkRes=" + checkRes +
                ", remain=" + remain +
                ", templateId=" + templateId +
                '}';
    }

    /**
     * Always returns an instance. A non-zero "ret", a missing "data" object or malformed JSON
     * leaves every field at 0 (NONE). Each key is copied only when present. For example,
     * {"ret":0,"data":{"checkRes":1}} gives checkRes 1, remain 0 and templateId 0.
     */
    public static NobleBulletInfo parse(String body) {
        NobleBulletInfo info = new NobleBulletInfo();

        try {
            JSONObject data = new JSONObject(body);

            if (data.optInt("ret") != 0) {
                return info;
            }
            data = data.optJSONObject("data");
            if (data == null) {
                return info;
            }
            if (data.has("checkRes")) {
                info.checkRes = data.optInt("checkRes");
            }
            if (data.has("remain")) {
                info.remain = data.optInt("remain");
            }
            if (data.has("templateId")) {
                info.templateId = data.optInt("templateId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    public interface INoblePermission {
        int NONE = 0;
        int HAVE_OPEN = 1;
        int HAVE_CLOSE = 2;
        int NO_BENEFIT = 3;
    }
}
