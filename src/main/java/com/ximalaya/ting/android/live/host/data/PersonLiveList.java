/*
 * Parses one page of a person's live records from a JSON string into paging counters and a list of
 * LiveRecord objects, one for each element of the "data" array. All parsing happens once in the
 * constructor, and the setters only overwrite fields afterwards. An exception during parsing is
 * printed and passed to the remote log aspect instead of being thrown, so a caller can receive a
 * partly filled object.
 */
package com.ximalaya.ting.android.live.host.data;

import com.ximalaya.ting.android.live.host.data.detail.PersonalLive.LiveRecord;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class PersonLiveList {
    /**
     * Static description of the printStackTrace call, built once when the class loads and passed
     * to the log aspect with each caught exception.
     */
    private static JoinPoint.StaticPart exceptionPoint = null;
    private int totalSize;//总条目
    private int page;//当前页
    private int pageSize;//每页条数
    ArrayList<LiveRecord> list;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonLiveListM.java", PersonLiveList.class);
        exceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 36);
    }

    public PersonLiveList(String ret) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(ret);
            // A missing key reads as 0 because optInt is used.
            this.setPage(jsonObject.optInt("page"));
            this.setPageSize(jsonObject.optInt("pageSize"));
            this.setTotalSize(jsonObject.optInt("totalSize"));
            JSONArray dataArray = jsonObject.optJSONArray("data");
            // When "data" is absent or is not an array, list stays null rather than empty, so
            // callers must check getList() for null.
            if (dataArray != null) {
                this.list = new ArrayList<>();
                int length = dataArray.length();
                for (int i = 0; i < length; i++) {
                    // If any element fails, the loop stops and the list keeps the records already
                    // added before it.
                    this.list.add(new LiveRecord(dataArray.getString(i)));
                }
            }
            setList(list);
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(exceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    public ArrayList<LiveRecord> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    public void setList(ArrayList<LiveRecord> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
