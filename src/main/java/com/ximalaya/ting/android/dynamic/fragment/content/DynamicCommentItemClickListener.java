/*
 * Turns a tap on a comment row in a DynamicContentFragment list into a reply. onItemClick builds
 * an AspectJ join point, reports it to the trace plugin agent, then passes a
 * CommentItemClickClosure to the lambda click aspect; that closure calls handleItemClick.
 * handleItemClick maps the list position to a data index. If the item there is a comment line, it
 * records that line as the fragment's reply target and opens the comment input prefixed with the
 * author's nickname.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DynamicCommentItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Describes the onItemClick execution for the aspects; it is set once in the static
     * initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        ajc$preClinit();
    }

    DynamicCommentItemClickListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    final DynamicContentFragment fragment;


    private static void ajc$preClinit() {
        Factory factory = new Factory("DynamicContentFragment.java", DynamicCommentItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.dynamic.fragment.content.DynamicContentFragment$12", "android.widget.AdapterView:android.view.View:int:long", "parent:view:pos:id", "", "void"), 682);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        try {
            // The trace agent is notified first; the click logic is not called here directly but
            // handed to the click aspect wrapped in a closure.
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new CommentItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables raised by the aspects, checked ones included, propagate unchanged instead
            // of being wrapped.
            throw rethrow(throwable);
        }
    }

    static final void handleItemClick(DynamicCommentItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // Subtracting the list headers gives the adapter index: position 3 with 1 header gives 2,
        // and taps on headers give a negative index and are ignored.
        int realPosition = position - listener.fragment.listView.getRefreshableView().getHeaderViewsCount();
        if (realPosition < 0) return;
        if (listener.fragment.adapter == null) return;
        if (realPosition >= listener.fragment.adapter.getCount()) return;

        DynamicCommentModel.Lines lines;
        List<IConchBaseListItem> listData = listener.fragment.adapter.getListData();
        if (ToolUtil.isEmptyCollects(listData)) return;
        IConchBaseListItem conchBaseListItem = listData.get(realPosition);
        if (!(conchBaseListItem instanceof DynamicCommentModel.Lines)) return;

        lines = (DynamicCommentModel.Lines) conchBaseListItem;
        // Stays empty when the line has no user info, so the input then opens with no @ prefix.
        String replyToUid = "";
        if (!ToolUtil.isEmptyCollects(listData)) {
            if (lines.userInfo != null) replyToUid = "@" + lines.userInfo.nickname;
            listener.fragment.replyTarget = lines;
        }
        // The reply target is already set before this check, so it changes even when there is no
        // comment layout to show.
        if (listener.fragment.commentLayout != null) {
            listener.fragment.showCommentInput(replyToUid);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
