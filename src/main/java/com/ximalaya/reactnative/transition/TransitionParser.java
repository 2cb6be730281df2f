/*
 * Turns a ReadableMap from JS into an androidx Transition, recursing into groups so that a whole
 * tree is built in one call. The type picks the object first. The shared keys (duration, delay,
 * interpolation and propagation) are then applied to whatever was built, a group included.
 */
package com.ximalaya.reactnative.transition;

import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;
import androidx.transition.Visibility;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * Builds a transition from its JS description: "type" is "group" (children in "transitions",
 * "sequence" to run them one after another), "in", "out" or "change"; "durationMs", "delayMs",
 * "interpolation" (linear, easeIn, easeOut, easeInOut) and "propagation" (top, bottom, left, right)
 * apply to any of them.
 */
class TransitionParser {

    static Transition parse(ReadableMap config) {
        // A map without "type" is a group, so an empty map yields an empty TransitionSet whose
        // children would play together.
        String type = config.hasKey("type") ? config.getString("type") : "group";
        Transition transition;
        if ("group".equals(type)) {
            TransitionSet set = new TransitionSet();
            boolean sequence = config.hasKey("sequence") && config.getBoolean("sequence");
            // Without "sequence", or with it false, the children all start at once.
            set.setOrdering(sequence ? TransitionSet.ORDERING_SEQUENTIAL : TransitionSet.ORDERING_TOGETHER);
            if (config.hasKey("transitions")) {
                ReadableArray children = config.getArray("transitions");
                for (int i = 0; i < children.size(); i++) {
                    // Each child is parsed with its own keys, and an unknown type in any child
                    // throws out of the whole parse. Example: sequence true with an "out" child
                    // and then an "in" child fades the old views out before fading the new ones
                    // in.
                    set.addTransition(parse(children.getMap(i)));
                }
            }
            transition = set;
        } else if ("in".equals(type)) {
            transition = new Fade(Visibility.MODE_IN);
        } else if ("out".equals(type)) {
            transition = new Fade(Visibility.MODE_OUT);
        } else if ("change".equals(type)) {
            transition = new ChangeBounds();
        } else {
            throw new IllegalArgumentException("Unrecognized transition type " + type);
        }
        if (config.hasKey("durationMs")) {
            // The value is read as an int of milliseconds and widened to the long setDuration
            // takes.
            transition.setDuration(config.getInt("durationMs"));
        }
        if (config.hasKey("delayMs")) {
            transition.setStartDelay(config.getInt("delayMs"));
        }
        if (config.hasKey("interpolation")) {
            String interpolation = config.getString("interpolation");
            // An unrecognized interpolation name leaves the transition's default interpolator in
            // place.
            if ("easeIn".equals(interpolation)) {
                transition.setInterpolator(new AccelerateInterpolator());
            } else if ("easeOut".equals(interpolation)) {
                transition.setInterpolator(new DecelerateInterpolator());
            } else if ("easeInOut".equals(interpolation)) {
                transition.setInterpolator(new AccelerateDecelerateInterpolator());
            } else if ("linear".equals(interpolation)) {
                transition.setInterpolator(new LinearInterpolator());
            }
        }
        if (config.hasKey("propagation")) {
            String propagation = config.getString("propagation");
            // The side set is the opposite of the named edge, so "top" gives Gravity.BOTTOM and
            // "left" gives Gravity.RIGHT. An unrecognized name still installs the propagation,
            // only with no side set on it.
            ReverseStartDelayTransition side = new ReverseStartDelayTransition();
            if ("top".equals(propagation)) {
                side.setSide(Gravity.BOTTOM);
            } else if ("bottom".equals(propagation)) {
                side.setSide(Gravity.TOP);
            } else if ("left".equals(propagation)) {
                side.setSide(Gravity.RIGHT);
            } else if ("right".equals(propagation)) {
                side.setSide(Gravity.LEFT);
            }
            transition.setPropagation(side);
        }
        return transition;
    }
}
