/*
 * Holds one post's detail, parsed from a server JSON envelope whose payload sits under "data", and
 * implements the like, follow, author and medal contracts it declares. parse builds the object.
 * Top-level fields use lenient opt lookups, while the nested quiz, circle and topic blocks under
 * "trafficSource" use strict get lookups, so one missing nested key makes the whole parse return
 * null. The add and delete methods change the comment and like counters in place and clamp them at
 * zero. getVideoNode and getCopyVideoNode share the mCopyVideoNode cache, and the static medal
 * helpers map an author's medal grade to a drawable, apply it to an ImageView and remember the
 * applied drawable in a view tag.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.model.dynamic.item.VideoNode;
import com.ximalaya.ting.android.main.common.model.zone.BaseZoneModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailContent
        implements ICommonDynamicData, DynamicListItem, IUserCircleModel {
    public static final boolean DEBUG = false;

    public static final int TYPE_TEXT_AND_PIC = 1;//文本与图片
    public static final int TYPE_VOICE_CHOOSE = 2;//音频抉择

    /**
     * Treated as epoch milliseconds where NewDynamicDetailContent formats it with java.util.Date.
     */
    public long createdTs; // 创建时间
    /**
     * Filled from the server's separate createdYear, createdMonth and createdDay keys, not derived
     * from createdTs.
     */
    public int createdYear; // 创建时间-年
    public int createdMonth; // 创建时间-月
    public int createdDay; // 创建时间-日
    public long updatedTs; // 更新时间
    public long lastUpdatedTs; // 最后一次更新时间
    public long contentId; // 话题ID
    public boolean isCache;  //是否是缓存数据
    public boolean isPraised;
    public boolean isFollowed;
    public boolean isDeleted;
    public boolean manualRecommended; // 设置成精品
    /**
     * All content nodes in server order; null when "nodes" is absent or empty, so callers must
     * null-check.
     */
    public ArrayList<DynamicNode> mDynamicNodes;
    /**
     * Cached first VideoNode, filled by getVideoNode; copy() carries it over by reference.
     */
    public VideoNode mCopyVideoNode;
    public String title;
    public int commentCount;
    public int praiseCount;
    public Background background;
    public AuthorInfo authorInfo;
    public int challengeCount;
    public int questionCount;
    public boolean isCollected;

    public String sourceTypeDesc;
    public String circleAvatar;//圈子头像
    public String circleName;//圈子名字
    public int circleFeedCount;
    public int circleUserCount;
    public long circleId;

    /**
     * Topics from trafficSource.topicsSource; null when that array is absent or empty.
     */
    public ArrayList<TopicModel> mTopics;

    public String city;

    public boolean showCircle;

    public long mCurrentProgress;

    /**
     * Parsed from the same circleSource JSON that fills the circle* fields above.
     */
    public BaseZoneModel zoneModel;


    /**
     * Adds count and clamps at zero; a negative count decrements, so 2 plus -5 gives 0.
     */
    public void addCommentCount(int count) {
        commentCount += count;
        if (commentCount < 0) {
            commentCount = 0;
        }
    }

    @Override
    public void addLikeCount(int count) {
        praiseCount += count;
        if (praiseCount < 0) {
            praiseCount = 0;
        }
    }


    public String getBackground() {
        return "";
    }

    public String getBackgroundColor() {
        return "";
    }

    /**
     * Shallow copy: the node list is copied into a new ArrayList, so adding or removing nodes on
     * one object leaves the other's list alone, but the nodes themselves, authorInfo, background,
     * zoneModel and the cached video node are shared. Only the fields assigned below carry over;
     * any other field starts at its default in the copy.
     */
    public DynamicDetailContent copy() {
        DynamicDetailContent content = new DynamicDetailContent();
        content.createdTs = createdTs;
        content.createdYear = createdYear;
        content.createdMonth = createdMonth;
        content.createdDay = createdDay;
        content.updatedTs = updatedTs;
        content.contentId = contentId;
        content.isCache = isCache;
        content.isFollowed = isFollowed;
        content.isPraised = isPraised;
        content.isCollected = isCollected;
        content.isDeleted = isDeleted;
        content.manualRecommended = manualRecommended;
        // When ToolUtil.isEmptyCollects reports the source list empty, the copy's mDynamicNodes
        // stays null.
        if (!ToolUtil.isEmptyCollects(mDynamicNodes)) {
            content.mDynamicNodes = new ArrayList<>(mDynamicNodes.size());
            content.mDynamicNodes.addAll(mDynamicNodes);
        }
        content.mCopyVideoNode = mCopyVideoNode;
        content.title = title;
        content.background = background;
        content.authorInfo = authorInfo;
        content.commentCount = commentCount;
        content.praiseCount = praiseCount;
        content.challengeCount = challengeCount;
        content.questionCount = questionCount;
        content.sourceTypeDesc = sourceTypeDesc;
        content.circleAvatar = circleAvatar;
        content.circleName = circleName;
        content.circleFeedCount = circleFeedCount;
        content.circleUserCount = circleUserCount;
        content.circleId = circleId;
        content.showCircle = showCircle;
        content.zoneModel = zoneModel;
        return content;
    }

    /**
     * The author getters fall back to an empty string, or uid 0, when authorInfo is null.
     */
    public String getAuthorAvatar() {
        return authorInfo != null ? authorInfo.avatar : "";
    }

    @Override
    public long getAuthorUid() {
        return authorInfo != null ? authorInfo.uid : 0;
    }

    @Override
    public String getAuthorName() {
        return authorInfo != null ? authorInfo.nickname : "";
    }

    /**
     * Subtracts count and clamps at zero: 3 comments minus 5 leaves 0, not -2.
     */
    public void deleteCommentCount(int count) {
        commentCount -= count;
        if (commentCount < 0) {
            commentCount = 0;
        }
    }

    @Override
    public void deleteLikeCount(int count) {
        praiseCount -= count;
        if (praiseCount < 0) {
            praiseCount = 0;
        }
    }

    @Override
    public long getId() {
        return contentId;
    }

    @Override
    public long getLikeCount() {
        return praiseCount;
    }

    @Override
    public boolean isPraised() {
        return isPraised;
    }

    @Override
    public void setFollow(boolean isFollow) {
        isFollowed = isFollow;
    }

    @Override
    public void setPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    /**
     * Returns the cached node and scans mDynamicNodes through getVideoNode only when the cache is
     * null; if the post has no video node the cache stays null and every call scans again.
     */
    public VideoNode getCopyVideoNode() {
        if (mCopyVideoNode != null) {
            return mCopyVideoNode;
        }
        mCopyVideoNode = getVideoNode();
        return mCopyVideoNode;
    }

    /**
     * Returns the first VideoNode in list order, or null. Any hit is also stored in
     * mCopyVideoNode, so calling this refreshes the cache that getCopyVideoNode reads.
     */
    public VideoNode getVideoNode() {
        VideoNode node = null;
        if (ToolUtil.isEmptyCollects(mDynamicNodes)) {
            return node;
        }
        for (DynamicNode temp : mDynamicNodes) {
            if (temp instanceof VideoNode) {
                node = (VideoNode) temp;
                mCopyVideoNode = node;
                break;
            }
        }
        return node;
    }

    /**
     * Removes the given node from the list using List.remove, which matches by equals.
     */
    public void removeVideoNode(VideoNode node) {
        if (!ToolUtil.isEmptyCollects(mDynamicNodes)) {
            mDynamicNodes.remove(node);
        }
    }

    /**
     * Returns null for empty input, for a body without a "data" object, or when any JSONException
     * is raised; otherwise returns the filled instance.
     */
    public static DynamicDetailContent parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        DynamicDetailContent content = null;
        try {
            JSONObject object = new JSONObject(json);
            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject == null) return null;

            content = new DynamicDetailContent();
            // optString turns a nested object into its JSON text, so AuthorInfo and Background
            // receive a string to parse; a missing key gives an empty string.
            content.authorInfo = AuthorInfo.parse(dataObject.optString("authorInfo"));
            content.createdTs = dataObject.optLong("createdTs");
            content.createdYear = dataObject.optInt("createdYear");
            content.createdMonth = dataObject.optInt("createdMonth");
            content.createdDay = dataObject.optInt("createdDay");
            content.updatedTs = dataObject.optLong("updatedTs");
            content.contentId = dataObject.optLong("id");
            content.title = dataObject.optString("title");
            content.background = Background.parse(dataObject.optString("background"));
            content.isPraised = dataObject.optBoolean("isPraised");
            content.isFollowed = dataObject.optBoolean("isFollowed");
            content.isCollected = dataObject.optBoolean("isCollected");
            content.city = dataObject.optString("city");

            // statCount is parsed again from its text; when it is missing, both counters stay 0.
            String stat = dataObject.optString("statCount");
            if (!TextUtils.isEmpty(stat)) {
                JSONObject statObj = new JSONObject(stat);
                content.commentCount = statObj.optInt("commentCount");
                content.praiseCount = statObj.optInt("praiseCount");
            }
            content.sourceTypeDesc = dataObject.optString("sourceTypeDesc");

            // Inside trafficSource the nested blocks use getInt, getString and getLong, which
            // throw on a missing key. That JSONException reaches the outer catch and the whole
            // method returns null. For example, a circleSource without "circleUserCount" throws
            // away the post parsed so far.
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
                    // zoneModel is set before the strict reads below, but if one of them throws,
                    // the content object is dropped anyway.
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
                    // Blank entries are skipped, so a non-empty array still creates mTopics even
                    // when every entry is blank.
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

            // Each node is passed to NodeParser.parse as JSON text. Blank entries and entries it
            // returns null for are dropped, so the list can be empty but non-null.
            JSONArray jsonArr = dataObject.optJSONArray("nodes");
            if (jsonArr != null && jsonArr.length() > 0) {
                content.mDynamicNodes = new ArrayList<>();
                int length = jsonArr.length();
                for (int i = 0; i < length; i++) {
                    String nodeStr = jsonArr.optString(i);
                    if (TextUtils.isEmpty(nodeStr)) continue;
                    DynamicNode node = NodeParser.parse(nodeStr);
                    if (node != null) {
                        content.mDynamicNodes.add(node);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return content;
    }

    /**
     * Combines getMedalGrade with getDrawableIdByGradle; with no medal the grade is -1 and the
     * result is 0.
     */
    public int getMedalDrawableId() {
        return getDrawableIdByGradle(getMedalGrade());
    }

    /**
     * Maps grades 1, 2 and 3 to their own badges and every grade of 4 or more to one shared badge;
     * 0 and negative grades give 0, meaning no drawable.
     */
    public static int getDrawableIdByGradle(int grade) {
        if (grade == 1) {
            return R.drawable.main_ic_badge_new_star;
        }
        if (grade == 2) {
            return R.drawable.main_ic_badge_expert;
        }
        if (grade == 3) {
            return R.drawable.main_ic_badge_professor;
        }
        if (grade >= 4) {
            return R.drawable.main_ic_badge_genr;
        }
        return 0;
    }

    @Override
    public int getMedalGrade() {
        if (authorInfo != null && authorInfo.userCircleMedal != null) {
            return authorInfo.userCircleMedal.currentAcquireGrade;
        }
        return -1;
    }

    @Override
    public long getMedalCircleId() {
        if (authorInfo != null && authorInfo.userCircleMedal != null) {
            return authorInfo.userCircleMedal.circleId;
        }
        return -1;
    }

    /**
     * Shorthand that shows the view whenever a medal is set.
     */
    public static void updateMedalViewByMedalModel(
            ImageView medalV,
            IUserCircleModel model) {
        updateMedalViewByMedalModel(medalV, model, true);
    }

    /**
     * 根据勋章等级设置图标；visibleWhenSet 为 true 时设置后显示该 View
     */
    public static void updateMedalViewByMedalModel(
            ImageView medalV,
            IUserCircleModel model,
            boolean visibleWhenSet) {
        // A null view is ignored and a null model hides the view. A grade of 0 or less also clears
        // the image and the tag, so a later valid grade loads the drawable again.
        if (medalV == null) return;
        if (model == null) {
            ViewStatusUtil.setViewsVisibility(View.GONE, medalV);
            return;
        }
        int oldGrade = model.getMedalGrade();
        if (oldGrade <= 0) {
            medalV.setImageResource(0);
            medalV.setTag(R.id.main_circle_medal_set, null);
            ViewStatusUtil.setViewsVisibility(View.GONE, medalV);
            return;
        }
        // currentGrade holds the drawable id, not the grade. The view tag records the last applied
        // id, so a repeat call with the same grade skips setImageResource and only restores
        // visibility when asked.
        int currentGrade = getDrawableIdByGradle(oldGrade);
        Object tag = medalV.getTag(R.id.main_circle_medal_set);
        if (tag instanceof Integer && (int) tag == currentGrade) {
            // When visibleWhenSet is false, the view's visibility is left unchanged for the caller
            // to manage.
            if (visibleWhenSet) {
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, medalV);
            }
            return;
        }
        if (currentGrade > 0) {
            // The tag is stored with the image so that the next call with the same grade takes the
            // early return above.
            medalV.setTag(R.id.main_circle_medal_set, currentGrade);
            if (visibleWhenSet) {
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, medalV);
            }
            medalV.setImageResource(currentGrade);
        } else {
            ViewStatusUtil.setViewsVisibility(View.GONE, medalV);
        }
    }

    @Override
    public String toString() {
        return "DynamicDetailContent{" +
                ", id=" + contentId +
                ", mDynamicNodes=" + mDynamicNodes +
                ", background=" + background +
                ", authorInfo=" + authorInfo +
                " " + super.toString() +
                '}';
    }

    /**
     * The base class always reports the text-and-picture type; NewDynamicDetailContent overrides
     * this.
     */
    public int getDynamicType() {
        return TYPE_TEXT_AND_PIC;
    }

    public boolean isCollected() {
        return isCollected;
    }

}
