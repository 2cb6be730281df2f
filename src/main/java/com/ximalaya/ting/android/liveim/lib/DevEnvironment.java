/*
 * Holds the isDebug switch, which makes send and login failures report English diagnostic text.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;

public class DevEnvironment extends IMDevelopeEnviromentConstants {

    public static boolean isDebug = false;
}
