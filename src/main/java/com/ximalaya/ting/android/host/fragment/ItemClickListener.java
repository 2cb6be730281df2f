/*
 * Handles taps in ImageMultiPickFragment's image grid. onItemClick records the tap as an AspectJ
 * join point and reports it to PluginAgent. It then passes an ItemClickClosure carrying the same
 * four arguments to LambdaViewClickAspectJ. handleItemClick either opens the camera or opens
 * ImageMultiPickZoomFragment at the tapped image, reading all selection state from the shared
 * fragment's fields.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ImageMultiPickFragment fragment;
    /**
     * Describes execution of onItemClick with its four parameter types and names; built once in
     * the static block.
     */
    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcuts();
    }
    
    ItemClickListener(ImageMultiPickFragment fragment) {
        this.fragment = fragment;
    }
    
    private static void initPointcuts() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ImageMultiPickFragment.java", ItemClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment$3",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 260);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position and id are boxed with Conversions because the join point's argument array
            // holds only objects.
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this, new Object[]{parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            // 实际点击处理经由切面闭包转到 handleItemClick
            LambdaViewClickAspectJ.aspectOf().onItemClick(
                            (new ItemClickClosure(new Object[]{this, parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id), joinPoint})).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    static final void handleItemClick(ItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // When the camera tile is shown it takes grid position 0, so every image sits one position
        // later than its index in imageItems.
        if (listener.fragment.showCamera) {
            // 第一项为拍照入口
            if (position == 0) {
                // The camera is refused once the selection reaches canAddSize: with canAddSize 9
                // and 9 selected, a toast names the limit of 9 and nothing opens.
                if (listener.fragment.selectedItems.size() >= listener.fragment.canAddSize) {
                    CustomToast.showFailToast("最多选择" + listener.fragment.canAddSize + "张图片");
                    return;
                }
                listener.fragment.openCamera();
            } else {
                // position - 1 maps the grid to imageItems, so tapping position 3 opens the image
                // at index 2; the zoom page also gets the selected count and limit.
                BaseFragment2 zoomFragment = ImageMultiPickZoomFragment
                                .newInstanceWithConfirm(listener.fragment.finishInZoom, position - 1, listener.fragment.selectedItems.size(), listener.fragment.canAddSize, listener.fragment.imageItems,
                                                listener.fragment.confirmActionLabel);
                // The picker fragment is set as the zoom fragment's finish callback before that
                // fragment is started.
                zoomFragment.setCallbackFinish(listener.fragment);
                listener.fragment.startFragment(zoomFragment, view);
            }
        } else {
            // Without the camera tile, grid positions equal imageItems indexes, so position is
            // passed unchanged.
            BaseFragment2 zoomFragment = ImageMultiPickZoomFragment
                            .newInstanceWithConfirm(listener.fragment.finishInZoom, position, listener.fragment.selectedItems.size(), listener.fragment.canAddSize, listener.fragment.imageItems,
                                            listener.fragment.confirmActionLabel);
            zoomFragment.setCallbackFinish(listener.fragment);
            listener.fragment.startFragment(zoomFragment, view);
        }
    }

    /**
     * Throws any Throwable unwrapped, since the cast to T is erased; the return type exists only
     * for throw rethrow(...) in the caller.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
