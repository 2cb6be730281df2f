/*
 * Decides whether the app is running in an emulator by testing system properties read through
 * SystemPropertyUtil and then fields of Build. Any exception during these checks is printed,
 * reported to LogAspect, and answered with false. The static join point used for that report is
 * built by the static initializer before isEmulator can run.
 */
package com.ximalaya.ting.android.xmutil;

import android.os.Build;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class EmulatorDetector {
    /**
     * Set once by initJoinPoints and combined with each caught exception so LogAspect can be told
     * about the printStackTrace call.
     */
    private static JoinPoint.StaticPart stackTracePoint = null;
    /** 判断是否运行在模拟器中 */
    public static boolean isEmulator() 
    {
        try
        {
            // Property checks run first, and the short-circuit skips the Build checks once any
            // property matches.
            return hasQemuProperties() || isEmulatorBuild();
        } catch (Exception xx)
        {
            JoinPoint point = Factory.makeJP(stackTracePoint, null, xx);
            try
            {
                xx.printStackTrace();
            } finally
            {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            // Any failure in either check ends here, so an error counts as a real device.
            return false;
        }
    }
    static
    {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EmulatorUtil.java", EmulatorDetector.class);
        stackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 58);
    }

    private static boolean hasQemuProperties() throws Exception {
        // A null property value would throw here, and isEmulator would turn that into false.
        boolean qemu_hardware = getProperty("ro.hardware").contains("goldfish");
        // Putting "1" on the left means a missing value simply yields false.
        boolean qemu_kernel= "1".equals(getProperty("ro.kernel.qemu"));
        boolean model_sdk = getProperty("ro.product.model").equals("sdk");
        return qemu_hardware||qemu_kernel||model_sdk;
    }
    private static boolean isEmulatorBuild() throws Exception {
        // Any single match is enough. FINGERPRINT is lowercased first, so "VBox" matches, but the
        // MODEL, MANUFACTURER and PRODUCT tests are case-sensitive.
        if(Build.FINGERPRINT.toLowerCase().contains("vbox")
            ||Build.FINGERPRINT.equalsIgnoreCase("sdk")
            ||Build.MODEL.contains("google_sdk")
            ||Build.MODEL.contains("Emulator")
            ||Build.MANUFACTURER.contains("Genymotion")
            ||Build.PRODUCT.contains("google_sdk")
            ||Build.HARDWARE.equalsIgnoreCase("goldfish")
            ||Build.BRAND.equalsIgnoreCase("generic"))
        {
            return true;
        }
        return false;
    }

    private static String getProperty(String propName)
    {
        return SystemPropertyUtil.getProperty(propName);
    }
}
