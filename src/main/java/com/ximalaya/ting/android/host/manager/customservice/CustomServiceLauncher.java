/*
 * Opens the customer service web page inside a NativeHybridFragment. getCustomServiceFragment only
 * builds such a fragment for one of two fixed page addresses. openCustomService builds a query
 * string of device and account fields and shows the page over the current top activity. Both pass
 * the address under extra_url with fit_soft_keyboard set to true.
 */
package com.ximalaya.ting.android.host.manager.customservice;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CustomServiceLauncher {
    private static final String emptyString = "";

    public static BaseFragment getCustomServiceFragment(){
        String url;

        // environmentId equal to 1 selects the first address; any other value selects the second.
        if (BaseConstants.environmentId == 1) {
            url = "https://m.ximalaya.com/custom-service-app/page/home";
        } else {
            url = "http://m.test.ximalaya.com/custom-service-app/page/home";
        }

        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putBoolean("fit_soft_keyboard",true);

        return NativeHybridFragment.newInstance(bundle);
    }

    public static void openCustomService() {

        // Without a top activity there is nowhere to show the page, so nothing happens.
        Activity activity = BaseApplication.getTopActivity();

        if (activity == null) {
            return;
        }

        String url;

        Map<String, String> map = new HashMap<>();
        // System and app version travel together as one JSON string under the params key rather
        // than as separate query fields.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("system", "Android");
        jsonObject.addProperty("version", SerialInfo.getVersionName(activity));


        // Account fields are added only for a logged-in user whose user object is not null;
        // otherwise only params is sent.
        if (UserInfoMannage.hasLogined()) {
            LoginInfoModelNew user = UserInfoMannage.getInstance().getUser();
            if (user != null) {
                jsonObject.addProperty("isVip", user.isVip() ? "" : "");
                map.put("", user.getMobile());
                map.put("uname", user.getNickname());
                map.put("partnerId", user.getUid() + emptyString);
            }
        }

        map.put("params", jsonObject.toString());

        url = appendParams("", map);

        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putBoolean("fit_soft_keyboard",true);

        // MainActivity opens the page through its own fragment navigation, and other
        // FragmentActivity instances get a manual transaction below. Any other activity type shows
        // nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).startFragment(NativeHybridFragment.class, bundle);

        } else if (activity instanceof FragmentActivity) {
            if (activity.isFinishing()) {
                return;
            }

            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return;
                }
            }

            BaseFragment fragment = NativeHybridFragment.newInstance(bundle);
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(android.R.id.content, fragment);
            ft.addToBackStack(null);
            // Allowing state loss avoids an exception when the activity has already saved its
            // state, but the added page can then be lost if the activity is later restored.
            ft.commitAllowingStateLoss();

        }
    }

    /**
     * Appends each entry as &key=value, with only the value percent-encoded by Uri.encode. For
     * example, a base of x with uname set to a b gives x&uname=a%20b. Even the first entry gets a
     * leading &, and HashMap iteration decides the entry order. A null map returns the url
     * unchanged.
     */
    private static String appendParams(String url, Map<String, String> param) {
        if (param == null) {
            return url;
        }

        StringBuilder builder = new StringBuilder(url);
        Iterator<Map.Entry<String, String>> it = param.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();

            builder.append("&");
            builder.append(key);
            builder.append("=");
            builder.append(Uri.encode(value));

        }

        return builder.toString();
    }

}
