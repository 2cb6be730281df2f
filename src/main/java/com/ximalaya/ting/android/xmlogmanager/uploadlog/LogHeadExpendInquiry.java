/*
 * Bridges the log head expansion query to the configured IXlogCallback's xlogHeadExpend, passing
 * keys and values through unchanged; with no callback it returns null instead of a map.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import com.ximalaya.ting.android.xmlog.manager.IExpendInquiry;

import java.util.Map;

class LogHeadExpendInquiry implements IExpendInquiry {

    final XmLogHelper helper;

    LogHeadExpendInquiry(XmLogHelper helper) {
        this.helper = helper;
    }

    @Override
    public Map<String, Object> logHeadExpend(String keys, String values) {
        if (helper.config.getCallback() != null) {
            return helper.config.getCallback().xlogHeadExpend(keys, values);
        }
        return null;
    }
}
