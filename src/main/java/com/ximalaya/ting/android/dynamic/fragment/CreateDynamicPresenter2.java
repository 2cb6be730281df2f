/*
 * Publishes a post made of text, images and an optional topic. publish stores the draft. If the
 * draft has images, they are compressed, then uploaded through the block upload manager, and only
 * after that is submitPost called; a draft without images goes straight to submitPost. submitPost
 * turns the stored draft into a JSON node list and sends it, and results are reported through
 * ICreateDynamicView. The draft field is the state these asynchronous stages share, so publish
 * must set it before any of them run.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.dynamic.model.DynamicPostModel;
import com.ximalaya.ting.android.dynamic.model.ImagePostModel;
import com.ximalaya.ting.android.dynamic.model.TextPostModel;
import com.ximalaya.ting.android.dynamic.model.topic.DynamicTopicList;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileUploadObject;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateDynamicPresenter2 {

    protected ICreateDynamicView view;
    public boolean posting = false;
    /**
     * Draft from the latest publish call; submitPost reads it only after compression and upload
     * have finished.
     */
    protected PostDraft draft;
    /**
     * 图片尺寸，10M
     */
    private final static long MAX_SIZE_BYTES = 10 * 1024 * 1024;

    public CreateDynamicPresenter2(ICreateDynamicView view) {
        this.view = view;
    }

    /**
     * Builds the post body: an optional text node first, then one picture node per item typed
     * picture in list order, plus topicId when a topic is set. Each node's content is itself a
     * JSON string, so it is encoded twice. For text "hi" and two pictures, the nodes are text,
     * picture, picture. Picture URLs come from each item's url field, so that field must be filled
     * before this runs.
     */
    private String buildPostJson() {
        Gson gson = new Gson();
        final PostDraft draft = this.draft;
        DynamicPostModel model = new DynamicPostModel();
        model.nodes = new ArrayList<>();
        if (!TextUtils.isEmpty(draft.text)) {
            DynamicPostModel.Node node = new DynamicPostModel.Node();
            TextPostModel textPostModel = new TextPostModel();
            textPostModel.text = draft.text;
            node.type = "text";
            node.content = gson.toJson(textPostModel);
            model.nodes.add(node);
        }
        // A null image list counts as empty; items of any other type add no node.
        for (UploadImageItem item : draft.images != null ? draft.images : new ArrayList<UploadImageItem>()) {
            DynamicPostModel.Node node = new DynamicPostModel.Node();
            if (TextUtils.equals(item.type, "picture")) {
                ImagePostModel imagePostModel = new ImagePostModel();
                imagePostModel.originUrl = item.getUrl();
                imagePostModel.height = item.getHeight();
                imagePostModel.width = item.getWidth();
                String content = gson.toJson(imagePostModel);
                node.type = "picture";
                node.content = content;
                model.nodes.add(node);
            }
        }
        if (draft.topic != null) {
            model.topicId = draft.topic.id;
        }
        return gson.toJson(model);
    }

    /**
     * The draft is stored first because the later stages read this.draft, not the argument. A
     * non-empty image list takes the compress-and-upload path; an empty or null list posts
     * directly.
     */
    public void publish(PostDraft draft) {
        this.draft = draft;
        if (draft.images != null && draft.images.size() > 0) {
            compressImages(draft.images);
        } else {
            submitPost();
        }
    }


    protected void submitPost() {
        String json = buildPostJson();
        // An empty body ends the post silently, with no view callback.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        DynamicCommonRequest.postDynamic(json, new PostCallback(this));
    }

    /**
     * Collects the local paths in list order and hands them to compression with the 10 MB limit;
     * the callback keeps the original item list for the upload stage.
     */
    public void compressImages(List<UploadImageItem> localImageList) {
        List<String> paths = new ArrayList<>();
        for (UploadImageItem item : localImageList) {
            paths.add(item.getPath());
        }
        BitmapUtils.compressImages(paths, false, MAX_SIZE_BYTES, new ImageCompressCallback(this, localImageList));

    }

    /**
     * Wraps each compressed path as an UploadItem with the same fixed tag and empty extra fields.
     * The listener also receives the original items, for use when results arrive.
     */
    final void uploadImages(List<String> paths, final List<UploadImageItem> items) {
        List<UploadItem> list = new ArrayList<>();
        for (String path : paths) {
            list.add(new UploadItem(path, "conchFeed", "", ""));
        }
        FileBlockUploadManager.getInstance().uploadItems(list, new PublishUploadListener(this, items));
    }


    /**
     * Callbacks for both stages: image upload progress, success and error, then post success or
     * error.
     */
    public interface ICreateDynamicView {
        boolean canUpdateUi();

        void onPicUploadProgress(int progress);

        void onPicUploadSuccess();

        void onPicUploadError(int errCode, String errorMsg);

        void onDynamicPostSuccess(DynamicItemContent content);

        void onDynamicPostError(int errCode, String errorMsg);
    }


    /**
     * Copies server-returned file URLs into upload items that lack one, pairing item i with result
     * i. Each result is a JSON object string whose fileUrl key is read. With three items and two
     * results, the third item keeps a null URL. Input that is not a FileUploadObject, or has no
     * items, is left untouched.
     */
    public static void fillUploadUrls(IToUploadObject objectToUpload) {

        List<UploadItem> listUpload = objectToUpload.getUploadItems();
        if (listUpload == null || listUpload.size() <= 0) {
            return;
        }

        if (!(objectToUpload instanceof FileUploadObject)) {
            return;
        }
        FileUploadObject fileUploadObject = (FileUploadObject) objectToUpload;

        JSONArray uploadResults = fileUploadObject.getUploadResults();

        if (objectToUpload.getUploadItems() != null && listUpload.size() > 0) {
            for (int i = 0; i < listUpload.size(); i++) {
                UploadItem uploadItem = objectToUpload.getUploadItems().get(i);
                if (uploadItem != null && uploadItem.getFileUrl() == null) {
                    // 填充fileUrl到UploadItem
                    if (uploadResults == null || i >= uploadResults.length()) {
                        continue;
                    }

                    String uploadResult = uploadResults.optString(i);

                    // Empty results are skipped. A result that fails to parse is logged and leaves
                    // the URL null. A parsed object without fileUrl sets an empty string, since
                    // optString returns "" for a missing key.
                    if (!TextUtils.isEmpty(uploadResult)) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(uploadResult);
                            String fileUrl = jsonObject.optString("fileUrl");
                            uploadItem.setFileUrl(fileUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Mutable post input; each setter returns this so calls can be chained, and SubmitDraftTask
     * swaps in the sized image items before publishing.
     */
    public static class PostDraft {
        public String text;
        public List<UploadImageItem> images;
        public DynamicTopicList.TopicMode topic;

        public PostDraft setTopic(DynamicTopicList.TopicMode topic) {
            this.topic = topic;
            return this;
        }

        public PostDraft setText(String text) {
            this.text = text;
            return this;
        }

        public PostDraft setImages(List<UploadImageItem> images) {
            this.images = images;
            return this;
        }

    }


    /**
     * One image to post: the local ImgItem; a type the constructor sets to picture so
     * buildPostJson includes it; the remote url used as originUrl; and pixel sizes filled in by
     * LoadImageSizesTask.
     */
    public static class UploadImageItem {
        public ImgItem imgItem;
        public String type;
        public String url;
        private int width;
        private int height;

        public UploadImageItem(ImgItem imgItem) {
            this.imgItem = imgItem;
            this.type = "picture";
        }

        public int getHeight() {
            return height;
        }

        public String getPath() {
            return imgItem.getPath();
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }


        @Override
        public String toString() {
            return "UploadMode{" +
                    ", url='" + url + '\'' +
                    ", type='" + type + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

}
