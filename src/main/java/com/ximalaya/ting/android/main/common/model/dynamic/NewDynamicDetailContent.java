/*
 * Parses a post detail like the base parser for the header, counters and traffic source, also
 * reading lastUpdatedTs, isDeleted and manualRecommended, then sorts nodes by their "type" key.
 * Each recognized node is appended to mDynamicNodes in server order and also to a typed list or
 * field, and text, picture and video nodes are counted. A picture entry can expand into several
 * PictureNode objects. Unlike the base parse, it returns null when no node is kept, so a post made
 * only of unknown node types is dropped. getDynamicType, the counters and the date formatters read
 * the state that parse fills.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.HttpLinkNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.PictureNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.TextNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.VideoNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.VoiceAudioNode;
import com.ximalaya.ting.android.main.common.model.zone.BaseZoneModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题内容的一些基本信息
 */
public class NewDynamicDetailContent extends DynamicDetailContent {

    /**
     * Each typed list stays null until the first node of that kind is parsed, so callers must
     * null-check it.
     */
    public ArrayList<TextNode> mTextNodes;// 文本节点
    public ArrayList<PictureNode> mPictureNodes; // 图片节点
    public ArrayList<VideoNode> mVideoNodes; // 视频节点
    /**
     * Holds only the last httplink node met during parse.
     */
    public HttpLinkNode mHttpLinkNodes; // 链接节点
    /**
     * Holds only the last audio node in the list.
     */
    public VoiceAudioNode mVoiceAudioNode; // 语音节点
    public boolean isShowYear;
    public boolean isShowDay;

    /**
     * Any audio node makes this a voice-choice post, whatever other nodes it has.
     */
    @Override
    public int getDynamicType() {
        return mVoiceAudioNode!=null?TYPE_VOICE_CHOOSE:TYPE_TEXT_AND_PIC;
    }

    /**
     * The counters match the sizes of the typed lists; picNodeCount counts single pictures, not
     * picture entries.
     */
    public int textNodeCount = 0;
    public int picNodeCount = 0;
    public int videoNodeCount = 0;

    /**
     * Returns null for empty input, a missing "data" object, any JSONException, or when no node is
     * kept.
     */
    public static NewDynamicDetailContent parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        NewDynamicDetailContent content = null;
        try {
            JSONObject object = new JSONObject(json);
            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject == null) return null;

            content = new NewDynamicDetailContent();
            content.authorInfo = AuthorInfo.parse(dataObject.optString("authorInfo"));
            content.createdTs = dataObject.optLong("createdTs");
            content.createdYear = dataObject.optInt("createdYear");
            content.createdMonth = dataObject.optInt("createdMonth");
            content.createdDay = dataObject.optInt("createdDay");
            content.updatedTs = dataObject.optLong("updatedTs");
            // lastUpdatedTs, isDeleted and manualRecommended are read here but not by the base
            // parser.
            content.lastUpdatedTs = dataObject.optLong("lastUpdatedTs");
            content.contentId = dataObject.optLong("id");
            content.title = dataObject.optString("title");
            content.isPraised = dataObject.optBoolean("isPraised");
            content.isDeleted = dataObject.optBoolean("isDeleted");
            content.isFollowed = dataObject.optBoolean("isFollowed");
            content.manualRecommended = dataObject.optBoolean("manualRecommended");
            content.background = Background.parse(dataObject.optString("background"));

            content.city = dataObject.optString("city");

            String stat = dataObject.optString("statCount");
            if (!TextUtils.isEmpty(stat)) {
                JSONObject statObj = new JSONObject(stat);
                content.commentCount = statObj.optInt("commentCount");
                content.praiseCount = statObj.optInt("praiseCount");
            }
            content.sourceTypeDesc = dataObject.optString("sourceTypeDesc");

            // The strict get reads in these nested blocks throw on a missing key, and the outer
            // catch then returns null for the whole post.
            String trafficSourceStr = dataObject.optString("trafficSource");

            if (!TextUtils.isEmpty(trafficSourceStr)) {
                JSONObject trafficSrcJson = new JSONObject(trafficSourceStr);
                String quizzesSrc = trafficSrcJson.optString("quizzesSource");
                if (!TextUtils.isEmpty(quizzesSrc)) {
                    JSONObject obj = new JSONObject(quizzesSrc);
                    content.challengeCount = obj.getInt("challengeCount");
                    content.questionCount = obj.getInt("questionCount");
                }

                String circleSrc = trafficSrcJson.optString("circleSource");
                if (!TextUtils.isEmpty(circleSrc)) {
                    content.zoneModel = BaseZoneModel.parse(circleSrc);
                    JSONObject obj = new JSONObject(circleSrc);
                    content.circleAvatar = obj.getString("avatar");
                    content.circleName = obj.getString("name");
                    content.circleFeedCount = obj.getInt("circleFeedCount");
                    content.circleUserCount = obj.getInt("circleUserCount");
                    content.circleId = obj.getLong("id");
                }

                String topicsSrc = trafficSrcJson.optString("topicsSource");
                if (!TextUtils.isEmpty(topicsSrc)) {
                    JSONArray jsonArr = new JSONArray(topicsSrc);
                    if (jsonArr.length() > 0) {
                        content.mTopics = new ArrayList<>();
                        for (int i = 0; i < jsonArr.length(); i++) {
                            String itemStr = jsonArr.optString(i);
                            if (!TextUtils.isEmpty(itemStr)) {
                                JSONObject obj = new JSONObject(itemStr);
                                TopicModel topic = new TopicModel();
                                topic.id = obj.getLong("id");
                                topic.name = obj.getString("name");
                                content.mTopics.add(topic);
                            }
                        }
                    }

                }

            }

            JSONArray jsonArr = dataObject.optJSONArray("nodes");
            if (jsonArr != null && jsonArr.length() > 0) {
                content.mDynamicNodes = new ArrayList<>();
                int length = jsonArr.length();
                for (int i = 0; i < length; i++) {
                    String nodeStr = jsonArr.optString(i);
                    if (TextUtils.isEmpty(nodeStr)) continue;
                    // Each node string is parsed again so that its "type" key can pick the branch.
                    // Unknown types fall through and are skipped without being counted. A node
                    // string that is not a JSON object throws and discards the post.
                    JSONObject nodeJsObj = new JSONObject(nodeStr);
                    String type = nodeJsObj.optString("type");
                    if ("text".equals(type)) {
                        DynamicNode node = NodeParser.parseText(nodeJsObj);
                        if (node != null) {
                            content.textNodeCount++;
                            if (content.mTextNodes == null) {
                                content.mTextNodes = new ArrayList<>();
                            }
                            content.mTextNodes.add(((TextNode) node));
                            content.mDynamicNodes.add(node);
                        }
                    } else if ("picture".equals(type)) {
                        // One picture entry can yield several PictureNode objects, and all of them
                        // are added: an entry yielding 3 pictures raises picNodeCount by 3 and
                        // appends 3 nodes to both lists.
                        ArrayList<PictureNode> pictureNodes = NodeParser.parsePictureList(nodeJsObj);
                        if (!ToolUtil.isEmptyCollects(pictureNodes)) {
                            if (content.mPictureNodes == null) {
                                content.mPictureNodes = new ArrayList<>();
                            }
                            content.picNodeCount += pictureNodes.size();
                            content.mPictureNodes.addAll(pictureNodes);
                            content.mDynamicNodes.addAll(pictureNodes);
                        }
                    } else if ("httplink".equals(type)) {
                        // Each httplink node replaces any earlier one in mHttpLinkNodes and is
                        // still appended to mDynamicNodes.
                        DynamicNode node = NodeParser.parseHttpLink(nodeJsObj);
                        content.mHttpLinkNodes = ((HttpLinkNode) node);
                        content.mDynamicNodes.add(node);
                    } else if ("video".equals(type)) {
                        DynamicNode dynamicNode = NodeParser.parseVideo(nodeJsObj);
                        if (dynamicNode != null) {
                            content.videoNodeCount++;
                            if(content.mVideoNodes ==null){
                                content.mVideoNodes = new ArrayList<>();
                            }
                            content.mVideoNodes.add((VideoNode) dynamicNode);
                            content.mDynamicNodes.add(dynamicNode);
                        }
                    }else if("audio".equals(type)){
                        // Same replacement rule as for httplink, applied to the audio node.
                        DynamicNode node = NodeParser.parseAudio(nodeJsObj);
                        content.mVoiceAudioNode = ((VoiceAudioNode) node);
                        content.mDynamicNodes.add(node);
                    }
                }
            }
            // Example: nodes [text, picture yielding 2, unknown] give textNodeCount 1,
            // picNodeCount 2 and three entries in mDynamicNodes. If every node is of an unknown
            // type, the list is empty and this returns null even though the header fields were
            // parsed.
            if(content.mDynamicNodes==null||content.mDynamicNodes.size()<=0) return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return content;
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
     * Formats createdTs as epoch milliseconds in the default time zone and locale, giving a
     * four-digit year followed by the 年 character; createdYear is not read.
     */
    public String getYear() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年", Locale.getDefault());
        return format.format(new Date(createdTs));
    }

    /**
     * Eight-digit year-month-day string from createdTs, so two posts made on the same local day
     * give equal strings.
     */
    public String getDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return format.format(new Date(createdTs));
    }

}
