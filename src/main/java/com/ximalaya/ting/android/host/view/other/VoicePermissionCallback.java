/*
 * Applies the outcome of the voice permission check to the selector owned by an
 * EmotionSelectorClickListener.
 */
package com.ximalaya.ting.android.host.view.other;

class VoicePermissionCallback implements EmotionSelector.CheckPermissionCallback {
    final EmotionSelectorClickListener owner;

    VoicePermissionCallback(EmotionSelectorClickListener ref) {
        this.owner = ref;
    }

    public void hasPermission() {
        // Granted permission flips voice mode. Entering it either hides the keyboard, or resets
        // the icon and hides the emotion panel, then closes the more panel (8 is View.GONE).
        // Leaving it shows the keyboard.
        this.owner.selector.isVoiceState = !this.owner.selector.isVoiceState;
        this.owner.selector.setVoiceInputState(this.owner.selector.isVoiceState);
        if (this.owner.selector.isVoiceState) {
            if (this.owner.selector.emotionBtnShowEmotion) {
                this.owner.selector.hideSoftInput();
            } else {
                this.owner.selector.setEmotionSelectorIcon(true);
                this.owner.selector.goneEmotionPanel();
            }
            this.owner.selector.setKeyboradMorePanelVisibility(8);
            return;
        }
        this.owner.selector.showSoftInput();
    }

    public void reject() {
        // A refusal always leaves voice mode off, whatever it was before.
        this.owner.selector.isVoiceState = false;
        this.owner.selector.setVoiceInputState(false);
    }
}
