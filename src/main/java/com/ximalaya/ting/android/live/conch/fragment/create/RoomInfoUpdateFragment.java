/*
 * Edits a live room's notice and cover image. onCreate reads roomId, notice and the
 * update_background switch from the arguments and installs a key hook on MainActivity, which
 * onDestroy removes. initUi wires the 250-character notice box and the click targets, and loadData
 * asks for the room details. Picking an image stores a local coverUri and previews it; submit
 * uploads that file first when present, otherwise it posts the update straight away through
 * updateRoomInfo.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileUploadObject;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.SoftInputUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.host.util.LiveHostFragmentUtil;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomInfoUpdateFragment extends TitleBarFragment implements View.OnClickListener, IFragmentFinish {
    /**
     * Stays 0 if the roomId argument can't be read.
     */
    protected long roomId;
    /**
     * Remote cover URL sent by updateRoomInfo; a null or empty value sends the cover as
     * unmodified.
     */
    protected String coverUrl;
    protected String notice;
    // 是否可以更新背景,默认可以
    protected boolean updateBackground = true;
    protected TextView countView;
    protected EditText noticeInput;
    protected ImageView backgroundView;

    /**
     * Enforced by an InputFilter on noticeInput, so typed or pasted text past 250 characters is
     * cut off.
     */
    public static final int MAX_NOTICE_LENGTH = 250;
    protected String roomName;

    /**
     * Local file chosen in the image picker; when set, submit uploads it before updating.
     */
    protected Uri coverUri;

    private void openImagePicker() {
        BaseFragment2 f = ImageMultiPickFragment.newInstance(true, 1, 1, true, "确定");
        // The picker reports its result to this fragment's onFinishCallback.
        f.setCallbackFinish(this);
        startFragment(f);
    }

    protected void submit() {
        // The progress dialog is shown only on the upload path; the direct update path shows none.
        if (coverUri != null) {
            showProgressDialog("正在更新");

            uploadCover(coverUri);
        } else {
            updateRoomInfo();
        }
    }

    protected void updateRoomInfo() {
        // Stops once the fragment can no longer update its views, because noticeInput is read
        // below.
        if (!canUpdateUi()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        // coverUrlModified tells the server whether to take coverUrl; a null coverUrl sends only
        // coverUrlModified=false.
        if (!TextUtils.isEmpty(coverUrl)) {
            params.put("coverUrl", coverUrl);
            params.put("coverUrlModified", "true");
        } else {
            params.put("coverUrlModified", "false");
        }

        String newNotice = noticeInput.getText().toString();
        // An empty box is sent as "" with noticeModified=false; e.g. notice "hi" with no cover
        // gives roomId, coverUrlModified=false, notice=hi, noticeModified=true.
        if (TextUtils.isEmpty(newNotice)) {
            params.put("notice", "");
            params.put("noticeModified", "false");
        } else {
            params.put("notice", newNotice);
            params.put("noticeModified", "true");
        }


        // RoomInfoUpdateCallback, built with this fragment, receives the server reply.
        ConchLiveRequest.updateConchLiveRoom(params, new RoomInfoUpdateCallback(this));
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.live_fra_update_ugc_room_info;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("房间信息");
        ((TextView) findViewById(R.id.live_ugc_room_update_info_room_id)).setText("ID " + roomId);
        noticeInput = (EditText) findViewById(R.id.live_ugc_room_update_info_input);
        // A rounded 6dp box with a 1dp grey stroke is set on the input's parent, so the whole
        // wrapper is drawn as the field.
        GradientDrawable editBg = DrawableUtil.newShapeBuilder()
                .strokeWidth(BaseUtil.dp2px(mContext, 1))
                .strokeColor(Color.parseColor("#d6d6d6"))
                .solidColor(Color.parseColor("#f9f9f9"))
                .cornerRadius((float) BaseUtil.dp2px(mContext, 6))
                .build();
        ((ViewGroup) noticeInput.getParent()).setBackground(
                editBg
        );
        backgroundView = (ImageView) findViewById(R.id.live_ugc_room_update_info_background);
        findViewById(R.id.live_ugc_room_update_info_ok).setOnClickListener(this);

        countView = (TextView) findViewById(R.id.live_ugc_room_update_info_count);
        noticeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NOTICE_LENGTH)});
        // countView is assigned just above, so it exists before the watcher sees the first text
        // change.
        noticeInput.addTextChangedListener(new CharCountWatcher(this));
        findViewById(R.id.live_ugc_room_update_background_layout).setOnClickListener(this);

        // Tapping anywhere on the wrapper opens the keyboard for noticeInput (see onClick).
        findViewById(R.id.live_ugc_room_update_info_wrapper).setOnClickListener(this);


        // When update_background is false, onClick also ignores taps on the background layout, so
        // the picker can't be opened.
        if (!updateBackground) {
            // 不可更新背景时隐藏提示文案
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE,new View[]{findViewById(R.id.live_ugc_room_update_info_text)});
        }
    }

    @Override
    protected void loadData() {
        // RoomDetailCallback receives the details for roomId.
        ConchRoomRequest.getRoomDetail(roomId, new RoomDetailCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_ugc_room_update_background_layout) {
            if (!updateBackground) {
                return;
            }
            openImagePicker();
        } else if (v.getId() == R.id.live_ugc_room_update_info_ok) {
            submit();
        } else if (v.getId() == R.id.live_ugc_room_update_info_wrapper) {
            // The keyboard is requested only when it is hidden, so repeated taps don't request it
            // again.
            if (!KeyboardUtils.isSoftInputVisible(mActivity)) {
                KeyboardUtils.showSoftInput(noticeInput);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument is read in its own try, so a missing or mistyped one leaves only that
        // field at its default (roomId 0, notice null, updateBackground true); a null roomId or
        // flag fails on unboxing and is caught the same way.
        try {
            roomId = (long) LiveHostFragmentUtil.getFragmentArgument(this, "roomId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notice = (String) LiveHostFragmentUtil.getFragmentArgument(this, "notice");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            updateBackground = (boolean) LiveHostFragmentUtil.getFragmentArgument(this, "update_background");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast assumes the host is MainActivity; the dispatcher installed here is cleared in
        // onDestroy.
        MainActivity mainActivity = (MainActivity) mActivity;
        mainActivity.setKeyDispatch(new KeyDispatcher(RoomInfoUpdateFragment.this));
    }

    @Override
    public void onFinishCallback(Class<?> tClass, int requestCode, Object... val) {
        // val[0] is taken as the picker's list of ImgItem; only the first image is used, and an
        // empty list changes nothing.
        if (val != null && val.length > 0) {
            List<ImgItem> result = (List<ImgItem>) val[0];
            if (result.size() > 0) {
                String path = ((ImgItem) result.get(0)).getPath();
                // The file is stored as a file-provider Uri for the upload, while the preview
                // loads from the raw path.
                coverUri = FileProviderUtil.fromFile(new File(path));
                DisplayUtil.obtainBuilder()
                        .setUrl(path)
                        .setImageView(backgroundView)
                        .start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page leaves the foreground.
        SoftInputUtil.hideSoftInput(this);
    }

    @Override
    public void onDestroy() {
        // Removes the Enter key hook before teardown, so MainActivity no longer routes keys to
        // this fragment.
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).setKeyDispatch(null);
        }
        super.onDestroy();
    }


    /**
     * Static form of onClick that takes the fragment explicitly; its branches match onClick one
     * for one.
     */
    static final void handleClick(RoomInfoUpdateFragment fragment, View v, JoinPoint point) {
        if (v.getId() == R.id.live_ugc_room_update_background_layout) {
            if (!fragment.updateBackground) {
                return;
            }
            fragment.openImagePicker();
        } else if (v.getId() == R.id.live_ugc_room_update_info_ok) {
            fragment.submit();
        } else if (v.getId() == R.id.live_ugc_room_update_info_wrapper) {
            if (!KeyboardUtils.isSoftInputVisible(fragment.mActivity)) {
                KeyboardUtils.showSoftInput(fragment.noticeInput);
            }
        }
    }


    protected void uploadCover(Uri localId) {
        // Uploads the file behind the Uri under the conchBackground type; UploadListener, built
        // with this fragment, receives the outcome.
        FileBlockUploadManager.getInstance().uploadFile(FileProviderUtil.getFilePathFromUri(localId), "", "conchBackground", new UploadListener(this));

    }

    /**
     * Fills in missing file URLs on an upload task from its JSON results, matching items to
     * results by index.
     */
    public static void applyUploadedUrls(IToUploadObject task) {
        List<UploadItem> localData = task.getUploadItems();
        // Nothing happens for a task with no items, or for one that isn't a FileUploadObject, the
        // type that carries results.
        if (localData == null || localData.size() <= 0) {
            return;
        }

        if (!(task instanceof FileUploadObject)) {
            return;
        }
        JSONArray results = ((FileUploadObject) task).getUploadResults();
        if (task.getUploadItems() != null && localData.size() > 0) {
            for (int i = 0; i < localData.size(); i++) {
                UploadItem item = task.getUploadItems().get(i);
                if (item == null) {
                    continue;
                }
                // Items that already have a URL keep it; results past the end of the array, or
                // empty ones, are skipped.
                if (item.getFileUrl() != null) {
                    continue;
                }
                if (results == null || i >= results.length()) {
                    continue;
                }
                String url = results.optString(i);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                // Each result is a JSON string: {"fileUrl":"u"} at index 0 sets item 0's URL to u,
                // a JSON object without fileUrl sets it to an empty string, and malformed JSON is
                // logged and the item left unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(url);
                    item.setFileUrl(jsonObject.optString("fileUrl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


}
