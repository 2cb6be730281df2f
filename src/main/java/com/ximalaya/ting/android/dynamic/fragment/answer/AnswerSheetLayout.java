/*
 * Shows a vertical list of tappable answer rows for an AnswerTopic and animates their right or
 * wrong feedback. setTopic stores the topic and inflates one row per answer sheet, each tracked by
 * an ItemHolder at the same index. refresh then resets every row's background, title and click
 * listener, and rebuilds the rows when their count no longer matches the sheets. Callers drive the
 * visuals afterwards: slide-in animations, result marking, highlighting and per-row progress bars.
 * ItemHolder delays showing its progress bar on the main thread, and ReversTask alternates two
 * runnables on the main handler to flash a right answer.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.ThreadManager;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.common.model.answer.AnswerSheet;
import com.ximalaya.ting.android.main.common.model.answer.AnswerTopic;

import java.util.ArrayList;

public class AnswerSheetLayout extends LinearLayout{
    public static final int DEFAULT_DELAY = 500;

    /**
     * At construction topic is still null, so buildSheetItems returns without adding views; rows
     * appear only after setTopic.
     */
    public AnswerSheetLayout(Context context) {
        super(context);
        initColors();
        buildSheetItems();
    }

    public AnswerSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
        buildSheetItems();
    }

    private ArrayList<ItemHolder> itemHolders;

    private AnswerTopic topic;

    /**
     * Static, so all instances share these colors; each constructor rewrites them with the same
     * values through initColors.
     */
    static int defaultTextColor;

    static int highlightTextColor;

    private void initColors(){
        defaultTextColor = Color.parseColor("#2c2c2c");
        highlightTextColor = Color.WHITE;
    }

    /**
     * Appends one inflated row per answer sheet and records its views in a new itemHolders list,
     * in the same order as topic.mAnswerSheets, so index i in either list means the same answer.
     * It does nothing when topic or its sheet list is null or empty, and it never removes existing
     * children itself; updateItems clears them before rebuilding.
     */
    private void buildSheetItems(){
        if(topic == null){
            return;
        }
        if(topic.mAnswerSheets == null || topic.mAnswerSheets.size() <= 0){
            return;
        }

        int padding = BaseUtil.dp2px(getContext(), 7);
        int margin = BaseUtil.dp2px(getContext(), 10);
        int itemMargin = BaseUtil.dp2px(getContext(), 5);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        itemHolders = new ArrayList<>();

        // one item view per answer
        for(int i = 0; i < topic.mAnswerSheets.size(); i++){
            ItemHolder item = new ItemHolder();
            // Inflated without a parent, so the item layout's root layout params are dropped; p
            // below supplies them.
            ViewGroup container = (ViewGroup) inflater.inflate(R.layout.dynamic_layout_sheet_item, null);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                container.setElevation(BaseUtil.dp2px(getContext(), 5));
            }
            item.container = container;
            item.icon = container.findViewById(R.id.dynamic_sheet_item_iv);
            item.label = container.findViewById(R.id.dynamic_sheet_item_tv);
            item.progressBar = container.findViewById(R.id.dynamic_sheet_item_pb);
            // Inside a LinearLayout subclass, LayoutParams resolves to LinearLayout.LayoutParams,
            // which is why the casts below succeed. The 5dp top and bottom margins add up to 10dp
            // between neighbouring rows.
            ViewGroup.LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            item.label.setPadding(0, padding, 0, padding);
            item.label.setGravity(Gravity.CENTER);
            item.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.label.setTextColor(defaultTextColor);
            ((LinearLayout.LayoutParams) p).gravity = Gravity.CENTER;
            ((LinearLayout.LayoutParams) p).topMargin = itemMargin;
            ((LinearLayout.LayoutParams) p).leftMargin = margin;
            ((LinearLayout.LayoutParams) p).rightMargin = margin;
            ((LinearLayout.LayoutParams) p).bottomMargin = itemMargin;

            itemHolders.add(item);
            addView(container, p);
        }
    }

    static Drawable getDefaultBackground(){
        return DrawableUtil.newSelectorBuilder()
                .normalColor(Color.WHITE)
                .setPressedSolidColor(Color.parseColor("#80FFFFFF"))
                .build();
    }

    static Drawable getRightBackground(){
        return DrawableUtil.newShapeBuilder()
                .setColor(Color.parseColor("#00BAB9"))
                .build();
    }

    private static Drawable getWrongBackground(){
        return DrawableUtil.newShapeBuilder()
                .setColor(Color.parseColor("#f04343"))
                .build();
    }

    /**
     * Makes the child views match topic.mAnswerSheets, then returns every row to its unanswered
     * look. Rows are rebuilt when no holders exist or when the child count differs from the sheet
     * count, e.g. 3 rows shown and a new topic with 4 sheets. For an empty sheet list the rebuild
     * adds nothing, itemHolders stays null and the method returns before the loop.
     */
    private void updateItems(){
        if(itemHolders == null || itemHolders.size() <= 0){
            itemHolders = null;
            removeAllViews();
            buildSheetItems();
        }
        if(topic == null || topic.mAnswerSheets == null){
            return;
        }
        if(getChildCount() != topic.mAnswerSheets.size()){
            itemHolders = null;
            removeAllViews();
            buildSheetItems();
        }
        if(itemHolders == null){
            return;
        }
        for(int i = 0, len = itemHolders.size(); i < len; i++){
            AnswerSheet sheet = topic.mAnswerSheets.get(i);
            ItemHolder item = itemHolders.get(i);
            item.container.setBackground(getDefaultBackground());
            item.label.setTextColor(Color.BLACK);
            item.label.setText(sheet.title);
            // Each row gets its own listener built with its index i, holder and sheet.
            item.container.setOnClickListener(new AnswerSheetClickListener(this, i, item, sheet));
        }
    }

    /**
     * Clears the result icon, since setImageResource(0) leaves the ImageView with no drawable.
     * Needs itemHolders to exist, that is, a topic with at least one sheet.
     */
    public void resetItemsState(){
        for(int i = 0, len = itemHolders.size(); i < len; i++){
            ItemHolder item = itemHolders.get(i);
            item.container.setBackground(getDefaultBackground());
            item.icon.setImageResource(0);
            item.label.setTextColor(defaultTextColor);
        }
    }

    /**
     * All rows start sliding in from the right together, each with a longer duration: row 0 takes
     * 300 ms, row 1 400 ms, row 3 600 ms. The last row therefore finishes last, so only its
     * animator gets SheetAnimationEndListener. The keyframes width, 0, 0 put the slide in the
     * first half of the fraction; with the accelerate interpolator (fraction = t squared) that is
     * reached at about 71% of the duration, and the row then rests.
     */
    public void animateItemsIn(){
        for(int i = 0, len = itemHolders.size(); i < len; i++){
            ItemHolder item = itemHolders.get(i);
            item.container.setTranslationX(-getMeasuredWidth());
            item.icon.setImageResource(0);
            item.label.setTextColor(defaultTextColor);
            ObjectAnimator anim = ObjectAnimator.ofFloat(item.container, "translationX", getMeasuredWidth(), 0, 0);
            if(i == len - 1){
                anim.addListener(new SheetAnimationEndListener(this));
            }
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDuration(i * 100 + 300);
            anim.start();
        }
    }

    /**
     * Slides every row in from the right with the default duration after a 300 ms start delay; no
     * end listener is attached here.
     */
    public void animateItemsDelayed(){
        for(int i = 0, len = itemHolders.size(); i < len; i++){
            ItemHolder item = itemHolders.get(i);
            item.container.setTranslationX(0);
            ObjectAnimator anim = ObjectAnimator.ofFloat(item.container, "translationX", getMeasuredWidth(), 0);
            anim.setStartDelay(300);
            anim.start();
        }
    }

    /**
     * Returns this so it can be chained, as in setTopic(t).refresh().
     */
    public AnswerSheetLayout refresh(){
        updateItems();
        return this;
    }

    ISheetCallback sheetCallback;

    public void setSheetCallback(ISheetCallback sheetCallback) {
        this.sheetCallback = sheetCallback;
    }

    /**
     * A right answer starts the holder's ReversTask, which alternates the row between two states
     * over time; a wrong answer is painted at once. no must be a valid index into itemHolders.
     */
    public void markItemResult(int no, boolean right){
        ItemHolder item = itemHolders.get(no);
        if(right){
            item.startReverse();
        }else{
            item.container.setBackground(getWrongBackground());
            item.icon.setImageResource(R.drawable.dynamic_ic_answer_wrong);
            item.label.setTextColor(highlightTextColor);
        }
    }

    /**
     * Only row no is painted; every other row is reset, so a no outside the list, such as -1,
     * clears all rows.
     */
    public void highlightAnswer(int no, boolean right){
        for(int i = 0, len = itemHolders.size(); i < len; i++){
            ItemHolder item = itemHolders.get(i);
            if(i == no){
                if(right){
                    item.container.setBackground(getRightBackground());
                    item.icon.setImageResource(R.drawable.dynamic_ic_answer_right);
                    item.label.setTextColor(highlightTextColor);
                }else{
                    item.container.setBackground(getWrongBackground());
                    item.icon.setImageResource(R.drawable.dynamic_ic_answer_wrong);
                    item.label.setTextColor(highlightTextColor);
                }
            }else{
                item.container.setBackground(getDefaultBackground());
                item.icon.setImageResource(0);
                item.label.setTextColor(defaultTextColor);
            }
        }
    }

    /**
     * Titles and click listeners come later from refresh, which also discards rows whose count
     * differs from the sheets.
     */
    public AnswerSheetLayout setTopic(AnswerTopic topic){
        this.topic = topic;
        buildSheetItems();
        return this;
    }

    public void setItemProgressVisible(int no, boolean visible){
        // Out-of-range indexes are ignored. INVISIBLE rather than GONE keeps the bar's space in
        // the layout.
        if(no >= 0 && no < itemHolders.size()){
            itemHolders.get(no).progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Same painting as highlightAnswer uses for the chosen row, but other rows are left untouched.
     */
    public void showItemResult(ItemHolder item, boolean right){
        if(right){
            item.container.setBackground(getRightBackground());
            item.icon.setImageResource(R.drawable.dynamic_ic_answer_right);
            item.label.setTextColor(highlightTextColor);
        }else{
            item.container.setBackground(getWrongBackground());
            item.icon.setImageResource(R.drawable.dynamic_ic_answer_wrong);
            item.label.setTextColor(highlightTextColor);
        }
    }

    /**
     * onSheetSelect takes the same index, holder and sheet that updateItems gives each row's click
     * listener.
     */
    public interface ISheetCallback{
        void onSheetAnimationEnd();
        void onSheetSelect(int no, ItemHolder item, AnswerSheet sheet);
    }

    /**
     * Holds one row's views and, as a Runnable, shows the row's progress bar when posted. pending
     * is set by showDelayed and cleared in run, so a second showDelayed restarts the 500 ms wait
     * instead of queueing two posts.
     */
    public static class ItemHolder implements Runnable{
        public ViewGroup container;
        public ImageView icon;
        public TextView label;
        public ProgressBar progressBar;
        private ReversTask reverseTask;
        private boolean pending;

        public ReversTask getReverseTask() {
            if(reverseTask == null){
                // Created once per holder and reused: repeatCount 2 with a 200 ms interval.
                // ReversTask never restores its counters, so a later startReverse on the same
                // holder only runs the first runnable once.
                reverseTask = new ReversTask(2, new AnswerRightStateRunnable(this), new AnswerWrongStateRunnable(this), 200);
            }
            return reverseTask;
        }

        public void showDelayed(){
            if(pending){
                //如果当前待展示，则取消展示然后重新展示
                ThreadUtil.cancelMainTask(this);
            }
            pending = true;
            ThreadUtil.postMainDelayed(this, 500);
        }

        public void startReverse(){
            getReverseTask().schedule();
        }

        /**
         * Cancels a pending delayed show so the bar cannot reappear after being hidden, then hides
         * it at once.
         */
        public void hideItem(){
            if(pending){
                ThreadUtil.cancelMainTask(this);
            }
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void run() {
            progressBar.setVisibility(View.VISIBLE);
            pending = false;
        }
    }

    /**
     * 以指定的间隔交替执行两个任务，共 repeatCount 轮，结束时再执行一次第一个任务
     */
    public static class ReversTask implements Runnable{
        public static final int DEFAULT_INTERVAL = 500;

        /**
         * Decremented once per odd step; when it reaches 0 the next run ends the chain.
         */
        public int repeatCount = 1;
        private Runnable evenAction;
        private Runnable oddAction;
        /**
         * Counts runs so far; even values run evenAction, odd ones oddAction. Never reset.
         */
        private int step;
        private int delayMillis;
        private Handler handler;
        private boolean scheduled;

        public ReversTask(int repeatCount, Runnable evenAction, Runnable oddAction, int delay) {
            this.repeatCount = repeatCount;
            this.evenAction = evenAction;
            this.oddAction = oddAction;
            this.delayMillis = delay;
            handler = ThreadManager.getMainHandler();
        }

        /**
         * Removes any queued run first so only one chain is posted at a time, then posts with no
         * delay so the first action runs on the next main-loop pass.
         */
        public void schedule(){
            if(scheduled){
                handler.removeCallbacks(this);
            }
            handler.post(this);
            scheduled = true;
        }

        public void cancel(){
            if(scheduled){
                handler.removeCallbacks(this);
            }
        }

        @Override
        public void run() {
            // Trace with repeatCount 2 and 200 ms: even, odd (count 1), even, odd (count 0), then
            // the final even, so five actions over 800 ms, ending in evenAction's state.
            scheduled = false;
            if(repeatCount > 0){
                if(step % 2 == 0){
                    if(evenAction != null){
                        evenAction.run();
                    }
                }else{
                    if(oddAction != null){
                        oddAction.run();
                    }
                    repeatCount --;
                }
                step ++;
                // Each round reposts itself; the chain stops only in the else branch, which runs
                // evenAction and posts nothing more.
                handler.postDelayed(this, delayMillis);
                scheduled = true;
            }else{
                if(evenAction != null){
                    evenAction.run();
                }
            }
        }
    }
}
