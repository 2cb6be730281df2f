/*
 * Maps each PageState ordinal to a small case number for switch statements: NETWOEKERROR 1,
 * NOCONTENT 2, OK 3, LOADING 4; any other constant keeps 0.
 */
package com.ximalaya.ting.android.host.fragment.other;

class LoadStateSwitchMap {
    static final int[] ordinals;

    static {
        ordinals = new int[BaseLoadDialogFragment.PageState.values().length];
        // Each entry is guarded, so a constant missing at run time throws NoSuchFieldError and
        // leaves its slot at 0 instead of failing class initialization.
        try {
            ordinals[BaseLoadDialogFragment.PageState.NETWOEKERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[BaseLoadDialogFragment.PageState.NOCONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ordinals[BaseLoadDialogFragment.PageState.OK.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            ordinals[BaseLoadDialogFragment.PageState.LOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
