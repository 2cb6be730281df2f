/*
 * Parses a gift-ranking response into a list of GiftRankItem rows, plus the current user's row,
 * the anchor's row, reward text, remaining time and fans-club data. It also maps ranking codes
 * between server and client numbering. parseFromJson is the only way to build an instance, because
 * the constructor is private. Every nested rank entry is read with optString and parsed again by
 * the GiftRankItem JSON constructor. The two code-mapping methods are inverses for each rank
 * request type from 0 to 2, and they return -1 outside those pairs.
 */
package com.ximalaya.ting.android.live.common.lib.gift.rank;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ximalaya.ting.android.remotelog.LogAspect;

/**
 * 礼物排行榜列表
 */

public class GiftRankList extends ArrayList<GiftRankItem> {

    /**
     * GiftRankRequestBuilder.buildParams sends this as pageSize and sends DEFAULT_PAGE_ID as
     * pageId.
     */
    public static final int DEFAULT_PAGE_SIZE = 50;
    public static final int DEFAULT_PAGE_ID = 1;


    public GiftRankItem myRankInfo;
    public GiftRankItem anchorRankInfo;
    public String rewardWords;
    public long remainingMilliSecs;
    public long remainingSecs;
    //是否有粉丝团
    public boolean hasFansClub;
    //粉丝团icon id
    public long clubIconId;

    private GiftRankList() {
    }

    @NonNull
    @Override
    public String toString() {
        return "GiftRankList{" +
                "myRankInfo=" + myRankInfo +
                ", anchorRankInfo=" + anchorRankInfo +
                ", rewardWords='" + rewardWords + '\'' +
                ", remainingMilliSecs=" + remainingMilliSecs +
                ", remainingSecs=" + remainingSecs +
                ",size = " + size() +
                '}';
    }

    private static JoinPoint.StaticPart printStackTracePoint = null;

    private static void initPointcuts() {
        Factory factory = new Factory("GiftRankList.java", com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 88);
    }
    static {
        initPointcuts();
    }
    public static GiftRankList parseFromJson(String content) {
        // Null or empty input returns null before any parsing happens.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        GiftRankList orderableList = null;
        try{
            JSONObject object = new JSONObject(content);
            // A missing ret or any nonzero ret counts as failure and yields null, and so does a
            // missing data object.
            if (!object.has("ret") || object.optInt("ret") != 0) {
                return null;
            }
            JSONObject data = object.optJSONObject("data");
            if (data == null) {
                return null;
            }
            // Rows from rankItems come first, and rows from rankList are then appended to the same
            // list. Either array may be absent; if both are, the empty list is still returned.
            JSONArray array = data.optJSONArray("rankItems");
            orderableList = new GiftRankList();
            if (array != null) {
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    // optString returns the element's JSON text, which the GiftRankItem
                    // constructor parses again. An element that is not an object produces a row
                    // with default fields.
                    String itemContent = array.optString(i);
                    orderableList.add(new GiftRankItem(itemContent));
                }
            }
            JSONArray itemArray = data.optJSONArray("rankList");
            if (itemArray != null) {
                int len = itemArray.length();
                for (int i = 0; i < len; i++) {
                    String itemContent = itemArray.optString(i);
                    orderableList.add(new GiftRankItem(itemContent));
                }
            }

            // Each optional key is copied only when present, so absent keys leave null, 0 or false
            // on the list.
            if (data.has("rank")) {
                String rankInfo = data.optString("rank");
                orderableList.myRankInfo = new GiftRankItem(rankInfo);
            }
            if (data.has("rewardWords")) {
                orderableList.rewardWords = data.optString("rewardWords");
            }
            if (data.has("anchorRank")) {
                String anchorRankContent = data.optString("anchorRank");
                orderableList.anchorRankInfo = new GiftRankItem(anchorRankContent);
            }
            if (data.has("remainingMilliSecs")) {
                orderableList.remainingMilliSecs = data.optLong("remainingMilliSecs");
                // Integer division truncates the value, so 65999 ms becomes 65.
                orderableList.remainingSecs = orderableList.remainingMilliSecs / 1000;
            }
            if (data.has("hasFansClub")) {
                orderableList.hasFansClub = data.optBoolean("hasFansClub");
            }
            if (data.has("clubIconId")) {
                orderableList.clubIconId = data.optLong("clubIconId");
            }
        }  catch (JSONException e) {
            // Only the initial parse of content can throw here, and that happens before the list
            // exists, so this path returns null.
            JoinPoint point = Factory.makeJP(printStackTracePoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }

        return orderableList;
    }

    /**
     * 将服务器返回的榜单类型转为客户端的对应code
     */
    public static int toClientRankCode(int serverCode, int rankRequestType) {
        // Example: server code 12 under request type 0 maps to client code 2, while 12 under type
        // 1 has no entry and gives -1.
        switch (rankRequestType) {
            case 0:
                switch (serverCode) {
                    case 12:
                        return 2;
                    case 10:
                        return 3;
                    case 1:
                        return 1;
                    case 0:
                        return 0;
                    default:
                        return -1;
                }
            case 1:
                switch (serverCode) {
                    case 13:
                        return 2;
                    case 4:
                        return 1;
                    case 3:
                        return 0;
                    default:
                        return -1;
                }
            case 2:
                switch (serverCode) {
                    case 11:
                        return 1;
                    case 6:
                        return 0;
                    default:
                        return -1;
                }
        }
        return -1;
    }

    /**
     * 将客户端的榜单类型转为服务器的对应code
     */
    public static int toServerRankCode(int clientCode, int rankRequestType) {
        // This is the inverse of toClientRankCode for each request type: client 2 under type 1
        // gives 13, which maps back to 2. Unmatched codes break out of the inner switch and fall
        // through to -1.
        switch (rankRequestType) {
            case 0:
                switch (clientCode) {
                    case 2:
                        return 12;
                    case 3:
                        return 10;
                    case 1:
                        return 1;
                    case 0:
                        return 0;
                }
                break;
            case 1:
                switch (clientCode) {
                    case 2:
                        return 13;
                    case 1:
                        return 4;
                    case 0:
                        return 3;
                }
                break;
            case 2:
                switch (clientCode) {
                    case 0:
                        return 6;
                    case 1:
                        return 11;
                }
                break;
        }
        return -1;
    }

    /**
     * Maps 0, 1 and 2 to 2, 5 and 7; any other value gives -1.
     */
    public static int toRankTypeCode(int type) {
        switch (type) {
            case 0:
                return 2;
            case 1:
                return 5;
            case 2:
                return 7;
            default:
                return -1;
        }
    }
}
