/*
 * Builds the bottom-sheet menus for a comment's extra actions: copy, delete and report. Two
 * near-parallel dialog builders serve NewDynamicCommentModel.CommentModel and
 * DynamicCommentModel.Lines. Each decides which rows to show from two checks, whether the
 * signed-in user owns the feed and whether that user wrote the comment, then attaches a click
 * listener class to each row, sizes the window and shows it. Each show call is followed by a
 * PluginAgent afterDialogShow notification, which uses a static join point built once at class
 * load. showCommentOptions offers the same choices through BottomDialogBuilder instead.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DynamicActionsUtil {
    /**
     * One static part per dialog builder. Both describe XmBaseDialog.show and are created by
     * initJoinPoints before any dialog can be shown.
     */
    private static JoinPoint.StaticPart modelDialogShowPoint = null;
    private static JoinPoint.StaticPart linesDialogShowPoint = null;

    /**
     * Supplied by callers and passed on to the main-action row's click listener together with the
     * label it shows.
     */
    public interface IMoreDialogListener {
        void deleteComment();
    }

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static block. Both static parts use the same method signature and differ
     * only in the position value given to makeSJP.
     */
    private static void initJoinPoints() {
        Factory localJoinPointFactory = new Factory("DynamicActionsUtil.java", DynamicActionsUtil.class);
        linesDialogShowPoint = localJoinPointFactory.makeSJP("method-call", localJoinPointFactory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog", "", "", "", "void"), 196);
        modelDialogShowPoint = localJoinPointFactory.makeSJP("method-call", localJoinPointFactory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog", "", "", "", "void"), 358);

    }

    /**
     * Copy is always the first item. When the current user owns the feed, delete is added, and
     * report follows unless the comment is also theirs. Otherwise delete appears for the user's
     * own comment and report for anyone else's. For example, a feed owner opening another user's
     * comment gets copy, delete, report at indexes 0, 1, 2. The click listener receives both flags
     * so it can map an index back to its action.
     */
    public static void showCommentOptions(final BaseFragment2 fragment, final NewDynamicCommentModel.CommentModel commentModel, final IMoreDialogListener listener) {
        BottomDialogBuilder builder = new BottomDialogBuilder(BaseApplication.getTopActivity()).addItem("复制");
        boolean isHisCircleFeed = commentModel.feedUid == UserInfoMannage.getUid();
        // A null userInfo counts as not the current user's comment.
        boolean isMyComment = commentModel.userInfo != null && commentModel.userInfo.uid == UserInfoMannage.getUid();
        if (isHisCircleFeed) {
            builder.addItem("删除", BottomDialogBuilder.COLOR_RED);
            if (!isMyComment) {
                builder.addItem("举报");
            }
        } else {
            if (isMyComment) {
                builder.addItem("删除", BottomDialogBuilder.COLOR_RED);
            } else {
                builder.addItem("举报");
            }
        }
        builder.setOnItemClickListener(new ModelMoreClickListener(fragment, commentModel, isHisCircleFeed, isMyComment, listener));
        builder.show();
    }

    /**
     * Passes the comment's id and uid to DynamicOperationManager.complaintDynamic, then dismisses
     * the given dialog, which must not be null.
     */
    static void deleteModelComment(final BaseFragment2 fragment, final NewDynamicCommentModel.CommentModel commentModel, XmBaseDialog dialog) {
        DynamicOperationManager.getInstance().complaintDynamic(fragment, commentModel.id, commentModel.uid);
        dialog.dismiss();
    }


    /**
     * The preview row shows "nickname：content" with emoji replaced by images, or only the content
     * when userInfo is null. The preview and its divider are hidden when the content is empty.
     */
    public static void showModelMoreDialog(final BaseFragment2 fragment, final NewDynamicCommentModel.CommentModel commentModel, final IMoreDialogListener listener) {
        final FragmentActivity act = fragment.getActivity();
        final XmBaseDialog dlg = new XmBaseDialog(act, R.style.host_bottom_action_dialog);
        View contentView = View.inflate(act, R.layout.dynamic_dialog_comment_more_actions, null);
        TextView contentText = contentView.findViewById(R.id.dynamic_tv_content);
        View split = contentView.findViewById(R.id.dynamic_more_split_view1);
        NewDynamicCommentModel.Node node = commentModel.node;
        // A null node skips this block, so the preview and its divider keep the visibility set in
        // the layout.
        if (node != null) {
            if (!TextUtils.isEmpty(node.content)) {
                String showText = node.content;
                if (commentModel.userInfo != null) {
                    showText = commentModel.userInfo.nickname + "：" + node.content;
                }
                contentText.setText(SeaTextUtil.replaceEmojiWithImages(act, showText));
            } else {
                contentText.setVisibility(View.GONE);
                split.setVisibility(View.GONE);
            }
        }
        TextView copyText = contentView.findViewById(R.id.dynamic_tv_copy);
        View split2 = contentView.findViewById(R.id.dynamic_more_split_view2);
        // The copy row is made visible and given a listener only when there is text to copy;
        // otherwise it keeps its layout state.
        if (node != null && !TextUtils.isEmpty(node.content)) {
            copyText.setVisibility(View.VISIBLE);
            split2.setVisibility(View.VISIBLE);
            copyText.setOnClickListener(new CopyNewCommentClickListener(act, contentText, commentModel, dlg));
        }
        View reportContent = contentView.findViewById(R.id.dynamic_tv_report);
        View reportSplit = contentView.findViewById(R.id.dynamic_tv_report_divider);
        // Ownership flags held as 0 or 1: the feed belongs to the current user, and the comment
        // was written by the current user.
        int isHisCircle = commentModel.feedUid == UserInfoMannage.getUid() ? 1 : 0;
        int isMyComment = commentModel.userInfo != null && commentModel.userInfo.uid == UserInfoMannage.getUid() ? 1 : 0;
        // A separate report row appears only when the feed owner views someone else's comment,
        // because the main action row then offers delete.
        if (isHisCircle > 0 && isMyComment == 0) {
            reportContent.setVisibility(View.VISIBLE);
            reportSplit.setVisibility(View.VISIBLE);
            reportContent.setOnClickListener(new OneClickModelListener(fragment, commentModel, dlg));
        }
        final TextView moreText = contentView.findViewById(R.id.dynamic_tv_more);
        // The main action reads delete, in red, when the user owns the feed or the comment, and
        // report otherwise. The label is handed to DismissCallbackContext along with the model,
        // the listener and the dialog.
        String show = isHisCircle > 0 || isMyComment > 0 ? "删除" : "举报";
        if (isHisCircle > 0 || isMyComment > 0) {
            moreText.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.dynamic_color_ff6464));
        }
        moreText.setText(show);
        moreText.setOnClickListener(new DismissCallbackContext(show, act, commentModel, fragment, listener, dlg));
        contentView.findViewById(R.id.dynamic_tv_cancel).setOnClickListener(new DismissClickListener(dlg));
        dlg.setContentView(contentView);
        dlg.setDialogId("dialog_dynamic_more_actions");
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        // Without a window the method returns before sizing, so the dialog is never shown.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        // The sheet is taller, 270dp instead of 230dp, exactly when the extra report row is
        // visible.
        if (isHisCircle > 0 && isMyComment == 0) {
            attr.height = BaseUtil.dp2px(act, 270);
        } else {
            attr.height = BaseUtil.dp2px(act, 230);
        }
        // Spans the full width and is anchored to the bottom of the screen.
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.gravity = Gravity.BOTTOM;
        window.setAttributes(attr);
        // The join point is captured before show, and the finally block makes afterDialogShow run
        // even if show throws.
        JoinPoint joinPoint = Factory.makeJP(modelDialogShowPoint, null, dlg);
        try {
            dlg.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    /**
     * Applies the same layout and visibility rules as showModelMoreDialog to a
     * DynamicCommentModel.Lines, with its own listener classes for the copy, report and
     * main-action rows.
     */
    public static void showLinesMoreDialog(final BaseFragment2 fragment, final DynamicCommentModel.Lines dynamicCommentModel, final IMoreDialogListener listener) {
        final FragmentActivity mActivity = fragment.getActivity();
        final XmBaseDialog dialog = new XmBaseDialog(mActivity, R.style.host_bottom_action_dialog);
        View contentView = View.inflate(mActivity, R.layout.dynamic_dialog_comment_more_actions, null);
        TextView tv_content = contentView.findViewById(R.id.dynamic_tv_content);
        View divide_view = contentView.findViewById(R.id.dynamic_more_split_view1);
        DynamicCommentModel.Node node = dynamicCommentModel.node;
        if (node != null) {
            if (!TextUtils.isEmpty(node.content)) {
                String content = node.content;
                if (dynamicCommentModel.userInfo != null) {
                    content = dynamicCommentModel.userInfo.nickname + "：" + node.content;
                }
                tv_content.setText(SeaTextUtil.replaceEmojiWithImages(mActivity, content));
            } else {
                tv_content.setVisibility(View.GONE);
                divide_view.setVisibility(View.GONE);
            }
        }
        TextView tv_copy = contentView.findViewById(R.id.dynamic_tv_copy);
        View divide_view2 = contentView.findViewById(R.id.dynamic_more_split_view2);
        if (node != null && !TextUtils.isEmpty(node.content)) {
            tv_copy.setVisibility(View.VISIBLE);
            divide_view2.setVisibility(View.VISIBLE);
            tv_copy.setOnClickListener(new CopyCommentClickListener(mActivity, tv_content, dynamicCommentModel, dialog));
        }
        View tv_report = contentView.findViewById(R.id.dynamic_tv_report);
        View report_line = contentView.findViewById(R.id.dynamic_tv_report_divider);
        // Boolean forms of the two ownership checks. The same combinations decide whether the
        // report row shows, which label the main row gets, and the sheet height.
        boolean isHisFeed = dynamicCommentModel.feedUid == UserInfoMannage.getUid();
        boolean isMy = dynamicCommentModel.userInfo != null && dynamicCommentModel.userInfo.uid == UserInfoMannage.getUid();
        if (isHisFeed && !isMy) {
            tv_report.setVisibility(View.VISIBLE);
            report_line.setVisibility(View.VISIBLE);
            tv_report.setOnClickListener(new OneClickFragmentListener(fragment, dynamicCommentModel, dialog));
        }
        final TextView tv_delete = contentView.findViewById(R.id.dynamic_tv_more);
        String tag = isHisFeed || isMy ? "删除" : "举报";
        if (isHisFeed || isMy) {
            tv_delete.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.dynamic_color_ff6464));
        }
        tv_delete.setText(tag);
        tv_delete.setOnClickListener(new MoreDialogClickListener(tag, mActivity, dynamicCommentModel, fragment, listener, dialog));
        contentView.findViewById(R.id.dynamic_tv_cancel).setOnClickListener(new DismissClickListener(dialog));
        dialog.setContentView(contentView);
        dialog.setDialogId("dialog_dynamic_more_actions");
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        if (isHisFeed && !isMy) {
            attr.height = BaseUtil.dp2px(mActivity, 270);
        } else {
            attr.height = BaseUtil.dp2px(mActivity, 230);
        }
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.gravity = Gravity.BOTTOM;
        window.setAttributes(attr);

        // Uses linesDialogShowPoint rather than modelDialogShowPoint for this dialog's show.
        JoinPoint joinPoint = Factory.makeJP(linesDialogShowPoint, null, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    /**
     * Counterpart of deleteModelComment for Lines: the same complaintDynamic call with the
     * comment's id and uid, followed by dismiss.
     */
    static void deleteLinesComment(BaseFragment2 fragment, DynamicCommentModel.Lines commentModel, XmBaseDialog dlg) {
        DynamicOperationManager.getInstance().complaintDynamic(fragment, commentModel.id, commentModel.uid);
        dlg.dismiss();
    }

}
