package com.ximalaya.ting.android.im.base.constants;

/**
 * Maps the connection's internal state codes to IMConnectionStatus: 0 stopped or failed, 1
 * connecting, 2 connected, 3 connected with a send timed out, 4 lost and logging in again, 5 kicked
 * out by the server, 6 no network, 7 failed and about to retry.
 */
public class ImConnectionState {

    public static IMConnectionStatus getEnumByStatusCode(int statusCode) {
        switch (statusCode) {
            case 1:
            case 4:
            case 7:
                return IMConnectionStatus.CONNECTING;
            case 2:
            case 3:
                return IMConnectionStatus.CONNECTED;
            case 5:
                return IMConnectionStatus.KICK_OUT;
            case 6:
                return IMConnectionStatus.NO_NETWORK;
            default:
                return IMConnectionStatus.DISCONNECTED;
        }
    }
}
