/*
 * A LinearLayout that acts as the hybrid page's title bar. bindActionBar must run first: it
 * inflates the bar layout into this view through the inflater aspect and, only for the
 * component_actionbar layout, caches the child views that every other method works on. Menu
 * entries live in menuItems keyed by itemTag; addActioneMenu edits only that list, and
 * updateActionBar builds views for them inside comp_actionbar_content, tagging each view with its
 * itemTag so later calls can find it. addTagList puts a "centerContentView" view over the title
 * and hides it, while setTitle and removeAllActionMenu remove that view and show the title again.
 * A global layout listener keeps the title's maximum width clear of the back and close buttons.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.hybrid.HybridBaseFragment;
import com.ximalaya.ting.android.host.hybrid.utils.FileUtils2;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.LinkedList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 默认的TitLeView实现逻辑，组件也可以重写TitleViewInterface自定义titleView
 */
public class DefaultTitleView extends LinearLayout implements TitleViewInterface, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * These views are filled by bindActionBar and stay null when another layout is bound. Most
     * methods guard against null, but removeActionMenu, removeAllActionMenu, setContentView and
     * updateActionBar dereference contentLayout directly, so they need a bound bar.
     */
    private TextView titleTextView;
    private ImageView iconView;

    private ViewGroup contentLayout;
    private ProgressBar progressBar;
    private View backView;
    private View closeButton;
    private View upView;

    /**
     * Newest entries come first. The list is null until the first addActioneMenu and is set back
     * to null by removeAllActionMenu.
     */
    private LinkedList<MenuItemHolder> menuItems;
    /**
     * Kept so bindActionBar and updateActionBar can inflate views and load the app label and icon.
     */
    Context context;

    /**
     * Does a linear scan and returns the first holder whose itemTag equals the argument. It
     * returns null when no menu has been added yet or no tag matches.
     */
    @Override
    public MenuItemHolder getActionMenu(String itemTag) {
        if (menuItems == null) {
            return null;
        }
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItemHolder item = menuItems.get(i);
            if (item.itemTag.equals(itemTag)) return item;
        }
        return null;
    }

    /**
     * Changes only whether backView is clickable; its visibility stays as it is. It does nothing
     * until a bar with a content layout has been bound.
     */
    @Override
    public void setHomeButtonEnable(boolean enable) {
        if (contentLayout != null) {
            if (backView != null) {
                if (true == enable) {
                    backView.setClickable(true);
                } else {
                    backView.setClickable(false);
                }
            }
        }
    }

    @Override
    public void setTitleViewVisible(boolean show) {
        if (show) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public View getContentView() {
        return contentLayout;
    }

    @Override
    public View titleView() {
        return titleTextView;
    }

    /**
     * INVISIBLE instead of GONE keeps the up view's space in the layout, so the views next to it
     * do not move when it is toggled.
     */
    @Override
    public void setDisplayHomeAsUpEnabled(boolean enable) {
        if (contentLayout != null) {
            if (upView != null) {
                if (enable) {
                    upView.setVisibility(VISIBLE);
                } else {
                    upView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    @Override
    public View closeView() {
        return closeButton;
    }

    @Override
    public void setShowClose() {
        if (closeButton != null) {
            closeButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideShowClose() {
        if (closeButton != null) {
            closeButton.setVisibility(GONE);
        }
    }

    /**
     * If no bar is bound, the caller's location array is left untouched.
     */
    @Override
    public void getLocationInWindow(int[] location) {
        if (contentLayout != null) contentLayout.getLocationInWindow(location);
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * A holder whose tag already exists replaces the old one in place; a new tag goes to the
     * front. For example, adding A and then B gives [B, A], and adding A' next gives [B, A'].
     * Nothing is drawn until updateActionBar runs.
     */
    @Override
    public void addActioneMenu(MenuItemHolder menuItem) {
        if (menuItems == null) {
            menuItems = new LinkedList<>();
        }
        boolean finded = false;
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItemHolder find = menuItems.get(i);
            if (find.itemTag.equals(menuItem.itemTag)) {
                menuItems.set(i, menuItem);
                finded = true;
                break;
            }
        }

        if (!finded) {
            menuItems.addFirst(menuItem);
        }

    }

    /**
     * Only the first holder with a matching tag is removed. The break is required because removing
     * from a LinkedList inside a for-each loop would throw ConcurrentModificationException on the
     * next iteration.
     */
    @Override
    public void removeActionMenu(String itemTag) {
        LinearLayout layout = (LinearLayout) contentLayout.findViewById(HybridEnv.getResourceId("comp_actionbar_content", "id"));
        if (menuItems == null || layout == null) return;
        for (MenuItemHolder holder : menuItems) {
            if (itemTag.equals(holder.itemTag)) {
                menuItems.remove(holder);
                break;
            }
        }

        View toRemove = layout.findViewWithTag(itemTag);
        if (toRemove != null) {
            layout.removeView(toRemove);
        }
    }

    @Override
    public void removeAllActionMenu() {
        // If menuItems is null, this returns before reaching the center-content cleanup further
        // down.
        LinearLayout layout = (LinearLayout) contentLayout.findViewById(HybridEnv.getResourceId("comp_actionbar_content", "id"));
        if (menuItems == null || layout == null) return;

        for (MenuItemHolder holder : menuItems) {
            View toRemove = layout.findViewWithTag(holder.itemTag);
            if (toRemove != null) {
                layout.removeView(toRemove);
            }
        }
        // After the list is nulled, getActionMenu returns null and the next addActioneMenu starts
        // a fresh list.
        menuItems.clear();
        menuItems = null;

        // Removing the center view undoes addTagList, so the icon and title that it hid are shown
        // again.
        View content = contentLayout.findViewWithTag("centerContentView");
        if (content != null) {
            contentLayout.removeView(content);
            if (iconView != null) {
                iconView.setVisibility(VISIBLE);
            }
            titleTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * The constructors only store the context; the bar's children appear once bindActionBar has
     * run.
     */
    public DefaultTitleView(Context context) {
        super(context);
        this.context = context;
    }

    public DefaultTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @TargetApi(11)
    public DefaultTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * The text is always replaced. If addTagList had placed a center view, that view is removed so
     * the new title becomes visible. A view added by setContentView carries the "contentView" tag,
     * so it is not removed here and the title stays hidden.
     */
    @Override
    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
            if (contentLayout != null) {
                View centerContent = contentLayout.findViewWithTag("centerContentView");
                if (centerContent != null) {
                    contentLayout.removeView(centerContent);
                    titleTextView.setVisibility(VISIBLE);
                }
            }
        }
    }


    /**
     * The view goes into comp_actionbar_home, replacing any earlier view tagged "contentView". A
     * width of 0 with weight 1 makes it take the horizontal space left over by its siblings, and
     * the icon and title are hidden to make room.
     */
    @Override
    public void setContentView(View layout) {
        LinearLayout linearLayout = (LinearLayout) contentLayout
                .findViewById(HybridEnv.getResourceId(
                        "comp_actionbar_home", "id"));
        if (linearLayout == null) return;
        if (iconView != null) {
            iconView.setVisibility(GONE);
        }
        if (titleTextView != null) {
            titleTextView.setVisibility(GONE);
        }
        View cacheTagView = linearLayout
                .findViewWithTag("contentView");
        if (cacheTagView != null) {
            linearLayout.removeView(cacheTagView);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        params.weight = 1;
        linearLayout.addView(layout, params);
        layout.setTag("contentView");
    }

    /**
     * Chooses which bar layout to use. Style 1 hides the content layout and returns -1. Otherwise
     * a default of -1 becomes the component_actionbar layout id, and any other default is returned
     * unchanged. For example, (1, x) gives -1, (0, -1) gives the component_actionbar id, and (0,
     * 42) gives 42.
     */
    @Override
    @TargetApi(19)
    public int hideTitle(int navigateBarStyle, int defaultNavigateBar) {
        int resId = defaultNavigateBar;
        if (navigateBarStyle == 1) {
            resId = -1;
            if (contentLayout != null) {
                contentLayout.setVisibility(View.GONE);
            }
        } else if (defaultNavigateBar == -1) {
            resId = HybridEnv.getResourceId("component_actionbar", "layout");
        }
        return resId;
    }

    /**
     * These join point descriptors are built once in the static initializer. They describe the
     * inflate call and the printStackTrace call, and they are passed to the inflater and log
     * aspects when those calls run.
     */
    private static JoinPoint.StaticPart inflatePointcut = null;
    private static JoinPoint.StaticPart stackTracePointcut = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory joinPointFactory = new Factory("DefaultTitleView.java",
                DefaultTitleView.class);
        inflatePointcut = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig(
                "1",
                "inflate",
                "android.view.LayoutInflater",
                "int:android.view.ViewGroup",
                "resource:root",
                "",
                "android.view.View"),
                94);
        stackTracePointcut = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig(
                        "1",
                        "printStackTrace",
                        "java.lang.Exception",
                        "",
                        "",
                        "",
                        "void"),
                352);
    }

    /**
     * Performs the real inflation when the aspect's around advice proceeds. Because root is
     * non-null, the inflated children are attached to root.
     */
    static final View inflateView(
            DefaultTitleView titleView,
            LayoutInflater inflater,
            int resId,
            ViewGroup root,
            JoinPoint joinPoint) {
        return inflater.inflate(resId, root);
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public void bindActionBar(int actionBarId, String actionBarTitle, final HybridBaseFragment hybridBaseFragment) {
        // This view is the inflation root, so the layout's children are attached to it and inflate
        // returns this view itself. The findViewById lookups below therefore search this view's
        // own tree.
        LayoutInflater inflater = LayoutInflater.from(context);
        JoinPoint inflateJoinPoint = Factory.makeJP(inflatePointcut, this, inflater, Conversions.intObject(actionBarId), this);
        View titleViewBar;
        try {
            // the inflate call runs through the inflater aspect's around advice
            titleViewBar = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new TitleViewLayoutClosure(
                    new Object[]{this, inflater, Conversions.intObject(actionBarId), this, inflateJoinPoint})
                    .linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            // Rethrows any Throwable from the advice unchanged, without wrapping it in a checked
            // exception.
            throw sneakyThrow(throwable);
        }
        // Only the standard component_actionbar layout has its children cached. For any other
        // layout the views are inflated, but the fields keep their earlier values.
        if (actionBarId == HybridEnv.getResourceId(
                "component_actionbar", "layout")) {
            upView = titleViewBar.findViewById(HybridEnv
                    .getResourceId("comp_actionbar_up", "id"));
            backView = titleViewBar.findViewById(HybridEnv.getResourceId(
                    "comp_actionbar_back", "id"));
            closeButton = titleViewBar.findViewById(HybridEnv.getResourceId(
                    "comp_actionbar_close", "id"));
            progressBar = (ProgressBar) titleViewBar.findViewById(HybridEnv
                    .getResourceId("comp_progress_bar", "id"));
            // Starts the page progress at zero for the newly bound bar.
            progressBar.setProgress(0);
            int iconResId = HybridEnv
                    .getResourceId("comp_actionbar_icon", "id");
            // A non-positive id means no icon. iconView then stays null, and the code that shows
            // or hides the icon skips it.
            if (iconResId > 0) {
                iconView = (ImageView) titleViewBar
                        .findViewById(iconResId);
            } else {
                iconView = null;
            }

            titleTextView = (TextView) titleViewBar
                    .findViewById(HybridEnv.getResourceId(
                            "comp_actionbar_title", "id"));
            contentLayout = (ViewGroup) titleViewBar
                    .findViewById(HybridEnv.getResourceId(
                            "comp_actionbar", "id"));
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            PackageManager pm = context.getPackageManager();
            // Only a null title falls back to the application label; an empty string is shown as
            // empty.
            CharSequence name = actionBarTitle;
            if (actionBarTitle == null) {
                name = applicationInfo.loadLabel(pm);
            }
            titleTextView.setText(name);
            if (iconView != null) {
                iconView.setImageDrawable(applicationInfo.loadIcon(pm));
            }
            // The back and close listeners receive this view and the fragment, so the clicks act
            // on that fragment.
            backView.setOnClickListener(new BackClickListener(this, hybridBaseFragment));

           AutoTraceHelper.bindData(backView, (Object) "");
            closeButton
                    .setOnClickListener(new CloseClickListener(this, hybridBaseFragment));

            AutoTraceHelper.bindData(closeButton, (Object) "");
            // Registered once the bar is bound and removed again in onDetachedFromWindow.
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    @TargetApi(21)
    public void updateActionBar() {
        LinearLayout layout = (LinearLayout) contentLayout.findViewById(HybridEnv.getResourceId(
                "comp_actionbar_content", "id"));
        if (menuItems == null || menuItems.size() == 0 || layout == null) {
            return;
        }
        for (MenuItemHolder menuItem : menuItems) {
            View toRemove = layout.findViewWithTag(menuItem.itemTag);
            if (toRemove != null) {
                layout.removeView(toRemove);
            }
            View menuLayout = menuItem._selfView;
            if (menuLayout == null) {
                menuLayout = View.inflate(
                        context,
                        HybridEnv
                                .getResourceId(
                                        "component_actionbar_menu_text_and_icon",
                                        "layout"),
                        null);
                TextView textView = (TextView) menuLayout
                        .findViewById(HybridEnv.getResourceId(
                                "comp_actionbar_text", "id"));
                // This local iconView shadows the title bar's own iconView field and refers only
                // to this menu item's icon.
                ImageView iconView = (ImageView) menuLayout
                        .findViewById(HybridEnv.getResourceId(
                                "comp_actionbar_icon", "id"));
                textView.setText(menuItem.title);
                // Style 1 shows the text and the icon independently, each only when it is
                // non-empty. Any other style shows the icon when present, and falls back to the
                // text only when the icon is empty.
                if (menuItem.style == 1) {
                    if (!TextUtils.isEmpty(menuItem.title)) {
                        textView.setVisibility(VISIBLE);
                    } else {
                        textView.setVisibility(GONE);
                    }
                    // -1 means no custom color, so the layout's default text color is kept.
                    if (menuItem.textColor != -1) {
                        textView.setTextColor(menuItem.textColor);
                    }
                    if (!TextUtils.isEmpty(menuItem.icon)) {
                        iconView.setVisibility(VISIBLE);
                        loadIcon(iconView, menuItem.icon);
                    } else {
                        iconView.setVisibility(GONE);
                    }
                } else {
                    textView.setVisibility(GONE);
                    if (!TextUtils.isEmpty(menuItem.icon)) {
                        iconView.setVisibility(VISIBLE);
                        loadIcon(iconView, menuItem.icon);
                    } else {
                        iconView.setVisibility(GONE);
                        textView.setVisibility(VISIBLE);
                    }
                }
            }

            // The 20 is raw pixels, not dp, so the right spacing varies with screen density.
            menuLayout.setPadding(0, 0, 20, 0);
            // The tag is what removeActionMenu, removeAllActionMenu and the next updateActionBar
            // use to find this view again.
            menuLayout.setTag(menuItem.itemTag);
            menuLayout.setOnClickListener(new MenuClickListener(this, menuItem));

            AutoTraceHelper.bindData(menuLayout, (Object) "");
            layout.addView(menuLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * Places a custom view centered over the title, replacing any earlier one. This only works
     * when contentLayout is a RelativeLayout; otherwise the old center view is removed and nothing
     * is added in its place. The left margin equals the back view's current width plus
     * getExtraBackMarginWidth(), which is 0 here, and the title is hidden until setTitle or
     * removeAllActionMenu shows it again.
     */
    @Override
    public void addTagList(View tag) {
        if (tag == null || contentLayout == null) return;
        final View cacheTagView = contentLayout
                .findViewWithTag("centerContentView");
        if (cacheTagView != null) {
            contentLayout.removeView(cacheTagView);
        }
        if (contentLayout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tag.setTag("centerContentView");
            if (backView != null) {
                params.setMargins(backView.getWidth() + getExtraBackMarginWidth(), 0, 0, 0);

            }
            contentLayout.addView(tag, params);
            titleTextView.setVisibility(GONE);
        }
    }

    /**
     * Subclasses can override this to push the center view further right; this class returns 0.
     */
    protected int getExtraBackMarginWidth() {
        return 0;
    }

    /**
     * Resolves an icon in three ways. A value starting with "http" is loaded through ImageManager
     * at 30dp by 30dp. An existing file path is decoded into a bitmap. Anything else is looked up
     * as a drawable resource name.
     */
    private void loadIcon(ImageView iconView, String url) {
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("http") || url.startsWith("https")) {
            ImageManager.from(getContext()).displayImage(iconView, url, -1, BaseUtil.dp2px(getContext(), 30), BaseUtil.dp2px(getContext(), 30));
        } else {
            if (FileUtils2.isFileExist(url)) {
                try {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(url));
                    iconView.setImageDrawable(drawable);
                } catch (Exception exception) {
                    // A decode failure is printed through the log aspect's join point, and the
                    // icon is left unchanged.
                    JoinPoint joinPoint = Factory.makeJP(stackTracePointcut, this, exception);
                    try {
                        exception.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                    }
                }
            } else {
                int resId = HybridEnv.getResourceId(url, "drawable");
                iconView.setImageResource(resId);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in bindActionBar, so a detached bar stops receiving layout
        // callbacks.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Caps the title width at the screen width minus twice the width of the visible back and close
     * buttons, but never below 160dp. The doubling reserves the same width on both sides of the
     * title. For example, on a 1080px screen with two visible 120px buttons, 1080 − 2×240 = 600,
     * and at density 3 the 160dp floor is 480px, so the cap is 600.
     */
    @Override
    public void onGlobalLayout() {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int excludeWidth = 0;
        if (backView != null) {
            if (backView.getVisibility() == VISIBLE) {
                excludeWidth += backView.getWidth();
            }
        }

        if (closeButton != null) {
            if (closeButton.getVisibility() == VISIBLE) {
                excludeWidth += closeButton.getWidth();
            }
        }
        int showTitleWidth = Math.max(BaseUtil.dp2px(getContext(), 160), screenWidth - 2 * excludeWidth);
        // Setting the value only when it changes matters because setMaxWidth requests a new
        // layout, which would trigger this listener again.
        if (titleTextView != null && showTitleWidth != titleTextView.getMaxWidth()) {
            titleTextView.setMaxWidth(showTitleWidth);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
