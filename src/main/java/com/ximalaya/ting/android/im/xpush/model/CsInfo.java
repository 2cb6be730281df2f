/*
 * Parses the server connection JSON into an app id, a user id and a list of server addresses. The
 * constructor reads the object under "data", and each "csAddrList" element is handed as text to
 * CsAddress for its own parsing. Parse errors are printed and swallowed, so a bad input yields an
 * object whose fields may be null or only partly filled.
 */
package com.ximalaya.ting.android.im.xpush.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器连接信息
 */
public class CsInfo {
    private String appId;

    private String userId;

    /**
     * Null when "data" or "csAddrList" is missing. Empty when "csAddrList" exists but is not an
     * array.
     */
    private List<CsAddress> csAddressList;

    public CsInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("data")) {
                // The value under "data" is read as text and parsed again as a separate JSON
                // object.
                JSONObject dataObj = new JSONObject(object.getString("data"));
                // optString yields an empty string for a missing key, so appId and userId are null
                // only when parsing fails before these lines.
                appId = dataObj.optString("appId");
                userId = dataObj.optString("userId");
                if (dataObj.has("csAddrList")) {
                    csAddressList = new ArrayList<>();
                    JSONArray jsonArray = dataObj.optJSONArray("csAddrList");
                    // optJSONArray returns null for a value that is not an array; the size then
                    // becomes 0 and the list stays empty.
                    int size = jsonArray == null ? 0 : jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        // optString turns an object element into its JSON text, which CsAddress
                        // then parses. An element that is not an object still adds an address,
                        // with a null ip and port 0.
                        CsAddress csAddress = new CsAddress(jsonArray.optString(i));
                        csAddressList.add(csAddress);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 服务器AppId
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * @return 用户Id
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return 服务器地址列表
     */
    public List<CsAddress> getCsAddressList() {
        return csAddressList;
    }

    public void setCsAddressList(List<CsAddress> csAddressList) {
        this.csAddressList = csAddressList;
    }

    @Override
    public String toString() {
        return "IMCsInfo{" +
                "mAppId='" + appId + '\'' +
                ", mUserId='" + userId + '\'' +
                ", mCsAddressInfoList=" + csAddressList +
                '}';
    }

    /**
     * 服务器地址信息
     */
    public static class CsAddress {
        private String ip;
        private int port;

        /**
         * A parse failure leaves ip null and port 0. Within valid JSON, a missing ip becomes an
         * empty string and a missing port becomes 0.
         */
        CsAddress(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ip = jsonObject.optString("ip");
                port = jsonObject.optInt("port");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        @Override
        public String toString() {
            return "CsAddressInfo{" +
                    "mIp='" + ip + '\'' +
                    ", mPort=" + port +
                    '}';
        }
    }
}
