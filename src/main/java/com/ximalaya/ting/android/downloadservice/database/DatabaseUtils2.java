package com.ximalaya.ting.android.downloadservice.database;

public class DatabaseUtils2 {
}
