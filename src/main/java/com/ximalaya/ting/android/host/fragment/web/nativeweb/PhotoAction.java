/*
 * Handles photo picking for a web page's file upload. showSelectDialog offers gallery or camera in
 * a MenuDialog, and the chosen row is routed through the click-tracing aspects and
 * PhotoItemClickClosure to handleItemSelection. That method opens the picker with the type saved
 * when the dialog was shown. The page's pending ValueCallback is stored by setUploadMessage and
 * answered at most once: by uploadMsg with the picked Uri, or with null when the dialog is
 * cancelled via PhotoCancelListener. A temporary image Uri is kept for callers between capture and
 * upload.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.smtt.sdk.ValueCallback;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MenuDialog;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.util.WebUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 处理相机等
 */
class PhotoAction implements IWebFragment.IPhotoInternalAction, AdapterView.OnItemClickListener {

    /**
     * Flag passed to showSelectDialog, remembered until the user picks a row.
     */
    private int photoType;
    private BaseFragment2 fragment;
    // 临时图片地址
    private Uri tempImgUri;
    /**
     * Package-visible so that PhotoCancelListener can answer and clear it.
     */
    ValueCallback uploadCallback;
    /**
     * Reused across showSelectDialog calls until a selection dismisses and clears it.
     */
    private MenuDialog menuDialog;

    PhotoAction(BaseFragment2 fragment) {
        this.fragment = fragment;

    }

    boolean hasTempImgUri() {
        return tempImgUri != null;
    }

    @Override
    public Activity getActivity() {
        return fragment.getActivity();
    }

    @Override
    public ValueCallback getUploadMessage() {
        return uploadCallback;
    }

    @Override
    public boolean isAdded() {
        return fragment.isAdded();
    }

    @Override
    public void onCapture(int mCaptureValue) {
        // Value 4 requests storage permission and value 3 takes a photo, each only when external
        // storage is mounted. Any other value does nothing.
        if (mCaptureValue == 4) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                WebUtil.requestStoragePermission(fragment);
            } else {
                CustomToast.showFailToast("手机没有SD卡");
            }
        } else if (mCaptureValue == 3) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                WebUtil.takePhoto(fragment);
            } else {
                CustomToast.showFailToast("手机没有SD卡");
            }
        }
    }

    private static JoinPoint.StaticPart showDialogPoint;
    private static JoinPoint.StaticPart  itemClickPoint;
    static {
        initJoinPoints();
    }
    /**
     * Builds the static parts for the MenuDialog.show call and for onItemClick, once at class
     * load.
     */
    private static void initJoinPoints(){
        Factory factory = new Factory("MyPhotoAction.java", PhotoAction.class);
        showDialogPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MenuDialog", "", "", "", "void"), 114);
        itemClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.host.fragment.web.nativeweb.MyPhotoAction",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 140);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            // Position and id are boxed so they fit the join point's Object arguments.
            JoinPoint joinPoint = Factory.makeJP(itemClickPoint, this,
                    this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            // The state array is packed in the order PhotoItemClickClosure.run unpacks it, so
            // changing one side requires changing the other.
            LambdaViewClickAspectJ.aspectOf().onItemClick(new PhotoItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    final static void handleItemSelection(PhotoAction photoAction, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // Row 0 is the gallery and row 1 the camera, matching the order in showSelectDialog; the
        // camera also needs mounted storage.
        if (position == 0) {
            WebUtil.openGalleryPicker(photoAction.fragment, photoAction.photoType);
        } else if (position == 1) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                WebUtil.openCamera(photoAction.fragment, photoAction.photoType);
            } else {
                CustomToast.showFailToast("手机没有SD卡");
            }
        }
        // The dialog is dismissed and dropped after any row, so the next showSelectDialog builds a
        // new one.
        if (photoAction.menuDialog != null) {
            photoAction.menuDialog.dismiss();
            photoAction.menuDialog = null;
        }
    }

    @Override
    public void setTempImgUri(Uri imgUri) {
        tempImgUri = imgUri;
    }

    Uri getTempImgUri() {
        return tempImgUri;
    }

    @Override
    public void setUploadMessage(ValueCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * 选择照片
     *
     * @param flag 类型
     */
    @Override
    public void showSelectDialog(int flag) {
        Activity activity = getActivity();
        // Without an activity, it returns before photoType is changed.
        if (activity == null) {
            return;
        }
        photoType = flag;
        List<String> selections = new ArrayList<>();
        selections.add("从相册中选择");
        selections.add("拍照");
        if (menuDialog == null) {
            menuDialog = new MenuDialog(fragment.getActivity(), selections);
        } else {
            menuDialog.setSelections(selections);
        }
        // The item and cancel listeners are set on every call, so a reused dialog always reports
        // to this object.
        menuDialog.setOnItemClickListener(this);
        menuDialog.setCanceledOnTouchOutside(true);


        menuDialog.setOnCancelListener(new PhotoCancelListener(this));
        MenuDialog dialog = menuDialog;
        // afterDialogShow runs in the finally so the tracing aspect is told even if show throws.
        JoinPoint joinPoint = Factory.makeJP(showDialogPoint, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    /**
     * 进行图片上传
     *
     * @param mUri 地址uri
     */
    @Override
    public void uploadMsg(Uri mUri) {
        if (mUri != null) {
            if (uploadCallback != null) {
                // On API 21 and above the callback takes a Uri array, and before that a single
                // Uri. A null Uri is passed on as null so the page's request still ends.
                if (Build.VERSION.SDK_INT >= 21) {
                    uploadCallback.onReceiveValue(new Uri[]{mUri});
                } else {
                    uploadCallback.onReceiveValue(mUri);
                }
            }
        } else {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
            }
        }
        // Cleared after every call, so one chooser request is answered at most once.
        uploadCallback = null;
    }

    // 不包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original Throwable is rethrown as is; the
        // return type lets the caller write throw.
        throw (T) throwable;
    }
}
