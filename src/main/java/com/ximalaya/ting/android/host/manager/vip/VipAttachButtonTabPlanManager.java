/*
 * Holds a process-wide plan for where the VIP entry sits and turns it into a plan name, request
 * parameters, a tracking event, item type filters and a callback dispatch. Every query reads
 * currentPlan. clearSavedPlan resets currentPlan to the default plan once per process and deletes
 * the persisted plan key from shared preferences. reportAbTest does nothing until that reset has
 * run.
 */
package com.ximalaya.ting.android.host.manager.vip;

import android.content.Context;

import com.google.gson.JsonArray;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class VipAttachButtonTabPlanManager {
    private static final int planDefault = 0;
    private static final int planHomeTop = 1;
    private static final int planMineTop = 2;
    /**
     * The plan constant in effect. A static int starts at 0, so reads made before clearSavedPlan
     * see the default plan.
     */
    private static int currentPlan;
    /**
     * Set by the first clearSavedPlan call and never cleared. reportAbTest checks it before
     * reporting.
     */
    private static boolean initialized;

    public static void prepare(Context context) {
    }

    // 只执行一次：重置为默认方案并清除已保存的方案
    public static void clearSavedPlan(Context context) {
        // This unlocked check is a fast path. The second check inside the lock makes sure only one
        // of several racing callers does the reset.
        if (initialized) {
            return;
        }

        synchronized (VipAttachButtonTabPlanManager.class) {
            if (initialized) {
                return;
            }
            // The flag is set before the context lookup. If no context can be found, the
            // preference key is left in place, and later calls return early without trying again.
            initialized = true;
            currentPlan = planDefault;
            String configName = "key_vip_attach_button_tab_abtest_plan";
            if (context == null) {
                context = BaseApplication.getMyApplicationContext();
                if (context == null) {
                    return;
                }
            }
            BaseSharedPreferencesUtil util = SharedPreferencesUtil.getInstance(context);
            if (util.contains(configName)) {
                util.removeByKey(configName);
            }
        }
    }

    public static boolean isDefaultPlan() {
        // Any value other than the home-top and mine-top constants counts as the default plan.
        return !isHomeTopPlan() && !isMineTopPlan();
    }

    public static boolean isHomeTopPlan() {
        return currentPlan == planHomeTop;
    }

    public static boolean isMineTopPlan() {
        return currentPlan == planMineTop;
    }

    /**
     * In the mine-top plan the mine page's top holds the preference entry, so the settings page
     * leaves its own out.
     */
    public static boolean isPreferenceSettingHidden() {
        return isMineTopPlan();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public interface IVipCurrentPlan {
        void handlePlanDef();
        void handlePlanB();
        void handlePlanC();
    }

    /**
     * Home-top calls handlePlanB, mine-top calls handlePlanC and anything else calls
     * handlePlanDef. A null handler is ignored.
     */
    public static void dispatchPlan(IVipCurrentPlan load) {
        if (load == null) return;
        if (isHomeTopPlan()) {
            load.handlePlanB();
        } else if (isMineTopPlan()) {
            load.handlePlanC();
        } else {
            load.handlePlanDef();
        }
    }

    public static String getPlanName() {
        if (isHomeTopPlan()) {
            return "homeTop";
        } else if (isMineTopPlan()) {
            return "mineTop";
        } else {
            // The default plan is named homeBottom, the same string reportAbTest sends.
            return "homeBottom";
        }
    }

    // 带入ABTest方案信息的参数
    public static Map<String, String> getAbTestParams() {
        Map<String, String> param = new HashMap<>();
        param.put("woting_plan_abc_test", getPlanName());
        return param;
    }

    public static void reportAbTest() {
        if (!isInitialized()) {
            return;
        }
        // This repeats the getPlanName mapping. Keep the two in step so the tracked plan name
        // matches the one sent with requests.
        String abPlan = "homeBottom";
        if (isHomeTopPlan()) {
            abPlan = "homeTop";
        } else if (isMineTopPlan()) {
            abPlan = "mineTop";
        }

        new UserTracking().setAbTest(abPlan).statIting("listenPositionAbc");
    }

    /**
     * Both values are JSON array strings. For example, the default plan gives includeItemTypes
     * ["vip"] and excludeItemTypes ["my_listen"]. Mine-top gives an empty include list [] and
     * excludes both types.
     */
    public static Map<String, String> getItemTypeFilter() {
        JsonArray include = new JsonArray();
        JsonArray exclude = new JsonArray();
        if (isHomeTopPlan()) {
            include.add("my_listen");
            exclude.add("vip");
        } else if (isMineTopPlan()) {
            exclude.add("my_listen");
            exclude.add("vip");
        } else {
            include.add("vip");
            exclude.add("my_listen");
        }
        Map<String, String> params = new HashMap<>();
        params.put("includeItemTypes", include.toString());
        params.put("excludeItemTypes", exclude.toString());
        return params;
    }
}
