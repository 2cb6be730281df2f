/*
 * Handles taps on the menu shown for one photo: entries 0 and 1 start permission checks whose
 * listeners open a picker, entry 2 asks to confirm deletion, and the menu dialog is then closed.
 * onItemClick only wraps the work: it builds a join point from the shared static part, passes it
 * to PluginAgent, and hands LambdaViewClickAspectJ a PhotoMenuItemClickClosure that calls
 * handleItemClick. The photo item and fragment given to the constructor are read later by the
 * permission listeners and delete callbacks, which keep a reference to this listener.
 */
package com.ximalaya.ting.android.main.fragment;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.model.Photo.PhotoItem;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class PhotoMenuItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Photo the menu acts on; its id decides whether deletion is offered and is sent with the
     * delete request.
     */
    final PhotoItem item;

    final MyDetailFragment fragment;

    PhotoMenuItemClickListener(MyDetailFragment fragment, PhotoItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    /** Builds the static join point part for onItemClick.
     *  Called from the static initializer.
     */
    private static void initPointcuts() {
        // Method: method-execution : execution(* *.onItemClick(..))
        Factory factory = new Factory("MyDetailFragment.java", PhotoMenuItemClickListener.class);
        // The signature describes onItemClick(AdapterView, View, int, long) declared on the detail
        // fragment's class.
        pointcut = factory
                .makeSJP("method-execution",
                factory.makeMethodSig(
                        "1",
                        "onItemClick",
                        "com.ximalaya.ting.android.main.fragment.MyDetailFragment$14",
                        "android.widget.AdapterView:android.view.View:int:long",
                        "adapterView:view:position:id",
                        "",
                        "void"
                ),
                896);
    }

    private static JoinPoint.StaticPart pointcut = null;
    static {
        initPointcuts();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // position and id are boxed so they fit the Object array the join point takes.
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            // The slot order matches handleItemClick's parameters and what PhotoMenuItemClickClosure
            // unpacks.
            Object[] state = {this, adapterView, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            aspect.onItemClick(new PhotoMenuItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    final static void handleItemClick(final PhotoMenuItemClickListener listener, AdapterView<?> adapterView, View view, int position, long id, JoinPoint joinPoint) {
        switch (position) {
            // Entry 0 checks read storage permission; on grant its listener opens the camera
            // picker.
            case 0:
                listener.fragment.checkPermission(new ReadStoragePermissionMap(listener), new ReadStoragePermissionListener(listener));
                break;
            // Entry 1 needs mounted external storage; without it a fixed toast is shown, no
            // permission check starts, and the menu is still closed below.
            case 1:
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    listener.fragment.checkPermission(new CameraPermissionMap(listener), new CameraPermissionListener(listener));
                } else {
                    CustomToast.showFailToast("手机没有SD卡");
                }
                break;
            case 2:
                // An id of 0 or below returns at once, so nothing is deleted and the menu dialog
                // stays open because the dismissal below is skipped.
                if (listener.item.getId() <= 0) {
                    return;
                }
                new DialogBuilder<>(listener.fragment.mActivity)
                        .setTitle("删除图片")
                        .setMessage("删除照片后无法恢复,是否确认删除")
                        .setOkBtn("确认", new PhotoDeleteDialogCallback(listener))
                        .showConfirm();
                break;
        }
        // Reached for entries 0 and 1, for entry 2 with a positive id, and for any other position,
        // which does nothing else; the field is cleared after dismissing so later code sees no
        // open menu.
        if (listener.fragment.menuDialog != null) {
            listener.fragment.menuDialog.dismiss();
            listener.fragment.menuDialog = null;
        }
    }

    // Rethrows throwables from the around advice without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates as is.
        throw (T) thrown;
    }
}
