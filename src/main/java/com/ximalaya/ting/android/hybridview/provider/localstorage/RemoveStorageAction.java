/*
 * Deletes one stored item for the calling page or component, checking the container lifecycle
 * first and then handing removeItem to a pool thread with the namespace from getCompId.
 */
package com.ximalaya.ting.android.hybridview.provider.localstorage;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.utils.ThreadPoolHelper;

import org.json.JSONObject;

public class RemoveStorageAction extends BaseStorageAction {

    @Override
    public void doAction(IHybridContainer hybridContainer, final JSONObject jsonObject, final BaseJsSdkAction.ActionCallback callback, Component component, String src) {
        // A failed lifecycle check ends the request with no reply.
        if(!hybridContainer.checkLifecycle()){
            return;
        }

        super.doAction(hybridContainer, jsonObject, callback, component, src);

        // The namespace is computed before the hand-off so the runnable only needs final copies of
        // the arguments.
        final String compid = getCompId(component, src);

        final Runnable run = new Runnable() {
            @Override
            public void run() {
                removeItem(jsonObject, callback, compid);
            }
        };

        ThreadPoolHelper.execute(run);
    }

}
