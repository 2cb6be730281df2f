/*
 * Parses a response whose data array holds session entries into a list of SessionInfo, using
 * SessionInfo.parse for each non-empty element. It follows the same rules as
 * ChatUserCardInfoList.parse. It returns null for malformed JSON or a missing or empty array, and
 * skips entries that parse to null.
 */
package com.ximalaya.ting.android.main.chat.model;

import android.text.TextUtils;

import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserChatCardList extends ArrayList<SessionInfo> {
    /**
     * Static part for reporting the printStackTrace call in parse to LogAspect, built once by the
     * static block.
     */
    private static JoinPoint.StaticPart parsePrintPart = null;
    static {
        initJoinPointParts();
    }

    private static void initJoinPointParts() {
        Factory joinPointFactory = new Factory("UserChatCardList.java",
                UserChatCardList.class);
        parsePrintPart = joinPointFactory
                .makeSJP(JoinPoint.METHOD_CALL,
                        joinPointFactory.makeMethodSig("1", "printStackTrace",
                                "org.json.JSONException", "", "", "", "void"), 36);
    }

    public static UserChatCardList parse(String s) {
        try {
            JSONArray jsonArray = new JSONObject(s).optJSONArray("data");
            // Returning null here means callers get no list at all, while a non-empty array whose
            // entries all fail still gives an empty list.
            if (jsonArray == null || jsonArray.length() <= 0) {
                return null;
            }
            UserChatCardList cardInfoList = new UserChatCardList();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                String jsonUser = jsonArray.optString(i);
                if (!TextUtils.isEmpty(jsonUser)) {
                    SessionInfo cardInfo = SessionInfo.parse(jsonUser);
                    if (cardInfo != null) {
                        cardInfoList.add(cardInfo);
                    }
                }
            }
            return cardInfoList;
        } catch (JSONException e) {
            // After reporting, control falls through to the final return null.
            JoinPoint joinPoint = Factory.makeJP(parsePrintPart, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return null;
    }
}
