/*
 * Holds the template catalogue for live-room decorations: a map from template id string to
 * TemplateDetail, plus constant sets for template kinds, a few fixed animation template ids and
 * redirect kinds. Callers look a template up with getTemplateById and read its resource paths,
 * colours, text rules, animation timing and red-packet images through the getters. TemplateDetail
 * implements ITemplateDetail, so code such as the big animation layout reads the background image
 * and mp4 paths through that interface. The nested FloatContentBean, EnterAnimation and RedPacket
 * classes are plain holders for the list, object and red-packet parts of one template.
 */
package com.ximalaya.ting.android.live.common.lib.model;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveTemplateModel {

    /**
     * 本地后台数据  一份个人数据
     */
    public Map<String, TemplateDetail> mIdTemplateMap = new HashMap<>();


    /**
     * Returns null both when the public map field has been set to null and when no entry exists
     * for id; a null id is looked up like any other key, since HashMap accepts a null key.
     */
    public TemplateDetail getTemplateById(String id){
        if (mIdTemplateMap == null){
            return null;
        }
        return mIdTemplateMap.get(id);
    }

    /**
     * Being strings, these ids can be passed straight to getTemplateById; for example
     * getTemplateById(TemplateAnimationId.ID_PK_SUCCESS) fetches the entry stored under "1039".
     */
    public interface TemplateAnimationId {
        String ID_PK_FAIL = "1038";
        String ID_PK_SUCCESS = "1039";
        String ID_PK_TIE = "1040";
        String ID_PK_KILL_NOW = "1079";
    }

    /**
     * Source-retention StringDef: it only lets lint check that a value annotated with TemplateType
     * is one of the listed constants, and nothing of it exists at run time. All thirteen constants
     * declared below are listed here, so a new type must be added in both places. The values jump
     * from "12" to "17", so code must not treat them as a dense range.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            TemplateType.TYPE_BULLET, TemplateType.TYPE_BUBBLE, TemplateType.TYPE_ENTER_WELCOME, TemplateType.TYPE_AVATAR_DECORATION,
            TemplateType.TYPE_FLOAT_SCREEN, TemplateType.TYPE_ANIMATION_SVG_MP4, TemplateType.TYPE_ENTER_ANIM,TemplateType.TYPE_EMOTION,TemplateType.TYPE_MIC_EMOTION,
            TemplateType.TYPE_SEAT_DECORATION, TemplateType.TYPE_FAN_CLUB_CUSTOM_TAG, TemplateType.TYPE_SEND_GIFT, TemplateType.TYPE_GIFT_ANIMATION
    })
    public @interface TemplateType {
        /**
         * 气泡
         */
        String TYPE_BULLET = "1";
        /**
         * 弹幕
         */
        String TYPE_BUBBLE = "2";
        /**
         * 入场气泡
         */
        String TYPE_ENTER_WELCOME = "3";
        /**
         * 头像框
         */
        String TYPE_AVATAR_DECORATION = "4";
        /**
         * 悬浮窗
         */
        String TYPE_FLOAT_SCREEN = "5";
        /**
         * 动效
         */
        String TYPE_ANIMATION_SVG_MP4 = "6";
        /**
         * 入场动画
         */
        String TYPE_ENTER_ANIM = "7";
        /**
         * 表情
         */
        String TYPE_EMOTION = "8";
        /**
         * 动态表情
         */
        String TYPE_MIC_EMOTION = "9";
        /**
         * 座位框
         */
        String TYPE_SEAT_DECORATION = "10";
        /**
         * 粉丝团
         */
        String TYPE_FAN_CLUB_CUSTOM_TAG = "11";

        /**
         * 礼物箱气泡（送出礼物返回气泡）
         */
        String TYPE_SEND_GIFT = "12";
        /**
         * 送礼动画
         */
        String TYPE_GIFT_ANIMATION = "17";

    }


    /**
     * One template's data. Field names match the keys in the sample block below. The type field is
     * meant to hold a TemplateType value and redirectType an IRedirectType value, but neither
     * field is annotated, so any value is accepted.
     */
    public static class TemplateDetail implements ITemplateDetail {

        /**
         * id : 5
         * name : 歌声达人图
         * type : 3
         * svgPath :
         * textColor : #FFD7F2
         * gradientColor : ["#000AFF","#000AFF"]
         * animation : {"path":"path1","enterDesc":"0 1 2 2 2 2","md5":"cd462e65b32ff0559b204609686a783b","enterTime":1000,"stayTime":4000,"outTime":0}
         * padding : 20,45,25,41
         */

        private long id;
        private String name;
        private String type;
        private String bgImagePath;//气泡背景图 入场提示背景图 弹幕背景图
        private String svgMd5;
        private String svgPath; // 该路径应该是带有png的路径,如果获取svg为空，需要走mp4，或者 tex_content 但是走app的tex，那么type就要需要特定，目前根据现在的type为3的情况
        private String mp4Path;
        private String mp4Md5;
        private String iconPath;// 图标地址 送礼物的图标 / 入场的
        private String textColor;
        private String texContent;
        /**
         * Colour strings in list order, two entries in the sample; null until setGradientColor is
         * called.
         */
        private List<String> gradientColor;
        /**
         * Ordered text pieces, each a FloatContentBean carrying its own colour and weight; null
         * until setContentRules is called.
         */
        private List<FloatContentBean> contentRules;
        /**
         * Four comma-separated numbers kept as one unparsed string, as in the sample
         * "20,45,25,41", so readers split it themselves.
         */
        private String padding;
        private String redirectUrl;
        /**
         * An IRedirectType value; the int default 0 equals REDIRECT_TYPE_NOT_JUMP, so a template
         * whose redirect type is never set means no jump.
         */
        private int redirectType;
        private String bgImageMd5;
		private String littleBgImagePath; //座位框底 缩略图

		private String buttonImage;//	礼物按钮icon图链接 针对礼物气泡

        /**
         * Timing, size and path of the entry animation, mirroring the nested animation object in
         * the sample.
         */
        private EnterAnimation animation;
        private String dynamicEffectPath;//	入房公聊动效动态资源 针对入房公聊动效
        private RedPacket redPacket; // 红包

        public String getRedirectUrl() {
            return redirectUrl;
        }

        /**
         * Returns this for chaining, as do setRedirectType, setTexContent, setGradientColor and
         * setContentRules; every other setter of TemplateDetail returns void.
         */
        public TemplateDetail setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public TemplateDetail setRedirectType(int redirectType) {
            this.redirectType = redirectType;
            return this;
        }

        @Override
        public String toString() {
            return "TemplateDetail{" +
                    "name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", bgImagePath='" + bgImagePath + '\'' +
                    ", svgMd5='" + svgMd5 + '\'' +
                    ", svgPath='" + svgPath + '\'' +
                    ", mp4Path='" + mp4Path + '\'' +
                    ", mp4Md5='" + mp4Md5 + '\'' +
                    ", iconPath='" + iconPath + '\'' +
                    ", dynamicEffectPath='" + dynamicEffectPath + '\'' +
                    ", textColor='" + textColor + '\'' +
                    ", texContent='" + texContent + '\'' +
                    ", gradientColor=" + gradientColor +
                    ", contentRules=" + contentRules +
                    ", animation=" + animation +
                    ", redirectUrl='" + redirectUrl + '\'' +
                    ", redirectType=" + redirectType +
                    ", padding='" + padding + '\'' +
                    ", bgImageMd5='" + bgImageMd5 + '\'' +
                    ", littleBgImagePath='" + littleBgImagePath + '\'' +
                    ", buttonImage='" + buttonImage + '\'' +
                    ", redPacket=" + redPacket +
                    '}';
        }

        // 红包
        public static class RedPacket{
            /**
             * Public fields written and read directly, with no accessors; each is a string for one
             * red-packet element named by its field.
             */
            public String redPacketEntry; // 进入直播间显示红包样式
            public String redPacketFrame;//	抢红包框架 针对聊天室抢红包特有类型
            public String redPacketUp;//	打开红包专用
            public String redPacketOpen;//	打开红包专用
            public String redPacketDown;
            public String timedRedPacketEntry ;// ''	定时红包入口icon
            public String timedRedPacketTimingEntry ; //	定时红包倒计时icon
        }
        /**
         * Source-retention IntDef for redirectType that only guides lint. Its values run from 0 to
         * 5 with no gaps, and each is described in the block below.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({IRedirectType.REDIRECT_TYPE_NOT_JUMP, IRedirectType.REDIRECT_TYPE_JUMP_TO_LIVE_ROOM,
                IRedirectType.REDIRECT_TYPE_JUMP_TO_ITING, IRedirectType.REDIRECT_TYPE_JUMP_TO_ENT_RADIO,
                IRedirectType.REDIRECT_TYPE_JUMP_TO_LIVE_ROOM_AND_JUMP, IRedirectType.REDIRECT_TYPE_JUMP_TO_ENT_RADIO_AND_JUMP})
        /**
         * 0无跳转 不显示点击箭头；
         * 1： 跳转房间；
         * 2： 喜马iting；
         * 3： ent电台  跳转电台
         * 4：跳转房间并不关闭房间内界面
         * 5：跳转电台 并不关闭房间内界面
         */
        public @interface IRedirectType {
            int REDIRECT_TYPE_NOT_JUMP = 0;
            int REDIRECT_TYPE_JUMP_TO_LIVE_ROOM = 1;
            int REDIRECT_TYPE_JUMP_TO_ITING = 2;
            int REDIRECT_TYPE_JUMP_TO_ENT_RADIO = 3;
            int REDIRECT_TYPE_JUMP_TO_LIVE_ROOM_AND_JUMP = 4;
            int REDIRECT_TYPE_JUMP_TO_ENT_RADIO_AND_JUMP = 5;
        }

        /**
         * One styled piece of text. The sample shows bold as 1 or 0, but here it is a boolean that
         * defaults to false.
         */
        public static class FloatContentBean {
            /**
             * bold : # 是否加粗 1加粗 0没有加粗
             * textColor : #FF1919
             * name : 50.22
             * value : %
             */

            private boolean bold;
            private String textColor;
            private String name;
            private String value;

            /**
             * Named getBold rather than isBold; it returns false unless setBold(true) was called.
             */
            public boolean getBold() {
                return bold;
            }

            /**
             * Only this setter returns the bean for chaining; setBold, setName and setValue return
             * void.
             */
            public TemplateDetail.FloatContentBean setTextColor(String textColor) {
                this.textColor = textColor;
                return this;
            }

            public void setBold(boolean bold) {
                this.bold = bold;
            }

            public String getTextColor() {
                return textColor;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            @NonNull
            public String toString() {
                // bold is printed inside quotes like the string fields, for example bold='true'.
                return "FloatContentBean{" +
                        "bold='" + bold + '\'' +
                        ", textColor='" + textColor + '\'' +
                        ", name='" + name + '\'' +
                        ", value='" + value + '\'' +
                        '}';
            }
        }

        /**
         * Public fields, read and written directly. enterTime, stayTime and outTime are int
         * durations, and the field comment marks enterTime as milliseconds; the sample values
         * 1000, 4000 and 0 add up to 5000.
         */
        public static class EnterAnimation {
            /**
             * path : path1
             * enterDesc : 0 1 2 2 2 2
             * md5 : cd462e65b32ff0559b204609686a783b
             * enterTime : 1000 0.5 动效播放时间 末态停留时间 0.5 消失动效时间
             * stayTime : 4000 2.5 停留展示时间 0 0.5 消失动效时间
             * outTime : 0
             * screenRate : 0.71f; // 屏幕比例
             */

            public String path;
            /**
             * A space-separated sequence kept as one string, as in the sample "0 1 2 2 2 2"; it is
             * not parsed here.
             */
            public String enterDesc;
            public String md5;
            /**
             * 进场动画时间：毫秒
             */
            public int enterTime;
            /**
             * 停留展示时间
             */
            public int stayTime;
            /**
             * 出场动效时间
             */
            public int outTime;
            /**
             * 动画宽度
             */
            public int animWidth;
            /**
             * 动画高度
             */
            public int animHeight;
            /**
             * 屏幕比例
             */
            public float screenRate;

            /**
             * Prints all nine fields as name:value pairs; unset ints print 0 and an unset
             * screenRate prints 0.0.
             */
            @NonNull
            @Override
            public String toString() {
                return "EnterAnimation{" +
                        "path:" + path +
                        ", enterDesc:" + enterDesc +
                        ", md5:" + md5 +
                        ", enterTime:" + enterTime +
                        ", stayTime:" + stayTime +
                        ", outTime:" + outTime +
                        ", animWidth:" + animWidth +
                        ", animHeight:" + animHeight +
                        ", screenRate:" + screenRate+
                        '}';
            }

        }

        public long getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        /**
         * Returns the raw string, for example "3" for TYPE_ENTER_WELCOME, so compare it with
         * equals and not with ==.
         */
        public String getType() {
            return type;
        }


        public String getSvgMd5() {
            return svgMd5;
        }

        public String getSvgPath() {
            return svgPath;
        }

        public String getIconPath() {
            return iconPath;
        }


        public String getDynamicEffectPath() {
            return dynamicEffectPath;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getTexContent() {
            return texContent;
        }

        /**
         * Returns the stored list itself, so any change made through it changes this template.
         */
        public List<String> getGradientColor() {
            return gradientColor;
        }

        public List<TemplateDetail.FloatContentBean> getContentRules() {
            return contentRules;
        }

        public EnterAnimation getAnimation() {
            return animation;
        }

        public String getPadding() {
            return padding;
        }

		public String getBgImageMd5() {
			return bgImageMd5;
		}

		public String getLittleBgImagePath() {
			return littleBgImagePath;
		}

		public String getButtonImage() {
			return buttonImage;
		}

        public RedPacket getRedPacket() {
            return redPacket;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }


        @Override
        public String getBgImagePath() {
            return bgImagePath;
        }

        @Override
        public void setBgImagePath(String bgImagePath) {
            this.bgImagePath = bgImagePath;
        }

        public void setSvgMd5(String svgMd5) {
            this.svgMd5 = svgMd5;
        }

        public void setSvgPath(String svgPath) {
            this.svgPath = svgPath;
        }

        @Override
        public String getMp4Path() {
            return mp4Path;
        }

        @Override
        public void setMp4Path(String mp4Path) {
            this.mp4Path = mp4Path;
        }

        @Override
        public String getMp4Md5() {
            return mp4Md5;
        }

        @Override
        public void setMp4Md5(String mp4Md5) {
            this.mp4Md5 = mp4Md5;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }


        public void setDynamicEffectPath(String dynamicEffectPath) {
            this.dynamicEffectPath = dynamicEffectPath;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }


        public TemplateDetail setTexContent(String texContent) {
            this.texContent = texContent;
            return this;
        }

        public TemplateDetail setGradientColor(List<String> gradientColor) {
            this.gradientColor = gradientColor;
            return this;
        }

        public TemplateDetail setContentRules(List<FloatContentBean> contentRules) {
            this.contentRules = contentRules;
            return this;
        }

        public void setAnimation(EnterAnimation animation) {
            this.animation = animation;
        }

        public void setPadding(String padding) {
            this.padding = padding;
        }

		public void setLittleBgImagePath(String littleBgImagePath) {
			this.littleBgImagePath = littleBgImagePath;
		}

		public void setButtonImage(String buttonImage) {
			this.buttonImage = buttonImage;
		}

        public void setBgImageMd5(String bgImageMd5) {
            this.bgImageMd5 = bgImageMd5;
        }

        public void setRedPacket(RedPacket redPacket) {
            this.redPacket = redPacket;
        }
    }
}
