/*
 * Adds four string keys to those inherited from HostPreferenceKeys. Each value is its constant's
 * name in lowercase.
 */
package com.ximalaya.ting.android.dynamic.constants;

import com.ximalaya.ting.android.host.constants2.HostPreferenceKeys;

public class DynamicHomeConstants extends HostPreferenceKeys{

    public static final String HOME_TAB_LIST = "home_tab_list";

    public static final String RECOMMEND_LIST = "recommend_list";

    public static final String HOME_TAB_INFO = "home_tab_info";

    public static final String KEY_TOPIC_LIST = "key_topic_list";

}
