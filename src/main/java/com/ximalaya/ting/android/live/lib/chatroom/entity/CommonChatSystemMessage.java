/*
 * Turns a chat-room system message into a typed payload object; the message is an integer type
 * code plus a JSON string. Callers fill mChatId, mType and mContent, then pass the message to the
 * static parseContent. That method maps the type code to a payload class and decodes the content
 * with one Gson instance shared by all calls. The result is returned, not written back, so storing
 * it in mParsedData is up to the caller. Two codes skip the class mapping: the toast code wraps
 * the raw text, and the billboard code delegates to that class's own parser.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonCharmValueMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAdminUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnchorVerifyWarningMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnswerQuestionMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAvatarDecorateUpdateValueMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBigSvgMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBillboardMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCategoryChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCloseMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomComboBigGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCompleteWishListMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCoverChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansClubUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomGuardianRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomInviteMicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomLoveValueChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomMicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomNobleClubUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomNoticeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineUserListChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomQuestionSwitchMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRedPacketOverMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRuleInfoUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomSkinUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomStatusChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomTitleUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomToastMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomTopicUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomWarningMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonCouponShowViewStatusMsg;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGetNewCouponMsg;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoShoppingMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoodsInfoChangedMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoodsOrderChangedMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.RadioGuardianJoinSuccessMessage;

/**
 * 聊天公屏系统消息
 *
 */
public class CommonChatSystemMessage {

    // 通用类型
    public static final int THIRD_TYPE_SYS_MSG_ANCHOR_ONLINE_COUNT = 2; // 主播在线人数

    /**
     * Codes 5 and 6 both decode to the same admin-update payload class, so telling an add from a
     * remove has to come from mType or from that payload's fields, not from its class.
     */
    public static final int THIRD_TYPE_SYS_MSG_ADD_ROOM_ADMIN = 5; // 添加房间管理员
    public static final int THIRD_TYPE_SYS_MSG_REMOVE_ROOM_ADMIN = 6; // 删除房间管理员
    public static final int THIRD_TYPE_SYS_MSG_MIC_MESSAGE = 7; // 连麦消息

    public static final int THIRD_TYPE_SYS_MSG_WARNING_THE_HOST = 8; // 警告主播消息
    public static final int THIRD_TYPE_SYS_MSG_GUARDIAN_RANK_CHANGED = 30; //守护排名
    /**
     * Codes 10 and 31 both decode to the fans-rank payload class, so the caller needs mType to
     * know whether a total or a weekly ranking changed.
     */
    public static final int THIRD_TYPE_SYS_MSG_GIFT_RANK_CHANGED = 10; //礼物排名变化
    public static final int THIRD_TYPE_SYS_MSG_BIG_SVG = 28; //大型道具礼物svg动画
    public static final int THIRD_TYPE_SYS_MSG_LOVE_VALUE_CHANGED = 9; // 热力值变化
    /**
     * 20001 sits far outside the other ranges (2 to 46 and 600 to 609); a new code must not reuse
     * an existing value, because two case labels with the same value in parseContent would not
     * compile.
     */
    public static final int THIRD_TYPE_SYS_MSG_CHARM_VALUE_CHANGED_CONCH_MODE = 20001; // 清聊模式-热力值变化

    public static final int THIRD_TYPE_SYS_MSG_RED_PACK_OVER = 12; // 红包结束
    public static final int THIRD_TYPE_SYS_MSG_PUBLISH_TOPIC = 13; // 发布话题
    public static final int THIRD_TYPE_SYS_MSG_OPERATION_CHANGE = 15; // 运营位变更
    public static final int THIRD_TYPE_SYS_MSG_LIVE_BILLBOARD = 16; // 直播榜单消息
    public static final int THIRD_TYPE_SYS_MSG_CHANGE_SKIN = 17; // 换肤
    public static final int THIRD_TYPE_SYS_MSG_CHAT_ROOM_NOTICE = 21; // 聊天消息人气通知
    public static final int THIRD_TYPE_SYS_MSG_FANS_CLUB = 22; // 粉丝团
    public static final int THIRD_TYPE_SYS_MSG_ONLINE_NOBLE = 23; // 贵族在线
    public static final int THIRD_TYPE_SYS_MSG_CHAT_ROOM_TOAST = 24; // Toast接口
    public static final int THIRD_TYPE_SYS_MSG_COMBO_BIG_GIFT = 25; // 大礼物连击和热力值内容更新推送
    public static final int THIRD_TYPE_SYS_MSG_BALANCE_UPDATE = 26; // 金豆更新
    public static final int THIRD_TYPE_SYS_MSG_QUERY_TRAFFIC_CARD_INFO = 29; //查看流量卡信息

    public static final int THIRD_TYPE_SYS_MSG_WISH_LIST = 32; // 心愿清单
    public static final int THIRD_TYPE_SYS_MSG_ANCHOR_VERIFY_WARNING = 33; // 主播认证警告
    public static final int THIRD_TYPE_SYS_MSG_ONLINE_LIST_CHANGE = 34; //在线用户列表改变
    public static final int THIRD_TYPE_SYS_MSG_GOODS_INFO_CHANGED = 35; //商品信息变化
    public static final int THIRD_TYPE_SYS_MSG_GOODS_ORDER_CHANGED = 36; //订单信息变化
    public static final int THIRD_TYPE_SYS_MSG_GO_SHOPPING = 37; //及时购消息
    public static final int THIRD_TYPE_SYS_MSG_COUPON_SHOWVIEW_STATUS_CHANGE = 38; //及时购优惠信息
    public static final int THIRD_TYPE_SYS_MSG_GET_NEW_COUPON = 39; //及时购发新优惠券

    public static final int THIRD_TYPE_SYS_MSG_LIVE_ROOM_STATUS_CHANGED = 4; //直播间状态变化
    public static final int THIRD_TYPE_SYS_MSG_GIFT_WEEK_RANK_CHANGED = 31; //直播间周榜变化

    /**
     * Room-level codes occupy 600 to 609, and each of them has a case in parseContent.
     */
    public static final int THIRD_TYPE_SYS_MSG_GAME_RULES_UPDATE = 600; //游戏玩法更新
    public static final int THIRD_TYPE_SYS_MSG_TITLE_UPDATE = 601; // 标题改变
    public static final int THIRD_TYPE_SYS_MSG_ROOM_CLOSE = 602; // 房间关闭
    public static final int THIRD_SYS_MSG_OPEN_ROOM_GUARD = 603; // 房间守护队信息在首页显示
    public static final int THIRD_SYS_MSG_RADIO_JOIN_GUARD = 604; // 电台加入房间守护队
    public static final int THIRD_SYS_MSG_INVITE_MIC = 605; // 邀请用户上麦
    public static final int THIRD_SYS_MSG_CHANGE_CONCH_MODE = 606; // 清聊模式切换
    public static final int THIRD_TYPE_SYS_MSG_ANSWER_QUESTION = 607; // 学知回答问题
    public static final int THIRD_TYPE_SYS_MSG_QUESTION_SWITCH = 608; // 主播提问开关消息
    public static final int THIRD_TYPE_SYS_MSG_COVER_CHANGE = 609; // 封面改变消息

    /**
     * 46 is declared last but belongs to the low range; parseContent decodes it into the avatar
     * decoration payload.
     */
    public static final int THIRD_TYPE_SYS_MSG_UPDATE_AVATAR_DECORATE = 46; // 轻粉丝头像特效--更新头像装饰


    /**
     * One Gson instance reused by every parseContent call instead of a new one per message.
     */
    private static Gson sGson = new Gson();
    /**
     * 消息id
     */
    public long mChatId;

    /**
     * type
     */
    public int mType;

    /**
     * 透传消息内容，服务器定义成了json字符串
     */
    public String mContent;


    /**
     * 解析后的消息内容
     */
    public Object mParsedData;

    /**
     * Returns the decoded payload for message.mType, or null when the message is null, the code
     * has no case, the content is null or empty, or decoding throws. Example: mType 24 with
     * content "hello" yields a toast payload whose content is "hello", with no JSON parsing. mType
     * 601 with a JSON object string yields a title-update payload filled in by Gson from that
     * JSON.
     */
    public static Object parseContent(CommonChatSystemMessage message) {
        if (message == null) {
            return null;
        }


        int busType = message.mType;
        String content = message.mContent;
        Object mParsed = null;

        // Stays null unless a case picks a payload class; the toast and billboard cases set
        // mParsed directly and leave this null, so the Gson step after the switch is skipped for
        // them.
        Class targe = null;

        // Each case either picks a target class for the shared Gson decode after the switch or
        // builds the result itself; an unmatched code leaves both unset and the method returns
        // null.
        switch (busType) {
            //更新直播间状态
            case THIRD_TYPE_SYS_MSG_LIVE_ROOM_STATUS_CHANGED:
                targe = CommonChatRoomStatusChangeMessage.class;
                break;
            //高低热力刷新
            case THIRD_TYPE_SYS_MSG_ANCHOR_ONLINE_COUNT:
                targe = CommonChatRoomOnlineStatusMessage.class;
                break;

            case THIRD_TYPE_SYS_MSG_WISH_LIST:
                targe = CommonChatRoomCompleteWishListMessage.class;
                break;

            case THIRD_TYPE_SYS_MSG_ANCHOR_VERIFY_WARNING:
                targe = CommonChatRoomAnchorVerifyWarningMessage.class;
                break;
            //主播警告
            case THIRD_TYPE_SYS_MSG_WARNING_THE_HOST:
                targe = CommonChatRoomWarningMessage.class;
                break;
            //房管，管理员管理
            case THIRD_TYPE_SYS_MSG_ADD_ROOM_ADMIN:
            // Falls through to share the admin-update class with code 5.
            case THIRD_TYPE_SYS_MSG_REMOVE_ROOM_ADMIN:
                targe = CommonChatRoomAdminUpdateMessage.class;
                break;
            //粉丝团
            case THIRD_TYPE_SYS_MSG_FANS_CLUB:
                targe = CommonChatRoomFansClubUpdateMessage.class;
                break;
            case THIRD_TYPE_SYS_MSG_GUARDIAN_RANK_CHANGED:
                targe = CommonChatRoomGuardianRankMessage.class;
                break;
            case THIRD_TYPE_SYS_MSG_GIFT_RANK_CHANGED:
                targe = CommonChatRoomFansRankMessage.class;
                break;
            case THIRD_TYPE_SYS_MSG_BIG_SVG:
                targe = CommonChatRoomBigSvgMessage.class;
                break;
            //贵族
            case THIRD_TYPE_SYS_MSG_ONLINE_NOBLE:
                targe = CommonChatRoomNobleClubUpdateMessage.class;
                break;
            //连麦消息
            case THIRD_TYPE_SYS_MSG_MIC_MESSAGE:
                targe = CommonChatRoomMicMessage.class;
                break;
            //魅力值刷新
            case THIRD_TYPE_SYS_MSG_LOVE_VALUE_CHANGED:
                targe = CommonChatRoomLoveValueChangeMessage.class;
                break;
            //直播间公告？
            case THIRD_TYPE_SYS_MSG_CHAT_ROOM_NOTICE:
                targe = CommonChatRoomNoticeMessage.class;
                break;

            case THIRD_TYPE_SYS_MSG_ONLINE_LIST_CHANGE:
                targe = CommonChatRoomOnlineUserListChangeMessage.class;
                break;

            //Toast提示，内容直接作为文本，不做json解析
            case THIRD_TYPE_SYS_MSG_CHAT_ROOM_TOAST:
                // The content string is stored verbatim, so toast text that happens to be JSON is
                // still kept as that raw text.
                CommonChatRoomToastMessage message1 = new CommonChatRoomToastMessage();
                message1.content = content;
                mParsed = message1;
                break;
            //礼物连击和热力值更新
            case THIRD_TYPE_SYS_MSG_COMBO_BIG_GIFT:
                targe = CommonChatRoomComboBigGiftMessage.class;
                break;
            //清聊模式魅力值刷新件
            case THIRD_TYPE_SYS_MSG_CHARM_VALUE_CHANGED_CONCH_MODE:
                // Code 20001 decodes to a charm value payload, a different class from the one code
                // 9 uses.
                targe = CommonCharmValueMessage.class;
                break;
            case THIRD_TYPE_SYS_MSG_RED_PACK_OVER:
                targe = CommonChatRoomRedPacketOverMessage.class;
                break;
            case THIRD_TYPE_SYS_MSG_PUBLISH_TOPIC:
                targe = CommonChatRoomTopicUpdateMessage.class;
                break;
            // Billboard content is parsed by CommonChatRoomBillboardMessage.parse, not by Gson
            // here; an exception thrown by that call is not caught by this method, unlike the Gson
            // step below.
            case THIRD_TYPE_SYS_MSG_LIVE_BILLBOARD:
                // 直播榜单消息
                mParsed = CommonChatRoomBillboardMessage.parse(content);
                break;
            case THIRD_TYPE_SYS_MSG_CHANGE_SKIN:
                targe = CommonChatRoomSkinUpdateMessage.class;
                break;
            // Week-rank changes reuse the fans-rank payload class of code 10.
            case THIRD_TYPE_SYS_MSG_GIFT_WEEK_RANK_CHANGED:
                targe = CommonChatRoomFansRankMessage.class;
                break;
            //商品信息变化
            case THIRD_TYPE_SYS_MSG_GOODS_INFO_CHANGED:
                targe = CommonGoodsInfoChangedMessage.class;
                break;
            //订单信息变化
            case THIRD_TYPE_SYS_MSG_GOODS_ORDER_CHANGED:
                targe = CommonGoodsOrderChangedMessage.class;
                break;
            //及时购消息
            case THIRD_TYPE_SYS_MSG_GO_SHOPPING:
                targe = CommonGoShoppingMessage.class;
                break;
            //及时购优惠券使用信息变化
            case THIRD_TYPE_SYS_MSG_COUPON_SHOWVIEW_STATUS_CHANGE:
                targe = CommonCouponShowViewStatusMsg.class;
                break;
            //及时购发送新优惠券
            case THIRD_TYPE_SYS_MSG_GET_NEW_COUPON:
                targe = CommonGetNewCouponMsg.class;
                break;
            /*******************************************************************
             *                                                                *
             * ***********************房间相关****************************
             * 房间游戏规则更新                                     *
             * 修改房间标题                                                     *
             *                                                               *
             *******************************************************************/
            //高热力组件游戏规则更新
            case THIRD_TYPE_SYS_MSG_GAME_RULES_UPDATE:
                targe = CommonChatRoomRuleInfoUpdateMessage.class;
                break;
            //标题修改
            case THIRD_TYPE_SYS_MSG_TITLE_UPDATE:
                targe = CommonChatRoomTitleUpdateMessage.class;
                break;
            case THIRD_TYPE_SYS_MSG_ROOM_CLOSE:
                targe = CommonChatRoomCloseMessage.class;
                break;
            case THIRD_SYS_MSG_OPEN_ROOM_GUARD:
                // Object.class makes Gson return a generic structure (a JSON object becomes a map
                // of keys to values), since this code has no dedicated payload class.
                targe = Object.class;
                break;
            case THIRD_SYS_MSG_RADIO_JOIN_GUARD:
                targe = RadioGuardianJoinSuccessMessage.class;
                break;
            case THIRD_SYS_MSG_INVITE_MIC:
                targe = CommonChatRoomInviteMicMessage.class;
                break;
            case THIRD_SYS_MSG_CHANGE_CONCH_MODE:
                targe = CommonChatRoomCategoryChangeMessage.class;
                break;
            // 发送答案
            case THIRD_TYPE_SYS_MSG_ANSWER_QUESTION:
                targe = CommonChatRoomAnswerQuestionMessage.class;
                break;
            case THIRD_TYPE_SYS_MSG_QUESTION_SWITCH:
                targe = CommonChatRoomQuestionSwitchMessage.class;
                break;
            // 更新直播间封面图
            case THIRD_TYPE_SYS_MSG_COVER_CHANGE:
                targe = CommonChatRoomCoverChangeMessage.class;
                break;

            case THIRD_TYPE_SYS_MSG_UPDATE_AVATAR_DECORATE:
                // 更新头像特效
                targe = CommonChatRoomAvatarDecorateUpdateValueMessage.class;
                break;

            // Codes with no case, including 15, 26 and 29, end here with nothing set, so
            // parseContent returns null for them.
            default:
                break;
        }


        if (targe != null) {
            try {
                // A null or empty content string makes Gson return null rather than throw.
                mParsed = sGson.fromJson(content, targe);
            } catch (Exception e) {
                // Malformed JSON, or JSON that does not fit the target class, is printed and
                // swallowed, leaving mParsed null; callers must null-check the result rather than
                // expect an exception.
                e.printStackTrace();
            }
        }

        // The result is not assigned to message.mParsedData; the caller must store it there if it
        // wants the payload kept with the message.
        return mParsed;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints mParsedData through its own toString, so a payload that was never stored prints
        // as null.
        return "CommonChatSystemMessage{" +
                "mChatId=" + mChatId +
                ", mType=" + mType +
                ", mContent='" + mContent + '\'' +
                ", mParsedData=" + mParsedData +
                '}';
    }
}
