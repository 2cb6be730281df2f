package com.ximalaya.ting.android.xmlogmanager.uploadlog;

/**
 * 上报调试数据
 */
public class XlogDebug {

    /**
     * One upload as the debugger shows it: where it went, what was sent and what came back.
     */
    public static class DebugLog {
        public String url;

        public int statusCode;

        public String uploadData;
        public String response;
        public String info;
        public boolean realtime = false;
    }
}
