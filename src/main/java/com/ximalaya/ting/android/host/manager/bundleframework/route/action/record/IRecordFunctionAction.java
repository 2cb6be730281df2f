package com.ximalaya.ting.android.host.manager.bundleframework.route.action.record;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.adapter.track.base.AbstractTrackAdapter;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IAlbumCallBack;
import com.ximalaya.ting.android.host.listener.ITrackCallBack;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Non-page entry points of the record module: drafts, cache directories, audio processors, dialogs
 * and the read-aloud view.
 */
public interface IRecordFunctionAction extends IAction {

    /**
     * 获取录播草稿数量
     * @param callback
     */
    void getDraftNumbers(IAction.ICallback<Integer> callback);

    /**
     * 获取所有有效的文件路径
     * @return
     */
    List<String> getAllValidFilePath();

    /**
     * 移除所有录音数据
     */
    void removeAllRecordData();

    /**
     * 初始化缓存目录，返回是否可用
     */
    boolean initCacheDirs();

    /**
     * timeUs is in microseconds, so the frame at 1.5 s is timeUs = 1_500_000.
     */
    Bitmap getVideoFrameImageByTimeUs(String path, long timeUs, int width, int height);

    String getRecOutPath();

    int getLocalDubRecordSize();

    /**
     * ISolaFs and IVoiceMorph have release methods, so an instance obtained from these getters
     * should be released when done. IEchoFilter only offers EchoFilterClearBuf.
     */
    ISolaFs getSolaFsInstance();

    IVoiceMorph getVoiceMorphInstance();

    IEchoFilter getEchoFilterInstance();

    /**
     * SolaFs 变速处理
     */
    interface ISolaFs {
        /**
         * 初始化SolaFs实例
         * @param sampleRate
         * @param SL
         * @return > 0：成功  <= 0：失败
         */
        int AudioProcessing_SolaFs_Construct(short sampleRate, float SL);

        /**
         * 16位深 1声道
         * @param byteBuffer 输入
         * @param inLen 长度
         * @return > 0：成功  <= 0：失败
         */
        int AudioProcessing_SolaFs_Process_InDirectBuf(ByteBuffer byteBuffer, int inLen, ByteBuffer outBuff, short[] outLen, float SL);

        /**
         * 16位深 1声道
         * @param inBuffer 输入
         * @param inLen 长度
         * @param outLen 输出的有效长度
         */
        int AudioProcessing_SolaFs_Process(short[] inBuffer, int inLen, short[] out, short[] outLen, float SL);

        /**
         * 释放
         */
        void AudioProcessing_SolaFs_Release();
    }

    /**
     * 变声
     */
    interface IVoiceMorph {

        /**
         * 创建对象
         * @param licence
         * @return > 0 成功
         */
        int VoiceMorph_Create(String licence);

        /**
         * 初始化配置
         * @return > 0 成功
         */
        int VoiceMorph_Init();

        /**
         * 需要调用VoiceMorph_Init先初始化完毕
         * @param inputBuffer 输入 1声道 2个字节
         * @param inLen 数据长度
         * @param outBuffer 输出 1声道 2个字节
         * @param outLen 返回数据长度
         * @param lastBlock 是否是最后一块数据
         * @return > 0 成功
         */
        int VoiceMorph_Process(short[] inputBuffer, int inLen, short[] outBuffer, int[] outLen, boolean lastBlock);

        /**
         * 设置变调值
         * @param shift
         * @return
         */
        int VoiceMorph_SetConfig(float shift);

        /**
         * Call last. The order is VoiceMorph_Create, then VoiceMorph_Init, then
         * VoiceMorph_Process, which the Javadoc requires to follow Init. The int status codes of
         * the earlier calls treat values above 0 as success.
         */
        void VoiceMorph_Release();
    }


    /**
     *  回声滤波器
     */
    interface IEchoFilter {
        /**
         * All parameters are shorts, so the sample rate cannot exceed 32767. Casting 44100 to
         * short gives -21436.
         */
        int EchoFilterInit(short nSampleRate, short n1BMFlag, short n2BFlag, short n1BMDel, short n2BDel, short nWetPercent);

        /**
         * Clears the filter's buffered signal while keeping the EchoFilterInit configuration.
         */
        void EchoFilterClearBuf();

        /***
         *
         * @param inSignal in of input signal buffer
         * @param nLen 2个字节长度
         * @param outSignal 输出the buffer of output signal
         * @param pDummy pDummy tmp buffer
         * @return
         */
        int EchoFilterProcess(short[] inSignal, int nLen, short[] outSignal, short[] pDummy);

        /**
         * Each preset call returns an int status, like EchoFilterInit and EchoFilterProcess.
         */
        int setClassRoomEcho();

        int setValleyEcho();

        int setLiveReverb();

        int setAuditoriumEcho();
    }

    /**
     * 加载音效
     * @param fragment
     * @param type
     */
    void loadEffect(BaseFragment2 fragment, String type);

    /**
     * 本地音效设置回调
     */
    public interface ILoadLocalEffect {

        /**
         * Receives the background sounds for a local effect load as a List of BgSound.
         */
        void setLocalEffect(List<BgSound> bgSounds);
    }

    /**
     * @param activity
     * @return
     */
    IEditRecord getEditRecordDialog(Activity activity);

    /**
     * 获取录音列表适配器
     *
     * @param mContext
     * @param type
     * @param iEditRecord
     * @return
     */
    AbstractTrackAdapter getRecordTrackAdapter(Activity mContext, int type, IEditRecord iEditRecord);

    /**
     * Options dialog tied to one record list item. The view passed to setBindView is the one
     * getBindView returns.
     */
    interface IEditRecord {

        void showDialog(boolean clickPopTip);

        void setAlbumData(AlbumM albumM, int counts);

        void setTrackData(Track track);

        void setBindView(View view);

        void setIsShowStickyOption(int streamOrLocal);

        /**
         * 是否为本地草稿
         *
         * @param islocalDraft
         */
        void setIslocalDraft(boolean islocalDraft);

        /**
         * 是否显示“继续录制”选项
         */
        void showContinueRecord(boolean showContinueRecord);

        /**
         * 获取控件
         */
        View getBindView();

        /**
         * 设置专辑回调
         */
        void setAlbumCallBack(IAlbumCallBack callBack);

        /**
         * 设置声音回调
         */
        void setTrackCallBack(ITrackCallBack callBack);
    }

    /**
     * 获取全民朗读实例
     *
     * @param context
     * @return
     */
    IAllPeopleRead getAllPeopleReadInstance(FragmentActivity context, BaseFragment2 fragment, ViewGroup container);

    /**
     * 全民朗读
     */
    interface IAllPeopleRead {

        /**
         * 显示
         *
         */
        void show(boolean needReset);

        /**
         * 可否随意拖动
         *
         * @param canDrag
         */
        void setCanDrag(boolean canDrag);

        /**
         * 设置页面顶部距离
         */
        void setTopPopDis(int reduceHeight);

        /**
         * view 中带有广告和关闭按钮
         *
         * @param cover      可以为null
         * @param closeIcon   可以为null
         * @param adTagVisiable
         * @param advertis        广告数据
         */
        void setCoverAndCloseEnable(@Nullable Bitmap cover, @Nullable Bitmap closeIcon, boolean adTagVisiable, Advertis advertis, ICloseListener iClosePageListener);

        /**
         * show(needReset) takes a reset flag, while restart takes no arguments.
         */
        void restart();

        /**
         * 是否正在显示
         *
         * @return
         */
        boolean isShow();

        /**
         * isStop and isShow are separate queries, so one cannot be derived from the other.
         */
        boolean isStop();

        void stop();

        /**
         * 设置初始化监听
         *
         * @param initListener
         */
        void setInitListener(IinitListener initListener);

        /**
         * 获取书在容器内的高度
         *
         * @return
         */
        float getBookHeight();

        /**
         * 设置操作监听
         *
         * @param listener
         */
        void setActionListener(IActionListener listener);

        void setBottomMargin(int bottomMargin);

        interface IinitListener {
            /**
             * 初始化资源之前调用
             */
            void onBeforeInit();

            /**
             * 初始化资源后调用
             */
            void onAfterInit();
        }

        /**
         * Given to setCoverAndCloseEnable together with the optional cover and close bitmaps.
         */
        interface ICloseListener {
            void onClose();
        }

        /**
         * A false return from onBeforeEnter leaves the event unconsumed.
         */
        interface IActionListener {
            /**
             * @return true，消费事件
             */
            boolean onBeforeEnter();
        }

    }

    /**
     * 将录音数据转换为声音
     * @param albumData
     * @return
     */
    Track recordToTrack(Object albumData);
}
