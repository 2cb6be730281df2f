/*
 * One saved address record: ip holds the inner and outer address joined by '#', and time comes
 * from EventRecord.
 */
package com.ximalaya.ting.android.personalevent.manager.ip;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;

public class IP extends EventRecord {
    public String ip;
}
