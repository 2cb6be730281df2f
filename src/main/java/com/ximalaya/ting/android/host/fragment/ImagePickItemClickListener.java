/*
 * Toggles the selection of the image shown at the zoom fragment's currentPosition when clicked.
 * onClick reports the click to PluginAgent, then gives the work to LambdaViewClickAspectJ wrapped
 * in an ImagePickItemClickClosure that holds this listener, the view and the join point. The
 * closure calls handleItemClick, which changes the item, the fragment's selectedCount and its
 * complete state, and refuses new selections once selectedCount reaches canAddCount.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImagePickItemClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by all clicks; each click builds its own join
     * point from it.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final ImagePickZoomFragment fragment;

    static {
        initJoinPoint();
    }

    ImagePickItemClickListener(ImagePickZoomFragment outer) {
        this.fragment = outer;
    }

    private static void initJoinPoint() {
        Factory factory;
        staticPart = (factory = new Factory("ImagePickZoomFragment.java", ImagePickItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.ImagePickZoomFragment$3",
                "android.view.View", "v", "", "void"), 132);
    }

    // The click body runs through the tracing aspects via the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The slot order here must match the casts in ImagePickItemClickClosure.run: listener,
            // view, join point.
            Object[] args = {this, v, point};
            clickAspect.onClick(new ImagePickItemClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleItemClick(ImagePickItemClickListener listener, View v, JoinPoint point) {
        // Clicks that OneClickHelper rejects are dropped before any state changes.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        // Equivalent to currentPosition < size; for example, position 2 needs at least 3 images,
        // and otherwise the click does nothing.
        if (listener.fragment.currentPosition + 1 <= listener.fragment.imageList.size()) {
            ImgItem item = listener.fragment.imageList.get(listener.fragment.currentPosition);
            if (item.isSelected()) {
                item.setSelected(false);
                // Deselecting never hits the limit, so it always lowers the count and refreshes
                // the complete state.
                listener.fragment.selectedCount--;
                listener.fragment.updateCompleteState();
            } else {
                // For example, with canAddCount 9 and selectedCount already 9, the click only
                // shows a toast and the item stays unselected.
                if (listener.fragment.selectedCount >= listener.fragment.canAddCount) {
                    // Below 9 the message is extraToastText, or a fixed text when that is empty;
                    // at 9 or more the message includes canAddCount.
                    if (listener.fragment.canAddCount < 9) {
                        if (!TextUtils.isEmpty(listener.fragment.extraToastText)) {
                            CustomToast.showFailToast(listener.fragment.extraToastText);
                        } else {
                            CustomToast.showFailToast("帖子最多只能添加20张图哦~");
                        }
                    } else {
                        CustomToast.showFailToast("单次只能上传" + listener.fragment.canAddCount + "张图~");
                    }
                    return;
                }
                item.setSelected(true);
                listener.fragment.selectedCount++;
                listener.fragment.updateCompleteState();
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave onClick, which cannot declare it; the
        // return type exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
