/*
 * Declares one shared key string, named for the space-meet scope filter preference.
 */
package com.ximalaya.ting.android.sea.constant;

public interface PreferenceConstantsInSea {
    String KEY_SPACE_MEET_FILTER = "space_meet_scope_filter";
}
