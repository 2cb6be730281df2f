/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.views.text;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** Shrunk name of the span that marks lyric text; it draws as plain text. */
public class p extends CharacterStyle {
    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
