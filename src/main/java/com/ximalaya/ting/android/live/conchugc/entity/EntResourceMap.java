/*
 * Lookup table from resource id strings to decoration resources. getTemplateById reads the map,
 * and each ResourceModel exposes its background image path, id, name and type. TemplateType lists
 * the id strings in use.
 */
package com.ximalaya.ting.android.live.conchugc.entity;

import com.ximalaya.ting.android.live.common.lib.model.ITemplateDetail;

import java.util.HashMap;
import java.util.Map;

public class EntResourceMap {

    /**
     * Public and mutable, so callers can replace it or set it to null; the getter guards against
     * that.
     */
    public Map<String, ResourceModel> mIdTemplateMap = new HashMap<>();

    public ResourceModel getTemplateById(String resourceId) {
        // Returns null both when the map is null and when the id has no entry, so callers cannot
        // tell the two cases apart. HashMap accepts a null key, so a null resourceId looks up
        // whatever is stored under null.
        if (mIdTemplateMap == null) {
            return null;
        }
        return mIdTemplateMap.get(resourceId);
    }

    public static class ResourceModel implements ITemplateDetail {
        /**
         * The field is named bgImageUrl, but it is exposed through getBgImagePath and
         * setBgImagePath.
         */
        private String bgImageUrl;
        private int id;
        private String name;
        private int type;

        @Override
        public String getBgImagePath() {
            return bgImageUrl;
        }

        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        @Override
        public void setBgImagePath(String bgImagePath) {
            bgImageUrl = bgImagePath;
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

        @Override
        public String toString() {
            return "ResourceModel{" +
                    "bgImageUrl='" + bgImageUrl + '\'' +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    ", type=" + type +
                    '}';
        }

        @Override
        public String getMp4Path() {
            return null;
        }

        @Override
        public void setMp4Path(String mp4Path) {

        }

        @Override
        public String getMp4Md5() {
            return null;
        }

        @Override
        public void setMp4Md5(String mp4Md5) {

        }
    }

    /**
     * Template ids are held as strings, while ResourceModel.type is an int, so comparing the two
     * needs a conversion. The two deprecated seat decorations have _NEW counterparts, 10006 (seat
     * empty) and 10007 (seat occupied).
     */
    public interface TemplateType {
        /**
         * 金牌坐席装饰(坐席坐下)——废弃
         */
        @Deprecated
        String TYPE_GOLD_SEAT_DECORATE_HAS_PEOPLE = "10003";
        /**
         * 坐席装饰——废弃
         */
        @Deprecated
        String TYPE_GOLD_SEAT_DECORATE_EMPTY = "10001";

        /**
         * 主持被抱坐席装饰
         */
        String TYPE_PRESIDE_SEAT_DECORATE = "10004";
        /**
         * 坐席装饰
         */
        String TYPE_SEAT_DECORATE = "10005";

        /**
         * 金牌坐席上麦
         */
        String TYPE_GOLD_SEAT_ON_MIC = "10002";
        /**
         * 帽子特效
         */
        String TYPE_SEAT_HAT = "10008";

        /**
         * 金牌坐席装饰（坐席无人）
         */
        String TYPE_GOLD_SEAT_DECORATE_EMPTY_NEW = "10006";
        /**
         * 金牌坐席装饰（坐席有人）
         */
        String TYPE_GOLD_SEAT_DECORATE_HAS_PEOPLE_NEW = "10007";


    }
}
