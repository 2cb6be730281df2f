package com.ximalaya.ting.android.live.common.lib.entity;

import java.util.List;

/**
 * The entries of the room's "more" panel as the server configures them, per room kind and role:
 * function entries and interaction entries.
 */
public class MoreMenuModel {

    public RoomMenuWithTypeMap roomMenuWithTypeMap;

    public static class RoomMenuWithTypeMap {
        /** What the hall's anchor (preside) sees. */
        public MenuGroup hallAnchorMenus;
        /** What the hall's other users see. */
        public MenuGroup hallUserMenus;
    }

    public static class MenuGroup {
        public List<LiveMoreMenus> functionMenus;
        public List<LiveMoreMenus> interactionMenus;
    }

    public static class LiveMoreMenus {
        public int id;
        public int type;
        /** The menu's code (more / clear screen), see MoreActionItem.code. */
        public int code;
        /** 0 opens url, 1 runs the client action named by desc (MoreActionItem.MoreMenuClickCode). */
        public int urlType;
        public String desc;
        public String name;
        public String iconUrl;
        public String url;
        public boolean redPoint;
    }
}
