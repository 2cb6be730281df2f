/*
 * Backs the test URL picker dialog for NoControllerPlayer. Count, items and ids come straight from
 * the static testVideoUrls array, and each row is a fresh single-line TextView. A row tap builds
 * an AspectJ join point, notifies PluginAgent, and then gives LambdaViewClickAspectJ a
 * NoControllerDialogClosure, whose run method calls selectVideo.
 */
package com.ximalaya.ting.android.common.video;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Lists NoControllerPlayer.testVideoUrls in a dialog; tapping a row plays that URL and closes
 * the dialog.
 */
class VideoSelectAdapter extends BaseAdapter {
    /**
     * Join-point descriptor for the row click lambda, built once in the static block.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final Dialog dialog;
    final NoControllerPlayer player;

    static {
        initJoinPoints();
    }

    VideoSelectAdapter(NoControllerPlayer noControllerPlayer, Dialog dialog) {
        this.player = noControllerPlayer;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NoControllerPlayer.java", VideoSelectAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$getView$0", "com.ximalaya.ting.android.common.video.NoControllerPlayer$1", "int:android.app.Dialog:android.view.View", "position:dialog:v", "", "void"), 153);
    }

    @Override
    public int getCount() {
        return NoControllerPlayer.testVideoUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return NoControllerPlayer.testVideoUrls[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they stay meaningful only while testVideoUrls is unchanged.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: every call creates a new TextView whose height is 30 dp
        // converted through BaseUtil.dp2px.
        TextView textView = new TextView(this.player.context);
        textView.setLayoutParams(new AbsListView.LayoutParams(-1, BaseUtil.dp2px(this.player.context, 30.0f)));
        Dialog dialog = this.dialog;
        // The click is routed through the tracing aspects before selectVideo runs
        textView.setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{org.aspectj.runtime.internal.Conversions.intObject(position), dialog, v});
                PluginAgent.aspectOf().onClickLambda(joinPoint);
                LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
                NoControllerDialogClosure noControllerDialogClosure = new NoControllerDialogClosure(new Object[]{this, org.aspectj.runtime.internal.Conversions.intObject(position), dialog, v, joinPoint});
                aspectOf.onClickLambda(noControllerDialogClosure.linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Checked throwables from the aspect calls are rethrown unchanged through
                // sneakyThrow, because the click listener cannot declare them.
                throw sneakyThrow(throwable);
            }
        });
        textView.setSingleLine();
        textView.setTextColor(-1);
        textView.setText(NoControllerPlayer.testVideoUrls[position]);
        return textView;
    }

    /**
     * Records the chosen position in the shared static currentTestIndex, plays that URL on the
     * adapter's player, then dismisses the dialog.
     */
    static final void selectVideo(VideoSelectAdapter videoSelectAdapter, int position, Dialog dialog, View view, JoinPoint joinPoint) {
        NoControllerPlayer.currentTestIndex = position;
        videoSelectAdapter.player.playByVideoUrl(NoControllerPlayer.testVideoUrls[position]);
        dialog.dismiss();
    }

    /**
     * Relies on generic erasure: the unchecked cast to T lets any Throwable, checked or not,
     * escape without a throws clause. The RuntimeException return type exists only so callers can
     * write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
