/*
 * Gives live-room UI components a shared base: init attaches the component to its host view,
 * caches that view's root layout and context, then runs findView and initUI in that order. The
 * component is its own LifecycleOwner, and the host drives a LifecycleRegistry by calling
 * onCreate, onStart, onResume, onPause, onStop and onDestroy. bindData observes room-detail
 * LiveData with this component as owner, so results follow the component's own lifecycle.
 * onRoomDetailObserver routes each result to onRoomDetailReady or onRoomDetailError, which
 * subclasses implement. Most accessors delegate to the host view set in init.
 */
package com.ximalaya.ting.android.live.common.component.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.result.ApiResult;
import com.ximalaya.ting.android.live.common.result.ApiResultLiveData;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.jetbrains.annotations.NotNull;

/**
 * 组件抽象类，带统一的生命周期和一些通用方法
 */
public abstract class BaseComponentImpl<DATA extends IRoomDetail, V extends IBaseComponentView> implements
        IBaseLifecycleComponent<DATA, V> {
    /**
     * Host view assigned in init and null before it; activity, fragment, host uid, child fragment
     * manager and anchor checks are all read through it.
     */
    protected V componentView;
    protected ViewGroup rootView;
    protected Context context;
    /**
     * Written by onRoomDetailObserver on every non-null result, including a failed one, so after
     * an error getRoomDetail returns null.
     */
    protected DATA roomDetail;
    /**
     * Updated only when a result carries data, so after a failure it keeps the id from the last
     * successful result (0 if none yet).
     */
    protected long roomId;
    protected ApiResultLiveData<DATA> roomDetailData;

    /**
     * Starts in INITIALIZED and moves only through the lifecycle callbacks below, so LiveData
     * observed in bindData delivers values only after onStart and is detached on onDestroy.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * 关于findviewByid统一化的方法，先依次在传入的view中查找，
     * 都找不到时再从host fragment的rootView中查找
     *
     * @param id          view的id
     * @param contextView 自定义的contextView(一般是某个子布局或者dialog的自定义布局)
     * @param <T>         动态类型
     * @return 对应的view
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(@IdRes int id, View... contextView) {
        // Searches each given view in order and stops at the first match, skipping null entries;
        // for example findViewById(id, dialogView, null) checks dialogView, skips the null, then
        // falls back to rootView.
        View view = null;
        if (contextView != null && contextView.length > 0) {
            for (View sub : contextView) {
                if (sub != null) {
                    view = sub.findViewById(id);
                }
                if (view != null) {
                    break;
                }
            }
        }
        // Also runs when no context views are passed; returns null if rootView is unset or lacks
        // the id.
        if (view == null && rootView != null) {
            view = rootView.findViewById(id);
        }
        // Unchecked cast: if the caller asks for the wrong T, the ClassCastException surfaces at
        // the caller's assignment, not here.
        return (T) view;
    }

    /**
     * 绑定数据，支持live-data
     */
    @Override
    public void bindData(ApiResultLiveData<DATA> roomDetailData) {
        // A null source is ignored and any earlier bound LiveData stays in place.
        if (roomDetailData == null) {
            return;
        }
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-bindData");
        this.roomDetailData = roomDetailData;
        // Owner is this component, so delivery waits until the registry reaches STARTED and the
        // observer is removed at ON_DESTROY.
        this.roomDetailData.observe(this, this::onRoomDetailObserver);
    }

    @Override
    public void bindDataEnd(ApiResultLiveData<DATA> roomDetailData) {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-bindDataEnd");
    }

    @Override
    public final boolean canUpdateUi() {
        return componentView.canUpdateUi();
    }

    /**
     * 上文
     */
    @Override
    public final FragmentActivity getActivity() {
        // Returns null before init instead of dereferencing the missing host view.
        return componentView != null ? componentView.getActivity() : null;
    }

    /**
     * 获取child manager
     */
    @Override
    public final FragmentManager getChildFragmentManager() {
        return componentView.getChildFragmentManager();
    }

    @Override
    public final Context getContext() {
        return context;
    }

    /**
     * 方便获取fragment
     */
    @Override
    public final BaseFragment2 getFragment() {
        return componentView != null ? (BaseFragment2) componentView.getFragment() : null;
    }

    /**
     * 房主uid
     */
    @Override
    public final long getHostUid() {
        return componentView.getHostUid();
    }

    @NotNull
    @Override
    public final Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * 获取房间信息，在roomDetail没有准备好前会始终返回null
     */
    @Override
    public final DATA getRoomDetail() {
        return roomDetail;
    }

    @Override
    public final long getRoomId() {
        return roomId;
    }

    /**
     * 初始化组件数据
     */
    @Override
    public void init(V view) {
        // init must run before the other accessors, since it supplies the host view, root layout
        // and context they read.
        componentView = view;
        this.rootView = componentView.getRootView();
        context = view.getContext();
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-init");
        // Views are looked up before initUI so that initUI can use the fields findView filled.
        findView(rootView);
        initUI();
    }

    @Override
    public final boolean isAnchor() {
        return componentView != null && componentView.isAnchor();
    }

    @CallSuper
    @Override
    public void onCreate() {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-onCreate");
        // Moves the registry to CREATED only; bound room-detail results are still held back until
        // onStart.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onCreateComponentEnd() {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-onCreateComponentEnd");
    }

    /**
     * 组件生命周期方法
     */
    @CallSuper
    @Override
    public void onDestroy() {
        // Reaching DESTROYED makes LiveData drop the observer added in bindData, so no result
        // arrives after this.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-onDestroy");
    }

    @Override
    public void onInitComponentEnd() {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-onInitComponentEnd");
    }

    @CallSuper
    @Override
    public void onPause() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-onPause");
    }

    @CallSuper
    @Override
    public void onResume() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-onResume");
    }

    /**
     * 生命周期事件回调，具体的组件可以通过重写此方法处理感兴趣的事件。
     */
    @CallSuper
    @Override
    public void onAnyLifeCycle(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @CallSuper
    @Override
    public void onStart() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-onStart");
    }

    @CallSuper
    @Override
    public void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-onStop");
    }

    /**
     * 房间详情的观察
     */
    @Override
    public void onRoomDetailObserver(ApiResult<DATA> apiResult) {
        // A null result is ignored and leaves roomDetail and roomId as they were.
        if (apiResult != null) {
            // For example, a result with data null and code -1 sets roomDetail to null and calls
            // onRoomDetailError(-1, message); a result with data sets roomId from it before
            // onRoomDetailReady.
            roomDetail = apiResult.data;
            LiveHelper.Logger2.log("common_scaffold", "BaseComponentImpl-onRoomDetailObserver");
            if (roomDetail != null) {
                this.roomId = roomDetail.getRoomId();
                onRoomDetailReady(roomDetail);
            } else {
                onRoomDetailError(apiResult.code, apiResult.message);
            }
        }
    }

    /**
     * 房间详情错误
     *
     * @param code 错误code
     * @param msg  错误信息
     */
    public abstract void onRoomDetailError(int code, String msg);

    /**
     * 房间详情准备好
     *
     * @param data 房间详情实体类
     */
    public abstract void onRoomDetailReady(DATA data);

    /**
     * Default does nothing; a component that must react to a room change overrides it.
     */
    @Override
    public void switchRoom(long newRoomId) {

    }
}
