/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.debug.NotThreadSafeViewHierarchyUpdateDebugListener;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.List;

/** The UI manager module: view operations and UI blocks run on the UI thread, in order. */
public class UIManagerModule extends ReactContextBaseJavaModule {
    public interface ViewManagerResolver {
        ViewManager getViewManager(String viewManagerName);

        List<String> getViewManagerNames();
    }

    private final UIImplementation mUIImplementation;
    private final EventDispatcher mEventDispatcher;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private NotThreadSafeViewHierarchyUpdateDebugListener mViewHierarchyUpdateDebugListener;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagersList,
            UIImplementationProvider uiImplementationProvider, int minTimeLeftInFrameForNonBatchedOperationMs) {
        super(reactContext);
        mEventDispatcher = new EventDispatcher(reactContext);
        mUIImplementation = uiImplementationProvider.createUIImplementation(reactContext, viewManagersList,
                mEventDispatcher, minTimeLeftInFrameForNonBatchedOperationMs);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public UIImplementation getUIImplementation() {
        return mUIImplementation;
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    public <T extends View> int addRootView(T rootView, int tag, ThemedReactContext context) {
        mUIImplementation.registerRootView(rootView, tag, context);
        return tag;
    }

    public void updateView(int tag, String className, ReadableMap props) {
        mUIImplementation.updateView(tag, className, props);
    }

    /** Marks the node changed so that its view is laid out again. */
    public void forceUpdateView(int tag) {
        ReactShadowNode node = mUIImplementation.resolveShadowNode(tag);
        if (node != null) {
            node.markUpdated();
            final View view;
            try {
                view = mUIImplementation.getNativeViewHierarchyManager().resolveView(tag);
            } catch (IllegalViewOperationException e) {
                return;
            }
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    view.requestLayout();
                }
            });
        }
    }

    public void setViewHierarchyUpdateDebugListener(NotThreadSafeViewHierarchyUpdateDebugListener listener) {
        mViewHierarchyUpdateDebugListener = listener;
    }

    public void addUIBlock(final UIBlock block) {
        // This stub posts the block to the main looper straight away. React Native keeps it with
        // the pending view operations and runs it only when that batch is dispatched.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                execute(block);
            }
        });
    }

    /** Runs before the blocks already queued: at once when on the UI thread. */
    public void prependUIBlock(final UIBlock block) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            execute(block);
        } else {
            mUiHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    execute(block);
                }
            });
        }
    }

    private void execute(UIBlock block) {
        // In this stub, both listener calls wrap each single block on the UI thread. React Native
        // reports once per batch: "enqueued" when the batch is queued and "finished" after it has
        // run on the UI thread.
        NotThreadSafeViewHierarchyUpdateDebugListener listener = mViewHierarchyUpdateDebugListener;
        if (listener != null) {
            listener.onViewHierarchyUpdateEnqueued();
        }
        block.execute(mUIImplementation.getNativeViewHierarchyManager());
        if (listener != null) {
            listener.onViewHierarchyUpdateFinished();
        }
    }

    private void runOnUi(Runnable runnable) {
        mUiHandler.post(runnable);
    }
}
