/*
 * Carries one user's join or leave event with uid, nn, score and an isJoin flag. The nested
 * USER_JOIN_TYPE names 1 for join and 2 for leave.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.custom;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomIncrementUserMessage {
    public  long uid;
    public  String nn ;
    public  long score;
    public  int isJoin ;

    /**
     * CLASS retention keeps this IntDef for lint checks at build time; it cannot be read through
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({USER_JOIN_TYPE.USER_JOIN,USER_JOIN_TYPE.USER_LEAVE})
    public @interface USER_JOIN_TYPE{
        int USER_JOIN = 1;
        int USER_LEAVE = 2;
    }

    @NonNull
    public String toString(){
        return "uid："+uid+" nn:"+nn+"   score:"+   "  "+" isJoin:"+isJoin;
    }
}
