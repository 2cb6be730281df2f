/*
 * Builds and manages a title bar of clickable actions placed in left, center and right
 * LinearLayouts found in one inflated layout. Callers first call inflate() with a container, then
 * register ActionType descriptions with addAction(), then call create() or update() to turn each
 * unbuilt description into a TextView, an ImageView or an inflated layout. Built views are kept in
 * a map keyed by tag, and removal, visibility and theme changes look views up there. When
 * setVisibility shows a right-side action, canAddAction uses priority to decide whether it may
 * join the visible right-side actions, which allows three, and may hide lower-priority ones to
 * make room.
 */
package com.ximalaya.ting.android.host.util.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TitleBar {
    public static final int BADGE_BOTTOM_MARGIN = 0;

    public static final int BADGE_LEFT_MARGIN = 0;
    public static final int BADGE_RIGHT_MARGIN = 0;
    public static final int BADGE_TOP_MARGIN = 6;
    /**
     * LEFT, CENTER and RIGHT are the values of ActionType.location; addAction files an action into
     * the matching list, and any other value is dropped.
     */
    public static final int CENTER = 0;
    public static final int ICON_PADDING_SHOW_BADGE = 3;
    public static final int LEFT = -1;
    private static final int MAX_ACTIONS = 3;
    public static final int RED_RIGHT_MARGIN = 7;
    public static final int RED_TOP_MARGIN = 12;
    public static final int RIGHT = 1;
    public static final int SPACE = 8;
    public static final int THEME_DARK = 1;
    public static final int THEME_LIGHT = 0;
    /**
     * Actions registered per location, in the order they were added, whether or not their views
     * have been built yet.
     */
    private List<ActionType> actionTypesLeft = new ArrayList();
    private List<ActionType> actionTypesRight = new ArrayList();
    private List<ActionType> actionTypesCenter = new ArrayList();
    /**
     * Maps a tag to its built view; only addView fills it and removeView clears it per tag, so a
     * tag is present only after create() or update() has built it.
     */
    private HashMap<String, View> actionTypeHashMap = new HashMap<>();
    /**
     * Actions already built, matched by identity because ActionType does not override equals;
     * createLayout skips them, so repeated create() or update() calls build each object once.
     */
    private List<ActionType> actionTypesOld = new ArrayList();
    Activity context;
    /**
     * Created once by resize() and reused; setVisibility calls it directly, so inflate() must have
     * run first.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private LinearLayout viewC;
    private LinearLayout viewL;
    private LinearLayout viewR;
    private float spacing = 8.0f;
    View titleBar;
    boolean titleFillSpace;
    /**
     * Starts at THEME_DARK (1), so setTheme(1) on a new bar changes nothing.
     */
    private int mTheme = 1;
    private ViewGroup titleContainer;

    public TitleBar(Activity context) {
        this.context = context;
    }

    /**
     * Chooses a TextView when cls is TextView, an ImageView when cls is ImageView and a drawable
     * is set, and otherwise an inflated layout when layout is set. If none of these applies,
     * nothing is added or recorded, so the action is tried again on every later create() or
     * update().
     */
    private void addView(ActionType at, LinearLayout l) {
        View tv = null;
        // A width or height of 0 means unset, giving wrap-content width (-2) and match-parent
        // height (-1); text views wrap in both directions.
        int width = at.width == 0 ? -2 : at.width;
        int height = at.height == 0 ? -1 : at.height;
        if (at.cls == TextView.class) {
            if (at.width == 0) {
                width = -2;
            }
            if (at.height == 0) {
                height = -2;
            }
            TextView tv2 = new TextView(this.context);
            // A resource color above 0 replaces the default black, and a non-empty colorStr then
            // overrides both; Color.parseColor throws on a malformed string, which createLayout
            // does not catch.
            tv2.setTextColor(this.context.getResources().getColor(at.color > 0 ? at.color : R.color.host_black));
            if (!TextUtils.isEmpty(at.colorStr)) {
                tv2.setTextColor(Color.parseColor(at.colorStr));
            }
            String contentStr = "";
            // A non-empty contentStr replaces the resource text set here.
            if (at.content > 0) {
                contentStr = this.context.getResources().getString(at.content);
            }
            tv2.setText(contentStr);
            if (!TextUtils.isEmpty(at.contentStr)) {
                tv2.setText(at.contentStr);
            }
            // The size is in sp and defaults to 18; gravity 19 is left plus center-vertical, and a
            // single line ends in an ellipsis when too long.
            tv2.setTextSize((float) (at.fontSize > 0 ? at.fontSize : 18));
            Typeface typeface = at.typeface == null ? Typeface.defaultFromStyle(0) : at.typeface;
            tv2.setTypeface(typeface);
            tv2.setGravity(19);
            tv2.setLines(1);
            tv2.setEllipsize(TextUtils.TruncateAt.END);
            tv2.setContentDescription(at.contentStr);
            tv2.setMaxLines(1);
            if (at.drawable > 0) {
                tv2.setCompoundDrawablePadding(BaseUtil.dp2px(this.context, 5.0f));
                tv2.setCompoundDrawables(LocalImageUtil.getDrawable(this.context, at.drawable), null, null, null);
            }
            tv = tv2;
        } else if (at.cls == ImageView.class && at.drawable > 0) {
            ImageView im = new ImageView(this.context);
            tv = im;
            Drawable d = LocalImageUtil.getDrawable(this.context, at.drawable);
            // A colorStr tint overrides a resource color tint, and either one overrides the plain
            // drawable.
            if (at.color > 0) {
                d = LocalImageUtil.changeColor(this.context, at.drawable, at.color);
            }
            if (!TextUtils.isEmpty(at.colorStr)) {
                d = LocalImageUtil.changeColor(this.context, at.drawable, at.colorStr);
            }
            im.setImageDrawable(d);
            im.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (at.layout > 0) {
            // l is passed only so the inflated view gets fitting layout params; it is attached
            // below through addView.
            tv = LayoutInflater.from(this.context).inflate(at.layout, l, false);
        }
        if (tv != null) {
            tv.setOnClickListener(at.listener);
            AutoTraceHelper.bindData(tv, (Object) "");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            // Only left and right actions get a margin, of space dp (8 by default) on their outer
            // side; center actions and actions with hasMargin false get none.
            if (at.hasMargin) {
                if (at.location == -1) {
                    layoutParams.leftMargin = BaseUtil.dp2px(this.context, (float) at.space);
                } else if (at.location == 1) {
                    layoutParams.rightMargin = BaseUtil.dp2px(this.context, (float) at.space);
                }
            }
            // An index of -1, the default, appends after existing children. A later action with
            // the same tag replaces the map entry, so getActionView returns the newest view.
            l.addView(tv, at.index, layoutParams);
            this.actionTypeHashMap.put(at.tag, tv);
            this.actionTypesOld.add(at);
        }
    }

    /**
     * A NullPointerException while building one action, such as when l is null because inflate()
     * was not called, is printed and the loop moves on. In that case nothing is recorded, so a
     * later update() tries again.
     */
    private void createLayout(LinearLayout l, List<ActionType> t) {
        for (ActionType at : t) {
            if (!this.actionTypesOld.contains(at)) {
                try {
                    addView(at, l);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Grows the bar's height and top padding by the status bar height so the content sits below
     * the status bar. For example, a 144px bar with a 72px status bar becomes 216px with 72px more
     * top padding. Each call adds the height again, and only inflate() calls it.
     */
    private void fitStatusBar() {
        if (!StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR || this.titleBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = this.titleBar.getLayoutParams();
        if (params != null && (params instanceof ViewGroup.MarginLayoutParams)) {
            params.height += BaseUtil.getStatusBarHeight(this.context);
            this.titleBar.setLayoutParams(params);
            this.titleBar.setPadding(this.titleBar.getPaddingLeft(), this.titleBar.getPaddingTop() + BaseUtil.getStatusBarHeight(this.context), this.titleBar.getPaddingRight(), this.titleBar.getPaddingBottom());
        }
    }

    private int getChildsWidth(ViewGroup v) {
        if (v == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i).getVisibility() != 8) {
                int childWidth = v.getChildAt(i).getMeasuredWidth();
                if (childWidth == 0) {
                    childWidth = v.getChildAt(i).getLayoutParams().width;
                }
                width += childWidth;
            }
        }
        return width;
    }

    /**
     * Registers the shared layout listener on the bar's tree observer and creates it on first use;
     * inflate() calls it, and so does each update().
     */
    private void resize() {
        if (this.mOnGlobalLayoutListener == null) {
            this.mOnGlobalLayoutListener = new TitleBarLayoutListener(this);
        }
        this.titleBar.getViewTreeObserver().addOnGlobalLayoutListener(this.mOnGlobalLayoutListener);
    }

    /**
     * Stores the listener on the action and files the action by location for the next create() or
     * update(). The duplicate check sees only tags already built, so the same tag added twice
     * before building is kept twice.
     */
    public TitleBar addAction(ActionType action, View.OnClickListener listener) {
        if (action == null || this.actionTypeHashMap.containsKey(action.tag)) {
            return this;
        }
        action.setOnClickListener(listener);
        switch (action.location) {
            case LEFT /*-1*/:
                this.actionTypesLeft.add(action);
                break;
            case CENTER /*0*/:
                this.actionTypesCenter.add(action);
                break;
            case RIGHT /*1*/:
                this.actionTypesRight.add(action);
                break;
        }
        return this;
    }

    /**
     * Asks whether one more right-side action fits; like the two-argument form, it may hide
     * lower-priority actions as a side effect.
     */
    public boolean canAddAction(int priority) {
        return canAddAction(priority, 1);
    }

    /**
     * Builds unbuilt actions in left, center, right order and needs inflate() first for the target
     * layouts; unlike update(), it does not register the layout listener again.
     */
    public TitleBar create() {
        createLayout(this.viewL, this.actionTypesLeft);
        createLayout(this.viewC, this.actionTypesCenter);
        createLayout(this.viewR, this.actionTypesRight);
        return this;
    }

    /**
     * Returns null for a tag never built or already removed.
     */
    public View getActionView(String tag) {
        return (View) this.actionTypeHashMap.get(tag);
    }

    public View getBack() {
        return getActionView(ActionType.BACK);
    }

    public View getTitle() {
        return getActionView(ActionType.TITLE);
    }

    public View getTitleBar() {
        return this.titleBar;
    }

    public LinearLayout getViewC() {
        return this.viewC;
    }

    public LinearLayout getViewL() {
        return this.viewL;
    }

    public LinearLayout getViewR() {
        return this.viewR;
    }

    public void hideTitleBar() {
        if (this.titleContainer != null) {
            this.titleContainer.setVisibility(8);
        }
    }

    /**
     * Must run before create(), update(), removeView and setVisibility. A default underline
     * background is set only when the layout has none, and setClickable makes the bar consume taps
     * on its empty areas.
     */
    public TitleBar inflate(ViewGroup container) {
        if (container == null) {
            throw new IllegalStateException("Title Bar Container Layout must not be null");
        }
        this.titleContainer = container;
        // With attachToRoot true, inflate returns the container, so titleBar and titleContainer
        // are the same view.
        this.titleBar = LayoutInflater.from(this.context).inflate(R.layout.host_title_bar, container, true);
        if (this.titleBar.getBackground() == null) {
            this.titleBar.setBackgroundResource(R.drawable.host_gray_underline);
        }
        this.titleBar.setClickable(true);
        resize();
        fitStatusBar();
        this.viewL = (LinearLayout) this.titleBar.findViewById(R.id.layout_left);
        this.viewR = (LinearLayout) this.titleBar.findViewById(R.id.layout_right);
        this.viewC = (LinearLayout) this.titleBar.findViewById(R.id.layout_center);
        return this;
    }

    /**
     * Passes the listener registered by resize() to ToolUtil for removal from the bar's observer;
     * does nothing before inflate().
     */
    public void release() {
        if (this.titleBar != null) {
            ToolUtil.removeGlobalOnLayoutListener(this.titleBar.getViewTreeObserver(), this.mOnGlobalLayoutListener);
        }
    }

    /**
     * Calling removeView on all three layouts works because ViewGroup.removeView ignores views
     * that are not its children. The ActionType stays in its list and in actionTypesOld, so
     * update() will not rebuild it, but a new ActionType with the same tag can be added.
     */
    public void removeView(String tag) {
        View action = getActionView(tag);
        if (action != null) {
            this.viewL.removeView(action);
            this.viewC.removeView(action);
            this.viewR.removeView(action);
            this.actionTypeHashMap.remove(tag);
        }
    }

    public TitleBar setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    /**
     * Runs only when the theme really changes; mTheme is updated after all three lists are
     * restyled.
     */
    public void setTheme(int theme) {
        if (this.mTheme != theme) {
            setTheme(theme, this.actionTypesLeft);
            setTheme(theme, this.actionTypesCenter);
            setTheme(theme, this.actionTypesRight);
            this.mTheme = theme;
        }
    }

    public void setTitleFillSpace(boolean titleFillSpace) {
        this.titleFillSpace = titleFillSpace;
    }

    /**
     * Any non-zero visibility hides a visible view with GONE. Only right-side actions can be made
     * visible again; for others the method returns with no change. Showing depends on
     * canAddAction, which may hide lower-priority actions, and the layout listener then runs at
     * once.
     */
    public void setVisibility(String tag, int visibility) {
        View action = getActionView(tag);
        if (action == null) {
            return;
        }
        if (visibility != 0) {
            if (action.getVisibility() == 0) {
                getActionView(tag).setVisibility(8);
            }
        } else if (action.getVisibility() != 0) {
            ActionType t = null;
            Iterator it = this.actionTypesRight.iterator();
            while (it.hasNext()) {
                ActionType ab = (ActionType) it.next();
                if (ab.tag.equals(tag)) {
                    t = ab;
                    break;
                }
            }
            if (t == null) {
                return;
            }
            XmLogger2.log("TitleBar", "检查图标" + t.tag + "是否可以显示");
            if (canAddAction(t.priority)) {
                getActionView(tag).setVisibility(0);
                this.mOnGlobalLayoutListener.onGlobalLayout();
            }
        }
    }

    public void show() {
        if (this.titleContainer != null) {
            this.titleContainer.setVisibility(0);
        }
    }

    /**
     * Builds actions added since the last create() or update(), then registers the layout listener
     * again.
     */
    public void update() {
        createLayout(this.viewL, this.actionTypesLeft);
        createLayout(this.viewC, this.actionTypesCenter);
        createLayout(this.viewR, this.actionTypesRight);
        resize();
    }

    /**
     * A lower priority value ranks higher, and right-side actions without a built view are skipped.
     * Example: visible priorities 0, 1 and 2 plus a new action at 1 give 3+1 > 3. Two visible
     * actions rank at least as high, and 2+1 ≤ 3, so the priority-2 action is hidden and true is returned.
     */
    public boolean canAddAction(int priority, int updateNum) {
        int visibleCount = 0;
        int higherCount = 0;
        // Only built, currently visible right-side views count, and an equal priority counts as
        // ranking at least as high.
        for (ActionType actionType : this.actionTypesRight) {
            View view = getActionView(actionType.tag);
            if (view != null && view.getVisibility() == 0) {
                visibleCount++;
                if (actionType.priority <= priority) {
                    higherCount++;
                }
            }
        }
        if (visibleCount + updateNum <= 3) {
            XmLogger2.log("TitleBar", "可见图标总数不超过3，可以显示");
            return true;
        } else if (higherCount + updateNum > 3) {
            XmLogger2.log("TitleBar", "有更高优先级的图标，不可显示");
            return false;
        } else {
            XmLogger2.log("TitleBar", "隐藏所有低优先级图标，可以显示");
            // Every right-side action with a larger priority value is hidden, not just enough to
            // make room; for example, visible 0, 2 and 3 with a new action at 1 hide both 2 and 3.
            for (ActionType actionType2 : this.actionTypesRight) {
                if (actionType2.priority > priority) {
                    View view2 = getActionView(actionType2.tag);
                    if (view2 != null) {
                        view2.setVisibility(8);
                    }
                }
            }
            return true;
        }
    }

    /**
     * Theme 1 uses drawable and black text (-16777216). Any other theme uses drawableLight when it
     * is set, else drawable, and white text (-1).
     */
    private void setTheme(int theme, List<ActionType> t) {
        for (ActionType action : t) {
            View v = (View) this.actionTypeHashMap.get(action.tag);
            if (v != null) {
                // setImageResource replaces any tint applied in addView with the untinted
                // resource.
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageResource(theme == 1 || action.drawableLight <= 0 ? action.drawable : action.drawableLight);
                }
                // This replaces the color or colorStr chosen in addView.
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(theme == 1 ? -16777216 : -1);
                }
            }
        }
    }

    /**
     * Describes one title-bar action. addView reads its fields only when building, so later
     * changes do not alter a built view, except that setTheme reads drawable and drawableLight
     * again.
     */
    public static class ActionType {
        public static final String BACK = "back";
        public static final String TITLE = "title";
        public String colorStr;
        private String contentStr;
        public int fontSize;
        public int height;
        /**
         * -1 appends the view after the existing children of its layout.
         */
        private int index = -1;
        public boolean hasMargin = true;
        public View.OnClickListener listener;
        /**
         * A lower value ranks higher in canAddAction.
         */
        public int priority = 0;
        public int space = 8;
        public String tag;
        /**
         * A width or height of 0 means default sizing in addView; other values are pixels.
         */
        public int width;

        public int location;
        public int layout;
        public int content;
        public Typeface typeface;
        public int drawable;
        public int drawableLight;
        public int color;
        /**
         * Selects TextView or ImageView building; it stays null in the layout constructors, which
         * leads to layout inflation.
         */
        public Class cls;

        /**
         * Left-side back icon; content and color are 0, so no text and no tint are applied.
         */
        public static ActionType BACK() {
            return new ActionType(BACK, -1, 0, R.drawable.host_btn_orange_back_selector, 0, ImageView.class);
        }

        /**
         * Center title text built from a string resource and a color resource.
         */
        public static ActionType TITLE() {
            return new ActionType("title", 0, R.string.host_ximalaya, 0, R.color.host_theme_title_bar_text, TextView.class);
        }

        public ActionType(String tag, int location, int layout) {
            this(tag, location, layout, 8);
        }

        /**
         * Layout-based action: cls stays null, so addView inflates layout. An empty or null tag
         * throws IllegalStateException.
         */
        public ActionType(String tag, int location, int layout, int space) {
            if (TextUtils.isEmpty(tag)) {
                throw new IllegalStateException("ActionType TAG must not be empty");
            }
            this.tag = tag;
            this.location = location;
            this.layout = layout;
            this.space = space;
        }

        /**
         * Defaults priority to 0 and space to 8 dp.
         */
        public ActionType(String tag, int location, int content, int drawable, int color, Class cls) {
            this(tag, location, content, drawable, color, cls, 0);
        }

        public ActionType(String tag, int location, int content, int drawable, int color, Class cls, int priority) {
            this(tag, location, content, drawable, color, cls, priority, 8);
        }

        public ActionType(String tag, int location, int content, int drawable, int color, Class cls, int priority, int space) {
            // A drawableLight of -1 means none, so setTheme keeps using drawable.
            this(tag, location, content, drawable, -1, color, cls, priority, space);
        }

        public ActionType(String tag, int location, int content, int drawable, int drawableLight, int color, Class cls, int priority, int space) {
            if (TextUtils.isEmpty(tag)) {
                throw new IllegalStateException("ActionType TAG must not be empty");
            }
            this.tag = tag;
            this.location = location;
            this.content = content;
            this.drawable = drawable;
            this.drawableLight = drawableLight;
            this.color = color;
            this.cls = cls;
            this.priority = priority;
            this.space = space;
        }

        public int getContent() {
            return this.content;
        }

        public ActionType hasMargin(boolean hasMargin) {
            this.hasMargin = hasMargin;
            return this;
        }

        public ActionType setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Parsed with Color.parseColor; it overrides color for both text and icon tint.
         */
        public ActionType setColorStr(String colorStr) {
            this.colorStr = colorStr;
            return this;
        }

        public ActionType setContent(int content) {
            this.content = content;
            return this;
        }

        /**
         * A non-empty value replaces the resource text and is also used as the content
         * description.
         */
        public ActionType setContentStr(String contentStr) {
            this.contentStr = contentStr;
            return this;
        }

        public ActionType setDrawable(int drawable) {
            this.drawable = drawable;
            return this;
        }

        public ActionType setFontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public ActionType setFontStyle(Typeface style) {
            this.typeface = style;
            return this;
        }

        public ActionType setIndex(int index) {
            this.index = index;
            return this;
        }

        /**
         * Not chainable; addAction overwrites the listener with its own argument, even null.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Values are in pixels; 0 keeps addView's default sizes.
         */
        public ActionType setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }
}
