package com.ximalaya.ting.android.firework.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of a plan: its resource (picture, video, animation or page) and its buttons.
 */
public class Firework extends FireworkShowInfo {
    public Resource resource;
    public ArrayList<FireworkButton> fireworkButtons;

    public static boolean isChanged() {
        return changed;
    }

    public static void setChanged(boolean isChanged) {
        changed = isChanged;
    }

    /**
     * Fills what older data lacks: the resource's url and md5 from its middle-size variant, and an
     * empty button list.
     */
    public void compatibility() {
        if (fireworkButtons == null) {
            fireworkButtons = new ArrayList<>();
        }
        if (resource != null) {
            if (TextUtils.isEmpty(resource.url) && !TextUtils.isEmpty(resource.middleVideoUrl)) {
                resource.url = resource.middleVideoUrl;
                resource.md5 = resource.middleMD5;
            }
        }
    }

    @Override
    public boolean isValidFirework() {
        return isPreview || super.isValidFirework() && resource != null && !TextUtils.isEmpty(resource.url);
    }

    public static class Resource {
        /**
         * 1 picture, 2 video, 3 animation, 4 h5 page.
         */
        public int type;
        public String url;
        public String md5;
        public String smallVideoUrl;
        public String smallMD5;
        public String middleVideoUrl;
        public String middleMD5;
        public String largeVideoUrl;
        public String largeMD5;
        public String previewPictureUrl;
        public String backgroundPictureUrl;
        /**
         * Whether the resource has sound.
         */
        public boolean music;
        public boolean defaultOpenMusic;

        /**
         * Whether the resource is a package kept for use without the network (a zip).
         */
        public boolean isOffLineRes() {
            return url != null && url.toLowerCase().endsWith(".zip");
        }
    }

    /**
     * The answer to a preview request: the popup to preview.
     */
    public static class PreviewFirework {
        public Firework firework;

        public PreviewFirework(Firework firework) {
            this.firework = firework;
        }
    }
}
