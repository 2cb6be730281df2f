/*
 * Stores one key and value for the calling page or component by running setItem on a pool thread
 * under the namespace from getCompId.
 */
package com.ximalaya.ting.android.hybridview.provider.localstorage;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.utils.ThreadPoolHelper;

import org.json.JSONObject;

public class SetStorageAction  extends BaseStorageAction {

    @Override
    public void doAction(IHybridContainer hybridContainer, final JSONObject jsonObject, final BaseJsSdkAction.ActionCallback callback, Component component, String src) {
        // Unlike the get and remove actions, the base handling runs before the lifecycle check, so
        // it happens even for requests that are then dropped without a reply.
        super.doAction(hybridContainer, jsonObject, callback, component, src);

        if(!hybridContainer.checkLifecycle()){
            return;
        }

        final String compId = getCompId(component, src);

        Runnable run = new Runnable() {
            @Override
            public void run() {
                setItem(jsonObject, callback, compId);
            }
        };

        ThreadPoolHelper.execute(run);
    }

}
