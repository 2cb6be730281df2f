/*
 * Parses one feed entry from JSON: header fields such as author, timestamps, flags and background;
 * counts from statCount; optional quiz, circle and topic data from trafficSource; then the nodes
 * array. Each node goes through NodeParser and is appended to mDynamicNodes in source order. It is
 * also filed into a per-type list or field with a matching counter. getDynamicType, getYear and
 * getDay read this parsed state afterwards, so parse must fill it first.
 */
package com.ximalaya.ting.android.main.common.model.dynamic.item;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.AuthorInfo;
import com.ximalaya.ting.android.main.common.model.dynamic.Background;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.NodeParser;
import com.ximalaya.ting.android.main.common.model.dynamic.TopicModel;
import com.ximalaya.ting.android.main.common.model.zone.BaseZoneModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicItemContent extends DynamicDetailContent {
    /**
     * After parse, each counter equals the size of its list: textNodeCount for mTextNodes,
     * picNodeCount for mPictureNodes, videoNodeCount for mVideoNodes. When no node of a kind is
     * parsed, its counter stays 0 and its list stays null.
     */
    public int textNodeCount = 0;
    public int picNodeCount = 0;
    public int videoNodeCount = 0;
    /**
     * parse never sets these, so they stay false unless a caller sets them.
     */
    public boolean isShowYear, isShowDay;

    public ArrayList<TextNode> mTextNodes;
    /**
     * Only one audio node and one link node are kept in these fields; a later node of the same
     * kind replaces an earlier one, while every one of them still goes into mDynamicNodes.
     */
    public VoiceAudioNode mVoiceAudioNode;
    public ArrayList<PictureNode> mPictureNodes;
    public HttpLinkNode mHttpLinkNodes;
    public ArrayList<VideoNode> mVideoNodes;

    public DynamicItemContent() {

    }

    public int getTextNodeCount() {
        return textNodeCount;
    }

    public int getPictureNodeCount() {
        return picNodeCount;
    }

    public int getVideoNodeCount() {
        return videoNodeCount;
    }

    /**
     * Returns null for an empty string, for malformed JSON, for a missing required key inside
     * trafficSource, and when no node could be parsed, because an item whose mDynamicNodes is null
     * or empty is rejected. Any JSONException aborts the whole item, not just the field being
     * read.
     */
    public static DynamicItemContent parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
            DynamicItemContent dynamic = new DynamicItemContent();
            // AuthorInfo.parse and Background.parse receive the raw text of their sub-objects, or
            // an empty string when the key is absent.
            dynamic.authorInfo = AuthorInfo.parse(json.optString("authorInfo"));
            dynamic.createdTs = json.optLong("createdTs");
            dynamic.createdYear = json.optInt("createdYear");
            dynamic.createdMonth = json.optInt("createdMonth");
            dynamic.createdDay = json.optInt("createdDay");
            dynamic.updatedTs = json.optLong("updatedTs");
            dynamic.lastUpdatedTs = json.optLong("lastUpdatedTs");
            dynamic.contentId = json.optLong("id");
            dynamic.title = json.optString("title");
            dynamic.isPraised = json.optBoolean("isPraised");
            dynamic.isDeleted = json.optBoolean("isDeleted");
            dynamic.manualRecommended = json.optBoolean("manualRecommended");
            dynamic.background = Background.parse(json.optString("background"));
            dynamic.city = json.optString("city");
            dynamic.isFollowed = json.optBoolean("isFollowed");
            String statCountStr = json.optString("statCount");
            // statCount is read inline rather than through StatCount.parse; when it is absent,
            // both count fields are left unassigned.
            if (!TextUtils.isEmpty(statCountStr)) {
                JSONObject statCountJson = new JSONObject(statCountStr);
                dynamic.commentCount = statCountJson.optInt("commentCount");
                dynamic.praiseCount = statCountJson.optInt("praiseCount");
            }
            dynamic.sourceTypeDesc = json.optString("sourceTypeDesc");


            // trafficSource may carry any mix of the three sources below, and each is read only
            // when its string is non-empty.
            String trafficSourceStr = json.optString("trafficSource");
            if (!TextUtils.isEmpty(trafficSourceStr)) {
                JSONObject trafficSourceJson = new JSONObject(trafficSourceStr);
                //答题
                String quizzesSourceStr = trafficSourceJson.optString("quizzesSource");
                if (!TextUtils.isEmpty(quizzesSourceStr)) {
                    JSONObject quizzesSourceJson = new JSONObject(quizzesSourceStr);
                    // getInt, unlike optInt, throws when a key is missing or not a number. A quiz
                    // source without both counts therefore makes parse return null for the whole
                    // item.
                    dynamic.challengeCount = quizzesSourceJson.getInt("challengeCount");
                    dynamic.questionCount = quizzesSourceJson.getInt("questionCount");
                }
                //圈子
                String circleSourceStr = trafficSourceJson.optString("circleSource");
                if (!TextUtils.isEmpty(circleSourceStr)) {
                    // The same circle string feeds both BaseZoneModel.parse and the flat circle
                    // fields below. Those fields use getX, so a missing avatar, name,
                    // circleFeedCount, circleUserCount or id aborts the item.
                    dynamic.zoneModel = BaseZoneModel.parse(circleSourceStr);
                    JSONObject circleSourceJson = new JSONObject(circleSourceStr);
                    dynamic.circleAvatar = circleSourceJson.getString("avatar");
                    dynamic.circleName = circleSourceJson.getString("name");
                    dynamic.circleFeedCount = circleSourceJson.getInt("circleFeedCount");
                    dynamic.circleUserCount = circleSourceJson.getInt("circleUserCount");
                    dynamic.circleId = circleSourceJson.getLong("id");
                }
                //话题
                String topicsSourceStr = trafficSourceJson.optString("topicsSource");
                if (!TextUtils.isEmpty(topicsSourceStr)) {
                    // mTopics is created here only when the array has entries. Empty entries are
                    // skipped, while an entry lacking id or name aborts the item.
                    JSONArray topicsArr = new JSONArray(topicsSourceStr);
                    if (topicsArr.length() > 0) {
                        dynamic.mTopics = new ArrayList<>();
                        for (int i = 0; i < topicsArr.length(); i++) {
                            String topicStr = topicsArr.optString(i);
                            if (!TextUtils.isEmpty(topicStr)) {
                                JSONObject topicJson = new JSONObject(topicStr);
                                TopicModel model = new TopicModel();
                                model.id = topicJson.getLong("id");
                                model.name = topicJson.getString("name");
                                dynamic.mTopics.add(model);
                            }
                        }
                    }
                }
            }


            // optJSONArray returns null when nodes is missing or not an array. That leaves
            // mDynamicNodes null, so parse returns null.
            JSONArray nodes = json.optJSONArray("nodes");
            // bypass parsing node if no node
            if (nodes != null && nodes.length() > 0) {
                int len = nodes.length();
                dynamic.mDynamicNodes = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    // An empty entry is skipped, but a node that is not valid JSON throws and
                    // discards the whole item.
                    String nodeJsonStr = nodes.optString(i);
                    if (!TextUtils.isEmpty(nodeJsonStr)) {

                        JSONObject nodeJson = new JSONObject(nodeJsonStr);
                        String type = nodeJson.optString("type");
                        // This mirrors NodeParser.parse's dispatch, but picture content is read as
                        // an array through parsePictureList, so one picture node can add several
                        // PictureNodes.
                        if (NodeParser.TYPE_TEXT.equals(type)) {
                            TextNode textNode = (TextNode) NodeParser.parseText(nodeJson);
                            if (textNode != null) {
                                dynamic.textNodeCount++;
                                if (dynamic.mTextNodes == null) {
                                    dynamic.mTextNodes = new ArrayList<>();
                                }
                                dynamic.mTextNodes.add(textNode);

                                dynamic.mDynamicNodes.add(textNode);
                            }
                        } else if (NodeParser.TYPE_PICTURE.equals(type)) {
                            ArrayList<PictureNode> pictureNodeList = NodeParser.parsePictureList(nodeJson);
                            if (!ToolUtil.isEmptyCollects(pictureNodeList)) {
                                if (dynamic.mPictureNodes == null) {
                                    dynamic.mPictureNodes = new ArrayList<>();
                                }
                                // One picture node expands to several entries: a node with three
                                // pictures adds three items to both lists. picNodeCount rises by
                                // the same amount, so it equals the size of mPictureNodes.
                                dynamic.picNodeCount += pictureNodeList.size();
                                dynamic.mPictureNodes.addAll(pictureNodeList);
                                dynamic.mDynamicNodes.addAll(pictureNodeList);
                            }
                        } else if (NodeParser.TYPE_HTTP_LINK.equals(type)) {
                            HttpLinkNode httpLinkNode = (HttpLinkNode) NodeParser.parseHttpLink(nodeJson);
                            dynamic.mHttpLinkNodes = httpLinkNode;
                            dynamic.mDynamicNodes.add(httpLinkNode);
                        } else if (NodeParser.TYPE_VIDEO.equals(type)) {
                            VideoNode videoNode = (VideoNode) NodeParser.parseVideo(nodeJson);
                            if (videoNode != null) {
                                dynamic.videoNodeCount++;
                                if (dynamic.mVideoNodes == null) {
                                    dynamic.mVideoNodes = new ArrayList<>();
                                }
                                dynamic.mVideoNodes.add(videoNode);
                                dynamic.mDynamicNodes.add(videoNode);
                            }
                        } else if (NodeParser.TYPE_AUDIO.equals(type)) {
                            VoiceAudioNode voiceAudioNode = (VoiceAudioNode) NodeParser.parseAudio(nodeJson);
                            dynamic.mVoiceAudioNode = voiceAudioNode;
                            dynamic.mDynamicNodes.add(voiceAudioNode);
                        }
                    }
                }
            }

            //if mDynamicNodes is null,will get null-point error
            return dynamic.mDynamicNodes != null && dynamic.mDynamicNodes.size() > 0 ? dynamic : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getDynamicType() {
        // Returns 2 when an audio node was parsed and 1 otherwise, so an audio node decides the
        // type whatever text, pictures or video accompany it.
        return mVoiceAudioNode != null ? 2 : 1;
    }

    public String getYear() {
        // createdTs is treated as milliseconds. Both formatters use the device's default locale
        // and time zone, so the same createdTs can give a different year or day in different
        // zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年", Locale.getDefault());
        return format.format(new Date(createdTs));
    }

    public String getDay() {
        // Yields eight digits, year then month then day, so two timestamps on the same local day
        // give equal strings.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return format.format(new Date(createdTs));
    }
}
