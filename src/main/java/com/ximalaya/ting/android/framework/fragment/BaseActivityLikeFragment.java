/*
 * Base for fragments that act like screens inside a host activity. Work that must wait for the
 * enter animation goes through doAfterAnimation, which either queues it in showEndCallback or runs
 * it at once, depending on the animation flags. Those flags are public or protected, so subclasses
 * and the host decide when queued work is due. After onActivityCreated, sliding the view back
 * calls finish, which removes the fragment from a MainActivity host on the main thread.
 */
package com.ximalaya.ting.android.framework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.ColorRes;

import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseActivityLikeFragment extends BaseFragment {
    /**
     * Callbacks queued by doAfterAnimation until the show animation ends; the copy-on-write list
     * lets entries be added from any thread without disturbing an iteration in progress.
     */
    public List<IHandleOk> showEndCallback = new CopyOnWriteArrayList<IHandleOk>();
    public boolean isAnimationShowing = true;
    protected boolean hasEnterAnimation = true;
    protected boolean isOnCreateAnimationCalled = false;

    public BaseActivityLikeFragment() {
        super();
    }

    public BaseActivityLikeFragment(boolean canSlidingBack,
            SlideView.IOnFinishListener mSlideListener) {
        super(canSlidingBack, mSlideListener);
    }

    public BaseActivityLikeFragment(boolean canSlidingBack,
            int slideCount, SlideView.IOnFinishListener mSlideListener) {
        super(canSlidingBack, slideCount, mSlideListener);
    }

    public BaseActivityLikeFragment(boolean canSlidingBack,
            int slideCount, SlideView.IOnFinishListener mSlideListener, @ColorRes int defaultBgColor) {
        super(canSlidingBack, slideCount, mSlideListener, defaultBgColor);
    }

    public BaseActivityLikeFragment(boolean canSlidingBack, int slideCount,
            SlideView.IOnFinishListener mSlideListener, boolean isforbiddenSlide) {
        super(canSlidingBack, slideCount, mSlideListener, isforbiddenSlide);
    }

    public void doAfterAnimation(IHandleOk handleOk) {
        if (handleOk != null) {
            // Queue while an enter animation is still showing, or while onCreateAnimation has not
            // been recorded, since the animation state is then unknown. For example,
            // hasEnterAnimation false with isOnCreateAnimationCalled false still queues.
            if((hasEnterAnimation && isAnimationShowing) || (!isOnCreateAnimationCalled)){
                showEndCallback.add(handleOk);
            } else {
                // Drop an earlier queued copy so this callback is not run a second time later.
                showEndCallback.remove(handleOk);
                handleOk.onReady();
            }
        }
    }

    // 是否能在activity内进行重复跳转
    public boolean canRepeatInActivity() {
        return false;
    }

    public void finish() {
        // Without a host activity there is nothing to remove the fragment from.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    // Only hosts whose class name contains MainActivity are asked to remove the
                    // fragment; with any other host, finish does nothing.
                    if(getActivity().getClass().getName().contains("MainActivity")){
                        ((BaseFragmentActivity)getActivity()).removeFramentFromManageFragment(BaseActivityLikeFragment.this);
                    }
                }
            }
        };

        // The removal runs on the main thread; calls from other threads are posted to the UI
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            if(getActivity() != null) {
                getActivity().runOnUiThread(r);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Returning true reports the slide-to-finish as handled.
        setOnFinishListener(new SlideView.IOnFinishListener() {
            @Override
            public boolean onFinish() {
                finish();
                return true;
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    public void finishFragment() {
        finishFragment(false);
    }

    /**
     * Passing true closes the whole host activity; false acts like a back press. Exceptions from
     * the host are only printed.
     */
    public void finishFragment(boolean popAll) {
        XmLogger2.log("backPress", getClass().getSimpleName());
        if (!isAdded()) {
            return;
        }
        try {
            if (popAll) {
                getActivity().finish();
            } else {
                getActivity().onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNewIntent(Intent intent) {
    }

}
