/*
 * Global-layout listener that waits until the view has a size, then unregisters itself and
 * restores the position saved under the entrance's name. y comes from the "-SPKEY_GRAG_Y" key,
 * defaulting to two thirds of the parent height. The "-SPKEY_GRAG_X" value picks the left or right
 * edge. The view ends in dockState 1, partly past an edge. If auto-show for tipKey is still true,
 * an AutoHideTask is posted 3000 ms later to call setStatus(2).
 */
package com.ximalaya.ting.android.main.view.other;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

class SavedPositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MagneticView view;

    SavedPositionLayoutListener(MagneticView v) {
        this.view = v;
    }

    @Override
    public void onGlobalLayout() {
        // With either size zero the listener stays registered and tries again on the next layout
        // pass.
        if (this.view.getWidth() != 0) {
            if (this.view.getHeight() != 0) {
                ToolUtil.removeGlobalOnLayoutListener(SavedPositionLayoutListener.this.view.getViewTreeObserver(), this);
                SavedPositionLayoutListener.this.view.updateParentRect();
                SavedPositionLayoutListener.this.view.setAlpha(1.0f);
                String savedX = SavedPositionLayoutListener.this.view.prefs.getString(SavedPositionLayoutListener.this.view.entrance.getName() + "-SPKEY_GRAG_X");
                // view.entrance must be set before this runs; SkillEntranceCallback sets it before
                // showing tips.
                int savedY = SavedPositionLayoutListener.this.view.prefs.getInt(SavedPositionLayoutListener.this.view.entrance.getName() + "-SPKEY_GRAG_Y", (SavedPositionLayoutListener.this.view.parentRect.height() * 2) / 3);
                if (TextUtils.isEmpty(savedX)) {
                    // No saved side means right. Example: parent 1080, view 150 gives x = 980,
                    // leaving 50 px past the right edge.
                    SavedPositionLayoutListener.this.view.setX((float) (SavedPositionLayoutListener.this.view.parentRect.width() - ((SavedPositionLayoutListener.this.view.getWidth() * 2) / 3)));
                } else if ("left".equals(savedX)) {
                    // "left" leaves a third of the view past the left edge.
                    SavedPositionLayoutListener.this.view.setX((float) (-(SavedPositionLayoutListener.this.view.getWidth() / 3)));
                } else {
                    // Any saved value other than "left" is treated like the empty case.
                    SavedPositionLayoutListener.this.view.setX((float) (SavedPositionLayoutListener.this.view.parentRect.width() - ((SavedPositionLayoutListener.this.view.getWidth() * 2) / 3)));
                }
                SavedPositionLayoutListener.this.view.setY((float) savedY);
                SavedPositionLayoutListener.this.view.dockState = 1;
                // bounds is refreshed only after both coordinates are set.
                SavedPositionLayoutListener.this.view.getHitRect(SavedPositionLayoutListener.this.view.bounds);
                this.view.attached = true;
                if (SavedPositionLayoutListener.this.view.prefs.getBoolean("SPKEY_AUTO_SHOW_" + SavedPositionLayoutListener.this.view.tipKey, true)) {
                    // The task gets this listener and reaches the view through its view field.
                    SavedPositionLayoutListener.this.view.postDelayed(new AutoHideTask(this), 3000);
                }
            }
        }
    }
}
