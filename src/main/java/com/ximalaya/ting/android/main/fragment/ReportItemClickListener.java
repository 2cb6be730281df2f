/*
 * Handles taps on report options. onItemClick first reports the click to the tracing agents, then
 * has the click aspect run performItemClick through a closure. performItemClick maps the row to an
 * option and stores its id and label in the fragment. It then shows or clears the remark box and
 * enables the send action.
 */
package com.ximalaya.ting.android.main.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
    static {
        // The static join-point part is built when the class loads, before any click can use it.
        initPointcuts();
    }
    final ReportFragment reportFragment;
    ReportItemClickListener(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The join point carries the four click arguments, boxed for the aspect runtime.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            // The closure's state order (listener, parent, view, position, id, join point) must
            // match the indices read in ReportItemClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onItemClick(new ReportItemClickClosure(new Object[]{this,parent,view,Conversions.intObject(position),Conversions.longObject(id),joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspects is thrown again unchanged, without being wrapped.
            throw rethrow(throwable);
        }
    }

    final static void performItemClick(ReportItemClickListener reportItemClickListener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // Header rows are subtracted. With no headers, tapping the third row gives position 2 and
        // options.get(2).
        int listPos = position - reportItemClickListener.reportFragment.reasonListView.getHeaderViewsCount();
        if (listPos < 0 || listPos > reportItemClickListener.reportFragment.reasonListView.getCount()) {
            //对脏数据的理由listView的Item点击事件进行过滤
            return;
        }
        // A tap on the footer gives listPos == options.size(), which skips this block and keeps
        // the earlier selection.
        if (listPos < reportItemClickListener.reportFragment.options.size() && reportItemClickListener.reportFragment.options.get(listPos) != null) {
            //1.将点击项（单选按钮）选项选中
            reportItemClickListener.reportFragment.reasonListView.setItemChecked(listPos, true);
            //2.存储当前被点击项的reportConfId和展示文字
            reportItemClickListener.reportFragment.reportConfId = reportItemClickListener.reportFragment.options.get(listPos).getReportConfId();
            reportItemClickListener.reportFragment.selectedLabel = reportItemClickListener.reportFragment.options.get(listPos).getLabel();
        }
        //当选中“其他”项时，显示编辑框，否则隐藏编辑框
        if (TextUtils.equals(reportItemClickListener.reportFragment.selectedLabel, "其他")) {
            reportItemClickListener.reportFragment.editView.setVisibility(View.VISIBLE);
            if ("HUAWEI".equals(Build.MANUFACTURER)) { //华为手机单独处理
                reportItemClickListener.reportFragment.scrollView.post(new ReportScrollRunnable(reportItemClickListener));
            }
        } else {
            // The text is cleared so that a hidden box never sends a stale remark.
            reportItemClickListener.reportFragment.contentEdit.clearFocus();
            reportItemClickListener.reportFragment.inputMethodManager.hideSoftInputFromWindow(reportItemClickListener.reportFragment.contentEdit.getWindowToken(), 0);
            reportItemClickListener.reportFragment.contentEdit.setText("");
            reportItemClickListener.reportFragment.editView.setVisibility(View.GONE);
        }
        // Send stays enabled from the first tap onward, even when the tap hits the footer.
        reportItemClickListener.reportFragment.sendActionView.setEnabled(true);
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ReportFragment.java", ReportItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.main.fragment.ReportFragment$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 395);
    }
    private static JoinPoint.StaticPart staticPart;

    // 以非受检方式重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
