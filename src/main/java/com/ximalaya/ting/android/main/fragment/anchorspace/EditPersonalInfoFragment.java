/*
 * Lets the user edit one profile field: nickname, birthday with its derived constellation, or
 * brief. The field is chosen by the "type" argument that one of the static factories puts in the
 * bundle. initUi reads the arguments, reveals only that field's section and wires click and text
 * listeners, while setTitleBar builds Cancel and Save actions handled by the two inner listener
 * classes. A Save click hides the keyboard, may refuse or ask for confirmation on a verified
 * account, then save() validates the field, shows a progress dialog and posts the values with
 * CommonRequestM.doModifyPersonalInfo. Each click handler and dialog show is reported through
 * AspectJ join points whose descriptors are prepared once in static initializers.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.main.constellation.ConstellationUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EditPersonalInfoFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Static join point descriptors, filled once by initJoinPoints from the static initializer.
     * onClick, showDatePicker and save each hand their own descriptor to Factory.makeJP, so every
     * click or dialog show is reported separately.
     */
    private static JoinPoint.StaticPart ON_CLICK_POINT = null;
    private static JoinPoint.StaticPart SHOW_DATE_PICKER_POINT = null;
    private static JoinPoint.StaticPart SHOW_PROGRESS_POINT = null;
    private static JoinPoint.StaticPart SHOW_PROGRESS_AGAIN_POINT = null;
    /**
     * Values of type. The switches below test the literals 1, 2 and 3 rather than these constants,
     * so changing a constant also means changing those literals.
     */
    public static final int TYPE_NICKNAME = 1;
    public static final int TYPE_BIRTHDAY = 2;
    public static final int TYPE_BRIEF = 3;
    /**
     * Read from the "type" argument. It stays 0 when there are no arguments, which matches no
     * case, so initUi falls to its no-content branch.
     */
    private int type;
    /**
     * Remaining nickname changes, read only by handleSaveClick. Factories other than
     * newNicknameInstance don't put it in the bundle, so it reads as 0.
     */
    private int nicknameModifyCount;
    /**
     * Current nickname or brief passed in by the caller. For the brief, the value
     * "mark_no_content" is treated as having no text.
     */
    String content;
    EditText nicknameEdit;
    TextView saveView;
    TextView birthDateView;
    TextView constellationView;
    String constellation;
    EditText briefEdit;
    TextView briefCountView;
    /**
     * Created lazily by save. It is set back to null whenever it is dismissed on a validation
     * failure or back press, so the next save builds a fresh one.
     */
    SingleMessageProgressDialog loadingDialog;
    ImageView clearNicknameView;
    /**
     * Birthday parts, with month counted from 0 as in Calendar and -1 when the argument is absent.
     * Example: year 1990, month 4, day 7 is displayed as 1990-5-7.
     */
    int year;
    int month;
    int day;
    private boolean isVerified;
    /**
     * Fetched lazily by whichever of onBackPressed, the click handlers or the title listeners
     * needs it first, then reused.
     */
    InputMethodManager inputMethodManager;

    public EditPersonalInfoFragment() {
        super(true, null);
    }

    /**
     * Builds the descriptors for onClick and for the three dialog show calls. The arguments are
     * passed to Factory.makeSJP as they stand.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("EditPersonalInfoFragment.java", EditPersonalInfoFragment.class);
        ON_CLICK_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.fragment.anchorspace.EditPersonalInfoFragment", "android.view.View", "v", "", "void"), 323);
        SHOW_DATE_PICKER_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "android.app.DatePickerDialog", "", "", "", "void"), 383);
        SHOW_PROGRESS_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog", "", "", "", "void"), 428);
        SHOW_PROGRESS_AGAIN_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog", "", "", "", "void"), 434);
    }

    protected void loadData() {
    }

    protected String getPageLogicName() {
        // The same logic name is returned whichever field is being edited.
        return "编辑昵称";
    }

    protected boolean isShowPlayButton() {
        return false;
    }

    public int getTitleBarResourceId() {
        return R.id.main_title_bar;
    }

    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    protected void onNoContentButtonClick(View view) {
    }

    protected boolean onPrepareNoContentView() {
        return false;
    }

    public int getContainerLayoutId() {
        return R.layout.main_fra_personal_edit;
    }

    protected void initUi(Bundle savedInstanceState) {
        // Without arguments every field keeps its default: type stays 0 and the switch below shows
        // the no-content state.
        if (this.getArguments() != null) {
            this.content = this.getArguments().getString("content");
            this.type = this.getArguments().getInt("type");
            // -1 marks an absent date part. showDatePicker and save both test for it before using
            // the date.
            this.year = this.getArguments().getInt("year", -1);
            this.month = this.getArguments().getInt("month", -1);
            this.day = this.getArguments().getInt("day", -1);
            this.nicknameModifyCount = this.getArguments().getInt("nicknameModifyAvailableCount");
            this.isVerified = this.getArguments().getBoolean("isVerified");
        }

        // The nickname page starts with Save disabled and greyed. saveView is assigned in
        // setTitleBar, so this relies on the title bar being built before initUi runs.
        if (this.type == 1) {
            this.saveView.setEnabled(false);
            this.saveView.setTextColor(this.getResourcesSafe().getColor(R.color.main_text_light));
        }

        switch(this.type) {
            case 1:
                this.setTitle("编辑昵称");
                ((LinearLayout)this.findViewById(R.id.main_change_nickname)).setVisibility(0);
                this.nicknameEdit = (EditText)this.findViewById(R.id.main_et_edit_nickname);
                this.clearNicknameView = (ImageView)this.findViewById(R.id.main_clear_nickname);
                // The verified hint is shown (0, View.VISIBLE) only for verified accounts and
                // otherwise removed from the layout (8, View.GONE).
                this.findViewById(R.id.main_hint_vertified).setVisibility(this.isVerified ? 0 : 8);
                this.nicknameEdit.setOnClickListener(this);
                AutoTraceHelper.bindData((View) this.nicknameEdit, (Object) "");
                // With existing text, the cursor goes to its end. With none, the clear button is
                // hidden but keeps its space (4, View.INVISIBLE).
                if (!TextUtils.isEmpty(this.content)) {
                    this.nicknameEdit.setText(this.content);
                    this.nicknameEdit.setSelection(this.content.length());
                } else {
                    this.clearNicknameView.setVisibility(4);
                }

                this.clearNicknameView.setOnClickListener(this);
                AutoTraceHelper.bindData((View) this.clearNicknameView, (Object) "");
                this.nicknameEdit.setFocusable(true);
                this.nicknameEdit.setFocusableInTouchMode(true);
                // Focus is taken here, and the InputFocusCallback work is handed to
                // doAfterAnimation rather than run immediately.
                this.nicknameEdit.requestFocus();
                this.nicknameEdit.addTextChangedListener(new SaveEnableWatcher(this));
                this.doAfterAnimation(new InputFocusCallback(this));
                break;
            case 2:
                this.setTitle("编辑生日");
                ((LinearLayout)this.findViewById(R.id.main_change_birth_date)).setVisibility(0);
                this.birthDateView = (TextView)this.findViewById(R.id.main_tv_change_birth_date);
                this.findViewById(R.id.main_hint_tip).setVisibility(0);
                this.birthDateView.setOnClickListener(this);
                AutoTraceHelper.bindData((View) this.birthDateView, (Object) "");
                // Date text is shown only when all three parts are set. Because month is 0-based,
                // 1 is added: month 11 prints as 12.
                if (this.year > 0 && this.month >= 0 && this.day > 0) {
                    this.birthDateView.setText(this.year + "-" + (this.month + 1) + "-" + this.day);
                }

                ((LinearLayout)this.findViewById(R.id.main_change_constellation)).setVisibility(0);
                this.constellationView = (TextView)this.findViewById(R.id.main_tv_change_constellation);
                this.constellationView.setOnClickListener(this);
                AutoTraceHelper.bindData((View) this.constellationView, (Object) "");
                // The constellation is derived from month and day and shown only if non-empty.
                // Otherwise the constellation field stays null until save recomputes it.
                if (!TextUtils.isEmpty(ConstellationUtil.getConstellation(this.month, this.day))) {
                    this.constellation = ConstellationUtil.getConstellation(this.month, this.day);
                    this.constellationView.setText(this.constellation);
                }

                // The birthday page opens the picker at once instead of waiting for a tap.
                this.showDatePicker();
                break;
            case 3:
                this.setTitle("编辑简介");
                this.findViewById(R.id.main_change_brief).setVisibility(0);
                this.briefEdit = (EditText)this.findViewById(R.id.main_et_edit_brief);
                this.briefCountView = (TextView)this.findViewById(R.id.main_left_word_count);
                this.briefEdit.setVisibility(0);
                this.briefEdit.setOnClickListener(this);
                AutoTraceHelper.bindData((View) this.briefEdit, (Object) "");
                // The remaining-count label counts down from 300, so a 20-character brief shows
                // 280 left. Empty content and the marker value leave both the field and the label
                // untouched.
                if (!TextUtils.isEmpty(this.content) && !"mark_no_content".equals(this.content)) {
                    this.briefEdit.setText(this.content);
                    this.briefEdit.setSelection(this.content.length());
                    this.briefCountView.setText("还能输入" + (300 - this.content.length()) + "字");
                }

                this.briefEdit.setFocusable(true);
                this.briefEdit.setFocusableInTouchMode(true);
                this.briefEdit.requestFocus();
                this.briefEdit.addTextChangedListener(new WordCountWatcher(this));
                this.doAfterAnimation(new SecondInputFocusCallback(this));
                break;
            default:
                // Any other type hides the editor behind the no-content state.
                this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        }

    }

    /**
     * Dismisses a pending progress dialog and hides the keyboard before letting the base class
     * handle back.
     */
    public boolean onBackPressed() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }

        // The keyboard is hidden only while the view is attached to a window, because
        // hideSoftInputFromWindow needs its token.
        if (this.getView() != null && this.getView().getWindowToken() != null) {
            if (this.inputMethodManager == null) {
                this.inputMethodManager = (InputMethodManager)this.getActivity().getSystemService("input_method");
            }

            this.inputMethodManager.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
        }

        return super.onBackPressed();
    }

    public void onClick(View view) {
        try {
            // Builds the runtime join point for this click and reports it to PluginAgent before
            // the click aspect takes over.
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_POINT, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = {this, view, joinPoint};
            // The closure runs handleClick once the click aspect proceeds.
            clickAspect.onClick(new FragmentViewClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void onDestroy() {
        this.setFinishCallBackData();
        super.onDestroy();
    }

    public void onMyResume() {
        this.tabIdInBugly = 38392;
        super.onMyResume();
    }

    /**
     * Replaces the default back view with Cancel and Save text actions at size 16. The Save view
     * is fetched by its tag only after update(), and initUi later disables it for the nickname
     * page.
     */
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        titleBar.removeView("back");
        TitleBar.ActionType cancelAction = new TitleBar.ActionType("tagCancel", -1, R.string.main_cancel, 0, R.color.main_color_575757, TextView.class);
        cancelAction.setFontSize(16);
        TitleBar.ActionType saveAction = new TitleBar.ActionType("tagSave", 1, R.string.main_save, 0, R.drawable.host_titlebar_send_btn_text_color, TextView.class);
        saveAction.setFontSize(16);
        titleBar.addAction(cancelAction, new TitleCancelClickListener());
        titleBar.addAction(saveAction, new TitleSaveClickListener());
        titleBar.update();
        this.saveView = (TextView)titleBar.getActionView("tagSave");
    }

    /**
     * Passes the edited value back through setFinishCallBackData: only the raw nickname text for
     * type 1, 2 with the date parts and constellation, or 3 with the brief. Nothing is passed for
     * types 1 and 3 when their edit field was never bound.
     */
    final void finishWithResult() {
        switch(this.type) {
            case 1:
                if (this.nicknameEdit != null) {
                    this.setFinishCallBackData(this.nicknameEdit.getText().toString());
                }
                break;
            case 2:
                this.setFinishCallBackData(2, this.year, this.month, this.day, this.constellation);
                break;
            case 3:
                if (this.briefEdit != null) {
                    this.setFinishCallBackData(3, this.briefEdit.getText().toString());
                }
        }

    }

    private void showDatePicker() {
        // If any part is -1 from the arguments, all three are reset to today's date from a
        // China-locale calendar, so the picker opens at today. Calendar fields 1, 2 and 5 are
        // YEAR, MONTH and DAY_OF_MONTH.
        if (this.year <= 0 || this.month < 0 || this.day < 0) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(new Date());
            this.year = calendar.get(1);
            this.month = calendar.get(2);
            this.day = calendar.get(5);
        }

        // The chosen date comes back through BirthdayDateSetListener.
        DatePickerDialog dialog = new DatePickerDialog(this.getActivity(), R.style.datePickerDialog, new BirthdayDateSetListener(this), this.year, this.month, this.day);
        JoinPoint showPoint = Factory.makeJP(SHOW_DATE_PICKER_POINT, this, dialog);

        // afterDialogShow runs in finally, so the show is reported even if show() throws.
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(showPoint);
        }

    }

    /**
     * Shows progress, validates the current field into request params, then posts them. Each
     * validation failure dismisses and clears the dialog and shows a toast instead of sending
     * anything.
     */
    final void save() {
        // Without an activity, nothing is shown or sent. An existing dialog that is hidden is
        // shown again rather than rebuilt.
        if (this.loadingDialog == null) {
            if (this.mActivity == null) {
                return;
            }

            this.loadingDialog = new SingleMessageProgressDialog(this.mActivity);
            this.loadingDialog.setMessage("正在为您努力保存中...");
            SingleMessageProgressDialog dialog = this.loadingDialog;
            JoinPoint showPoint = Factory.makeJP(SHOW_PROGRESS_POINT, this, dialog);

            try {
                dialog.show();
            } finally {
                PluginAgent.aspectOf().afterDialogShow(showPoint);
            }
        } else if (!this.loadingDialog.isShowing()) {
            SingleMessageProgressDialog dialog = this.loadingDialog;
            JoinPoint showPoint = Factory.makeJP(SHOW_PROGRESS_AGAIN_POINT, this, dialog);

            try {
                dialog.show();
            } finally {
                PluginAgent.aspectOf().afterDialogShow(showPoint);
            }
        }

        Map params = new HashMap();
        switch(this.type) {
            case 1:
                // Empty text is rejected by the outer test and whitespace-only text by the inner
                // one, each with its own toast. Otherwise the untrimmed text is sent as nickname.
                if (this.nicknameEdit != null && this.nicknameEdit.getText() != null && !TextUtils.isEmpty(this.nicknameEdit.getText().toString())) {
                    if (TextUtils.isEmpty(this.nicknameEdit.getText().toString().trim())) {
                        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                            this.loadingDialog.dismiss();
                            this.loadingDialog = null;
                        }

                        CustomToast.showFailToast("昵称不能为空!");
                        return;
                    }

                    params.put("nickname", this.nicknameEdit.getText().toString());
                    break;
                }

                if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                    this.loadingDialog.dismiss();
                    this.loadingDialog = null;
                }

                CustomToast.showFailToast("请输入正确的昵称!");
                return;
            case 2:
                // Month is sent 1-based: month 4 and day 7 send birthMonth 5 and birthDay 7. The
                // constellation is recomputed from the same date, so the two always agree in the
                // request.
                if (this.year > 0 && this.month >= 0 && this.day > 0) {
                    params.put("birthYear", "" + this.year);
                    params.put("birthMonth", "" + (this.month + 1));
                    params.put("birthDay", "" + this.day);
                    this.constellation = ConstellationUtil.getConstellation(this.month, this.day);
                    params.put("constellation", this.constellation);
                    break;
                }

                if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                    this.loadingDialog.dismiss();
                    this.loadingDialog = null;
                }

                CustomToast.showFailToast("请选择正确的生日!");
                return;
            case 3:
                // A blank or whitespace-only brief is sent as an empty description, which lets the
                // user clear it. Only an unbound edit field counts as an error.
                if (this.briefEdit != null && this.briefEdit.getText() != null) {
                    String description = this.briefEdit.getText().toString();
                    if (!TextUtils.isEmpty(description.trim())) {
                        params.put("description", description);
                    } else {
                        params.put("description", "");
                    }
                } else {
                    if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                        this.loadingDialog.dismiss();
                        this.loadingDialog = null;
                    }

                    CustomToast.showFailToast("请输入正确的简介信息!");
                    return;
                }
        }

        // The result is handled by UpdateDataCallback, which is constructed with this fragment.
        CommonRequestM.doModifyPersonalInfo(params, new UpdateDataCallback(this));
    }

    /**
     * Sets only type and content, so initUi reads the date parts as -1, isVerified as false and
     * the change count as 0.
     */
    public static EditPersonalInfoFragment newEditInstance(int type, String content) {
        EditPersonalInfoFragment fragment = new EditPersonalInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also carries the verified flag and the remaining change count that handleSaveClick checks.
     */
    public static EditPersonalInfoFragment newNicknameInstance(int type, String content, boolean isVerified, int nicknameModifyAvailableCount) {
        EditPersonalInfoFragment fragment = new EditPersonalInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("content", content);
        bundle.putInt("nicknameModifyAvailableCount", nicknameModifyAvailableCount);
        bundle.putBoolean("isVerified", isVerified);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fixes type to 2. The month is treated as 0-based, matching the picker and the +1 applied for
     * display and sending.
     */
    public static EditPersonalInfoFragment newBirthdayInstance(int year, int month, int day) {
        EditPersonalInfoFragment fragment = new EditPersonalInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Click body run through the aspect closure; it does nothing unless OneClickHelper accepts
     * this click. Clear empties the nickname, either birthday row reopens the picker, and tapping
     * an edit field refocuses it and asks for the soft keyboard.
     */
    static final void handleClick(EditPersonalInfoFragment fragment, View view, JoinPoint joinPoint) {
        if (OneClickHelper.getInstance().onClick(view)) {
            int viewId = view.getId();
            if (viewId == R.id.main_clear_nickname) {
                if (fragment.nicknameEdit != null) {
                    fragment.nicknameEdit.setText("");
                }
            } else if (viewId == R.id.main_tv_change_birth_date || viewId == R.id.main_tv_change_constellation) {
                fragment.showDatePicker();
            } else if (viewId == R.id.main_et_edit_nickname) {
                if (fragment.nicknameEdit != null) {
                    fragment.nicknameEdit.setFocusable(true);
                    fragment.nicknameEdit.setFocusableInTouchMode(true);
                    fragment.nicknameEdit.requestFocus();
                    // The manager is cached on the fragment, so back and the title actions can
                    // reuse it to hide the keyboard later.
                    fragment.inputMethodManager = (InputMethodManager)fragment.nicknameEdit.getContext().getSystemService("input_method");
                    fragment.inputMethodManager.showSoftInput(fragment.nicknameEdit, 0);
                }
            } else if (viewId == R.id.main_et_edit_brief) {
                if (fragment.briefEdit != null) {
                    fragment.briefEdit.setFocusable(true);
                    fragment.briefEdit.setFocusableInTouchMode(true);
                    fragment.briefEdit.requestFocus();
                    fragment.inputMethodManager = (InputMethodManager)fragment.briefEdit.getContext().getSystemService("input_method");
                    fragment.inputMethodManager.showSoftInput(fragment.briefEdit, 0);
                }
            }
        }

    }

    // Rethrows any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }

    /**
     * Title bar Cancel: hides the keyboard and closes the page without calling save.
     */
    class TitleCancelClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;

        private static void initJoinPoints() {
            Factory factory = new Factory("EditPersonalInfoFragment.java", TitleCancelClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.fragment.anchorspace.EditPersonalInfoFragment$TitleCancelClickListener", "android.view.View", "v", "", "void"), 553);
        }

        /**
         * Follows the same reporting sequence as the fragment's onClick, using this listener's own
         * descriptor.
         */
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                PluginAgent.aspectOf().onClick(joinPoint);
                LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                Object[] closureArgs = {this, view, joinPoint};
                clickAspect.onClick(new InnerViewClosure(closureArgs).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Hides the keyboard only while the view still has a window token, then finishes the
         * fragment whether or not it did.
         */
        static final void handleCancelClick(TitleCancelClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.outer().getView() != null && listener.outer().getView().getWindowToken() != null) {
                if (listener.outer().inputMethodManager == null) {
                    listener.outer().inputMethodManager = (InputMethodManager)listener.outer().getActivity().getSystemService("input_method");
                }

                listener.outer().inputMethodManager.hideSoftInputFromWindow(listener.outer().getView().getWindowToken(), 0);
            }

            listener.outer().finishFragment();
        }

        /**
         * Gives the static handler access to the enclosing fragment.
         */
        private EditPersonalInfoFragment outer() {
            return EditPersonalInfoFragment.this;
        }

        static {
            initJoinPoints();
        }
    }

    /**
     * Title bar Save: refuses, asks for confirmation on a verified nickname change, or saves
     * directly.
     */
    class TitleSaveClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;

        private static void initJoinPoints() {
            Factory factory = new Factory("EditPersonalInfoFragment.java", TitleSaveClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.fragment.anchorspace.EditPersonalInfoFragment$TitleSaveClickListener", "android.view.View", "v", "", "void"), 575);
        }

        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                PluginAgent.aspectOf().onClick(joinPoint);
                LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                Object[] closureArgs = {this, view, joinPoint};
                clickAspect.onClick(new HolderViewClosure(closureArgs).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Before saving a verified user's nickname change, runs the same empty and whitespace
         * checks as save, so a blank name gets a toast and no dialog. The OK and cancel callbacks
         * are both built with this listener.
         */
        private void showVerifiedModifyConfirm() {
            if (EditPersonalInfoFragment.this.nicknameEdit != null && EditPersonalInfoFragment.this.nicknameEdit.getText() != null && !TextUtils.isEmpty(EditPersonalInfoFragment.this.nicknameEdit.getText().toString()) && !TextUtils.isEmpty(EditPersonalInfoFragment.this.nicknameEdit.getText().toString().trim())) {
                DialogBuilder builder = new DialogBuilder(EditPersonalInfoFragment.this.mActivity);
                builder.setBtnTextSize(14.0F).setCancelable(true).setMessage(R.string.main_verified_modify_toast).setOkBtn(new ConfirmDialogCallback(this)).setCancelBtn(new CancelDialogCallback(this, builder));
                builder.showConfirm();
            } else {
                CustomToast.showFailToast("昵称不能为空!");
            }

        }

        /**
         * A verified account with no changes left is refused for any type, a verified account
         * editing the nickname gets the confirm dialog, and everything else saves at once.
         * Example: newBirthdayInstance sets no isVerified, so it reads false and goes straight to
         * save.
         */
        static final void handleSaveClick(TitleSaveClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.outer().getView() != null && listener.outer().getView().getWindowToken() != null) {
                if (listener.outer().inputMethodManager == null) {
                    listener.outer().inputMethodManager = (InputMethodManager)listener.outer().getActivity().getSystemService("input_method");
                }

                listener.outer().inputMethodManager.hideSoftInputFromWindow(listener.outer().getView().getWindowToken(), 0);
            }

            if (listener.outer().nicknameModifyCount <= 0 && listener.outer().isVerified) {
                CustomToast.showFailToast("修改次数用完啦，明年再来修改吧~");
            } else if (listener.outer().type == 1 && listener.outer().isVerified) {
                listener.showVerifiedModifyConfirm();
            } else {
                listener.outer().save();
            }

        }

        /**
         * Returns the enclosing fragment for the static handler.
         */
        EditPersonalInfoFragment outer() {
            return EditPersonalInfoFragment.this;
        }

        static {
            initJoinPoints();
        }
    }
}
