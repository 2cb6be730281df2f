/*
 * Parses a server reply into an app id, a user id and a list of connection addresses, each an ip
 * and port parsed by the nested CsAddressInfo. Any parse error is printed and swallowed, leaving
 * whatever fields were set before it, so callers see null or zero values rather than an exception.
 */
package com.ximalaya.ting.android.im.xchat.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMCsInfo {

    private String mAppId;

    private long mUserId;

    private List<CsAddressInfo> mCsAddressInfoList;

    public int subRet;

    /**
     * Fields are read only from the "data" member, whose text is parsed again as its own JSON
     * object; without "data" every field keeps its default.
     */
    public IMCsInfo(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("data")) {
                JSONObject dataJsonObj = new JSONObject(jsonObject.getString("data"));
                mAppId = dataJsonObj.optString("appId");
                mUserId = dataJsonObj.optLong("userId");
                // The list stays null when "csAddrList" is absent, but becomes an empty list when
                // the key holds something that is not an array, because optJSONArray then gives
                // null and length falls to 0.
                if (dataJsonObj.has("csAddrList")) {
                    mCsAddressInfoList = new ArrayList<>();
                    JSONArray csAddrListJsonArr = dataJsonObj.optJSONArray("csAddrList");
                    int length = csAddrListJsonArr == null ? 0 : csAddrListJsonArr.length();
                    for (int i = 0; i < length; i++){
                        String tmpJson = csAddrListJsonArr.optString(i);
                        // Each element is read as text and parsed on its own, so a malformed entry
                        // yields an address with a null ip and port 0 instead of ending the loop.
                        CsAddressInfo csAddressInfo = new CsAddressInfo(tmpJson);
                        mCsAddressInfoList.add(csAddressInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 应用ID
     */
    public String getAppId() {
        return mAppId;
    }

    /**
     * @return 匹配到的地址列表
     */
    public List<CsAddressInfo> getCsAddressInfoList() {
        return mCsAddressInfoList;
    }

    /**
     * @return 获取userId
     */
    public long getUserId() {
        return mUserId;
    }

    /**
     * @param appId 应用ID
     */
    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    /**
     * @param csAddressInfoList 设置需要匹配的地址列表
     */
    public void setCsAddressInfoList(List<CsAddressInfo> csAddressInfoList) {
        this.mCsAddressInfoList = csAddressInfoList;
    }

    /**
     * @param userId 用户ID
     */
    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public static class CsAddressInfo {
        private String mIp;
        private int mPort;

        /**
         * Package-private, so outside code gets addresses only from parsing or the setters; a
         * missing "ip" gives an empty string and a missing "port" gives 0.
         */
        CsAddressInfo(String jsonString) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                mIp = jsonObject.optString("ip");
                mPort = jsonObject.optInt("port");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * @return ip
         */
        public String getIp() {
            return mIp;
        }

        /**
         * @return port
         */
        public int getPort() {
            return mPort;
        }

        /**
         * @param ip ip
         */
        public void setIp(String ip) {
            this.mIp = ip;
        }

        /**
         * @param port port
         */
        public void setPort(int port) {
            this.mPort = port;
        }
    }

}
