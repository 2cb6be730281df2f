/*
 * Keeps the set of official account uids, loaded once from shared preferences by the constructor
 * and written back only by save. The string list is the persisted form and the map of parsed longs
 * answers lookups, so addOfficial updates both together.
 */
package com.ximalaya.ting.android.host.common.appresource;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 官方账号的 uid
 */
public class ConchOfficialAccountStore {

    /**
     * Stays null until the stored list is non-empty or a uid is added.
     */
    private ArrayList<String> officialIds;

    /**
     * Lookup index over officialIds; only its keys matter and every value is true.
     */
    private ArrayMap<Long, Boolean> officialIdSet;

    public ConchOfficialAccountStore() {
        ArrayList<String> list = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext())
                .getArrayList("key_conch_official_list");
        if (list != null && list.size() > 0) {
            this.officialIds = list;
            if (officialIdSet == null) {
                officialIdSet = new ArrayMap<>(4);
            }
            for (String s : officialIds) {
                // An entry that does not parse, such as "abc", is logged and left out of the map,
                // but it remains in officialIds and is saved again.
                try {
                    long uid = Long.parseLong(s);
                    officialIdSet.put(uid, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void save() {
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext())
                .saveArrayList("key_conch_official_list", this.officialIds);
    }

    public boolean isOfficial(long uid) {
        return officialIdSet != null && officialIdSet.containsKey(uid);
    }

    public void addOfficial(long uid) {
        // Duplicates are ignored, so adding uid 42 twice leaves a single "42" in the list.
        if (officialIdSet != null && officialIdSet.containsKey(uid)) {
            return;
        }
        if (officialIdSet == null) {
            officialIdSet = new ArrayMap<>(4);
        }
        officialIdSet.put(uid, true);
        if (officialIds == null) {
            officialIds = new ArrayList<>(4);
        }
        officialIds.add(String.valueOf(uid));
    }

}
