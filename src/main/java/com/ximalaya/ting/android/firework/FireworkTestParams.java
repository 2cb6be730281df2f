/*
 * Builds sample parameter maps for tests: each static method returns a new HashMap filled with
 * fixed values plus closeAt timestamps read from TimeSyncHelper at call time. Plan maps carry
 * planId, planName, fireworkId, fireworkName, location, closeAt and jumpAt. Dialog maps instead
 * carry a nativeId hashed with FireworkUtils.md5 and a dialogTitle, and have no plan keys and no
 * jumpAt. Plan 56 shares its location string with dialog 1, plan 57 with dialog 2, and plan 58
 * with dialog 3.
 */
package com.ximalaya.ting.android.firework;

import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

import java.util.HashMap;
import java.util.Map;

public class FireworkTestParams {

    /**
     * A fresh map is built on each call, so a caller can modify it without affecting later calls.
     */
    public static Map<String,String> createPlan56Params(){
        Map<String,String> params=new HashMap<>();
        params.put("uid","2344234");
        params.put("deviceId","72cf5e38-9076-3835-9570-62255ced47fe");
        params.put("planId","56");
        params.put("planName","test");
        params.put("fireworkId","30");
        params.put("fireworkName","stest");
        // Location values join a page class name and a tab label with a colon.
        params.put("location","com.ximalaya.ting.android.main.categoryModule.fragment.CategoryRecommendFragment:商业财经");
        // closeAt and jumpAt are read from the clock separately, so they can differ when the clock
        // ticks between the two reads.
        params.put("closeAt", TimeSyncHelper.getCurrentTime()+"");
        params.put("jumpAt", TimeSyncHelper.getCurrentTime()+"");
        return params;
    }

    public static Map<String,String> createPlan57Params(){
        Map<String,String> params=new HashMap<>();
        params.put("uid","2344234");
        params.put("deviceId","72cf5e38-9076-3835-9570-62255ced47fe");
        params.put("planId","57");
        params.put("planName","test1");
        params.put("fireworkId","3");
        params.put("fireworkName","stest");
        params.put("location","om.ximalaya.ting.android.main.fragment.find.child.RecommendFragmentNew:recommendNew");
        params.put("closeAt", TimeSyncHelper.getCurrentTime()+"");
        params.put("jumpAt", TimeSyncHelper.getCurrentTime()+"");
        return params;
    }

    public static Map<String,String> createPlan58Params(){
        Map<String,String> params=new HashMap<>();
        params.put("uid","2344234");
        params.put("deviceId","72cf5e38-9076-3835-9570-62255ced47fe");
        params.put("planId","58");
        params.put("planName","test2");
        params.put("fireworkId","34");
        params.put("fireworkName","stest4");
        params.put("location","com.ximalaya.ting.android.main.categoryModule.fragment.CategoryRecommendFragment:教育培训");
        params.put("closeAt", TimeSyncHelper.getCurrentTime()+"");
        params.put("jumpAt", TimeSyncHelper.getCurrentTime()+"");
        return params;
    }

    public static Map<String,String> createDialog1Params(){
        Map<String,String> params=new HashMap<>();
        params.put("uid","2344234");
        params.put("deviceId","72cf5e38-9076-3835-9570-62255ced47fe");
        params.put("location","com.ximalaya.ting.android.main.categoryModule.fragment.CategoryRecommendFragment:商业财经");
        // nativeId is the md5 digest of a fixed string, so it is the same on every call; only the
        // timestamps change between calls.
        params.put("nativeId", FireworkUtils.md5("ewrasfasf"));
        params.put("dialogTitle","dailog1");
        params.put("closeAt", TimeSyncHelper.getCurrentTime()+"");
        return params;
    }

    public static Map<String,String> createDialog2Params(){
        Map<String,String> params=new HashMap<>();
        params.put("uid","2344234");
        params.put("deviceId","72cf5e38-9076-3835-9570-62255ced47fe");
        params.put("location","om.ximalaya.ting.android.main.fragment.find.child.RecommendFragmentNew:recommendNew");
        params.put("nativeId", FireworkUtils.md5("affdasfeww"));
        params.put("dialogTitle","dailog2");
        params.put("closeAt", TimeSyncHelper.getCurrentTime()+"");
        return params;
    }

    public static Map<String,String> createDialog3Params(){
        Map<String,String> params=new HashMap<>();
        params.put("uid","2344234");
        params.put("deviceId","72cf5e38-9076-3835-9570-62255ced47fe");
        params.put("location","com.ximalaya.ting.android.main.categoryModule.fragment.CategoryRecommendFragment:教育培训");
        params.put("nativeId",FireworkUtils.md5("sqerffsfsd"));
        params.put("dialogTitle","dailog3");
        params.put("closeAt", TimeSyncHelper.getCurrentTime()+"");
        return params;
    }
}
