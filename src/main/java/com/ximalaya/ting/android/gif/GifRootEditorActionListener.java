/*
 * Starts a GIF keyword search when Enter or the Search key is pressed in the fragment's search
 * box, then hides the soft keyboard and the cursor.
 */
package com.ximalaya.ting.android.gif;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ximalaya.ting.android.host.activity.MainActivity;

class GifRootEditorActionListener implements TextView.OnEditorActionListener {

    final GifRootFragment fragment;

    GifRootEditorActionListener(GifRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Android passes a null event when the editor action was not triggered by a key, so that
        // case falls through to false and the action is not consumed here.
        if (event != null) {

            // Skipped while a search request is still running, so repeated presses do not start
            // another search; returning true consumes the key.
            if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
                    && fragment.searchFragment != null && !fragment.searchFragment.isRequesting()) {

                fragment.searchFragment.searchGifKeyword(fragment.searchEdit.getText().toString());
                MainActivity.hideSoft();
                fragment.searchEdit.setCursorVisible(false);
                return true;
            }
        }
        return false;
    }
}
