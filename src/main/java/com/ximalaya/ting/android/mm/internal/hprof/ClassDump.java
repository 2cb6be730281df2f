/*
 * Holds the parts of an HPROF class dump needed later to walk an instance's field data.
 */
package com.ximalaya.ting.android.mm.internal.hprof;

import java.util.ArrayList;
import java.util.List;

class ClassDump {
    long superClassId;
    String className;
    List<FieldDescriptor> fields = new ArrayList<>();
}
