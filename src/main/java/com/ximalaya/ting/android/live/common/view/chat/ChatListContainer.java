/*
 * Inflates the chat list layout into itself from both constructors, sending the inflate call
 * through LayoutInflaterAspect's around advice instead of calling LayoutInflater directly. The
 * static join-point description is built once, when the class loads. Each inflation puts the
 * container, inflater, layout id, root, attach flag and join point into the state of a
 * ChatListContainerInflateClosure. The static inflate method makes the actual LayoutInflater call.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.live.common.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds a room's chat list: the recycler view (live_chat_list_recycler_view) and the new-message
 * hint (live_new_msg) that the chat list components look up.
 */
public class ChatListContainer extends RelativeLayout {
    /**
     * Describes the inflate call site (its signature and parameter names) for the join points made
     * on each inflation; it is set once in the static block.
     */
    private static JoinPoint.StaticPart inflatePointStaticPart;

    static {
        Factory factory = new Factory("ChatListContainer.java", ChatListContainer.class);
        inflatePointStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 40);
    }

    public ChatListContainer(Context context) {
        super(context);
        initView(context);
    }

    public ChatListContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Root is this container and attachToRoot is true, so the inflated layout is added to the
     * container itself.
     */
    protected void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.live_layout_chat_list_container;
        JoinPoint joinPoint = Factory.makeJP(inflatePointStaticPart, this, inflater, new Object[]{Conversions.intObject(layoutId), this, Conversions.booleanObject(true)});
        // The state repeats the call's arguments, with this as both target and root, and puts the
        // join point last.
        Object[] state = {this, inflater, Conversions.intObject(layoutId), this, Conversions.booleanObject(true), joinPoint};
        // inflation runs through the layout inflater aspect
        try {
            LayoutInflaterAspect.aspectOf().aroundInflate(new ChatListContainerInflateClosure(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            // The aspect's throwable propagates unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only the inflater, id, root and flag are used; the container and join point are ignored.
     * When attaching, LayoutInflater returns the root, which is this container.
     */
    static final View inflate(ChatListContainer container, LayoutInflater inflater, int layoutId, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(layoutId, root, attachToRoot);
    }

    /**
     * The unchecked generic cast lets a checked Throwable leave a method that declares none. The
     * RuntimeException return type exists only so that callers can write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
