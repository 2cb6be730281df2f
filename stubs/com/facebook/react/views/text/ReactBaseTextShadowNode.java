/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.views.text;

import android.graphics.Typeface;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.LayoutShadowNode;

/** The shadow node of text: keeps its font family and the typeface the custom provider gives for it. */
public class ReactBaseTextShadowNode extends LayoutShadowNode {
    protected String mFontFamily;
    protected Typeface mCustomTypeface;

    public void setFontFamily(String fontFamily) {
        mFontFamily = fontFamily;
        markUpdated();
    }

    /** Asks the custom font provider (if any) for this node's font family. */
    public void setCustomTypefaceByNative() {
        f_2 provider = h_2.a().b();
        if (provider == null || mFontFamily == null || getThemedContext() == null) {
            return;
        }
        Typeface typeface = provider.a(getThemedContext().getReactApplicationContext(), mFontFamily);
        if (typeface != null) {
            mCustomTypeface = typeface;
            markUpdated();
        }
    }
}
