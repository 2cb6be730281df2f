/*
 * UI block that starts the transitions described in a config on a React view, looked up by its tag
 * when the block runs. Each map in the config's "transitions" array is parsed into a Transition
 * and begun as a delayed transition on that view, so the layout changes that follow can animate.
 */
package com.ximalaya.reactnative.transition;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;

class BeginTransitionUIBlock implements UIBlock {
    final int viewTag;
    final ReadableMap transitionConfig;

    BeginTransitionUIBlock(TransitionScheduler transitionScheduler, int viewTag, ReadableMap transitionConfig) {
        this.viewTag = viewTag;
        this.transitionConfig = transitionConfig;
    }

    @Override
    public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
        try {
            View view = nativeViewHierarchyManager.resolveView(viewTag);
            // Only a ViewGroup can act as a transition scene root; any other kind of view is left
            // alone.
            if (view instanceof ViewGroup) {
                ReadableArray transitions = transitionConfig.getArray("transitions");
                int len = transitions.size();
                for (int i = 0; i < len; i++) {
                    Transition t = TransitionParser.parse(transitions.getMap(i));
                    TransitionManager.beginDelayedTransition((ViewGroup) view, t);
                }
            }
        } catch (IllegalViewOperationException exception) {
            // the view no longer exists, nothing to animate
        }
    }
}
