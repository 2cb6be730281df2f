/*
 * Default implementation of IBaseHomeZoneModel that stores only the public name; the other getters
 * return 0, false or null, and setSign does nothing, so subclasses override just what they hold.
 */
package com.ximalaya.ting.android.main.common.model.zone;

public class AbsZoneItem implements IBaseHomeZoneModel {

    public String name;

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getCover() {
        return null;
    }

    @Override
    public int getFeedCount() {
        return 0;
    }

    @Override
    public int getJoinCount() {
        return 0;
    }

    @Override
    public boolean isJoined() {
        return false;
    }

    @Override
    public boolean isSigned() {
        return false;
    }

    @Override
    public void setSign() {

    }
}
