/*
 * initUi builds both child fragments once and shows the received tab. showTab then hides the
 * current child and shows or adds the chosen one, keeping currentFragment and the tabs' selected
 * state in step. While resumed, the fragment listens for unread counts and reloads the received
 * tab when they change. The received child calls back here with its list, which drives the red
 * dot, and with its right swipes, which refresh the each-other tab. Clicks are reported to the
 * tracking aspects with a join point built from a static part prepared at class load.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.main.global.unread.AppUnReadCountModel;
import com.ximalaya.ting.android.host.main.global.unread.AppUnReadManager;
import com.ximalaya.ting.android.host.main.global.unread.IAppUnReadListener;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.LikeBoxCardList;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The like box: two tabs, the likes received (ReceivedLikeFragment) and the likes on both sides
 * (LikeEachOtherFragment). A like back on the first tab refreshes the second.
 */
public class LikeBoxTabFragment extends BaseFragment2 implements ILikeListParentFragment, IAppUnReadListener, View.OnClickListener {

    /**
     * Describes the execution of onClick; ajc$preClinit fills it in the static initializer, so it
     * exists before any click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private TextView receivedTab;
    private TextView eachOtherTab;
    private View receivedDot;
    private ReceivedLikeFragment receivedFragment;
    private LikeEachOtherFragment eachOtherFragment;
    /**
     * Null until the first showTab, so that first call hides nothing.
     */
    private Fragment currentFragment;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LikeBoxTabFragment.java", LikeBoxTabFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.sea.fragment.likebox.LikeBoxTabFragment", "android.view.View", "v", "",
                "void"), 140);
    }

    public LikeBoxTabFragment() {
        super(true, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_fra_like_box_tab;
    }

    @Override
    protected String getPageLogicName() {
        return "likeBox";
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle("喜欢");
        receivedTab = (TextView) findViewById(R.id.sea_like_box_tab_received);
        eachOtherTab = (TextView) findViewById(R.id.sea_like_box_tab_each_other);
        receivedDot = findViewById(R.id.sea_like_box_received_dot);
        receivedTab.setOnClickListener(this);
        eachOtherTab.setOnClickListener(this);

        receivedFragment = new ReceivedLikeFragment();
        // Only the received child gets this fragment as parent, so only it can call
        // onReceivedListUpdate and onOneWayVoiceLiked.
        receivedFragment.setSlideParentFragment(this);
        eachOtherFragment = new LikeEachOtherFragment();
        showTab(receivedFragment);
    }

    @Override
    protected void loadData() {
    }

    private void showTab(Fragment fragment) {
        // Clicking the tab already shown returns early: no transaction runs and the selection
        // stays as it is.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A child is added once and afterwards only hidden and shown, so switching back does not
        // add it a second time.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.sea_like_box_container, fragment);
        }
        // Lets a switch made after the state is saved go through instead of throwing, at the cost
        // that it may not survive a restore.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        // Both flags come from the same fragment, so exactly one of the two tabs is selected.
        receivedTab.setSelected(fragment == receivedFragment);
        eachOtherTab.setSelected(fragment == eachOtherFragment);
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Registered here and removed in onPause, so unread changes that arrive while paused
        // trigger no reload.
        AppUnReadManager.getInstance().addUnReadListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUnReadManager.getInstance().removeUnReadListener(this);
    }

    /**
     * New unread messages may be new likes: the received tab is reloaded, on the main thread.
     */
    @Override
    public void onUnReadDataChanged(AppUnReadCountModel model) {
        // The change may arrive on another thread; the work is reposted to the main thread with
        // this fragment and the model, and this call returns without doing it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtil.runOrPostToMain(new UnReadChangedRunnable(this, model));
            return;
        }
        // The received tab is reloaded only if this page can still update and the child has been
        // added.
        if (canUpdateUi() && receivedFragment != null && receivedFragment.isAdded()) {
            receivedFragment.onRefresh();
        }
    }

    @Override
    public void onReceivedListUpdate(LikeBoxCardList list) {
        if (!canUpdateUi()) {
            return;
        }
        // The dot shows only for a page with at least one card, e.g. three voice cards make it
        // visible, while a null or empty list hides it.
        boolean hasCards = list != null && list.voiceCards != null && !list.voiceCards.isEmpty();
        receivedDot.setVisibility(hasCards ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOneWayVoiceLiked(PartnerUser user) {
        // Refreshed only if the each-other tab has been added, i.e. shown at least once.
        if (eachOtherFragment != null && eachOtherFragment.isAdded()) {
            eachOtherFragment.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Join point for this call to onClick, built from the static part.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        try {
            // The fragment, the view and the join point travel together as the closure's
            // arguments.
            LambdaViewClickAspectJ.aspectOf().onClick(new TabClickWrapper(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The click aspect declares Throwable; whatever it throws is rethrown unchanged.
            throw LikeBoxTabFragment.<RuntimeException>sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged and the method
        // never returns; the RuntimeException return type lets callers write "throw".
        throw (T) thrown;
    }

    static final void onCardClick(LikeBoxTabFragment fragment, View v, JoinPoint joinPoint) {
        // Matched by identity against the two tab views; any other view does nothing.
        if (v == fragment.receivedTab) {
            fragment.showTab(fragment.receivedFragment);
        } else if (v == fragment.eachOtherTab) {
            fragment.showTab(fragment.eachOtherFragment);
        }
    }
}
