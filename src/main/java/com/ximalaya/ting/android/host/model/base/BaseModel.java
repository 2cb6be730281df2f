package com.ximalaya.ting.android.host.model.base;

public class BaseModel {
}
