package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * The users recommended on the space meet page, with the count of users online.
 */
@Keep
public class SpaceMeetCardList {
    public ArrayList<PartnerUser> recommends;
    public int onlineCount;
}
