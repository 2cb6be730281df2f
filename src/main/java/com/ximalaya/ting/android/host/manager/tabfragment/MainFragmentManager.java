/*
 * Creates, shows and hides the home fragment inside MainActivity's fragment_container.
 * showMainFragment builds the fragment through the main action router and places it in the
 * container under the tag "main". After that, hideMainFragment and showMainFragmentView toggle the
 * visibility of that same stored instance. Both do nothing until showMainFragment has stored a
 * fragment, and every transaction is committed with commitAllowingStateLoss.
 */
package com.ximalaya.ting.android.host.manager.tabfragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea.ISeaFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 首页管理
 */
public class MainFragmentManager extends TabFragmentManager{
    public static final String MAIN_FRAGMENT_TAG = "main";
    private BaseFragment mainFragment;
    private MainActivity activity;
    protected BottomNavigationView bottomNavigation;
    /**
     * Set only after a successful replace in showMainFragment; together with the tag lookup, it
     * decides whether that method builds a new fragment.
     */
    private boolean mainFragmentAdded;
    public MainFragmentManager(MainActivity mainActivity) {
        // Passes null as the base class's activity; every transaction in this class uses the
        // activity field set below instead.
        super(null);
        this.activity = mainActivity;
    }

    public BaseFragment getMainFragment() {
        return mainFragment;
    }

    /**
     * 隐藏首页
     */
    public void hideMainFragment(){
        if (mainFragment != null) {
            FragmentManager fManager = activity.getSupportFragmentManager();
            FragmentTransaction fTransaction = fManager.beginTransaction();
            fTransaction.hide(mainFragment);
            fTransaction.commitAllowingStateLoss();
        }
    }

    @Nullable
    protected BaseFragment2 createMainFragment(){
        BaseFragment2 mainFragment = null;
        try {
            // Any exception from the router call or the cast is caught and printed, so the method
            // returns null and callers must check for it.
            mainFragment = ((ISeaFragmentAction) Router.getMainActionRouter().getFragmentAction()).newVoiceMainFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainFragment;
    }
    public void showMainFragmentView(){
        if(mainFragment!= null){
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.show(mainFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 如果首页已经被添加则直接返回,否则将创建首页.
     */
    public void showMainFragment(){
        BaseFragment mainFragmentInstance =(BaseFragment)activity.getSupportFragmentManager().findFragmentByTag(MAIN_FRAGMENT_TAG);
        // Both conditions are required. A fragment found by tag while the flag is still false,
        // such as one the FragmentManager already held, does not count, so a fresh fragment
        // replaces it.
        if(mainFragmentInstance != null && mainFragmentAdded){
            return;
        }
        mainFragment = createMainFragment();
        if (mainFragment == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fTransaction = fm.beginTransaction();
        // replace removes whatever fragments are in fragment_container before adding the new one
        // under MAIN_FRAGMENT_TAG, which is the tag the lookup above searches for.
        fTransaction.replace(R.id.fragment_container, mainFragment, MAIN_FRAGMENT_TAG);
        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the cost that the change can be lost if that saved state is restored.
        fTransaction.commitAllowingStateLoss();
        mainFragmentAdded = true;
        XmLogger2.log("xm_host", "showMainFragment " + mainFragment);
    }
}
