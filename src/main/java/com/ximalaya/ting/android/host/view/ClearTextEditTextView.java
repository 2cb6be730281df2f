/*
 * An EditText that shows a clear icon as its right compound drawable only while it has focus and
 * holds text. An ACTION_UP within the icon's width of the right padding edge empties the text. An
 * internal TextWatcher refreshes the icon on every change and relays all three callbacks to one
 * optional listener, and a focus listener refreshes the icon as well.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：有文字且获得焦点时右侧显示清除图标，点击清空文字。
 * 文字变化通过 {@link OnTextChangedListener} 通知。
 */
public class ClearTextEditTextView extends AppCompatEditText {

    /**
     * It only names TextWatcher, so any TextWatcher's methods apply unchanged.
     */
    public interface OnTextChangedListener extends TextWatcher {
    }

    private Drawable clearDrawable;
    private OnTextChangedListener onTextChangedListener;

    public ClearTextEditTextView(Context context) {
        this(context, null);
    }

    public ClearTextEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearTextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If the platform drawable cannot be loaded, clearDrawable stays null and the icon never
        // shows.
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // Sized to 1.2 times the text size: for example, 14 px text gives 16.8, which is
            // truncated to a 16 px square.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // Registered once here. setOnTextChangedListener only swaps the listener this watcher
        // forwards to, so a second call replaces the first instead of adding another.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (onTextChangedListener != null) {
                    onTextChangedListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangedListener != null) {
                    onTextChangedListener.afterTextChanged(s);
                }
            }
        });
        // This replaces any earlier focus listener, and a caller who sets its own later drops the
        // icon refresh on focus change.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        // With no focus yet, show is false, so the right drawable starts cleared.
        updateClearIcon();
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.onTextChangedListener = listener;
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Only x is tested. For example, with width 500, right padding 20 and a 16 px icon, a tap
        // counts when x is 464 or more.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            // Clearing fires the watcher, which hides the icon because the text is now empty, and
            // the event is consumed.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
