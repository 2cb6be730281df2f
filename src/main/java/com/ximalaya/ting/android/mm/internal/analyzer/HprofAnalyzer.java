/*
 * Defines the contract for turning a heap dump file into a list of leak paths.
 */
package com.ximalaya.ting.android.mm.internal.analyzer;

import com.ximalaya.ting.android.mm.model.LeakPath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

interface HprofAnalyzer {
    ArrayList<LeakPath> analyze(File hprofFile, List<String> knownLeakModulePkgList, String hprofKey);
}
