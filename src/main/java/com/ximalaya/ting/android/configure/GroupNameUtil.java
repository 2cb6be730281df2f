package com.ximalaya.ting.android.configure;

import android.text.TextUtils;

import java.util.List;

/**
 * Group names as the server takes them: joined with commas, empty ones left out.
 */
class GroupNameUtil {
    static String join(List<String> groups) {
        if (groups == null || groups.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String group : groups) {
            if (TextUtils.isEmpty(group)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(group);
        }
        return sb.toString();
    }
}
