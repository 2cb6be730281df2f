/*
 * Holds one recorded app version name, with the time inherited from EventRecord.
 */
package com.ximalaya.ting.android.personalevent.manager.appversionmanager;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;

public class AppVersion extends EventRecord {
    /**
     * Version name as returned by AppVersionManager.getVersionName.
     */
    public String version;
}
