/*
 * Builds the home screen's bottom tab bar from a JSON tab configuration and swaps in the matching
 * fragment whenever a tab is checked. The constructor maps tab types to button ids, calls
 * initItems to load the configuration and inflate one radio button per listed type, then checks
 * the default tab and shows its fragment. Checking a button runs onCheckedChanged, which calls
 * showNavFragment. That method creates each tab's fragment through the provider the first time the
 * tab is selected and adds it under its tag; after that it only shows or hides it. mFragmentById
 * and mCurrentActiveFragment hold the shared state that hideCurrentFragment, showCurrentFragment
 * and getFragmentById read.
 */
package com.ximalaya.ting.android.host.activity.tab;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;

import java.util.ArrayList;

/**
 * Registers itself as the RadioGroup's listener, so every checked-state change of a tab button
 * reaches onCheckedChanged.
 */
public class HomeFragmentController implements RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "HomeFragmentController";
    protected AnimationDrawable mLastAnimatedVectorDrawableCompat;
    /**
     * Maps a tab button id to its fragment. It is filled only when showNavFragment first creates a
     * fragment, so tabs never selected have no entry.
     */
    private final ArrayMap<Integer, BaseFragment> mFragmentById = new ArrayMap<>();
    private final FragmentManager mFragmentManager;
    private final RadioGroup mNavigationView;
    protected IHomeTabFragmentProvider mHomeTabFragmentProvider;
    /**
     * Tab entries from the provider; showNavFragment matches each entry's id against the checked
     * button id to decide what to show or hide.
     */
    protected ArrayList<IHomeTabFragmentProvider.TabFragmentControlData> mTabList;
    protected FrameLayout mFragmentContainer;

    /**
     * Fragment of the most recently shown tab. It is null before the first showNavFragment call,
     * which is how that call recognises the first tab shown.
     */
    private Fragment mCurrentActiveFragment;
    /**
     * Time of the last click on the dynamic tab while its fragment was active, compared against a
     * 500 ms window to detect a double click.
     */
    long mLastClickDynamicTabTime = 0;
    protected int mVoiceActiveBackgroundColor = Color.BLACK;
    protected int mOtherActivityBackgroundColor = Color.WHITE;
    /**
     * Applied to every button's text while the voice tab is checked; any other tab uses
     * mOtherCheckList. The checked-state entry comes first so checked buttons take the first
     * colour.
     */
    protected ColorStateList mVoiceCheckList = new ColorStateList(
            new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{0}
            },
            new int[]{
                    Color.parseColor("#FF4A68"),
                    Color.parseColor("#757575")
            }
    );
    protected ArrayMap<MenuItem, AnimationDrawable> mDynamicIconDrawables = new ArrayMap<>();
    protected ArrayMap<MenuItem, Drawable> mIconDrawable = new ArrayMap<>();
    protected ColorStateList mOtherCheckList = new ColorStateList(
            new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{0}
            },
            new int[]{
                    Color.parseColor("#FF4A68"),
                    Color.parseColor("#757575")
            }
    );
    /**
     * 60 dp converted to pixels once and used as the fragment container's bottom margin.
     */
    protected int DP_60 = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 60);
    /**
     * Maps HomeTabs type constants to button ids. It is filled before initItems so the configured
     * default type can be turned into a button id.
     */
    protected ArrayMap<Integer, Integer> mTabIdByType = new ArrayMap<>(6);
    protected HomeTabs mHomeTabs;

    public HomeFragmentController(Activity activity, FragmentManager fragmentManager) {
        mTabIdByType.put(HomeTabs.TAB_TYPE_VOICE, R.id.host_navigation_voice);
        mTabIdByType.put(HomeTabs.TAB_TYPE_ROOM, R.id.host_navigation_room);
        mTabIdByType.put(HomeTabs.TAB_TYPE_DYNAMIC, R.id.host_navigation_dynamic);
        mTabIdByType.put(HomeTabs.TAB_TYPE_MESSAGE, R.id.host_navigation_message);
        mTabIdByType.put(HomeTabs.TAB_TYPE_MINE, R.id.host_navigation_mine);
        this.mFragmentManager = fragmentManager;
        mNavigationView = activity.findViewById(R.id.host_nav_view);
        mFragmentContainer = activity.findViewById(R.id.fragment_container);
        // The listener is set before the default button is checked, so checking it already runs
        // showNavFragment. The explicit call at the end then finds that fragment current and
        // returns early.
        mNavigationView.setOnCheckedChangeListener(this);
        mHomeTabFragmentProvider = new ConchTabFragmentProvider();
        mTabList = mHomeTabFragmentProvider.getTabList();
        initItems();
        // An unknown default type has no mapping and falls back to the voice button id.
        Integer tabIdByType = mTabIdByType.get(mHomeTabs.defaultSelectedType);
        if (tabIdByType == null) {
            tabIdByType = R.id.host_navigation_voice;
        }
        RadioButton defaultRadioButton = mNavigationView.findViewById(tabIdByType);
        // A default tab that is not shown falls back to the first shown tab.
        if (defaultRadioButton == null) {
            defaultRadioButton = (RadioButton) mNavigationView.getChildAt(0);
            tabIdByType = defaultRadioButton.getId();
        }
        defaultRadioButton.setChecked(true);
        showNavFragment(tabIdByType);
    }

    protected void initItems() {
        // The configuration comes from the first non-empty source: remote config, then the value
        // cached in MMKV, then the bundled asset. A non-empty remote value is cached so later
        // starts have it when the remote value is empty.
        String homeTabs = ConfigureCenter.getInstance().getString("live", "tab_default_info", "");
        if (TextUtils.isEmpty(homeTabs)) {
            homeTabs = MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext()).getString("key_conch_home_tabs");
        } else {
            MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("key_conch_home_tabs", homeTabs);
        }
        if (TextUtils.isEmpty(homeTabs)) {
            homeTabs = FileUtil.readAssetFileData(BaseApplication.getMyApplicationContext(), "home_tabs.json");
        }

        // The order of defaultShowTabs sets the order of the buttons, left to right.
        mHomeTabs = new Gson().fromJson(homeTabs, HomeTabs.class);
        ArrayList<Integer> defaultShowTabs = mHomeTabs.defaultShowTabs;
        Activity mainActivity = BaseApplication.getMainActivity();
        // Without a main activity there are no resources to read labels from, so no buttons are
        // added.
        if (mainActivity == null) { return; }
        Resources resources = mainActivity.getResources();
        int count = 0;
        for (Integer tabType : defaultShowTabs) {
            addItem(tabType, count++, resources);
        }
    }

    /**
     * Adds one button for a tab type. For example, types [1, 3, 5] give voice, dynamic and mine
     * buttons in that order. Any type outside the five constants falls through to default and
     * becomes a mine button.
     */
    protected void addItem(int tabType, int index, Resources resources) {
        switch (tabType) {
            case HomeTabs.TAB_TYPE_VOICE:
                String s = resources.getString(R.string.host_tab_name_voice);
                addRadioButton(R.drawable.host_tab_icon_voice, R.id.host_navigation_voice, s);
                break;
            case HomeTabs.TAB_TYPE_ROOM:
                s = resources.getString(R.string.host_tab_name_room);
                addRadioButton(R.drawable.host_tab_icon_room, R.id.host_navigation_room, s);
                break;
            case HomeTabs.TAB_TYPE_DYNAMIC:
                s = resources.getString(R.string.host_tab_name_dynamic);
                addRadioButton(R.drawable.host_tab_icon_dynamic, R.id.host_navigation_dynamic, s);
                break;
            case HomeTabs.TAB_TYPE_MESSAGE:
                s = resources.getString(R.string.host_tab_name_message);
                addRadioButton(R.drawable.host_tab_icon_message, R.id.host_navigation_message, s);
                break;
            case HomeTabs.TAB_TYPE_MINE:
            default:
                s = resources.getString(R.string.host_tab_name_mine);
                addRadioButton(R.drawable.host_tab_icon_mine, R.id.host_navigation_mine, s);
                break;
        }
    }

    protected void addRadioButton(int icon, int id, String s) {
        // inflate 会把新按钮挂到 mNavigationView 上并返回父布局，所以取最后一个子 View
        LayoutInflater.from(mNavigationView.getContext()).inflate(R.layout.host_tabs_item, mNavigationView);
        UnReadRadioButton rb = (UnReadRadioButton) mNavigationView.getChildAt(mNavigationView.getChildCount() - 1);
        rb.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        // The id ties the button to mTabIdByType, to the checkedId passed to onCheckedChanged and
        // to the tab entry ids used by showNavFragment.
        rb.setId(id);
        rb.setText(s);
        rb.setTextColor(ContextCompat.getColor(mNavigationView.getContext(), R.color.host_nav_colors));
        // Only the dynamic button gets a click listener. Checking the button still goes through
        // onCheckedChanged. The click listener only adds double-click detection.
        if (id == R.id.host_navigation_dynamic) {
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The active fragment is identified by its simple class name. The time is
                    // recorded on every click while that fragment is active. Clicks at 1000 ms and
                    // 1300 ms post the event, because 300 < 500; clicks at 1000 ms and 1600 ms do
                    // not.
                    if (getCurrentActiveFragment() != null && "DynamicTabFragment".contentEquals(getCurrentActiveFragment().getClass().getSimpleName())) {
                        if ((System.currentTimeMillis() - mLastClickDynamicTabTime) < 500) {
                            LiveEventBus.get("main_dynamic_tab_double_click").post(true);
                        }
                        mLastClickDynamicTabTime = System.currentTimeMillis();
                    }

                }
            });
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public Fragment getCurrentActiveFragment() {
        return mCurrentActiveFragment;
    }

    /**
     * Returns null for a tab whose fragment has not been created yet.
     */
    public BaseFragment getFragmentById(int id) {
        return mFragmentById.get(id);
    }

    /**
     * The commit runs synchronously and is allowed even after the activity's state has been saved.
     */
    public void hideCurrentFragment() {
        if (mCurrentActiveFragment != null && mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.hide(mCurrentActiveFragment);
            transaction.commitNowAllowingStateLoss();
        }
    }

    public void showCurrentFragment() {
        if (mCurrentActiveFragment != null && mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.show(mCurrentActiveFragment);
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Shows the fragment for a button id and hides all other tab fragments in one transaction. It
     * also sets the container's bottom margin and the tab bar's background colour.
     */
    protected void showNavFragment(int id) {
        Fragment fragment = mFragmentById.get(id);
        // The early return needs an existing fragment. A tab whose fragment was never created goes
        // on to creation even when it is selected again.
        if (fragment != null && mCurrentActiveFragment == fragment) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFragmentContainer.getLayoutParams();
        // Both branches set the same 60 dp margin. Only the tab bar's background colour depends on
        // whether the voice tab is selected.
        if (id == R.id.host_navigation_voice) {
            layoutParams.bottomMargin = DP_60;
            mNavigationView.setBackgroundColor(mVoiceActiveBackgroundColor);
        } else {
            layoutParams.bottomMargin = DP_60;
            mNavigationView.setBackgroundColor(mOtherActivityBackgroundColor);
        }
        // Every tab entry is visited, so the selected tab is added or shown and each other tab
        // that has a fragment is hidden.
        for (IHomeTabFragmentProvider.TabFragmentControlData tabData : mTabList) {
            // The lookup by tag finds fragments the FragmentManager already holds, so these are
            // shown rather than added a second time.
            Fragment addedFragment = mFragmentManager.findFragmentByTag(tabData.getTag());
            if (tabData.id == id) {
                // A fragment is created only when the manager has none under the tag and the entry
                // has not yet been marked as added.
                if (addedFragment == null && !tabData.isFragmentAdd) {
                    try {
                        addedFragment = mHomeTabFragmentProvider.createFragmentByData(tabData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A bundle that could not give its fragment leaves the tab empty; selecting
                    // the tab again tries once more.
                    if (addedFragment != null) {
                        tabData.fragment = addedFragment;
                        mFragmentById.put(id, (BaseFragment) addedFragment);
                        tabData.isFragmentAdd = true;
                        transaction.add(R.id.fragment_container, addedFragment, tabData.getTag());
                    }
                } else if (addedFragment != null) {
                    transaction.show(addedFragment);
                }
                // Only the first fragment ever shown is asked to request its unread data, because
                // mCurrentActiveFragment is still null only on that first pass.
                if (mCurrentActiveFragment == null && addedFragment instanceof IInitTabFragment) {
                    ((IInitTabFragment) addedFragment).setShouldRequestUnReadData();
                }
                mCurrentActiveFragment = addedFragment;
            } else {
                if (addedFragment != null) { transaction.hide(addedFragment); }
            }

        }
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showNavFragment(checkedId);
        // Index 1 is the top compound drawable, which addRadioButton set as the tab icon.
        Drawable drawable = ((UnReadRadioButton) group.findViewById(checkedId)).getCompoundDrawables()[1];
        // Stopping before starting makes the icon animation replay from its first frame each time
        // the tab is checked.
        if (drawable instanceof StateListDrawable && drawable.getCurrent() instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable.getCurrent()).stop();
            ((AnimationDrawable) drawable.getCurrent()).start();
        }
        int childCount = mNavigationView.getChildCount();
        ColorStateList colorStateList = mOtherCheckList;
        if (checkedId == R.id.host_navigation_voice) {
            colorStateList = mVoiceCheckList;
        }
        // Every button is restyled with bold 11sp text and the colour list chosen above; each
        // button's checked state selects its colour.
        for (int i = 0; i < childCount; i++) {
            RadioButton radioButton = (RadioButton) mNavigationView.getChildAt(i);
            radioButton.setTypeface(Typeface.DEFAULT_BOLD);
            radioButton.setTextSize(11);
            radioButton.setTextColor(colorStateList);
        }
    }

    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Reselecting a tab runs showNavFragment again. It returns early when that tab's fragment is
     * already current.
     */
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        showNavFragment(item.getItemId());
    }
}
