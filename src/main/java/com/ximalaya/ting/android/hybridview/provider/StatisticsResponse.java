/*
 * Tags a NativeResponse as a statistics report, by subclass alone. ResponseForwarder uses that
 * type to report it without passing it to the parent callback.
 */
package com.ximalaya.ting.android.hybridview.provider;

import com.ximalaya.ting.android.hybridview.NativeResponse;

public class StatisticsResponse extends NativeResponse {
    public static boolean isStatisticsResponse(NativeResponse response){
        return response instanceof StatisticsResponse;
    }

    public static StatisticsResponse stat(){
        return new StatisticsResponse(0,"success");
    }

    /**
     * Sends errno 0 and "success" through the callback as a statistics response, so a forwarder
     * reports the action while its caller receives nothing.
     */
    public static void statisticsDoActionFinish(BaseJsSdkAction.ActionCallback callback){
        callback.respond(StatisticsResponse.stat());
    }

    public StatisticsResponse(long errno, String errmsg) {
        super(errno, errmsg);
    }

    public StatisticsResponse(long errno, String errmsg, Object data) {
        super(errno, errmsg, data);
    }

    public StatisticsResponse(long errno, String errmsg, Object data, int retType) {
        super(errno, errmsg, data, retType);
    }

}
