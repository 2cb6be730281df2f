/*
 * Applies each animated height to the layout's top view, truncating the float to whole pixels, so
 * 274.8 becomes 274.
 */
package com.ximalaya.ting.android.dynamic.view.scroll;

class TopViewHeightCallback implements ScrollChildLayout.ScrollerCallback {
    final ScrollChildLayout layout;

    TopViewHeightCallback(ScrollChildLayout scrollChildLayout) {
        layout = scrollChildLayout;
    }

    @Override
    public void onValueChange(float value) {
        layout.setTopViewLayoutParamsHeight((int) value);
    }
}
