package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;

import java.util.ArrayList;

/**
 * The space meet entrance: some users online and how many are.
 */
@Keep
public class HomeSpaceEntrance {
    public int count;
    public ArrayList<PersonalInfo> userInfos;
}
