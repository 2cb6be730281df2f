/*
 * Play-error entry placed on an event: errorType holds the play error type as text and log holds
 * the serialized error, as filled by PlayErrorManager and PlayErrorPostTask.
 */
package com.ximalaya.ting.android.personalevent.manager.playerror;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;

public class ErrorModel extends EventRecord {
    public String errorType;
    public String log;

    public ErrorModel() {
    }

    public ErrorModel(String errorType, String log) {
        this.errorType = errorType;
        this.log = log;
    }
}
