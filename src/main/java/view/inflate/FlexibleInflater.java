/*
 * Inflates layouts through LayoutInflaterAspect's around advice, then hands the resulting View to
 * a ViewAttacher built from the context or activity. Each inflate path makes an AspectJ join point
 * from a static part prepared in the static initializer, packs the call's arguments into a closure
 * and passes it to aroundInflate, whose result is cast to View. The closures call back into
 * inflateView or inflateWithRoot to do the real LayoutInflater call. The scaling helpers delegate
 * to the shared ScreenScaler.instance. Any throwable raised on these paths propagates unwrapped.
 */
package view.inflate;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;

public class FlexibleInflater {
    private static final String FILE_TAG = "Flexible";

    /**
     * The parent is passed with attachToRoot false, so it only informs layout params and the view
     * is not added to it; the returned value is whatever ViewAttacher.attach(context, root)
     * produces.
     */
    public static View inflate(final Context context, ViewGroup parent, int layoutId) {
        try {
            final LayoutInflater inflaters = LayoutInflater.from(context);
            // The join point's argument array matches the closure's middle state slots, so the
            // advice sees the same layout id, parent and false flag that inflateWithRoot will
            // receive.
            JoinPoint joinPoint = Factory.makeJP(INFLATE_ROOT_POINT, null, inflaters,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});

            // the inflate call runs through the aspect's around advice
            View root = (View) LayoutInflaterAspect.getInstance()
                    .aroundInflate(new InflateRootClosure(new Object[]{inflaters, Conversions.intObject(layoutId), parent,
                            Conversions.booleanObject(false), joinPoint}).linkClosureAndJoinPoint(16));
            // The context fills both type slots here, and the extra false argument sets this apart
            // from the two-argument form used for activities.
            ViewAttacher viewAttacher = new ViewAttacher<Context>(context, context, false);
            return viewAttacher.attach(context, root);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void inflateInto(Activity activity, int layoutId) {
        try {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // The slot order must match InflateClosure: inflater, boxed id, null root, join point.
            // The null root means the layout is inflated without a parent.
            Object[] args = new Object[]{inflater, Conversions.intObject(layoutId), null,
                    Factory.makeJP(INFLATE_POINT, null, inflater, Conversions.intObject(layoutId), null)};

            View root = (View) LayoutInflaterAspect.getInstance().aroundInflate(new InflateClosure(args).linkClosureAndJoinPoint(16));

            ViewAttacher viewAttacher = new ViewAttacher<Activity>(activity, activity);
            viewAttacher.attach(root, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs the same attachment step as inflateInto on a view the caller already built, with no
     * aspect call involved.
     */
    public static void attachView(Activity activity, View view) {
        ViewAttacher viewAttacher = new ViewAttacher<Activity>(activity, activity);
        viewAttacher.attach(view, null);
    }

    /**
     * Target of InflateClosure; the join point parameter only mirrors the closure state and is not
     * passed on.
     */
    static final View inflateView(LayoutInflater layoutInflater, int layoutId, ViewGroup root, JoinPoint joinPoint) {
        return layoutInflater.inflate(layoutId, root);
    }

    /**
     * Target of InflateRootClosure, forwarding the attach flag unchanged to LayoutInflater.
     */
    static final View inflateWithRoot(LayoutInflater layoutInflater, int layoutId, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return layoutInflater.inflate(layoutId, root, attachToRoot);
    }

    /**
     * Builds static parts describing LayoutInflater.inflate(int, ViewGroup) and inflate(int,
     * ViewGroup, boolean), one for each inflate path above.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("Flexible.java", FlexibleInflater.class);
        INFLATE_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 14);
        INFLATE_ROOT_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 26);
    }

    private static JoinPoint.StaticPart INFLATE_POINT;
    private static JoinPoint.StaticPart INFLATE_ROOT_POINT;

    static {
        // Runs at class initialization, so both static parts exist before any inflate call passes
        // them to Factory.makeJP.
        initJoinPoints();
    }

    public static float scaleDimension(Context context, float value) {
        // Unlike scaleFloat, this multiplies the scaled result by factor(); for example, a factor
        // of 2 turns a scaled 10 into 20.
        return ScreenScaler.instance.scale(ScreenScaler.instance.density(context), value) * ScreenScaler.instance.factor();
    }

    public static int scaleInt(Context context, int value) {
        return ScreenScaler.instance.scale(ScreenScaler.instance.density(context), value);
    }

    public static float scaleFloat(Context context, float value) {
        return ScreenScaler.instance.scale(ScreenScaler.instance.density(context), value);
    }

    /**
     * Writes to the same shared ScreenScaler.instance that the scale methods read from.
     */
    public static void setScaleValue(int value) {
        ScreenScaler.instance.setScale(value);
    }

    // rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...), so the compiler
        // treats the path as ending there.
        throw (T) thrown;
    }
}
