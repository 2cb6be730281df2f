/*
 * Reads a "ret" code and a long "data" value from a JSON reply in the constructor; a JSONException
 * is printed and logged through the remote log aspect rather than thrown.
 */
package com.ximalaya.ting.android.live.host.data;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class RestartResult {

    /**
     * Stays -1 only when the JSON cannot be parsed; a parsed object without "ret" gives 0 through
     * optInt.
     */
    int ret = -1;
    /**
     * Stays 0 both on unparseable JSON and when "data" is missing.
     */
    long data = 0;

    private static JoinPoint.StaticPart exceptionPoint = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CheckRestart.java", RestartResult.class);
        exceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 22);
    }

    public RestartResult(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            ret = jsonObject.optInt("ret");
            data = jsonObject.optLong("data");
        } catch (JSONException e) {
            JoinPoint makeJP = Factory.makeJP(exceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    public long getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public String toString() {
        return "ret = " + ret + "  data = " + data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
