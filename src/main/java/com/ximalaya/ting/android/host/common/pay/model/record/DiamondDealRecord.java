/*
 * Diamond transaction record parsed from one JSON string; DealRecordPage.parseDiamondDealPage adds
 * one for each element of its array.
 */
package com.ximalaya.ting.android.host.common.pay.model.record;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜钻交易记录 充值消费模块
 */
public class DiamondDealRecord extends DealRecord {

    public String description;// 描述
    public String createTime;// 交易时间
    public String amount;//交易值
    public String status;//交易状态
    public long statusId;// 交易状态代码
    public String comment;//其他说明

    /**
     * Missing string keys become "" and a missing statusId becomes 0; text that is not a JSON
     * object yields null.
     */
    public static DiamondDealRecord parse(String jsonObject) {
        try {
            JSONObject jsonO = new JSONObject(jsonObject);
            DiamondDealRecord cashRecord = new DiamondDealRecord();
            cashRecord.description = jsonO.optString("description");
            cashRecord.createTime = jsonO.optString("createTime");
            cashRecord.amount = jsonO.optString("amount");
            cashRecord.status = jsonO.optString("status");
            cashRecord.statusId = jsonO.optLong("statusId");
            cashRecord.comment = jsonO.optString("comment");
            // optString returns the text "null" for a JSON null value, so comment is reset to a
            // real null. A missing comment key stays "" instead.
            if (cashRecord.comment != null && cashRecord.comment.equals("null")) {
                cashRecord.comment = null;
            }
            return cashRecord;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
