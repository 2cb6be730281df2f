/*
 * Declares the host-side contract for community zone functions that are not whole pages. These
 * include views and layouts to embed (play zone, record layout, comment input), voice playback and
 * recording control, and moderation calls on posts and users. It also covers audio upload and
 * listener registration for paid-question answers. Each moderation call takes at least two ids and
 * reports a Boolean outcome through IDataCallBack instead of returning a value. The nested
 * interfaces describe the objects handed back, and their own listener interfaces carry events back
 * to the caller.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.zone;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IPaidQuestionAnsweredListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.ItemView;
import com.ximalaya.ting.android.host.model.community.FindCommunityModel;
import com.ximalaya.ting.android.host.model.play.PlayingSoundInfo;
import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IZoneFunctionAction extends IAction {
    /**
     * These codes run from 0 to 10 with no gaps or repeats, so any new kind needs an unused value
     * to keep the meaning of existing codes.
     */
    int EDIT_DATA_TYPE_TEXT = 0;
    int EDIT_DATA_TYPE_PIC = 1;
    int EDIT_DATA_TYPE_ALBUM = 2;
    int EDIT_DATA_TYPE_TRACK = 3;
    int EDIT_DATA_TYPE_AUDIO = 4;
    int EDIT_DATA_TYPE_EMOTION = 5;
    int EDIT_DATA_TYPE_LIVE = 6;
    int EDIT_DATA_TYPE_LINK = 7;
    int EDIT_DATA_TYPE_TOPIC = 8;
    int EDIT_DATA_TYPE_VOTE = 9;
    int EDIT_DATA_TYPE_VIDEO = 10;

    /**
     * With SOURCE retention the annotation exists only at compile time, so it is absent from class
     * files and cannot be read by reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EditDataType {
    }

    /**
     * Both reason codes are negative (-101 and -102), which lets them be told apart from zero or
     * positive reason values passed to onError.
     */
    interface IUploadSoundCallback {
        int ERROR_FILE_NOT_EXIT = -101;
        int ERROR_UPLOAD_FAILED = -102;

        /**
         * A successful upload delivers three things together: the new source id, its download link
         * and the duration.
         */
        void onSuccess(long sourceId, String downloadLink, int duration);

        void onError(int reason, String msg);

        void uploadVerifySuccess(String token);
    }

    /**
     * Recording is driven by startRecord, stopRecord and cancelRecord, with isRecording reporting
     * the current state. Outcomes arrive only through the IRecordListener given to
     * setRecordListener.
     */
    interface IRecordLayout {

        void setRecordListener(IRecordListener iRecordListener);

        boolean isRecording();

        void cancelRecord();

        void stopRecord();

        void startRecord();

        interface IRecordListener {
            boolean onBtnClick();

            void onStart();

            /**
             * The local file path delivered here is the same kind of String path that
             * uploadArticleAudio takes as its second argument.
             */
            void onFinish(String localPath, int duration);

            void onCancel();
        }
    }

    interface IPlayZone {
        void update(PlayingSoundInfo playingSoundInfo);
    }

    interface ICommentLayout {
        void setListener(ICommentLayoutListener listener);

        void hide();

        boolean isInputLayoutShown();

        void showInputWithoutMedia();

        void showInput(boolean canUploadPic);

        void showInput();

        void setHint(String hint);

        void init(Activity activity, BaseKeyboardLayout editLayout, View editInsertHostView);

        void showEmotionKeyBoard();

        int getImageChooseCount();

        void clearChoosedImage();

        void onDestroyView();

        void clear();

        /**
         * Because this is varargs, a caller can pass zero or more result objects along with the
         * calling class and request code.
         */
        void onFinishCallback(Class<?> call, int requestCode, Object... message);

        interface ICommentLayoutListener {
            void toggle(boolean open);

            void send(String emotion, String emotionName);
        }
    }

    interface IEditContent {
        void getEditContent(String content);
    }

    IPlayZone getPlayCommunityView(Context context);

    IRecordLayout getRecordLayout(Context context);

    void stopPlayVoice(FindCommunityModel.Lines item);

    void stopPlayVoice();

    void showMediaForComment(Context context, String type, LinearLayout llayout_additional_above);

    void stopRecordPlay(Context context);

    ICommentLayout getCommentLayout();

    void commentLayoutResume(ICommentLayout layout);

    void parseNode(FindCommunityModel.Lines lines, FindCommunityModel.Nodes nodes);


    /**
     * 查找到对应的view
     *
     * @param type
     * @param context
     * @param baseFragment2
     * @return
     */
    View parseTopicView(String type, long communityId, Context context, BaseFragment2 baseFragment2, boolean showLine, boolean showAuthType);

    boolean isUnderTopic();

    String getTopicName();

    /**
     * Each moderation call from here through changeCategory returns nothing, and its Boolean
     * outcome is delivered to the IDataCallBack passed last.
     */
    void collectDynamic(long id, long lineId, IDataCallBack<Boolean> iDataCallBack);

    void cancelCollectDynamic(long id, long lineId, IDataCallBack<Boolean> iDataCallBack);

    /**
     * Only silenceUser takes a day count; cancelSilenceUser takes just the two ids.
     */
    void silenceUser(long id, long mid, int day, IDataCallBack<Boolean> iDataCallBack);

    void cancelSilenceUser(long id, long mid, IDataCallBack<Boolean> iDataCallBack);

    void stickyDynamic(long id, long lineId, IDataCallBack<Boolean> iDataCallBack);

    void cancelStickyDynamic(long id, long lineId, IDataCallBack<Boolean> iDataCallBack);

    /**
     * essenceDynamic and changeCategory are the only moderation calls that also take a categoryId.
     */
    void essenceDynamic(long id, long lineId, long categoryId, IDataCallBack<Boolean> iDataCallBack);

    void cancelEssenceDynamic(long id, long lineId, IDataCallBack<Boolean> iDataCallBack);

    void changeCategory(long id, long lineId, long categoryId, IDataCallBack<Boolean> iDataCallBack);

    /**
     * Progress of this upload comes back through IUploadSoundCallback, whose named failure reasons
     * are ERROR_FILE_NOT_EXIT and ERROR_UPLOAD_FAILED.
     */
    void uploadArticleAudio(Context context, String mLocalRecordPath, IUploadSoundCallback callback);

    ItemView getItemViewByType(String type);

    /**
     * 付费问勾回答数监听
     *
     * @param listener
     */
    void addPaidQuestionAnsweredListener(IPaidQuestionAnsweredListener listener);

    /**
     * 移除付费问答数监听
     */
    void removePaidQuestionAnsweredListener(IPaidQuestionAnsweredListener listener);

    /**
     * 获取可选社区列表
     *
     * @param iSelectCommunityCallback
     */
    void getOwnCommunity(IZoneFragmentAction.SelectCommunityCallback iSelectCommunityCallback);

    /**
     * The content comes back as a String through IEditContent.getEditContent rather than as a
     * return value.
     */
    void getEditContent(long lineId, long topicId, IEditContent iEditContent);

    /**
     * 新建预售动态详情页面(如果已经打开则刷新)
     *
     * @param postId
     * @param topicId
     * @param fragment
     */
    void getZonePreSalesPostDetailPage(long postId, long topicId, BaseFragment2 fragment);
}
