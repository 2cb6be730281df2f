/*
 * Final registration step, where the user picks a nickname. Typing drives NicknameTextWatcher,
 * which enables Done and calls verifyNickname. showSuggestNickname takes a VerifyNicknameModel and
 * opens a drop-down of recommended names under the input area. Tapping Done runs setNickname,
 * which sends the "uuid" argument with the nickname. completeLogin takes a LoginInfoModel, stores
 * the user, refreshes score data, and then either resumes an OAuth SDK authorization or opens the
 * main screen. onClick reports a join point to tracking aspects, and handleClick dispatches clicks
 * by view id.
 */
package com.ximalaya.ting.android.account.fragment.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.activity.sso.SsoAuthorizeActivity;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.account.ScoreManage;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.LoginFlowUtil;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.model.account.LoginInfoModel;
import com.ximalaya.ting.android.host.model.sso.SsoAuthInfo;
import com.ximalaya.ting.android.host.util.database.LocalCollectAlbumUploader;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.main.common.model.VerifyNicknameModel;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RegisterStepFourFragment extends BaseRegisterFragment implements View.OnClickListener {
    /**
     * Static join point descriptors, built once in ajc$preClinit, for the onClick execution, the
     * progress dialog show call and the popup showAsDropDown call. Each call site wraps one with
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * Read from the "uuid" argument in initUi and sent with the nickname. It stays null when the
     * fragment has no arguments.
     */
    private String mUuid;
    /**
     * NicknameTextWatcher, in the same package, reads and toggles mClearInput and mDoneBtn
     * directly.
     */
    ImageButton mClearInput;
    EditText mNickname;
    Button mDoneBtn;
    /**
     * Re-entry guards: verifyNickname and setNickname set these to true and return at once while
     * they are set.
     */
    boolean isChecking, isSetting;
    /**
     * Created in initUi and declared nullable, so setNickname checks it before showing.
     */
    @Nullable
    MyProgressDialog mProgressDialog;

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_register_step_four;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_top;
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    protected void onNoContentButtonClick(View view) {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mUuid = getArguments().getString("uuid");
        }
        mClearInput = (ImageButton) findViewById(R.id.main_clear_input);
        mNickname = (EditText) findViewById(R.id.main_nickname);
        mDoneBtn = (Button) findViewById(R.id.main_done);
        mProgressDialog = new MyProgressDialog(getActivity());

        setTitle(R.string.main_set_nickname);
        mNickname.requestFocus();
        // Done starts disabled. The text watcher is attached last, after every view it touches is
        // bound.
        mDoneBtn.setEnabled(false);
        mClearInput.setOnClickListener(this);
        mDoneBtn.setOnClickListener(this);
        AutoTraceHelper.bindData(mClearInput,"");
        AutoTraceHelper.bindData(mDoneBtn,"");

        mNickname.addTextChangedListener(new NicknameTextWatcher(this));
    }

    @Override
    protected String getPageLogicName() {
        return "registerStepFore";
    }

    @Override
    protected void loadData() {

    }

    /**
     * Attaches args. This class and BaseRegisterFragment read the "uuid", "login_from_oauth_sdk"
     * and "oauth_info" keys from them.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new RegisterStepFourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a join point for this click and reports it to PluginAgent. It then gives
     * LambdaViewClickAspectJ a StepFourClickClosure holding this fragment, the view and the join
     * point. Any Throwable is rethrown unchanged through rethrow$.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new StepFourClickClosure(new Object[] {this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Setting empty text also fires NicknameTextWatcher, which hides the clear button and disables
     * Done. The Done button submits through setNickname.
     */
    static final void handleClick(RegisterStepFourFragment fragment, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.main_clear_input) {
            fragment.mNickname.setText("");
            fragment.mClearInput.setVisibility(View.INVISIBLE);
        } else if (id == R.id.main_done) {
            fragment.setNickname();
        }
    }

    @Override
    public void onMyResume() {
        // Assigned before super.onMyResume(), so the value is already set when the base resume
        // runs.
        tabIdInBugly = 38564;
        super.onMyResume();
    }

    /**
     * isSetting is set first, so a second tap returns at once. Only a non-empty nickname is sent,
     * together with the uuid; an empty one shows an empty-nickname toast.
     */
    private void setNickname() {
        if (isSetting) {
            return;
        }
        isSetting = true;
        String nickname = mNickname.getText().toString();
        if (!TextUtils.isEmpty(nickname)) {
            Map<String, String> params = new HashMap<>();
            params.put("uuid", mUuid);
            params.put("nickname", nickname);
            if (mProgressDialog != null) {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, mProgressDialog);
                try {
                    mProgressDialog.show();
                } finally {
                    // afterDialogShow sits in finally, so the tracking aspect is notified even if
                    // show throws.
                    PluginAgent.aspectOf().afterDialogShow(joinPoint);
                }
            }
            if (getView() != null) {
                // A DismissProgressRunnable holding this fragment is posted 1200 ms later on the
                // root view, and only when that view exists.
                getView().postDelayed(new DismissProgressRunnable(this), 1200);
            }
            CommonMainRequest.setNickname(params, new LoginResultCallback(this));
        } else {
            CustomToast.showFailToast("昵称不能为空");
        }
    }

    /**
     * Runs only while the UI can update and an activity is attached. It converts the result with
     * LoginFlowUtil and stores it as the current user. On a first login it also runs
     * LocalCollectAlbumUploader, and it asks ScoreManage for score config and points before
     * routing.
     */
    final void completeLogin(LoginInfoModel result) {
        if (canUpdateUi() && getActivity() != null) {
            LoginInfoModelNew userInfo = LoginFlowUtil.convertModel(result);
            UserInfoMannage.getInstance().setUser(userInfo);

            if (result.isFirst()) {
                new LocalCollectAlbumUploader(getActivity().getApplicationContext()).myexec(new Void[0]);
            }

            ScoreManage scoreManage = ScoreManage.getInstance(getActivity().getApplicationContext());
            if (scoreManage != null) {
                scoreManage.requestScoreConfig();
                scoreManage.requestPoints();
            }
            // OAuth SDK path: SsoAuthorizeActivity is started for result with request code 256,
            // carrying the "oauth_info" parcel when present. Then, when hosted in LoginActivity,
            // the whole back stack is popped.
            if (isFormOAuth2SDK()){
                Intent intent = new Intent(getActivity(), SsoAuthorizeActivity.class);
                SsoAuthInfo info = parseSsoAuthInfoFormBundle();
                if (info != null){
                    intent.putExtra("oauth_info",info);
                }

                if (mActivity != null) {
                    mActivity.startActivityForResult(intent, 256);
                }


                if (getActivity() != null && getActivity() instanceof LoginActivity){
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // Each popBackStackImmediate removes one entry, so a stack of three entries
                    // takes three passes and ends at zero.
                    while (fm != null && fm.getBackStackEntryCount()  > 0){
                        fm.popBackStackImmediate();
                    }
                }

            }else {
                // Normal path: the coupon flag becomes the "isShowFreshGift" extra. finish() only
                // schedules closing, so getActivity() still returns the activity for startMain
                // right after.
                Intent intent = new Intent();
                intent.putExtra("isShowFreshGift", result.isCoupons());
                getActivity().finish();
                ActivityStarter.startMain(getActivity(), intent);
            }
        }
    }

    /**
     * Sets isChecking before sending, so later edits return early while it is set. Only the
     * nickname goes to checkNickname; the uuid is not sent here.
     */
    final void verifyNickname() {
        if (isChecking) {
            return;
        }
        isChecking = true;
        String nickname = mNickname.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            CustomToast.showFailToast("昵称不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        CommonMainRequest.checkNickname(params, new VerifyNicknameCallback(this));
    }

    /**
     * Shows nothing when the model has no recommendations or the activity is gone.
     */
    final void showSuggestNickname(VerifyNicknameModel result) {
        String[] recommands = result.recommand;
        if (recommands == null || recommands.length <= 0 || getActivity() == null) {
            return;
        }
        PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup width matches the input area, so the list lines up under it.
        popupWindow.setWidth(getView().findViewById(R.id.main_input_area).getWidth());
        // A non-null background drawable, together with outside touch enabled, lets a touch
        // outside the popup dismiss it.
        Drawable dr = new BitmapDrawable(getResourcesSafe(), (Bitmap) null);
        popupWindow.setBackgroundDrawable(dr);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        ListView listView = new ListView(mContext);
        ColorDrawable divider = new ColorDrawable(Color.parseColor("#dedede"));
        listView.setDivider(divider);
        LocalImageUtil.setBackgroundDrawable(listView, ContextCompat.getDrawable(mContext, R.drawable.main_register_nickname_suggestion_bg));
        listView.setDividerHeight(1);
        popupWindow.setContentView(listView);
        TextView header1 = new TextView(getActivity());
        header1.setTextColor(ContextCompat.getColor(mContext, R.color.main_color_575757));
        header1.setTextSize(17);
        header1.setGravity(Gravity.CENTER);
        header1.setText("昵称已存在");
        header1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        header1.setHeight(BaseUtil.dp2px(mContext, 40));
        TextView header2 = new TextView(getActivity());
        header2.setTextColor(ContextCompat.getColor(mContext, R.color.main_lg_fpwd));
        header2.setTextSize(15);
        header2.setGravity(Gravity.CENTER_VERTICAL);
        header2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_category_selected_color));
        int padding = BaseUtil.dp2px(mContext, 10);
        header2.setPadding(padding, 0, 0, 0);
        header2.setText("推荐昵称");
        header2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        header2.setHeight(BaseUtil.dp2px(mContext, 30));
        // Both headers are added as non-selectable. ListView wraps the adapter, so with two
        // headers the first suggestion is list row 2 but adapter position 0.
        listView.addHeaderView(header1, null, false);
        listView.addHeaderView(header2, null, false);
        listView.setHeaderDividersEnabled(true);
        NicknameSuggestAdapter adapter = new NicknameSuggestAdapter(getActivity(), R.layout.main_item_register_nickname_suggest, result.recommand);
        // The current field text is the keyword highlighted in each suggestion.
        adapter.setKeyword(mNickname.getText().toString());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NicknameItemClickListener(this, popupWindow, listView, result));
        View anchor = getView().findViewById(R.id.main_input_area);
        int margin = BaseUtil.dp2px(getActivity(), 5);
        // The join point records the anchor, x offset 0 and the 5 dp margin, so the popup opens 5
        // dp below the input area.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, popupWindow, new Object[] {anchor, Conversions.intObject(0), Conversions.intObject(margin)});
        try {
            popupWindow.showAsDropDown(anchor, 0, margin);
        } finally {
            PluginAgent.aspectOf().popShowAsDrop(joinPoint);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping. The cast to T is erased,
     * and the RuntimeException return type lets callers write throw rethrow$(t).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Array adapter that colours every literal occurrence of the typed keyword in each suggestion
     * row. It keeps its own reference to the array for lookup by position.
     */
    private static class NicknameSuggestAdapter extends ArrayAdapter<String> {
        private String keyword;
        private String[] suggestions;

        public NicknameSuggestAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
            this.suggestions = objects;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            // Without a keyword, or when the row is not a TextView, the row from super.getView is
            // returned unchanged.
            if (v instanceof android.widget.TextView && !TextUtils.isEmpty(keyword)) {
                // the typed nickname is matched literally, not as a regular expression
                Pattern pat = Pattern.compile(Pattern.quote(keyword));
                String value = suggestions[position];
                SpannableString spn = new SpannableString(value);
                Matcher m = pat.matcher(value);
                int start, end;
                // Each match gets its own span. For keyword "ab" and suggestion "ab_ab1", spans
                // cover 0 to 2 and 3 to 5.
                while (m.find()) {
                    start = m.start();
                    end = m.end();
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#f86442"));
                    spn.setSpan(fcs, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                ((android.widget.TextView) v).setText(spn);
            }
            return v;
        }
    }

    static {
        ajc$preClinit();
    }

    /**
     * Called from the static initializer, so the descriptors exist before any onClick, show or
     * showAsDropDown site uses them.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("RegisterStepFourFragment.java", RegisterStepFourFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.register.RegisterStepFourFragment", "android.view.View", "v", "", "void"), 154);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "", "void"), 214);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "showAsDropDown", "android.widget.PopupWindow", "android.view.View:int:int", "anchor:xoff:yoff", "", "void"), 380);
    }
}
