package com.ximalaya.ting.android.liveav.lib;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.ximalaya.ting.android.liveav.lib";
  @Deprecated
  public static final String PACKAGE_NAME = "com.ximalaya.ting.android.liveav.lib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
