package com.ximalaya.ting.android.host.data.model.dynamic;

import android.os.Bundle;

/**
 * What a new dynamic (post) starts with when something is shared into it: its texts and one
 * attached object (a link, ...).
 */
public class DynamicMultiMessage {
    public String title;
    public String description;
    public String content;
    public IDynamicObject dynamicObject;

    /**
     * An object attached to a dynamic; type() says which kind.
     */
    public interface IDynamicObject {
        int type();

        void serialize(Bundle bundle);

        void deserialize(Bundle bundle);

        boolean checkArgs();
    }
}
