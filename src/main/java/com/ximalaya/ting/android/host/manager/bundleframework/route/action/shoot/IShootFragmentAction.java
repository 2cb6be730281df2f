/*
 * Declares the routing action that builds capture-screen fragments and the effects-panel dialog
 * fragment. A capture screen can be built from no input, a material model or a material id, and
 * callers receive only host base types.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.shoot;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.model.feed.VideoMaterialToShootModel;
import com.ximalaya.ting.android.host.shoot.ShootCallback;

public interface IShootFragmentAction extends IAction {
    /**
     * Origin codes 0 and 1; no method declared in this interface takes them as a parameter.
     */
    int FROM_FEED_VIDEO = 0;
    int FROM_KACHA = 1;

    /**
     * 创建拍摄主页面的Fragment，空参的参数
     * @return
     */
    BaseFragment2 newCaptureFragment();

    /**
     * 创建拍摄主页面的Fragment，带有素材
     * @param materialModel
     * @return
     */
    BaseFragment2 newCaptureFragment(VideoMaterialToShootModel materialModel);
    /**
     * Adds a directStartCapture flag to the single-model overload; the value used when that
     * overload is called is set by the implementation.
     */
    BaseFragment2 newCaptureFragment(VideoMaterialToShootModel materialModel,boolean directStartCapture);
    BaseFragment2 newCaptureFragment(String materialId);
    /**
     * Adds a permission token string alongside the material id of the one-argument overload.
     */
    BaseFragment2 newCaptureFragment(String materialId,String usePermissionToken);

    /**
     * 所有特效的面板Fragment
     * @param propType 从哪里打开
     * @param targetFragment
     * @param ShootCallback
     * @return
     */
    BaseLoadDialogFragment newPropDialogFragment(int propType, BaseFragment2 targetFragment, ShootCallback.IShootPropCallback ShootCallback);
}
