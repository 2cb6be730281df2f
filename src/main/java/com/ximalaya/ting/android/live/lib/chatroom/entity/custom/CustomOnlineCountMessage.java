/*
 * Holds two int counters, onlineCnt and playCnt, and prints both on one labelled line.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.custom;

import androidx.annotation.NonNull;

/**
 * 同时在线&累计观众
 */
public class CustomOnlineCountMessage {
    public int onlineCnt;
    public int	playCnt;

    @NonNull
    public String toString(){
        return "onlineCnt:"+onlineCnt+"  playCnt:"+playCnt;
    }
}
