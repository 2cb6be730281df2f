package com.ximalaya.ting.android.basequicklogin;

/**
 * What the carrier tells before a one-tap login: the masked phone number, the carrier, and the
 * carrier's service agreement the user must accept.
 */
public class PreVerifyResult {
    private String number;
    private String telecom;
    private String protocolName;
    private String protocolUrl;

    public PreVerifyResult(String number, String telecom, String protocolName, String protocolUrl) {
        this.number = number;
        this.telecom = telecom;
        this.protocolName = protocolName;
        this.protocolUrl = protocolUrl;
    }

    public String getNumber() {
        return number;
    }

    public String getTelecom() {
        return telecom;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }
}
