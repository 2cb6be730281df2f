/*
 * Parses a JSON array of billboard entries into a list of BillboardBean items, each with nn, rank
 * and time, and reports whether that list is empty.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 消息体：房间内消息
 */
public class CommonChatRoomBillboardMessage {

    //BillboardBean
    public List<BillboardBean> billboardList;

    /**
     * Always returns a non-null message, typed as Object, so callers must cast. Text that is not
     * an array leaves billboardList null. A missing key or wrong type partway keeps the items
     * added before it. Example: [{"nn":"a","rank":1,"time":5}] yields one item with rank 1 and
     * time 5.
     */
    public static Object parse(String json){
        CommonChatRoomBillboardMessage result = new CommonChatRoomBillboardMessage();

        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            result.billboardList = new ArrayList<>(length);
            for(int i = 0;i < length;i++){
                JSONObject jsonReceiveMsg = jsonArray.getJSONObject(i);
                BillboardBean item = new BillboardBean();
                item.nn = jsonReceiveMsg.getString("nn");
                item.rank = jsonReceiveMsg.getInt("rank");
                item.time = jsonReceiveMsg.getInt("time");
                result.billboardList.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Treats a null list, which parse leaves when the input is not an array, the same as an empty
     * one.
     */
    public boolean isEmpty() {
        return billboardList == null || billboardList.size() == 0;
    }

    //BillboardBean
    public static class BillboardBean {
        public String nn;
        public int rank;
        public int time;
    }
}
