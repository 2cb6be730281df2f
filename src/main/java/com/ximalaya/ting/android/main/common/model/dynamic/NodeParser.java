/*
 * Turns one node of a dynamic's JSON into a typed DynamicNode. parse reads the node's type and
 * dispatches to the matching parseX method. Each parseX re-parses the node's content field as
 * nested JSON and copies its keys onto a fresh node. Missing keys fall back to the optX defaults,
 * 0 or an empty string, while unreadable content makes the method return null. parsePictureList is
 * the array form of parsePicture and is used by DynamicItemContent.parse. The class keeps no
 * state, so its methods can be called in any order.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.main.common.model.dynamic.item.HttpLinkNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.PictureNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.TextNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.VideoNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.VoiceAudioNode;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NodeParser {
    public final static String TYPE_TEXT = "text";
    public final static String TYPE_PICTURE = "picture";
    public final static String TYPE_HTTP_LINK = "httplink";
    public final static String TYPE_VIDEO = "video";
    public final static String TYPE_AUDIO = "audio";

    /**
     * Returns null for an unparseable string, for a type matching none of the five constants, and
     * whenever the chosen parser returns null. Switching on type is safe because optString gives
     * an empty string, not null, for a missing key.
     */
    public static DynamicNode parse(String nodeJsonString) {
        DynamicNode dynamicNode = null;
        try {
            // Malformed input throws JSONException here; it is caught below, so the method returns
            // null instead of throwing.
            JSONObject json = new JSONObject(nodeJsonString);
            String type = json.optString("type");
            switch (type) {
                case TYPE_TEXT:
                    dynamicNode = parseText(json);
                    break;
                case TYPE_PICTURE:
                    dynamicNode = parsePicture(json);
                    break;
                case TYPE_HTTP_LINK:
                    dynamicNode = parseHttpLink(json);
                    break;
                case TYPE_VIDEO:
                    dynamicNode = parseVideo(json);
                    break;
                case TYPE_AUDIO:
                    dynamicNode = parseAudio(json);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dynamicNode;
    }

    /**
     * DynamicItemContent.parse also calls this directly. content is read with optString, which
     * returns a nested object as its JSON text, so the re-parse works whether content arrives as
     * an object or as an encoded string. An absent content gives an empty string, which fails to
     * parse and yields null.
     */
    public static DynamicNode parseText(JSONObject json) {
        try {
            JSONObject content = new JSONObject(json.optString("content"));
            TextNode textNode = new TextNode();
            textNode.text = content.optString("text");
            // row defaults to 0 when absent.
            textNode.row = content.optInt("row");
            String text = textNode.text;
            // parseText holds the form of text with emoji replaced by images, built with the
            // application context; text keeps the raw string.
            textNode.parseText = SeaTextUtil.replaceEmojiWithImages(BaseApplication.getMyApplicationContext(), text);
            return textNode;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Catches any Exception, not only JSONException, around the content parse. On failure content
     * stays null and the method returns null.
     */
    private static DynamicNode parsePicture(JSONObject json) {
        JSONObject content = null;
        try {
            content = new JSONObject(json.optString("content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content == null) {
            return null;
        }
        PictureNode pictureNode = new PictureNode();
        // Width and height default to 0 when missing, and every URL field defaults to an empty
        // string.
        pictureNode.width = content.optInt("width");
        pictureNode.height = content.optInt("height");
        pictureNode.originUrl = content.optString("originUrl");
        pictureNode.thumbnailUrl = content.optString("thumbnailUrl");
        pictureNode.thumbnailUrlOfRowContainOne = content.optString("thumbnailUrlOfRowContainOne");
        pictureNode.thumbnailUrlOfRowContainTwo = content.optString("thumbnailUrlOfRowContainTwo");
        pictureNode.thumbnailUrlOfRowContainThree = content.optString("thumbnailUrlOfRowContainThree");
        return pictureNode;
    }

    /**
     * Reads content as a JSON array of picture objects. Returns null when content is missing,
     * unparseable or empty, so callers must check for null as well as size. Entries that are empty
     * or not valid objects are skipped: a three-entry array with one bad entry returns a list of
     * two.
     */
    public static ArrayList<PictureNode> parsePictureList(JSONObject json) {
        JSONArray content = null;
        try {
            content = new JSONArray(json.optString("content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content == null || content.length() <= 0) {
            return null;
        }
        ArrayList<PictureNode> pictureNodes = new ArrayList<>();
        for (int i = 0, len = content.length(); i < len; i++) {
            String jsonStr = content.optString(i);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject contentJson;
                try {
                    contentJson = new JSONObject(jsonStr);
                    PictureNode pictureNode = new PictureNode();
                    pictureNode.width = contentJson.optInt("width");
                    pictureNode.height = contentJson.optInt("height");
                    pictureNode.originUrl = contentJson.optString("originUrl");
                    pictureNode.thumbnailUrl = contentJson.optString("thumbnailUrl");
                    pictureNode.thumbnailUrlOfRowContainOne = contentJson.optString("thumbnailUrlOfRowContainOne");
                    pictureNode.thumbnailUrlOfRowContainTwo = contentJson.optString("thumbnailUrlOfRowContainTwo");
                    pictureNode.thumbnailUrlOfRowContainThree = contentJson.optString("thumbnailUrlOfRowContainThree");
                    pictureNodes.add(pictureNode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return pictureNodes;
    }

    /**
     * Same shape as parsePicture: missing or invalid content gives null, otherwise each of the
     * four link fields defaults to an empty string.
     */
    public static DynamicNode parseHttpLink(JSONObject json) {
        JSONObject content = null;
        try {
            content = new JSONObject(json.optString("content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content == null) {
            return null;
        }
        HttpLinkNode httpLinkNode = new HttpLinkNode();
        httpLinkNode.domain = content.optString("domain");
        httpLinkNode.title = content.optString("title");
        httpLinkNode.image = content.optString("image");
        httpLinkNode.url = content.optString("url");
        return httpLinkNode;
    }

    public static DynamicNode parseVideo(JSONObject json) {
        JSONObject content = null;
        try {
            content = new JSONObject(json.optString("content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content == null) {
            return null;
        }
        VideoNode videoNode = new VideoNode();
        videoNode.cover = content.optString("cover");
        // Here duration, width and height are ints, uploadId is a long and size is a string, each
        // defaulting to 0 or an empty string.
        videoNode.duration = content.optInt("duration");
        videoNode.height = content.optInt("height");
        videoNode.width = content.optInt("width");
        videoNode.size = content.optString("size");
        videoNode.uploadId = content.optLong("uploadId");
        videoNode.text = content.optString("text");
        return videoNode;
    }

    /**
     * Builds the voice node from originUrl, duration and size, and returns null when content
     * cannot be parsed.
     */
    public static DynamicNode parseAudio(JSONObject json) {
        JSONObject content = null;
        try {
            content = new JSONObject(json.optString("content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content == null) {
            return null;
        }
        VoiceAudioNode audioNode = new VoiceAudioNode();
        audioNode.originUrl = content.optString("originUrl");
        audioNode.duration = content.optInt("duration");
        // Unlike VideoNode, size is read as an int here.
        audioNode.size = content.optInt("size");
        return audioNode;
    }
}
