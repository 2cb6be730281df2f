/*
 * Seeds the list of paths whose GET responses are not cached. Each entry is the path part, after
 * scheme and host, of one URL from UrlConstants, covering feeds, ads, payment, order status,
 * dynamic messages and the dispatcher address. The URLs are read once, when UrlPathUtil's static
 * block builds the list, so a URL changed in UrlConstants later keeps its old path here.
 */
package com.ximalaya.ting.android.host.util.net;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;

import java.util.ArrayList;

/**
 * 不走缓存的接口路径
 */
final class UrlPathList extends ArrayList<String> {

    /**
     * Every getter must return a URL with a slash after the host, or toPath throws while the class
     * initialises; because matching is by substring, each path also excludes any longer URL that
     * contains it.
     */
    UrlPathList() {
// 新首页feed
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getRecommendFlowListByFeed()));
// 新首页更多
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getRecommendFlowListByMore()));
// 新首页加载推荐板块
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getRecommendFlowListByLoad()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getSquareListUrl()));

        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getPostIting()));
// 新首页广告
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getXimalayaADs()));
// 分类和推荐页面广告
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getXimalayaCateADs()));
// 广告统计
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getAdStat()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getRecordOffAd()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getAdUrlPlayView()));
// 开屏广告
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getWelcomeAd()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getFeedAd()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getAdsData()));
// 专辑页活动公告
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getAlbumNotice()));

        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getPopAd()));
//         退出广告
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getQuitAd()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getPayPopAd()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getHomeAd()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getPlayFragmentDirectAd()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getNonceUrl()));
// 首页皮肤信息地址。
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().skinInfo()));
        // These two payment URLs come from static getters rather than the instance.
        add(UrlPathUtil.toPath(UrlConstants.getTrackPayDownloadUrl()));
        add(UrlPathUtil.toPath(UrlConstants.getTrackPayUrl()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getMemberPayDetailUrl()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getMemberPaySuccessUrl()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().queryOrderStatus()));
// 动态请求评论列表
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().dynamicRequestCommentUrl()));
// 动态消息点赞
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().dynamicMessageUpvoteUrl()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().dynamicMessageNumUrl()));

// 动态粉丝列表
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getFansDynamicUrl()));
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getUserDynamicListUrl()));
// 动态消息详情
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().dynamicDetailUrl()));

        // Listing the dispatcher address means its response is never taken from the cache.
        add(UrlPathUtil.toPath(UrlConstants.getInstanse().getDispatcherNetAddress()));
    }
}
