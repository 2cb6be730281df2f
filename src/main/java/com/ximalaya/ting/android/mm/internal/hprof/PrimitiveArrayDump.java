/*
 * Header of a primitive array dump plus the offset of its element data, for deferred copying.
 */
package com.ximalaya.ting.android.mm.internal.hprof;

class PrimitiveArrayDump {
    long id;
    int stackTraceSerial;
    int length;
    int type;
    long position;
}
