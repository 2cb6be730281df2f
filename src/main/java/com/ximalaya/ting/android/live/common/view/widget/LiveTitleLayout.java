/*
 * Title bar built from XML attributes: a back image on the left, a centered title from either a
 * custom layout or a TextView, and an optional right text or image. Clickable children are tagged
 * 0 for back and 1 for right. onClick hands each click to the tracing aspects as a join point and
 * closure, and handleClick maps the tag to the back or right listener. The back action falls back
 * to finishing the fragment given to setFragment. A static initializer prepares the join-point
 * metadata that onClick needs before any click.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveTitleLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * 50dp; the height of every child and the width of the back button.
     */
    private int buttonSize;
    private TitleViewType rightViewType, backViewType;
    private int backDrawableRes, rightDrawableRes;
    private TextView titleView;
    private View rightImage;
    private String backString, rightString, titleString;
    private int rightBackground;
    private float titleSize, rightSize;
    private int titleColor, rightColor;
    private ITitleClickListener backClickListener, rightClickListener;
    private BaseFragment2 fragment;
    private int titleLayoutRes;
    /**
     * Tracks window attachment; setTitleText builds a missing title view only while it is true.
     */
    private boolean attached;
    private boolean fixStatusBar;

    public interface ITitleClickListener {
        void onClick();
    }

    public LiveTitleLayout(Context context) {
        this(context, null);
    }

    public LiveTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public void setFragment(BaseFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Reads every attribute into fields and recycles the array before building children, because
     * the add methods read the fields rather than the array. Children are added in the order back,
     * title, right.
     */
    private void initAttributes(AttributeSet attrs) {
        buttonSize = BaseUtil.dp2px(getContext(), 50);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LiveTitleLayout);
        typedArray.getDrawable(R.styleable.LiveTitleLayout_live_back_drawable);
        // The right view defaults to text and the back view to image.
        int rightViewType = typedArray.getInteger(R.styleable.LiveTitleLayout_live_right_view, TitleViewType.TEXT_VIEW.value);
        int backViewType = typedArray.getInteger(R.styleable.LiveTitleLayout_live_back_view, TitleViewType.IMAGE_VIEW.value);

        backString = typedArray.getString(R.styleable.LiveTitleLayout_live_back_text);
        rightString = typedArray.getString(R.styleable.LiveTitleLayout_live_right_text);
        titleString = typedArray.getString(R.styleable.LiveTitleLayout_live_title_text);

        // The default title color depends on the dark-mode flag at construction; a later theme
        // switch does not recolor it.
        titleColor = typedArray.getColor(R.styleable.LiveTitleLayout_live_title_color, ContextCompat.getColor(getContext(), BaseFragmentActivity.sIsDarkMode ? R.color.host_color_cfcfcf : R.color.live_black_111111));
        rightColor = typedArray.getColor(R.styleable.LiveTitleLayout_live_right_color, ContextCompat.getColor(getContext(), R.color.live_orange_f86442));
        // These sizes are integers that are applied as sp.
        titleSize = typedArray.getInteger(R.styleable.LiveTitleLayout_live_title_size, 18);
        rightSize = typedArray.getInteger(R.styleable.LiveTitleLayout_live_right_size, 15);
        rightDrawableRes = typedArray.getResourceId(R.styleable.LiveTitleLayout_live_right_drawable, 0);
        titleLayoutRes = typedArray.getResourceId(R.styleable.LiveTitleLayout_live_title_layout, 0);
        backDrawableRes = typedArray.getResourceId(R.styleable.LiveTitleLayout_live_back_drawable, 0);
        rightBackground = typedArray.getColor(R.styleable.LiveTitleLayout_live_right_background, 0);
        fixStatusBar = typedArray.getBoolean(R.styleable.LiveTitleLayout_live_fix_status_bar, true);

        this.rightViewType = TitleViewType.fromValue(rightViewType);
        this.backViewType = TitleViewType.fromValue(backViewType);

        boolean needUnderLine = typedArray.getBoolean(R.styleable.LiveTitleLayout_live_under_line_enable, true);

        XmLogger2.verbose("Live", "titleSize " + titleSize + " rightSize " + rightSize);
        typedArray.recycle();
        addBackView();
        addTitleView();
        addRightView();

        // setOnClickListener makes the view clickable again, so taps on the bar's empty area are
        // consumed here; the bar carries no Integer tag, so handleClick ignores them.
        this.setClickable(false);
        this.setOnClickListener(this);

        // With the flag on and status-bar coloring supported, the top padding equals the
        // status-bar height so children sit below it; otherwise the padding is reset to zero.
        if (fixStatusBar && StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
            setPadding(0, BaseUtil.getStatusBarHeight(getContext()), 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }

        if (needUnderLine) {
            setBackgroundResource(R.drawable.live_common_gray_under_line);
        }
        AutoTraceHelper.bindData((View) this, (Object) "");
    }

    private void addBackView() {
        ImageView imageBack = new ImageView(getContext());
        // Tag 0 routes its clicks to the back branch of handleClick.
        imageBack.setTag(0);
        imageBack.setOnClickListener(this);
        imageBack.setContentDescription(getContext().getResources().getString(R.string.live_go_back));
        imageBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams params = new LayoutParams(buttonSize, buttonSize);
        params.addRule(ALIGN_PARENT_LEFT);
        // A resource id of 0 means none was given, so the orange arrow is used.
        imageBack.setImageResource(backDrawableRes == 0 ? R.drawable.live_arrow_orange_normal_left : backDrawableRes);
        addView(imageBack, params);
        AutoTraceHelper.bindData((View) imageBack, (Object) "");
    }

    /**
     * In text mode a view is added only when the right text is non-empty, and it is tagged 1 and
     * clickable. In image mode the image is always added but gets no tag or listener here, so its
     * taps never reach the right branch of handleClick; a drawable id of 0 leaves it empty.
     */
    private void addRightView() {
        switch (rightViewType) {
            case TEXT_VIEW:
                if (!TextUtils.isEmpty(rightString)) {
                    TextView textView = new TextView(getContext());
                    rightImage = textView;
                    textView.setOnClickListener(this);
                    textView.setGravity(Gravity.CENTER);
                    textView.setOnClickListener(this);
                    textView.setTag(1);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize);
                    textView.setText(rightString);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSize);
                    textView.setTextColor(rightColor);
                    params.rightMargin = BaseUtil.dp2px(getContext(), 10f);
                    params.addRule(ALIGN_PARENT_RIGHT);
                    addView(textView, params);
                    AutoTraceHelper.bindData((View) textView, (Object) "");
                }
                break;
            case IMAGE_VIEW:
                ImageView imageView = new ImageView(getContext());
                rightImage = imageView;
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize);
                params.addRule(ALIGN_PARENT_RIGHT);
                imageView.setImageResource(rightDrawableRes);
                addView(imageView, params);
                break;
        }
    }

    /**
     * rightImage holds whichever right view was created, or null. Each getter returns it only when
     * it has the requested type, so at most one of the two returns non-null.
     */
    public ImageView getRightImageView() {
        if (rightImage != null && rightImage instanceof ImageView) {
            return (ImageView) rightImage;
        }
        return null;
    }

    public TextView getRightTextView() {
        if (rightImage != null && rightImage instanceof TextView) {
            return (TextView) rightImage;
        }
        return null;
    }

    /**
     * A custom layout takes precedence; it is inflated without a parent and added with the bar's
     * params, and titleView then stays null. Otherwise a TextView is added only for a non-empty
     * title.
     */
    private void addTitleView() {
        if (titleLayoutRes > 0) {
            View inflateView = inflate(getContext(), titleLayoutRes, null);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize);
            params.addRule(CENTER_HORIZONTAL);
            addView(inflateView, params);
        } else if (!TextUtils.isEmpty(titleString)) {
            titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(titleString);
            titleView.setTextColor(titleColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize);
            params.addRule(CENTER_HORIZONTAL);
            addView(titleView, params);
        }
    }

    public void setITitleBackListener(ITitleClickListener v) {
        this.backClickListener = v;
    }

    public void setITitleRightClickListener(ITitleClickListener v) {
        this.rightClickListener = v;
    }

    /**
     * Updates the existing text view; if there is none, one is built only while attached, and
     * before that only the field changes.
     */
    public void setTitleText(String titleText) {
        this.titleString = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        } else if (isAttached()) {
            addTitleView();
        }
    }

    public TextView getTitleView() {
        return titleView;
    }


    private boolean isAttached() {
        return attached;
    }

    @Override
    public void onClick(View v) {
        // Builds a join point from the static part prepared in the static initializer and passes
        // it to the PluginAgent aspect, then wraps this layout, the view and the join point in a
        // closure for the lambda click aspect. Any throwable, checked or not, is rethrown
        // unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = {this, v, joinPoint};
            clickAspect.onClick(new LiveTitleClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Dispatches on the Integer tag. Tag 0 runs the back listener or, when none is set, finishes
     * the fragment, and does nothing if neither exists; tag 1 runs the right listener if one is
     * set. Views without an Integer tag, and any other number, are ignored.
     */
    static final void handleClick(LiveTitleLayout layout, View view, JoinPoint joinPoint){

        if (view.getTag() != null && view.getTag() instanceof Integer) {
            Integer tag = (Integer) view.getTag();
            if (tag != null) {
                switch (tag) {
                    case 0:
                        if (layout.backClickListener != null) {
                            layout.backClickListener.onClick();
                        } else if (layout.fragment != null) {
                            layout.fragment.finish();
                        }
                        break;
                    case 1:
                        if (layout.rightClickListener != null) {
                            layout.rightClickListener.onClick();
                        }
                        break;
                }
            } else {
                if (ConstantsOpenSdk.isDebug) {
                    CustomToast.showFailToast("LiveTitleLayout error");
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the call,
        // while the cast goes unchecked at run time and the original throwable propagates; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Maps the integer values of the view-type attributes to view kinds.
     */
    enum TitleViewType {
        TEXT_VIEW(0),
        IMAGE_VIEW(1);
        int value;

        TitleViewType(int value) {
            this.value = value;
        }

        /**
         * Any value other than 0 or 1 yields null.
         */
        public static TitleViewType fromValue(int value) {
            switch (value) {
                case 0:
                    return TEXT_VIEW;
                case 1:
                    return IMAGE_VIEW;
            }
            return null;
        }
    }
    /**
     * Set once by the static initializer and read by onClick on every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    static {
        initJoinPoint();
    }
    private static void initJoinPoint(){
        Factory factory = new Factory("LiveTitleLayout.java", LiveTitleLayout.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.widget.LiveTitleLayout", "android.view.View", "view", "", "void"), 187);
    }
}
