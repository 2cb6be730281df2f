/*
 * Builds the per-item view object for the chat list: it inflates a layout, wraps it in a
 * DelegatingItemViewHolder that points back to this object, and offers chainable setters that find
 * child views by id and return the holder. Every child lookup goes through findViewById, which
 * caches found views in the holder so repeated binds skip the view-tree search. Inflation is
 * routed through LayoutInflaterAspect's around advice with a prebuilt join point, and inflateView
 * performs the real inflate. Subclasses supply getLayoutId and bindData and may override the
 * attach and scroll callbacks, which do nothing here.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.view.FixTouchEventTextView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseItemView<T> implements IChatListScrollStateListener, View.OnAttachStateChangeListener {
    /**
     * Set in the constructor from getLayoutId. The setters, getContext and findViewById all
     * dereference it without checking for null.
     */
    public BaseItemViewHolder<T> holder;

    /**
     * The layoutResId argument is only stored; the inflated layout comes from getLayoutId(). That
     * call runs before subclass field initializers, so it must not read subclass instance fields.
     */
    public BaseItemView(ViewGroup parent, int layoutResId) {
        this.layoutResId = layoutResId;
        createHolder(getLayoutId(), parent);
        holder.setAttachStateListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    private void createHolder(int layoutId, ViewGroup parent) {
        // A layout id of 0 or less means there is nothing to inflate, so no holder is created.
        if (layoutId <= 0) {
            return;
        }
        // The holder and this object reference each other, which lets holder callbacks reach
        // bindData and the other hooks here.
        holder = new DelegatingItemViewHolder(this, createItemView(layoutId, parent));
        holder.setBaseItemView(this);
    }

    public BaseItemViewHolder<T> getHolder() {
        return holder;
    }

    protected abstract int getLayoutId();

    public abstract void bindData(T data, int position);

    public void bindDataWithPayloads(T data, int position, List<Object> payloads) {

    }

    public boolean isRecyclable() {
        return true;
    }

    public boolean isTransient() {
        return false;
    }

    /**
     * Each set helper resolves the view through the cached findViewById and returns the holder for
     * chaining. An id that is not in the layout yields null, and the call then throws a
     * NullPointerException.
     */
    public BaseViewHolder setImageResource2(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = findViewById(viewId);
        view.setImageResource(resId);
        return holder;
    }

    public BaseViewHolder setTextResource(@IdRes int viewId, @StringRes int id) {
        TextView view = findViewById(viewId);
        view.setText(id);
        return holder;
    }


    /**
     * One-shot listener: notifyViewRecycled clears it after the first call.
     */
    private IItemViewRecycledListener recycledListener;

    /**
     * Built once in the static initializer and shared by every createItemView call.
     */
    private static JoinPoint.StaticPart inflateStaticPart;


    public interface IItemViewRecycledListener {
        void onViewRecycled();
    }

    /**
     * Fires the listener at most once per registration, because it is cleared right after. A
     * caller wanting the next recycle must register again.
     */
    protected void notifyViewRecycled() {
        if (recycledListener != null) {
            recycledListener.onViewRecycled();
        }
        setRecycledListener(null);
    }

    public Context getContext() {
        return holder.itemView.getContext();
    }


    static {
        initJoinPoints();
    }

    // The inflate call is routed through the layout inflater aspect.
    protected View createItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Packs the inflater and the inflate arguments (layout id, parent, attachToRoot false)
        // into a join point, then into a closure whose run ends in inflateView. Passing false
        // keeps the view unattached, since RecyclerView adds item views itself.
        JoinPoint joinPoint = Factory.makeJP(
                inflateStaticPart, this, layoutInflater, new Object[]{Conversions.intObject(layoutResId), parent, Conversions.booleanObject(false)});
        try {
            return (View) LayoutInflaterAspect.getInstance().aroundInflate(
                    new ItemViewInflateClosure(new Object[]{this, layoutInflater, Conversions.intObject(layoutResId), parent, Conversions.booleanObject(false), joinPoint}).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            // The aspect's throwable propagates unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs the plain inflate with the given arguments; the BaseItemView and join point parameters
     * are only carried along.
     */
    static final View inflateView(BaseItemView baseItemView, LayoutInflater thiz, int layoutResId, ViewGroup parent, boolean attachToParent, JoinPoint joinPoint){
        return thiz.inflate(layoutResId, parent, attachToParent);
    }



    /**
     * Describes the intercepted call as LayoutInflater.inflate with parameters resource, root and
     * attachToRoot, returning View.
     */
    private static void initJoinPoints(){
        Factory joinPointFactory = new Factory("BaseItemView.java", BaseItemView.class);
        String anotherString = "";
        inflateStaticPart = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", anotherString, "android.view.View"), 98);
    }


    public BaseViewHolder setTextColor3(@IdRes int viewId, @ColorInt int textResid) {

        TextView view = findViewById(viewId);
        view.setTextColor(textResid);
        return holder;
    }
    public BaseViewHolder setText2(@IdRes int viewId, CharSequence text) {
        TextView view = findViewById(viewId);
        view.setText(text);
        return holder;
    }

    public BaseViewHolder setBackgroundColor2(@IdRes int viewId, @ColorInt int color) {
        View view = findViewById(viewId);
        view.setBackgroundColor(color);
        return holder;
    }


    public BaseViewHolder setBackgroundResource2(@IdRes int viewId, @DrawableRes int backgroundRes) {
        View view = findViewById(viewId);
        view.setBackgroundResource(backgroundRes);
        return holder;
    }


    public BaseViewHolder setTextTouchListener(@IdRes int viewId, LongClickLinkMovementMethod linkMovementMethod) {
        // Only a FixTouchEventTextView receives the handler. Any other view type, or an id that is
        // not found, is skipped without error.
        if (findViewById(viewId) instanceof FixTouchEventTextView) {
            ((FixTouchEventTextView) findViewById(viewId)).setTouchHandler(
                    linkMovementMethod);
        }
        return holder;
    }

    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = findViewById(viewId);
        // false uses INVISIBLE, which keeps the view's space in the layout; setGone removes it
        // instead.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
        return holder;
    }


    public int getDataPosition() {
        // Turns the holder's layout position into a data index by removing the header row. Layout
        // position 3 with a header gives 2. The header row and NO_POSITION (-1) both map to 0.
        if (holder.getLayoutPosition() >= holder.getAdapter().getHeaderCount()) {
            return holder.getLayoutPosition() - holder.getAdapter().getHeaderCount();
        } else {
            return 0;
        }
    }


    public BaseViewHolder setTypeface2(@IdRes int viewId, Typeface typeface) {
        TextView view = findViewById(viewId);
        view.setTypeface(typeface);
        return holder;
    }

    public BaseViewHolder setImageBitmap2(@IdRes int viewId, Bitmap bitmap) {
        ImageView view = findViewById(viewId);
        view.setImageBitmap(bitmap);
        return holder;
    }

    public BaseViewHolder setImageDrawable2(@IdRes int viewId, Drawable drawable) {
        ImageView view = findViewById(viewId);
        view.setImageDrawable(drawable);
        return holder;
    }

    public BaseViewHolder setTag2(@IdRes int viewId, Object tag) {
        View view = findViewById(viewId);
        view.setTag(tag);
        return holder;
    }

    public BaseViewHolder getTag2(@IdRes int viewId) {
        View view = findViewById(viewId);
        view.getTag();
        return holder;
    }
    public BaseViewHolder setTagByKey(@IdRes int viewId, int key, Object tag) {
        View view = findViewById(viewId);
        view.setTag(key, tag);
        return holder;
    }

    public BaseViewHolder getTagByKey(@IdRes int viewId, int key) {
        View view = findViewById(viewId);
        view.getTag(key);
        return holder;
    }
    public BaseViewHolder setAlpha2(@IdRes int viewId, float value) {
        View view = findViewById(viewId);
        view.setAlpha(value);
        return holder;
    }


    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        View view = findViewById(viewId);
        // true sets GONE and false sets VISIBLE, so the flag works the opposite way to setVisible.
        if (visible) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return holder;
    }


    /**
     * 根据Id查找View，内部缓存findViewById的结果
     */
    public <T extends View> T findViewById(@IdRes int viewId) {
        // A cache hit returns at once. On a miss the holder's view tree is searched, and only
        // non-null results are cached, so an absent id is searched again on every call.
        View view = holder.getCachedView(viewId);
        if (view != null) {
            return (T) view;
        }

        view = holder.findViewById(viewId);
        if (view == null) {
            return null;
        } else {
            holder.cacheView(viewId, view);
        }
        return (T) view;
    }


    public final int layoutResId;

    protected void bindLongClick(MultiTypeChatMsg msg) {
        // Puts a long-click listener for this message on the whole item view. A null message or a
        // missing holder leaves any earlier listener in place.
        if (msg != null && getHolder() != null && getHolder().itemView != null) {
            getHolder().itemView.setOnLongClickListener(new MessageLongClickListener(this, msg));
        }
    }


    /**
     * Returns this so registration can be chained after construction.
     */
    public BaseItemView<T> setRecycledListener(IItemViewRecycledListener itemViewRecycledListener) {
        this.recycledListener = itemViewRecycledListener;
        return this;
    }



    @Override
    public void onChatListScrollBegin() {

    }

    @Override
    public void onChatListScrollEnd(int firstPos, int lastPos) {

    }

    @Override
    public void onChatListScrolled(int dx, int dy) {

    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable can be rethrown
     * without a throws clause or wrapping. The return type lets callers write throw
     * sneakyThrow(...), although the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
