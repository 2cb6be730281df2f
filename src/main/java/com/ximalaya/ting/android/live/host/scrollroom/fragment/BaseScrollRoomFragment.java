/*
 * Base class for the room fragments shown as pages of the sliding room pager. It records the
 * pager's scroll state as it arrives through onPageScrollStateChanged, so subclasses can ask
 * isScrollIdle before acting. It holds the detail listener the parent pager fragment hands it. It
 * logs each lifecycle callback tagged with the concrete subclass name. The page-scroll and
 * page-select callbacks are left empty, so subclasses override only the ones they need.
 */
package com.ximalaya.ting.android.live.host.scrollroom.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.host.fragment.IRoomDetailRequestListener;

public abstract class BaseScrollRoomFragment extends BaseFragment2 implements ISlideRoomFragment {
    /**
     * Starts idle and changes only while this fragment is registered as a page-change listener on
     * the pager, which ScrollParentBaseFragment.showCurrentRoom does.
     */
    protected int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * ScrollParentBaseFragment.showCurrentRoom sets this to itself each time the fragment becomes
     * current, so detail results go back to the pager host.
     */
    protected IRoomDetailRequestListener roomDetailListener;

    public void setRoomDetailListener(IRoomDetailRequestListener listener) {
        this.roomDetailListener = listener;
    }

    protected boolean isScrollIdle() {
        return scrollState == ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    public static final String TAG = "BaseScrollRoomFragment";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifecycle("onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logLifecycle("onAttach ac");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("onAttach co");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logged before super, unlike the other callbacks, because super's return value is passed
        // straight back.
        logLifecycle("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("onDestroyView");
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        logLifecycle("onMyResume");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("onViewCreated");
    }

    /**
     * getClass() resolves to the subclass at runtime, so a subclass named RoomA logs
     * "RoomA:onResume" under the shared TAG.
     */
    protected void logLifecycle(String message) {
        LiveHelper.Logger2.log(TAG, getClass().getSimpleName() + ":" + message);
    }

}
