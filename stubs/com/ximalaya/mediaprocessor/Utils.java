// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): the error text of a code.
package com.ximalaya.mediaprocessor;

public class Utils {
    public static String getErrorStr(int errNum, String where) {
        for (Error e : Error.values()) {
            if (e.getErrNum() == errNum) {
                return where + " failed: " + e.name() + " (" + errNum + ")";
            }
        }
        return where + " failed: " + errNum;
    }
}
