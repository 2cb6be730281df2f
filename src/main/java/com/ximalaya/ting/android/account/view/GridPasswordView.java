/*
 * Builds the code-entry row in init. The main layout is inflated into this view through
 * LayoutInflaterAspect, then passwordLength - 1 extra cells are inflated unattached and added with
 * equal weights. digits holds one entry per cell, null when empty, and digitViews holds the
 * matching views. Both are package-private so the helper listeners made in init, each handed this
 * view, can reach them. After a change, updateDisplay redraws the selection state and
 * onInputChanged rebuilds the code for the listener.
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
 * A row of cells for a code of passwordLength characters, typed through one edit field: the first
 * cell is that field (hiddenInput), the others show the characters typed after it. The listener
 * hears every change and, once every cell is filled, the whole code.
 */
public class GridPasswordView extends LinearLayout {
    private static final int DEFAULT_PASSWORD_LENGTH = 6;

    /**
     * Static join-point descriptions of the two inflate call sites, built once in the static
     * initialiser; init uses them to make a join point for each inflation.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Read during init to size both arrays. With the default 6, digits and digitViews each get six
     * slots, so the value must stay fixed after construction.
     */
    int passwordLength = DEFAULT_PASSWORD_LENGTH;
    /**
     * Cell contents in order. A null entry is an empty cell, and getPassword skips nulls.
     */
    String[] digits;
    /**
     * Index 0 is hiddenInput itself; indexes 1 and up are the inflated cells.
     */
    TextView[] digitViews;
    ImeDelBugFixedEditText hiddenInput;
    /**
     * Kept as a field as well as set on hiddenInput, so the same delete handler can be reached
     * from this view.
     */
    ImeDelBugFixedEditText.OnDelKeyEventListener deleteListener;
    /**
     * May stay null, in which case onInputChanged does nothing.
     */
    private OnPasswordChangedListener listener;

    static {
        // Runs before any constructor, so the static parts are ready when init builds join points.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GridPasswordView.java", GridPasswordView.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater",
                "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 96);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater",
                "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 104);
    }

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The arrays must exist before listeners are attached, and hiddenInput can only be found after
     * the main layout has been inflated into this view.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        digits = new String[passwordLength];
        digitViews = new TextView[passwordLength];

        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.account_view_grid_password;
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(layoutId), this);
        // The closure state order is this, inflater, boxed layout id, root, join point. The root
        // is this view, so inflate(resource, root) attaches the layout here and findViewById can
        // then see its views.
        inflateThroughAspect(new GridPasswordInflateClosure(
                new Object[]{this, inflater, Conversions.intObject(layoutId), this, joinPoint}).linkClosureAndJoinPoint(4112));

        hiddenInput = findViewById(R.id.account_grid_password_input);
        // Numeric input type, so the soft keyboard offers digits.
        hiddenInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        hiddenInput.addTextChangedListener(new GridTextWatcher(this));
        deleteListener = new GridDeleteKeyListener(this);
        hiddenInput.setDelKeyEventListener(deleteListener);
        hiddenInput.setOnKeyListener(new GridKeyListener(this));
        hiddenInput.setOnTouchListener(new GridPasswordTouchListener(this));
        // The input counts as cell 0, so the loops over digitViews treat it like any other cell.
        digitViews[0] = hiddenInput;

        GridPasswordClickListener clickListener = new GridPasswordClickListener(this);
        // Starts at 1 because cell 0 already exists; with length 6 this inflates five cells.
        for (int i = 1; i < passwordLength; i++) {
            int digitLayoutId = R.layout.account_view_grid_password_digit;
            JoinPoint digitJoinPoint = Factory.makeJP(ajc$tjp_1, this, inflater, Conversions.intObject(digitLayoutId), null);
            // The root is null here, so inflate returns the new cell itself, unattached; addView
            // below is what places it in the row.
            TextView digitView = (TextView) inflateThroughAspect(new GridPasswordCreateClosure(
                    new Object[]{this, inflater, Conversions.intObject(digitLayoutId), null, digitJoinPoint}).linkClosureAndJoinPoint(4112));
            digitView.setOnClickListener(clickListener);
            // Zero width with weight 1 shares the row's width equally among the added cells.
            addView(digitView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            digitViews[i] = digitView;
        }
        // Every digit is still null at this point, so all cells start unselected.
        updateDisplay();
    }

    /**
     * Plain inflate with the given root. A non-null root gets the layout attached and is itself
     * returned; a null root returns the new view.
     */
    static final View inflateLayout(GridPasswordView view, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    static final View createLayout(GridPasswordView view, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    /**
     * Marks the filled cells selected, so their background tells them from the empty ones.
     */
    void updateDisplay() {
        for (int i = 0; i < passwordLength; i++) {
            digitViews[i].setSelected(digits[i] != null);
        }
    }

    /**
     * Joins the non-null cells in order, so digits {"1", null, "3"} give "13".
     */
    String getPassword() {
        StringBuilder password = new StringBuilder();
        for (String digit : digits) {
            if (digit != null) {
                password.append(digit);
            }
        }
        return password.toString();
    }

    void onInputChanged() {
        if (listener == null) {
            return;
        }
        String password = getPassword();
        listener.onTextChanged(password);
        // onTextChanged always comes first. onInputFinish follows only when the joined code has
        // passwordLength characters, such as "123456" for the default 6.
        if (password.length() == passwordLength) {
            listener.onInputFinish(password);
        }
    }

    /**
     * Focusability is switched on before requestFocus, which does nothing for a view that cannot
     * take focus. SHOW_IMPLICIT asks for the keyboard without forcing it.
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
     * Empties every cell, hiddenInput included, then unselects them all. The listener is not
     * called from here.
     */
    public void clearPassword() {
        for (int i = 0; i < passwordLength; i++) {
            digits[i] = null;
            digitViews[i].setText(null);
        }
        updateDisplay();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Also used as the listener type of MainNewPassWordView.
     */
    public interface OnPasswordChangedListener {
        /**
         * The characters typed so far.
         */
        void onTextChanged(String psw);

        /**
         * Every cell is filled; psw is the whole code.
         */
        void onInputFinish(String psw);
    }

    /**
     * The inflate aspect declares Throwable; whatever it throws is rethrown unchanged.
     */
    private static Object inflateThroughAspect(ProceedingJoinPoint closure) {
        try {
            return LayoutInflaterAspect.aspectOf().aroundInflate(closure);
        } catch (Throwable thrown) {
            // Rethrows any Throwable, checked ones included, without wrapping it.
            throw GridPasswordView.<RuntimeException>sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts the throw. The
     * unchecked cast is erased, so the original object is what gets thrown. The RuntimeException
     * return type lets callers write throw before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
