/*
 * Holds text snippets and lookup tables for producing lifecycle binder source, such as import
 * lines, the binder class suffix, a separator and a method name. Three parallel arrays link a
 * lifecycle method name to its event type and its event-name string by index.
 */
package com.ximalaya.ting.android.lifecycle.annotation;

public interface XmLifecycleConstants {
    /**
     * import lifecycle
     */
    String IMPORT_LIFECYCLE = "import androidx.lifecycle.Lifecycle;";
    String IMPORT_LIFECYCLE_OBSERVER = "import androidx.lifecycle.LifecycleObserver;";
    String IMPORT_LIFECYCLE_EVENT = "import androidx.lifecycle.OnLifecycleEvent;";
    String IMPORT_XMLIFECYCLE_OBSERVER = "import com.ximalaya.ting.android.lifecycle.XmLifecycleObserver;";
    String IMPORT_XMFRAGMENTLIFECYCLE_OBSERVER = "import com.ximalaya.ting.android.lifecycle.XmFragmentLifecycleObserver;";
    /**
     * generated lifecycle binder import
     */
    String IMPORT_LIFECYCLE_BINDER = "import com.ximalaya.ting.android.lifecycle.annotation.XmLifecycleBinder;";
    /**
     * lifecycle event annotation mapping method names
     */
    String[] LIFECYCLE_METHOD_NAMES = new String[]{
            "onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"
    };
    /**
     *  lifecycle event annotation mapping
     */
    XmLifecycleEvent.EventType[] LIFECYCLE_METHOD_EVENTS = new XmLifecycleEvent.EventType[]{
            XmLifecycleEvent.EventType.ON_CREATE, XmLifecycleEvent.EventType.ON_START,
            XmLifecycleEvent.EventType.ON_RESUME, XmLifecycleEvent.EventType.ON_PAUSE,
            XmLifecycleEvent.EventType.ON_STOP, XmLifecycleEvent.EventType.ON_DESTROY
    };
    /**
     * Parallel to LIFECYCLE_METHOD_NAMES and LIFECYCLE_METHOD_EVENTS: index 2 is "onResume",
     * ON_RESUME and "ON_RESUME" in the three arrays. Reordering or resizing one array must be
     * mirrored in the other two. ON_MY_RESUME and ON_ANY have no entry.
     */
    String[] LIFECYCLE_EVENT_NAMES = new String[]{
            "ON_CREATE", "ON_START",
            "ON_RESUME", "ON_PAUSE",
            "ON_STOP", "ON_DESTROY"
    };
    /**
     * lifecycle binder generated class suffix
     */
    String BINDER_FILE_SUFFIX = "XmLifecycleBinder";

    String SPLIT_CHAR = "_";
    String METHOD_BIND = "bind";
}
