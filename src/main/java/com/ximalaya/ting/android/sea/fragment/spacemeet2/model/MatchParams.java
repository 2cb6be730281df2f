/*
 * Holds match scopes as a list of items, each pairing a scope type with its selected unit type
 * codes.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MatchParams {

    public ArrayList<MatchParamsItem> meetScopeRequests;

    @Keep
    public static class MatchParamsItem {
        public int scopeType;
        public ArrayList<Integer> scopeUnitTypes;
    }
}
