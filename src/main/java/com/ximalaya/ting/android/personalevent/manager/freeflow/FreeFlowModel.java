/*
 * Free-flow status record. Equality and hashing depend on status alone, so list lookups treat two
 * records with the same status and different times as duplicates.
 */
package com.ximalaya.ting.android.personalevent.manager.freeflow;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;

public class FreeFlowModel extends EventRecord {
    public String status;

    public FreeFlowModel() {

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact class, so subclasses never compare equal to this class.
        if (obj == null || FreeFlowModel.class != obj.getClass()) return false;
        FreeFlowModel that = (FreeFlowModel) obj;
        return status != null ? status.equals(that.status) : that.status == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null status hashes to 0, and records with equal statuses hash alike.
        return status != null ? status.hashCode() : 0;
    }

    public FreeFlowModel(String status) {
        this.status = status;
    }

}
