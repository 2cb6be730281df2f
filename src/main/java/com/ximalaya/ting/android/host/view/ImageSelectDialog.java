/*
 * Bottom dialog on the image viewer whose item click saves the picture on the pager's current
 * page. onItemClick builds a join point from the static part made in the class initializer and
 * passes it to the PluginAgent aspect. It then gives LambdaViewClickAspectJ an OnItemClickClosure
 * that holds the click arguments. The closure's run leads to handleItemClick, which does the
 * dismiss and the save.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import com.ximalaya.ting.android.host.model.dialog.BaseDialogModel;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

class ImageSelectDialog extends BaseBottomDialog {

  final ImageViewer viewer;

  ImageSelectDialog(ImageViewer imageViewer, Context context, List<BaseDialogModel> list) {
    super(context, list);
    this.viewer = imageViewer;
  }

  /**
   * The tapped item is not read: any item dismisses the dialog and saves the origin-or-large URL
   * of the pager's current page.
   */
  static final void handleItemClick(ImageSelectDialog dialog, AdapterView adapterView, View view, int pos, long id,
      JoinPoint joinPoint) {
    dialog.dismiss();
    ImageViewer viewer = dialog.viewer;
    String url = viewer.getOriginOrLargeUrl(viewer.viewPager.getCurrentItem());
    dialog.viewer.saveImage(url);
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
    try {
      JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this,
          new Object[]{adapterView, view, Conversions.intObject(pos), Conversions.longObject(id)});
      PluginAgent.aspectOf().onItemLick(joinPoint);
      LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
      // OnItemClickClosure.run unpacks this array by index, so the order here and in run must
      // change together.
      Object[] args = {this, adapterView, view, Conversions.intObject(pos), Conversions.longObject(id), joinPoint};
      aspect.onItemClick(new OnItemClickClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The unchecked cast to T lets a checked throwable leave onItemClick, which declares none; the
    // RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }

  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  static {
    ajc$preClinit();
  }
  private static void ajc$preClinit() {
    org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ImageViewer.java",
        ImageSelectDialog.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.host.view.ImageViewer$4", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 420);
  }
}
