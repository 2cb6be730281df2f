/*
 * Helpers for community feed items: they map numeric node type codes to type names, read an
 * ItemView stored as a View tag, and scan a post's content nodes for a video node or for the first
 * node whose type is not text. Each step checks lines, content and nodes for null and falls back
 * to false, "" or null.
 */
package com.ximalaya.ting.android.host.util.view;

import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.ItemView;
import com.ximalaya.ting.android.host.model.community.FindCommunityModel;

public class FindTypeUtil {
    /**
     * Codes 1 and 5 both map to "pic", and 8 has no entry, so getTypeName(8) returns null.
     */
    private static final ArrayMap<Integer, String> TYPE_NAMES;

    static {

        TYPE_NAMES = new ArrayMap<>();
        TYPE_NAMES.put(0, "text");
        TYPE_NAMES.put(1, "pic");
        TYPE_NAMES.put(2, "album");
        TYPE_NAMES.put(3, "track");
        TYPE_NAMES.put(4, "audio");
        TYPE_NAMES.put(5, "pic");
        TYPE_NAMES.put(6, "live");
        TYPE_NAMES.put(7, "link");
        TYPE_NAMES.put(9, "vote");
        TYPE_NAMES.put(10, "video");
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null type matches an ItemView whose type is
     * null.
     */
    public static boolean isViewOfType(View view, String type) {
        ItemView itemView = getItemView(view);
        if (itemView != null) {
            return TextUtils.equals(itemView.getType(), type);
        }
        return false;
    }

    /**
     * "pic" is reported as "picture"; other types are returned as they are. With no nodes the
     * result is "", and if every node is text it is "text". For example, nodes text, pic, video
     * give "picture".
     */
    public static String getFirstNonTextNodeType(FindCommunityModel.Lines lines) {
        String type = "";
        if (lines != null) {
            if (lines.content != null) {
                if (lines.content.nodes != null && !lines.content.nodes.isEmpty()) {
                    for (FindCommunityModel.Nodes node : lines.content.nodes) {
                        if ("pic".equals(node.type)) {
                            type = "picture";
                        } else {
                            type = node.type;
                        }
                        if (!"text".equals(type)) {
                            break;
                        }
                    }
                }
            }
        }
        return type;
    }

    /**
     * Returns null unless the view's tag is an ItemView.
     */
    public static ItemView getItemView(View view) {
        ItemView itemView = null;
        if (view != null) {
            if (view.getTag() != null) {
                if (view.getTag() instanceof ItemView) {
                    itemView = (ItemView) view.getTag();
                }
            }
        }
        return itemView;
    }

    public static boolean hasVideoNode(FindCommunityModel.Lines lines) {
        if (lines != null) {
            if (lines.content != null) {
                if (lines.content.nodes != null && !lines.content.nodes.isEmpty()) {
                    for (FindCommunityModel.Nodes node : lines.content.nodes) {
                        if ("video".equals(node.type)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static String getTypeName(int type){
        // An unmapped code returns null.
        return TYPE_NAMES.get(type);
    }
}
