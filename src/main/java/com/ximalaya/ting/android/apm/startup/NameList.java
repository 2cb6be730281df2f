/*
 * Holds one process-wide, mutable, unsynchronized list of names in a public static field.
 */
package com.ximalaya.ting.android.apm.startup;

import java.util.ArrayList;
import java.util.List;

public class NameList {
    public static List<String> names = new ArrayList<>();
}
