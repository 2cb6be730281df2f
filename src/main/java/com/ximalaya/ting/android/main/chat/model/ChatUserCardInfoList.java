/*
 * Parses a response whose data array holds user cards into a list of ChatUserCardInfo, and can
 * record which cards are official accounts in the shared ConchOfficialAccountStore. parse skips
 * empty or unparsable entries. It returns null when the array is missing or empty or the JSON is
 * malformed, so callers must null-check.
 */
package com.ximalaya.ting.android.main.chat.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.common.appresource.ConchOfficialAccountStore;
import com.ximalaya.ting.android.host.common.appresource.ConchRoomResource;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ChatUserCardInfoList extends ArrayList<ChatUserCardInfo> {
    /**
     * Static part for the printStackTrace report in parse, set up once by the static block.
     */
    private static JoinPoint.StaticPart parsePrintPart = null;
    static {
        initJoinPointParts();
    }

    private static void initJoinPointParts() {
        Factory joinPointFactory = new Factory("ChatUserCardInfoList.java",
                ChatUserCardInfoList.class);
        parsePrintPart = joinPointFactory
                .makeSJP(JoinPoint.METHOD_CALL,
                        joinPointFactory.makeMethodSig("1", "printStackTrace",
                                "org.json.JSONException", "", "", "", "void"), 50);
    }

    public static ChatUserCardInfoList parse(String s) {
        try {
            JSONArray jsonArray = new JSONObject(s).optJSONArray("data");
            // Missing or empty data gives null, not an empty list; a list whose entries all fail
            // to parse is returned empty.
            if (jsonArray == null || jsonArray.length() <= 0) {
                return null;
            }
            ChatUserCardInfoList cardInfoList = new ChatUserCardInfoList();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                // optString turns an object element back into its JSON text, which
                // ChatUserCardInfo.parse then reads again.
                String jsonUser = jsonArray.optString(i);
                if (!TextUtils.isEmpty(jsonUser)) {
                    ChatUserCardInfo cardInfo = ChatUserCardInfo.parse(jsonUser);
                    if (cardInfo != null) {
                        cardInfoList.add(cardInfo);
                    }
                }
            }
            return cardInfoList;
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(parsePrintPart, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }

        return null;
    }


    //保存官方号信息
    public void saveConchOfficialAccount() {
        // Nothing happens for an empty list or a null store. Otherwise every official card's uid
        // is added, and the store is saved once after the loop.
        if (size() > 0) {
            //缓存官方号
            ConchOfficialAccountStore store = ConchRoomResource.getInstance().getOfficialAccounts();
            if (store == null) {
                return;
            }
            for (ChatUserCardInfo bean : this) {
                if (bean.offical) {
                    store.addOfficial(bean.uid);
                }
            }
            store.save();
        }
    }
}
