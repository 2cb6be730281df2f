package com.ximalaya.ting.android.xmnetmonitor.networkerror;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests to one domain and service: how many went well, how many failed, and how often each
 * error came. Field names are the JSON keys of the upload.
 */
public class NetworkErrorModel {
    String domain;
    String service;
    String protocol;
    int ipType;
    int successNum;
    int errorNum;
    List<ErrorType> errorTypes = new ArrayList<>();

    @Override
    public String toString() {
        return "NetworkErrorModel{domain='" + domain + "', service='" + service + "', protocol='" + protocol
                + "', ipType=" + ipType + ", successNum=" + successNum + ", errorNum=" + errorNum
                + ", errorTypes=" + errorTypes + '}';
    }

    /**
     * One error and how many times it came.
     */
    public static class ErrorType {
        String error;
        int num;

        @Override
        public String toString() {
            return "ErrorType{error='" + error + "', num=" + num + '}';
        }
    }
}
