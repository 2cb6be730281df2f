/*
 * Maps each complaint type to the server complaint id for the running environment. The map is
 * filled once at class load from BaseConstants.environmentId, and callers turn a type into an id
 * with getComplaintId, treating 0 as not configured.
 */
package com.ximalaya.ting.android.main.complaint;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.opensdk.constants.BaseConstants;

public class ComplaintConstant {
    public final static int REASON_TYPE_ONE = 1;
    public final static int REASON_TYPE_TWO = 2;
    public final static int REASON_TYPE_THREE = 3;

    public static final int COMPLAINT_TYPE_ONE = 1;
    public static final int COMPLAINT_TYPE_TWO = 2;
    public static final int COMPLAINT_TYPE_THREE = 3;

    public static final ArrayMap<Integer, Integer> complaintIdMap = new ArrayMap<>();

    static {
        configureComplaintIds(BaseConstants.environmentId);
    }

    /**
     * Each call puts the same three keys, so a later call replaces the earlier values and adds no
     * entries. Environment 1 maps types 1, 2 and 3 to ids 1, 2 and 3, and any other value maps
     * them to 1, 12 and 13.
     */
    public static void configureComplaintIds(int runtime) {
        //complaint ids differ by environment
        if (runtime == 1) {
            complaintIdMap.put(COMPLAINT_TYPE_ONE, 1);
            complaintIdMap.put(COMPLAINT_TYPE_TWO, 2);
            complaintIdMap.put(COMPLAINT_TYPE_THREE, 3);
        } else {
            complaintIdMap.put(COMPLAINT_TYPE_ONE, 1);
            complaintIdMap.put(COMPLAINT_TYPE_TWO, 12);
            complaintIdMap.put(COMPLAINT_TYPE_THREE, 13);
        }
    }

    /**
     * Returns 0 for a type with no entry, for example type 4; both entry points in
     * ComplaintFragment reject an id of 0 or less with IllegalArgumentException.
     */
    public static int getComplaintId(int type) {
        int complaintId = 0;
        Integer res = complaintIdMap.get(type);
        if (res != null) {
            complaintId = res;
        }
        return complaintId;
    }
}
