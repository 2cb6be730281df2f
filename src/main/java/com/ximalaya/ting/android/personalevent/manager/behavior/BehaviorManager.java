package com.ximalaya.ting.android.personalevent.manager.behavior;

import android.content.Context;

import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Collects stored page-visit records under the "behavior" key and groups them into one
 * BehaviorModel per session id on a PersonalEventModel. The CachedEventManager base supplies
 * loading through loadAll and clearing through clearStrings. fillModel reports whether any grouped
 * behavior was attached.
 */
public class BehaviorManager extends CachedEventManager<BehaviorModel.PageModel> {

    public BehaviorManager() {
        super("behavior", BehaviorModel.PageModel.class);
    }

    @Override
    public void reset(Context appContext) {
        // Removes every stored page record, so the next fillModel finds nothing until new records
        // are saved.
        clearStrings(appContext);
    }


    @Override
    public boolean fillModel(Context context, PersonalEventModel model) {
        if (context == null || model == null)
            return false;
        // A null or empty load means there is nothing to attach, and the model's behavior field is
        // left untouched.
        List<BehaviorModel.PageModel> pageModels = loadAll(context);
        if (pageModels == null || pageModels.isEmpty())
            return false;
        //根据着ID分类
        Map<String, BehaviorModel> behaviorModels = new HashMap<>();
        for (BehaviorModel.PageModel pageModel : pageModels) {
            if (pageModel != null) {
                // Records without a session id cannot be grouped and are dropped.
                if (pageModel.sessionId != null && !pageModel.sessionId.isEmpty()) {
                    BehaviorModel behaviorModel = behaviorModels.get(pageModel.sessionId);
                    if (behaviorModel == null) {
                        // Within a session, pages keep the order in which loadAll returned them.
                        List<BehaviorModel.PageModel> pageModelList = new LinkedList<>();
                        behaviorModel = new BehaviorModel(pageModel.sessionId, pageModelList);
                        behaviorModels.put(pageModel.sessionId, behaviorModel);
                    }
                    behaviorModel.pages.add(pageModel);
                }
            }
        }
        // This is empty when every record lacked a session id.
        if (behaviorModels.values().isEmpty())
            return false;
        // The sessions come out of a HashMap, so their order in the list is unspecified.
        model.behavior = new ArrayList<>(behaviorModels.values());
        return true;
    }
}
