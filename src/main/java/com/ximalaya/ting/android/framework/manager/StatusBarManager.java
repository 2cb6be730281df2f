/*
 * Decides whether the status bar icons should be dark or light and applies that choice through the
 * standard Android flag and, where present, MIUI and Flyme window extensions found by reflection.
 * initCanChangeColorState (or canChangeColor) must run first, because it sets the static
 * CAN_CHANGE_STATUSBAR_COLOR gate that transparencyBar and setStatusBarColor check. Fragments
 * usually come in through changeColorByView, which maps a background drawable to an icon choice,
 * then setStatusBarColorDelay, which calls setStatusBarColor half a second later.
 * setStatusBarColor keeps static state on the last window and value so that repeated identical
 * calls are skipped.
 */
package com.ximalaya.ting.android.framework.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.history.FlymeStatusbarColorUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarManager {
    /**
     * When true, setStatusBarColor turns every request into light icons.
     */
    private static boolean mIsNightMode = false;
    /**
     * Gate read by transparencyBar and setStatusBarColor; only initCanChangeColorState sets it to
     * true, and it stays false until that runs.
     */
    public static boolean CAN_CHANGE_STATUSBAR_COLOR;
    /**
     * Set on every initCanChangeColorState call; only an OPPO device that reports the screen
     * feature makes it true.
     */
    public static boolean FEATURE_BANG_SCREEN;

    /**
     * Last window passed to setStatusBarColor, held weakly so this static field does not keep a
     * finished activity's window alive.
     */
    private static WeakReference<Window> lastWindow;
    private static boolean lastStatusBar = false;
    private static boolean isSetBarColor = false;
    private static boolean isErrored = false;
    /**
     * Largest RGB distance from black, on the 0 to about 441.7 scale, at which a background still
     * counts as dark.
     */
    private static final double COLOR_THRESHOLD = 180.0;

    public static boolean canChangeColor(Window window) {
        // While the flag is false the detection runs again on every call, so a device that never
        // qualifies repeats the reflection lookups each time.
        if (!CAN_CHANGE_STATUSBAR_COLOR) {
            initCanChangeColorState(window);
        }
        return CAN_CHANGE_STATUSBAR_COLOR;
    }

    public static void transparencyBar(@NonNull Activity activity) {
        transparencyBar(activity.getWindow());
    }

    /**
     * 采用透明的方式展示statusbar
     */
    public static void transparencyBar(@NonNull Window window) {
        // Does nothing until initCanChangeColorState has set the gate, so callers must initialize
        // it first.
        if (!CAN_CHANGE_STATUSBAR_COLOR) {
            return;// 版本太低不支持去统一状态栏颜色
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be cleared and the system-bar-background flag added, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int visibility = window.getDecorView().getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;//内容延伸到状态栏下方
            // LAYOUT_STABLE keeps the insets reported to content the same when bars are shown or
            // hidden.
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(visibility);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void initCanChangeColorState(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CAN_CHANGE_STATUSBAR_COLOR = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On 5.x the gate opens only when a Flyme or MIUI icon extension is found; if neither
            // is found this branch leaves the flag as it was.
            if (isMeiZu(window) || isXiaoMi(window)) {
                CAN_CHANGE_STATUSBAR_COLOR = true;
            }
        } else {
            CAN_CHANGE_STATUSBAR_COLOR = false;//版本太低不支持去统一状态栏颜色
        }
        // Recomputed on every call, independently of the version checks above.
        FEATURE_BANG_SCREEN = isBangScreen(window.getContext());
    }

    private static boolean isBangScreen(Context mainActivity) {
        if (mainActivity == null) {
            return false;
        }
        // Only the OPPO manufacturer is checked, compared without regard to case; every other
        // device is reported as not notched.
        if ("oppo".equals(Build.MANUFACTURER.toLowerCase())) {
            return isOppoBangScreen(mainActivity);
        }

        return false;
    }

    /**
     * 判断魅族品牌
     *
     * @param window
     * @return 是否为 Flyme OS，不一定是魅族品牌
     */
    static boolean isMeiZu(Window window) {
        try {
            // Detection relies only on whether these two fields exist; their values are never
            // read, and any reflection failure means not Flyme.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    private static boolean isOppoBangScreen(@NonNull Context mainActivity) {
        return mainActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    static boolean isXiaoMi(Window window) {
        // Exact, case-sensitive match; only on such a device are the MIUI class, its dark-mode
        // field and the window's setExtraFlags method looked up.
        if (!"Xiaomi".equals(Build.MANUFACTURER)) {
            return false;
        }
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setIsNightMode(boolean isNightMode) {
        mIsNightMode = isNightMode;
    }

    public static void setStatusBarColor(Window window, boolean isDeepColor) {
        if (window == null) {
            return;
        }

        // 确定是夜间模式，覆盖参数为夜间模式所需要的状态
        if (mIsNightMode) {
            // In night mode every caller gets light icons, whatever it asked for.
            isDeepColor = false;
        }

        // 两次调用参数相同且Window也相同，不再重复设置
        if (isSetBarColor && lastStatusBar == isDeepColor && lastWindow != null && lastWindow.get() != null && lastWindow.get() == window) {
            return;
        }

        // The state is recorded before the gate check, so a call made while the gate is closed
        // still counts as applied for the next identical call.
        isSetBarColor = true;
        lastStatusBar = isDeepColor;
        lastWindow = new WeakReference<>(window);

        if (CAN_CHANGE_STATUSBAR_COLOR) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //6.0及以上的机型统一处理
                setStatusBarColorForM(window, isDeepColor);

                //其余小部分适配问题进行单独case处理
                if (BuildProperties.isMIUI()) {
                    StatusBarManager.setStatusBarColorForMi(window, isDeepColor);
                }

                if (BuildProperties.isFlymeOS()) {
                    StatusBarManager.setStatusBarColorForMeiZu(window, isDeepColor);
                }
            } else {
                //版本低于6.0的进行单独case分别处理
                if (!setStatusBarColorForMi(window, isDeepColor)) {//setStatusBarColorForMi 方法内部进行的MIUI系统判断
                    setStatusBarColorForMeiZu(window, isDeepColor);//setStatusBarColorForMeiZu 方法内部进行的MEIZU系统判断
                }
            }
        }
    }

    public static void setStatusBarColorDelay(Window window, boolean isDeepColor, final BaseFragment baseFragment) {
        // These checks run only when the task is posted; after the delay only the pause check
        // below is applied.
        if (baseFragment == null || !baseFragment.canUpdateUi() || baseFragment.isHidden()) {
            return;
        }

        View v = baseFragment.getView();

        if (v != null) {
            final Window finalWindow = window;
            final boolean finalDeepColor = isDeepColor;
            // The task is posted on the fragment's own view, so it is never scheduled when the
            // view is null.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Matched by substring of the fully qualified class name, so any class whose
                    // name contains one of these strings is covered.
                    boolean isFrequencyShakeNonHidenessPage = baseFragment.getClass().getName().contains("MySpaceFragment")
                            || baseFragment.getClass().getName().contains("PlayFragment")
                            || baseFragment.getClass().getName().contains("AnchorSpaceFragment")
                            || baseFragment.getClass().getName().contains("FindingFragment")
                            || baseFragment.getClass().getName().contains("LiveAudioPlayFragment")
                            || baseFragment.getClass().getName().contains("LiveScrollPlayFragment2")
                            || baseFragment.getClass().getName().contains("LiveAudioHostFragment")
                            || baseFragment.getClass().getName().contains("LiveHostFinishFragment")
                            || baseFragment.getClass().getName().contains("EntHallRoomFragment");

                    // 上述页面已暂停时不再更改状态栏颜色
                    if (!isFrequencyShakeNonHidenessPage || !baseFragment.hasPaused) {
                        setStatusBarColor(finalWindow, finalDeepColor);
                    }
                }
            }, 500L);
        }

    }

    public static void changeColorByView(Drawable drawable, Window window, final BaseFragment baseFragment) {
        try {
            boolean isDeepColor;

            // Without a drawable, or when the drawable is neither a color nor a bitmap, dark icons
            // are used.
            if (drawable == null) {
                isDeepColor = true;
            } else if (drawable instanceof ColorDrawable) {
                //代表是颜色
                int dominantStatusBarColor = ((ColorDrawable) drawable).getColor();
                // A background close to black counts as "similar" and gets light icons; a light
                // background gets dark icons.
                isDeepColor = !isTextColorSimilar(Color.BLACK, dominantStatusBarColor);
            } else if (drawable instanceof BitmapDrawable) {
                isDeepColor = false;
            } else {
                isDeepColor = true;
            }

            StatusBarManager.setStatusBarColorDelay(window, isDeepColor, baseFragment);
        } catch (Exception e) {
            // Any exception while classifying falls back to dark icons but still schedules the
            // update.
            StatusBarManager.setStatusBarColorDelay(window, true, baseFragment);
        }

    }


    /**
     * 判断两个色值在人眼看来是否相似
     * 色值的差距为，最大为（r：255，g：255，b：255）。映射为坐标，可看做是三维坐标系的立方体的对角点
     * 所以立方体的中心点为（127.5,127.5,127.5）的坐标
     * 设定 180 为相似点
     *
     * @param color1 颜色 1
     * @param color2 颜色 2
     * @return {@code true} : 相似
     * {@code false} : 不相似
     */
    private static boolean isTextColorSimilar(int color1, int color2) {
        int d = 0;
        // Calculate the color difference.
        int a = color1 | 0xff000000;
        int b = color2 | 0xff000000;
        // Squared Euclidean RGB distance. Black against white gives 3*255^2 = 195075, sqrt about
        // 441.7, not similar; black against (50,50,50) gives 7500, sqrt about 86.6, below 180, so
        // similar.
        d = (Color.red(a) - Color.red(b)) * (Color.red(a) - Color.red(b))
                + (Color.green(a) - Color.green(b))
                * (Color.green(a) - Color.green(b))
                + (Color.blue(a) - Color.blue(b)) * (Color.blue(a) - Color.blue(b));
        return Math.sqrt(d) < COLOR_THRESHOLD;
    }

    /**
     * 设置状态栏字体图标为深色
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void setStatusBarColorForM(Window window, boolean isDarkIcon) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();

        // Returns early when the light-status-bar bit already matches the request, so the window
        // flags and the vendor call below are skipped in that case too.
        if (((ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR && isDarkIcon)
                || ((ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0 && !isDarkIcon)
                ) {
            return;
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        if (isDarkIcon) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing the bit gives light icons; setting it gives dark icons.
            ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        decor.setSystemUiVisibility(ui);

        View root = window.findViewById(android.R.id.content);
        if (root != null) {
            // Removes any foreground drawable from the content root.
            root.setForeground(null);
        }

        // After the first reflection failure the flag stays set for the life of the process, so
        // this vendor method is never tried again.
        if (!isErrored) {
            Class<? extends Window> _window = window.getClass();
            try {
                Method setStatusBarIconColor = _window.getMethod("setStatusBarIconColor", int.class);
                // Black is passed for dark icons and white for light icons.
                setStatusBarIconColor.invoke(window, isDarkIcon ? Color.BLACK : Color.WHITE);
            } catch (Exception e) {
                e.printStackTrace();
                isErrored = true;
            }
        }
    }

    private static boolean setStatusBarColorForMeiZu(Window window, boolean isDeepColor) {
        try {
            FlymeStatusbarColorUtils.setStatusBarDarkIcon(window, isDeepColor);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }

        return true;
    }

    private static boolean setStatusBarColorForMi(Window window, boolean isDeepColor) {
        boolean result = false;
        if (window == null) {
            return false;
        }

        Class<? extends Window> windowClass = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is not used for the lookup.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = windowClass.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is always the dark-mode flag; the first is that flag for dark
            // icons or 0 for light icons.
            setExtraFlags.invoke(window, isDeepColor ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    public static void hideStatusBar(Window window,boolean isFullscreen){
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView != null) {
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // Only the fullscreen bit is changed; all other visibility bits are kept.
            if (isFullscreen){
                systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
    }

    public static void hideNavBar(Window window) {

        Context context = BaseApplication.getMyApplicationContext();
        boolean has = BaseUtil.hasNavBar(context);
        boolean show = BaseUtil.isNavigationBarShow(context);
        // Acts only when the device has a navigation bar and it is currently shown; the window is
        // not checked for null.
        if (has && show) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Assigns the visibility instead of OR-ing it in, so earlier bits such as the
            // light-status-bar bit set by setStatusBarColorForM are replaced.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_LAYOUT_FLAGS | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }

    }
}
