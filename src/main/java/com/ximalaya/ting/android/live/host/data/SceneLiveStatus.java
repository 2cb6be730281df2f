/*
 * Extracts the "alive" and "status" integers from the "data" object of a JSON reply. The
 * constructor does all of the parsing. Invalid JSON is printed and logged through the remote log
 * aspect, and the object then keeps its defaults.
 */
package com.ximalaya.ting.android.live.host.data;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneLiveStatus {
    private static JoinPoint.StaticPart exceptionPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SceneLiveRealTime.java", SceneLiveStatus.class);
        exceptionPoint = factory.makeSJP("method-call",
                                   factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 20);
    }

    /**
     * Both fields default to 0 and change only when the matching key exists inside "data".
     */
    private int alive;
    private int status;

    public int getAlive() {
        return alive;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "alive = " + alive + " status = " + status;
    }

    public void setAlive(int alive) {
        this.alive = alive;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SceneLiveStatus(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            JoinPoint makeJP = Factory.makeJP(exceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
        // Reached after a JSONException, because jsonObject was never assigned.
        if(jsonObject == null) {
            return;
        }
        if(jsonObject.has("data")) {
            JSONObject data = jsonObject.optJSONObject("data");
            // Covers a "data" value that is null or not an object, such as {"data":1}, which
            // leaves both fields at 0.
            if(data == null) {
                return;
            }
            if(data.has("alive")) {
                setAlive(data.optInt("alive"));
            }
            if(data.has("status")) {
                setStatus(data.optInt("status"));
            }
        }
    }
}
