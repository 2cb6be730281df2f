/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.views.text;

import android.graphics.Typeface;

import com.facebook.react.bridge.ReactApplicationContext;

/** Shrunk name of the custom font provider: the typeface for a font key, or null. */
public interface f_2 {
    Typeface a(ReactApplicationContext context, String key);
}
