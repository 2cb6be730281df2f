package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * A live room shown in the friend hall, with the avatars of the users on its mics.
 */
@Keep
public class HallMode {
    public long roomId;
    public String title;
    public int onlineNum;
    public ArrayList<String> userPics;
}
