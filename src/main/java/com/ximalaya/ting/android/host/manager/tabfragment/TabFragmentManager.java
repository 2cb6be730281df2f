/*
 * Holds string keys and per-tab state for the tab managers of MainActivity. The keys are tag and
 * intent-extra constants for finding-page, child and fake-feed tabs. The state is one added flag
 * per tab fragment, plus the current fragment and tab index. The constructor only stores the
 * activity, and the other fields start as false, null or -1.
 */
package com.ximalaya.ting.android.host.manager.tabfragment;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.activity.MainActivity;

public class TabFragmentManager {

    private static final String TAG = "TabFragmentManagerTAG";
    //是否需要改变tab对应的fragment
    private boolean changeTabFragment;

    public static final String FINDING_TAB_VIDEO = "video";
    public static final String FINDING_TAB_DUBSHOW = "dub";

    public static final String TAB_CHILD_WO_TING = "child_tab_wo_ting";
    public static final String TAB_CHILD_MINE_MY_SPACE = "mine_my_space";
    /**
     * FakeFeedFragment的tag
     */
    public static final String FAKE_FEED_FRAGMENT_TAG = "fake_feed_fragment";
    public static final String TAB_SHALL_REPLACE = "tab_show_replace";

    public static final String INTENT_CHILD_TAB_IN_FIND_KEY = "intent_child_tab";
    public static final String INTENT_CHILD_TAB_LIVE = "live";
    public static final String INTENT_CHILD_TAB_VIP = "vip";

    /**
     * 主播直播
     */
    public static final String INTENT_CHILD_TAB_ANCHOR_LIVE = "lamia";

    private boolean mTingGroupMessageAdded;


    /**
     * MainActivity
     */
    private MainActivity mainActivity;
    /**
     * 是否添加了FakeFeedFragment
     */
    private boolean isAddFakeFeedFragment = false;
    /**
     * Each of these flags starts false; nothing in this class sets them.
     */
    private boolean isAddFindingFra = false;//是否添加了发现页面Fragment
    private boolean isAddAttentionFra = false;//是否添加了关注页面Fragment
    private boolean isAddSquareFra = false;//是否添加了广场页面Fragment
    private boolean isAddMySpaceFra = false;//是否添加了我的页面
    private boolean isAddVipFra = false;//是否添加了Vip Fragment
    private Fragment mCurFragment = null;

    private Fragment mHomePageFragment = null;
    /**
     * 当前显示的页
     */
    private int current_tab = -1;
    private int tabId = -1;

    /**
     * MainFragmentManager passes null here, so instances created that way hold no activity in this
     * field.
     */
    public TabFragmentManager(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }




}
