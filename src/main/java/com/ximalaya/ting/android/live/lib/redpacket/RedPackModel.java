/*
 * Parses a red-packet service JSON response into public fields. ret and msg come from the top
 * level whenever the string parses, while packet details and per-user records are read from data
 * only when ret is 0. RedPackUserInfo turns one record into a user entry. getOverallInfo formats
 * the claimed and total counts and amounts.
 */
package com.ximalaya.ting.android.live.lib.redpacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPackModel {

    public static class RedPackUserInfo {
        public long money; //获得的钻石数 "loot"
        public long uid; //"uid"
        public String avatar; //"avatar":
        public String nick; //"nickname"

        /**
         * Missing keys fall back to 0 for the numbers and an empty string for the text fields.
         */
        public RedPackUserInfo(JSONObject obj) {
            money = obj.optLong("loot");
            uid = obj.optLong("uid");
            avatar = obj.optString("avatar");
            nick = obj.optString("nickname");
        }
    }

    public long mId; //红包id
    public int rootedNum; //抢到红包数
    public int totalNum; //红包总个数
    public long myRootMoney; //自己抢到的红包钻石数

    public long senderUid;
    public String senderNick;
    public String senderAvatar;
    public List<RedPackUserInfo> mUserList;

    public int totalAmount; //钻石总数
    public int totalAcquiredAmount; //已领取钻石数
    public int ret;
    public String msg;
    public int code;


    /**
     * Bad JSON does not throw: the stack trace is printed and all fields keep their defaults, so
     * ret reads 0 and mUserList stays null.
     */
    public RedPackModel(String jsonStr) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj != null) {
            ret = obj.optInt("ret");
            msg = obj.optString("msg");

            if (ret == 0) {
                JSONObject infoObj = obj.optJSONObject("data");
                if (infoObj != null) {

                    code = infoObj.optInt("code");
                    senderUid = infoObj.optLong("uid");
                    senderNick = infoObj.optString("nickname");
                    senderAvatar = infoObj.optString("avatar");

                    rootedNum = infoObj.optInt("acquiredCount"); //总共多少个人领取
                    totalAcquiredAmount = infoObj.optInt("totalAcquiredAmount");
                    totalAmount = infoObj.optInt("totalAmount");
                    totalNum = infoObj.optInt("count");
                    myRootMoney = infoObj.optLong("loot"); //自己抢到的钻石数

                    JSONArray listArray = infoObj.optJSONArray("records");
                    // When data is present but records is missing, the list is created empty
                    // rather than left null.
                    int count = listArray != null ? listArray.length() : 0;
                    mUserList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        mUserList.add(new RedPackUserInfo(listArray.optJSONObject(i)));
                    }
                }
            }
        }
    }

    /**
     * For example, 3 of 10 packets claimed and 150 of 500 diamonds acquired give
     * 已领取3/10个，共150/500喜钻.
     */
    public String getOverallInfo() {
        return "已领取" + rootedNum + "/" + totalNum
                + "个，共" + totalAcquiredAmount + "/" + totalAmount + "喜钻";
    }

    @Override
    public String toString() {
        return "RedPackModel{" +
                "mId=" + mId +
                ", rootedNum=" + rootedNum +
                ", totalNum=" + totalNum +
                ", myRootMoney=" + myRootMoney +
                ", senderUid=" + senderUid +
                ", senderNick='" + senderNick + '\'' +
                ", senderAvatar='" + senderAvatar + '\'' +
                ", userList=" + mUserList +
                ", ret=" + ret +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                '}';
    }
}
