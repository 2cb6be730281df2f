/*
 * Groups advertising constants into nested interfaces, one per concern: click types, jump types,
 * carousel styles, ad position ids, animation and display styles, SDK types, extra-info keys,
 * video duration bounds, category ids and album ad position names. Every field declared in an
 * interface is implicitly public, static and final, so values are compile-time constants reached
 * as IAdConstants.IAdPositionId.LOADING or, for the lone top-level value, IAdConstants.LIVE_ADID.
 * Some names repeat across nested interfaces with different types and values, so a constant must
 * be qualified by its interface.
 */
package com.ximalaya.ting.android.opensdk.model.advertis.constants;

public interface IAdConstants {


    /**
     * Codes are not contiguous: 1 and 2 mark clickable and not clickable, while 17 and 18 mark the
     * mini program and download types. They act as discrete codes, not a range.
     */
    interface IAdClickType{
        int CLICK_TYPE_CANNOT_CLICK = 2;
        int CLICK_TYPE_CAN_CLICK = 1;
        int CLICK_TYPE_DOWNLOAD = 18;  // 下载应用类型
        int CLICK_TYPE_OPEN_WX_APPLETS = 17;  // 微信小程序
    }


    /**
     * Each value is a string equal to its constant name, e.g. TIPS is "TIPS", so comparisons need
     * equals rather than ==.
     */
    interface IJumpType{
         String WELFARE = "WELFARE";
         String TIPS = "TIPS";
         String DIRECT = "DIRECT";
   }

    /**
     * 形式id
     */
    interface IAdCarouselStyle{
        /**
         * -1 lies outside the 0 to 4 range of the other styles and is distinct from
         * AD_CAROUSE_NO_SKIP, which is 0.
         */
        int AD_CAROUSE_DEFAULT = -1;

        int AD_CAROUSE_NO_SKIP = 0;
        //打开弹窗
        int AD_CAROUSE_OPEN_DIALOG = 1;
        //打开奖励
        int AD_CAROUSE_OPEN_REWARD = 2;
        //打开vip会员
        int AD_CAROUSE_OPEN_MEMBER = 3;
        //打开其他
        int AD_CAROUSE_OPEN_OTHER = 4;
    }

    /**
     * 广告位ID
     */
    interface IAdPositionId{
        /**
         * Position ids are strings, not ints, including "0", "-2", "-3" and "-5". Each value in
         * this interface is distinct, and they must be compared with equals since two equal
         * strings need not be the same object.
         */
        String LOADING = "1";
        /** 首页播放器旁banner */
        String COLUMN_SPONSORSHIP = "667";
        String NATIVE_PLAY = "21";
        String FIND_NATIVE = "28";
        String LOCAL_LIST_NATIVE = "30";
        String LOCAL_BANNER = "31";
        String ALBUM_NOTICE = "32";
        String TRACK_SOUND_PATCH = "0";
        String RADIO_SOUND_PATCH = "-3";
        String RECOMMEND_AD = "-2";
        String XIAOYA_FLOAT = "77";
        String CATA_BANNER = "17";
        String CATA_INDEX_BANNER = "18";
        String CATE_LIST = "6";
        // 分类首页悬浮窗
        String SHARE_FLOAT = "73";
        // 分类二级页面运营位悬浮窗
        String OPERATE_FLOAT = "74";
        // 首页icon广告位
        String ICON = "109";
        // 首页弹框广告位
        String POPUP_NEW = "106";

        String TRACK_DETAIL_RELATIVE_RECOMMEND = "53";  // 单集详情页-相关推荐banner
        String ALBUM_DETAIL_RELATIVE_RECOMMEND = "52";  // 专辑详情页-相关推荐banner

        // 首页广告位
        String HOME_BOTTOM = "39";
        String HOME_MIDDLE = "38";
        /** 搜索结果页相关推荐banner */
        String SEARCH_RESULT_RELATIVE_RECOMMEND = "54";
        /** 搜索主页banner */
        String SEARCH_MAIN_BANNER = "86";
        /** 游戏页面-开屏视频 */
        String UNLOCK_VIDEO = "85";
        // 替换推荐猜你喜欢位置
        String GUESS_YOU_LIKE = "47";
        /** 首页-底部播放器样式 */
        String PLAY_SKIN = "40";
        /** 首页-播放器下阅读模式广告位 */
        String PLAY_READ = "41";
        /** 首页-直播频道页 */
        String LIVE = "42";
        /** 佩戴后同步二级页广告 */
        String WAISTBAND = "82";
        /** 播放页黄条广告位 */
        String PLAY_YELLOW_BAR = "80";
        /** 播放器-大封面 */
        String PLAY_LARGE = "70";
        // 广播类型
        /** 运营海报-广播类型 */
        String BROADCASTER_BANNER = "71";
        /** 列表广告-广播类型 */
        String BROADCAST_NATIVE = "72";
        // 消费者类型
        /** 运营位悬浮窗-消费者类型 */
        String FIND_FLOAT = "78";
        /** 金融页-钱包界面底部Banner广告 */
        String WALLET_BANNER = "79";
        /** 直播间页面banner */
        String LIVE_BANNER = "84";
        // 成品图类型
        String PURCHASE_MIDDLE = "75";  // 购买页中间广告位
        String PURCHASE_BOTTOM = "76";  // 购买页底部广告位
        String PURCHASE_MIDDLE_BOTTOM = "-5";
        // 品牌专区头图
        String BRAND_FEATURE = "81";
        // 发现页的弹窗层
        String HOME_DROP_DOWN = "83";
        //发现页更多唱片分类
        String HOME_CATEGORY_CARD = "45";
        //发现推荐带入猜你喜欢
        String HOME_GUESS_YOU_LIKE = "44";
        String HOME_RECOMMEND_FOR_YOU = "46";
        String CATEGORY_KEYWORD = "49";

        String CATEGORY_RECOMMEND = "48";

        String PAYABLE_RECOMMEND = "50";

        String PAYABLE_KEYWORD = "51";
        /** 巨无霸 */
        String GIANT_SCREEN = "104";
        /** 彩蛋 */
        String SEARCH_EGGS = "121";
        /** 评论 */
        String COMMENT = "123";

        // 横屏视频
        String FORWARD_VIDEO = "138";
    }

    /**
     * Values jump from 2 to 100, so they are tags, not an ordered scale.
     */
    interface IAdAnimationType {
        // 线上已有样式
        int DEFUALT = 1;
        // cpm 竞价优势翻转
        int FLIP = 2;
        // 价格梯度高亮
        int HIGHT_LIGHT = 100;
    }

    // 广告显示模式
    interface IPlayViewKey {
        // 封面1
        int LARGE_COVER = 1;
        // 封面2
        int HORIZONTAL_COVER = 3;
        // 弹幕
        int DANMU = 2;
        // 视频封面
        int VIDEO_COVER = 4;
        // 飞花
        int FLY_FLOWER = 5;
        // 海报
        int POSTER_OVER = 6;
        // 问答
        int ANSWER = 7;
        // 横屏视频
        int FORWARD_VIDEO = 8;
        // 互动弹窗
        int INTERACTIVE_DIALOG = 9;
        // 主播中间弹窗
        int ANCHOR_CENTER_DIALOG = 10;
        // 直播弹幕
        int LIVE_DANMU = 11;
    }

    /**
     * Four SDK sources numbered 1 to 4, with no zero value.
     */
    interface SDKType {
        // 广点通
        int GDT = 1;
        // 穿山甲
        int CSJ = 2;
        // 喜马拉雅
        int XM = 3;
        // 投云
        int TY = 4;
    }

    /**
     * The keys differ only in their trailing digit, so the n-th group's key is "groupImageList_"
     * followed by n.
     */
    interface OtherInfoKey {
        // 五分钟后图文广告
        String GROUP_IMAGE_LIST_1 = "groupImageList_1";
        // 10分钟后图文广告
        String GROUP_IMAGE_LIST_2 = "groupImageList_2";
        // 15 分钟后图文广告
        String GROUP_IMAGE_LIST_3 = "groupImageList_3";
    }

    /**
     * Both bounds are in seconds. A 30 second creative lies between MIN_VIDEO_DURATION and
     * MAX_VIDEO_DURATION, while a 3 second or 90 second one falls outside.
     */
    interface IVideoAdConfig {
        // 最大视频创意时长，单位秒
        int MAX_VIDEO_DURATION = 60;
        // 最小视频创意时长，单位秒
        int MIN_VIDEO_DURATION = 5;
    }

    /**
     * Category ids mix negative values (-2, -3, -4, -8) with positive ones (33, 37), and each is
     * distinct.
     */
    interface ICategoryId {
        // 首页推荐分类id
        int RECOMMEND_CATEGORY_ID = -2;
        // 付费分类id
        int PAY_CATEGORY_ID = 33;
        // 付费会员id
        int VIP_CATEGORY_ID = -8;
        // 直播分类id
        int LIVE_AUDIO_CATEGORY_ID = -3;
        int RADIO_CONTENT_CATEGORY_ID = -4;
        int LOCAL_CATEGORY_ID = 37;
    }
    //直播的广告Id
    int LIVE_ADID = 50;

    /**
     * Declared out of numeric order: UP_AND_DOWN is 1, LEFT_AND_RIGHT 2 and ROTATION 3.
     */
    interface IAdActionAnimationStyle {
        // 元素确定后左右摆动
        int LEFT_AND_RIGHT = 2;
        // 元素确定后旋转
        int ROTATION = 3;
        // 元素确定后上下位移
        int UP_AND_DOWN = 1;
    }
    /**
     * The two style ids are consecutive, 3950 for dynamic and 3951 for static.
     */
    interface IHomeTouchAdStyleId
    {
        //首页触屏海报样式id
        int DYNAMIC_IMG_STYLE = 3950;
        int STATIC_IMG_STYLE =  3951;
    }

    /**
     * Holds snake_case names, not numeric ids. Several constant names match ones in IAdPositionId
     * (GUESS_YOU_LIKE, HOME_CATEGORY_CARD, CATEGORY_KEYWORD and others) but carry different
     * values; e.g. GUESS_YOU_LIKE is "47" there and "guess_you_like" here.
     */
    interface IAlbumAdInfoPoisitionName {
        String GUESS_YOU_LIKE = "guess_you_like";
        // 分类页-卡片样式广告位/专辑推荐
        String HOME_CATEGORY_CARD = "home_category_card";
        // 分类页-猜你喜欢
        String HOME_GUESS_YOU_LIKE = "home_guess_you_like";
        // 分类页-为你推荐广告位
        String HOME_RECOMMEND_FOR_YOU = "home_recommend_for_you";
        // 精品专辑-分类相关推荐位配置
        String CATEGORY_RECOMMEND = "category_recommend";
        // 精品专辑-分类相关关键词位配置
        String CATEGORY_KEYWORD = "category_keyword";

        // 付费专辑-分类相关推荐位
        String PAYABLE_RECOMMEND = "payable_recommend";
        // 付费专辑-分类相关关键词位
        String PAYABLE_KEYWORD = "payable_keyword";

        // 单集详情页-相关推荐广告配置
        String TRACK_DETAIL_RELATIVE_RECOMMEND = "track_detail_relative_recommend";
        // 专辑详情页-相关推荐广告配置
        String ALBUM_DETAIL_RELATIVE_RECOMMEND = "album_detail_relative_recommend";
        // 搜索结果页-相关推荐广告配置
        String SEARCH_RESULT_RELATIVE_RECOMMEND = "search_result_relative_recommend";
    }

}
