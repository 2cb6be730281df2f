/*
 * Reuses the create-room dialog to edit an existing room. newInstance packs the room id, current
 * mode id and title into arguments, and onCreate unpacks them. Once the mode list is bound,
 * bindModes preselects that mode and title. Submitting sends an update request carrying the edited
 * title and category instead of a create request, and it skips the room-conflict confirmation.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.host.common.appresource.CreateModeItem;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;

import java.util.HashMap;

public class ChangRoomModeFragment extends CreateConchRoomFragment {
    /**
     * Server id of the room being edited, sent as "roomId" in the update request; it stays 0 when
     * no arguments were supplied.
     */
    protected long     roomId;
    /**
     * Mode to preselect; a value of 0 or less makes bindModes fall back to the first mode in the
     * list.
     */
    private   long     modeId;
    /**
     * Title shown when the mode list is bound; when empty, it is replaced by the selected mode's
     * first suggested title.
     */
    private   String   initialTitle;

    @Override
    public void initUi(View root, Bundle savedInstanceState) {
        super.initUi(root, savedInstanceState);
        // The mic-permission explanation is hidden because the update request built in submitRoom
        // never sends a mic setting.
        ViewStatusUtil.setViewsVisibility(View.GONE, findViewById(R.id.live_conch_create_mic_mode_permission_description_layout));
        titleView.setText("房间设置");
    }

    @Override
    protected void bindModes() {
        // super creates and attaches the adapter over modeItems, so modeAdapter is ready for the
        // refresh below.
        super.bindModes();
        if (modeItems == null) {
            return;
        }
        // Example: arguments without "id" give modeId 0, so the first item becomes selectedMode
        // and its id is stored back into modeId. Its select flag is left unchanged.
        if (modeId <= 0 && modeItems.size() > 0) {
            selectedMode = modeItems.get(0);
            modeId = selectedMode.id;
        } else {
            // Marks the matching item as selected and refreshes the list. If no item has this id,
            // selectedMode keeps its previous value.
            for (CreateModeItem modeItem : modeItems) {
                if (modeItem.id == modeId) {
                    modeItem.select = true;
                    selectedMode = modeItem;
                    modeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(initialTitle)) {
            if (selectedMode != null) {
                initialTitle = selectedMode.titles.get(0);
            }
        }

        if (initialTitle != null) {
            applyTitle(initialTitle);
        }
        // Copies the chosen mode and title into roomDraft so that a submit made right away passes
        // isValid.
        syncDraft();
    }

    public static ChangRoomModeFragment newInstance(long chatRoomId, long modeId, String initialTitle) {
        ChangRoomModeFragment fragment = new ChangRoomModeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", modeId);
        bundle.putString("text", initialTitle);
        bundle.putLong("roomId", chatRoomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            modeId = arguments.getLong("id");
            initialTitle = arguments.getString("text");
            roomId = arguments.getLong("roomId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The exact runtime class decides the analytics event: this class reports "room_edit", and
        // subclasses such as CreateConchRoomFragment2 report "room_create".
        if (this.getClass() == ChangRoomModeFragment.class) {
            MobclickAgent.onEvent(mActivity, "room_edit");
        } else {
            MobclickAgent.onEvent(mActivity, "room_create");
        }
    }

    @Override
    protected void submitRoom(RoomDraft roomDraft) {
        if (roomDraft == null || !roomDraft.isValid()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("title", roomDraft.title.toString());
        // Both "Modified" flags are always "true", so the title and category are sent as changed
        // even when they equal the originals.
        params.put("titleModified", "true");
        params.put("categoryId", String.valueOf(roomDraft.mode.id));
        params.put("categoryIdModified", "true");
        params.put("roomId", String.valueOf(roomId));
        ConchLiveRequest.updateConchLiveRoom(params, new RoomModeUpdateCallback(this));
    }

    @Override
    protected boolean needsConfirmation() {
        // Returning false makes the create button submit straight away, without the RoomJoinGuard
        // conflict check.
        return false;
    }

}
