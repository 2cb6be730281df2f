/*
 * Parses the data JSON of a login reply into chat, user and timestamp values and two lists of
 * server addresses, one for control connections and one for push connections. ConnectCsInfo parses
 * each list element again from its string form. Parsing errors are caught and printed, so bad
 * input yields an object holding whatever fields were set before the failure.
 */
package com.ximalaya.ting.android.liveim.lib.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRoomLoginInfo {

    public long chatId;
    public long userId;
    public long timeStamp;
    public List<ConnectCsInfo> controlCsInfo;
    public List<ConnectCsInfo> pushCsInfo;

    /**
     * A key that is missing or JSON null leaves its field at 0, and a non-numeric value also gives
     * 0 through optLong.
     */
    public ChatRoomLoginInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!jsonObject.isNull("chatId")) {
                chatId = jsonObject.optLong("chatId");
            }
            if (!jsonObject.isNull("userId")) {
                userId = jsonObject.optLong("userId");
            }
            if (!jsonObject.isNull("timeStamp")) {
                timeStamp = jsonObject.optLong("timeStamp");
            }
            JSONArray controlCsInfoArray = jsonObject.optJSONArray("controlCsInfo");
            // An absent array leaves the list null, while an empty array gives an empty list, so
            // callers must handle both cases.
            if (null != controlCsInfoArray) {
                controlCsInfo = new ArrayList<>();
                int controlLength = controlCsInfoArray.length();
                for (int i = 0; i < controlLength; i++) {
                    // optString turns each element back into text. An element that is not an
                    // object makes ConnectCsInfo fail its own parse, so it keeps a null ip and
                    // port 0.
                    ConnectCsInfo connectCsInfo = new ConnectCsInfo(controlCsInfoArray.optString(i));
                    controlCsInfo.add(connectCsInfo);
                }
            }
            JSONArray pushCsInfoArray = jsonObject.optJSONArray("pushCsInfo");
            if (null != pushCsInfoArray) {
                pushCsInfo = new ArrayList<>();
                int pushLength = pushCsInfoArray.length();
                for (int i = 0; i < pushLength; i++) {
                    ConnectCsInfo connectCsInfo = new ConnectCsInfo(pushCsInfoArray.optString(i));
                    pushCsInfo.add(connectCsInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins each entry's toString with no separator. A null or empty list returns a fixed message
     * instead.
     */
    public String toControlListString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (null == controlCsInfo || controlCsInfo.isEmpty()) {
            return "Push CS List is Empty!";
        }
        for (ConnectCsInfo connectCsInfo : controlCsInfo) {
            stringBuilder.append(connectCsInfo.toString());
        }
        return stringBuilder.toString();
    }

    public String toPushListString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (null == pushCsInfo || pushCsInfo.isEmpty()) {
            return "Push CS List is Empty!";
        }
        for (ConnectCsInfo connectCsInfo : pushCsInfo) {
            stringBuilder.append(connectCsInfo.toString());
        }
        return stringBuilder.toString();
    }

    /**
     * An ip and port parsed from one JSON object string. The fields stay null and 0 when keys are
     * missing or parsing fails.
     */
    public static class ConnectCsInfo {

        public String ip;
        public int port;

        ConnectCsInfo(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (!jsonObject.isNull("ip")) {
                    ip = jsonObject.optString("ip");
                }
                if (!jsonObject.isNull("port")) {
                    port = jsonObject.optInt("port");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public String toString() {
            // For example, an entry with no ip and no port prints ip:null; port:0;.
            return "ip:" + ip + "; port:" + port + ";";
        }
    }
}
