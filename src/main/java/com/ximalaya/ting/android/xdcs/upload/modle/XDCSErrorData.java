package com.ximalaya.ting.android.xdcs.upload.modle;

import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;

/**
 * One error event (type "ERROR", its time and its module and reason in props), sent as the
 * statistics events are.
 */
public class XDCSErrorData extends XdcsEvent {
}
