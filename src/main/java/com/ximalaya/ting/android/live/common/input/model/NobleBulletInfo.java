/*
 * Holds the result of a noble floating-screen permission check and builds it from a JSON response.
 * parse reads the response's ret code and data object and copies checkRes, remain and templateId
 * when they are present. isOpen reports true only when checkRes equals HAVE_OPEN.
 */
package com.ximalaya.ting.android.live.common.input.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贵族飘屏信息
 */
public class NobleBulletInfo {

    /**
     * 贵族飘屏权限状态
     */
    public interface INoblePermission {
        /** 无效值 */
        int  NONE = 0;
        /** 已经开通了权限 */
        int HAVE_OPEN = 1;
        /** 已经关闭了权限 */
        int HAVE_CLOSE = 2;
        /** 无权益 */
        int NO_BENEFIT = 3;
    }

    /** 贵族飘屏开通 checkRes == 1 表示已开通; checkRes == 2 已关闭; checkRes == 3 或者没有这字段,无权益 */
    public int checkRes;
    /** 余额 */
    public int remain;
    /** 飘屏模板 */
    public int templateId;

    public boolean isOpen() {
        return checkRes == INoblePermission.HAVE_OPEN;
    }

    /**
     * Any failure returns a fresh instance with every field at 0, never null: a nonzero ret, a
     * missing data object, or malformed text whose JSONException is caught and printed. checkRes 0
     * is NONE, so isOpen is then false. ret defaults to 0 when absent and counts as success.
     * Example: {"ret":0,"data":{"checkRes":1,"remain":4}} gives checkRes 1, remain 4, templateId
     * 0.
     */
    public static NobleBulletInfo parse(String json) {
        NobleBulletInfo nobleBulletInfo = new NobleBulletInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int ret = jsonObject.optInt("ret");
            if (ret != 0) return nobleBulletInfo;
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) return nobleBulletInfo;

            // Each has check leaves an absent key at the default 0. A missing checkRes therefore
            // reads as NONE (0), not NO_BENEFIT (3).
            if (dataObject.has("checkRes")) {
                nobleBulletInfo.checkRes = dataObject.optInt("checkRes");
            }
            if (dataObject.has("remain")) {
                nobleBulletInfo.remain = dataObject.optInt("remain");
            }
            if (dataObject.has("templateId")) {
                nobleBulletInfo.templateId = dataObject.optInt("templateId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nobleBulletInfo;
    }

    @Override
    public String toString() {
        return "NobleBulletInfo{"
                + "checkRes=" + checkRes
                + ", remain=" + remain
                + ", templateId=" + templateId + '}';
    }
}
