package com.ximalaya.ting.android.buildinfo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LOG_MANAGER_PACKAGE = "com.ximalaya.ting.android.xmlogmanager";
  @Deprecated
  public static final String LEGACY_LOG_MANAGER_PACKAGE = "com.ximalaya.ting.android.xmlogmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIB_VERSION = "2.1.4";
}
