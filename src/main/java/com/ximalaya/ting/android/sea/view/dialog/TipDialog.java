/*
 * Full-screen image tip shown as a dialog fragment in two variants, login and record, chosen by
 * the "key_type" argument. Each static show method creates the fragment, stores the type in its
 * arguments, and shows it on the given fragment's child manager, reporting the show to PluginAgent
 * in a finally block. onCreate copies the type into mType; initUi then chooses the button and
 * background images and attaches the ok and close listeners, which dismiss the dialog and notify
 * the optional OnClickListener.
 */
package com.ximalaya.ting.android.sea.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class TipDialog
  extends BaseCustomDialogFragment
{
  public static final String KEY_TYPE = "key_type";
  public static final int TYPE_LOG_IN = 1;
  public static final int TYPE_RECORD = 2;
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;
  /**
   * Package-private so TipDialog$1 and TipDialog$2 can read it; may be null, in which case a tap
   * only dismisses the dialog.
   */
  OnClickListener mOnClickListener;
  /**
   * Read from the arguments in onCreate; it is 0 when there are no arguments, which matches
   * neither type.
   */
  private int mType;
  
  /**
   * Both static parts must exist before the show methods build join points from them.
   */
  static
  {
    ajc$preClinit();
  }
  
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("TipDialog.java", TipDialog.class);
    ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.sea.view.dialog.TipDialog", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 31);
    ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.sea.view.dialog.TipDialog", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 40);
  }
  
  public static TipDialog showLoginTip(BaseFragment fragment)
  {
    TipDialog dialog = new TipDialog();
    Bundle bundle = new Bundle();
    bundle.putInt("key_type", 1);
    dialog.setArguments(bundle);
    FragmentManager manager = fragment.getChildFragmentManager();
    // The join point is built before show, so the finally block can report it whether show returns
    // or throws.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, dialog, manager, "tip_sea_login");
    try
    {
      dialog.show(manager, "tip_sea_login");
      return dialog;
    }
    finally
    {
      PluginAgent.aspectOf().afterDFShow(joinPoint);
    }
  }
  
  public static TipDialog showRecordTip(BaseFragment fragment)
  {
    TipDialog dialog = new TipDialog();
    Bundle bundle = new Bundle();
    bundle.putInt("key_type", 2);
    dialog.setArguments(bundle);
    FragmentManager manager = fragment.getChildFragmentManager();
    // Same flow as showLoginTip, but with the record type and its own tag, so the two tips can be
    // told apart in the fragment manager.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, dialog, manager, "tip_sea_record");
    try
    {
      dialog.show(manager, "tip_sea_record");
      return dialog;
    }
    finally
    {
      PluginAgent.aspectOf().afterDFShow(joinPoint);
    }
  }
  
  public int getContainerLayoutId()
  {
    return R.layout.sea_layout_img_tip;
  }
  
  public BaseCustomDialogFragment.DialogParams getCustomLayoutParams()
  {
    BaseCustomDialogFragment.DialogParams localDialogParams = new BaseCustomDialogFragment.DialogParams();
    localDialogParams.animationsRes = R.anim.firework_dismiss_default_anim;
    localDialogParams.styleRes = R.style.SeaTipDialog;
    // Gravity value 17 centres the window; the width and height taken from the top activity's
    // screen make the tip cover the whole screen.
    localDialogParams.gravity = 17;
    localDialogParams.width = BaseUtil.getScreenWidth(BaseApplication.getTopActivity());
    localDialogParams.height = BaseUtil.getScreenHeight(BaseApplication.getTopActivity());
    return localDialogParams;
  }
  
  /**
   * Returning null here and in the next two methods supplies no loading, network-error or
   * empty-content views.
   */
  protected View getLoadingView()
  {
    return null;
  }
  
  protected View getNetworkErrorView()
  {
    return null;
  }
  
  protected View getNoContentView()
  {
    return null;
  }
  
  protected void initUi(View view, Bundle bundle)
  {
    ImageView okButton = (ImageView)findViewById(R.id.sea_tip_ok);
    ImageView tipImage = (ImageView)findViewById(R.id.sea_tip_img);
    // For any other type, such as 0, neither branch runs: the images stay as the layout defines
    // them, but both listeners are still attached.
    if (this.mType == TYPE_LOG_IN)
    {
      okButton.setImageResource(R.drawable.sea_img_tip_login_btn);
      tipImage.setImageResource(R.drawable.sea_img_tip_login_bg);
    }
    else if (this.mType == TYPE_RECORD)
    {
      okButton.setImageResource(R.drawable.sea_img_tip_record_btn);
      tipImage.setImageResource(R.drawable.sea_img_tip_record_bg);
    }
    okButton.setOnClickListener(new TipDialog$1(this));
    ((ImageView)findViewById(R.id.sea_tip_close)).setOnClickListener(new TipDialog$2(this));
  }
  
  /**
   * There is nothing to load, because the content is fixed images chosen in initUi.
   */
  protected void loadData() {}
  
  public void onCreate(@Nullable Bundle bundle)
  {
    super.onCreate(bundle);
    this.mType = getArguments() != null ? getArguments().getInt("key_type") : 0;
  }
  
  /**
   * Must be set before the user taps; the click bodies read the field at tap time.
   */
  public void setOnClickListener(OnClickListener listener)
  {
    this.mOnClickListener = listener;
  }
  
  /**
   * onOk is fired by the ok image and onClose by the close image, each after the dialog has been
   * dismissed.
   */
  public static abstract interface OnClickListener
  {
    public abstract void onClose();
    
    public abstract void onOk();
  }
}
