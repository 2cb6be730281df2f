/*
 * Builds a tag plus an ordered list of BindingModel entries from a React Native map that holds
 * "tag" and "binding" keys, wrapping each element of the binding array in its own BindingModel.
 */
package com.ximalaya.reactnative.widgets.recyclerview.binding;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;

public class BindingGroup {

    public static final String TAG_KEY = "tag";
    public static final String BINDING_KEY = "binding";

    public int tag = -1;
    public ArrayList<BindingModel> bindings = new ArrayList<>();

    public BindingGroup(ReadableMap bindingGroupMap) {
        // If the map is null or lacks either key, the group keeps tag -1 and an empty list. A null
        // element inside the array makes the BindingModel constructor throw.
        if (bindingGroupMap != null && bindingGroupMap.hasKey(TAG_KEY) && bindingGroupMap.hasKey(BINDING_KEY)) {
            tag = bindingGroupMap.getInt(TAG_KEY);

            ReadableArray bindingsArray = bindingGroupMap.getArray(BINDING_KEY);
            int len = bindingsArray.size();
            for (int i = 0; i < len; i++) {
                ReadableMap bindingMap = bindingsArray.getMap(i);
                BindingModel model = new BindingModel(bindingMap);
                bindings.add(model);
            }
        }
    }

}
