/*
 * Turns the operation-slot JSON response into four item lists and a roll interval, and also offers
 * chained setters for building one by hand. The JSON constructor fills anything only when ret is 0
 * and a data object exists. Each array present replaces its list, and non-empty video arrays then
 * override the first and second little lists. Every entry goes through OperationItemInfo.parse,
 * which sets only the keys it finds. A JSONException is printed and reported to LogAspect, and the
 * lists built before it stay in place.
 */
package com.ximalaya.ting.android.live.ad.data;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.live.common.view.viewpager.AutoScrollViewPager;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationInfo {

    /**
     * Static join point part for the printStackTrace call in the JSON constructor's catch block.
     */
    private static JoinPoint.StaticPart printStackTracePoint;

    /**
     * Each list is null until set or parsed; noData checks all four lists with
     * ToolUtil.isEmptyCollects.
     */
    private List<OperationItemInfo> largePendants;
    private List<OperationItemInfo> littlePendants;
    public List<OperationItemInfo> littlePendants2;
    public List<OperationItemInfo> littlePendants3;
    /**
     * Zero means not set; getRollSecond turns any value below 1 into the default.
     */
    private int rollSecond;

    static {
        Factory factory = new Factory("OperationInfo.java", OperationInfo.class);
        printStackTracePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException",
                        "", "", "", "void"), 357);
    }

    /**
     * Leaves every list null and rollSecond 0, so getRollSecond returns 3.
     */
    public OperationInfo() {
    }

    public List<OperationItemInfo> getLargePendants() {
        return largePendants;
    }

    public List<OperationItemInfo> getLittlePendants() {
        return littlePendants;
    }

    public List<OperationItemInfo> getLittlePendants2() {
        return littlePendants2;
    }

    public List<OperationItemInfo> getLittlePendants3() {
        return littlePendants3;
    }

    public int getRollSecond() {
        // Values below 1 become 3 and are written back, e.g. a stored -2 returns 3, and the field
        // holds 3 afterwards.
        if (rollSecond < 1) {
            rollSecond = 3;
        }
        return rollSecond;
    }

    public boolean noData() {
        // True only when all four lists pass ToolUtil.isEmptyCollects; one item in any list makes
        // it false.
        return ToolUtil.isEmptyCollects(largePendants) && ToolUtil.isEmptyCollects(littlePendants)
                && ToolUtil.isEmptyCollects(littlePendants2) && ToolUtil.isEmptyCollects(littlePendants3);
    }

    /**
     * Each setter stores the given list reference and returns this so calls can be chained.
     */
    public OperationInfo setLargePendants(List<OperationItemInfo> largePendants) {
        this.largePendants = largePendants;
        return this;
    }

    public OperationInfo setLittlePendants(List<OperationItemInfo> littlePendants) {
        this.littlePendants = littlePendants;
        return this;
    }

    public OperationInfo setLittlePendants2(List<OperationItemInfo> littlePendants2) {
        this.littlePendants2 = littlePendants2;
        return this;
    }

    public OperationInfo setLittlePendants3(List<OperationItemInfo> littlePendants3) {
        this.littlePendants3 = littlePendants3;
        return this;
    }

    public OperationInfo setRollSecond(int rollSecond) {
        this.rollSecond = rollSecond;
        return this;
    }

    public OperationInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optInt returns 0 for a missing key, so a response without ret is handled like a
            // successful one.
            int ret = object.optInt("ret");
            if (ret != 0) {
                return;
            }
            JSONObject data = object.optJSONObject("data");
            if (data == null) {
                return;
            }

            // Without the key, rollSecond stays 0 and getRollSecond later gives 3.
            if (data.has("rollSecond")) {
                rollSecond = data.optInt("rollSecond");
            }

            JSONArray jsonArray = data.optJSONArray("largePendants");
            if (jsonArray != null) {
                largePendants = new ArrayList<>();
                // An empty array still makes an empty, non-null list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read as a string and handed to parse. A JSONException here
                    // ends the whole constructor, so the lists parsed before it are kept and later
                    // ones stay null.
                    String itemJson = jsonArray.getString(i);
                    OperationItemInfo item = OperationItemInfo.parse(itemJson);
                    largePendants.add(item);
                }
            }
            jsonArray = data.optJSONArray("littlePendants");

            if (jsonArray != null) {
                littlePendants = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String itemJson = jsonArray.getString(i);
                    OperationItemInfo item = OperationItemInfo.parse(itemJson);
                    littlePendants.add(item);
                }
            }

            jsonArray = data.optJSONArray("littlePendants2");
            if (jsonArray != null) {
                littlePendants2 = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String itemJson = jsonArray.getString(i);
                    OperationItemInfo item = OperationItemInfo.parse(itemJson);
                    littlePendants2.add(item);
                }
            }

            jsonArray = data.optJSONArray("littlePendants3");
            if (jsonArray != null) {
                littlePendants3 = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String itemJson = jsonArray.getString(i);
                    OperationItemInfo item = OperationItemInfo.parse(itemJson);
                    littlePendants3.add(item);
                }
            }

            /**
             * 视频直播间专用
             */
            jsonArray = data.optJSONArray("videoLittlePendants1");
            // The video arrays are read after littlePendants and replace it only when non-empty.
            // For example, 2 littlePendants and 1 videoLittlePendants1 entry leave 1 item; an
            // empty video array keeps the 2.
            if (jsonArray != null && jsonArray.length() > 0) {
                littlePendants = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String itemJson = jsonArray.getString(i);
                    OperationItemInfo item = OperationItemInfo.parse(itemJson);
                    littlePendants.add(item);
                }
            }
            // Same rule for the second little list: a non-empty videoLittlePendants2 replaces
            // whatever littlePendants2 produced.
            jsonArray = data.optJSONArray("videoLittlePendants2");
            if (jsonArray != null && jsonArray.length() > 0) {
                littlePendants2 = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String itemJson = jsonArray.getString(i);
                    OperationItemInfo item = OperationItemInfo.parse(itemJson);
                    littlePendants2.add(item);
                }
            }

        } catch (JSONException e) {
            // The join point is built with this as its target, then LogAspect is notified in
            // finally after the trace prints.
            JoinPoint jPoint = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(jPoint);
            }
        }
    }

    /**
     * 运营位信息
     */
    public static class OperationItemInfo implements AutoScrollViewPager.IViewPagerItem {

        /**
         * isImage compares urlType with this value, and getViewType returns urlType itself, so for
         * these two kinds the view type equals these constants.
         */
        public static int SHOW_TYPE_IMAGE = 0;
        public static int SHOW_TYPE_WEBVIEW = 1;
        private String imageUrl;
        private String targetUrl;
        /**
         * 是否显示弹窗 类型 0 不显示， 1显示
         */
        private int showPopup;

        /**
         * 显示类型：0——图片类型
         * <p>
         * 1——webview
         */
        private int urlType;
        /**
         * urlType=1 的 web类型的请求地址
         */
        private String webViewUrl;

        /**
         * Stays 0 when the JSON has no id.
         */
        private long id;

        /**
         * 是否需要继续保留当前加载过的状态
         */
        private boolean shouldKeepSomeWebState;

        /**
         * 当前的位置
         */
        private int position;

        /**
         * The nested class has its own static part for the printStackTrace call in parse, separate
         * from the outer class's.
         */
        private static JoinPoint.StaticPart printStackTracePoint;

        static {
            Factory factory = new Factory("OperationInfo.java", OperationItemInfo.class);
            printStackTracePoint = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException",
                            "", "", "", "void"), 271);
        }

        /**
         * Never returns null. Unparseable JSON gives an item with default fields: urlType 0, so it
         * counts as an image, and null URLs. Missing keys keep their defaults, e.g.
         * {"imageUrl":"a"} gives an image item whose targetUrl is null.
         */
        public static OperationItemInfo parse(String json) {
            OperationItemInfo item = new OperationItemInfo();
            try {
                JSONObject object = new JSONObject(json);

                // The has checks keep fields null for absent keys instead of the empty string
                // optString would give.
                if (object.has("imageUrl")) {
                    item.imageUrl = object.optString("imageUrl");
                }
                if (object.has("targetUrl")) {
                    item.targetUrl = object.optString("targetUrl");
                }
                if (object.has("id")) {
                    item.id = object.optLong("id");
                }
                if (object.has("showPopup")) {
                    item.showPopup = object.optInt("showPopup");
                }
                if (object.has("webViewUrl")) {
                    item.webViewUrl = object.optString("webViewUrl");
                }
                if (object.has("urlType")) {
                    item.urlType = object.optInt("urlType");
                }

            } catch (JSONException e) {
                // The target is null because parse is static.
                JoinPoint jPoint = Factory.makeJP(printStackTracePoint, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(jPoint);
                }
            }
            return item;
        }

        /**
         * 是否是图片
         */
        public boolean isImage() {
            // urlType 0, including the default, means image. Any other value, not only 1, is
            // treated as web.
            return getUrlType() == SHOW_TYPE_IMAGE;
        }

        public void setShouldKeepSomeWebState(boolean shouldKeepSomeWebState) {
            this.shouldKeepSomeWebState = shouldKeepSomeWebState;
        }

        /**
         * 是否存在URL
         */
        public boolean hasUrl() {
            // True if either URL is non-empty, whatever the urlType. available, by contrast,
            // checks only the URL that matches the type.
            return !TextUtils.isEmpty(getImageUrl()) || !TextUtils.isEmpty(getWebViewUrl());
        }

        public long getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getWebViewUrl() {
            return webViewUrl;
        }

        public int getPosition() {
            return position;
        }

        public OperationItemInfo setWebViewUrl(String webViewUrl) {
            this.webViewUrl = webViewUrl;
            return this;
        }

        public String getLoadWebUrl() {
            // The flag is set by the adapter after the first H5 bind, so type=1 is appended before
            // that and type=2 from then on; appendQueryParamSafe joins the parameter to
            // webViewUrl.
            if (shouldKeepSomeWebState) {
                return LiveWebUtil.appendQueryParamSafe(webViewUrl, "type=2");
            } else {
                return LiveWebUtil.appendQueryParamSafe(webViewUrl, "type=1");
            }
        }

        /**
         * An image item needs imageUrl and any other type needs webViewUrl. For example, urlType 1
         * with only imageUrl set is not available.
         */
        public boolean available() {
            if (isImage()) {
                return !TextUtils.isEmpty(getImageUrl());
            } else {
                return !TextUtils.isEmpty(getWebViewUrl());
            }
        }

        public boolean getShowPopup() {
            // Any nonzero showPopup counts as showing the popup, not only 1.
            return showPopup != 0;
        }

        public int getUrlType() {
            return urlType;
        }

        public void setId(int id) {
            // The int argument widens to the long field.
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setShowPopup(int showPopup) {
            this.showPopup = showPopup;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }

        public void setPosition(int position) {
            // parse never sets position, so it stays 0 unless set here.
            this.position = position;
        }

        @Override
        public int getViewType() {
            // The view type is urlType itself, so pager code keyed on it sees 0 for image items.
            return getUrlType();
        }

        @Override
        public OperationItemInfo getData() {
            // The item serves as its own pager data.
            return this;
        }
    }
}
