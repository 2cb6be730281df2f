/*
 * Ties two title views to a two-page ViewPager so that the selected title follows the current
 * page. A click on a title only moves the pager, and the page-change listener marks the title.
 * Page 0 is the session list and page 1 the notification tab. Those indices are shared by the
 * adapter order, updateTabs and onClick, so they must change together.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.dynamic.fragment.notification.NotificationTabFragment;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.chat.adapter.TalkTabPagerAdapter;
import com.ximalaya.ting.android.mainchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab of the home page: the talk sessions and the dynamic notifications, one page
 * each, switched by the titles above them.
 */
public class MyRelevantTabFragment extends BaseFragment2 implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView sessionTab;
    private TextView notificationTab;

    @Override
    public int getContainerLayoutId() {
        return R.layout.chat_fra_my_relevant_tab;
    }

    @Override
    protected String getPageLogicName() {
        return "MyRelevantTabFragment";
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        sessionTab = (TextView) findViewById(R.id.chat_relevant_tab_session);
        notificationTab = (TextView) findViewById(R.id.chat_relevant_tab_notification);
        sessionTab.setOnClickListener(this);
        notificationTab.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.chat_relevant_pager);
        List<TabCommonAdapter.FragmentHolder> holders = new ArrayList<>();
        // Holder order sets page order: this holder is page 0, the session title's page.
        holders.add(new TabCommonAdapter.FragmentHolder(SessionListFragment.class, "消息"));
        holders.add(new TabCommonAdapter.FragmentHolder(NotificationTabFragment.class, "通知"));
        viewPager.setAdapter(new TalkTabPagerAdapter(getChildFragmentManager(), holders));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        // Marks the session title at start, since the listener only reacts to later page changes.
        updateTabs(0);
    }

    @Override
    public void loadData() {
    }

    private void updateTabs(int position) {
        // For positions 0 and 1 exactly one title is selected; any other position would clear
        // both.
        sessionTab.setSelected(position == 0);
        notificationTab.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the notification title selects page 0. Clicking the title of the
        // page already shown changes nothing, and it is already selected.
        viewPager.setCurrentItem(v == notificationTab ? 1 : 0);
    }
}
