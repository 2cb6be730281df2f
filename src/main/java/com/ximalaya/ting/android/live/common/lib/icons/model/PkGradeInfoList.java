/*
 * Turns a JSON array of grade objects into both an ordered list and a SparseArray keyed by grade,
 * so callers can iterate in source order or look up a single grade. The static parse method
 * creates the container and both collections first, then fills them element by element through
 * PkGradeInfo.parse. A JSONException ends the loop but keeps the entries already added, and it is
 * printed and reported to LogAspect through a static join point. The nested PkGradeInfo copies
 * only the keys present in each object and has its own join point for failures.
 */
package com.ximalaya.ting.android.live.common.lib.icons.model;

import android.util.SparseArray;

import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkGradeInfoList {

    private static JoinPoint.StaticPart parseExceptionPoint;
    /**
     * Keeps every parsed entry in array order, duplicates included.
     */
    public List<PkGradeInfo> mPkGradeInfoList;
    /**
     * Keyed by getGrade(), so each grade has at most one entry and a later entry replaces an
     * earlier one.
     */
    public SparseArray<PkGradeInfo> mGradeInfoMap;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PkGradeInfoList.java", PkGradeInfoList.class);
        parseExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 44);
    }

    /**
     * The result is never null, and both collections are created before parsing starts. Malformed
     * json makes the JSONArray constructor throw, and the caller then gets an empty list and an
     * empty map.
     */
    public static PkGradeInfoList parse(String json) {
        PkGradeInfoList result = new PkGradeInfoList();
        result.mPkGradeInfoList = new ArrayList<>();
        result.mGradeInfoMap = new SparseArray<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                PkGradeInfo info = PkGradeInfo.parse(jsonObject);
                if (info == null) {
                    continue;
                }
                result.mPkGradeInfoList.add(info);
                // With duplicate grades the two collections differ. For example, two objects with
                // grade 3 give a list of size 2, while getInfoByGrade(3) returns the second
                // object.
                result.mGradeInfoMap.put(info.getGrade(), info);
            }
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(parseExceptionPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
        return result;
    }

    /**
     * Returns null when the map was never set, which happens only on an instance not built by
     * parse, or when no entry has that grade.
     */
    public PkGradeInfo getInfoByGrade(int grade){
        if (mGradeInfoMap == null) {
            return null;
        }
        return mGradeInfoMap.get(grade);
    }

    public static class PkGradeInfo {
        private static JoinPoint.StaticPart printExceptionPoint;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("PkGradeInfoList.java", PkGradeInfo.class);
            printExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 109);
        }

        ////////////////////////////Fields//////////////////////////

        private int grade;
        private String icon;
        private String name;
        private String upActIcon;

        /////////////////////methods//////////////////////////

        public static PkGradeInfo parse(JSONObject jsonObject) {
            PkGradeInfo result = new PkGradeInfo();
            try {
                // Each setter runs only if its key exists, so a missing "grade" leaves grade at 0
                // and the entry is then stored in the map under key 0.
                if (jsonObject.has("grade")) {
                    result.setGrade(jsonObject.optInt("grade"));
                }
                if (jsonObject.has("icon")) {
                    result.setIcon(jsonObject.optString("icon"));
                }
                if (jsonObject.has("name")) {
                    result.setName(jsonObject.optString("name"));
                }
                if (jsonObject.has("upActIcon")) {
                    result.setUpActIcon(jsonObject.optString("upActIcon"));
                }
            } catch (Exception e) {
                // The join point has no "this" because the method is static; the exception is
                // still printed and reported, and the partly filled result is returned.
                JoinPoint joinPoint = Factory.makeJP(printExceptionPoint, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
            }
            return result;
        }

        /////////////////////getter & setter//////////////////////////

        public int getGrade() {
            return grade;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getUpActIcon() {
            return upActIcon;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUpActIcon(String upActIcon) {
            this.upActIcon = upActIcon;
        }

        @Override
        public String toString() {
            return "PkGradeInfo{" +
                    "grade=" + grade +
                    ", icon='" + icon + '\'' +
                    ", name='" + name + '\'' +
                    ", upActIcon='" + upActIcon + '\'' +
                    '}';
        }
    }
}
