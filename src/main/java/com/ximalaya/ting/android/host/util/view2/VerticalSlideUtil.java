/*
 * Wraps a fragment in a VerticalSlideWrapperFragment and shows it as a dialog. wrapFragment sets
 * the content on the wrapper, installs a ScrollViewBinder when the content is a
 * BaseVerticalSlideContentFragment, and returns a VerticalSlideWrapper. Its fluent setters forward
 * to the wrapper fragment and skip when that is null, except two that post their change on the
 * main handler 100 ms later. show goes through showDialogSafely, which removes any fragment under
 * the same tag before showing and reports failures through the logging and tracing aspects.
 */
package com.ximalaya.ting.android.host.util.view2;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.fragment.VerticalSlideWrapperFragment;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VerticalSlideUtil {
    public static <F extends Fragment> VerticalSlideWrapper<F> wrapFragment(F f) {
        VerticalSlideWrapperFragment slideFragment = new VerticalSlideWrapperFragment();
        // Only content of this type gets the binder, through which it hands its inner scrolling
        // view to the wrapper; other fragments are set as content without one.
        if (f instanceof BaseVerticalSlideContentFragment) {
            BaseVerticalSlideContentFragment contentFragment = (BaseVerticalSlideContentFragment) f;
            contentFragment.setSubScrollerViewBinder(new ScrollViewBinder(slideFragment));
            slideFragment.setContentFragment(contentFragment);
        } else {
            slideFragment.setContentFragment(f);
        }

        return new VerticalSlideWrapper<>(slideFragment, f);
    }

    /**
     * Does nothing when either argument is null. Exceptions are printed and logged; in debug
     * builds they are then rethrown as IllegalStateException carrying only the message, while
     * release builds swallow them.
     */
    public static void showDialogSafely(FragmentManager fragmentManager, BaseDialogFragment dialogFragment, String key) {
        if (fragmentManager != null && dialogFragment != null) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // A fragment already added under the same tag is removed in its own transaction,
                // committed allowing state loss, so only the new dialog is left under that tag.
                Fragment prev = fragmentManager.findFragmentByTag(key);
                if (prev != null) {
                    ft.remove(prev);
                    ft.commitAllowingStateLoss();
                }

                JoinPoint showPoint = Factory.makeJP(showJoinPoint, null, dialogFragment, fragmentManager, key);

                try {
                    // PluginAgent.afterDFShow runs in finally, so the show is reported even when
                    // show throws; the exception then reaches the catch below.
                    dialogFragment.show(fragmentManager, key);
                } finally {
                    PluginAgent.aspectOf().afterDFShow(showPoint);
                }
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(printStackTraceJoinPoint, null, e);

                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }

                if (ConstantsOpenSdk.isDebug) {
                    throw new IllegalStateException(e.getMessage());
                }
            }

        }
    }

    /**
     * Static join points built once in the static block; the runtime join points above wrap them
     * with the actual arguments.
     */
    private static JoinPoint.StaticPart showJoinPoint;
    private static JoinPoint.StaticPart printStackTraceJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VerticalSlideUtil.java", VerticalSlideUtil.class);
        showJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"),
                56);
        printStackTraceJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                58);
    }

    /**
     * Pairs the wrapper fragment with the original content fragment; both fields are public and
     * can change, and each setter returns this for chaining.
     */
    public static class VerticalSlideWrapper<F extends Fragment> {
        public VerticalSlideWrapperFragment wrapperFragment;
        public F contentFragment;

        public VerticalSlideWrapper(VerticalSlideWrapperFragment wrapperFragment, F contentFragment) {
            this.wrapperFragment = wrapperFragment;
            this.contentFragment = contentFragment;
        }

        public VerticalSlideWrapper setBgResource(@DrawableRes int resId) {
            if (this.wrapperFragment != null) {
                this.wrapperFragment.setBackgroundResource(resId);
            }

            return this;
        }

        public VerticalSlideWrapper setBgColor(int color) {
            if (this.wrapperFragment != null) {
                this.wrapperFragment.setContentHeight(color);
            }

            return this;
        }

        public VerticalSlideWrapper setHeight(int height) {
            if (this.wrapperFragment != null) {
                this.wrapperFragment.setContentHeight(height);
            }

            return this;
        }

        public VerticalSlideWrapper setShowSlideView(boolean show) {
            if (this.wrapperFragment != null) {
                this.wrapperFragment.setShowSlideIcon(show);
            }

            return this;
        }

        public VerticalSlideWrapper setCanSlide(boolean canSlide) {
            if (this.wrapperFragment != null) {
                this.wrapperFragment.setSlideEnabled(canSlide);
            }

            return this;
        }

        /**
         * True until the wrapper fragment is shown and again once it is dismissed, so callers
         * build a new wrapper then.
         */
        public boolean isDismissed() {
            return wrapperFragment == null || !wrapperFragment.isAdded();
        }

        /**
         * Posts a DelayedIntRunnable that calls setSlideTopHeight with offset 100 ms later on the
         * main thread; this call returns before the value is applied.
         */
        public VerticalSlideWrapper setOffsetDelayed(int offset) {
            ThreadUtil.getMainHandler().postDelayed(new DelayedIntRunnable(this, offset), 100L);
            return this;
        }

        public VerticalSlideWrapper setSlideEnabled(boolean enabled) {
            if (this.wrapperFragment != null) {
                this.wrapperFragment.setShowSlideIcon(enabled);
            }

            return this;
        }

        public VerticalSlideWrapper setDraggable(boolean enabled) {
            if (this.wrapperFragment != null) {
                this.wrapperFragment.setReleaseContentOnDestroy(enabled);
            }

            return this;
        }

        public VerticalSlideWrapper setBackground(Drawable drawable) {
            if (this.wrapperFragment != null) {
                this.wrapperFragment.setBgDrawable(drawable);
            }

            return this;
        }

        public VerticalSlideWrapper setVisibleDelayed(boolean show) {
            // Posts a DelayedBooleanRunnable that calls setSlideEnabled with the flag 100 ms later
            // on the main thread.
            ThreadUtil.getMainHandler().postDelayed(new DelayedBooleanRunnable(this, show), 100L);
            return this;
        }

        /**
         * True when either reference is null; wrapFragment given a null fragment yields such a
         * wrapper.
         */
        public boolean isInvalid() {
            return wrapperFragment == null || contentFragment == null;
        }

        public boolean isShowing() {
            // Needs the wrapper fragment to have a dialog and that dialog to be showing; unlike
            // isDismissed, this is false while the fragment is added but its dialog is hidden.
            return wrapperFragment != null && wrapperFragment.getDialog() != null && this.wrapperFragment.getDialog().isShowing();
        }

        public VerticalSlideWrapper setCancelable(boolean cancelable) {
            if (this.wrapperFragment != null) {
                this.wrapperFragment.setDimEnabled(cancelable);
            }

            return this;
        }

        public void show(FragmentManager fragmentManager, String key) {
            // The wrapper fragment is the dialog shown, so a null wrapperFragment makes
            // showDialogSafely do nothing.
            VerticalSlideUtil.showDialogSafely(fragmentManager, wrapperFragment, key);
        }

        public void dismiss() {
            if (this.wrapperFragment != null) {
                this.wrapperFragment.dismiss();
            }

        }
    }

}
