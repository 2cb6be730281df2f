/*
 * Describes a new-user recommendation banner: title, subtitle, picture, a jump link string, and a
 * type naming the kind of content it points to. The is*Type methods compare type against the
 * CONTENT_TYPE strings. BannerContent carries an optional category id and metadata string.
 */
package com.ximalaya.ting.android.host.model.ad;

public class RecommendNewUseBannerModel {
    /**
     * These are not final, and the type checks read them on each call, so reassigning one changes
     * what those checks match.
     */
    public static String CONTENT_TYPE_ALBUM = "album";//专辑
    public static String CONTENT_TYPE_SOUND = "track";
    public static String CONTENT_TYPE_METADATA = "metadata";
    public static String CONTENT_TYPE_LISTEN= "special";//听单
    public static String CONTENT_TYPE_CATEGORY = "category";//分类

    private String title;
    private String subTitle;
    private String type;
    private String pic;
    private String iting;
    private BannerContent content;

    public BannerContent getContent() {
        return content;
    }

    public String getIting() {
        return iting;
    }

    public String getPic() {
        return pic;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Calls equals on the constant, so a null type returns false instead of throwing.
     */
    public boolean isAlbumType(){
        if(CONTENT_TYPE_ALBUM.equals(type)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Groups three strings (special, metadata and category) under one listen check; album and
     * track fall outside it.
     */
    public boolean isListenType(){
        return CONTENT_TYPE_LISTEN.equals(type)||CONTENT_TYPE_METADATA.equals(type)||CONTENT_TYPE_CATEGORY.equals(type);
    }
    public boolean isSoundType(){
        if(CONTENT_TYPE_SOUND.equals(type)){
            return true;
        }else{
            return false;
        }
    }
    public void setContent(BannerContent content) {
        this.content = content;
    }

    public void setIting(String iting) {
        this.iting = iting;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * An inner, non-static class, so creating an instance needs an enclosing
     * RecommendNewUseBannerModel.
     */
    public class BannerContent{
        private int categoryId;
        private String metadatas;

        public int getCategoryId() {
            return categoryId;
        }

        public String getMetadatas() {
            return metadatas;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setMetadatas(String metadatas) {
            this.metadatas = metadatas;
        }
    }
}
