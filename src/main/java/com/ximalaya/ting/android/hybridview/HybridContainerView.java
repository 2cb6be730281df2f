/*
 * Abstract frame layout that serves as the native side of a hybrid page: attach binds it to a
 * fragment and a ContainerEventHandler, and most IHybridContainer calls are then forwarded to that
 * handler. The fragment and its activity are held only through weak references, so lookups can
 * return null once they are collected. attach must come before any forwarded call, because the
 * handler is null until then. Of the forwarding methods, only close, getTitleView, setJsReady and
 * the methods wrapped in try/catch guard against that. Subclasses supply release.
 */
package com.ximalaya.ting.android.hybridview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.hybridview.log.HybridViewLogger;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.hybridview.view.tipview.DefaultPageTipView;
import com.ximalaya.ting.android.hybridview.view.tipview.TipView;

import java.lang.ref.WeakReference;
import java.util.Set;

public abstract class HybridContainerView extends FrameLayout implements IHybridContainer {
    /**
     * Read when the default tip view is first created, so changing it afterwards does not restyle
     * an existing tip view.
     */
    protected boolean darkMode = false;
    private TipView tipView;
    private WeakReference<Fragment> attachFragmentRef;
    private WeakReference<FragmentActivity> attachActivityRef;
    private HybridContainerHelper.ContainerEventHandler eventHandler;
    /**
     * Set by attach and cleared by detach. Only getActivityContext and isAttached read it.
     */
    private boolean attached = false;

    public HybridContainerView(@NonNull Context context) {
        super(context);
    }

    public HybridContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HybridContainerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HybridContainerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both arguments are required. The activity reference is stored only if the fragment currently
     * has one; otherwise getAttachActivity asks the fragment again later.
     */
    public void attach(Fragment fragment, HybridContainerHelper.ContainerEventHandler eventHandler) {
        if (eventHandler == null || fragment == null) {
            throw new IllegalArgumentException();
        }

        this.attachFragmentRef = new WeakReference<Fragment>(fragment);
        FragmentActivity activity = fragment.getActivity();
        if(activity != null){
            this.attachActivityRef = new WeakReference<>(activity);
        }
        this.eventHandler = eventHandler;
        this.attached = true;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Only clears the flag. The handler and weak references stay, so forwarded calls still reach
     * the old handler while getActivityContext falls back to the view's context.
     */
    public void detach() {
        this.attached = false;
    }

    public abstract void release();

    @Override
    public final void back(boolean canFinishParent) {
        eventHandler.back(canFinishParent);
    }

    @Override
    public void backWithPageKey(boolean canFinishParent, String tag) {
        eventHandler.backWithPageKey(canFinishParent, tag);
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    @Override
    public final boolean checkLifecycle() {
        return HybridContainerHelper.checkLifecycle(getAttachFragment());
    }

    @Override
    public void close() {
        if(eventHandler==null){
            throw new IllegalStateException("attach ContainerEventHandler first!");
        }
        eventHandler.close();
    }

    /**
     * While attached, returns the attach-time activity, which may be null. Otherwise it returns
     * the view's own context if that is a FragmentActivity, else null.
     */
    @Override
    public final FragmentActivity getActivityContext() {
        if (this.attached) {
            return getAttachActivity();
        }

        if (getContext() instanceof FragmentActivity) {
            return (FragmentActivity) getContext();
        } else {
            return null;
        }
    }

    /**
     * Prefers the activity captured in attach. If that was never captured or has been collected,
     * it asks the still-live fragment, whose getActivity may itself be null.
     */
    protected FragmentActivity getAttachActivity(){
        if (this.attachActivityRef != null) {
            // 防止activity已经死亡
            FragmentActivity activity = attachActivityRef.get();
            if (activity != null) {
                return activity;
            }
        }

        if (this.attachFragmentRef != null) {
            // 防止Fragment已经死亡
            Fragment fragment = attachFragmentRef.get();
            if (fragment != null) {
                return fragment.getActivity();
            }
        }

        return null;
    }
    @Override
    public final Fragment getAttachFragment() {
        if (this.attachFragmentRef != null) {
            // 防止Fragment已经死亡
            Fragment fragment = attachFragmentRef.get();
            if (fragment != null) {
                return fragment;
            }
        }

        return null;
    }

    @Override
    public View getContentView() {
        return eventHandler.getContentView();
    }

    @Override
    public final Set<ILifeCycleListener> getLifeCycleListeners() {
        return eventHandler.getLifeCycleListeners();
    }

    /**
     * Created lazily on first request with the dark mode value of that moment and added over the
     * whole container.
     */
    @Override
    public TipView getTipView() {
        if (tipView == null) {
            tipView = new DefaultPageTipView(this.getContext(), darkMode);
            addView(tipView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return tipView;
    }

    @Override
    public final TitleViewInterface getTitleView() {
        if(eventHandler ==null){
            throw new IllegalStateException("attach ContainerEventHandler first!");
        }
        return eventHandler.getTitleView();
    }

    /**
     * Failures while posting, including a missing handler, are logged and dropped, so callers get
     * no signal.
     */
    @Override
    public void postMessage(String message) {
        try {
            eventHandler.postMessage(message);
        } catch (Exception e) {
            HybridViewLogger.error(HybridView.TAG, "post message error!!!");
        }
    }

    @Override
    public final void registerLifeCycleListener(ILifeCycleListener lsn) {
        eventHandler.registerLifeCycleListener(lsn);
    }

    @Override
    public final void removeLifeCycleListener(ILifeCycleListener lsn) {
        eventHandler.removeLifeCycleListener(lsn);
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * Does nothing before attach, so a ready event sent then is lost rather than queued.
     */
    protected final void setJsReady(boolean isJsReady) {
        if(eventHandler!=null){
            eventHandler.jsReadyEvent(isJsReady);
        }
    }

    /**
     * Only stores the reference. The view is not added to this layout, and getTipView then returns
     * it without creating the default one.
     */
    @Override
    public void setTipView(TipView view) {
        this.tipView = view;
    }

    /**
     * Any exception from the handler, including a missing one, is logged and turned into a failure
     * response with code -1.
     */
    @Override
    public NativeResponse startPage(Intent intent) {
        try {
            return eventHandler.startPage(intent);
        } catch (Exception e) {
            HybridViewLogger.error(HybridView.TAG, "start Activity error!!!");
            return NativeResponse.fail(-1L, "cannot open page");
        }
    }

    @Override
    public void startPageForResult(Intent intent, PageCallback pageCallback) {
        try {
            eventHandler.startPageForResult(intent, pageCallback);
        } catch (Exception e) {
            HybridViewLogger.error(HybridView.TAG, "start new Page error!!!");
        }
    }

}
