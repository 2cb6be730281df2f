/*
 * Static layout helpers that read display data and resources from the current top activity. They
 * cover pixel sizes for common dp values, factories for FrameLayout, LinearLayout and
 * RelativeLayout parameters, string and color lookups, dp conversion, screen width, detaching a
 * view, and a tag-to-id map. The dp fields are computed once when the class loads, and later
 * display changes reach them only through another initDimens call.
 */
package com.ximalaya.ting.android.host.util;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * 说明: 布局帮助类<br>
 */
public class LayoutUtil {
    /**
     * Created on the first putId; holds ids registered by tag.
     */
    private static ArrayMap<String, Integer> idCache;

    ////////////////////////////////////////////////////////////////////
    /////////////////////////// DIMENS ///////////////////////////
    ///////////////////////////////////////////////////////////////////
    public static int dp10;
    public static int dp15;
    public static int dp20;
    public static int dp30;
    public static int dp44;
    public static int dp50;
    public static int dp80;
    public static int dp100;

    // 吧初始化放在初始化里面
    static {
        // Runs on first use of LayoutUtil, so the dp fields reflect whichever activity was on top
        // then.
        initDimens();
    }

    /**
     * Can be called again to recompute every dp field from the current top activity, for example
     * after it changes.
     */
    public static void initDimens() {
        dp10=BaseUtil.dp2px(BaseApplication.getTopActivity(), 10.0f);
        dp15=BaseUtil.dp2px(BaseApplication.getTopActivity(), 15.0f);
        dp20=BaseUtil.dp2px(BaseApplication.getTopActivity(), 20.0f);
        dp30=BaseUtil.dp2px(BaseApplication.getTopActivity(), 30.0f);
        dp44=BaseUtil.dp2px(BaseApplication.getTopActivity(), 44.0f);
        dp50=BaseUtil.dp2px(BaseApplication.getTopActivity(), 50.0f);
        dp80=BaseUtil.dp2px(BaseApplication.getTopActivity(), 80.0f);
        dp100=BaseUtil.dp2px(BaseApplication.getTopActivity(), 100.0f);
    }

    //////////////////////////////////////////////////////////////////
    /////////////////////////// LAYOUTPARAMS ///////////////////////////
    ///////////////////////////////////////////////////////////////////

    public static FrameLayout.LayoutParams createFrameParams(int width, int height) {
        // Width and height are pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
        return new FrameLayout.LayoutParams(width, height);
    }

    public static FrameLayout.LayoutParams frameWrapContentParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * In these factory names the first word is the width and the second the height:
     * frameWrapMatchParams is WRAP_CONTENT wide and MATCH_PARENT tall.
     */
    public static FrameLayout.LayoutParams frameWrapMatchParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static FrameLayout.LayoutParams frameMatchParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static FrameLayout.LayoutParams frameMatchWrapParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    ////////////////////////////////////////////////////////////////////
    public static  LinearLayout.LayoutParams createLinearParams(int width,int height) {
        return new LinearLayout.LayoutParams(width,height);
    }

    public static  LinearLayout.LayoutParams linearWrapContentParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams linearWrapMatchParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static  LinearLayout.LayoutParams linearMatchParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static  LinearLayout.LayoutParams linearMatchWrapParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    ////////////////////////////////////////////////////////////////////

    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width,height);
    }

    public static RelativeLayout.LayoutParams relativeWrapContentParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static RelativeLayout.LayoutParams relativeWrapMatchParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static RelativeLayout.LayoutParams relativeMatchParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static RelativeLayout.LayoutParams relativeMatchWrapParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    ////////////////////////////////////////////////////////////////////////
    /////////////////////////////// RESOURCE ////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    public static String getString3(int id) {
        ContextThemeWrapper activity= BaseApplication.getTopActivity();
        // With no top activity the result is an empty string rather than an exception.
        if(activity!=null) return activity.getResources().getString(id);
        else return "";
    }

    public static int getColor(int id) {
        ContextThemeWrapper activity= BaseApplication.getTopActivity();
        // Returns -1 without an activity; as a color int that is opaque white, so it cannot be
        // told apart from a real white.
        if(activity!=null) return ContextCompat.getColor(activity, id);
        else return -1;
    }

    public static int dpToPx(float dpValue) {
        ContextThemeWrapper activity = BaseApplication.getTopActivity();
        // 没有界面时按1.5倍密度估算
        if (activity == null) {
            // The fallback truncates: 5dp gives 7 pixels here.
            return (int) (dpValue * 1.5);
        }
        // Adding 0.5 rounds to the nearest pixel: 5dp at density 2.75 is 13.75, plus 0.5, cast to
        // 14.
        return (int) (dpValue * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(){
        return BaseUtil.getScreenWidth(BaseApplication.getTopActivity());
    }

    public static void removeFromParent(View view){
        // The parent is cast to ViewGroup; a view with no parent is left alone.
        if(view!=null && view.getParent()!=null){
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }

    public static void putId(String tag, int id) {
        if (idCache == null) {
            idCache = new ArrayMap<>();
        }
        // A repeated tag replaces the earlier id.
        idCache.put(tag, id);
    }

    public static int getId(String tag) {
        // Null tags, an empty map and unknown tags all give 0, so an id stored as 0 looks absent.
        if (tag == null || idCache == null) {
            return 0;
        }
        if (idCache == null) {
            return 0;
        }
        Integer integer = idCache.get(tag);
        return integer == null ? 0 : integer;
    }
}
