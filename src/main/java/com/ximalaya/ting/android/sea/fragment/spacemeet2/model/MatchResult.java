/*
 * Holds one match outcome: the matched user's avatar and uid, avatars of unmatched users and a
 * greeting-limit reason code. The constants name outcome codes 0 to 3.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MatchResult {

    public static final int MATCH_RESULT_SUCCESS = 0;
    public static final int MATCH_RESULT_OVER_TIME1 = 1;
    public static final int MATCH_RESULT_OVER_TIME2 = 2;
    public static final int MATCH_RESULT_NOTHING = 3;

    public String matchAvatar;
    public long matchUid;
    public ArrayList<String> unMatchedAvatars;
    public int limitGreetReason;
}
