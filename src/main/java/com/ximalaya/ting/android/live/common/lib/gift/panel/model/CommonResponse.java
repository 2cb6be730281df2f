/*
 * Maps a JSON reply's ret and msg fields into an object through Gson; malformed input makes Gson
 * throw.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.model;

import com.google.gson.Gson;

public class CommonResponse {
    int ret;
    String msg;
    public static CommonResponse parse(String msg){
        return new Gson().fromJson(msg,CommonResponse.class);
    }
}
