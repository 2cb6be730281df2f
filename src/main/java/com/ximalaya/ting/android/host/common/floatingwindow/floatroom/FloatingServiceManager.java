/*
 * Process-wide holder of the floating room: it keeps the current IFloatPlayer and one reusable
 * FloatingView, and places that view in a FloatWindowManager window. show swaps in a new player,
 * then either displays the window at once or, on API 23 and later without overlay permission,
 * opens a confirm dialog whose buttons hand off to FloatPermissionDialogCallback and
 * FloatPermissionDeniedCallback. resetPlayer and closeFloatingRoom drop the player and remove the
 * window. Views read the player back through getPlayer, so they see null after a reset.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.app.Application;
import android.os.Build;
import android.view.animation.BounceInterpolator;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.PermissionUtils;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.common.floatingwindow.lib.FloatWindowManager;
import com.ximalaya.ting.android.host.common.floatingwindow.lib.FloatWindowPermission;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public class FloatingServiceManager implements XmPlayerManager.IConnectListener{
    Application app;
    FloatingWindowManager helper;
    private FloatingView floatingView;
    private IFloatPlayer player;
    public boolean showing = false;

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first call to getInstance, under
     * class-initialisation locking.
     */
    private static final class SingletonHolder {
        private static final FloatingServiceManager INSTANCE = new FloatingServiceManager();
    }

    /**
     * Starts with an XmPlayerFloatPlayer, so getPlayer is non-null before any show call.
     */
    private FloatingServiceManager(){
        player = new XmPlayerFloatPlayer();
    }

    public static FloatingServiceManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Must run before the helper field is used; it also registers this object as a connect
     * listener on the player manager.
     */
    public void init(Application application){
        app = application;
        helper = new FloatingWindowManager(app);
        XmPlayerManager.getInstance(application.getApplicationContext()).addOnConnectedListerner(this);
    }

    @Override
    public void onConnected() {

    }

    /**
     * Returns -1 when there is no player or its id is zero or negative: an id of 0 gives -1, while
     * an id of 42 gives 42.
     */
    public long getCurrentRoomId() {
        if (player != null) {
            long roomId = player.getCurrentRoomId();
            if (roomId > 0) {
                return roomId;
            }
        }
        return -1;
    }

    /**
     * After this, views calling updateFromPlayer change nothing until show stores a new player.
     */
    public void resetPlayer(){
        player = null;
        removeFloatWindowIfShown();
    }

    /**
     * Closes the floating room: its player is dropped and its window removed.
     */
    public void closeFloatingRoom() {
        resetPlayer();
    }

    /**
     * Destroys the window only when one exists and is showing; a window that exists but is hidden
     * is kept.
     */
    private void removeFloatWindowIfShown() {
        if (FloatWindowManager.get() != null && FloatWindowManager.get().isShowing()){
            FloatWindowManager.destroy();
        }
    }

    public interface  IShowFloatWindowCallback{
        void onShow();
    }

    public boolean hasOverlayPermission(){
        return FloatWindowPermission.hasPermission(BaseApplication.getMyApplicationContext());
    }

    public boolean isPlaying(){
        return player != null && player.isPlaying();
    }

    /**
     * The old player is reset first, which also removes a shown window, before the new one is
     * stored. Overlay permission is a runtime grant only from API 23, so older devices show at
     * once. The callback may be null and runs after the show request.
     */
    public void show(IFloatPlayer floatPlayer, IShowFloatWindowCallback callback){
        resetPlayer();
        player = floatPlayer;
        if (hasOverlayPermission()){
            showing = false;
            showFloatWindow();
            if (callback != null){
                callback.onShow();
            }
        }else if (Build.VERSION.SDK_INT < 23){
            showing = false;
            showFloatWindow();
            if (callback != null){
                callback.onShow();
            }
        }else{
            showPermissionDialog(new FloatPermissionDialogCallback(this, callback), new FloatPermissionDeniedCallback(this, callback));
        }
    }

    /**
     * Built on the top activity, so one must exist; cancel and OK route to the two given
     * callbacks.
     */
    private void showPermissionDialog(DialogBuilder.DialogCallback okCallback, DialogBuilder.DialogCallback cancelCallback) {
        DialogBuilder dialog = new DialogBuilder(BaseApplication.getTopActivity());
        dialog.setCancelBtn("取消", cancelCallback);
        dialog.setOkBtn("确认", okCallback);
        dialog.setMessage("检测到您没有开启'悬浮窗'权限，可能会导致功能不能正常使用，是否开启？");
        dialog.showConfirm();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestOverlayPermission(PermissionUtils.SimpleCallback listener){
        PermissionUtils.requestDrawOverlays(listener);
    }

    /**
     * One view is reused across shows and refreshed from the current player before every build.
     * The window uses the application context, not an activity, and show is called only when it is
     * not already showing.
     */
    final void showFloatWindow(){
        if (floatingView == null){
            floatingView = new FloatingView(BaseApplication.getMyApplicationContext());
        }

        floatingView.updateFromPlayer();

        FloatWindowManager.with(BaseApplication.getMyApplicationContext())
                .setView(floatingView)
                .setWidth(0, 0.3f)
                .setHeight(0, 0.3f)
                .setX(0, 0.7f)
                .setY(1, 0.3f)
                .setMoveType(3, 0, 0)
                .setMoveStyle(500, new BounceInterpolator())//吸附动画效果
                .setPermissionListener(new NoOpPermissionListener(this))
                .setDesktopShow(true)
                .build();

        if (!FloatWindowManager.get().isShowing()){
            FloatWindowManager.get().show();
        }
    }

    /**
     * Null after resetPlayer until show stores another player.
     */
    public IFloatPlayer getPlayer(){
        return player;
    }
}
