/*
 * Gson exclusion rule used by EventRecord.toEvent. A field is left out when it carries Skip
 * without isEvent set, and no class is ever excluded.
 */
package com.ximalaya.ting.android.personalevent.manager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

class SkipFieldStrategy implements ExclusionStrategy {
    final EventRecord owner;

    SkipFieldStrategy(EventRecord eventRecord) {
        this.owner = eventRecord;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        GsonProvider.Skip skip = fieldAttributes.getAnnotation(GsonProvider.Skip.class);
        return skip != null && !skip.isEvent();
    }

    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }
}
