/*
 * Collects custom permission name strings in the nested PermissionNames class. The four
 * push-related names start with "com.ximalaya.friend", the same text as
 * BuildConfig.APPLICATION_ID, while the analyzer and log names use the "com.ximalaya.ting.android"
 * prefix instead.
 */
package com.ximalaya.ting.android;

public final class Permissions {

    public static final class PermissionNames {

        public static final String PUSH_WRITE_PROVIDER = "com.ximalaya.friend.permission.PUSH_WRITE_PROVIDER";
        public static final String PUSH_PROVIDER = "com.ximalaya.friend.permission.PUSH_PROVIDER";
        public static final String PROCESS_PUSH_MSG = "com.ximalaya.friend.permission.PROCESS_PUSH_MSG";
        public static final String MIPUSH_RECEIVE = "com.ximalaya.friend.permission.MIPUSH_RECEIVE";
        public static final String MM_ANALYZER_SEND = "com.ximalaya.ting.android.mm.internal.analyzer.receiver.permission_send";
        public static final String MM_ANALYZER_RECEIVE = "com.ximalaya.ting.android.mm.internal.analyzer.receiver.permission_receive";
        public static final String LOG_PERMISSION = "com.ximalaya.ting.android.remotelog.LOG_PERMISSION";
    }
}
