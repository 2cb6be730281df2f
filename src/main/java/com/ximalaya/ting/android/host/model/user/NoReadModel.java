package com.ximalaya.ting.android.host.model.user;

public class NoReadModel {
}
