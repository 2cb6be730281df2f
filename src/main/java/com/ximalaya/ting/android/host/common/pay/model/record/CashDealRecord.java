/*
 * Cash transaction record built from one JSON string by parse, which copies ten fields by key onto
 * a new instance. DealRecordPage.parseCashRecordPage adds one of these to a page for each element
 * of its array.
 */
package com.ximalaya.ting.android.host.common.pay.model.record;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金交易记录  充值消费模块
 */
public class CashDealRecord extends DealRecord {

    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_FOUR = 4;

    public long rechargeOrderNo;// 充值订单号
    public long thirdPartyOrderNo;// 第三方渠道订单号
    public long cashierOrderNo;//收银单号
    public String description;//描述
    public int statusId;//状态id
    /**
     * Kept as the raw text that optString returns, not as a number.
     */
    public String amount;//金额
    public String buyTime;//购买时间
    public int domain;//域id
    public long buyerId;//购买人id
    public long channelTypeId;//渠道id

    /**
     * Missing keys give 0 for numeric fields and "" for strings, and a JSON null in a string field
     * comes back as the text "null". If the text is not a JSON object, the constructor throws and
     * the method returns null.
     */
    public static CashDealRecord parse(String jsonObject) {

        try {
            JSONObject jsonO = new JSONObject(jsonObject);
            CashDealRecord cashRecord = new CashDealRecord();
            cashRecord.rechargeOrderNo = jsonO.optLong("rechargeOrderNo");
            cashRecord.thirdPartyOrderNo = jsonO.optLong("thirdPartyOrderNo");
            cashRecord.cashierOrderNo = jsonO.optLong("cashierOrderNo");
            cashRecord.description = jsonO.optString("description");
            cashRecord.statusId = jsonO.optInt("statusId");
            cashRecord.amount = jsonO.optString("amount");
            cashRecord.buyTime = jsonO.optString("buyTime");
            cashRecord.domain = jsonO.optInt("domain");
            cashRecord.buyerId = jsonO.optLong("buyerId");
            cashRecord.channelTypeId = jsonO.optLong("channelTypeId");

            return cashRecord;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
