/*
 * Orders files by name in descending String order, which cleanOldVersions uses to put the greatest
 * version names first; a null on either side compares as equal.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import java.io.File;
import java.util.Comparator;

class ReverseNameComparator implements Comparator<File> {

    final ComponentAssembler assembler;

    ReverseNameComparator(ComponentAssembler componentAssembler) {
        this.assembler = componentAssembler;
    }

    @Override
    public int compare(File o1, File o2) {
        if (o2 == null || o1 == null) {
            return 0;
        }
        return o2.getName().compareTo(o1.getName());
    }
}
