package com.ximalaya.reactnative.modules.viewmanagers;

import com.facebook.react.uimanager.LayoutShadowNode;

/**
 * The shadow node of a recycler item: its updates are held back until a binding enables them, so
 * that an item rebound to new data is laid out once with the new values.
 */
public class RecyclerItemViewShadowNode extends LayoutShadowNode {
    private boolean updateEnabled;

    public void enableUpdate(boolean enable) {
        updateEnabled = enable;
        if (enable) {
            markUpdated();
        }
    }

    public boolean isUpdateEnabled() {
        return updateEnabled;
    }
}
