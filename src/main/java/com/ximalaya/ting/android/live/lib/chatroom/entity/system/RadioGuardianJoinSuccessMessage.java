/*
 * Holds a join-success result with an int type and a tip string, exposed through getters and
 * setters. TYPE_NORMAL (1) and TYPE_GOLD (2) name the two known types, but setType stores any int
 * unchecked.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

import androidx.annotation.NonNull;

public class RadioGuardianJoinSuccessMessage {

    public static final int TYPE_NORMAL = 1;//普通乘客
    public static final int TYPE_GOLD = 2;//金牌乘客

    private int type;
    private String tip;

    public String getTip() {
        return tip;
    }

    public int getType() {
        return type;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return "RadioGuardianJoinSuccessMessage{" +
                "type=" + type +
                ", tip='" + tip + '\'' +
                '}';
    }
}
