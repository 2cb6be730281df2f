/*
 * Serializable record of one fragment's start-up timing: start time, fragment name, total start
 * time, data load time, draw time and layout inflate time. serialize returns toJsonString, and
 * fromJson rebuilds an item from that text. JSON exceptions in either direction are printed and
 * reported to the remote log through LogAspect. Nothing is thrown to the caller.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentStartItem extends AbsStatData {
    /**
     * Stored and serialized as given. No unit or clock is enforced here.
     */
    private long startTime;
    private String fragmentName;
    private long fragmentStartTotalTime;  // Fragment加载总时长
    private long fragmentLoadCoastTime;  // 加载数据的时长
    private long fragmentDrawTime;  // 绘制时长
    private long layoutInflateTime;  // layout inflate时长

    public FragmentStartItem() {
    }

    public long getFragmentDrawTime() {
        return fragmentDrawTime;
    }

    public long getFragmentLoadCoastTime() {
        return fragmentLoadCoastTime;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public long getFragmentStartTotalTime() {
        return fragmentStartTotalTime;
    }

    public long getLayoutInflateTime() {
        return layoutInflateTime;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public String serialize() {
        return toJsonString();
    }

    public void setFragmentDrawTime(long fragmentDrawTime) {
        this.fragmentDrawTime = fragmentDrawTime;
    }

    public void setFragmentLoadCoastTime(long fragmentLoadCoastTime) {
        this.fragmentLoadCoastTime = fragmentLoadCoastTime;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public void setFragmentStartTotalTime(long fragmentStartTotalTime) {
        this.fragmentStartTotalTime = fragmentStartTotalTime;
    }

    public void setLayoutInflateTime(long layoutInflateTime) {
        this.layoutInflateTime = layoutInflateTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public boolean needStatistic() {
        return false;
    }

    /**
     * Always returns 0, so every item compares equal to any other AbsStatData, and a sort keeps
     * the existing order.
     */
    @Override
    public int compareTo(@NonNull AbsStatData o) {
        return 0;
    }

    private static JoinPoint.StaticPart jsonExceptionPoint;
    private static JoinPoint.StaticPart fromJsonPoint;
    static {
        initJoinPoints();
    }
    // Static parts of the join points reported to the remote log when printStackTrace is called
    private static void initJoinPoints() {
        Factory factory =
                new Factory("FragmentStartItem.java", FragmentStartItem.class);
        jsonExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 104);
        fromJsonPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 128);
    }
    /**
     * If a JSONException stops the puts, the keys added so far are still returned as text. A null
     * fragmentName leaves that key out, because Android's JSONObject removes a key that is put
     * with null.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startTime", startTime);
            jsonObject.put("fragmentName", fragmentName);
            jsonObject.put("fragmentStartTotalTime", fragmentStartTotalTime);
            jsonObject.put("fragmentLoadCoastTime", fragmentLoadCoastTime);
            jsonObject.put("fragmentDrawTime", fragmentDrawTime);
            jsonObject.put("layoutInflateTime", layoutInflateTime);
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(jsonExceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return jsonObject.toString();
    }

    /**
     * Returns null only when the text cannot be parsed into a JSONObject, for example on malformed
     * or null input. Missing keys do not fail: optLong gives 0 and optString gives its default. A
     * null fragmentName therefore comes back as the optString default, not as null.
     */
    public static FragmentStartItem fromJson(String json) {
        FragmentStartItem item = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            item = new FragmentStartItem();
            item.startTime = jsonObject.optLong("startTime");
            item.fragmentName = jsonObject.optString("fragmentName");
            item.fragmentStartTotalTime = jsonObject.optLong("fragmentStartTotalTime");
            item.fragmentLoadCoastTime = jsonObject.optLong("fragmentLoadCoastTime");
            item.fragmentDrawTime = jsonObject.optLong("fragmentDrawTime");
            item.layoutInflateTime = jsonObject.optLong("layoutInflateTime");
        } catch (Exception e) {
            // Passes null as the join point's this because the method is static and has no
            // instance.
            JoinPoint joinPoint = Factory.makeJP(fromJsonPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return item;
    }

    @Override
    public String toString() {
        return "FragmentStartItem{" +
                "startTime=" + startTime +
                ", fragmentName='" + fragmentName + '\'' +
                ", fragmentStartTotalTime=" + fragmentStartTotalTime +
                ", fragmentLoadCoastTime=" + fragmentLoadCoastTime +
                ", fragmentDrawTime=" + fragmentDrawTime +
                ", layoutInflateTime=" + layoutInflateTime +
                '}';
    }
}
