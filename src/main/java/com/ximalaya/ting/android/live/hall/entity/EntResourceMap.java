/*
 * Maps template id strings to resource models that carry background images for the seat areas.
 * TemplateType lists the ids used as keys. ResourceModel supplies only a background image path to
 * the template interface. Its mp4 path and md5 accessors return null, and their setters discard
 * the value.
 */
package com.ximalaya.ting.android.live.hall.entity;

import com.ximalaya.ting.android.live.common.lib.model.ITemplateDetail;

import java.util.HashMap;
import java.util.Map;

public class EntResourceMap {


    /**
     * Public and mutable, so callers or deserialisers may replace or null it.
     */
    public Map<String,ResourceModel> mIdTemplateMap;

    {
        // Instance initializer, so every new object starts with an empty map rather than null.
        mIdTemplateMap = new HashMap<>();
    }


    /**
     * Returns null both when the map has been set to null and when the id is absent.
     */
    public ResourceModel getTemplateById(String templateId) {
        if (mIdTemplateMap == null) {
            return null;
        }

        return mIdTemplateMap.get(templateId);

    }

    /**
     * 在不同区域用到的资源模板定义
     */
    public interface TemplateType {
        /**
         * 金麦位，上麦位
         */
        String TYPE_GOLD_SEAT_ON_MIC = "10002";
        /**
         * 金麦位，空位。无主持
         */
        @Deprecated
        String TYPE_GOLD_SEAT_DECORATE_EMPTY = "10001";
        /**
         * 金麦位，空位，有主持
         */
        @Deprecated
        String TYPE_GOLD_SEAT_DECORATE_HAS_PEOPLE = "10003";
        /**
         * 金麦位，空位，有主持
         */
        String TYPE_GOLD_SEAT_DECORATE_HAS_PEOPLE_NEW = "10007";

        /**
         * 金麦位，空位。无主持(new)
         */
        String TYPE_GOLD_SEAT_DECORATE_EMPTY_NEW = "10006";

        /**
         * 普通麦位，空位
         */
        String TYPE_SEAT_DECORATE = "10005";

        /**
         * 普通麦位帽子
         */
        String TYPE_SEAT_HAT = "10008";

        /**
         * 主持位
         */
        String TYPE_PRESIDE_SEAT_DECORATE = "10004";
    }


    /**
     * Only the id, name, type and background image are stored.
     */
    public static class ResourceModel  implements ITemplateDetail{
        private int id;
        private String name;
        private int type;
        private String bgImageUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Includes the background URL to help with logging.
         */
        @Override
        public String toString() {
            return "ResourceModel{" +
                    "bgImageUrl='" + bgImageUrl + '\'' +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    ", type=" + type +
                    '}';
        }

        /**
         * The interface calls it a path, but the value is whatever was stored in bgImageUrl.
         */
        @Override
        public String getBgImagePath() {
            return bgImageUrl;
        }

        @Override
        public void setBgImagePath(String path) {
            this.bgImageUrl = path;
        }

        /**
         * Always null, and the matching setter ignores its input. The md5 pair behaves the same
         * way.
         */
        @Override
        public String getMp4Path() {
            return null;
        }

        @Override
        public void setMp4Path(String path) {

        }

        @Override
        public String getMp4Md5() {
            return null;
        }

        @Override
        public void setMp4Md5(String md5) {

        }
    }

}
