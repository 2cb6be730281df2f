/*
 * Carries the data for one share action as public mutable fields, read and written directly with
 * no accessors or validation. Field names double as the JSON keys Gson maps, and two fields also
 * accept an alternate spelling when read.
 */
package com.ximalaya.ting.android.host.model.share;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareContentModel {

    /**
     * 分享类型
     */
    public String shareType;
    /**
     * 分享涉及的用id
     */
    public String shareUid;
    /**
     * ";标题",
     */
    public String title;
    /**
     * url has no doc of its own and carries no format check; any string, including null, is
     * accepted.
     */
    public String url;
    /**
     * ";内容",
     */
    public String content;
    /**
     * ";分享图片url"
     */
    public String picUrl;
    /**
     * 专辑ID
     */
    public String albumId;
    /**
     * 是否改过海报
     */
    public boolean posterChanged;

    /**
     * 专辑名称
     */
    public String albumCustomTitle;
    /**
     * 声音ID
     */
    public String trackId;
    /**
     * 昵称
     */
    @SerializedName(value = "nickName", alternate = {"nickname"})
    public String nickname;
    /**
     * 交友用户墙头分享
     */
    public String rowKey;
    /**
     * Gson fills this from either "subtitle" or "subTitle" when reading, but always writes it as
     * "subtitle"; nickname above follows the same rule, reading "nickName" or "nickname" and
     * writing "nickName".
     */
    @SerializedName(value = "subtitle", alternate = {"subTitle"})
    public String subtitle;

    /**
     * Like ret below, an int that stays 0 when the JSON omits the key, so a 0 cannot be told apart
     * from a missing value.
     */
    public int errorCode;


    public int shareFrom;

    public String shareFilePath;

    public String playsCounts;

    public String countString;

    public int listenTransferBooks;

    public int listeningDuration;

    public int lengthLimit;

    public String tip;
    //音频时长（毫秒）
    public long duration;

    public String detailCover;

    public String audioUrl;
    // 第三方分享名称
    public String thirdPartyName;
    // 分享活动Id
    public String activityId;
    /**
     * 合集 id
     */
    public String specialId;
    /**
     * 魔术变声参数
     */
    public String msg;
    /**
     * 帖子，话题id
     */
    public String uuid;

    /**
     * 后台占位图
     */
    public String placeHolder;

    /**
     * 微信分享小图
     */
    public String weixinPic;

    public int ret;

    public String miniProgramPath;

    public int miniProgramType;

    public String miniProgramId;

    /**
     * 专辑总播放量
     */
    public long albumPlayCount;

    /**
     * 专辑总声音数
     */
    public long albumTrackCount;

    /**
     * CPS商品返佣金额(元)
     */
    public double cpsProductCommission;

    /**
     * 精品模块可以返回多个标签字段名称，是一个数组
     */
    public List<String> characterTags;
}
