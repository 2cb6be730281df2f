/*
 * Location record holding one string, compared and hashed by its time and location together.
 */
package com.ximalaya.ting.android.personalevent.manager.location;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;
import com.ximalaya.ting.android.personalevent.manager.GsonProvider;

public class LocationModel extends EventRecord implements GsonProvider.SingleStringMode {
    @GsonProvider.SingleString
    public String location;

    /**
     * Requires exactly the same class, so an instance of a subclass never equals a LocationModel;
     * two null values in a field count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LocationModel.class != o.getClass()) return false;

        LocationModel that = (LocationModel) o;

        if (time != null ? !time.equals(that.time) : that.time != null) return false;
        return location != null ? location.equals(that.location) : that.location == null;

    }

    /**
     * Consistent with equals because it hashes time and then folds in location with factor 31; for
     * example, a null time and location "a" give 31*0 + 97 = 97.
     */
    @Override
    public int hashCode() {
        int result = time != null ? time.hashCode() : 0;
        result = 31 * result + (location != null ? location.hashCode() : 0);
        return result;
    }

    public LocationModel() {
    }

    public LocationModel(String location) {
        this.location = location;
    }
}
