/*
 * An edit box for posts that can hold #topic# tags and bracketed emoji names. When
 * setTextWithTopics sees a single inserted "#", it opens a hot-topic list fragment through the
 * router. The chosen topic returns through onFinishCallback, which drops that "#" and inserts the
 * topic padded with spaces. Any other change re-renders the whole text with emoji image spans and
 * colored topic spans, and refills spanBeans. When canSupportTopic is on, onSelectionChanged reads
 * spanBeans and pushes cursor or selection edges out of a topic, so a tag behaves as one unit.
 * setFragment must be called before a lone "#" is handled.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.model.community.InteractiveSpanBean;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.host.view.keyboard.KeyboardHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态的编辑框，其中包含了话题时，选择输入时要记录输入话题的起始位置和结束位置
 */
public class SelectionEditTextView extends AppCompatEditText implements IFragmentFinish {

    private static String TAG = "SelectionEditTextView";
    private InputMethodManager inputMethodManager;
    private Context mContext;
    OnEditTextKeyListener keyListener;
    OnEditTextWatcherListener watcherListener;
    private BaseFragment2 fragment;
    private static final String TOPIC_MARK = "#";
    /**
     * Matches two "#" marks around a run that contains no "#", "|" or "." character. For example,
     * in "hi #music# now" it matches "#music#" from 3 to 10.
     */
    private static Pattern TOPIC_PATTERN = Pattern.compile("#([^\\#|.]+)#");
    /**
     * Passed to the topic list, stored in every SpanBean, and compared with the type that comes
     * back in onFinishCallback.
     */
    private static int TOPIC_TYPE = 2;
    /**
     * Matches one bracketed token with no nested brackets; only tokens that EmotionUtil recognizes
     * are turned into images.
     */
    private static Pattern EMOJI_PATTERN = Pattern.compile("\\[[^\\[\\]]*\\]");

    /**
     * 是否支持话题
     */
    boolean canSupportTopic = false;
    /**
     * Topic ranges from the last re-render, in text order. Each start and length is an offset into
     * the text as it was at that moment; onSelectionChanged reads them later.
     */
    List<InteractiveSpanBean.SpanBean> spanBeans = new ArrayList<>();

    private OnKeyListener onKeyListener = new SelectionKeyListener(this);
    /**
     * Each listener is created once per view, so the same instance can be removed and re-added
     * around programmatic edits and never sees those edits.
     */
    private TextWatcher textWatcher = new SelectionTextWatcher(this);

    /**
     * Every constructor ends in init, so the key listener and watcher are attached however the
     * view is built.
     */
    public SelectionEditTextView(Context context) {
        super(context);
        init(context);
    }

    public SelectionEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectionEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onFinishCallback(Class<?> fragmentClass, int sourceFragmentId, Object... results) {
        // The keyboard is reopened on any return from the topic list, before results are checked,
        // so it also happens when nothing was picked.
        if (sourceFragmentId == Configure.FeedFragmentId.DYNAMIC_HOT_TOPIC_LIST_FRAGMENT) {
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(SelectionEditTextView.this, 2);
            }
        }
        // A missing first result means no choice was made; nothing is inserted. When a result is
        // present, results[1] is read as the type and must be an Integer.
        if (results == null || results.length == 0 || results[0] == null) {
            return;
        }
        if (sourceFragmentId == Configure.FeedFragmentId.DYNAMIC_HOT_TOPIC_LIST_FRAGMENT && results[0] instanceof String) {
            int currentPosition = getSelectionStart();
            Editable selectionText = getText();
            String content;
            int type = 0;
            content = (String) results[0];
            type = (int) results[1];
            if (!TextUtils.isEmpty(content)) {
                if (type == TOPIC_TYPE && selectionText.toString() != null) {
                    // For a topic pick, the "#" just left of the cursor is deleted so the topic
                    // replaces it. The watcher is detached so textWatcher does not see this
                    // deletion.
                    if(currentPosition - 1 >= 0 && TOPIC_MARK.equals(selectionText.toString().substring(currentPosition - 1, currentPosition))) {
                        removeTextChangedListener(textWatcher);
                        selectionText.delete(currentPosition - 1, currentPosition);
                        addTextChangedListener(textWatcher);
                    }
                }
                // The cursor is read again because the deletion shifted it. Trace: "go #" with
                // cursor 4 and content "music" loses the "#" (cursor 3), gets " music " inserted,
                // and the cursor lands at 3 + 7 = 10.
                int selectionIndex = getSelectionStart();
                String pasteContent = " " + content + " ";
                selectionText.insert(selectionIndex, pasteContent);
                Editable newText = getText();
                int setPos = selectionIndex + pasteContent.length();
                // Keeps the new cursor within the text length, since setSelection throws past the
                // end.
                if(newText != null && !TextUtils.isEmpty(newText.toString()) && setPos <= newText.toString().length()) {
                    setSelection(setPos);
                }
            }
        }
    }

    /**
     * Snaps selection edges out of topic tags. For each span in order, it finds that span's text
     * in the current text from lastPos onward. If an edge lies inside or at the end of the
     * occurrence, it moves that edge to the nearer boundary, with ties going to the end. Example:
     * a tag at 3 with length 7 and a tap at 5 gives 5-3=2 < 7/2=3, so the cursor moves to 3; a tap
     * at 7 goes to 10.
     */
    @Override
    protected void onSelectionChanged(int selectionStart, int selectionEnd) {
        super.onSelectionChanged(selectionStart, selectionEnd);
        if (!canSupportTopic) {
            return;
        }
        if (spanBeans == null) {
            return;
        }
        try {
            // Search offset that advances past each tag, so repeated tags map to successive
            // occurrences.
            int lastPos = 0;
            for (int i = 0; i < spanBeans.size(); i++) {
                InteractiveSpanBean.SpanBean spanBean = spanBeans.get(i);
                // The span's text is cut at its recorded offsets. If the text has since become
                // shorter, substring throws and the catch below ends the check.
                String itemStr = getText().toString().substring(spanBean.start, spanBean.start + spanBean.length);
                lastPos = getText().toString().indexOf(itemStr, lastPos);
                if (lastPos != -1) {
                    // A start of 0 is never moved, and a position just before a tag does not count
                    // as inside it.
                    if (selectionStart != 0 && selectionStart > lastPos && selectionStart <= lastPos + itemStr.length()) {
                        if (selectionStart == selectionEnd) {
                            // 游标在同一个位置
                            if (selectionStart - lastPos >= itemStr.length() / 2) {
                                setSelection(lastPos + itemStr.length());
                            } else {
                                setSelection(lastPos);
                            }
                            return;
                        } else {
                            if (selectionStart - lastPos >= itemStr.length() / 2) {
                                setSelection(lastPos + itemStr.length(), selectionEnd);
                            } else {
                                setSelection(lastPos, selectionEnd);
                            }
                            XmLogger2.log(TAG, "start!!!! selectionStart = " + selectionStart + " selectionEnd = " + selectionEnd + " lastPos = " + lastPos + " length = " + itemStr.length());
                            return;
                        }
                    } else if (selectionEnd != 0 && selectionEnd > lastPos && selectionEnd <= lastPos + itemStr.length()) {

                        if (selectionStart == selectionEnd) {
                            // 游标在同一个位置
                            if (selectionEnd - lastPos >= itemStr.length() / 2) {
                                setSelection(lastPos + itemStr.length());
                            } else {
                                setSelection(lastPos);
                            }
                            setSelection(lastPos + itemStr.length());
                            return;
                        } else {
                            if (selectionEnd - lastPos >= itemStr.length() / 2) {
                                setSelection(selectionStart, lastPos + itemStr.length());
                            } else {
                                setSelection(selectionStart, lastPos);
                            }
                            XmLogger2.log(TAG, "end!!!!selectionStart = " + selectionStart + " selectionEnd = " + selectionEnd + " lastPos = " + lastPos + " length = " + itemStr.length());
                            return;
                        }
                    }
                }
                // When indexOf finds nothing, lastPos becomes itemStr.length() - 1, and the next
                // search starts from there.
                lastPos = lastPos + itemStr.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Off by default, so no snapping happens until this is set. setTextWithTopics records spans
     * whether it is on or off.
     */
    public void setCanSupportTopic(boolean canSupportTopic) {
        this.canSupportTopic = canSupportTopic;
    }

    /**
     * The host that starts the topic list fragment.
     */
    public void setFragment(BaseFragment2 fragment) {
        this.fragment = fragment;
    }


    /**
     * Both interfaces are kept in package-visible fields, where other classes in this package can
     * reach them.
     */
    public interface OnEditTextKeyListener {
        boolean onKey(View v, int keyCode, KeyEvent event);
    }

    public interface OnEditTextWatcherListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    public void setOnEditTextKeyListener(OnEditTextKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setTextWatcherListener(OnEditTextWatcherListener watcherListener) {
        this.watcherListener = watcherListener;
    }

    /**
     * Fetches the input method service, which is used to reopen the keyboard after the topic list.
     * A repeat call adds textWatcher again.
     */
    public void init(Context context) {
        this.mContext = context;
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        setOnKeyListener(onKeyListener);
        addTextChangedListener(textWatcher);
    }

    /**
     * The arguments follow TextWatcher.onTextChanged: count characters were inserted at start. A
     * single inserted "#" opens the topic list; any other change rebuilds the styled text.
     */
    public void setTextWithTopics(CharSequence s, int start, int count) {
        if (count == 1 && s.toString() != null && TOPIC_MARK.equals(s.toString().substring(start, start + 1))) {
            try {
                // The router lookup and startFragment sit in a try block, so a failure there only
                // prints a stack trace.
                BaseFragment2 fragment2 = Router.getFeedActionRouter().getFragmentAction()
                        .newHotTopicListFragment(TOPIC_TYPE);
                fragment2.setCallbackFinish(this);
                fragment.startFragment(fragment2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Spans are rebuilt from scratch on every other change, so spanBeans matches the
            // latest render.
            spanBeans.clear();
            CharSequence emojiSpanText = buildEmojiSpannable(mContext, s.toString());
            // Topics are matched on the plain string. Emoji spans keep the same characters, so
            // matcher offsets apply directly to ssb.
            Matcher matcher = TOPIC_PATTERN.matcher(s.toString());
            SpannableStringBuilder ssb = new SpannableStringBuilder(emojiSpanText);

            // The watcher stays detached for the whole rebuild, because setText would otherwise
            // report the entire text as a new change.
            removeTextChangedListener(textWatcher);
            while (matcher.find()) {
                try {
                    // Stores the start, the full length including both marks, the type, and the
                    // name between the marks. For example, "#music#" at 3 gives (3, 7, 2,
                    // "music").
                    InteractiveSpanBean.SpanBean spanBean = new InteractiveSpanBean.SpanBean(matcher.start(), matcher.end() - matcher.start(), TOPIC_TYPE,
                            ssb.toString().substring(matcher.start() + TOPIC_MARK.length(), matcher.end() - TOPIC_MARK.length()));
                    spanBeans.add(spanBean);
                    // With the exclusive-inclusive flag, characters typed right after the closing
                    // mark also take the color until the next re-render.
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#4AA1DB")),
                            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setText(ssb);
            try {
                // setText resets the cursor, so it is restored: to start for a pure deletion
                // (count 0), otherwise to just after the inserted characters if that still fits.
                if(count == 0) {
                    setSelection(start);
                } else {
                    int cursor = start + count;
                    if (cursor <= ssb.toString().length()) {
                        setSelection(cursor);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            addTextChangedListener(textWatcher);
        }
    }

    /**
     * Each known "[name]" token becomes an image span; unknown tokens stay as plain text. Null or
     * empty input returns an empty string.
     */
    public static CharSequence buildEmojiSpannable(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        EmotionUtil emotionUtil = EmotionUtil.getInstance();

        while (matcher.find()) {
            String emojiName = matcher.group();
            if (emotionUtil.containsEmotion(emojiName)) {
                Drawable d = context.getResources().getDrawable(emotionUtil.getDrawableId(emojiName));
                // The bitmap is half the drawable's intrinsic size; for example, a 64×64 drawable
                // becomes 32×32.
                Bitmap bitmap = BitmapUtils.getBitmap(d, d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2);
                spannableString.setSpan(new KeyboardHelper.KeyboardImageSpan(context, bitmap), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
