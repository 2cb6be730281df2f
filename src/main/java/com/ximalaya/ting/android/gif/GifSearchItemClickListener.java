/*
 * Handles taps on GifSearchFragment's keyword suggestion list. onItemClick does no work itself: it
 * builds a join point from its arguments, reports it to the tracing agent and wraps everything in
 * a closure for the click aspect. handleItemClick, reached through that closure, searches the
 * tapped word, notifies the parent fragment and hides the keyboard.
 */
package com.ximalaya.ting.android.gif;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.gif.model.IGifRecommendKeyWord;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class GifSearchItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Static description of the onItemClick execution, set once by the static initializer and
     * shared by every join point this class creates.
     */
    private static JoinPoint.StaticPart ajc$staticPart = null;

    final GifSearchFragment fragment;

    static {
        initStaticParts();
    }

    GifSearchItemClickListener(GifSearchFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("GifSearchFragment.java", GifSearchItemClickListener.class);
        ajc$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.gif.GifSearchFragment$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 58);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The argument array follows the parameter order in the signature built above: parent,
            // view, boxed position, boxed id.
            JoinPoint joinPoint = Factory.makeJP(ajc$staticPart, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // GifSearchItemClickClosure.run reads this array by index, so the order this, parent,
            // view, position, id, join point must not change or its casts fail.
            Object[] state = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            // 点击逻辑由切面通过闭包执行 handleItemClick
            clickAspect.onItemClick(new GifSearchItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows any Throwable, checked ones included, without wrapping, since onItemClick
            // cannot declare checked exceptions.
            throw rethrow(th);
        }
    }

    /**
     * Takes the word from the adapter's current data rather than from the view, so position must
     * be in range for that list; an empty list ends the tap here.
     */
    static final void handleItemClick(GifSearchItemClickListener $this, AdapterView parent, View view, int position, long id, JoinPoint $thisJoinPoint){
        List<?> listData = $this.fragment.suggestAdapter.getListData();
        if(ToolUtil.isEmptyCollects(listData)) {
            return;
        }

        // Assumes every element of the adapter's data is an IGifRecommendKeyWord; any other
        // element makes this cast throw.
        IGifRecommendKeyWord recommendKeyWord = (IGifRecommendKeyWord) listData.get(position);
        $this.fragment.searchGifKeyword(recommendKeyWord.getWord());
        if ($this.fragment.parent != null) {
            $this.fragment.parent.onSuggestWordSelect(recommendKeyWord);
        }

        MainActivity.hideSoft();
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape unwrapped, and the RuntimeException
     * return type lets callers write throw rethrow(th) so the compiler treats the branch as
     * ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
