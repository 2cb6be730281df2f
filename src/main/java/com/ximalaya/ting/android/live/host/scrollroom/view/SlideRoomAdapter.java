/*
 * A ViewPager adapter that presents a fixed 20000 pages, all built from one item layout, and
 * reuses page views. destroyItem parks each removed view in a weakly held recycle list, and
 * instantiateItem takes views from that list before it inflates new ones. viewPositions maps each
 * live view to its page, which findViewByPosition and setFocusPosition read. Each ItemViewHolder
 * compares its own position with the adapter's currentPosition to choose which side tip it shows,
 * and the same check removes the progress and load-fail overlays from every page except the
 * current one.
 */
package com.ximalaya.ting.android.live.host.scrollroom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.host.R;
import com.ximalaya.ting.android.live.host.util.LiveViewUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class SlideRoomAdapter extends PagerAdapter {


    /**
     * getCount always returns this value, so the pager size never depends on any data list.
     */
    public static final int MAX_PAGE_COUNT = 20000;
    /**
     * Views released by destroyItem, held weakly so that a parked view can still be garbage
     * collected. When a referent has been cleared, obtainRecycledView yields null and a fresh view
     * is inflated.
     */
    private ArrayList<WeakReference<View>> recycledViews = new ArrayList<>();
    /**
     * Read by every holder's updateTipState. Setting it does not refresh the tips; the refresh
     * comes from instantiateItem or setFocusPosition.
     */
    private int currentPosition;
    /**
     * The views now in the container and their page positions. Entries are added in
     * instantiateItem and removed in destroyItem.
     */
    private ArrayMap<View, Integer> viewPositions = new ArrayMap<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * The adapter's inflate call, run through CreateViewClosure.
     */
    static View inflateView(SlideRoomAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        // With a non-null root, LayoutInflater attaches the inflated view to root and returns root
        // instead.
        return inflater.inflate(resource, root);
    }

    private int focusPosition = -1;

    public SlideRoomAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        return MAX_PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        XmLogger2.log("xm_log5", "destroyItem " + position + "  current " + currentPosition);

        if (object instanceof View) {
            View view = ((View) object);
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            if (holder != null) {
                // Resets the holder's position to -1, so a parked view no longer claims its old
                // page.
                holder.position = -1;
            }
            // The view is detached before it is parked, so it can later be added to a container
            // without already having a parent.
            LiveViewUtil.removeFromParent(view);
            recycledViews.add(new WeakReference<>(view));
            viewPositions.remove(object);
        }

    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // 防止报错
        try {
            // Any exception thrown by PagerAdapter.finishUpdate is printed and swallowed, so a
            // failed update does not end the page change.
            super.finishUpdate(container);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        XmLogger2.log("xm_log5", "instantiateItem " + position + "  current " + currentPosition);
        View view = obtainRecycledView();
        View returnView;
        ItemViewHolder holder;
        if (view == null) {
            // The view is inflated with a null root so that it stays unattached; container.addView
            // below attaches it.
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.live_item_scroll_room, null);
            holder = new ItemViewHolder(rootView);
            returnView = rootView;
            rootView.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
            View child = null;
            // A reused view may have had its first child hidden during its earlier use, so that
            // child is made visible again. Overlays left over from the earlier page are also
            // removed.
            if(holder.rootView.getChildCount() > 0){
                child = holder.rootView.getChildAt(0);
            }
            if(child != null){
                child.setVisibility(View.VISIBLE);
            }
            holder.detachProgressLayout();
            holder.detachLoadFailLayout();
            returnView = view;
        }
        // The position must be set before updateTipState, which compares it with currentPosition.
        holder.position = position;
        container.addView(returnView);
        holder.updateTipState();
        viewPositions.put(returnView, position);
        return returnView;
    }

    private View obtainRecycledView() {
        int count = recycledViews.size();
        WeakReference<View> ref = null;
        if (count > 0) {
            // Always takes the oldest parked entry. If that entry's view has been collected, null
            // is returned even when later entries are still alive.
            ref = recycledViews.remove(0);
        }
        View view = null;
        if (ref != null) {
            view = ref.get();
        }
        // Ensures the view has no parent, because ViewGroup.addView throws when the child already
        // has one.
        LiveViewUtil.removeFromParent(view);
        return view;
    }

    public void setFocusPosition(int position) {
        focusPosition = position;
        // Refreshes the tips of every live page, using whatever currentPosition was last set.
        if (viewPositions != null && viewPositions.size() > 0) {
            for (Map.Entry<View, Integer> item : viewPositions.entrySet()) {
                if (item != null && item.getValue() != null) {
                    ItemViewHolder holder = (ItemViewHolder) item.getKey().getTag();
                    if (holder == null) {
                        continue;
                    }
                    holder.updateTipState();
                }
            }
        }
    }

    public View findViewByPosition(int targetPosition) {
        // Scans the live views in a linear pass. It returns the first view mapped to
        // targetPosition, or null when that page is not instantiated.
        for (Map.Entry<View, Integer> item : viewPositions.entrySet()) {
            if (item.getValue() != null && item.getValue() == targetPosition) {
                return item.getKey();
            }
        }
        return null;
    }

    /**
     * Inner (non-static) so that it can read the adapter's currentPosition and context. It holds
     * the views of one page and the two overlays that it creates lazily.
     */
    public class ItemViewHolder {
        /**
         * The inflate calls of the holder, run through CreateHolderViewClosure(2).
         */
        static View inflateView(ItemViewHolder holder, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
            return inflater.inflate(resource, root);
        }

        static View inflateAttachedView(ItemViewHolder holder, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
            return inflater.inflate(resource, root, attachToRoot);
        }

        ViewGroup rootView;
        public int position;
        TextView tipLeftText;
        TextView tipRightText;
        ImageView tipLeftArrow;


        private ViewGroup progressLayout;
        private ViewGroup loadFailLayout;
        ImageView tipRightArrow;
        TextView infoText;
        ImageView closeButton;

        private ViewGroup createProgressLayout(){
            // Wraps the progress content in a RelativeLayout; with attachToRoot true, the inflated
            // content becomes the wrapper's child.
            RelativeLayout layout = new RelativeLayout(BaseApplication.getTopActivity());
            LayoutInflater.from(context).inflate(R.layout.live_host_view_progress, layout, true);
            return layout;
        }

        private ViewGroup createLoadFailLayout(){
            ViewGroup rootView = (ViewGroup)LayoutInflater.from(BaseApplication.getTopActivity()).inflate(R.layout.live_host_layout_audio_play_load_fail, null);
            TextView retry = rootView.findViewById(R.id.live_retryTv);
            // The retry listener receives this holder, so a retry acts on this page.
            retry.setOnClickListener(new ScrollHolderRetryClickListener(this));
            return rootView;
        }
        private ItemViewHolder(ViewGroup rootView) {
            this.rootView = rootView;
            tipLeftText = (TextView) this.rootView.findViewById(R.id.live_scroll_item_tip_left_tv);
            tipRightText = (TextView) this.rootView.findViewById(R.id.live_scroll_item_tip_right_tv);
            tipLeftArrow = (ImageView) this.rootView.findViewById(R.id.live_scroll_item_tip_left_arrow_iv);
            tipRightArrow = (ImageView) this.rootView.findViewById(R.id.live_scroll_item_tip_right_arrow_iv);
            infoText = (TextView) this.rootView.findViewById(R.id.live_scroll_item_info);
            closeButton = this.rootView.findViewById(R.id.live_btn_close_item_room);
        }



        private void showProgressLayout(){
            // The load-fail overlay is removed first, so at most one of the two overlays is
            // attached to rootView.
            if(loadFailLayout != null && loadFailLayout.getParent() == rootView){
                LiveViewUtil.removeFromParent(loadFailLayout);
            }
            // There are four cases: no overlay yet creates and attaches one; a detached overlay is
            // re-attached; one under another parent is moved; one already in rootView is only made
            // visible.
            if(progressLayout == null){
                progressLayout = createProgressLayout();
                LiveViewUtil.attachToGroup(progressLayout, rootView);
            }else{
                if(progressLayout.getParent() == null){
                    LiveViewUtil.attachToGroup(progressLayout, rootView);
                }else if(progressLayout.getParent() != rootView){
                    LiveViewUtil.removeFromParent(progressLayout);
                    LiveViewUtil.attachToGroup(progressLayout, rootView);
                }else{
                    progressLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        private void detachProgressLayout(){
            if(progressLayout != null && progressLayout.getParent() == rootView){
                LiveViewUtil.removeFromParent(progressLayout);
            }
        }

        private void detachLoadFailLayout(){
            if(loadFailLayout != null && loadFailLayout.getParent() == rootView){
                LiveViewUtil.removeFromParent(loadFailLayout);
            }
        }



        private void showLoadFailLayout(){
            // Mirrors showProgressLayout: it removes the progress overlay, then creates,
            // re-attaches, moves or shows the fail overlay.
            if(progressLayout != null && progressLayout.getParent() == rootView){
                LiveViewUtil.removeFromParent(progressLayout);
            }
            if(loadFailLayout == null){
                loadFailLayout = createLoadFailLayout();
                LiveViewUtil.attachToGroup(loadFailLayout, rootView);
            }else{
                if(loadFailLayout.getParent() == null){
                    LiveViewUtil.attachToGroup(loadFailLayout, rootView);
                }else if(loadFailLayout.getParent() != rootView){
                    LiveViewUtil.removeFromParent(loadFailLayout);
                    LiveViewUtil.attachToGroup(loadFailLayout, rootView);
                }else{
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        private void setCloseButtonVisible(boolean visible) {
            UIStateUtil.setVisibleOrGone(visible, closeButton);
            // Each call installs a new listener, which replaces the one set before.
            setCloseListener(new ScrollHolderClickListener(this));
        }

        private void showLeftTipState() {
            UIStateUtil.setVisibility(View.VISIBLE, tipLeftText);
            UIStateUtil.setVisibility(View.VISIBLE, tipLeftArrow);
            UIStateUtil.setVisibility(View.INVISIBLE, tipRightText);
            UIStateUtil.setVisibility(View.INVISIBLE, tipRightArrow);
            // In either side-tip state the close button is hidden; hideAllTips leaves it
            // untouched.
            UIStateUtil.setVisibility(View.INVISIBLE, closeButton);
        }

        private void showRightTipState() {
            UIStateUtil.setVisibility(View.VISIBLE, tipRightText);
            UIStateUtil.setVisibility(View.VISIBLE, tipRightArrow);
            UIStateUtil.setVisibility(View.INVISIBLE, tipLeftText);
            UIStateUtil.setVisibility(View.INVISIBLE, tipLeftArrow);
            UIStateUtil.setVisibility(View.INVISIBLE, closeButton);
        }

        private void hideAllTips() {
            UIStateUtil.setVisibility(View.INVISIBLE, tipRightText);
            UIStateUtil.setVisibility(View.INVISIBLE, tipRightArrow);
            UIStateUtil.setVisibility(View.INVISIBLE, tipLeftText);
            UIStateUtil.setVisibility(View.INVISIBLE, tipLeftArrow);
        }

        private void updateTipState() {
            // Example: with currentPosition 5, the page at 4 shows the right tip, the page at 6
            // shows the left tip, and page 5 shows none. A side page also loses any progress or
            // fail overlay. A holder reset to -1 counts as lying before the current page.
            if (position == currentPosition) {
                hideAllTips();
            } else {
                if(position < currentPosition){
                    showRightTipState();
                    this.detachProgressLayout();
                    this.detachLoadFailLayout();
                }else{
                    showLeftTipState();
                    this.detachProgressLayout();
                    this.detachLoadFailLayout();
                }
            }
        }

        private void setCloseListener(View.OnClickListener listener) {
            if (closeButton != null) {
                closeButton.setOnClickListener(listener);
            }
        }
    }

}
