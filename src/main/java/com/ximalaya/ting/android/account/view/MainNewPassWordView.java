/*
 * Builds the row in init much as GridPasswordView does. The main layout is inflated into this view
 * through LayoutInflaterAspect, cells 1 to passwordLength - 1 are inflated and added with equal
 * weight, and cell 0 is the edit field itself. digits and digitViews are package-private, left
 * open to the listener objects created in init, each of which receives this view. The listener
 * type is GridPasswordView.OnPasswordChangedListener, so one handler class can serve both views.
 * setWhiteBackground restyles every cell after construction.
 */
package com.ximalaya.ting.android.account.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.account.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The verification code input of the bind and modify-mobile pages: a row of passwordLength cells
 * typed through one edit field (hiddenInput, the first cell). The listener hears every change and,
 * once every cell is filled, the whole code.
 */
public class MainNewPassWordView extends LinearLayout {
    private static final int DEFAULT_PASSWORD_LENGTH = 6;

    /**
     * Join-point descriptions of the main-layout and per-cell inflate calls, filled once by the
     * static initialiser below.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Sizes digits and digitViews in init; the arrays are not rebuilt if it changes later.
     */
    int passwordLength = DEFAULT_PASSWORD_LENGTH;
    /**
     * One entry per cell, where null means empty; onPasswordChanged joins the non-null ones.
     */
    String[] digits;
    /**
     * Slot 0 holds hiddenInput, and the rest hold the inflated cells.
     */
    TextView[] digitViews;
    ImeDelBugFixedEditText hiddenInput;
    ImeDelBugFixedEditText.OnDelKeyEventListener deleteListener;
    /**
     * Null until set; onPasswordChanged returns at once while it is null.
     */
    private GridPasswordView.OnPasswordChangedListener listener;

    static {
        // Must run before construction so init can build join points from the static parts.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MainNewPassWordView.java", MainNewPassWordView.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater",
                "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 104);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater",
                "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 112);
    }

    public MainNewPassWordView(Context context) {
        super(context);
        init(context);
    }

    public MainNewPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainNewPassWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Arrays come first, then inflation, and only then findViewById, since the input lives in the
     * inflated layout.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        digits = new String[passwordLength];
        digitViews = new TextView[passwordLength];

        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.account_view_main_new_password;
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(layoutId), this);
        // State order is this, inflater, boxed id, root, join point. Because the root is this
        // view, the layout is attached to it directly.
        inflateThroughAspect(new PasswordViewInflateClosure(
                new Object[]{this, inflater, Conversions.intObject(layoutId), this, joinPoint}).linkClosureAndJoinPoint(4112));

        hiddenInput = findViewById(R.id.account_main_new_password_input);
        // Digits-only input, matching a numeric verification code.
        hiddenInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        hiddenInput.addTextChangedListener(new PasswordTextWatcher(this));
        deleteListener = new PasswordDeleteKeyListener(this);
        hiddenInput.setDelKeyEventListener(deleteListener);
        hiddenInput.setOnKeyListener(new PasswordKeyListener(this));
        hiddenInput.setOnTouchListener(new MainNewPassWordTouchListener(this));
        // Putting the input in slot 0 lets the display loop and setWhiteBackground treat it as a
        // cell.
        digitViews[0] = hiddenInput;

        PasswordViewClickListener clickListener = new PasswordViewClickListener(this);
        // Cell 0 exists already, so the default length of 6 adds five more.
        for (int i = 1; i < passwordLength; i++) {
            int digitLayoutId = R.layout.account_view_grid_password_digit;
            JoinPoint digitJoinPoint = Factory.makeJP(ajc$tjp_1, this, inflater, Conversions.intObject(digitLayoutId), null);
            // With a null root, inflate returns the cell unattached, which is why addView follows.
            TextView digitView = (TextView) inflateThroughAspect(new PasswordViewCreateClosure(
                    new Object[]{this, inflater, Conversions.intObject(digitLayoutId), null, digitJoinPoint}).linkClosureAndJoinPoint(4112));
            digitView.setOnClickListener(clickListener);
            // Zero width plus weight 1 gives every added cell an equal share of the row.
            addView(digitView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            digitViews[i] = digitView;
        }
        // Nothing is typed yet, so all cells start unselected.
        updateDigitViews();
    }

    /**
     * Inflates into root when it is non-null and returns root; with a null root it returns the new
     * view.
     */
    static final View inflateView(MainNewPassWordView view, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    static final View createView(MainNewPassWordView view, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    /**
     * Marks the filled cells selected, so their background tells them from the empty ones.
     */
    void updateDigitViews() {
        for (int i = 0; i < passwordLength; i++) {
            digitViews[i].setSelected(digits[i] != null);
        }
    }

    /**
     * Builds the code from the non-null cells in order, so {"4", null, "2"} gives "42". Nothing is
     * built when there is no listener.
     */
    void onPasswordChanged() {
        if (listener == null) {
            return;
        }
        StringBuilder password = new StringBuilder();
        for (String digit : digits) {
            if (digit != null) {
                password.append(digit);
            }
        }
        listener.onTextChanged(password.toString());
        // onInputFinish follows onTextChanged only once the code reaches passwordLength
        // characters, such as "000000" for six cells.
        if (password.length() == passwordLength) {
            listener.onInputFinish(password.toString());
        }
    }

    /**
     * Only opens the keyboard; no cell is changed by a click.
     */
    void onPasswordClick() {
        showKeyboard();
    }

    /**
     * requestFocus fails on a view that cannot take focus, so focusability is enabled first. The
     * manager is null-checked before asking for the soft keyboard.
     */
    void showKeyboard() {
        hiddenInput.setFocusable(true);
        hiddenInput.setFocusableInTouchMode(true);
        hiddenInput.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(hiddenInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * White cells for pages with a dark background; the default cells are grey.
     */
    public void setWhiteBackground(boolean whiteBackground) {
        // One drawable is picked for all cells: true gives account_password_cell_white, false
        // gives account_password_cell.
        int background = whiteBackground ? R.drawable.account_password_cell_white : R.drawable.account_password_cell;
        // Covers every entry of digitViews, hiddenInput included, so it must run after init has
        // filled the array.
        for (TextView digitView : digitViews) {
            digitView.setBackgroundResource(background);
        }
    }

    public void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The inflate aspect declares Throwable; whatever it throws is rethrown unchanged.
     */
    private static Object inflateThroughAspect(ProceedingJoinPoint closure) {
        try {
            return LayoutInflaterAspect.aspectOf().aroundInflate(closure);
        } catch (Throwable thrown) {
            // Any Throwable from the aspect, checked or not, leaves here as the same object.
            throw MainNewPassWordView.<RuntimeException>sneakyThrow(thrown);
        }
    }

    /**
     * The erased generic cast lets a checked Throwable be thrown without a throws clause. The
     * return type only serves so callers can write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
