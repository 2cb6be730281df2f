/*
 * Edits a room name and hands it to helper listener classes that hold this fragment and reach its
 * package-visible fields. initUi runs loadArguments before initView, so a name passed in the
 * arguments is already in roomName when the text field is filled. initView sets up the field with
 * a length filter and a text watcher, focuses it, and shows the soft keyboard after a delay.
 * setTitleBar swaps the back button for a cancel action and adds a save action that starts
 * disabled. A tap on the clear icon passes through AspectJ click hooks into handleClick, which
 * empties the field, and onDestroyView hides the keyboard.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EntHallSetRoomNameFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Argument key for the starting name; loadArguments ignores a missing or empty value, so
     * roomName then stays "".
     */
    public static final String KEY_ROOM_NAME = "key_room_name";

    /**
     * Milliseconds that ShowSoftInputRunnable waits after initView queues it on the main thread.
     */
    private static final int SHOW_KEYBOARD_DELAY = 500;
    /**
     * Limit given to RoomNameLengthFilter, which is the only filter set on nameInput.
     */
    private static final int MAX_NAME_LENGTH = 15;

    EditText nameInput;
    TextView saveButton;
    /**
     * Starts as "" rather than null, so the isEmpty check in initView skips setText when no name
     * was passed.
     */
    String roomName = "";

    /**
     * Built during field initialization, once per fragment instance, before initView attaches it
     * to nameInput.
     */
    InputFilter lengthFilter = new RoomNameLengthFilter(this, MAX_NAME_LENGTH);
    InputMethodManager inputMethodManager;
    private ImageView clearButton;

    public EntHallSetRoomNameFragment() {
        super(true, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_hall_set_room_name;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.live_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Arguments must be read first, because initView copies roomName into the field.
        loadArguments();
        initView();
    }

    private void initView() {
        setTitle("设置房间名称");
        setSlideAble(false);
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        clearButton = (ImageView) findViewById(R.id.live_iv_clear_room_name);
        clearButton.setOnClickListener(this);
        AutoTraceHelper.bindData((View) clearButton, (Object) "");

        nameInput = (EditText) findViewById(R.id.live_et_room_name);
        // setFilters replaces the field's whole filter array, so only this length filter applies,
        // including to the setText call below.
        nameInput.setFilters(new InputFilter[]{lengthFilter});

        // The watcher is added before setText, so filling in a preset name also fires it.
        nameInput.addTextChangedListener(new RoomNameTextWatcher(this));
        if (!TextUtils.isEmpty(roomName)) {
            nameInput.setText(roomName);
        }
        nameInput.requestFocus();
        // The keyboard is only scheduled when the input service was obtained; the field still
        // takes focus either way.
        if (inputMethodManager != null) {
            ThreadUtil.postMainDelayed(new ShowSoftInputRunnable(this), SHOW_KEYBOARD_DELAY);
        }
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        // The "tagSave" tag is used again below to fetch the action's view, so both strings must
        // match.
        TitleBar.ActionType save = new TitleBar.ActionType("tagSave", 1, R.string.live_save, 0, R.color.live_color_cccccc, TextView.class, 0, 20);
        save.setFontSize(18);
        titleBar.addAction(save, new FinishClickListener(this));
        // The back view is removed so that the cancel action added next takes its place on the
        // left.
        titleBar.removeView("back");
        TitleBar.ActionType CancelBack = new TitleBar.ActionType("cancle", -1, R.string.live_cancel, 0, R.color.live_color_333333, TextView.class, 0, 24);
        CancelBack.setFontSize(18);
        titleBar.addAction(CancelBack, new EntHallSetRoomNameClickListener(this));
        titleBar.update();

        // getActionView is called after update(), and the save view starts disabled.
        saveButton = (TextView) titleBar.getActionView("tagSave");
        saveButton.setEnabled(false);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // A missing or empty argument leaves the default "" in place.
        if (!TextUtils.isEmpty(bundle.getString(KEY_ROOM_NAME))) {
            roomName = bundle.getString(KEY_ROOM_NAME);
        }
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 139533;
        super.onMyResume();
    }

    // Woven click entry; the actual click handling runs in handleClick through the closure
    @Override
    public void onClick(View v) {
        try {
            // The join point is built from the static part set in ajc$preClinit, and PluginAgent
            // receives it before the closure {this, v, point} goes to LambdaViewClickAspectJ.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new ViewClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onClick unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        // Both null checks cover the case where the view is destroyed before initView ran, for
        // example when no keyboard service was found.
        if (inputMethodManager != null && nameInput != null) {
            inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0); //强制隐藏键盘
        }
        super.onDestroyView();
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getPageLogicName() {
        return "EntHallSetRoomNameFragment";
    }

    /**
     * Filled once by the static block below during class initialization, before any onClick can
     * run.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    static {
        ajc$preClinit();
    }
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("EntHallSetRoomNameFragment.java", EntHallSetRoomNameFragment.class);
        // Describes the public onClick(View v) method that returns void, which onClick passes to
        // Factory.makeJP.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.fragment.EntHallSetRoomNameFragment", "android.view.View", "v", "", "void"), 217);
    }

    /**
     * Only the clear icon is handled; setting the text to "" also fires the watcher added in
     * initView.
     */
    static final void handleClick(EntHallSetRoomNameFragment fragment, View v, JoinPoint point) {
        if (v.getId() == R.id.live_iv_clear_room_name) {
            fragment.nameInput.setText("");
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to a type variable is erased, so no ClassCastException occurs and the original
        // throwable is thrown as it is.
        throw (T) thrown;
    }
}
