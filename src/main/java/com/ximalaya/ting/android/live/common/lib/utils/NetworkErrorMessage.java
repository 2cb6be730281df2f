/*
 * Supplies the fixed user-facing text shown when a network request fails.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

public class NetworkErrorMessage
{
    public static String getNetworkErrorMessage()
    {
        return "网络不太好哦，请稍后重试";
    }
}
