/*
 * Horizontal phone number input made of a country code label, an edit field and a clear button,
 * inflated from main_input_layout into itself through LayoutInflaterAspect. Clicks go first to two
 * tracking aspects and then, through a closure, to handleClick, which empties the field or opens
 * ChooseCountryFragment. The fragment reports back through onCountryChosenListener, which updates
 * countryCode and notifies the region listener. Attributes must be loaded before initView, which
 * applies them. Callers read the number with getPhoneNum or toString and check it with
 * isValidPhone, which also requires a network connection.
 */
package com.ximalaya.ting.android.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.fragment.bind.ChooseCountryFragment;
import com.ximalaya.ting.android.account.model.InternationalCodeModel;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PhoneEditLayout extends LinearLayout
   implements View.OnClickListener,
      ChooseCountryFragment.IChooseCountryListener {

   /**
    * LengthFilter counts every character in the field, separators included.
    */
   public static final int MAX_PHONE_LENGTH = 11;

   /**
    * Static parts for the inflate call and for onClick's execution, built once at class load by
    * initJoinPoints.
    */
   private static JoinPoint.StaticPart INFLATE_POINT = null;

   private static JoinPoint.StaticPart ON_CLICK_POINT = null;

   static {
      initJoinPoints();
   }

   private TextView countryCodeView;

   protected int minWidth;

   protected int maxWidth;

   ImageView clearView;

   InputEditView phoneInputView; // 号码输入框

   private Drawable iconDrawable;

   /**
    * Shown with a leading plus, e.g. "+86", and passed with the number to
    * StringUtil.verifyGlobalPhone.
    */
   private String countryCode = "86"; // 默认国家代码

   private int phoneTextColor;

   private String hintText;

   private int hintColor;

   private int inputNumColor;

   private int textSize;

   /**
    * Only stored by setInputContentEnable; nothing in this class calls it.
    */
   IInputContentEnable inputContentEnable;

   protected View.OnFocusChangeListener focusChangeListener;

   private IOnRegionCodeSelected regionCodeListener;

   /**
    * groupSize and separator drive formatWithSpaces. separator alone is what removeSeparator
    * strips, so changing it changes what toString returns.
    */
   private int groupSize = 4; // 分隔组的大小
   private String separator = " "; // 分隔符
   /**
    * Read only in initView, so it must be set before initView runs; the two-argument constructor
    * loads it from the attributes.
    */
   private boolean countryChangeEnabled = false; // 是否允许国家切换

   private boolean whiteBackground = false;

   protected StringBuilder textBuffer = new StringBuilder();

   private final TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);

   /**
    * Text watcher that keeps the field in a 3-4-4 layout with spaces at indices 3 and 8, moving
    * the cursor over spaces it inserts or removes.
    */
   class PhoneFormatWatcher implements TextWatcher {

      int previousLength = 0;

      int maxLength = 0;

      int selectionPos = 0;

      /**
       * Raised only while setTextSafely's setText runs.
       */
      boolean isUpdating = false;

      /**
       * Clamps a cursor position into the range 0 to maxLength; e.g. -2 gives 0.
       */
      private int clampSelection(int position) {
         if (position < 0) {
            return 0;
         }
         if (position > maxLength) {
            return maxLength;
         }
         return position;
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
         previousLength = s.length();
      }

      /**
       * 重新设置文本
       */
      private void setTextSafely(String text) {
         isUpdating = true;
         // formatWithSpaces groups by groupSize, not by the 3-4-4 layout that onTextChanged
         // builds.
         phoneInputView.setText(formatWithSpaces(text));
         // 刷新标志
         isUpdating = false;
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
         // Empty text needs no spaces, and returning here also avoids charAt(start) on an empty
         // builder.
         if (s == null || s.length() == 0) return;
         StringBuilder stringBuilder = new StringBuilder();
         for (int i = 0; i < s.length(); i++) {
            // A space is kept only where it already sits at index 3 or 8; any other space is
            // dropped.
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
               continue;
            } else {
               stringBuilder.append(s.charAt(i));
               // When the builder reaches 4 or 9 characters and its last one is not a space, a
               // space goes in before that last character. E.g. "1381" becomes "138 1", and
               // "13812345678" ends as "138 1234 5678".
               if ((stringBuilder.length() == 4 || stringBuilder.length() == 9) &&
                    stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                  stringBuilder.insert(stringBuilder.length() - 1, ' ');
               }
            }
         }
         // Only a changed layout is written back. The setText re-enters this method, which then
         // finds the text already formatted and stops.
         if (!stringBuilder.toString().equals(s.toString())) {
            // The cursor goes after the edited character. If that spot is now a space, it moves
            // past the space on an insert (before == 0) or back over it on a delete. A plain
            // one-character delete moves the cursor back to start.
            int index = start + 1;
            if (stringBuilder.charAt(start) == ' ') {
               if (before == 0) {
                  index++;
               } else {
                  index--;
               }
            } else {
               if (before == 1) {
                  index--;
               }
            }
            phoneInputView.setText(stringBuilder.toString());
            phoneInputView.setSelection(index);
         }
      }

      /**
       * 重定义空格
       */
      private String formatWithSpaces(String s) {
         // E.g. with groupSize 4 and a space separator, "13812345678" becomes "1381 2345 678".
         s = removeSeparator(s);
         StringBuilder sb = new StringBuilder();
         for (int i = 0, l = s.length(); i < l; ) {
            int len = groupSize;
            int end = i + len > l ? l : i + len;
            sb.append(s.subSequence(i, end));
            i = end;
            if (i < l) sb.append(separator);
         }
         return sb.toString();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
   }

   /**
    * Records the signatures of the inflate call and of onClick as AspectJ static parts, used later
    * to build join points.
    */
   private static void initJoinPoints() {
      Factory factory = new Factory("PhoneEditLayout.java", PhoneEditLayout.class);
      INFLATE_POINT = factory.makeSJP("method-call",
         factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
            "resource:root", "", "android.view.View"), 138);
      ON_CLICK_POINT = factory.makeSJP("method-execution",
         factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.view.PhoneEditLayout",
            "android.view.View", "v", "", "void"), 443);
   }

   /**
    * 点击埋点，实际处理在 handleClick 中
    */
   @Override
   public void onClick(View v) {
      try {
         JoinPoint point = Factory.makeJP(ON_CLICK_POINT, this, this, v);
         PluginAgent.aspectOf().onClick(point);
         LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
         Object[] args = new Object[]{this, v, point};
         // The closure receives this layout, the clicked view and the join point, matching
         // handleClick's parameters.
         aspect.onClick(new PhoneEditAttachClosure(args).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   /**
    * Both checks run independently rather than as else-if, and a view matching neither does
    * nothing. Country clicks only arrive when countryChangeEnabled, because initView registers the
    * listener on countryCodeView only then.
    */
   static final void handleClick(PhoneEditLayout layout, View v, JoinPoint point) {
      if (v == layout.clearView) {
         // Emptying the field also hides the clear button at once.
         layout.phoneInputView.setText("");
         layout.clearView.setVisibility(View.GONE);
      }
      if (v == layout.countryCodeView) {
         ChooseCountryFragment fragment = new ChooseCountryFragment();
         fragment.setChooseCountryListener(layout);
         Activity activity = BaseApplication.getTopActivity();
         // The chooser opens only when the top activity is a LoginActivity; from any other screen
         // the click is dropped.
         if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).startFragment(fragment);
         }
      }
   }

   /**
    * Clears only the inner field's focus and does not call super; it does nothing if
    * phoneInputView has not been set up.
    */
   @Override
   public void clearFocus() {
      if (phoneInputView != null) {
         phoneInputView.clearFocus();
      }
   }

   @Override
   public void onCountryChosenListener(InternationalCodeModel code) {
      // A null choice is ignored. Otherwise the stored code, the label and the region listener all
      // receive the new code, e.g. "852" shows "+852".
      if (code != null) {
         countryCode = code.countryCode;
         countryCodeView.setText("+" + code.countryCode);
         if (regionCodeListener != null) {
            regionCodeListener.onRegionCodeSelected(code.countryCode);
         }
      }
   }

   public interface IInputContentEnable {
      void onEnable(boolean isEnable);
   }

   public interface IOnRegionCodeSelected {
      void onRegionCodeSelected(String code);
   }

   /**
    * Sets the same defaults the two-argument constructor falls back to, before initView reads
    * them; countryChangeEnabled stays false. This path never installs the select listener.
    */
   public PhoneEditLayout(Context context) {
      super(context);
      phoneTextColor = 0xFFFFFFFF;
      inputNumColor = Color.parseColor("#111111");
      hintColor = Color.parseColor("#757575");
      textSize = 22;
      initView();
   }

   /**
    * Body run by PhoneEditInflateClosure; with a non-null root, inflate attaches the layout to
    * root and returns root itself.
    */
   static final View inflateLayout(PhoneEditLayout layout, LayoutInflater inflater, int resource, ViewGroup root,
                                   JoinPoint point) {
      return inflater.inflate(resource, root);
   }

   /**
    * Reads countryChangeEnabled, the colors and textSize, so attributes must be loaded first. The
    * one-argument constructor sets the attributes' defaults before it.
    */
   private void initView() {
      try {
         setOrientation(LinearLayout.HORIZONTAL);
         LayoutInflater inflater = LayoutInflater.from(this.getContext());
         int layoutId = R.layout.main_input_layout;
         // The join point for the inflate call carries the layout id boxed through Conversions.
         // args repeats these values in the order PhoneEditInflateClosure unpacks them.
         JoinPoint point = Factory.makeJP(INFLATE_POINT, this, inflater, Conversions.intObject(layoutId), this);
         LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
         Object[] args = new Object[]{this, inflater, Conversions.intObject(layoutId), this, point};
         // The layout is attached to this view, so the findViewById calls below find its children.
         View view = (View) aspect.aroundInflate(new PhoneEditInflateClosure(args).linkClosureAndJoinPoint(4112));
         countryCodeView = (TextView) findViewById(R.id.main_region_number);
         phoneInputView = (InputEditView) findViewById(R.id.main_iphone_text);
         clearView = (ImageView) findViewById(R.id.main_iv_clear_accout);
         phoneInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});
         phoneInputView.addTextChangedListener(phoneTextWatcher);
         clearView.setOnClickListener(this);
         // Only an enabled country switch makes the code clickable and shows a down arrow;
         // otherwise a vertical divider is drawn.
         if (countryChangeEnabled) {
            countryCodeView.setOnClickListener(this);
            countryCodeView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
               R.drawable.main_arrow_gray_down_black, 0);
         } else {
            countryCodeView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
               R.drawable.main_a_vertical_line_gray, 0);
         }
         // textSize is in sp, so the two-argument constructor converts its pixel attribute before
         // this point.
         phoneInputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
         phoneInputView.setTextColor(inputNumColor);

         countryCodeView.setTextColor(phoneTextColor);
         countryCodeView.setText("+" + countryCode);

         SpannableString text = new SpannableString("请输入手机号");
         // Both spans cover the whole six-character hint: 18 at dip size (the true flag) in normal
         // style.
         text.setSpan(new AbsoluteSizeSpan(18, true),
            0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         text.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

         phoneInputView.setHint(text);
         phoneInputView.setHintTextColor(hintColor);
         phoneInputView.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
         setFocusable(true);
         setFocusableInTouchMode(true);
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }


   /**
    * 去掉分隔符
    */
   public String removeSeparator(String str) {
      // Removes every occurrence; when none is present, the indexOf test returns the same string.
      // E.g. "1381 2345" gives "13812345".
      if (str.indexOf(separator) != -1) {
         return str.replace(separator, "");
      }
      return str;
   }


   @Override
   public String toString() {
      // Strips only the separator, so any other characters typed in stay.
      return removeSeparator(phoneInputView.getText().toString());
   }

   public PhoneEditLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray a = context.obtainStyledAttributes(attrs,
         R.styleable.PhoneEditLayout, 0, 0);
      phoneTextColor = a.getColor(R.styleable.PhoneEditLayout_mainPhoneTextColor, 0xFFFFFFFF);
      inputNumColor = a.getColor(R.styleable.PhoneEditLayout_mainInputNumColor, Color.parseColor("#111111"));
      hintText = a.getString(R.styleable.PhoneEditLayout_mainInputHint);
      hintColor = a.getColor(R.styleable.PhoneEditLayout_mainInputHintColor, Color.parseColor("#757575"));
      // -1 marks a missing size. A given size comes in pixels and is turned into sp for
      // setTextSize; otherwise 22sp is used.
      int size = a.getDimensionPixelSize(R.styleable.PhoneEditLayout_mainPhoneTextSize, -1);
      if (size != -1) {
         textSize = BaseUtil.px2sp(context, size);
      } else {
         textSize = 22;
      }
      countryChangeEnabled = a.getBoolean(R.styleable.PhoneEditLayout_mainEnableCountryChange, false);
      // Recycled before initView, since every value it needs is already copied into fields.
      a.recycle();
      initView();

      // Set after initView because phoneInputView exists only once the layout is inflated; only
      // this constructor installs it.
      phoneInputView.setOnInputSelectListener(new PhoneSelectChangeListener(this));
   }

   public EditText getInputView() {
      return phoneInputView;
   }

   public String getPhoneNum() {
      // Drops every non-digit, e.g. "138 1234 5678" gives "13812345678".
      String phoneNum = keepDigits(phoneInputView.getText().toString());
      return phoneNum;
   }

   public void showWarning2(String msg) {
      // Shows msg in a warning dialog, and does nothing without a context.
      if (getContext() != null) {
         new DialogBuilder(getContext()).setMessage(msg).showWarning();
      }
   }

   /**
    * Checks run in order: network first, with a toast and no dialog when offline; then emptiness;
    * then StringUtil.verifyGlobalPhone with the current countryCode. Only the last check can
    * return true.
    */
   public boolean isValidPhone() {
      String phoneNum = phoneInputView.getText().toString().trim();
      if (NetworkType.isNetworkConnected(getContext())) {
         if (TextUtils.isEmpty(phoneNum)) {
            showWarning2("手机号为空！");
            return false;
         }
         if (StringUtil.verifyGlobalPhone(countryCode, phoneNum)) {
            return true;
         }
         showWarning2("请输入正确的手机号码");
         return false;
      } else {
         CustomToast.showFailToast(R.string.main_network_exeption_toast);
         return false;
      }
   }

   private String keepDigits(String text) {
      // Any character outside 0 to 9 is removed, and the pattern is compiled again on each call.
      Pattern p = Pattern.compile("[^0-9]");
      Matcher m = p.matcher(text);
      return m.replaceAll("");
   }

   public String getCountyNum() {
      return countryCode;
   }

   /**
    * Updates the label but, unlike onCountryChosenListener, does not notify regionCodeListener. It
    * must run after initView because countryCodeView is dereferenced.
    */
   public void setCountyNum(String num) {
      countryCode = num;
      countryCodeView.setText("+" + countryCode);
   }

   public void setInputContentEnable(IInputContentEnable inputContentEnable) {
      this.inputContentEnable = inputContentEnable;
   }

   /**
    * Kept apart from View's own focus listener, which this does not replace; nothing in this class
    * calls it.
    */
   public void setOnFocusChangeListener2(OnFocusChangeListener l) {
      focusChangeListener = l;
   }

   public void setOnRegionCodeSelectedListener(IOnRegionCodeSelected l) {
      this.regionCodeListener = l;
   }

   /**
    * Colors only the country code label, not the number field.
    */
   public void setTextColor(int color) {
      this.phoneTextColor = color;
      countryCodeView.setTextColor(color);
   }

   /**
    * The field is made focusable first because requestFocus fails on a view that cannot take
    * focus. SHOW_IMPLICIT asks for the keyboard without forcing it.
    */
   public void requestInputFocus() {
      if (phoneInputView != null) {
         phoneInputView.setFocusable(true);
         phoneInputView.setFocusableInTouchMode(true);
         phoneInputView.requestFocus();
         InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
            imm.showSoftInput(phoneInputView, InputMethodManager.SHOW_IMPLICIT);
         }
      }
   }

   public void setWhiteBackground(boolean whiteBackground) {
      this.whiteBackground = whiteBackground;
   }

   /**
    * Casting to the inferred type parameter lets a checked Throwable escape without being wrapped.
    * The RuntimeException return type lets callers write throw rethrow(...).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
