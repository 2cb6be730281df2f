/*
 * Header fields of an instance dump plus the file offset of its body, for deferred copying.
 */
package com.ximalaya.ting.android.mm.internal.hprof;

class InstanceDump {
    long id;
    int stackTraceSerial;
    long classId;
    int length;
    long position;
}
