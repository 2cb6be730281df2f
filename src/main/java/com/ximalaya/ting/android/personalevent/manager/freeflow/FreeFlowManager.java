/*
 * Attaches the "freeflow" status to a PersonalEventModel as a timestamped FreeFlowModel. The
 * status is read from the cache on first use and held in this instance. A non-empty status is
 * therefore never re-read, while an empty one is looked up again on each call. Duplicates by
 * status are not added to the model's list.
 */
package com.ximalaya.ting.android.personalevent.manager.freeflow;

import android.content.Context;

import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FreeFlowManager extends CachedEventManager<FreeFlowModel> {
    /**
     * Status after the first colon of the raw cache string, or "" when none is stored.
     */
    private String cachedStatus;
    public FreeFlowManager(){
        super("freeflow", FreeFlowModel.class);
    }

    @Override
    public void reset(Context appContext) {

    }

    @Override
    public boolean fillModel(Context context, PersonalEventModel model) {
        // The context is not checked here and is only used when the status still has to be read.
        if (model == null)
            return false;
        if (cachedStatus == null || cachedStatus.isEmpty()) {
            String status = getRaw(context);
            if (status != null && !status.isEmpty()) {
                // "x:on" becomes "on". Without a colon the whole string is used.
                status = status.substring(status.indexOf(":") + 1);
                cachedStatus = status;
            } else {
                cachedStatus = "";
            }
        }
        if (cachedStatus.isEmpty())
            return false;
        if (model.freeFlow == null)
            model.freeFlow = new ArrayList<>();
        List<FreeFlowModel> freeFlowModels = model.freeFlow;
        FreeFlowModel freeFlowModel = new FreeFlowModel();
        freeFlowModel.status = cachedStatus;
        freeFlowModel.time = SimpleDateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        // An entry whose status is already in the list is rejected even if its time differs.
        if (freeFlowModels.contains(freeFlowModel))
            return false;
        else
            return freeFlowModels.add(freeFlowModel);
    }

}
