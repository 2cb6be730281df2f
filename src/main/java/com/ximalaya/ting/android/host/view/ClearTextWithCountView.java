/*
 * A compound input row: a single-line ClearTextEditTextView next to a TextView that shows the
 * typed length over a limit, such as "3/10". Once the length passes the limit, the current number
 * turns red. The limit is not enforced on input, so callers check isWithinLimit themselves.
 * initViews inflates the layout into this view and registers a ClearTextChangeListener that is
 * given this view. updateCount and the onTextChangedListener field are package-visible, so that
 * listener can reach them.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.R;

/**
 * 可以标记已输入字数/限制字数的输入框，1个字算1个字数
 */
public class ClearTextWithCountView extends LinearLayout {
    private Context context;
    private ClearTextEditTextView editText;
    private TextView countView;
    /**
     * The limit defaults to 10 until setLimitSize is called.
     */
    private int limitSize = 10;
    ClearTextEditTextView.OnTextChangedListener onTextChangedListener;

    public ClearTextWithCountView(Context context) {
        this(context, null);
    }

    public ClearTextWithCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearTextWithCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // v is this view itself.
        View v = View.inflate(context, R.layout.host_clear_text_with_count, this);
        editText = (ClearTextEditTextView) v.findViewById(R.id.host_clear_edit_text_view);
        editText.setMaxLines(1);
        editText.setSingleLine(true);
        countView = (TextView) v.findViewById(R.id.host_edit_text_count);

        editText.setOnTextChangedListener(new ClearTextChangeListener(this));
    }

    void updateCount(String text) {
        //更新字数，超出的颜色变化
        int length = text.length();
        String str = length + "/" + limitSize;

        SpannableString ss = new SpannableString(str);
        if (length > limitSize) {
            // The span covers only the digits of the current length; for example, 12 chars against
            // a limit of 10 gives "12/10" with "12" in red at positions 0 to 2.
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, String.valueOf(length).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        countView.setText(ss);
    }

    /**
     * The counter is reset to 0/limit even if the field already holds text, until the next text
     * change updates it.
     */
    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
        //更新字数
        updateCount("");
    }

    public void setHintText(String hintText) {
        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }
    }


    public String getClearText() {
        return editText.getText().toString();
    }

    public boolean isWithinLimit() {
        String text = editText.getText().toString();
        // A length equal to the limit still counts as within it; this is the same char count that
        // updateCount uses.
        return text.length() <= limitSize;
    }

    public void applyTextColors() {
        if (editText != null) {
            // Fixed colors: dark text, light gray hint and mid gray counter.
            editText.setTextColor(Color.parseColor("#333333"));
            editText.setHintTextColor(Color.parseColor("#cccccc"));
        }
        if (countView != null) {
            countView.setTextColor(Color.parseColor("#999999"));
        }
    }

    public void requestEditFocus() {
        editText.requestFocus();
        // Focus is requested first so the soft keyboard attaches to this field; SHOW_IMPLICIT asks
        // the system for the keyboard without forcing it.
        showSoftInput();
    }

    private void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void hideKeyboard() {
        hideSoftInput();
    }

    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

        }
    }

    public void setOnTextChangedListener(ClearTextEditTextView.OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }
}
