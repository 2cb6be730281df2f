/*
 * App-start record held as one string. Through SingleStringMode, parseEvent puts the text after
 * the first ':' into cost and the text before it into time, using the no-argument constructor.
 */
package com.ximalaya.ting.android.personalevent.manager.appstart;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;
import com.ximalaya.ting.android.personalevent.manager.GsonProvider;

public class AppStartModel extends EventRecord implements GsonProvider.SingleStringMode {

    @GsonProvider.SingleString
    public String cost;

    public AppStartModel(String str) {
        this.cost = str;
    }

    public AppStartModel() {
    }
}
