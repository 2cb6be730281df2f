/*
 * Crash record carrying a type, a stack text and a log text.
 */
package com.ximalaya.ting.android.personalevent.manager.crash;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;

public class CrashModel extends EventRecord {
    public String type;
    public String crashStack;
    public String log;
    /**
     * The no-argument constructor allows creation without values, for example by reflection.
     */
    public CrashModel(){

    }
    public CrashModel(String type, String crashStack, String log){
        this.type = type;
        this.crashStack = crashStack;
        this.log = log;
    }
}
