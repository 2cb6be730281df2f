/*
 * Wraps the input connection the framework creates so that deletes reach the
 * OnDelKeyEventListener. A delete key press is consumed and reported. A one-character backward
 * deleteSurroundingText is turned into a delete press and release that take the same path. With no
 * listener set, every event and deletion goes through to the wrapped connection unchanged.
 */
package com.ximalaya.ting.android.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports the delete key even when the input method deletes through the input
 * connection instead of sending a key event.
 */
public class ImeDelBugFixedEditText extends AppCompatEditText {

    /**
     * Null until set, and while null, delete keys pass through as ordinary events.
     */
    private OnDelKeyEventListener delKeyEventListener;

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // A null connection from the framework stays null, since there is nothing to wrap.
        return connection == null ? null : new DelKeyInputConnection(connection);
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {

        DelKeyInputConnection(InputConnection target) {
            // The true flag makes the wrapper mutable, as InputConnectionWrapper defines it.
            super(target, true);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the press is consumed and reported; the matching ACTION_UP falls through to the
            // wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    && delKeyEventListener != null) {
                delKeyEventListener.onDeleteClick();
                return true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // One character before the cursor: a delete key press.
            if (beforeLength == 1 && afterLength == 0) {
                // The press is sent first, and the release is sent only if the press returned
                // true, because && short-circuits. With a listener, the press is reported and the
                // release reaches the target.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            // Other spans, such as (2, 0) or (0, 1), reach the wrapped connection unchanged.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }
}
