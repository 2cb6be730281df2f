/*
 * Match result: the matched user's PersonalInfo plus the room category, the room title and a
 * fallback link.
 */
package com.ximalaya.ting.android.host.main.global.invite;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;

@Keep
public class FastMatchResult extends PersonalInfo {

    public String roomCategory;
    public String roomTitle;
    public String iconchLink;
}
