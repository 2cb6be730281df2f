/*
 * Pay-info record carrying one log string, the field marked for GsonProvider's single-string
 * handling; it is built either empty or with the given log.
 */
package com.ximalaya.ting.android.personalevent.manager.payinfo;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;
import com.ximalaya.ting.android.personalevent.manager.GsonProvider;

public class PayInfoModel extends EventRecord implements GsonProvider.SingleStringMode {

    @GsonProvider.SingleString
    public String log;

    public PayInfoModel() {
    }
    public PayInfoModel(String log) {
        this.log = log;
    }
}
