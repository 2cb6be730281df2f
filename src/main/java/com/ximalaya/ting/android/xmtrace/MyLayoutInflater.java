/*
 * Wraps a LayoutInflater so that each of the four inflate overloads passes through
 * LayoutInflaterAspect's around advice, and resource layouts get their entry name tagged on the
 * resulting view. Each override builds a JoinPoint from one of the static StaticParts plus a
 * closure holding its arguments; aroundInflate receives both, and each closure's run calls back
 * into a static inflate helper here. The resource-id overloads parse the layout themselves and
 * inflate through this instance's parser overloads, so the aspect sees a nested parser call that
 * the delegate finally performs. The static factories hand back an ordinary LayoutInflater when
 * shouldTrace is false.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmtrace.utils.ViewUtils;

import org.aspectj.lang.JoinPoint;
import org.xmlpull.v1.XmlPullParser;

/**
 * 布局View库的切面类，便于获取子View的XML布局文件ID
 */
public class MyLayoutInflater extends LayoutInflater {
    /**
     * Signatures of the intercepted calls, built once in the static initializer and shared by
     * every JoinPoint. The two Clone parts describe calls whose target is a MyLayoutInflater and
     * are used by the resource-id overloads.
     */
    private static JoinPoint.StaticPart inflateResPoint = null;
    private static JoinPoint.StaticPart inflateResAttachPoint = null;
    private static JoinPoint.StaticPart inflateParserPoint = null;
    private static JoinPoint.StaticPart inflateParserAttachPoint = null;
    private static JoinPoint.StaticPart inflateCloneParserPoint = null;
    private static JoinPoint.StaticPart inflateCloneParserAttachPoint = null;
    /**
     * The wrapped inflater: parser overloads hand the real inflation to it, and cloneInContext
     * clones it.
     */
    private LayoutInflater delegate;

    static {
        initJoinPoints();
    }

    /**
     * Keeps the original as delegate while the superclass constructor takes newContext.
     */
    protected MyLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
        delegate = original;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyLayoutInflater.java", MyLayoutInflater.class);
        inflateResPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 55);
        inflateResAttachPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 64);
        inflateParserPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "org.xmlpull.v1.XmlPullParser:android.view.ViewGroup", "parser:root", "", "android.view.View"), 79);
        inflateParserAttachPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "org.xmlpull.v1.XmlPullParser:android.view.ViewGroup:boolean", "parser:root:attachToRoot", "", "android.view.View"), 84);
        inflateCloneParserPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "com.ximalaya.ting.android.xmtrace.MyLayoutInflater", "org.xmlpull.v1.XmlPullParser:android.view.ViewGroup", "parser:root", "", "android.view.View"), 92);
        inflateCloneParserAttachPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "com.ximalaya.ting.android.xmtrace.MyLayoutInflater", "org.xmlpull.v1.XmlPullParser:android.view.ViewGroup:boolean", "parser:root:attachToRoot", "", "android.view.View"), 119);
    }

    /**
     * Tracing is on when the API singleton exists and either tracing or tracking is enabled. Each
     * factory call checks again, so the answer can change between calls.
     */
    private static boolean shouldTrace() {
        XMTraceApi api = XMTraceApi.getInstance();
        if (api == null) {
            return false;
        }
        return api.isTraceEnabled() || api.shouldTrack();
    }

    public static LayoutInflater from(@NonNull Context context) {
        // When tracing, the context's inflater is wrapped; otherwise it is returned as is.
        if (!shouldTrace()) {
            return LayoutInflater.from(context);
        }
        return new MyLayoutInflater(LayoutInflater.from(context), context);
    }

    public static LayoutInflater cloneFromView(@NonNull View view) {
        Context context = view.getContext();
        if (!shouldTrace()) {
            return LayoutInflater.from(context);
        }
        return new MyLayoutInflater(LayoutInflater.from(context), context);
    }

    public static LayoutInflater cloneWith(@NonNull LayoutInflater inflater) {
        // The non-tracing branch ignores the given inflater instance and returns the context's
        // default inflater instead.
        if (!shouldTrace()) {
            return LayoutInflater.from(inflater.getContext());
        }
        return new MyLayoutInflater(inflater, inflater.getContext());
    }

    /**
     * 进行View的XML解析并生成，重载第一步，解析assets或者XML对象
     *
     * @param parser View对应的XML对象
     * @param root   生成View的挂载容器
     */
    @Override
    public View inflate(XmlPullParser parser, @Nullable ViewGroup root) {
        // The JoinPoint names this as caller and the delegate as target. Proceeding in the aspect
        // runs inflateParser, which calls delegate.inflate. Any throwable, checked or not, is
        // rethrown unchanged through rethrow.
        try {
            LayoutInflater inflater = delegate;
            JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(inflateParserPoint, this, (Object) inflater, (Object) parser, (Object) root);
            return (View) LayoutInflaterAspect.getInstance().aroundInflate(new InflateParserClosure(new Object[]{this, inflater, parser, root, thisJoinPoint}).linkClosureAndJoinPoint(4112));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * 进行View的XML解析并生成，重载第二步，解析assets或者XML对象
     *
     * @param parser         View对应的XML对象
     * @param root           生成View的挂载容器
     * @param attachToRoot   生成View是否立即挂载到容器中，如果不立即进行挂载需要手动建立布局关系
     */
    @Override
    public View inflate(XmlPullParser parser, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same path as the two-argument parser overload, with attachToRoot boxed into both the
        // JoinPoint args and the closure state.
        try {
            LayoutInflater inflater = delegate;
            JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(inflateParserAttachPoint, this, (Object) inflater, new Object[]{parser, root, org.aspectj.runtime.internal.Conversions.booleanObject(attachToRoot)});
            return (View) LayoutInflaterAspect.getInstance().aroundInflate(new InflateParserAttachClosure(new Object[]{this, inflater, parser, root, org.aspectj.runtime.internal.Conversions.booleanObject(attachToRoot), thisJoinPoint}).linkClosureAndJoinPoint(4112));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * 进行View的XML解析并生成，重载第一步，解析XML文件，{@link LayoutRes}
     *
     * @param resource XML文件对应的资源ID
     * @param root     生成View的挂载容器
     */
    @Override
    public View inflate(@LayoutRes int resource, @Nullable ViewGroup root) {
        // The layout parser is obtained here, and the closure's target is this instance.
        // Proceeding therefore calls this.inflate(parser, root), which enters the aspect a second
        // time, now with the delegate as target.
        try {
            try {
                XmlResourceParser parser = getContext().getResources().getLayout(resource);
                try {
                    JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(inflateCloneParserPoint, this, (Object) this, (Object) parser, (Object) root);
                    View view = (View) LayoutInflaterAspect.getInstance().aroundInflate(new InflateResourceClosure(new Object[]{this, this, parser, root, thisJoinPoint}).linkClosureAndJoinPoint(4112));
                    // With no root, the returned view is the inflated layout and gets the tag.
                    // With a root, the two-argument inflate attaches the new view and returns
                    // root, so the tag goes on root's last child; for example, a root holding 2
                    // children gets the new view at index 2, which is getChildCount() - 1.
                    if (root == null) {
                        view.setTag(R.id.trace_record_layout_file_id, getLayoutName(getContext(), resource));
                    } else {
                        root.getChildAt(root.getChildCount() - 1).setTag(R.id.trace_record_layout_file_id, getLayoutName(getContext(), resource));
                    }
                    return view;
                } finally {
                    // The parser is closed whether inflation succeeds or fails.
                    parser.close();
                }
            } catch (Exception e) {
                return super.inflate(resource, root);
            } catch (Throwable th) {
                throw th;
            }
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    /**
     * 进行View的XML解析并生成，重载第二步，解析XML文件，{@link LayoutRes}
     *
     * @param resource      XML文件对应的资源ID
     * @param root          生成View的挂载容器
     * @param attachToRoot  生成View是否立即挂载到容器中，如果不立即进行挂载需要手动建立布局关系
     */
    @Override
    public View inflate(@LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        try {
            try {
                XmlResourceParser parser = getContext().getResources().getLayout(resource);
                try {
                    JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(inflateCloneParserAttachPoint, this, (Object) this, new Object[]{parser, root, org.aspectj.runtime.internal.Conversions.booleanObject(attachToRoot)});
                    View view = (View) LayoutInflaterAspect.getInstance().aroundInflate(new InflateResourceAttachClosure(new Object[]{this, this, parser, root, org.aspectj.runtime.internal.Conversions.booleanObject(attachToRoot), thisJoinPoint}).linkClosureAndJoinPoint(4112));
                    // Without attachment or without a root, inflate returns the new view itself.
                    // When attached, it returns root and the new view is root's last child, so
                    // that child gets the tag.
                    if (!attachToRoot || root == null) {
                        view.setTag(R.id.trace_record_layout_file_id, getLayoutName(getContext(), resource));
                    } else {
                        root.getChildAt(root.getChildCount() - 1).setTag(R.id.trace_record_layout_file_id, getLayoutName(getContext(), resource));
                    }
                    return view;
                } finally {
                    parser.close();
                }
            } catch (Exception e) {
                return super.inflate(resource, root, attachToRoot);
            } catch (Throwable th) {
                throw th;
            }
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // The delegate is cloned first and then rewrapped through cloneWith, so the clone is
        // traced only if shouldTrace still holds.
        return cloneWith(this.delegate.cloneInContext(newContext));
    }

    /**
     * 开关控制，静态方法
     *
     * @param layoutId    XML文件ID
     * @param root        父布局
     */
    public static View inflateWithTrace(Context context, @LayoutRes int layoutId, ViewGroup root) {
        // When tracing, from(context) yields a MyLayoutInflater as long as shouldTrace still
        // holds. Proceeding runs inflateResource, which enters the resource-id overload and so the
        // nested parser path. The JoinPoint has no this because the call is static.
        try {
            if (!shouldTrace()) {
                return View.inflate(context, layoutId, root);
            }
            LayoutInflater layoutInflater = from(context);
            JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(inflateResPoint, (Object) null, (Object) layoutInflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), (Object) root);
            return (View) LayoutInflaterAspect.getInstance().aroundInflate(new StaticInflateClosure(new Object[]{layoutInflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), root, thisJoinPoint}).linkClosureAndJoinPoint(16));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * 开关控制，静态方法
     *
     * @param layoutId      XML文件ID
     * @param root          父布局
     * @param attachToRoot  是否立即装配父布局
     */
    public static View inflateWithTraceAttach(Context context, @LayoutRes int layoutId, ViewGroup root, boolean attachToRoot) {
        try {
            if (!shouldTrace()) {
                // The non-tracing path keeps root only when attachToRoot is true, so with false
                // the view gets no layout params from root. The tracing path below passes root and
                // the flag through unchanged.
                return View.inflate(context, layoutId, (attachToRoot ? root : (ViewGroup) null));
            }
            LayoutInflater layoutInflater = from(context);
            JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(inflateResAttachPoint, (Object) null, (Object) layoutInflater, new Object[]{org.aspectj.runtime.internal.Conversions.intObject(layoutId), root, org.aspectj.runtime.internal.Conversions.booleanObject(attachToRoot)});
            return (View) LayoutInflaterAspect.getInstance().aroundInflate(new StaticInflateAttachClosure(new Object[]{layoutInflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), root, org.aspectj.runtime.internal.Conversions.booleanObject(attachToRoot), thisJoinPoint}).linkClosureAndJoinPoint(16));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * These helpers are where each closure's run ends; the two resource helpers call the
     * resource-id inflate on whatever inflater was packed.
     */
    static final View inflateResource(LayoutInflater inflater, int resource, ViewGroup root, JoinPoint thisJoinPoint) {
        return inflater.inflate(resource, root);
    }

    static final View inflateResourceAttach(LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint thisJoinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Parser helpers inflate through the delegate, which ends the chain.
     */
    static final View inflateParser(MyLayoutInflater inflater, LayoutInflater delegate, XmlPullParser parser, ViewGroup viewGroup, JoinPoint joinPoint) {
        View root = delegate.inflate(parser, viewGroup);
        return root;
    }

    static final View inflateParserAttach(MyLayoutInflater inflater, LayoutInflater delegate, XmlPullParser parser, ViewGroup viewGroup, boolean attachToRoot, JoinPoint joinPoint) {
        View root = delegate.inflate(parser, viewGroup, attachToRoot);
        return root;
    }

    /**
     * Calls back into the MyLayoutInflater parser overload, so the aspect is entered again before
     * the delegate inflates.
     */
    static final View inflateTraceParser(MyLayoutInflater inflater, MyLayoutInflater target, XmlPullParser parser, ViewGroup viewGroup, JoinPoint joinPoint) {
        View root = target.inflate(parser, viewGroup);
        return root;
    }

    static final View inflateTraceParserAttach(MyLayoutInflater inflater, MyLayoutInflater target, XmlPullParser parser, ViewGroup viewGroup, boolean attachToRoot, JoinPoint joinPoint) {
        View root = target.inflate(parser, viewGroup, attachToRoot);
        return root;
    }

    /**
     * 根据资源id获取资源名称
     */
    private String getLayoutName(Context context, int id) {
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            ViewUtils.logException(e);
            return "";
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
