/*
 * Handles taps in the video picker's grid. Each tap is first reported to two tracing aspects as an
 * AspectJ join point, then wrapped in a closure for the lambda-click aspect, which leads to
 * handleItemClick. handleItemClick skips short clips and otherwise opens a publish screen for the
 * chosen video. The static join-point description is built once, when the class loads, before any
 * click can use it.
 */
package com.ximalaya.friend.video.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class VideoPickerItemClickListener implements AdapterView.OnItemClickListener {
    
    /**
     * The picker whose videoList is indexed by the click position and which is registered as the
     * publish screen's finish callback.
     */
    final VideoPickerFragment fragment;
    
    VideoPickerItemClickListener(VideoPickerFragment fragment) {
        this.fragment = fragment;
    }
    
    static {
        // Must run before any onItemClick, because joinPointStaticPart is read there to build each
        // join point.
        initJoinPoints();
    }
    
    private static void initJoinPoints() {
        Factory factory = new Factory("VideoPickerFragment.java", VideoPickerItemClickListener.class);
        // Records the signature (parameter types and names, void return) that both aspects receive
        // for every click.
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.ximalaya.friend.video.fragment.VideoPickerFragment$1",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 69);
    }
    
    private static JoinPoint.StaticPart joinPointStaticPart;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Click tracking join point; the closure runs handleItemClick
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            // PluginAgent gets the join point first; only then does the lambda-click aspect
            // receive the closure carrying the same arguments and join point.
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ.aspectOf()
                    .onItemClick(new SpinnerItemClickClosure(
                            new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint})
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, checked or not, without wrapping, because
            // onItemClick cannot declare checked exceptions.
            throw sneakyThrow(throwable);
        }
    }
    
    static final void handleItemClick(VideoPickerItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // Ignore videos shorter than 5 seconds
        if (((VideoInfoBean) listener.fragment.videoList.get(position)).getDuration() < 5000) {
            return;
        }
        BaseFragment2 publishVideoFragment = PublishVideoFragment.newInstance((VideoInfoBean) listener.fragment.videoList.get(position));
        // Registers the picker as the new fragment's finish callback before the fragment is
        // started.
        publishVideoFragment.setCallbackFinish(listener.fragment);
        listener.fragment.startFragment(publishVideoFragment);
    }
    
    /**
     * Casting to the inferred T lets a checked Throwable leave a method that declares none; the
     * RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
