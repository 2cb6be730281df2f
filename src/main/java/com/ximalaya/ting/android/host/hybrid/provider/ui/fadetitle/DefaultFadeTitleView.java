/*
 * Title bar that fades in as one alpha value goes from 0 to 1. The background drawable, the back
 * and close icons, each menu icon and any registered special listeners follow that value, and the
 * title text shows only at full opacity. createView must run first with the fade layout: it
 * inflates into this view and captures the bar, icons and title, which several methods then use
 * without null checks. Menus are kept in actionMenus by itemTag and only become views when
 * updateActionBar rebuilds them, after which the current alpha is applied again.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.host.hybrid.HybridBaseFragment;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.view.CrossFadeIcon;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;
import com.ximalaya.ting.android.hybridview.view.SpecialIconFadeListener;
import com.ximalaya.ting.android.hybridview.view.TitleViewFadeInterface;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DefaultFadeTitleView extends LinearLayout implements TitleViewFadeInterface {

    private static final String LOW_SUFFIX = "_low";//图标低透明度资源默认统一后缀。

    Context context;
    private Drawable background;
    private CrossFadeIcon backIcon;
    private CrossFadeIcon closeIcon;
    private TextView titleText;
    private ViewGroup actionBar;
    /**
     * Stored so setTitle and updateActionBar can apply the same fade state again later.
     */
    private float alpha; //current alpha
    /**
     * The newest distinct tag is at the head; this stays null until the first addActioneMenu and
     * is set back to null by removeAllActionMenu.
     */
    private LinkedList<MenuItemHolder> actionMenus;
    private HashMap<String, SpecialIconFadeListener> specialIconListeners; //用于处理渐变时需要特殊处理的icon。
    /**
     * Only stored by createView and returned by isActionBarFade.
     */
    private boolean actionBarFade;

    public DefaultFadeTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public DefaultFadeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DefaultFadeTitleView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A holder whose itemTag is already present replaces the old one in place, and a new tag goes
     * to the head. Example: adding a then b gives [b, a], and adding a again gives [b, a'] with a'
     * the new holder. Nothing is shown until updateActionBar runs. Stored itemTags must be
     * non-null because equals is called on them.
     */
    @Override
    public void addActioneMenu(MenuItemHolder actionMenu) {
        if (actionMenus == null)
            actionMenus = new LinkedList<MenuItemHolder>();
        int length = actionMenus.size();
        boolean exists = false;
        for (int i = 0; i < length; i++) {
            MenuItemHolder holder = actionMenus.get(i);
            if (holder.itemTag.equals(actionMenu.itemTag)) {
                actionMenus.set(i, actionMenu);
                exists = true;
                break;
            }
        }
        if (!exists) {
            actionMenus.addFirst(actionMenu);
        }
    }

    @Override
    public void addTagList(View tagList) {
        //DefaultFadeTitleView 不支持addTagList方法。
    }

    @Override
    public View closeView() {
        return closeIcon;
    }

    @Override
    public View titleView() {
        return titleText;
    }

    /**
     * Expects alpha in 0 to 1: the background gets alpha times 255 and the icons a percentage of
     * alpha times 100, so 0.5 gives 127 and 50 after truncation. backIcon and titleText are used
     * unchecked, so createView with the fade layout must have run. The close icon fades only while
     * visible, and the title shows only when alpha is exactly 1.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void doUpdateAlpha(float alpha) {
        this.alpha = alpha;
        if (background != null) {
            background.setAlpha((int) (alpha * 255));
        }
        backIcon.setCrossFadePercentage((int) (alpha * 100));
        if (closeIcon != null && closeIcon.getVisibility() == VISIBLE) {
            closeIcon.setCrossFadePercentage((int) (alpha * 100));
        }
        if (actionMenus != null) {
            for (MenuItemHolder holder : actionMenus) {
                if (holder._crossFadeIcon != null) {
                    holder._crossFadeIcon.setCrossFadePercentage((int) (alpha * 100));
                }
            }
        }
        if (specialIconListeners != null) {
            Set<String> keySet = specialIconListeners.keySet();
            for (String key : keySet) {
                SpecialIconFadeListener listener = specialIconListeners.get(key);
                listener.doFade(alpha);
            }
        }
        if (alpha == 1) {
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(INVISIBLE);
        }
    }

    /**
     * Linear search by tag equality; returns null when the list was never created or has been
     * cleared.
     */
    @Override
    public MenuItemHolder getActionMenu(String menuTag) {
        if (actionMenus == null)
            return null;
        int length = actionMenus.size();
        for (int i = 0; i < length; i++) {
            MenuItemHolder holder = actionMenus.get(i);
            if (holder.itemTag.equals(menuTag)) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public View getContentView() {
        return actionBar;
    }

    @Override
    public void getLocationInWindow(int[] location) {
        if (actionBar != null)
            actionBar.getLocationInWindow(location);
    }

    @Override
    public ProgressBar getProgressBar() {
        return null;
    }

    @Override
    public void hideShowClose() {
        if (closeIcon != null)
            closeIcon.setVisibility(GONE);
    }

    /**
     * A hideStatusBar of 1 hides the bar and returns -1. Any other value returns barColor
     * unchanged, except that -1 is swapped for the id HybridEnv resolves for the
     * component_actionbar_for_fade layout.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public int hideTitle(int hideStatusBar, int barColor) {
        int statusBarColor = barColor;
        if (hideStatusBar == 1) {
            if (actionBar != null)
                actionBar.setVisibility(View.GONE);
            statusBarColor = -1;
        } else {
            if (statusBarColor == -1) {
                statusBarColor = HybridEnv.getResourceId("component_actionbar_for_fade", "layout");
            }
        }
        return statusBarColor;
    }

    @Override
    public boolean isActionBarFade() {
        return actionBarFade;
    }

    /**
     * actionBar is read before any null check, so createView must have run. Only the first holder
     * with the tag is removed, and the loop breaks at once so its iterator is not used again on
     * the changed list. The view and the special fade listener with that tag are removed even when
     * no holder matched.
     */
    @Override
    public void removeActionMenu(String menuTag) {
        LinearLayout linearLayout = (LinearLayout) actionBar.findViewById(HybridEnv.getResourceId("comp_actionbar_fade_content", "id"));
        if (actionMenus == null || linearLayout == null) {
            return;
        }
        for (MenuItemHolder menuItemHolder : actionMenus) {
            if (menuTag.equals(menuItemHolder.itemTag)) {
                actionMenus.remove(menuItemHolder);
                break;
            }
        }
        View view = linearLayout.findViewWithTag(menuTag);
        if (view != null) {
            linearLayout.removeView(view);
        }
        if (specialIconListeners != null) {
            specialIconListeners.remove(menuTag);
        }
    }

    /**
     * Removes each menu's view by its tag, then nulls the list so the next addActioneMenu starts a
     * fresh one. A view tagged centerContentView is also removed and the text title made visible
     * again, whatever the current alpha.
     */
    @Override
    public void removeAllActionMenu() {
        LinearLayout linearLayout = (LinearLayout) actionBar.findViewById(HybridEnv.getResourceId("comp_actionbar_fade_content", "id"));
        if (actionMenus == null || linearLayout == null) {
            return;
        }
        for (MenuItemHolder menuItemHolder : actionMenus) {
            View view = linearLayout.findViewWithTag(menuItemHolder.itemTag);
            if (view != null) {
                linearLayout.removeView(view);
            }
        }
        actionMenus.clear();
        actionMenus = null;
        View view = actionBar.findViewWithTag("centerContentView");
        if (view != null) {
            actionBar.removeView(view);
            titleText.setVisibility(View.VISIBLE);
        }
        if (specialIconListeners != null) {
            specialIconListeners.clear();
            specialIconListeners = null;
        }
    }

    @Override
    public void setContentView(final View contentView) {
    }

    /**
     * Inflates contentViewId into this view through LayoutInflaterAspect, so the returned root is
     * this view. Only the fade layout, as resolved by HybridEnv, wires the back, close and touch
     * listeners and the title; any other layout leaves those fields null. The background starts
     * fully transparent until doUpdateAlpha changes it, and a null title falls back to the
     * application's label.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View createView(final int contentViewId, final String title, final boolean actionBarFade, final HybridBaseFragment fragment) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, inflater, Conversions.intObject(contentViewId), this);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            View root = (View) aspect.aroundInflate(new TitleInflateClosure(
                    new Object[]{this, inflater, Conversions.intObject(contentViewId), this, joinPoint})
                    .linkClosureAndJoinPoint(4112));
            if (contentViewId == HybridEnv.getResourceId("component_actionbar_for_fade", "layout")) {
                this.actionBarFade = actionBarFade;
                backIcon = (CrossFadeIcon) root.findViewById(HybridEnv.getResourceId("comp_actionbar_fade_back", "id"));
                backIcon.setOnClickListener(new BackClickListener(this, fragment));
                AutoTraceHelper.bindData(backIcon, (Object) "");
                closeIcon = (CrossFadeIcon) root.findViewById(HybridEnv.getResourceId("comp_actionbar_fade_close", "id"));
                closeIcon.setOnClickListener(new CloseClickListener(this, fragment));
                AutoTraceHelper.bindData(closeIcon, (Object) "");
                titleText = (TextView) root.findViewById(HybridEnv.getResourceId("comp_actionbar_fade_title", "id"));
                actionBar = (ViewGroup) root.findViewById(HybridEnv.getResourceId("comp_fade_actionbar", "id"));
                actionBar.setOnTouchListener(new FadeTitleTouchListener(this));
                background = getResources().getDrawable(HybridEnv.getResourceId("component_title_bg", "drawable"));
                if (background != null)
                    background.setAlpha(0);

                // setBackground exists from API 16; older versions need setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.setBackground(background);
                } else {
                    this.setBackgroundDrawable(background);
                }
                ApplicationInfo info = context.getApplicationInfo();
                PackageManager am = context.getPackageManager();
                titleText.setText(title == null ? info.loadLabel(am) : title);
            }

            return root;
        } catch (Throwable throwable) {
            // Rethrows inflation or lookup failures unchanged, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the back icon's space in the layout.
     */
    @Override
    public void setDisplayHomeAsUpEnabled(boolean enable) {
        if (actionBar != null && backIcon != null) {
            if (enable) {
                backIcon.setVisibility(VISIBLE);
            } else {
                backIcon.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Changes only whether the back icon can be clicked; its visibility is left to
     * setDisplayHomeAsUpEnabled.
     */
    @Override
    public void setHomeButtonEnable(boolean enable) {
        if (actionBar != null && backIcon != null) {
            if (enable) {
                backIcon.setClickable(true);
            } else {
                backIcon.setClickable(false);
            }
        }
    }

    @Override
    public void setShowClose() {
        if (closeIcon != null)
            closeIcon.setVisibility(VISIBLE);
    }

    /**
     * One listener per tag, so a second call with the same tag replaces the first. doUpdateAlpha
     * passes each listener the raw 0 to 1 alpha, not a percentage.
     */
    @Override
    public void setSpecialIconFadeListener(String tag, SpecialIconFadeListener specialIconFadeListener) {
        if (specialIconListeners == null) {
            specialIconListeners = new HashMap<String, SpecialIconFadeListener>();
        }
        specialIconListeners.put(tag, specialIconFadeListener);
    }

    /**
     * Visibility follows the same exactly-1 rule as doUpdateAlpha, so a title set partway through
     * a fade stays hidden until full opacity. Any view tagged centerContentView is removed in
     * favor of the text title.
     */
    @Override
    public void setTitle(String title) {
        if (titleText != null) {
            if (alpha == 1) {
                titleText.setVisibility(VISIBLE);
            } else {
                titleText.setVisibility(INVISIBLE);
            }
            titleText.setText(title);
            if (actionBar != null) {
                View view = actionBar.findViewWithTag("centerContentView");
                if (view != null) {
                    actionBar.removeView(view);
                }
            }
        }
    }

    @Override
    public void setTitleViewVisible(boolean visible) {
        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Sets the high layer from resName and the low layer from resName plus LOW_SUFFIX, each only
     * when HybridEnv resolves an id above 0. Example: icon share loads drawables share and
     * share_low, and a missing share_low leaves the low layer unchanged.
     */
    private void setIconResources(CrossFadeIcon crossFadeIcon, String resName) {
        if (TextUtils.isEmpty(resName)) {
            return;
        }
        if (!TextUtils.isEmpty(resName)) {
            int highResId = HybridEnv.getResourceId(resName, "drawable");
            if (highResId > 0) {
                crossFadeIcon.setHighLayerIconResId(highResId);
            }
        }
        String lowResName = resName + LOW_SUFFIX;
        if (!TextUtils.isEmpty(lowResName)) {
            int lowResId = HybridEnv.getResourceId(lowResName, "drawable");
            if (lowResId > 0) {
                crossFadeIcon.setLowLayerIconResId(lowResId);
            }
        }
    }

    /**
     * actionBar must already be set by createView. Each menu's old view is removed and a new one
     * appended, so the layout order ends up matching actionMenus. A holder with neither its own
     * view nor an icon loses its old view and gets none back.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void updateActionBar() {
        LinearLayout linearLayout = (LinearLayout) actionBar.findViewById(HybridEnv.getResourceId("comp_actionbar_fade_content", "id"));
        if (actionMenus == null || actionMenus.size() == 0 || linearLayout == null) {
            return;
        }

        for (MenuItemHolder menuItemHolder : actionMenus) {

            View oldView = linearLayout.findViewWithTag(menuItemHolder.itemTag);
            if (oldView != null) {
                linearLayout.removeView(oldView);
            }

            if (menuItemHolder._selfView != null || !TextUtils.isEmpty(menuItemHolder.icon)) {
                View menuView = menuItemHolder._selfView;
                // Inflated rows record their icon in _crossFadeIcon so doUpdateAlpha fades it; a
                // supplied _selfView is used as given and gets no icon assigned here.
                if (menuView == null) {
                    menuView = View.inflate(context, HybridEnv.getResourceId("component_actionbar_fade_menu_text_and_icon", "layout"), null);
                    CrossFadeIcon crossFadeIcon = (CrossFadeIcon) menuView.findViewById(HybridEnv.getResourceId("comp_actionbar_fade_icon", "id"));
                    menuItemHolder._crossFadeIcon = crossFadeIcon;
                    if (!TextUtils.isEmpty(menuItemHolder.icon)) {
                        crossFadeIcon.setVisibility(View.VISIBLE);
                        setIconResources(crossFadeIcon, menuItemHolder.icon);
                    }
                }

                // setPadding takes pixels, so this adds a fixed 20-pixel gap on the right of each
                // item.
                menuView.setPadding(0, 0, 20, 0);

                // This tag is how removeActionMenu, removeAllActionMenu and the next rebuild find
                // the view.
                menuView.setTag(menuItemHolder.itemTag);
                menuView.setOnClickListener(new MenuItemClickListener(this, menuItemHolder));
                AutoTraceHelper.bindData(menuView, (Object) "");

                linearLayout.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        // Applies the stored alpha again so icons created in this pass match the rest of the bar.
        doUpdateAlpha(alpha);
    }

    /**
     * Reached through TitleInflateClosure; with a non-null root the layout is attached to root and
     * root itself is returned.
     */
    static final View inflate(DefaultFadeTitleView mView, LayoutInflater mInflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return mInflater.inflate(resource, root);
    }

    private static void initStaticPart() {
        Factory factory = new Factory("DefaultFadeTitleView.java", DefaultFadeTitleView.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate",
                "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
                "android.view.View"), 84);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Its null initializer comes before the static block, so the value from initStaticPart is the
     * one that remains.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }
}
