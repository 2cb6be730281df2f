/*
 * Closes the tips view whenever the shadow overlay reports a click, whether on the highlighted
 * focus area or outside it.
 */
package com.ximalaya.ting.android.host.view;

class TipsShadowCallback implements ShadowView.Callback {
        final CustomTipsView tipsView;

        TipsShadowCallback(CustomTipsView tipsView) {
            this.tipsView = tipsView;
        }

        @Override
        public void onFocusClicked() {
            tipsView.dismiss();
        }

        @Override
        public void onOutsideClicked() {
            tipsView.dismiss();
        }
    }
