/*
 * Turns one radio square category entry into an id, a name and a display kind, or builds a bare
 * item from a kind constant alone. Parse errors are printed and reported through LogAspect, and
 * the fields keep their defaults.
 */
package com.ximalaya.ting.android.host.data.model.live;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：电台广场的分类
 */
public class CategoryResult {
    /**
     * Display kinds held in showKind; the JSON constructor picks only ITEM_NORMAL or ITEM_BLANK,
     * so the other values can be set only through the kind constructor.
     */
    public static final int ITEM_BLANK = 1;
    public static final int ITEM_DONW = 2;
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_UP = 3;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private int id = -1;
    private String name;
    private int showKind = 1;

    static {
        ajc$preClinit();
    }

    public CategoryResult(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // getInt and getString throw when their key is missing, so name stays null and
            // showKind keeps its starting value of ITEM_BLANK.
            setId(obj.getInt("id"));
            setName(obj.getString("name"));
            // Example: {"id":5,"name":"News"} gives ITEM_NORMAL, while an empty name or an id of
            // -1 falls back to ITEM_BLANK.
            if (this.name == null || "".equals(this.name) || this.id == -1) {
                this.showKind = 1;
            } else {
                this.showKind = 0;
            }
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.instance().afterPrintStackTrace(point);
            }
        }
    }

    /**
     * Builds an item of the given kind with id -1 and a null name.
     */
    public CategoryResult(int kind) {
        this.showKind = kind;
    }

    // Join point for the printStackTrace call reported to the remote log aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("CategoryResult.java", CategoryResult.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 46);
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getShowKind() {
        return this.showKind;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
