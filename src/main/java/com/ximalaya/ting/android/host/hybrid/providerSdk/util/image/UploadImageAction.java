/*
 * Starts the pick-and-upload flow for images requested by a web page. doAction works out how many
 * images may be chosen and releases any earlier ActImageController stored for the same container.
 * It builds a new controller whose result goes to UploadImageCallback, then asks the attached
 * fragment for permissions, with SelectImagePermissionListener carrying the request on. Destroying
 * or resetting a container releases its stored controller.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.WeakHashMap;

import org.json.JSONObject;

public class UploadImageAction extends BaseAction {
    /**
     * Keys are held weakly, so a container no longer referenced elsewhere can be collected along
     * with its entry.
     */
    private WeakHashMap<IHybridContainer, ActImageController> containerControllers = new WeakHashMap<>();
    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, final BaseJsSdkAction.ActionCallback actionCallback, final Component component, String params) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, params);
        // 请求选择照片，实际最多只能是9 张

        boolean multiple = jsonObject.optBoolean("multiple", false);
        // max is clamped to 1..9: a missing max reads as 0 and becomes 1, and 15 becomes 9.
        int maxCount = jsonObject.optInt("max");
        if (maxCount > 9) {
            maxCount = 9;
        } else if (maxCount < 1) {
            maxCount = 1;
        }
        //maxCount 最大值
        int selectCount = 1;
        // Only a multiple request uses the clamped max: multiple with max 4 allows 4 images, and a
        // single request with max 4 allows 1.
        if (!multiple) {
            selectCount = 1;
        } else {
            selectCount = maxCount;
        }
        // Any controller still stored for this container is removed and released before the new
        // one is built.
        ActImageController lastImageController = containerControllers.remove(hybridContainer);
        if(lastImageController != null) {
            lastImageController.release();
        }
        final ActImageController actImageController = new ActImageController(hybridContainer.getActivityContext(), hybridContainer.getAttachFragment(), jsonObject);
        actImageController.setCallback(new UploadImageCallback(this, actionCallback));
        // The permission check and picking happen only when the attached fragment is a
        // BaseFragment2. Otherwise nothing further runs and no response is sent from here.
        if (hybridContainer.getAttachFragment() != null && hybridContainer.getAttachFragment() instanceof BaseFragment2) {
            final PermissionMap permissionMap = new PermissionMap(this);
            ((BaseFragment2) hybridContainer.getAttachFragment()).checkPermission(permissionMap, new SelectImagePermissionListener(this, selectCount, hybridContainer, actImageController, actionCallback));
        }
    }

    /**
     * Destroy and reset both drop and release the container's controller before the base class
     * handles the event.
     */
    @Override
    public void onDestroy(IHybridContainer container) {
        ActImageController lastImageController = containerControllers.remove(container);
        if(lastImageController != null) {
            lastImageController.release();
        }
        super.onDestroy(container);
    }

    @Override
    public void reset(IHybridContainer container) {
        ActImageController lastImageController = containerControllers.remove(container);
        if(lastImageController != null) {
            lastImageController.release();
        }
        super.reset(container);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
