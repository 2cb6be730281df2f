/*
 * Starts the app on a first start as a signed-in user and walks it by synthetic touches dispatched
 * to window decor views. The walk goes through the privacy dialog, the permission advice, and
 * every tab in turn. check() swaps a control's touch listener for a recorder that consumes the
 * touch, so reachability is proved without the control acting, then restores the earlier listener.
 * tap() lets the touch act. Both first run placed(), which asserts visibility, size, window bounds
 * and clearance from the bars, and both use rect() for window coordinates. The voice tab is
 * checked first, as shown at start, then each tab is tapped and checked.
 */
package com.ximalaya.ting.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.privacy2.PrivacyUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The way from the start on a 360x740 dp phone, by touch: the privacy dialog's agree button, the
 * permission advice's close button, then each of the tab bar's five tabs. Before each touch, the control and the page's main controls
 * must be shown with a size, lie in the window clear of the action bar and the tab bar, and get
 * a touch at their centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void theStartAndTheFiveTabsAreUsableByTouch() {
        // A user who signed in before and went through the steps after sign-in, on a first start.
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        UserInfoMannage.getInstance().setUser(user);
        // Both steps after sign-in are marked done in the current user's preferences, so the start
        // goes straight on to the tab bar.
        for (String stepDone : new String[]{"key_prepose_status_bool", "key_label_fill_bool"}) {
            SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean(stepDone, true);
        }
        // Reset to not agreed, so the privacy dialog shows on this start.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveBoolean(PrivacyUtil.KEY_PRIVACY_POLICY_AGREED, false);
        WelComeActivity welcome = HostStart.setup(Robolectric.buildActivity(WelComeActivity.class)).get();
        HostStart.idle();
        View privacy = ((DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy")).getDialog().getWindow().getDecorView();
        // The disagree button is only checked, not tapped, since a real tap on it would act.
        check(privacy, "disagree", privacy.findViewById(R.id.host_tv_disagree));
        tap(privacy, "agree", privacy.findViewById(R.id.host_btn_agree));
        HostStart.idle();
        // Peeking leaves the started intent in place for getNextStartedActivity on the next line
        // to consume.
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).peekNextStartedActivity().getComponent().getClassName());
        MainActivity main = HostStart.focused(HostStart.setup(Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity())));
        // The tab bar asks first for the phone and location permissions; its advice is closed.
        View advice = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PermissionApplyDialogFragment")).getDialog().getWindow().getDecorView();
        check(advice, "permission advice", advice.findViewById(R.id.host_fra_permission_apply_confirm));
        // Closing is the real tap; the confirm button was only checked.
        tap(advice, "permission advice", advice.findViewById(R.id.host_fra_permission_apply_close));
        HostStart.idle();
        // After the close tap, the dialog fragment must be gone from the manager.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("PermissionApplyDialogFragment"));

        // These are parallel arrays: tabs[i] is the nav button whose page carries the tag tags[i].
        int[] tabs = {R.id.host_navigation_room, R.id.host_navigation_dynamic, R.id.host_navigation_message, R.id.host_navigation_mine, R.id.host_navigation_voice};
        String[] tags = {"tab_room", "tab_dynamic", "tab_message", "tab_mine", "tab_voice"};
        checkTab(main, "tab_voice");
        for (int i = 0; i < tabs.length; i++) {
            tap(main.getWindow().getDecorView(), tags[i], main.getNavView().findViewById(tabs[i]));
            HostStart.idle();
            // The tag serves as the assertion message; the checked radio button must be the one
            // just tapped.
            assertEquals(tags[i], tabs[i], main.getNavView().getCheckedRadioButtonId());
            checkTab(main, tags[i]);
        }
    }

    /** The tab's page is shown, with its main controls usable. */
    private static void checkTab(MainActivity main, String tag) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A missing or hidden tab fragment fails here before any of its views are read.
        assertTrue(tag, tab != null && tab.isVisible());
        View root = main.getWindow().getDecorView();
        View page = tab.getView();
        switch (tag) {
            case "tab_voice":
                check(root, tag, page.findViewById(R.id.sea_meet_fl_meet), page.findViewById(R.id.sea_meet_fl_match),
                        page.findViewById(R.id.sea_slide_down), page.findViewById(R.id.sea_meet_list_right_distinct));
                break;
            case "tab_room":
                check(root, tag, page.findViewById(R.id.main_home_create_room_iv));
                break;
            case "tab_dynamic":
                check(root, tag, page.findViewById(R.id.dynamic_iv_create_dynamic));
                break;
            case "tab_message":
                check(root, tag, page.findViewById(R.id.chat_relevant_tab_session), page.findViewById(R.id.chat_relevant_tab_notification));
                break;
            default:
                // For follow and fans, the parents of the number views are checked rather than the
                // number views themselves.
                check(root, tag, page.findViewById(R.id.main_mine_recharge), (View) page.findViewById(R.id.main_mine_follow_num).getParent(),
                        (View) page.findViewById(R.id.main_mine_fans_num).getParent());
        }
        // Every nav button is checked on every tab, so a page that covers the tab bar fails.
        for (int id : new int[]{R.id.host_navigation_voice, R.id.host_navigation_room, R.id.host_navigation_dynamic, R.id.host_navigation_message, R.id.host_navigation_mine}) {
            check(root, tag, main.getNavView().findViewById(id));
        }
    }

    /** Each control is usable: a touch at its centre reaches it (a listener takes it, so nothing opens). */
    private static void check(View root, String step, View... controls) {
        for (View control : controls) {
            Object listener = placed(root, step, control);
            // A one-element array lets the lambda record the touch.
            boolean[] reached = {false};
            // The assignment's value, true, is returned, so the listener consumes the event and
            // the control's own touch handling and click never run.
            control.setOnTouchListener((v, event) -> reached[0] = true);
            touch(root, control);
            // The listener placed() read is put back straight into mListenerInfo, which
            // setOnTouchListener above has created if it was absent; this also restores a null
            // listener.
            ReflectionHelpers.setField(ReflectionHelpers.getField(control, "mListenerInfo"), "mOnTouchListener", listener);
            // The assertion comes after the restore, so a failure still leaves the control's
            // listener as it was.
            assertTrue(step + ": a touch at its centre does not reach " + name(control), reached[0]);
        }
    }

    /** The control is usable and touched at its centre, as a finger does: what it does happens. */
    private static void tap(View root, String step, View control) {
        placed(root, step, control);
        touch(root, control);
    }

    /** Checks that the control is shown with a size, inside the window and clear of its bars; returns its touch listener. */
    private static Object placed(View root, String step, View control) {
        assertNotNull(step, control);
        String name = step + ": " + name(control);
        // isShown() requires the control and every ancestor to be visible and attached.
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        Rect at = rect(control);
        // contains() needs the whole rectangle inside the window; a control cut off at any edge
        // fails.
        assertTrue(name + " at " + at + " is off the window", new Rect(0, 0, root.getWidth(), root.getHeight()).contains(at));
        for (int bar : new int[]{R.id.action_bar_container, R.id.host_nav_view}) {
            View barView = root.findViewById(bar);
            // A bar is skipped when it is absent or hidden, or when the control lies inside it, as
            // the nav buttons do in host_nav_view.
            if (barView != null && barView.isShown() && !isIn(control, barView)) {
                assertTrue(name + " at " + at + " is under a bar", !Rect.intersects(at, rect(barView)));
            }
        }
        Object info = ReflectionHelpers.getField(control, "mListenerInfo");
        // A null mListenerInfo means no listener of any kind was ever set, so there is nothing to
        // restore.
        return info == null ? null : ReflectionHelpers.getField(info, "mOnTouchListener");
    }

    private static void touch(View root, View control) {
        Rect at = rect(control);
        long now = SystemClock.uptimeMillis();
        // Down and up use the same centre point; the up's event time is 50 ms later, and meta
        // state 0 means no modifier keys.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0);
        // Dispatching from the root lets the hierarchy's hit testing choose the receiver, so any
        // view covering the centre would take the touch instead.
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
    }

    private static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a 40x30 view at window position (20, 100) gives Rect(20, 100, 60, 130).
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static boolean isIn(View view, View group) {
        // The walk climbs parents until one is not a View, such as the view root above the decor
        // view.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        // A view without an id is named by its class's simple name.
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
