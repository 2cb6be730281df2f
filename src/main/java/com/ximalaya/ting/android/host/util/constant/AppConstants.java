package com.ximalaya.ting.android.host.util.constant;

/**
 * The host's intent extras and app-wide flags.
 */
public class AppConstants {
    /** Intent extra: the app is asked to exit. */
    public static final String EXIT_APP = "exit_app";
    /** Intent extras: the fragment class to open, and its arguments. */
    public static final String FRAGMENT_CLASS_NAME = "fragment_class_name";
    public static final String FRAGMENT_BUNDLE = "fragment_bundle";
    /** Intent extra: the view the page opens from. */
    public static final String FROM_VIEW = "from_view";

    /** The days of a radio's schedule, in order, as the schedule's keys. */
    public static final String[] DAY_TYPES = {"yesterdaySchedules", "todaySchedules", "tomorrowSchedules"};

    /** The app runs on a tablet. */
    public static boolean isPad = false;
    /** Debug builds that talk to the test servers by default. */
    public static boolean isDebugSvrTest = false;
}
