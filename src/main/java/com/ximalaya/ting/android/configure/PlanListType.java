/*
 * Captures the generic type ArrayList of Plan so Gson can deserialize plan lists; the owner
 * reference is kept but not read here.
 */
package com.ximalaya.ting.android.configure;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.configurecenter.model.Plan;

import java.util.ArrayList;

class PlanListType extends TypeToken<ArrayList<Plan>> {

    final AbTestManager owner;

    PlanListType(AbTestManager owner) {
        this.owner = owner;
    }
}
