/*
 * Shows a full-screen Lottie animation toast over the current top activity and removes it when the
 * animation ends. addAnimationToastView finds or inflates a container with id
 * framework_toast_lottie in the decor view and empties any earlier one, both here and in the
 * last-used decor view. It then builds a card by type and adds the card and the container. Every
 * inflate passes through LayoutInflaterAspect.aroundInflate with a closure whose run calls one of
 * the aroundInflate methods below to do the real inflate. The weak reference to the last decor
 * view is the state shared by the add, end-of-animation and cancel paths.
 */
package com.ximalaya.ting.android.framework.util.toast;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;

class ToastAnimationManager {
    //提交成功
    public static final int TOAST_SUBMIT_SUCCESS = 1;
    //使用VIP
    public static final int TOAST_USE_VIP = 2;
    /**
     * Join-point static parts, one per inflate call site: 0 and 1 for the container in the two
     * addAnimationToastView overloads, 2 for the success card, 3 for the success card with
     * callback, and 4 for the VIP card.
     */
    private static JoinPoint.StaticPart inflatePoint0;
    private static JoinPoint.StaticPart inflatePoint1;
    /**
     * Decor view that last received a container, held weakly so a finished activity's window can
     * still be collected. It is replaced on each show and never cleared, so it may point at a view
     * that has already been emptied.
     */
    private static WeakReference<ViewGroup> mWeakReDecorView;

    static {
        // Assigns all five static parts, including inflatePoint2 to 4 declared below; those fields
        // have no initializers, so the values set here are kept.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart inflatePoint2;
    private static JoinPoint.StaticPart inflatePoint3;
    private static JoinPoint.StaticPart inflatePoint4;

    private static void initJoinPoints() {
        Factory factory = new Factory("ToastAnimationManager.java", ToastAnimationManager.class);
        // Each part records a method-call to LayoutInflater.inflate with its parameter types and
        // names, plus a position number passed to the factory as is. Parts 0 and 1 describe the
        // two-argument form, and 2 to 4 the three-argument form.
        inflatePoint0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 62);
        inflatePoint1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 111);
        inflatePoint2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 193);
        inflatePoint3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 267);
        inflatePoint4 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 348);
    }



    /**
     * True only when the current top activity's decor view holds a view with id
     * framework_toast_lottie. A container left in another activity's window is not counted, and
     * having no top activity gives false.
     */
    public static boolean isShowing() {
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity == null) {
            return false;
        }
        ViewGroup decorView = (ViewGroup) topActivity.getWindow().getDecorView();
        if (decorView == null){
            return false;
        }
        return decorView.findViewById(R.id.framework_toast_lottie) != null;
    }





    /**
     * Removes the container from the remembered decor view and then from the current top
     * activity's; when both are the same view, the second lookup finds nothing. Each removal
     * clears the animation, drops the card children, then detaches the container. The weak
     * reference is left in place, so a later call repeats the same checks.
     */
    public static void cancelAnimationToastView(){
        if (mWeakReDecorView != null) {
            ViewGroup decorView1 = mWeakReDecorView.get();
            if (decorView1 != null) {
                ViewGroup animView = decorView1.findViewById(R.id.framework_toast_lottie);
                if (animView != null){
                    animView.clearAnimation();
                    animView.removeAllViews();
                    decorView1.removeView(animView);
                }
            }
        }
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) topActivity.getWindow().getDecorView();
        if (decorView == null){
            return;
        }
        ViewGroup animView = decorView.findViewById(R.id.framework_toast_lottie);
        if (animView != null){
            animView.clearAnimation();
            animView.removeAllViews();
            decorView.removeView(animView);
        }
    }



    /**
     * Picks the card builder for the path without a callback. Any type other than
     * TOAST_SUBMIT_SUCCESS or TOAST_USE_VIP leaves animView null, and the caller then shows
     * nothing.
     */
    private static View createAnimationToastView(int lottieAnimType, Activity activity, ViewGroup rootView, CharSequence content) {
        View animView = null;
        switch (lottieAnimType) {
            case TOAST_SUBMIT_SUCCESS:
                animView = createSubmitSuccessAnimView(activity, rootView, content);
                break;
            case TOAST_USE_VIP:
                animView = createUseVipAnimView(activity, rootView, lottieAnimType);
                break;
        }
        return animView;
    }


    /**
     * Builds the submit-success card: a Lottie view that plays once and a text view that fades
     * with its progress. Returns null when there is no root, no activity, or the activity is
     * finishing, and any throwable from inflating or setup leaves through rethrow unchanged. The
     * returned view is not attached yet, and when its animation ends the whole container is
     * removed.
     */
    private static View createSubmitSuccessAnimView(Activity activity, ViewGroup rootView, CharSequence content) {
        try {
            if (rootView == null || activity == null || activity.isFinishing()) {
                return null;
            }
            LayoutInflater inflater2 = LayoutInflater.from(activity);
            // Join point for this inflate site: static part 2, no this object, the inflater as
            // target, and the layout id, root and false attach flag boxed as arguments.
            JoinPoint point = Factory.makeJP(inflatePoint2, null, inflater2, new Object[]{Conversions.intObject(R.layout.framework_subscription_success_toast_item), rootView, Conversions.booleanObject(false)});
            // The aspect receives a closure holding the same arguments in the same order. When it
            // proceeds, SuccessCardInflateClosure.run calls aroundInflateAttach4, which inflates
            // with rootView for layout params and attachToRoot false, so the card's own root is
            // returned.
            View view = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new SuccessCardInflateClosure(new Object[]{inflater2, Conversions.intObject(R.layout.framework_subscription_success_toast_item), rootView, Conversions.booleanObject(false), point}).linkClosureAndJoinPoint(16));
            LottieAnimationView lottieView = view.findViewById(R.id.framework_lottie_view_subscription);
            lottieView.setAnimation("xframeworklottie/toast/subscription/toast_subscription_success.json");
            //设置不循环
            lottieView.loop(false);

            TextView tvToastContent = view.findViewById(R.id.framework_tv_toast_content);
            tvToastContent.setText(content);

            // Maps the animated value, treated as a 0 to 1 progress fraction, to the text's alpha.
            // Values at or under 0.06 hide the text. Up to 0.857 the alpha is value times 2.8, so
            // 0.2 gives 0.56 and 0.5 gives 1.4, clamped to 1. Above that it is (1 - value) times
            // 8, so 0.9 gives 0.8 and 1.0 gives 0. The text is therefore fully shown from about
            // 0.357 to 0.875.
            lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // A null or non-Float value is skipped, leaving the alpha set by the previous
                    // update.
                    if (animation == null) {
                        return;
                    }
                    Object animatedValue = animation.getAnimatedValue();
                    if (animatedValue == null) {
                        return;
                    }
                    if (!(animatedValue instanceof Float)) {
                        return;
                    }
                    float newAlpha;
                    float animFloatValue = (float) animatedValue;
                    if (animFloatValue <= 0.06f){
                        newAlpha = 0f;
                    } else {
                        if (animFloatValue <= 0.857f){
                            newAlpha = animFloatValue * 2.8f;
                        } else {
                            newAlpha = (1 - animFloatValue) * 8f;
                        }
                    }
                    // Clamps the result into 0 to 1, the range View.setAlpha takes.
                    if (newAlpha > 1.0f){
                        newAlpha = 1.0f;
                    }
                    if (newAlpha <= 0){
                        newAlpha = 0.0f;
                    }
                    tvToastContent.setAlpha(newAlpha);
                }
            });

            // Only the end event does work: it stops the Lottie view, clears any view animation on
            // the text, then removes the container from both the remembered and the current decor
            // views.
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lottieView.cancelAnimation();
                    tvToastContent.clearAnimation();
                    cancelAnimationToastView();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Stops any playback already running so that playAnimation starts a new single run.
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
            lottieView.playAnimation();
            return view;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    /**
     * Builds the VIP card, whose layout root is itself the LottieAnimationView, with no text and
     * no fade. Returns null for a missing root, a missing activity or a finishing activity, and
     * rethrows any throwable unchanged.
     */
    private static View createUseVipAnimView(Activity activity, ViewGroup rootView, int lottieAnimType) {
        try {
            if (rootView == null || activity == null || activity.isFinishing()) {
                return null;
            }
            LayoutInflater inflater2 = LayoutInflater.from(activity);
            JoinPoint point = Factory.makeJP(inflatePoint4, null, inflater2, new Object[]{Conversions.intObject(R.layout.framework_toast_use_vip_item), rootView, Conversions.booleanObject(false)});
            // The cast needs the root of framework_toast_use_vip_item to be a LottieAnimationView.
            // The aspect proceeds through VipCardInflateClosure to aroundInflateAttach8 with
            // attachToRoot false.
            LottieAnimationView lottieView = (LottieAnimationView) LayoutInflaterAspect.aspectOf().aroundInflate(new VipCardInflateClosure(new Object[]{inflater2, Conversions.intObject(R.layout.framework_toast_use_vip_item), rootView, Conversions.booleanObject(false), point}).linkClosureAndJoinPoint(16));
            // Image layers of VIP.json are loaded from this assets folder.
            lottieView.setImageAssetsFolder("xframeworklottie/toast/vip/images/");
            lottieView.setAnimation("xframeworklottie/toast/vip/VIP.json");
            //设置不循环
            lottieView.loop(false);
            // Playback starts from the first frame, and with looping off the end listener fires
            // once per show.
            lottieView.setProgress(0f);


            // When playback ends, the card's container is removed from both decor views; no
            // callback is run for this card.
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lottieView.cancelAnimation();
                    cancelAnimationToastView();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            lottieView.playAnimation();
            return lottieView;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Real two-argument inflate for the container on the path without a callback, reached through
     * ToastContainerInflateClosure. The caller passes a null root, so the layout is inflated
     * unattached and its own root is returned.
     */
    static final View aroundInflateNoAttach0(LayoutInflater layoutInflater, int resource, ViewGroup viewGroup, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, viewGroup);
    }

    /**
     * Same as aroundInflateNoAttach0, reached through ToastContainerWithCallbackInflateClosure.
     */
    static final View aroundInflateNoAttach2(LayoutInflater layoutInflater, int resource, ViewGroup viewGroup, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, viewGroup);
    }

    /**
     * Real three-argument inflate for the success card on the path without a callback, reached
     * through SuccessCardInflateClosure. With attachToRoot false, the root only supplies layout
     * params and the layout's own root is returned.
     */
    static final View aroundInflateAttach4(LayoutInflater layoutInflater, int resource, ViewGroup viewGroup, boolean attachToRoot, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, viewGroup, attachToRoot);
    }

    /**
     * Same as aroundInflateAttach4, reached through SuccessCardWithCallbackInflateClosure.
     */
    static final View aroundInflateAttach6(LayoutInflater layoutInflater, int resource, ViewGroup viewGroup, boolean attachToRoot, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, viewGroup, attachToRoot);
    }

    /**
     * Same as aroundInflateAttach4, reached through VipCardInflateClosure, for the VIP card.
     */
    static final View aroundInflateAttach8(LayoutInflater layoutInflater, int resource, ViewGroup viewGroup, boolean attachToRoot, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, viewGroup, attachToRoot);
    }

    /**
     * Dispatch for the callback path: only the success card receives toastShowCallback, so for
     * TOAST_USE_VIP or an unknown type onReady is never called.
     */
    private static View createAnimationToastView(int lottieAnimType, Activity activity, ViewGroup rootView, CharSequence content, IHandleOk toastShowCallback) {
        View animView = null;
        switch (lottieAnimType) {
            case TOAST_SUBMIT_SUCCESS:
                animView = createSubmitSuccessAnimView(activity, rootView, content, toastShowCallback);
                break;
            case TOAST_USE_VIP:
                animView = createUseVipAnimView(activity, rootView, lottieAnimType);
                break;
        }
        return animView;
    }

    /**
     * Builds the same card as the builder without a callback, but inflates it through static part
     * 3 and SuccessCardWithCallbackInflateClosure, and its end listener also signals the callback.
     */
    private static View createSubmitSuccessAnimView(Activity activity, ViewGroup rootView, CharSequence content, IHandleOk toastShowCallback) {
        try {
            if (rootView == null || activity == null || activity.isFinishing()) {
                return null;
            }
            LayoutInflater inflater2 = LayoutInflater.from(activity);
            JoinPoint point = Factory.makeJP(inflatePoint3, null, inflater2, new Object[]{Conversions.intObject(R.layout.framework_subscription_success_toast_item), rootView, Conversions.booleanObject(false)});
            View view = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new SuccessCardWithCallbackInflateClosure(new Object[]{inflater2, Conversions.intObject(R.layout.framework_subscription_success_toast_item), rootView, Conversions.booleanObject(false), point}).linkClosureAndJoinPoint(16));
            LottieAnimationView lottieView = (LottieAnimationView) view.findViewById(R.id.framework_lottie_view_subscription);
            lottieView.setAnimation("xframeworklottie/toast/subscription/toast_subscription_success.json");
            //设置不循环
            lottieView.loop(false);

            TextView tvToastContent = view.findViewById(R.id.framework_tv_toast_content);
            tvToastContent.setText(content);

            lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation == null) {
                        return;
                    }
                    Object animatedValue = animation.getAnimatedValue();
                    if (animatedValue == null) {
                        return;
                    }
                    if (!(animatedValue instanceof Float)) {
                        return;
                    }
                    float newAlpha;
                    float animFloatValue = (float) animatedValue;
                    if (animFloatValue <= 0.06f){
                        newAlpha = 0f;
                    } else {
                        if (animFloatValue <= 0.857f){
                            newAlpha = animFloatValue * 2.8f;
                        } else {
                            newAlpha = (1 - animFloatValue) * 8f;
                        }
                    }
                    if (newAlpha > 1.0f){
                        newAlpha = 1.0f;
                    }
                    if (newAlpha <= 0){
                        newAlpha = 0.0f;
                    }
                    tvToastContent.setAlpha(newAlpha);
                }
            });

            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lottieView.cancelAnimation();
                    tvToastContent.clearAnimation();
                    cancelAnimationToastView();
                    // onReady runs only after the container has been removed, and only when the
                    // animation reaches its end; a null callback is skipped.
                    if (toastShowCallback != null) {
                        toastShowCallback.onReady();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
            lottieView.playAnimation();
            return view;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    /**
     * Shows a toast of the given type over the top activity, replacing any animation toast already
     * there. It returns quietly when there is no top activity, the activity is finishing, or its
     * decor view is null; any other throwable passes through rethrow.
     */
    public static void addAnimationToastView(int lottieAnimType, CharSequence content) {
        try {
            // A null text becomes empty so that setText in the card gets a value.
            if (content == null){
                content = "";
            }
            Activity topActivity = BaseApplication.getTopActivity();
            if (topActivity == null) {
                return;
            }
            if (topActivity.isFinishing()) {
                return;
            }
            ViewGroup decorView = (ViewGroup) topActivity.getWindow().getDecorView();
            if (decorView == null){
                return;
            }
            // Clears any toast from ToastCustomManager first so the two kinds are not shown
            // together.
            ToastCustomManager.cancelCustomToastView();

            //动画View可能还未销毁，此时必须加以判断销毁
            ViewGroup animView = decorView.findViewById(R.id.framework_toast_lottie);
            // With no container yet, one is inflated with a null root through static part 0 and
            // ToastContainerInflateClosure. Otherwise the found container is reused after being
            // emptied and detached, since it is added back below.
            if (animView == null) {
                LayoutInflater inflater = LayoutInflater.from(topActivity);
                JoinPoint point = Factory.makeJP(inflatePoint0, null, inflater, Conversions.intObject(R.layout.framework_subscription_success_toast), null);
                animView = (ViewGroup) LayoutInflaterAspect.aspectOf().aroundInflate(new ToastContainerInflateClosure(new Object[]{inflater, Conversions.intObject(R.layout.framework_subscription_success_toast), null, point}).linkClosureAndJoinPoint(16));
            } else {
                animView.clearAnimation();
                animView.removeAllViews();
                decorView.removeView(animView);
            }
            // A container may remain in a different decor view used earlier, for example after the
            // top activity changed, so it is removed there too.
            if (mWeakReDecorView != null) {
                ViewGroup decorView1 = mWeakReDecorView.get();
                if (decorView1 != null && decorView1 != decorView) {
                    ViewGroup animView1 = decorView1.findViewById(R.id.framework_toast_lottie);
                    if (animView1 != null){
                        animView1.clearAnimation();
                        animView1.removeAllViews();
                        decorView1.removeView(animView1);
                    }
                }
            }

            // The decor view is remembered before the card is built so that the end listener and
            // cancelAnimationToastView can find this window.
            mWeakReDecorView = new WeakReference<ViewGroup>(decorView);
            // The container is passed as rootView so the card gets its layout params from it.
            View toastView = createAnimationToastView(lottieAnimType, topActivity, animView, content);
            // With no card the container stays detached: a reused one was removed above, and a new
            // one was never added.
            if (toastView == null) {
                return;
            }
            // The card goes in first, then the container, which addView appends as the decor
            // view's last child, drawn above the existing content.
            animView.addView(toastView);

            decorView.addView(animView);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Callback variant of addAnimationToastView with the same flow. It uses static part 1 and
     * ToastContainerWithCallbackInflateClosure for the container and passes toastShowCallback on
     * to the card. On any early return the callback is never called.
     */
    public static void addAnimationToastView(int lottieAnimType, CharSequence content, IHandleOk toastShowCallback) {
        try {
            if (content == null){
                content = "";
            }
            Activity topActivity = BaseApplication.getTopActivity();
            if (topActivity == null) {
                return;
            }
            if (topActivity.isFinishing()) {
                return;
            }
            ViewGroup decorView = (ViewGroup) topActivity.getWindow().getDecorView();
            if (decorView == null){
                return;
            }
            ToastCustomManager.cancelCustomToastView();

            //动画View可能还未销毁，此时必须加以判断销毁
            ViewGroup animView = decorView.findViewById(R.id.framework_toast_lottie);
            if (animView == null) {
                LayoutInflater inflater = LayoutInflater.from(topActivity);
                JoinPoint point = Factory.makeJP(inflatePoint1, null, inflater, Conversions.intObject(R.layout.framework_subscription_success_toast), null);
                animView = (ViewGroup) LayoutInflaterAspect.aspectOf().aroundInflate(new ToastContainerWithCallbackInflateClosure(new Object[]{inflater, Conversions.intObject(R.layout.framework_subscription_success_toast), null, point}).linkClosureAndJoinPoint(16));
            } else {
                animView.clearAnimation();
                animView.removeAllViews();
                decorView.removeView(animView);
            }
            if (mWeakReDecorView != null) {
                ViewGroup decorView1 = mWeakReDecorView.get();
                if (decorView1 != null && decorView1 != decorView) {
                    ViewGroup animView1 = decorView1.findViewById(R.id.framework_toast_lottie);
                    if (animView1 != null){
                        animView1.clearAnimation();
                        animView1.removeAllViews();
                        decorView1.removeView(animView1);
                    }
                }
            }

            mWeakReDecorView = new WeakReference<ViewGroup>(decorView);
            View toastView = createAnimationToastView(lottieAnimType, topActivity, animView, content, toastShowCallback);
            if (toastView == null) {
                return;
            }
            animView.addView(toastView);

            decorView.addView(animView);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    //将切面抛出的异常原样抛出，无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged. The declared RuntimeException return type only lets callers write
        // throw rethrow(...), and the method never returns normally.
        throw (T) thrown;
    }
}
