/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.views.text;

import android.text.Spannable;

/** The text (with spans) that a text view is to show. */
public class ReactTextUpdate {
    private final Spannable mText;
    private final int mJsEventCounter;

    public ReactTextUpdate(Spannable text, int jsEventCounter) {
        mText = text;
        mJsEventCounter = jsEventCounter;
    }

    public Spannable getText() {
        return mText;
    }

    public int getJsEventCounter() {
        return mJsEventCounter;
    }
}
