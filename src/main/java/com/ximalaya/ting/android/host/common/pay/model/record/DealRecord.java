/*
 * Base type for transaction records. Its nested DealRecordPage is a list of records plus paging
 * counters. Two static parsers turn one response string into a page, one for cash records and one
 * for diamond records. They differ in the keys for the current page and the record array, and in
 * the element parser they call. Each array element is turned back into text and parsed on its own.
 */
package com.ximalaya.ting.android.host.common.pay.model.record;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录
 */
public class DealRecord {

    /**
     * A page is itself the ArrayList, so the records and the paging fields travel together in one
     * object.
     */
    public static class DealRecordPage extends ArrayList<DealRecord> {

        public int pageSize;//每页记录数
        public int totalCount;//总记录数
        public int maxPageId;//最大页数
        public int currentPage;//当前页

        /**
         * Reads the current page from "currentPage" and the records from
         * "paymentCashRecordViewDtos". Missing counters become 0, and a missing or empty array
         * gives an empty page. Null is returned only when the whole string fails to parse.
         */
        public static DealRecordPage parseCashRecordPage(String jsonObject) {
            try {
                JSONObject jsonO = new JSONObject(jsonObject);
                DealRecordPage pagerRecord = new DealRecordPage();
                pagerRecord.totalCount = jsonO.optInt("totalCount");
                pagerRecord.maxPageId = jsonO.optInt("maxPageId");
                pagerRecord.currentPage = jsonO.optInt("currentPage");
                pagerRecord.pageSize = jsonO.optInt("pageSize");
                JSONArray dataJson = jsonO.optJSONArray("paymentCashRecordViewDtos");
                if (dataJson != null && dataJson.length() > 0) {
                    for (int i = 0, len = dataJson.length(); i < len; i++) {
                        String obj = dataJson.optString(i);
                        // Empty strings are skipped, but an element that CashDealRecord.parse
                        // rejects is still added, as null.
                        if (!TextUtils.isEmpty(obj)) {
                            CashDealRecord cashRecord = CashDealRecord.parse(obj);
                            pagerRecord.add(cashRecord);
                        }
                    }

                }
                return pagerRecord;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same steps as parseCashRecordPage, except the current page comes from "pageId" and the
         * records from "data", each parsed by DiamondDealRecord.parse.
         */
        public static DealRecordPage parseDiamondDealPage(String jsonObject) {
            try {
                JSONObject jsonO = new JSONObject(jsonObject);
                DealRecordPage pagerRecord = new DealRecordPage();
                pagerRecord.totalCount = jsonO.optInt("totalCount");
                pagerRecord.maxPageId = jsonO.optInt("maxPageId");
                pagerRecord.currentPage = jsonO.optInt("pageId");
                pagerRecord.pageSize = jsonO.optInt("pageSize");
                JSONArray dataJson = jsonO.optJSONArray("data");
                if (dataJson != null && dataJson.length() > 0) {
                    for (int i = 0, len = dataJson.length(); i < len; i++) {
                        String obj = dataJson.optString(i);
                        if (!TextUtils.isEmpty(obj)) {
                            DiamondDealRecord cashRecord = DiamondDealRecord.parse(obj);
                            pagerRecord.add(cashRecord);
                        }
                    }

                }
                return pagerRecord;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
