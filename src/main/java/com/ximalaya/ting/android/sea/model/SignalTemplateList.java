/*
 * Holds the signal templates read from a response's "data" array.
 */
package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SignalTemplateList {
    public List<SignalTemplate> data;
}
