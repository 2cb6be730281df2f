/*
 * Callback contract for pushing a PersonCenterData snapshot to a listener.
 */
package com.ximalaya.ting.android.main.space.callback;

import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;

public interface IUpdateData {
    void updateData(PersonCenterData data);
}
