/*
 * Sends the input panel's live-room requests: sending a bullet, bullet balances and counts, emoji
 * packages, and the noble bullet permission check. Each public method builds a parameter map,
 * mostly starting from LiveHelper's no-cache set, and takes its URL from LiveApi. It then hands
 * both to the inherited basePostRequest or baseGetRequest together with an IRequestCallBack. That
 * callback's success turns the raw response text into the type the caller's IDataCallBack
 * receives. Most responses carry a ret code, where 0 means success, and a data field that some
 * methods reparse from its string form. getMyEmoji also writes red-dot ids to local storage while
 * parsing.
 */
package com.ximalaya.ting.android.live.common.input.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.input.emoji.EmotionPackage;
import com.ximalaya.ting.android.live.common.input.model.NobleBulletInfo;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonRequestForInputPanel extends CommonRequestM {

    /**
     * Shared, stateless converter used by getAllEmoji to map the expressions array onto
     * EmotionPackage objects by field name.
     */
    public static final Gson sGson = new Gson();

    /**
     * 发送弹屏
     */
    public static void sendBullet(int bulletType, String content, long roomId, IDataCallBack<String> callback) {
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        params.put("type", String.valueOf(bulletType));
        params.put("content", content);
        params.put("roomId", String.valueOf(roomId));
        // The converter always produces a message string. It gives a fixed success text for ret 0,
        // or the server's msg for any other ret, including -1 when ret is missing. If the text
        // does not parse, it gives a fixed failure text. Because all three arrive as a success
        // value, callers can only tell them apart by the text.
        basePostRequest(LiveApi.getInstance().getSendBulletUrl(), params, callback, new IRequestCallBack<String>() {
            @Override
            public String success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int ret = jsonObject.optInt("ret", -1);
                    LiveHelper.Logger2.log("sendBullet: " + ret + ", " + json);
                    if (ret == 0) {
                        return "发送成功";
                    } else {
                        return jsonObject.optString("msg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "发送失败";
                }
            }
        });
    }

    /**
     * 查询普通弹屏余额
     */
    public static void queryOrdinaryBulletBalance(IDataCallBack<Integer> callback) {
        // Unlike the other requests here, no parameter map is built; null is passed instead.
        baseGetRequest(LiveApi.getInstance().getQueryOrdinaryBulletBalance(), null, callback, new IRequestCallBack<Integer>() {
            @Override
            public Integer success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // ret is not checked. The balance is data read as an int. A missing data key,
                    // a non-numeric data value or unparseable text all give 0, so 0 can also mean
                    // the lookup failed.
                    if (jsonObject.has("data")) {
                        int data = jsonObject.optInt("data", 0);
                        return data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    /**
     * 获取全部表情包模板的信息
     */
    public static void getAllEmoji(IDataCallBack<List<EmotionPackage>> callBack) {
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        baseGetRequest(LiveApi.getInstance().getAllEmojiTemplateUrl(), params, callBack, new IRequestCallBack<List<EmotionPackage>>() {
            @Override
            public List<EmotionPackage> success(String s) throws Exception {
                // Returns null for empty text or a nonzero ret. A missing ret reads as 0 and
                // passes.
                if (TextUtils.isEmpty(s)) return null;
                JSONObject jsonObject = new JSONObject(s);
                int ret = jsonObject.optInt("ret");
                if (ret == 0 && jsonObject.has("data")) {
                    // data is taken as text and parsed again, so it works whether data is a nested
                    // object or a string holding JSON. A missing expressions key yields an empty
                    // string, which Gson turns into null instead of a list.
                    String string = jsonObject.optString("data");
                    JSONObject dataObject = new JSONObject(string);
                    String expressions = dataObject.optString("expressions");
                    List<EmotionPackage> ackageList = sGson.fromJson(expressions, new TypeToken<List<EmotionPackage>>() {
                    }.getType());
                    return ackageList;
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * 获取我的表情包信息
     */
    public static void getMyEmoji(IDataCallBack<List<EmotionPackage>> callBack) {
        Map<String, String> params = LiveHelper.buildNoCacheParams();

        baseGetRequest(LiveApi.getInstance().getMyEmojiUrl(), params, callBack, new IRequestCallBack<List<EmotionPackage>>() {
            @Override
            public List<EmotionPackage> success(String s) throws Exception {
                if (TextUtils.isEmpty(s)) return null;
                JSONObject jsonObject = new JSONObject(s);
                int ret = jsonObject.optInt("ret");
                // Requires ret 0 (also the value when ret is missing) plus a data key; otherwise
                // the result is null.
                if (ret == 0 && jsonObject.has("data")) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");

                    List<Long> redpointSet = null;

                    // The red-dot ids are parsed before the packages. Each one is saved locally as
                    // set, so the setRedpointData call below reads it back when a group with that
                    // id is built.
                    if (dataObject.has("redpointSet")) {
                        JSONArray redPoints = dataObject.optJSONArray("redpointSet");
                        int length = redPoints.length();
                        redpointSet = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            long foeId = redPoints.optLong(i);
                            saveToLocal(foeId);
                            redpointSet.add(foeId);
                        }
                    }

                    // A missing or empty emoticonList returns null rather than an empty list, even
                    // though the red-dot ids above have already been saved.
                    if (!dataObject.has("emoticonList")) return null;
                    JSONArray emoticonList = dataObject.optJSONArray("emoticonList");
                    int length = emoticonList.length();

                    if (length == 0) return null;
                    List<EmotionPackage> packageList = new ArrayList<>(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject1 = emoticonList.optJSONObject(i);
                        EmotionPackage emotionPackage = new EmotionPackage();
                        // The red dot is looked up by group id, so it is set only when groupId is
                        // present.
                        if (jsonObject1.has("groupId")) {
                            emotionPackage.setGroupId(jsonObject1.optInt("groupId"));
                            setRedpointData(emotionPackage, redpointSet);
                        }

                        if (jsonObject1.has("headCoverPath")) {
                            emotionPackage.setHeadCoverPath(jsonObject1.optString("headCoverPath"));
                        }

                        // A group without childList is never added. The result can hold fewer
                        // packages than emoticonList, for example two groups of which one lacks
                        // childList give a list of one.
                        if (jsonObject1.has("childList")) {
                            JSONArray childList = jsonObject1.optJSONArray("childList");
                            List<EmotionPackage.EmojiBean> emojiList = new ArrayList<>(childList.length());
                            for (int i1 = 0; i1 < childList.length(); i1++) {
                                EmotionPackage.EmojiBean emojiBean = new EmotionPackage.EmojiBean();
                                // Every child records its group's id as its parent, so a selected
                                // emoji can be traced back to its package.
                                emojiBean.setParentId(emotionPackage.getGroupId());
                                JSONObject object = childList.optJSONObject(i1);
                                if (object.has("bgImagePath")) {
                                    emojiBean.setBgImagePath(object.optString("bgImagePath"));
                                }

                                if (object.has("iconPath")) {
                                    emojiBean.setIconPath(object.optString("iconPath"));
                                }

                                if (object.has("templateId")) {
                                    emojiBean.setId(object.optInt("templateId"));
                                }
                                if (object.has("name")) {
                                    emojiBean.setName(object.optString("name"));
                                }

                                // subEmoticons holds bare ids, and each becomes an EmojiBean
                                // marked as a random gift. The parent's random-gift flag then
                                // depends on whether that list is empty. For example, [5,9] gives
                                // two sub beans and a flagged parent, while [] gives none. A child
                                // without the key keeps its default flag.
                                if (object.has("subEmoticons")) {
                                    JSONArray subEmoticons = object.optJSONArray("subEmoticons");
                                    int length1 = subEmoticons.length();
                                    List<EmotionPackage.EmojiBean> subEmojis = new ArrayList<>(length1);
                                    for (int i2 = 0; i2 < length1; i2++) {
                                        int subId = subEmoticons.optInt(i2);
                                        EmotionPackage.EmojiBean subEmoji = new EmotionPackage.EmojiBean();
                                        subEmoji.setId(subId);
                                        subEmoji.isRandomGift(true);
                                        subEmojis.add(subEmoji);
                                    }
                                    emojiBean.setSubEmojis(subEmojis);
                                    //是否随机送礼
                                    emojiBean.isRandomGift(!ToolUtil.isEmptyCollects(subEmojis));
                                }
                                emojiList.add(emojiBean);
                            }
                            emotionPackage.setEmojis(emojiList);
                            packageList.add(emotionPackage);
                        }
                    }
                    return packageList;
                } else {
                    return null;
                }
            }

            // Stores the id in EmotionPackage's local red-dot store with the value true.
            private void saveToLocal(long id) {
                EmotionPackage.saveRedPointIdToLocal(id, true);
            }
        });
    }

    /**
     * Shows or hides the package's red dot from the flag stored locally under its group id, which
     * saveToLocal wrote for every id in redpointSet. A null package is skipped.
     */
    private static void setRedpointData(EmotionPackage emotionPackage, List<Long> redpointSet) {
        if (emotionPackage == null) return;
        emotionPackage.showRedDot(EmotionPackage.getRedPointIdFromLocal(emotionPackage.getGroupId()));
    }

    /**
     * 获取可用弹屏个数
     */
    public static void getAvailableFansBullet(Map<String, String> params, IDataCallBack<Integer> callback) {
        baseGetRequest(LiveApi.getInstance().getAvailableFansBulletUrl(), params, callback, new IRequestCallBack<Integer>() {
            @Override
            public Integer success(String json) {
                // Returns null rather than 0 when there is no usable count. That covers empty
                // text, a missing or nonzero ret, a missing availableBullet, or a parse error, so
                // callers must handle a null Integer.
                if (TextUtils.isEmpty(json)) return null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.optInt("ret");
                        if (ret != 0) return null;
                        // data is reparsed from its string form, so it is accepted whether it
                        // arrives as an object or as JSON text.
                        String string = jsonObject.optString("data");
                        JSONObject jsonObject1 = new JSONObject(string);
                        if (jsonObject1.has("availableBullet")) {
                            return jsonObject1.optInt("availableBullet");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Besides printing the stack trace, a parse failure shows the exception
                    // message in a debug failure toast.
                    CustomToast.showDebugFailToast(e.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * 检查用户的贵族飘屏权限
     */
    public static void checkNobleBalanceInfo(IDataCallBack<NobleBulletInfo> callBack) {
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        //7: 飘屏权益类型
        params.put("benefitType", String.valueOf(7));
        baseGetRequest(LiveApi.getInstance().getNumberBenefitCheckUrl(), params, callBack, new IRequestCallBack<NobleBulletInfo>() {
            @Override
            public NobleBulletInfo success(String json) {
                // Only an empty response gives null. Any other text goes to NobleBulletInfo.parse,
                // which returns a default instance with checkRes 0 on errors, so callers should
                // use isOpen rather than a null check.
                if (TextUtils.isEmpty(json)) {
                    return null;
                }

                NobleBulletInfo data = NobleBulletInfo.parse(json);

                return data;
            }
        });

    }
}
