/*
 * Drives the host's MainActivity under Robolectric as a signed-in user. startSignedIn stores a
 * user and two per-user flags, runs WelComeActivity, accepts the privacy dialog when it shows, and
 * builds MainActivity from the intent the welcome screen started. Each test then taps a bottom tab
 * through tapTab or hands an iconch link to SchemeHandler. It follows clicks into pages pushed
 * onto MainActivity's managed stack and checks getCurrentFragmentInManage. Each click is followed
 * by HostStart.idle so queued main-looper work runs before the next lookup. Answers that come on
 * other threads are polled with await or LoginStart.waitFor.
 */
package com.ximalaya.ting.android.main;

import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.fragment.list.DynamicTabFragment;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.host.view.keyboard.EmotionPanel;
import com.ximalaya.ting.android.main.space.main.MineHomeFragment;
import com.ximalaya.ting.android.main.space.main.MineSpaceFragment;
import com.ximalaya.ting.android.main.space.edit.EditMineDataFragment;
import com.ximalaya.ting.android.main.space.setting.FollowersOrFansFragment;
import com.ximalaya.ting.android.main.coin.fragment.tasklist.CoinRewardListFragment;
import com.ximalaya.ting.android.main.coin.fragment.tasklist.CoinTaskListFragment;
import com.ximalaya.ting.android.dynamic.fragment.CreateDynamicFragment2;
import com.ximalaya.ting.android.dynamic.fragment.CreateDynamicPhotoSelectFragment;
import com.ximalaya.ting.android.dynamic.fragment.TopicListFragment;
import com.ximalaya.ting.android.dynamic.fragment.content.NewDynamicContentFragment;
import com.ximalaya.ting.android.schema.SchemeHandler;
import com.ximalaya.ting.android.magicindicator.MagicIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.main.space.adapter.FriendListAdapter;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

/**
 * The main bundle's tabs of MainActivity, reached as a signed-in user reaches them: the app starts,
 * the privacy policy is agreed to, then the tab is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * The user and both flags are set before WelComeActivity is built, and the flags are written
     * through forCurrentUser only after setUser, so both reach the activity at startup.
     */
    static MainActivity startSignedIn() {
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        UserInfoMannage.getInstance().setUser(user);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_prepose_status_bool", true);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_label_fill_bool", true);
        // The idle after setup runs queued main-looper work, so the privacy dialog, if the screen
        // shows one, has been added before the lookup by tag.
        WelComeActivity welcome = HostStart.setup(Robolectric.buildActivity(WelComeActivity.class)).get();
        HostStart.idle();
        // The policy is asked for once per run of the app's classes.
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        // When the dialog is absent, no click is made and the welcome screen must already have
        // started the next activity on its own.
        if (privacy != null) {
            privacy.getDialog().findViewById(R.id.host_btn_agree).performClick();
            HostStart.idle();
        }
        // getNextStartedActivity takes the intent Robolectric recorded from WelComeActivity, so
        // MainActivity starts with whatever extras the welcome screen put in it.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = HostStart.setup(Robolectric.buildActivity(MainActivity.class, next)).get();
        HostStart.idle();
        return main;
    }

    /**
     * Clicks the nav button with the given id, idles so the tab's fragment transaction commits,
     * and returns the fragment under the tag, or null if none was added.
     */
    static Fragment tapTab(MainActivity main, int tabId, String tag) {
        main.getNavView().findViewById(tabId).performClick();
        HostStart.idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theDynamicTabShowsThePostsFeed() {
        Fragment tab = tapTab(startSignedIn(), R.id.host_navigation_dynamic, "tab_dynamic");
        assertTrue(tab instanceof DynamicTabFragment);
        assertTrue(tab.isVisible());
        // Asserts that the tab built its layout, not only its fragment, by finding
        // dynamic_vp_tab_content in its view.
        assertNotNull(tab.getView().findViewById(com.ximalaya.ting.android.dynamic.R.id.dynamic_vp_tab_content));
    }

    @Test
    public void theMineTabShowsTheUsersSpace() {
        Fragment tab = tapTab(startSignedIn(), R.id.host_navigation_mine, "tab_mine");
        assertTrue(tab instanceof MineHomeFragment);
        assertTrue(tab.isVisible());
    }

    @Test
    public void theDynamicTabsCreateButtonOpensPublishingWithItsPhotoPickerAndTopicList() {
        MainActivity main = startSignedIn();
        Fragment tab = tapTab(main, R.id.host_navigation_dynamic, "tab_dynamic");
        tab.getView().findViewById(com.ximalaya.ting.android.dynamic.R.id.dynamic_iv_create_dynamic).performClick();
        HostStart.idle();
        // The create button pushes a page rather than switching tabs, so the page is read from the
        // top of MainActivity's managed stack instead of by tag.
        Fragment top = main.getCurrentFragmentInManage();
        assertTrue(top instanceof CreateDynamicFragment2);
        assertTrue(top.isVisible());
        // Its publish button and topic row show, with their words, and the page has one editor.
        TextView publish = top.getView().findViewById(com.ximalaya.ting.android.dynamic.R.id.dynamic_right);
        TextView topic = top.getView().findViewById(com.ximalaya.ting.android.dynamic.R.id.dynamic_create_tv_topic);
        assertTrue(publish.isShown() && publish.getHeight() > 0 && publish.length() > 0);
        assertTrue(topic.isShown() && topic.getHeight() > 0 && topic.getHint().length() > 0);
        // editors counts EditText views anywhere in the page's tree, so an editor added by any
        // nested layout fails this check.
        assertEquals(1, editors(top.getView()));
        // The photo grid starts with its add tile.
        RecyclerView photos = top.getView().findViewById(com.ximalaya.ting.android.dynamic.R.id.dynamic_create_pic_recycler_view);
        // Child 0 of the photo grid is the add tile, and the click goes to its inner main view,
        // not to the item root.
        photos.getChildAt(0).findViewById(com.ximalaya.ting.android.dynamic.R.id.dynamic_create_item_main_view).performClick();
        HostStart.idle();
        Fragment picker = main.getCurrentFragmentInManage();
        assertTrue(picker instanceof CreateDynamicPhotoSelectFragment);
        assertTrue(picker.isVisible());
        // Back pops the picker so the publishing page is on top again before its topic row is
        // clicked, and the same is done after the topic list.
        main.onBackPressed();
        HostStart.idle();
        top.getView().findViewById(com.ximalaya.ting.android.dynamic.R.id.dynamic_create_tv_topic).performClick();
        HostStart.idle();
        Fragment topics = main.getCurrentFragmentInManage();
        assertTrue(topics instanceof TopicListFragment);
        assertTrue(topics.isVisible());
        main.onBackPressed();
        HostStart.idle();
        // The emoji panel's search starts from the hot tab and ends with back.
        View keyboard = top.getView().findViewById(com.ximalaya.ting.android.dynamic.R.id.dynamic_keyboard);
        // The soft keyboard opens for the text (Robolectric shows none, so its height is reported here).
        ReflectionHelpers.callInstanceMethod(keyboard, "onKeyboardHeightChanged2", ReflectionHelpers.ClassParameter.from(int.class, 800));
        HostStart.idleFor(Duration.ofSeconds(1));
        keyboard.findViewById(com.ximalaya.ting.android.dynamic.R.id.dynamic_iv_emotion).performClick();
        HostStart.idle();
        EmotionPanel panel = top.getView().findViewById(com.ximalaya.ting.android.dynamic.R.id.dynamic_keyboard_emoticon_view_id);
        List<EmotionManage.EmotionTab> tabs = EmotionManage.getInstance().getTabs();
        int hot = 0;
        // Finds the hot tab's index in getTabs, and get throws IndexOutOfBoundsException if the
        // list has none. The same index picks the button in host_emotion_pkg_tab, so the buttons
        // must follow the getTabs order.
        while (!EmotionManage.HOT_TAB_KEY.equals(tabs.get(hot).key)) {
            hot++;
        }
        ((ViewGroup) panel.findViewById(R.id.host_emotion_pkg_tab)).getChildAt(hot).performClick();
        HostStart.idle();
        ViewGroup pager = panel.findViewById(R.id.host_emotion_view_pager);
        ViewGroup grid = null;
        // The pager may hold pages of several tabs. The kept grid is the one whose adapter's
        // mPkgInfo is the hot tab object itself (identity, not equals) and whose mStart is 0. If
        // none matches, grid stays null and the click below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object cells = ((GridView) pager.getChildAt(i)).getAdapter();
            if (tabs.get(hot) == ReflectionHelpers.getField(cells, "mPkgInfo") && (int) ReflectionHelpers.getField(cells, "mStart") == 0) {
                grid = (ViewGroup) pager.getChildAt(i);
            }
        }
        // The search cell takes the typed text's place; back ends the search and puts the text back.
        EditText text = top.getView().findViewById(com.ximalaya.ting.android.dynamic.R.id.dynamic_create_content);
        text.setText("hello");
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        HostStart.idle();
        assertTrue(ReflectionHelpers.getField(panel, "searchMode"));
        assertEquals("", text.getText().toString());
        // Back is dispatched to the keyboard view rather than the activity, so the panel's own key
        // handling ends the search. The last assert shows the publishing page was not popped.
        keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        HostStart.idle();
        assertFalse(ReflectionHelpers.getField(panel, "searchMode"));
        assertEquals("hello", text.getText().toString());
        assertEquals(top, main.getCurrentFragmentInManage());
    }

    @Test
    public void aPostLinkOpensThePostDetail() {
        MainActivity main = startSignedIn();
        // Links with msg_type=13 and feed_id are expected to push the post detail onto
        // MainActivity's stack.
        SchemeHandler.getInstance().handSchema("iconch://open?msg_type=13&feed_id=5");
        HostStart.idle();
        Fragment top = main.getCurrentFragmentInManage();
        assertTrue(top instanceof NewDynamicContentFragment);
        assertTrue(top.isVisible());
    }

    /**
     * The edit page's nickname row, changed, shows the new nickname. The test answers the page's
     * first load of the profile and fill state, and the change; the reload after the change fails,
     * as the backend cannot be reached.
     */
    @Test
    public void theMineTabOpensTheUsersSpaceAndItsEditPage() throws Exception {
        MainActivity main = startSignedIn();
        Fragment tab = tapTab(main, R.id.host_navigation_mine, "tab_mine");
        // The arrow is found through the activity, not the tab fragment, because the tab's views
        // are part of the activity's tree.
        main.findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_arrow).performClick();
        HostStart.idle();
        Fragment space = main.getCurrentFragmentInManage();
        assertTrue(space instanceof MineSpaceFragment);
        space.getView().findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_iv_edit).performClick();
        HostStart.idle();
        Fragment edit = main.getCurrentFragmentInManage();
        assertTrue(edit instanceof EditMineDataFragment);
        assertTrue(edit.isVisible());

        // The nickname row, changed.
        ViewGroup rows = edit.getView().findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_sub_edit_menu_container);
        // Row 0 of the menu container is the nickname row, and host_menu_item_summary is the text
        // view showing its value.
        TextView nickname = rows.getChildAt(0).findViewById(R.id.host_menu_item_summary);
        // The profile and its fill state loaded: the row can be edited.
        waitFor(() -> "Mia".contentEquals(nickname.getText()) && ReflectionHelpers.getField(edit, "mInfoFillStatus") != null);

        rows.getChildAt(0).performClick();
        HostStart.idle();
        // The pushed modify page is a TitleBarFragment, and its right title view commits the text
        // set in main_simple_edit.
        Fragment modify = main.getCurrentFragmentInManage();
        ((EditText) modify.getView().findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_simple_edit)).setText("new nick");
        ((TitleBarFragment) modify).getRightView().performClick();
        // Back on the edit page, the row shows the committed nickname before the page reloads the profile.
        waitFor(() -> main.getCurrentFragmentInManage() == edit);
        assertEquals(edit, main.getCurrentFragmentInManage());
        // nickname is the TextView captured before the change, so this checks that the edit page
        // updated its row in place.
        assertEquals("new nick", nickname.getText().toString());
    }

    /**
     * Depth-first count: the view adds 1 if it is an EditText, and its children are added only
     * when it is a ViewGroup, so a leaf yields 0 or 1.
     */
    private static int editors(View view) {
        int count = view instanceof EditText ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += editors(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void theUsersSpaceShowsItsPostsAndProfileTabs() {
        MainActivity main = startSignedIn();
        tapTab(main, R.id.host_navigation_mine, "tab_mine");
        main.findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_arrow).performClick();
        HostStart.idle();
        MagicIndicator tabs = main.getCurrentFragmentInManage().getView().findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_fra_tab);
        // The navigator adapter's count is the number of title tabs on the space page: two, for
        // posts and profile.
        assertEquals(2, ((CommonNavigator) tabs.getNavigator()).getAdapter().getCount());
        // The user's public ID, the first the backend gave.
        TextView showId = main.getCurrentFragmentInManage().getView().findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_conch_show_id);
        // The ID is set only after the backend answers on another thread, so it is polled rather
        // than read once.
        await(() -> "ID:8000001".contentEquals(showId.getText()));
        // The 资料 tab tapped: the birthday the backend holds for the user (1998-5-12).
        ((View) ((CommonNavigator) tabs.getNavigator()).getPagerTitleView(1)).performClick();
        TextView birthday = await(() -> main.findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_profile_tv_birthday));
        // The wait ends only when the text matches and the view is also shown with a height
        // greater than zero.
        await(() -> "生日：1998-05-12".contentEquals(birthday.getText()) && birthday.isShown() && birthday.getHeight() > 0);
    }

    @Test
    public void theUsersSpaceOpensTheFollowList() {
        MainActivity main = startSignedIn();
        tapTab(main, R.id.host_navigation_mine, "tab_mine");
        main.findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_arrow).performClick();
        HostStart.idle();
        main.getCurrentFragmentInManage().getView().findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_follow_layout).performClick();
        HostStart.idle();
        Fragment list = main.getCurrentFragmentInManage();
        assertTrue(list instanceof FollowersOrFansFragment);
        assertTrue(list.isVisible());
    }

    @Test
    public void aFollowFromAnotherUsersSpaceShowsInTheFollowList() {
        MainActivity main = startSignedIn();
        // Links with msg_type=29 and a uid are expected to open that user's space on top of the
        // stack.
        SchemeHandler.getInstance().handSchema("iconch://open?msg_type=29&uid=2002");
        HostStart.idle();
        Fragment other = main.getCurrentFragmentInManage();
        TextView nick = other.getView().findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_nick);
        await(() -> "Leo".contentEquals(nick.getText()));
        // Follow is clicked only after the nickname loaded, so the button acts on the loaded
        // profile.
        other.getView().findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_fl_follow_wrapper).performClick();
        // 2002 already follows this user: now they follow each other.
        TextView follow = other.getView().findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_space_title_follow);
        await(() -> follow.getText().toString().contains("相互关注"));
        // Back leaves the other user's space before the mine tab is tapped and the follow list is
        // opened again.
        main.onBackPressed();
        tapTab(main, R.id.host_navigation_mine, "tab_mine");
        main.findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_arrow).performClick();
        HostStart.idle();
        main.getCurrentFragmentInManage().getView().findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_follow_layout).performClick();
        // Each await returns its value once it is non-null: the list view, then its adapter, then
        // a non-empty list.
        SmartRefreshRecycleView rows = await(() -> main.getCurrentFragmentInManage().getView().findViewById(R.id.host_common_recycler_view));
        FriendListAdapter follows = await(() -> (FriendListAdapter) rows.getAdapter());
        await(() -> follows.getItemCount() > 0);
        // The newly followed user is expected as the first row of the follow list.
        assertEquals("Leo", follows.getDataList().get(0).nickname);
    }

    /** Runs the main looper until the condition gives a value other than null and false (up to 10 s): answers come on other threads. */
    private static <T> T await(Supplier<T> condition) {
        // Deadline of 10 s in nanoseconds. value starts null, so the condition is first called
        // only after one idle and sleep.
        long end = System.nanoTime() + 10_000_000_000L;
        for (T value = null; ; value = condition.get()) {
            // A Boolean ends the wait only when true. Any other non-null result, such as a found
            // view, is returned as it is.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // The deadline is checked before each idle, so a condition first met after the
            // deadline still fails the test.
            assertTrue("timed out", System.nanoTime() < end);
            HostStart.idle();
            SystemClock.sleep(20);
        }
    }

    @Test
    public void theMineTabsFirstMenuRowOpensTheCoinTasks() {
        MainActivity main = startSignedIn();
        tapTab(main, R.id.host_navigation_mine, "tab_mine");
        RecyclerView rows = main.findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_home_space_sv);
        // The rows follow the user's header (adapter position 0): scrolled into view, the first one is tapped.
        rows.scrollToPosition(1);
        HostStart.idle();
        // findViewHolderForAdapterPosition returns null for a row not laid out, which is why the
        // scroll and idle come first.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        HostStart.idle();
        Fragment coins = main.getCurrentFragmentInManage();
        assertTrue(coins instanceof CoinTaskListFragment);
        assertTrue(coins.isVisible());
        // With notifications on, the page reports them open: that task's 20 coins join the user's 120.
        TextView balance = coins.getView().findViewById(com.ximalaya.ting.android.host.common.R.id.host_coin_list_value);
        // 120 + 20 = 140, and the balance is polled because the report and the refreshed value
        // arrive off the main thread.
        await(() -> "140".contentEquals(balance.getText()));
        // Its title's 奖励明细 lists that finished task.
        ((TitleBarFragment) coins).getRightView().performClick();
        HostStart.idle();
        Fragment rewards = main.getCurrentFragmentInManage();
        assertTrue(rewards instanceof CoinRewardListFragment);
        // shows walks the reward page's views for a visible text view with exactly that text.
        await(() -> shows(rewards.getView(), "打开消息通知"));
    }

    /** Tabs configured without the default one (the voice tab): the bar starts on the first tab shown. */
    @Test
    public void aDefaultTabNotShownStartsOnTheFirstShownTab() {
        // The tab config is written before startSignedIn so MainActivity reads it while building
        // its bar. The JSON's defaultSelectedType is not in its defaultShowTabs list.
        MmkvCommonUtil store = MmkvCommonUtil.getInstance(RuntimeEnvironment.getApplication());
        store.saveString("key_conch_home_tabs", "{\"defaultShowTabs\": [3, 4, 5], \"defaultSelectedType\": 1}");
        // finally removes the key, so later tests in the same process do not start with this
        // config, even after a failed assert.
        try {
            MainActivity main = startSignedIn();
            assertTrue(((RadioButton) main.getNavView().findViewById(R.id.host_navigation_dynamic)).isChecked());
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_dynamic"));
        } finally {
            store.removeCompat("key_conch_home_tabs");
        }
    }

    /** Whether a text view shown with a size (the view or one within it) has that text. */
    private static boolean shows(View view, String text) {
        // A matching text view counts only if shown with height. A hidden match returns false at
        // once, and a TextView has no children to search anyway.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown() && view.getHeight() > 0;
        }
        // Otherwise each child of a ViewGroup is searched depth-first, stopping at the first
        // match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
