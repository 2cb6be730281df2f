/*
 * Abstract base for tab pages that place a subclass's content layout under a shared title bar with
 * a title, a back icon, a menu icon and an optional right-hand text button. onViewCreated finds
 * the title-bar views in sea_fra_tab, hides the back icon and inflates getContentLayoutId() into
 * the root LinearLayout, so the title-bar setters only take effect after that runs. Title-bar
 * clicks reach onClick, pass through the tracing aspects and are dispatched in handleClick to the
 * back or menu listener. A map of IFragmentChild helpers, one per class name, receives the
 * fragment's destroy, resume and pause calls.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.child.IFragmentChild;
import com.ximalaya.ting.android.sea.interfaces.IChildFragment;
import com.ximalaya.ting.android.sea.interfaces.IParentFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseTabFragment extends BaseFragment2 implements View.OnClickListener, IChildFragment {

    private FrameLayout titleLayout;
    private LinearLayout rootLayout;
    private TextView titleView;
    private ImageView backIcon;
    private ImageView menuIcon;
    private TextView rightTextView;

    /**
     * Keyed by the child's class name, so adding a second child of the same class replaces the
     * first.
     */
    private ArrayMap<String, IFragmentChild> childFragments = new ArrayMap<>();
    /**
     * Static join-point descriptors for the inflate call and for onClick execution. They are built
     * once when the class loads and shared by every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        initSensorBuriedPoints();
    }

    private static void initSensorBuriedPoints() {
        Factory joinPointFactory = new Factory("BaseTabFragment.java", BaseTabFragment.class);

        ajc$tjp_0 = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig(
                "1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 129);

        ajc$tjp_1 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig(
                "1", "onClick", "com.ximalaya.ting.android.sea.fragment.BaseTabFragment", "android.view.View", "v", "", "void"), 142);
    }

    public abstract int getContentLayoutId();

    /**
     * Creates the right text view on first use and adds it to titleLayout, with 8dp left padding
     * and 5dp on the other sides. titleLayout is only set in onViewCreated, so calling any
     * right-text setter before then throws a NullPointerException.
     */
    private void ensureRightTextView() {
        if (rightTextView != null) return;
        rightTextView = new TextView(mActivity);
        rightTextView.setGravity(Gravity.CENTER);
        int padding = BaseUtil.dp2px(mContext, 5);
        int paddingH = BaseUtil.dp2px(mContext, 8);
        rightTextView.setPadding(paddingH, padding, padding, padding);
        rightTextView.setTextColor(Color.parseColor("#7381d5"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.RIGHT | Gravity.CENTER;
        titleLayout.addView(rightTextView, params);
        rightTextView.setOnClickListener(this);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the menu icon keeps its layout space but is neither
     * drawn nor clickable.
     */
    protected void setRightText(String text) {
        ensureRightTextView();
        rightTextView.setText(text);
        if (menuIcon != null) {
            menuIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only views that are visible right now are moved. If the right text view has not been created
     * yet, or becomes visible later, it keeps its previous margin. Both casts require FrameLayout
     * layout params.
     */
    protected void setRightMargin(int margin) {
        if (menuIcon != null && menuIcon.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuIcon.getLayoutParams();
            params.rightMargin = margin;
            menuIcon.setLayoutParams(params);
        }
        if (rightTextView != null && rightTextView.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightTextView.getLayoutParams();
            params.rightMargin = margin;
            rightTextView.setLayoutParams(params);
        }
    }

    protected void setRightTextColor(@ColorInt int color) {
        ensureRightTextView();
        rightTextView.setTextColor(color);
    }

    protected void setRightTextBackground(@DrawableRes int textBg) {
        ensureRightTextView();
        rightTextView.setBackgroundResource(textBg);
    }

    protected void hideBackIcon() {
        if (backIcon != null) backIcon.setVisibility(View.GONE);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_fra_tab;
    }

    @Override
    protected String getPageLogicName() {
        return getClass().getSimpleName();
    }

    /**
     * Every title-bar click arrives here. A join point is built for this call and PluginAgent
     * records it, then the click goes to LambdaViewClickAspectJ wrapped together with this
     * fragment, the view and the join point. Any Throwable is rethrown unchecked through rethrow$.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] objects = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new CreateClickClosure(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Children get onDestroy only after the fragment's own onDestroy has run, and they stay in the
     * map afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (IFragmentChild child : childFragments.values()) {
            child.onDestroy();
        }
    }

    /**
     * Children are resumed from onMyResume rather than from onResume, while pause is forwarded
     * from the plain onPause.
     */
    @Override
    public void onMyResume() {
        super.onMyResume();
        for (IFragmentChild child : childFragments.values()) {
            child.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (IFragmentChild child : childFragments.values()) {
            child.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            rootLayout = (LinearLayout) findViewById(R.id.sea_tab_root);
            titleLayout = (FrameLayout) findViewById(R.id.sea_tab_title_layout);
            titleView = (TextView) findViewById(R.id.sea_tab_title);
            backIcon = (ImageView) findViewById(R.id.sea_back_iv);
            menuIcon = (ImageView) findViewById(R.id.sea_tab_title_menu);

            if (backIcon != null) backIcon.setOnClickListener(this);
            if (menuIcon != null) menuIcon.setOnClickListener(this);

            // The back icon starts hidden on every tab page, and nothing in this class shows it
            // again.
            hideBackIcon();

            // The content layout is inflated through LayoutInflaterAspect with a join point that
            // describes inflate(id, rootLayout), so the content ends up attached to rootLayout.
            LayoutInflater from = LayoutInflater.from(mActivity);
            int id = getContentLayoutId();
            ViewGroup root = rootLayout;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, from, Conversions.intObject(id), rootLayout);
            LayoutInflaterAspect aspectOf = LayoutInflaterAspect.getInstance();
            Object[] objects = {this, from, Conversions.intObject(id), root, joinPoint};
            View inflate = (View) aspectOf.aroundInflate(new BaseTabInflateClosure(objects).linkClosureAndJoinPoint(4112));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Updates the base title and, once onViewCreated has found it, the local title view. Before
     * that, only the base call takes effect.
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setMenuIcon(@DrawableRes int resourceId) {
        if (menuIcon != null) {
            menuIcon.setImageResource(resourceId);
        }
    }

    /**
     * With a non-null root, LayoutInflater.inflate attaches the new views to root and returns root
     * rather than the inflated layout.
     */
    static final View inflateContent(BaseTabFragment fragment, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint clazz) {
        return inflater.inflate(resource, root);
    }

    /**
     * For the back icon, a back listener that returns true consumes the click, while a missing
     * listener or a false return finishes the fragment. The menu icon and the right text share
     * menuClickListener, and its return value is ignored. Example: a back listener that shows a
     * dialog and returns true keeps the page open.
     */
    static final void handleClick(BaseTabFragment fragment, View v, JoinPoint clazz) {
        if (v == fragment.backIcon) {
            if (fragment.backClickListener == null || !fragment.backClickListener.onClick(v)) {
                fragment.finishFragment();
            }
        } else if (v == fragment.menuIcon) {
            if (fragment.menuClickListener != null) fragment.menuClickListener.onClick(v);
        } else if (v == fragment.rightTextView) {
            if (fragment.menuClickListener != null) fragment.menuClickListener.onClick(v);
        }
    }

    ///////////////////////// public /////////////////////////

    public interface CommonIconClickListener {
        boolean onClick(View v);
    }

    private CommonIconClickListener menuClickListener;

    public void setMenuClickListener(CommonIconClickListener listener) {
        menuClickListener = listener;
    }

    private CommonIconClickListener backClickListener;

    public void setBackClickListener(CommonIconClickListener listener) {
        backClickListener = listener;
    }

    /**
     * Shows nothing in release builds or for a null or empty message.
     */
    protected void showDebugToast(String message) {
        if (ConstantsOpenSdk.isDebug && !TextUtils.isEmpty(message)) {
            CustomToast.showFailToast(message);
        }
    }

    @Override
    public void onAttachToParent(IParentFragment parent) { }

    @Override
    public void onDetachToParent(IParentFragment parent) {}

    @Override
    public BaseFragment2 getFragment() {
        return this;
    }

    /**
     * Removes the child by class name only, and the removed child receives no onDestroy call.
     */
    public void removeChild(Class<? extends IFragmentChild> cls) {
        childFragments.remove(cls.getName());
    }

    public void addChild(IFragmentChild fragment) {
        childFragments.put(fragment.getClass().getName(), fragment);
    }

    /**
     * The cast to T is unchecked. The method returns null when no child of that class was added,
     * and a mismatched T fails with a ClassCastException at the caller's assignment.
     */
    public <T extends IFragmentChild> T getChild(Class<? extends IFragmentChild> cls) {
        return (T) childFragments.get(cls.getName());
    }

    /**
     * Erasure makes the cast to T a no-op, so a checked Throwable escapes without a throws clause.
     * The RuntimeException return type only lets callers write throw rethrow$(e).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
