package com.ximalaya.ting.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ximalaya.friend";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "and-f5";
  public static final int VERSION_CODE = 2650;
  public static final String VERSION_NAME = "2.6.5";
}
