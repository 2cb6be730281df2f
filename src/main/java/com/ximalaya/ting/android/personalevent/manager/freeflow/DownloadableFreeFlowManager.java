/*
 * Turns the raw "downloadable" cache string into a timestamped FreeFlowModel on each fillModel
 * call. The text after the first colon becomes the status, and an entry is added only if the model
 * has none with that status yet.
 */
package com.ximalaya.ting.android.personalevent.manager.freeflow;

import android.content.Context;

import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DownloadableFreeFlowManager extends CachedEventManager<FreeFlowModel> {

    public DownloadableFreeFlowManager() {
        super("downloadable", FreeFlowModel.class);
    }

    @Override
    public void reset(Context appContext) {

    }

    @Override
    public boolean fillModel(Context context, PersonalEventModel model) {
        if (context == null || model == null)
            return false;
        String status = getRaw(context);
        if (status != null && !status.isEmpty()) {
            // Keeps the text after the first colon, so "x:on" gives "on". A string without a colon
            // is kept whole, because indexOf returns -1 and substring starts at 0.
            status = status.substring(status.indexOf(":") + 1);
            if (model.freeFlow == null)
                model.freeFlow = new ArrayList<>();
            List<FreeFlowModel> freeFlowModels = model.freeFlow;
            FreeFlowModel freeFlowModel = new FreeFlowModel();
            freeFlowModel.status = status;
            // The time does not affect equality, so it plays no part in the duplicate check below.
            freeFlowModel.time = SimpleDateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
            // Equality compares status only, so the same status is attached to a model at most
            // once per call sequence.
            if (freeFlowModels.contains(freeFlowModel))
                return false;
            else
                return freeFlowModels.add(freeFlowModel);
        }
        return false;
    }

}
