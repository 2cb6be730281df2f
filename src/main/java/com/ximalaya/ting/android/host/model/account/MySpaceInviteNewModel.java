package com.ximalaya.ting.android.host.model.account;

public class MySpaceInviteNewModel {
}
