/*
 * Builds and shows an AlertDialog with a custom layout: a message, an OK button, a neutral button,
 * a close icon and an optional goto view. The constructor creates the dialog, inflates the content
 * view through the layout-inflater aspect and caches its child views. The setters mostly just
 * record text, callbacks and flags, which show reads later. show displays the dialog first, then
 * replaces its window content, applies the stored values and attaches a fresh listener object,
 * holding this dialog, to each view. A show listener is attached at construction, the cancel
 * listener when setOnCancelCallback is called, and the internal dismiss listener inside show.
 */
package com.ximalaya.ting.android.host.view.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class HintFreeFlowDialog
{
  public static boolean enabled = false;
  /**
   * Join-point metadata for the inflate, show and printStackTrace calls, created once by
   * initJoinPoints from the static initializer.
   */
  private static JoinPoint.StaticPart inflateStaticPart;
  private static JoinPoint.StaticPart printStackTraceStaticPart;
  private static JoinPoint.StaticPart showStaticPart;
  /**
   * Null when inflation returned null; in that case show returns without displaying anything.
   */
  private View contentView;
  private TextView messageView;
  /**
   * Default message, used when setMessage is never called before show.
   */
  private CharSequence message = "是否确认？";
  /**
   * These callbacks are package-private, unlike the view fields, so other classes in this package
   * can read them.
   */
  DialogBuilder.DialogCallback positiveCallback;
  DialogBuilder.DialogCallback cancelCallback;
  DialogBuilder.DialogCallback neutralCallback;
  /**
   * Default button labels, replaced by setPositiveButton and setNeutralButton.
   */
  private String positiveText = "确定";
  private String neutralText = "忽略";
  /**
   * While false, show hides the goto view and attaches no listener to it.
   */
  private boolean showGotoButton = false;
  private Button okButton;
  private Button neutralButton;
  private ImageView closeView;
  private TextView gotoView;
  DialogBuilder.DialogCallback extraCallback;
  AlertDialog dialog;
  /**
   * Created per instance and attached only inside show. setOnDismissListener only stores
   * dismissListener and never attaches it to the dialog in this class.
   */
  private DialogInterface.OnDismissListener internalDismissListener = new HintFreeFlowDismissListener(this);
  DialogInterface.OnDismissListener dismissListener;

  static
  {
    initJoinPoints();
  }

  public HintFreeFlowDialog(Activity paramActivity)
  {
    try
    {
      // The builder constructor that takes a theme exists only from API 11, so older devices get
      // the default style.
      if (Build.VERSION.SDK_INT >= 11)
        this.dialog = new AlertDialog.Builder(paramActivity, R.style.menuDialog).create();
      else
        this.dialog = new AlertDialog.Builder(paramActivity).create();
      LayoutInflater localLayoutInflater = LayoutInflater.from(paramActivity);
      int i = R.layout.host_hint_free_flow_dialog;
      // A null root means the inflated view is not attached to a parent here.
      ViewGroup localViewGroup1 = null;
      JoinPoint localJoinPoint = Factory.makeJP(inflateStaticPart, this, localLayoutInflater, org.aspectj.runtime.internal.Conversions.intObject(i), localViewGroup1);
      LayoutInflaterAspect localLayoutInflaterAspect = LayoutInflaterAspect.aspectOf();
      Object[] arrayOfObject = new Object[] { this, localLayoutInflater, org.aspectj.runtime.internal.Conversions.intObject(i), localViewGroup1, localJoinPoint };
      // The aspect wraps the real inflate; the closure calls inflateContent when the aspect
      // proceeds, and the result is cast to View.
      this.contentView = ((View)localLayoutInflaterAspect.aroundInflate(new HintFreeFlowCreateViewClosure(arrayOfObject).linkClosureAndJoinPoint(4112)));
      // When the result is null, all child view fields stay null and show returns early, so they
      // are never used.
      if (this.contentView != null)
      {
        this.messageView = ((TextView)this.contentView.findViewById(R.id.msg_tv));
        this.closeView = ((ImageView)this.contentView.findViewById(R.id.main_freeflow_close));
        this.okButton = ((Button)this.contentView.findViewById(R.id.ok_btn));
        this.neutralButton = ((Button)this.contentView.findViewById(R.id.neutral_btn));
        this.gotoView = ((TextView)this.contentView.findViewById(R.id.main_freeflow_goto));
      }
      // Attached once here, so it fires on every show of this dialog.
      this.dialog.setOnShowListener(new HintFreeFlowShowListener(this));
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }

  private static void initJoinPoints()
  {
    Factory localFactory = new Factory("HintFreeFlowDialog.java", HintFreeFlowDialog.class);
    inflateStaticPart = localFactory.makeSJP("method-call", localFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 69);
    showStaticPart = localFactory.makeSJP("method-call", localFactory.makeMethodSig("1", "show", "android.app.AlertDialog", "", "", "", "void"), 91);
    printStackTraceStaticPart = localFactory.makeSJP("method-call", localFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 96);
  }

  /**
   * Body the inflate closure runs: a plain inflate with the given resource and root.
   */
  static final View inflateContent(HintFreeFlowDialog paramHintFreeFlowDialog, LayoutInflater paramLayoutInflater, int paramInt, ViewGroup paramViewGroup, JoinPoint paramJoinPoint)
  {
    return paramLayoutInflater.inflate(paramInt, paramViewGroup);
  }

  public void dismiss()
  {
    if (this.dialog != null)
      this.dialog.dismiss();
  }

  public void setOnDismissListener(DialogInterface.OnDismissListener paramOnDismissListener)
  {
    this.dismissListener = paramOnDismissListener;
  }

  /**
   * Like the other plain setters, this returns this for chaining and only stores the value. The
   * value takes effect at the next show.
   */
  public HintFreeFlowDialog setMessage(CharSequence paramCharSequence)
  {
    this.message = paramCharSequence;
    return this;
  }

  public HintFreeFlowDialog setNeutralButton(String paramString, DialogBuilder.DialogCallback paramDialogCallback)
  {
    this.neutralText = paramString;
    this.neutralCallback = paramDialogCallback;
    return this;
  }

  /**
   * Unlike the other setters, this attaches a cancel listener to the dialog at once. It replaces
   * any earlier cancel listener and also stores the callback.
   */
  public HintFreeFlowDialog setOnCancelCallback(DialogBuilder.DialogCallback paramDialogCallback)
  {
    this.dialog.setOnCancelListener(new HintFreeFlowCancelListener(this, paramDialogCallback));
    this.cancelCallback = paramDialogCallback;
    return this;
  }

  public HintFreeFlowDialog setPositiveButton(String paramString, DialogBuilder.DialogCallback paramDialogCallback)
  {
    this.positiveText = paramString;
    this.positiveCallback = paramDialogCallback;
    return this;
  }

  public HintFreeFlowDialog setExtraCallback(DialogBuilder.DialogCallback paramDialogCallback)
  {
    this.extraCallback = paramDialogCallback;
    return this;
  }

  public HintFreeFlowDialog setShowGoto(boolean paramBoolean)
  {
    this.showGotoButton = paramBoolean;
    return this;
  }

  public void show()
  {
    // No content view means nothing to display, so the dialog is not shown at all.
    if (this.contentView == null)
      return;
    AlertDialog localAlertDialog = this.dialog;
    JoinPoint localJoinPoint = Factory.makeJP(showStaticPart, this, localAlertDialog);
    try
    {
      localAlertDialog.show();
    }
    finally
    {
      // The tracing hook runs even if show throws.
      PluginAgent.aspectOf().afterDialogShow(localJoinPoint);
    }
    this.dialog.setOnDismissListener(this.internalDismissListener);
    try
    {
      // Gravity 17 is Gravity.CENTER. If the window call throws, the trace is logged through the
      // log aspect. show then returns with the dialog already visible but without its custom
      // content, texts or listeners.
      this.dialog.getWindow().setGravity(17);
    }
    catch (Exception localException)
    {
      JoinPoint localJoinPoint1 = Factory.makeJP(printStackTraceStaticPart, this, localException);
      try
      {
        localException.printStackTrace();
      }
      finally
      {
        LogAspect.aspectOf().afterPrintStackTrace(localJoinPoint1);
      }
      return;
    }
    // The window content is replaced only after show, so AlertDialog's own layout, installed on
    // first show, does not overwrite it.
    this.dialog.getWindow().setContentView(this.contentView);
    // A back press or an outside tap cancels the dialog. That runs the cancel listener if
    // setOnCancelCallback was called.
    this.dialog.setCancelable(true);
    this.dialog.setCanceledOnTouchOutside(true);
    if (Build.VERSION.SDK_INT >= 14)
    {
      // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND. A dim amount of 0.5 darkens the
      // content behind to half.
      this.dialog.getWindow().addFlags(2);
      this.dialog.getWindow().setDimAmount(0.5F);
    }
    this.messageView.setText(this.message);
    // Lets a message longer than the text view scroll inside it.
    this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
    this.okButton.setText(this.positiveText);
    // Each show creates new listener objects, replacing those from any earlier show.
    this.okButton.setOnClickListener(new HintFreeFlowConfirmClickListener(this));
    AutoTraceHelper.bindData((View)this.okButton, (Object)"");
    this.neutralButton.setText(this.neutralText);
    this.neutralButton.setOnClickListener(new HintFreeFlowDismissClickListener(this));
    AutoTraceHelper.bindData((View)this.neutralButton, (Object)"");
    this.closeView.setOnClickListener(new HintFreeFlowSkipClickListener(this));
    AutoTraceHelper.bindData((View)this.closeView, (Object)"");
    // With the flag set, the goto view gets a listener and becomes VISIBLE. Otherwise it is set to
    // GONE, and a listener from an earlier show stays attached.
    if (this.showGotoButton)
    {
      this.gotoView.setOnClickListener(new HintFreeFlowRetryClickListener(this));
      AutoTraceHelper.bindData((View)this.gotoView, (Object)"");
      this.gotoView.setVisibility(0);
      return;
    }
    this.gotoView.setVisibility(8);
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
