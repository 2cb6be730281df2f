/*
 * A Gson exclusion rule that drops every field carrying the GsonProvider.Skip annotation and never
 * excludes a whole class. Neither method reads the stored model.
 */
package com.ximalaya.ting.android.personalevent;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.ximalaya.ting.android.personalevent.manager.GsonProvider;

class SkipAnnotationStrategy implements ExclusionStrategy {
    final PersonalEventModel model ;
    SkipAnnotationStrategy(PersonalEventModel model){
        this.model = model;
    }
    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        return field.getAnnotation(GsonProvider.Skip.class)!=null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }
}
