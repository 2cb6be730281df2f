package com.ximalaya.ting.android.host.manager.bundleframework.route.action.record;

import androidx.fragment.app.DialogFragment;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.model.album.AlbumClickInfo;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.play.DubTransferModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * Routing contract for the recording, upload and dubbing pages. Track and album ids here are long.
 */
public interface IRecordFragmentAction extends IAction {

    /**
     * trackId is a long, as in newRecordTrackFragment(long, String).
     */
    DialogFragment newShareTrackDialogFragment(long trackId);

    /**
     * 我的声音
     * @return
     */
    BaseFragment newMyTrackFragment(boolean isV2Layout);

    /**
     * 录播 - 声音编辑与上传页面
     * @param isNewUpload 是否为新的上传界面
     * @param track 声音
     * @return
     */
    BaseFragment newRecordEditFragment(boolean isNewUpload, Track track);

    /**
     * 录播单个声音
     * @param filePath
     * @param recordType
     * @param firstDefaultName 默认名称1
     * @param startPage 录音入口页
     * @return
     */
    BaseFragment newRecordTrackFragment(String filePath, int recordType, String firstDefaultName, String startPage);

    /**
     *
     * 录播单个声音
     * @param trackId
     * @param title
     * @return
     */
    BaseFragment newRecordTrackFragment(long trackId, String title);

    /**
     *  录制上传界面
     * @param defaultTitle
     * @return
     */
    BaseFragment newRecordUploadFragment(String defaultTitle);

    /**
     * 配音挑战列表
     * @return
     */
    BaseFragment newDubChallengeListFragment();


    /**
     * 录制配音页面
     * @param challengeId
     * @param userDubId
     * @param defaultTitle
     * @return
     */
    BaseFragment newDubMakeFragment(long challengeId, long userDubId, String defaultTitle);

    /**
     * 发布结果页面
     * @return
     */
    BaseFragment newDubUploadFragmentNew(Object data);

    /**
     * 选择图片页面
     * @param entry 进入入口
     * @param type
     * @return
     */
    BaseFragment newDubImagePickFragment(String entry, long type);

    /**
     * 选择视频页面
     * @param entry 进入入口
     * @param defaultClipDuration 默认裁剪时长
     * @return
     */
    BaseFragment newDubVideoPickFragment(String entry, long defaultClipDuration);

    /**
     * 视频配音制作页面
     * @param dubTransferModel
     */
    BaseFragment newVideoDubMakeFragment(DubTransferModel dubTransferModel);

    /**
     * 配音广场-素材广场
     * @return
     */
    BaseFragment newDubMaterialSquareFragment(String mentumUrl);

    /**
     * sceneType is a plain int, and no constants for it are declared in this interface.
     */
    BaseFragment newDubMaterialCommonListFragment(String title, String url, int sceneType);

    /**
     * 视频配音录制页面
     * @param dubTransferModel
     * @return
     */
    BaseFragment newDubWithVideoRecordFragment(DubTransferModel dubTransferModel);

    /**
     * 创建专辑页面
     * @return
     */
    BaseFragment newCreateAlbumFragment(AlbumM dataHubAlbum);

    /**
     * 专辑点击率提升页面
     */
    BaseFragment newAlbumClickRateImproveFragment(long albumId, AlbumClickInfo albumClickInfo);

    /**
     * 我的配音作品页面
     * @return
     */

    BaseFragment newDubMyProgramsFragment();

    /**
     * Declares the checked BundleException, so callers must catch or rethrow it.
     * IRadioFragmentAction has a method with the same signature.
     */
    BaseFragment newFragmentByFid(int fid) throws BundleException;
}
