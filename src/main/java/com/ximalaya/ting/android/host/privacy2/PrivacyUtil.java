package com.ximalaya.ting.android.host.privacy2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * The user's agreement to the privacy policy (nothing that collects data starts before it), and
 * the partner company a start came from.
 */
public class PrivacyUtil {
    public static final String KEY_PRIVACY_POLICY_AGREED = "key_privacy_policy_agreed_new";
    public static final String KEY_COMPANY_NAME = "key_privacy_company_name";

    public static boolean isPrivacyPolicyAgreed(Context context) {
        return context != null
                && SharedPreferencesUtil.getInstance(context).getBoolean(KEY_PRIVACY_POLICY_AGREED, false);
    }

    /**
     * The partner company named by the start intent (its "company" parameter), if any; it is
     * what the privacy dialog then shows.
     */
    public static String extractCompanyName(Intent intent) {
        if (intent == null) {
            return null;
        }
        String company = intent.getStringExtra("company");
        Uri data = intent.getData();
        if (TextUtils.isEmpty(company) && data != null && data.isHierarchical()) {
            company = data.getQueryParameter("company");
        }
        return company;
    }

    /** Keeps the partner company the app was started for (see extractCompanyName). */
    public static void saveCompanyName(Context context, String company) {
        if (context != null && !TextUtils.isEmpty(company)) {
            SharedPreferencesUtil.getInstance(context).saveString(KEY_COMPANY_NAME, company);
        }
    }

    /**
     * Whether this install runs for a partner company (a company name was kept); such installs hide the
     * device, car and watch features and real-name auth.
     */
    public static boolean hasChannelInfo(Context context) {
        return context != null
                && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getString(KEY_COMPANY_NAME));
    }
}
