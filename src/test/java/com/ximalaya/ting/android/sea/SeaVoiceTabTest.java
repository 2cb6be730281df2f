package com.ximalaya.ting.android.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecyclerView2;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.teen.TeenModeManager;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListModel;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.roate.SpaceRingRankView;
import com.ximalaya.ting.android.sea.fragment.voiceslide.BaseSlideFragment;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;


/**
 * The voice tab, the first tab the user sees, shows the sea bundle's space meet screen; the screens
 * the user opens from it are checked by class name, so this file compiles whether or not the sea
 * bundle does.
 */
@RunWith(RobolectricTestRunner.class)
public class SeaVoiceTabTest {
    private static final String SEA = "com.ximalaya.ting.android.sea.fragment.";

    /**
     * Starts the app as WelComeActivityTest does, signed in as uid (a user of the backend's state,
     * with the session it issued).
     */
    private static MainActivity startSignedIn(long uid) {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(uid);
        user.setToken("token-" + uid);
        UserInfoMannage.getInstance().setUser(user);
        SharedPreferencesUserUtil.forCurrentUser(app).putBoolean("key_prepose_status_bool", true);
        SharedPreferencesUserUtil.forCurrentUser(app).putBoolean("key_label_fill_bool", true);
        WelComeActivity welcome = HostStart.setup(Robolectric.buildActivity(WelComeActivity.class)).get();
        HostStart.idle();
        // The privacy agreement is asked for once; later starts go on without it.
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        if (privacy != null) {
            privacy.getDialog().findViewById(com.ximalaya.ting.android.host.R.id.host_btn_agree).performClick();
            HostStart.idle();
        }
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = HostStart.setup(Robolectric.buildActivity(MainActivity.class, next)).get();
        HostStart.idle();
        return main;
    }

    /**
     * Waits (up to 20 s) for the screen named to come on top: the requests before it fail on other
     * threads. The main looper runs one message at a time and stops as soon as the screen is there,
     * as the screens' loading animations restart themselves without end.
     */
    private static Fragment waitFor(MainActivity main, String name) throws InterruptedException {
        waitUntil(() -> isShown(main.getCurrentFragmentInManage(), name));
        assertEquals(name, nameOf(main.getCurrentFragmentInManage()));
        assertTrue(main.getCurrentFragmentInManage().isVisible());
        return main.getCurrentFragmentInManage();
    }

    /** Runs the main looper one message at a time until the condition holds (up to 20 s). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
    }

    private static boolean isShown(Fragment fragment, String name) {
        return fragment != null && name.equals(nameOf(fragment)) && fragment.isVisible();
    }

    private static String nameOf(Fragment fragment) {
        return fragment == null ? null : fragment.getClass().getName();
    }

    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
    }

    @Test
    public void theVoiceTabShowsTheSpaceMeetScreen() {
        MainActivity main = startSignedIn(1001);
        assertEquals(com.ximalaya.ting.android.host.R.id.host_navigation_voice, main.getNavView().getCheckedRadioButtonId());
        Fragment voice = main.getCurrentHomeFragment();
        assertNotNull(voice);
        assertEquals(SEA + "spacemeet2.SpaceMeetHomeFragment2", voice.getClass().getName());
        assertTrue(voice.isVisible());
        assertNotNull(voice.getView().findViewById(R.id.sea_meet_fl_match));
    }

    @Test
    public void theVoiceTabListsTheOtherUsers() throws InterruptedException {
        MainActivity main = startSignedIn(1001);
        SmartRefreshRecyclerView2 list = main.getCurrentHomeFragment().getView().findViewById(R.id.meet_list_rv);
        waitUntil(() -> list.getRecyclerView().getAdapter().getItemCount() > 0);
        assertTrue(names(list).contains("Leo"));
        assertFalse(names(list).contains("Mia"));
    }

    private static List<String> names(SmartRefreshRecyclerView2 list) {
        List<String> names = new ArrayList<>();
        for (Object user : ((HolderRecyclerAdapter<?, ?>) list.getRecyclerView().getAdapter()).getDataList()) {
            names.add(((SpaceMeetListModel) user).getNickname());
        }
        return names;
    }

    /** The list's filter: its 女生 chip picked off and confirmed, the list shows the other users who are men only. */
    @Test
    public void aChipPickedInTheFilterChangesTheList() throws InterruptedException {
        MainActivity main = startSignedIn(1001);
        Fragment voice = main.getCurrentHomeFragment();
        SmartRefreshRecyclerView2 list = voice.getView().findViewById(R.id.meet_list_rv);
        waitUntil(() -> list.getRecyclerView().getAdapter().getItemCount() > 0);
        assertTrue(names(list).contains("Ann"));
        click(voice, R.id.sea_meet_list_right_distinct);
        waitUntil(() -> voice.getChildFragmentManager().findFragmentByTag("SpaceMeetFilerFragment") != null);
        View dialog = ((DialogFragment) voice.getChildFragmentManager().findFragmentByTag("SpaceMeetFilerFragment")).getDialog().getWindow().getDecorView();
        waitUntil(() -> chip(dialog, "女生") != null && chip(dialog, "女生").getHeight() > 0);
        View women = chip(dialog, "女生");
        assertTrue(women.isShown() && women.getHeight() > 0);
        ((View) women.getParent()).performClick();
        View confirm = dialog.findViewById(R.id.sea_filter_confirm);
        assertTrue(confirm.isShown() && confirm.getHeight() > 0 && confirm.getHeight() < dialog.getHeight() / 2);
        confirm.performClick();
        waitUntil(() -> !names(list).contains("Ann"));
        assertEquals(List.of("Leo", "Max"), names(list).stream().sorted().collect(Collectors.toList()));
    }

    /** The chip in view's tree with that word, or null. */
    private static View chip(View view, String word) {
        if (view.getId() == R.id.sea_space_filter_content && word.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = chip(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMatchButtonOpensTheVoiceSlideScreen() throws InterruptedException {
        MainActivity main = startSignedIn(1001);
        click(main.getCurrentHomeFragment(), R.id.sea_meet_fl_match);
        Fragment slide = waitFor(main, SEA + "home.AppHomeFragment");
        ViewGroup cards = slide.getView().findViewById(R.id.sea_voice_slide_recycler_view);
        // Another user's voice card from the backend, shown once the slide's wait (3 s on its clock) is over.
        for (long i = 0, end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !cardNames(cards).contains("Leo"); i++) {
            if (i % 100 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        assertEquals(List.of("Leo"), cardNames(cards));
    }

    private static List<String> cardNames(ViewGroup cards) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            names.add(((TextView) cards.getChildAt(i).findViewById(R.id.sea_voice_card_nick)).getText().toString());
        }
        return names;
    }

    @Test
    public void aUserWithoutAVoiceCardGoesFromTheSlideToTheVoiceAnalysis() throws InterruptedException {
        MainActivity main = startSignedIn(1001);
        click(main.getCurrentHomeFragment(), R.id.sea_meet_fl_match);
        click(waitFor(main, SEA + "home.AppHomeFragment"), R.id.sea_icon_home_more);
        TextView sentence = waitFor(main, SEA + "voiceanalyze.VoiceRecordFragment").getView().findViewById(R.id.sea_record_voice_text_card_txt);
        // A sentence to read aloud, one of those the backend offers.
        waitUntil(() -> sentence.length() > 0);
        assertTrue(List.of("你好，很高兴在这里遇见你。", "今天辛苦了，早点休息，晚安。").contains(sentence.getText().toString()));
    }

    @Test
    public void aUserWithAVoiceCardGoesFromTheSlideToTheVoiceCard() throws InterruptedException {
        MainActivity main = startSignedIn(2002);
        click(main.getCurrentHomeFragment(), R.id.sea_meet_fl_match);
        click(waitFor(main, SEA + "home.AppHomeFragment"), R.id.sea_icon_home_more);
        ViewGroup bestMatch = waitFor(main, SEA + "voiceanalyze.VoiceAnalyzeResultFragment").getView().findViewById(R.id.sea_voice_best_match);
        // The card the user saved before, as the server keeps it.
        waitUntil(() -> bestMatch.getChildCount() > 0);
        assertEquals("少女音", ((TextView) bestMatch.getChildAt(0)).getText().toString());
    }

    /** The voice card state the backend answers stays saved for the user once it has been read, so a later start still has it. */
    @Test
    public void theVoiceStateStaysSavedOnceItIsRead() throws InterruptedException {
        startSignedIn(2002);
        List<VoiceAuth> answers = new ArrayList<>();
        // The request the voice screens make for it.
        SeaCommonRequest.queryHasIdentify(new HashMap<>(), new IDataCallBack<VoiceAuth>() {
            @Override
            public void onSuccess(VoiceAuth answer) {
                answers.add(answer);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        waitUntil(() -> !answers.isEmpty());
        assertTrue(UserStateManager.loadVoiceAuth().uploadVoice);
        VoiceAuth saved = VoiceAuth.parse(SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).getString("key_voice_auth"));
        assertNotNull(saved);
        assertTrue(saved.uploadVoice);
    }

    /** A new user list while the ring turns puts the ring back at its start, where it stays: no turn starts on its own. */
    @Test
    public void aNewUserListStopsTheTurningRing() {
        MainActivity main = startSignedIn(1001);
        SpaceRingRankView ring = new SpaceRingRankView(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(ring);
        // Laid out over the page, as the space meet screen lays it out.
        HostStart.idle();
        List<Animator> turns = new ArrayList<>();
        ring.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                turns.add(animation);
            }
        });
        ring.setBallUsers(new ArrayList<>(List.of("", "")));
        ring.start();
        ring.setBallUsers(new ArrayList<>(List.of("")));
        // Longer than the ring's pause between its turns.
        HostStart.idleFor(Duration.ofSeconds(2));
        assertEquals(1, turns.size());
    }

    /** The voice slide page, its view built again (detached and attached), still hears the teen mode status. */
    @Test
    public void theVoiceSlideHearsTheTeenModeAfterItsViewIsBuiltAgain() throws Exception {
        MainActivity main = startSignedIn(1001);
        // The start's own query answered first, so only the one below reaches the page.
        List<Boolean> answers = new ArrayList<>();
        IDataCallBack<Boolean> answered = new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean opened) {
                answers.add(opened);
            }

            @Override
            public void onError(int code, String message) {
            }
        };
        TeenModeManager.getInstance().queryTeenMode(answered);
        waitUntil(() -> answers.size() == 1);
        click(main.getCurrentHomeFragment(), R.id.sea_meet_fl_match);
        Fragment slide = waitFor(main, SEA + "home.AppHomeFragment");
        slide.getParentFragmentManager().beginTransaction().detach(slide).commitNow();
        slide.getParentFragmentManager().beginTransaction().attach(slide).commitNow();
        Field status = BaseSlideFragment.class.getDeclaredField("teenModeStatus");
        status.setAccessible(true);
        assertNull(status.get(slide));
        TeenModeManager.getInstance().queryTeenMode(answered);
        waitUntil(() -> answers.size() == 2);
        assertEquals(Boolean.FALSE, status.get(slide));
    }
}
