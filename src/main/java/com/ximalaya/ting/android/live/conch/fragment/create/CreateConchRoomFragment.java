/*
 * Shows a bottom-anchored dialog for creating a conch live room. The user picks a mode from a
 * horizontal list, picks or types a title, sets a mic-permission switch, then submits. loadData
 * requests the mode list; loadModes colors and stores the items, and bindModes attaches the
 * adapter. syncDraft copies selectedMode, selectedTitle and the switch state into roomDraft, which
 * submitRoom validates and sends as a create request. Click and check-change events hand a join
 * point to aspect agents, and the handling logic lives in the static onButtonClicked and
 * onMicPermissionToggled methods. Subclasses change the flow through createDraft, bindModes,
 * submitRoom, onRoomCreated and needsConfirmation.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.common.appresource.ConchRoomModeList;
import com.ximalaya.ting.android.host.common.appresource.ConchRoomResource;
import com.ximalaya.ting.android.host.common.appresource.CreateModeItem;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.host.util.ui.BackgroundUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.view.bar.SwitchButton;
import com.ximalaya.ting.android.live.common2.minimize.RoomJoinGuard;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CreateConchRoomFragment extends BaseCustomDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // Join points used by the woven check-change, click and exception-log advice
    private static JoinPoint.StaticPart onCheckedChangedPoint;
    private static JoinPoint.StaticPart printStackTracePoint;
    private static JoinPoint.StaticPart onClickPoint;

    protected TextView  titleView;

    protected TextView createButton;
    protected TextView randomButton;

    /**
     * Snapshot that gets submitted. It is filled by syncDraft and onMicPermissionToggled, not read
     * live from the views.
     */
    protected RoomDraft roomDraft;

    /**
     * Last non-empty title passed to applyTitle. An empty title leaves it unchanged, and it is
     * stored untrimmed although the input shows it trimmed.
     */
    protected String         selectedTitle;
    protected CreateModeItem selectedMode;

    /**
     * Mode items shown in the list. loadModes replaces the contents in place, so the adapter built
     * over this list sees the new items.
     */
    protected ArrayList<CreateModeItem> modeItems = new ArrayList<>();

    protected SwitchButton      micPermissionSwitch;
    protected RecyclerView      modeList;
    protected CreateModeAdapter modeAdapter;

    protected EditText titleInput;

    protected Drawable dimmedBackground;

    protected Drawable accentBackground;

    protected CreateRoomResult createResult;

    protected ViewGroup micDescriptionLayout;

    public CreateRoomResult getCreateResult() {
        return this.createResult;
    }

    /**
     * Values for one submission. isValid needs a mode and a non-empty title; the mic flag has no
     * bearing on validity.
     */
    public static class RoomDraft {
        public CreateModeItem mode;
        public CharSequence   title;
        public boolean        micPermission = false;

        public boolean isValid() {
            return mode != null && !TextUtils.isEmpty(title);
        }

    }


    /**
     * Six list tint colors, assigned to mode items by position in loadModes.
     */
    public static ArrayList<Integer> colorPalette;


    protected MyProgressDialog progressDialog;

    public CreateConchRoomFragment() {
        // createDraft is an overridable hook called from the constructor, so a subclass override
        // runs before that subclass's own field initializers.
        roomDraft = createDraft();
    }

    private Random random = new Random();

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_dialog_create_conch_room;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams defaultParams = super.getCustomLayoutParams();
        // Anchors the dialog at the bottom with a fixed height of 500dp, and closes it on a touch
        // outside.
        defaultParams.gravity = Gravity.BOTTOM;
        defaultParams.animationsRes = R.style.host_popup_window_animation_fade;
        defaultParams.styleRes = R.style.host_top_action_dialog;
        defaultParams.height = BaseUtil.dp2px(mActivity, 500);
        defaultParams.canceledOnTouchOutside = true;
        return defaultParams;
    }

    public Drawable getDimmedBackground() {
        // Built lazily and cached. It is the same left-to-right gradient and corner radius as the
        // accent background, but translucent.
        if (dimmedBackground == null) {
            dimmedBackground = DrawableUtil.newShapeBuilder()
                    .startColor(Color.parseColor("#33FF728C"))
                    .endColor(Color.parseColor("#33FF237B"))
                    .orientation(GradientDrawable.Orientation.LEFT_RIGHT)
                    .cornerRadius((float) BaseUtil.dp2px(mActivity, 50f))
                    .build();

        }
        return dimmedBackground;
    }

    public Drawable getAccentBackground() {
        // Built lazily and cached; syncDraft applies it to the create button each time it runs.
        if (accentBackground == null) {
            accentBackground = DrawableUtil.newShapeBuilder()
                    .startColor(Color.parseColor("#FF728C"))
                    .endColor(Color.parseColor("#FF237B"))
                    .orientation(GradientDrawable.Orientation.LEFT_RIGHT)
                    .cornerRadius((float) BaseUtil.dp2px(mActivity, 50f))
                    .build();

        }
        return accentBackground;
    }

    @Override
    public void initUi(View root, Bundle savedInstanceState) {
        View containerView = findViewById(R.id.live_create_room_root_view);
        titleView = (TextView) findViewById(R.id.live_conch_create_title);
        containerView.setBackground(BackgroundUtil.roundRect(
                Color.WHITE, BaseUtil.dp2px(mActivity, 15)));
        modeList = (RecyclerView) findViewById(R.id.live_conch_create_mode_list);
        micPermissionSwitch = (SwitchButton) findViewById(R.id.live_conch_create_mic_mode_permission_check);
        randomButton = (TextView) findViewById(R.id.live_conch_create_mode_random);
        titleInput = (EditText) findViewById(R.id.live_conch_create_mode_input);
        createButton = (TextView) findViewById(R.id.live_conch_create_tv);
        micDescriptionLayout = (ViewGroup) findViewById(R.id.live_conch_create_mic_mode_permission_description_layout);

        micPermissionSwitch.setOnCheckedChangeListener(this);
        // The "first" flag defaults to true, so on a user's first open the stored permission and
        // the switch are both set on and the flag is cleared. Later opens restore the last stored
        // choice.
        boolean micPermissionFirst = SharedPreferencesUserUtil.forCurrentUser(mActivity)
                .getBooleanOrDefault("key_conch_live_last_mic_permission_first", true);
        if (micPermissionFirst) {
            SharedPreferencesUserUtil.forCurrentUser(mActivity).putBoolean("key_conch_live_last_mic_permission", true);
            micPermissionSwitch.setChecked(true);
            SharedPreferencesUserUtil.forCurrentUser(getContext()).putBoolean("key_conch_live_last_mic_permission_first", false);
        } else {

            boolean micPermission = SharedPreferencesUserUtil.forCurrentUser(mActivity)
                    .getBoolean("key_conch_live_last_mic_permission");
            micPermissionSwitch.setChecked(micPermission);
        }

        createButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
        findViewById(R.id.live_create_room_empty).setOnClickListener(this);


        GradientDrawable inputTextBg = DrawableUtil.newShapeBuilder().
                color(Color.parseColor("#f1f1f1")).
                cornerRadius((float) BaseUtil.dp2px(mActivity, 100)).
                build();
        ((View) titleInput.getParent()).setBackground(inputTextBg);


        modeList.addItemDecoration(new SpacingItemDecoration(this));

        findViewById(R.id.live_conch_create_close).setOnClickListener(new DismissClickListener(this));

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        modeList.setLayoutManager(manager);
        // Runs before any modes are loaded, so selectedMode is still null and the random-title
        // button starts hidden.
        syncDraft();
        titleInput.addTextChangedListener(new InputTextWatcher(this));
    }

    public MyProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(mActivity);

        }
        return progressDialog;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    static {
        // The join points must exist before any click or check-change handler builds a JoinPoint
        // from them.
        initJoinPoints();
        colorPalette = new ArrayList<>();
        colorPalette.add(Color.parseColor("#91FFF4"));
        colorPalette.add(Color.parseColor("#F8F28B"));
        colorPalette.add(Color.parseColor("#E1CBFF"));
        colorPalette.add(Color.parseColor("#FFD0F6"));
        colorPalette.add(Color.parseColor("#CFCDFF"));
        colorPalette.add(Color.parseColor("#AADCFF"));
    }

    private static void initJoinPoints() {
        // The trailing numbers in these signatures are not interpreted here; they are passed
        // through to the join-point factory as given.
        Factory factory = new Factory("CreateConchRoomFragment.java", CreateConchRoomFragment.class);
        onCheckedChangedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 341);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 413);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment", "android.view.View", "v", "", "void"), 430);
    }

    protected RoomDraft createDraft() {
        return new RoomDraft();
    }

    protected void bindModes() {
        modeAdapter = new CreateModeAdapter(mActivity, modeItems);
        modeAdapter.setRecyclerItemClickListener(new ModeItemClickListener(this));
        modeList.setAdapter(modeAdapter);
    }

    void loadModes(ConchRoomModeList result) {
        // A null or empty result is ignored and the current items stay. Otherwise each item is
        // tinted by index modulo 6: index 6 gets the first color again and index 7 the second. All
        // select flags are cleared.
        if (result != null && result.data != null && result.data.size() > 0) {
            for (int i = 0; i < result.data.size(); i++) {
                CreateModeItem item = result.data.get(i);
                item.color = colorPalette.get(i % colorPalette.size());
                item.select = false;
            }
            modeItems.clear();
            modeItems.addAll(result.data);
            // Each non-empty load builds a new adapter, so subclass selection logic in bindModes
            // runs again.
            bindModes();
        }
    }

    @Override
    public void loadData() {
        // Modes are fetched asynchronously through the shared resource holder; the fragment itself
        // is passed to the callback.
        ConchRoomResource.getInstance().getRoomModes(new RoomModeListCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent, full-size window lets only the rounded white container paint, with the
        // empty area around it left clickable.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    final void randomizeTitle() {
        // Nothing happens without a selected mode that has titles. A single title is applied
        // directly, because redrawing could never yield a different one.
        if (selectedMode != null && selectedMode.titles != null && selectedMode.titles.size() > 0) {
            List<String> titles = selectedMode.titles;
            if (titles.size() == 1) {
                applyTitle(titles.get(0));
                return;
            }
            String title = titles.get(random.nextInt(titles.size()));
            // Redraws until the pick differs from the current title. Example: with titles A, B, C
            // and selectedTitle A, draws of A are retried until B or C comes up. A null draw ends
            // the loop, and applyTitle then clears the input.
            while (title != null &&
                    (title.equals(selectedTitle))) {
                title = titles.get(random.nextInt(titles.size()));
            }
            applyTitle(title);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Builds the join point from the listener, the button and the boxed check state, then
            // passes it to the two aspect agents. Any throwable they raise is rethrown unchanged.
            JoinPoint joinPoint = Factory.makeJP(onCheckedChangedPoint, this, this, buttonView, Conversions.booleanObject(isChecked));
            PluginAgent.aspectOf().onCheckedChanged(joinPoint);
            AspectJAgent.aspectOf().onCheckedChanged(new CheckChangedClosure(new Object[]{this, buttonView, Conversions.booleanObject(isChecked), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Updates the draft directly and persists the choice per user, so the next dialog opens with
     * the same switch state.
     */
    static final void onMicPermissionToggled(CreateConchRoomFragment fragment, CompoundButton buttonView, boolean isChecked, JoinPoint jp) {
        fragment.roomDraft.micPermission = isChecked;
        SharedPreferencesUserUtil.forCurrentUser(fragment.mActivity).putBoolean("key_conch_live_last_mic_permission", isChecked);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment registers as both show and dismiss listener, so its onShow and onDismiss
        // overrides run for this dialog.
        CreateRoomDialog dialog = new CreateRoomDialog(getActivity(), getCustomLayoutParams());
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
        setStyle(STYLE_NO_TITLE, R.style.host_top_action_dialog);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getDialog() != null) {
            StatusBarManager.hideStatusBar(getDialog().getWindow(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    protected void syncDraft() {
        // The random-title button is visible only while a mode is selected, since randomizeTitle
        // needs that mode's titles.
        ViewStatusUtil.setViewsVisibility(selectedMode == null ? View.GONE : View.VISIBLE, randomButton);
        createButton.setBackground(getAccentBackground());
        createButton.setTextColor(Color.WHITE);
        roomDraft.mode = selectedMode;
        roomDraft.micPermission = micPermissionSwitch.isChecked();
        // The title comes from selectedTitle, not from the input's current text.
        roomDraft.title = selectedTitle;

    }

    protected void submitRoom(RoomDraft roomDraft) {
        if (roomDraft == null || !roomDraft.isValid()) {
            return;
        }

        // The trace event is uploaded only when the runtime class is exactly this one; subclasses
        // skip it.
        if (this.getClass() == CreateConchRoomFragment.class) {
            new XMTraceApi.EventBuilder()
                    .setMetaId(24687)
                    .setServiceId("dialogClick")
                    .put("currPage", "partylist")
                    .put("roomType", String.valueOf(roomDraft.mode.id))
                    .upload();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("title", roomDraft.title.toString());
        params.put("categoryId", String.valueOf(roomDraft.mode.id));
        params.put("mode", String.valueOf(4));
        params.put("channel", String.valueOf(2));
        // upDirect is the inverse of the switch: mic permission on sends "false", and off sends
        // "true".
        params.put("upDirect", String.valueOf(!roomDraft.micPermission));
        ConchLiveRequest.createConchLiveRoom(params, new CreateRoomCallback(this));
    }

    protected void onRoomCreated(CreateRoomResult result) {
        // The result may arrive after the fragment can no longer update its UI; in that case it is
        // dropped.
        if (!canUpdateUi()) {
            return;
        }
        // A roomId of 0 counts as success. The dialog is dismissed before the room screen opens,
        // so a navigation failure leaves no dialog, only a toast with the exception text.
        if (result != null && result.roomId >= 0) {
            dismissAllowingStateLoss();
            try {
                LiveRouter.getConchAction().startConchUGCRoomFragment(getActivity(), result.roomId);
            } catch (Exception e) {
                // The exception log advice runs in finally, so it fires even if printing the stack
                // trace throws.
                JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
                CustomToast.showToast("" + e);
            }
            return;
        }
        CustomToast.showToast("创建房间失败");
    }

    @Override

    public void onClick(View v) {
        try {
            // Mirrors onCheckedChanged: builds a click join point, passes it to the aspect agents,
            // and rethrows any throwable unchanged.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onButtonClicked(CreateConchRoomFragment fragment, View v, JoinPoint jp) {
        // Buttons are matched by reference; the empty area is matched by id. With confirmation
        // required, the draft is submitted at once only when handleRoomConflict returns false;
        // when it returns true, nothing is submitted here.
        if (v == fragment.createButton) {
            if (!fragment.needsConfirmation()) {
                fragment.submitRoom(fragment.roomDraft);
            } else {
                if (!new RoomJoinGuard().handleRoomConflict(fragment.mActivity, new ConfirmDialogCallback(fragment))) {
                    fragment.submitRoom(fragment.roomDraft);
                }
            }
        } else if (v == fragment.randomButton) {
            fragment.randomizeTitle();
        } else if (v.getId() == R.id.live_create_room_empty) {
            fragment.dismissAllowingStateLoss();
        }
    }

    protected void applyTitle(String title) {
        // An empty title clears the input and shows the hint, but keeps the previous
        // selectedTitle.
        if (TextUtils.isEmpty(title)) {
            titleInput.setText("");
            titleInput.setHint("写一个想聊的话题");
        } else {
            selectedTitle = title;
            if (TextUtils.isEmpty(selectedTitle)) {
                titleInput.setText("");
                titleInput.setHint("写一个想聊的话题");
            } else {
                titleInput.setText(selectedTitle.trim());
                // Puts the cursor at the end of the trimmed text; using the trimmed length keeps
                // the selection within the text that was set.
                titleInput.setSelection(selectedTitle.trim().length());
            }
        }
    }

    protected boolean needsConfirmation() {
        return true;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked throwables leave without a throws clause. The
        // RuntimeException return type lets callers write "throw rethrow(t)", but the method never
        // returns normally.
        throw (T) thrown;
    }


    protected static class CreateRoomDialog extends ParamsDialog {
        private CreateRoomDialog(Context context, DialogParams params) {
            super(context, params);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Stretches the window to full size. On API 21 and above it also gives the window a
            // white, translucent status bar, stable layout and top-centered gravity.
            if (getWindow() != null) {
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().addFlags(Integer.MIN_VALUE);
                    getWindow().setStatusBarColor(Color.WHITE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                }
            }
        }

    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int gap;

        public SpaceItemDecoration(int space, int gap2) {
            this.spacing = space;
            this.gap = gap2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Splits the spacing evenly between the two sides; for example, a spacing of 20 gives
            // 10 on each side, so neighboring items end up 20 apart. The gap value is not applied.
            outRect.right = spacing / 2;
            outRect.left = spacing / 2;
        }
    }
}
