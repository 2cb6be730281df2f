/*
 * One row of a gift ranking, filled either field by field or from a JSON object string by the
 * second constructor. Identity rests on uid alone: equals and hashCode ignore rank, contribution
 * and every other field, so two rows for the same user are equal in sets and maps. JSON errors are
 * printed and reported to LogAspect through a static join point built when the class loads.
 */
package com.ximalaya.ting.android.live.common.lib.gift.rank;

import androidx.annotation.NonNull;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import com.ximalaya.ting.android.remotelog.LogAspect;

public class GiftRankItem {
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_OFFLINE = 0;
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_BUSY = 2;
    public static final int STATUS_LIVING = 9;
    public static final int TREND_FLAT = 0;
    public static final int TREND_UP = 1;

    public int rank;
    public long uid;
    public String avatarPath;
    public String nickname;
    public long contribution;
    public String banner;
    public int trend;
    public int anchorGrade;
    public int verifyType;
    /**
     * This value survives only with the no-argument constructor or a failed parse. The JSON
     * constructor sets the field through optInt, which yields 0 (STATUS_OFFLINE) when the key is
     * absent.
     */
    public int liveStatus = STATUS_UNKNOWN;
    public long roomId;
    public String clubName;
    //了解度
    public int friendshipGrade;
    //是否是粉丝团成员
    public Boolean memberOfFansClub;
    //榜上数据是否隐身
    public boolean invisible;
    //是否有贵族
    public boolean noble;
    //贵族徽章
    public String nobleMedal;

    public GiftRankItem() {
    }

    public String getContributionText() {
        // Example: a contribution of 1200 gives "1200 $".
        return contribution + " $";
    }

    public boolean isRoomLive() {
        // Both conditions are needed: status 9 with a roomId of 0 still reports false.
        return liveStatus == STATUS_LIVING && roomId > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || GiftRankItem.class != o.getClass()) return false;
        GiftRankItem that = (GiftRankItem) o;
        return uid == that.uid;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones. For example, uid 0x100000002 gives
        // 0x100000003, which casts to 3.
        return (int) (uid ^ (uid >>> 32));
    }

    @NonNull
    @Override
    public String toString() {
        return "rank = " + rank + "  contribution = " + contribution + "  banner " + banner;
    }

    private static JoinPoint.StaticPart printStackTracePoint = null;

    private static void initPointcuts() {
        Factory factory = new Factory("GiftRankItem.java", com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankItem.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 68);
    }
    static {
        initPointcuts();
    }
    /**
     * Missing keys leave the opt* defaults: 0, false or an empty string. Only the JSONObject parse
     * can throw here. When it does, every field keeps its default, the error is logged, and the
     * object is still handed back to the caller.
     */
    public GiftRankItem(String content) {

        try {
            JSONObject object = new JSONObject(content);
            rank = object.optInt("rank");
            uid = object.optLong("uid");
            avatarPath = object.optString("avatarPath");
            nickname = object.optString("nickname");
            if (object.has("contribution")) {
                contribution = object.optLong("contribution");
            }
            banner = object.optString("banner");
            trend = object.optInt("trend");
            anchorGrade = object.optInt("anchorGrade");
            verifyType = object.optInt("verifyType");
            liveStatus = object.optInt("liveStatus");
            roomId = object.optLong("roomId");
            clubName = object.optString("clubName");
            friendshipGrade = object.optInt("friendshipGrade");
            memberOfFansClub = object.optBoolean("memberOfFansClub");
            invisible = object.optBoolean("invisible");
            noble = object.optBoolean("noble");
            nobleMedal = object.optString("nobleMedal");
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            }finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }

    }
}
