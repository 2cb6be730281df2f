/*
 * Shows SmsLoginFragment as a child inside a dialog anchored to the bottom of the screen.
 * onCreateView adds the child with the same arguments, and onCreateDialog sizes and styles the
 * window and keeps the soft keyboard visible. Activity results are forwarded to the child. Sliding
 * the layout out dismisses the dialog, and back-key handling goes through ProxyBackKeyListener,
 * which can use showExitConfirm. onDestroyView removes every child fragment, and onDestroy
 * detaches the key listener before notifying mOnDestroyHandle.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.view.layout.VerticalSlideRelativeLayout;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 国内/国际手机号登录代理fragment
 */
public class SmsLoginProxyFragment extends BaseDialogFragment implements VerticalSlideRelativeLayout.ISlideListener {
   /**
    * Created in onCreateView; onActivityResult forwards to it once it exists.
    */
   SmsLoginFragment smsLoginFragment;
   private VerticalSlideRelativeLayout slideLayout;
   private View clickView;

   /**
    * Attached to the dialog in onCreateDialog and cleared in onDestroy.
    */
   DialogInterface.OnKeyListener keyListener = new ProxyBackKeyListener(this);

   @Override
   public void onDestroy() {
      if (getDialog() != null) {
         getDialog().setOnKeyListener(null);
      }
      super.onDestroy();

      // The destroy handle is notified only after super.onDestroy has finished.
      if (mOnDestroyHandle != null) {
         mOnDestroyHandle.onReady();
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      XmLogger2.log((Object) ("SmsLoginFragment : onActivityResult " + requestCode + "  " + resultCode));
      if (smsLoginFragment != null) {
         // Every result is passed on whatever its request code; the child picks out its own code
         // and hands the rest to its super.
         smsLoginFragment.onActivityResult(requestCode, resultCode, data);
      }
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      Dialog dialog = getDialog();
      if (dialog == null || dialog.getWindow() == null || dialog.getWindow().getAttributes() == null
              || !(getActivity() instanceof BaseFragmentActivity)) {
         return;
      }

      int screenOrientation = newConfig.orientation;
      // In landscape, the width becomes the smaller screen side, so a 2560 by 1600 screen gives
      // 1600. In portrait, -1 (MATCH_PARENT) fills the width. Any other orientation keeps the old
      // width.
      if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
         dialog.getWindow().getAttributes().width =
                 Math.min(PadAdaptUtil.getWidth(getActivity()), PadAdaptUtil.getHeight(getActivity()));
      } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
         dialog.getWindow().getAttributes().width = -1;
      }
      // The changed parameters take effect only once they are set back on the window.
      dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.main_sms_login_proxy_layout, null);
      slideLayout = view.findViewById(R.id.main_sms_login_proxy_slide);
      slideLayout.setSlideListen(this);

      clickView = view.findViewById(R.id.main_sms_login_click_view);
      clickView.setOnClickListener(new ProxyClickListener(this));

      try {
         smsLoginFragment = new SmsLoginFragment();
         // The same arguments are passed so that "login_by" reaches the child's refreshTitle.
         smsLoginFragment.setArguments(getArguments());
         getChildFragmentManager().beginTransaction()
                 .add(R.id.main_sms_login_proxy_fra, smsLoginFragment)
                 .addToBackStack(null)
                 .commit();
         // Runs the add at once, so the child is in the container before the view is returned; if
         // it fails, the view is returned without the child.
         getChildFragmentManager().executePendingTransactions();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return view;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Posted to the main thread so it runs after onResume has returned.
      ThreadUtil.postToMain(new ProxySoftInputRunnable(this));
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {

   }

   @Override
   public void onSlideOut() {
      dismiss();
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      if (dialog == null) {
         return null;
      }
      dialog.setOnKeyListener(keyListener);
      dialog.setCanceledOnTouchOutside(false);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      Window window = dialog.getWindow();
      if (window != null) {
         WindowManager.LayoutParams attributes = window.getAttributes();
         window.getDecorView().setPadding(0, 0, 0, 0);
         window.setGravity(Gravity.BOTTOM);
         window.setBackgroundDrawableResource(R.color.host_transparent);
         // Pads in landscape use the same smaller-side width as onConfigurationChanged; every
         // other case fills the width.
         if (getActivity() instanceof BaseFragmentActivity && PadAdaptUtil.isPad(getActivity()) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attributes.width = Math.min(PadAdaptUtil.getWidth(getActivity()), PadAdaptUtil.getHeight(getActivity()));
         } else {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
         }
         attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
         window.setAttributes(attributes);
         window.setWindowAnimations(R.style.host_dialog_push_in_out);
         // Clearing this flag lets the child's input take the keyboard; the soft-input mode keeps
         // the keyboard shown and resizes the dialog above it.
         window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
         window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                 WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      }
      setCancelable(true);
      return dialog;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      try {
         FragmentManager childFragmentManager = getChildFragmentManager();
         FragmentTransaction transaction = childFragmentManager.beginTransaction();
         // Each child fragment is removed in a single transaction; commitAllowingStateLoss lets
         // the commit go through even after state has been saved.
         for (Fragment fragment : childFragmentManager.getFragments()) {
            if (fragment != null) {
               transaction.remove(fragment);
            }
         }
         transaction.commitAllowingStateLoss();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   final boolean showExitConfirm(DialogBuilder.DialogCallback callback) {
      // The initial child was added with addToBackStack and counts as one entry, so the prompt
      // appears only after another entry has been pushed. The return value tells whether it was
      // shown, and the callback runs only on the "不等了" button.
      if (getChildFragmentManager() != null
              && getChildFragmentManager().getBackStackEntryCount() > 1
              && getActivity() != null && !getActivity().isFinishing()) {
         new DialogBuilder(getActivity())
                 .setMessage("验证码短信可能略有延迟，要再等等吗？")
                 .setOkBtn("再等等")
                 .setcancelApplyToButton(false)
                 .setCancelBtn("不等了", callback)
                 .showConfirm();
         return true;
      }
      return false;
   }
}
