/*
 * Process-wide holder of the current live room's attributes for tracking events. A BaseAttribute
 * is made with its Builder and installed through setBaseAttributeTrace, which writes directly on
 * the main thread and posts a task from any other thread. Views and fragments bound through
 * bindPageData all receive the same data provider built around this record. getBaseTrace copies
 * the stored fields into a new XMTraceApi.EventBuilder, and release clears the attribute so later
 * events carry no room fields.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

/**
 * 直播房间的基本属性，用于统计埋点。
 */
public class LiveBaseAttributeRecord {
    /**
     * Null before the first set and after release; getBaseTrace and hasBaseAttributeData both
     * treat null as no data.
     */
    BaseAttribute mBaseAttribute;

    /**
     * One provider, created with a reference to this record and shared by every bound view and
     * fragment.
     */
    private AutoTraceHelper.IDataProvider mDataProvider = new BaseAttributeDataProvider(this);

    public boolean hasGold;

    public boolean hasGuardian;

    /**
     * Private constructor: the single instance comes from SingletonHolder, which the JVM
     * initializes lazily and thread-safely on the first getInstance call.
     */
    private LiveBaseAttributeRecord() {}


    private static class SingletonHolder {
        private static LiveBaseAttributeRecord instance = new LiveBaseAttributeRecord();
    }

    public static LiveBaseAttributeRecord getInstance(){
        return SingletonHolder.instance;
    }


    /**
     * 给需要埋点的区域绑定自动上传需要的属性。
     */
    public void bindPageData(View view){
        AutoTraceHelper.bindDataProvider(view, this.mDataProvider);
    }

    /**
     * 给页面绑定自动上传需要的属性。
     */
    public void bindPageData(Fragment baseFragment)
    {
        AutoTraceHelper.bindDataProvider(baseFragment, this.mDataProvider);
    }

    /**
     * 获取基本属性，其中包含有房间信息，收藏状态等。
     */
    public XMTraceApi.EventBuilder getBaseTrace(){
        XMTraceApi.EventBuilder builder;
        // With no attribute set, an empty builder is still returned, so callers can always add
        // their own fields.
        if(this.mBaseAttribute == null)
        {
            builder = new XMTraceApi.EventBuilder();
        } else
        {
            // Field values are read at call time, including nulls, so later changes to
            // mBaseAttribute do not alter a builder already returned.
            builder = new XMTraceApi.EventBuilder()
                    .put("voicePartyType",        this.mBaseAttribute.voicePartyType)
                    .put("voiceCategoryType",   this.mBaseAttribute.voiceCategoryType)
                    .put("userType",                this.mBaseAttribute.userType)
                    .put("voiceStatue",            this.mBaseAttribute.voiceStatus)
                    .put("keyRoomId",            this.mBaseAttribute.keyRoomId)
                    .put("isFavorite",            this.mBaseAttribute.favorite);
        }
        return builder;
    }

    public boolean hasBaseAttributeData(){
        // True only when an attribute is set and its keyRoomId, voicePartyType, voiceCategoryType
        // and userType are all non-empty. voiceStatus and favorite are not checked.
        return mBaseAttribute != null && !TextUtils.isEmpty(mBaseAttribute.keyRoomId) && !TextUtils.isEmpty(mBaseAttribute.voicePartyType)
                && !TextUtils.isEmpty(mBaseAttribute.voiceCategoryType)
                && !TextUtils.isEmpty(mBaseAttribute.userType)
                && !TextUtils.isEmpty(mBaseAttribute.voicePartyType);
    }

    /**
     * 释放数据，同步执行。
     */
    public void release(){
        // Clears the attribute and the guardian flag; hasGold keeps its last value.
        this.mBaseAttribute = null;
        this.hasGuardian = false;
    }

    /**
     * 在主线程时直接设置，否则切到主线程设置。
     */
    public void setBaseAttributeTrace(BaseAttribute baseAttribute){
        // On the main thread the attribute is assigned at once. From any other thread it is handed
        // to a BaseAttributeSetTask posted to the main thread instead.
        if(Looper.myLooper() == Looper.getMainLooper()){
            this.mBaseAttribute = baseAttribute;
        } else{
            ThreadUtil.postToMain(new BaseAttributeSetTask(this, baseAttribute));
        }
    }


    /**
     * The flag is kept on the record as well, so it is held even with no attribute set.
     * setBaseAttributeTrace does not copy it onto a newly installed attribute.
     */
    public void setHasGold(final boolean hasGold) {
        this.hasGold = hasGold;
        if(mBaseAttribute != null)
            this.mBaseAttribute.hasGold = hasGold;
    }

    public void setHasGuardian(final boolean hasGuardian) {
        this.hasGuardian = hasGuardian;
        if(mBaseAttribute != null)
            this.mBaseAttribute.hasGuardian = hasGuardian;
    }

    /**
     * 由Builder创建。
     */
    public static class BaseAttribute
    {
        public String voicePartyType;
        public String voiceCategoryType;
        public String userType;
        public String voiceStatus;
        public String keyRoomId;
        public String favorite; // 是否收藏
        /**
         * The constructor does not set hasGold or hasGuardian; they start false and change only
         * through the record's setters.
         */
        public boolean hasGold;

        public boolean hasGuardian;

        /**
         * Private, so instances come only from Builder.build. Copies the six string fields; the
         * builder's guardian value stays on the builder.
         */
        private BaseAttribute(Builder builder){
            this.voicePartyType = builder.voicePartyType;
            this.voiceCategoryType = builder.voiceCategoryType;
            this.userType = builder.userType;
            this.voiceStatus = builder.voiceStatus;
            this.keyRoomId = builder.keyRoomId;
            this.favorite = builder.favorite;
        }

        /**
         * Each with-method returns this so calls chain. Unset fields stay null, and build works
         * even with none set.
         */
        public static class Builder {
            public String voicePartyType;
            public String voiceCategoryType;
            public String userType;
            public String voiceStatus;
            public String keyRoomId;
            public String favorite;
            public String guardian;

            public Builder withVoicePartyType(String type){
                this.voicePartyType = type;
                return this;
            }

            public Builder withVoiceCategoryType(String type){
                this.voiceCategoryType = type;
                return this;
            }

            public Builder withUserType(String userType){
                this.userType = userType;
                return this;
            }


            public Builder withVoiceStatus(String voiceStatus){
                this.voiceStatus = voiceStatus;
                return this;
            }

            public Builder withKeyRoomId(String keyRoomId){
                this.keyRoomId = keyRoomId;
                return this;
            }

            public Builder withGuardian(String guardians){
                this.guardian = guardians;
                return this;
            }

            public Builder withFavorite(String favorite){
                this.favorite = favorite;
                return this;
            }




            public BaseAttribute build(){
                // Each build returns a new BaseAttribute, so one builder can produce several.
                return new BaseAttribute(this);
            }
        }
    }
}
