/*
 * Holds one batch of records in a list that setWraperData rebuilds from an array and the getters
 * read.
 */
package com.brilelia.ting.android.statisticsservice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The records written to one cache file and uploaded together.
 */
public class RNStatDataSuite<T> {
    public List<T> events = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void setWraperData(Object[] data) {
        // A fresh list is made on each call, so earlier records are dropped; a null array leaves
        // the list empty.
        events = new ArrayList<>();
        if (data != null) {
            for (Object item : data) {
                events.add((T) item);
            }
        }
    }

    public int getWraperDataListSize() {
        return events != null ? events.size() : 0;
    }

    public T getWraperDataItem(int index) {
        return events.get(index);
    }
}
