/*
 * Holds text for a node extending DynamicNode; getParseText returns parseText when it is non-empty
 * and otherwise falls back to the raw text field.
 */
package com.ximalaya.ting.android.main.common.model.dynamic.item;

import android.text.TextUtils;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicNode;

public class TextNode extends DynamicNode {
    public String text;
    public int row;
    public CharSequence parseText;

    public CharSequence getParseText() {
        if (TextUtils.isEmpty(parseText)){
            return text;
        }
        return parseText;
    }
}
