/*
 * Holds one process-wide environment setting in a static field, which starts as online.
 */
package com.ximalaya.ting.android.im.base.constants;

/**
 * Which server environment the IM connections use: 1 online, 4 test, 6 uat.
 */
public class IMDevelopeEnviromentConstants {
    public static final int ENVIRONMENT_ON_LINE = 1;
    public static final int ENVIRONMENT_TEST = 4;
    public static final int ENVIRONMENT_UAT = 6;

    private static int sDevelopEnvironment = ENVIRONMENT_ON_LINE;

    public static int getDevelopEnvironment() {
        return sDevelopEnvironment;
    }

    /**
     * Any int is stored unchecked, so values other than 1, 4 and 6 pass too.
     */
    public static void switchDevelopEnvironment(int environment) {
        sDevelopEnvironment = environment;
    }
}
