/*
 * Opens the picker for gallery photos and GIFs when the comment layout's picture button is
 * clicked. onClick builds a join point from the static trace point and reports it to PluginAgent.
 * It then wraps the handler in a GifSelectClickClosure and passes that to LambdaViewClickAspectJ.
 * handleClick, run through that closure, gets a picker dialog from the main page and registers a
 * GallerySelectListener, which writes the user's choice back to this listener's layout.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.view.View;

import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*package*/ class GifSelectClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart tracePoint = null;

    /*package*/ final DynamicCommentLayout layout;

    /*package*/ GifSelectClickListener(DynamicCommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
      try {
        GifSelectClickListener listener = this;
        JoinPoint joinPoint = Factory.makeJP(tracePoint,listener,listener,v);
        PluginAgent.aspectOf().onClick(joinPoint);
        LambdaViewClickAspectJ.aspectOf().onClick(new GifSelectClickClosure(new Object[]{this,v,joinPoint}).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
        // Rethrows any Throwable from tracing or handling unchanged, checked ones included.
        throw rethrow(thrown);
      }
    }

  static final void handleClick(GifSelectClickListener listener, View v, JoinPoint joinPoint) {


        MainPageRegistry.getInstance().getMainPage().newGifSelectDIalog().showGalleryAndGif(new GallerySelectListener(listener));
    }
    static{initJoinPoints();}

  // Static join point used to trace the click.
  private static void initJoinPoints() {Factory factory= new Factory("DynamicCommentLayout.java", GifSelectClickListener.class);
    tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.view.content.DynamicCommentLayout$4", "android.view.View", "v", "", "void"), 135);}

  // Rethrows a checked Throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
