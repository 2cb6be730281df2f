/*
 * RecyclerView adapter that shows the chosen background sounds and effects. Each row has a cover,
 * a title, a tag and a delete button. onCreateViewHolder inflates a row through
 * LayoutInflaterAspect, which is given a SelectedMusicInflateClosure that calls inflateItemView.
 * onBindViewHolder fills the row and gives its delete button an EffectItemClickListener. Drag
 * reordering arrives through onItemMove, which rearranges soundList with moveItem and reports the
 * new order. soundList and listener are package-visible so the delete listener can change the list
 * and notify.
 */
package com.ximalaya.ting.android.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.music.utils.BgEffectItemTouchCallback;

import java.util.Collection;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 已经选择背景乐/音效适配器
 */
public class SelectedMusicEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        BgEffectItemTouchCallback.ItemTouchHelperAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, so moves and deletions change that same list. It
     * must not be null, because getItemCount reads its size.
     */
    List<BgSound> soundList;
    IDataChangeListener listener;

    public SelectedMusicEffectAdapter(List<BgSound> list, Context context) {
        this.soundList = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return soundList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions outside the list are ignored and leave the recycled row as it was.
        if (position < 0 || position >= soundList.size()) {
            return;
        }
        BgSound sound = soundList.get(position);
        EffectViewHolder viewHolder = (EffectViewHolder) holder;
        // Type 0 sounds use their own image id as the placeholder and show the tag. Every other
        // type falls back to the default music cover and hides the tag.
        if (sound.type == 0) {
            ImageManager.from(context).displayImage(viewHolder.icon, sound.musicPic, sound.imgId);
            viewHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            ImageManager.from(context).displayImage(viewHolder.icon, sound.musicPic, R.drawable.music_bg_music_default_cover);
            viewHolder.tagView.setVisibility(View.GONE);
        }
        viewHolder.title.setText(sound.showTitle);
        // A fresh listener on each bind ties the delete button to the sound now in this row, so a
        // recycled row never deletes the sound it showed before.
        viewHolder.deleteButton.setOnClickListener(new EffectItemClickListener(this, sound));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = R.layout.music_selected_effect_item;
            // Describes the call inflater.inflate(layoutId, parent, false) so the inflate aspect
            // can see the call it wraps.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            // The aspect gets the closure; the row view itself is built by inflateItemView when
            // the closure runs. attachToRoot is false because RecyclerView adds the row to the
            // parent itself.
            View view = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new SelectedMusicInflateClosure(new Object[]{this, inflater,
                    Conversions.intObject(layoutId), parent,
                    Conversions.booleanObject(false),
                    joinPoint}).linkClosureAndJoinPoint(4112));
            return new EffectViewHolder(view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Dropping an item on its own position changes nothing and reports no move.
        if (fromPosition == toPosition) {
            return false;
        }
        // The list is reordered before notifyItemMoved, so RecyclerView sees positions that
        // already match the data.
        moveItem(soundList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (listener != null) {
            listener.onItemLocationChanged(soundList);
        }
        return true;
    }

    public void setDataList(List<BgSound> list) {
        this.soundList = list;
        notifyDataSetChanged();
    }

    /**
     * Moves one element so it ends up at targetPos and returns the same list instance. Moving 1 to
     * 3 in [A,B,C,D] removes B to give [A,C,D], then inserts it after D to give [A,C,D,B]. Moving
     * 3 to 1 removes D to give [A,B,C], then inserts it at 1 to give [A,D,B,C].
     */
    public static <T> Collection<T> moveItem(List<T> dataList, int sourcePos, int targetPos) {

        Collection<T> retry = dataList;
        int valuateNums = dataList.size() - 1;
        // valuateNums is the last valid index, or -1 for an empty list. A position past it, or
        // equal source and target, leaves the list untouched.
        if (sourcePos == targetPos || sourcePos > valuateNums || targetPos > valuateNums) {
            return retry;
        }

        if (sourcePos < targetPos) {
            T sourceValue = dataList.get(sourcePos);
            T targetValue = dataList.get(targetPos);

            dataList.remove(sourcePos);
            // After the removal, indexOf finds where the target element moved to, and inserting
            // one past it places the source at the original targetPos.
            dataList.add(dataList.indexOf(targetValue) + 1, sourceValue);
        } else {
            T sourceValue = dataList.get(sourcePos);
            dataList.remove(sourcePos);
            dataList.add(targetPos, sourceValue);
        }
        return retry;
    }

    private class EffectViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public ImageView deleteButton;
        public ImageView tagView;

        public EffectViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.music_iv_selected_effect_icon);
            title = itemView.findViewById(R.id.music_selected_title);
            deleteButton = itemView.findViewById(R.id.music_btn_del_selected);
            tagView = itemView.findViewById(R.id.music_btn_effect_tag);
        }
    }

    /**
     * 列表数据变化回调接口
     */
    public interface IDataChangeListener {
        void onItemLocationChanged(List<BgSound> list);

        void onRemoveItem(BgSound sound);
    }

    public void setDataChangeListener(IDataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Performs the inflate that the closure defers to; the adapter and join point arguments are
     * not used.
     */
    static final View inflateItemView(SelectedMusicEffectAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    // AspectJ 织入的 inflate 切点
    private static JoinPoint.StaticPart staticPart = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("SelectedMusicEffectAdapter.java", SelectedMusicEffectAdapter.class);
        // Signature of LayoutInflater.inflate(int, ViewGroup, boolean) that the inflate join point
        // reports.
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 51);
    }

    static {
        initJoinPoint();
    }

    /**
     * Rethrows any throwable unchanged; the unchecked cast lets checked exceptions leave
     * onCreateViewHolder without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
