/*
 * Pairs an instance field's resolved name with its type, for stepping through instance bodies.
 */
package com.ximalaya.ting.android.mm.internal.hprof;

class FieldDescriptor {
    String name;
    FieldType type;

    FieldDescriptor(String name, FieldType type) {
        this.name = name;
        this.type = type;
    }
}
