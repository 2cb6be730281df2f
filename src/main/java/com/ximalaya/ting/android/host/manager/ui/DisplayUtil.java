/*
 * Holds view helpers: a pooled, chainable image-loading builder, image clearing, and enlarging a
 * view's touch area. A builder comes from obtainBuilder and is filled through its setters.
 * display() then passes its fields to ImageManager with a callback that releases the builder into
 * a five-slot pool once loading completes, so the caller must not touch it after display().
 * expendClickArea posts its work to the parent view and passes it through two click-tracing
 * aspects; the aspects' closure ends in applyTouchDelegate.
 */
package com.ximalaya.ting.android.host.manager.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 和视图辅助的一些工具方法
 */
public class DisplayUtil {

    private DisplayUtil() {
        //no-op
    }

    public interface Callback {
        void onSuccess(Bitmap bitmap);

        void onError();
    }

    public static class ImageDisplayBuilder {
        Callback callback;
        private String url;
        private ImageView target;
        private int placeholderRes;

        private Context context;

        /**
         * Makes a second release() a no-op, so the pool never receives the same builder twice;
         * androidx SimplePool.release throws IllegalStateException for an instance that is already
         * pooled.
         */
        private volatile boolean released;

        /**
         * Both must be positive for display() to pick the sized load path; zero means unset.
         */
        private int width, height;

        public ImageDisplayBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ImageDisplayBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Resets every request field before pooling, so a reused builder starts empty. context is
         * not reset here because the next display() overwrites it. If the pool is full, SimplePool
         * returns false and the builder is left for garbage collection.
         */
        final void release() {
            if (released) {
                return;
            }
            callback = null;
            url = null;
            target = null;
            placeholderRes = 0;
            width = 0;
            height = 0;
            builderPool.release(this);
            released = true;
        }

        public ImageDisplayBuilder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public ImageDisplayBuilder setPlaceholder(int placeholder) {
            placeholderRes = placeholder;
            return this;
        }

        public ImageDisplayBuilder setTarget(ImageView imageView) {
            target = imageView;
            return this;
        }

        public ImageDisplayBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        // The pages call these setters by several other names; each hands on to the one above.
        public ImageDisplayBuilder imageView(ImageView imageView) {
            return setTarget(imageView);
        }

        public ImageDisplayBuilder into(ImageView imageView) {
            return setTarget(imageView);
        }

        public ImageDisplayBuilder target(ImageView imageView) {
            return setTarget(imageView);
        }

        public ImageDisplayBuilder setImageView(ImageView imageView) {
            return setTarget(imageView);
        }

        public ImageDisplayBuilder setTargetView(ImageView imageView) {
            return setTarget(imageView);
        }

        public ImageDisplayBuilder setView(ImageView imageView) {
            return setTarget(imageView);
        }

        public ImageDisplayBuilder url(String url) {
            return setUrl(url);
        }

        public ImageDisplayBuilder load(String url) {
            return setUrl(url);
        }

        public ImageDisplayBuilder source(String url) {
            return setUrl(url);
        }

        public ImageDisplayBuilder setImageUrl(String url) {
            return setUrl(url);
        }

        public ImageDisplayBuilder setPath(String url) {
            return setUrl(url);
        }

        public ImageDisplayBuilder placeholder(int placeholder) {
            return setPlaceholder(placeholder);
        }

        public ImageDisplayBuilder defaultImage(int placeholder) {
            return setPlaceholder(placeholder);
        }

        public ImageDisplayBuilder fallback(int placeholder) {
            return setPlaceholder(placeholder);
        }

        public ImageDisplayBuilder setDefaultImage(int placeholder) {
            return setPlaceholder(placeholder);
        }

        public ImageDisplayBuilder setDefaultImageRes(int placeholder) {
            return setPlaceholder(placeholder);
        }

        public ImageDisplayBuilder setDefaultImageResId(int placeholder) {
            return setPlaceholder(placeholder);
        }

        public ImageDisplayBuilder setDefaultImageResource(int placeholder) {
            return setPlaceholder(placeholder);
        }

        public ImageDisplayBuilder setDefaultImageSrc(int placeholder) {
            return setPlaceholder(placeholder);
        }

        public void show() {
            display();
        }

        public void load() {
            display();
        }

        public void start() {
            display();
        }

        public void build() {
            display();
        }

        /**
         * Chooses the load call by size: with width 100 and height 80 it uses the sized overload;
         * with width 100 and height 0 it uses the unsized one, which also logs completion. Either
         * callback releases this builder.
         */
        public void display() {
            context = BaseApplication.getMyApplicationContext();
            if (width > 0 && height > 0) {
                ImageManager.from(context).displayImage(target, url, placeholderRes, width, height, new BuilderDisplayCallback(this));
            } else {
                ImageManager.from(context).displayImage(target, url, placeholderRes, new LoggingDisplayCallback(this));
            }
        }
    }

    private static Pools.Pool<ImageDisplayBuilder> builderPool;

    /**
     * Reuses a pooled builder when one is available, otherwise allocates a new one. release() has
     * already cleared a reused builder's fields; resetting its released flag lets its next release
     * return it to the pool again.
     */
    public static ImageDisplayBuilder obtainBuilder() {
        ImageDisplayBuilder builder = builderPool.acquire();
        if (builder != null) {
            builder.released = false;
            return builder;
        } else {
            return new ImageDisplayBuilder();
        }
    }

    public static ImageDisplayBuilder newBuilder() {
        return obtainBuilder();
    }

    static {
        // Runs once at class load and sets up both the click join point and the pool before any
        // call can use them.
        initClickTrace();
        builderPool = new Pools.SimplePool<>(5);
    }

    public static void clearImage(ImageView imageView) {
        imageView.setImageResource(0);
        imageView.setImageBitmap(null);
        imageView.setBackground(null);
    }

    public static void setImageResourceSafe(@Nullable ImageView imageView, int resId){
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }


    /**
     * Does nothing for a null view. Otherwise the parent must be a View, because getParent is
     * cast. Posting to the parent delays the work until the parent's queue runs it, so getHitRect
     * then reads bounds from any layout finished by that time.
     */
    public static void expendClickArea(View targetView, int expendSize) {
        if (targetView == null) {
            return;
        }
        View parent = (View) targetView.getParent();
        parent.post(() -> {
            // click tracing around the posted lambda
            try {
                // The argument order here and in state must match what LambdaClickClosure.run
                // unpacks: view, boxed size, parent, then the join point.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, null, null, new Object[]{targetView, Conversions.intObject(expendSize), parent});
                PluginAgent.aspectOf().onClickLambda(joinPoint);
                LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                Object[] state = {targetView, Conversions.intObject(expendSize), parent, joinPoint};
                clickAspect.onClickLambda(new LambdaClickClosure(state).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                // A checked or unchecked throwable leaves the runnable as it is, without being
                // wrapped.
                throw sneakyThrow(throwable);
            }
        });
    }


    /**
     * Grows the view's hit rectangle by expendSize on every side and installs it on the parent.
     * For example, a hit rect of (10,10,50,50) with size 8 becomes (2,2,58,58). A parent holds
     * only one TouchDelegate, so a later call for another child of the same parent replaces this
     * one.
     */
    static final void applyTouchDelegate(final View targetView, int expendSize, final View parent, JoinPoint joinPoint) {
        Rect rect = new Rect();
        targetView.getHitRect(rect);

        rect.left -= expendSize;
        rect.top -= expendSize;
        rect.right += expendSize;
        rect.bottom += expendSize;

        parent.setTouchDelegate(new TouchDelegate(rect, targetView));
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }


    private static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Describes the posted lambda's method (name, owning class, parameter types and names, return
     * type) for the join points built in expendClickArea.
     */
    private static void initClickTrace() {

        Factory factory = new Factory("DisplayUtil.java", DisplayUtil.class);

        clickJoinPoint = factory.makeSJP("method-execution"
                , factory.makeMethodSig("100a"
                , "lambda$expendClickArea$0"
                , "com.ximalaya.ting.android.host.manager.ui.DisplayUtil"
                , "android.view.View:int:android.view.View"
                , "targetView:expendSize:parent"
                , ""
                , "void")
                , 61);

    }
}
