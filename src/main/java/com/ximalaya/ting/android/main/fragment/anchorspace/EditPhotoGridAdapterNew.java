/*
 * Grid adapter for photo items, capped at eight cells. When the list is empty it inserts a
 * '头像'-tagged item, and while fewer than eight cells remain it appends a '按钮'-tagged cell at the
 * end. Each of addListData, replaceItem and removeItem runs fillPlaceholders and then
 * notifyDataSetChanged, so the trailing tagged cell follows every change. getView inflates a new
 * row on each call through the inflate aspect, makes the image square at photoSize, shows the logo
 * on position 0, and loads either the small photo URL or the add drawable.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.adapter.AbstractAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.model.Photo.PhotoItem;
import com.ximalaya.ting.android.main.R;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class EditPhotoGridAdapterNew extends AbstractAdapter<PhotoItem> {
    /**
     * Static description of the inflate call, built once by preClinit from the static block and
     * reused by every getView.
     */
    private static JoinPoint.StaticPart pointcutStaticPart = null;

    /**
     * Side length in pixels used for both the cell image's width and height and for the size of
     * the image request.
     */
    private int photoSize;

    /**
     * Longer lists are cut to this many entries by fillPlaceholders.
     */
    private static final int MAX_ITEM_COUNT = 8;

    /**
     * Grid this adapter was created for; it is stored here but not read by any method in this
     * class.
     */
    private GridView gridView;

    static {
        preClinit();
    }

    public EditPhotoGridAdapterNew(Context context, List<PhotoItem> listData, int photoSize, GridView gridView) {
        super(context, listData);
        this.photoSize = photoSize;
        this.gridView = gridView;
    }

    /**
     * Describes LayoutInflater.inflate(int, ViewGroup, boolean) as a call join point; the static
     * block runs this before any instance, and therefore any getView, exists.
     */
    private static void preClinit () {
        Factory factory = new Factory("EditPhotoGridAdapterNew.java", EditPhotoGridAdapterNew.class);
        pointcutStaticPart =
                factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 88);
    }

    /**
     * Does nothing when there is no list.
     */
    public void fillPlaceholders() {
        if (listData == null) {
            return;
        }
        // Example: with 10 items the list becomes its first 8, and no add cell is appended because
        // only the shorter-list branch adds one.
        if (listData.size() > MAX_ITEM_COUNT) {
            // subList returns a view backed by the original list, so later add and remove calls
            // write through to it.
            listData = listData.subList(0, MAX_ITEM_COUNT);
        } else if (listData.size() < MAX_ITEM_COUNT) {
            // An empty list first gets a '头像' item, then falls through so the add cell is also
            // appended, leaving two items.
            if (listData.isEmpty()) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setTag("头像");
                listData.add(0, photoItem);
            }
            // Only the last element is checked. Example: 3 photos with no tag cell gain a '按钮'
            // cell at the end, giving 4; calling this again adds nothing.
            PhotoItem lastItem = (PhotoItem) listData.get(getCount() - 1);
            if (lastItem != null && !TextUtils.equals(lastItem.getTag(), "按钮")) {
                PhotoItem fillPhoto = new PhotoItem();
                fillPhoto.setTag("按钮");
                listData.add(getCount(), fillPhoto);
            }
        }
    }

    /**
     * With no existing list, the caller's list itself is adopted, so placeholders are inserted
     * into that same object.
     */
    @Override
    public void addListData(List<PhotoItem> list) {
        if (listData == null) {
            listData = list;
        } else {
            listData.addAll(list);
        }
        fillPlaceholders();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parentView) {
        try {
            PhotoItemHolder holder;
            PhotoItem item;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Packs the layout id, parent and attachToRoot=false into a join point for the inflate
            // aspect.
            JoinPoint joinPoint = Factory.makeJP(pointcutStaticPart, this, inflater, new Object[]{Conversions.intObject(R.layout.main_item_edit_photo), parentView, Conversions.booleanObject(false)});
            // The aspect's aroundInflate result becomes the row, replacing any convertView, so
            // rows are never reused here.
            itemView = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new EditPhotoGridAdapterInvoker(new Object[]{this, inflater, Conversions.intObject(R.layout.main_item_edit_photo), parentView, Conversions.booleanObject(false), joinPoint}).linkClosureAndJoinPoint(4112));
            holder = new EditPhotoGridAdapterNew.PhotoItemHolder(itemView);
            Object itemObject = getItem(position);
            // Entries that are not PhotoItem get the bare inflated row, with no size or image
            // applied.
            if (!(itemObject instanceof PhotoItem)) {
                return itemView;
            } else {
                item = (PhotoItem) itemObject;
            }

            // The cell image's layout params are cast to RelativeLayout.LayoutParams, so the row
            // layout must place it inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.avatarView.getLayoutParams();
            layoutParams.height = layoutParams.width = photoSize;
            holder.avatarView.setLayoutParams(layoutParams);

            // Only the first cell shows the logo; every other cell hides it.
            if(position == 0 && getCount() > 0 && item != null) {
                holder.logoView.setVisibility(View.VISIBLE);
            } else {
                holder.logoView.setVisibility(View.GONE);
            }

            // Photos load urlSmall at photoSize with the default anchor image as placeholder; the
            // '按钮' cell shows the add drawable instead.
            if (!TextUtils.equals(item.getTag(), "按钮")) {
                ImageManager.from(context).displayImage(holder.avatarView, item.getUrlSmall(), R.drawable.host_anchor_default_img, photoSize, photoSize);
            } else {
                if (TextUtils.equals(item.getTag(), "按钮")) {
                    holder.avatarView.setImageResource(R.drawable.main_my_detail_add);
                }
            }
            return itemView;
        } catch (Throwable throwable) {
            // Passes any throwable on unchanged through the unchecked helper, so getView needs no
            // throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Ignores a null item or an index past the end. Example: with 4 cells, position 3 is replaced
     * and position 4 returns.
     */
    public void replaceItem(PhotoItem photoItem, int position) {
        if (listData == null || photoItem == null) {
            return;
        }
        // If the trailing '按钮' cell is overwritten by a photo, fillPlaceholders appends a new one
        // while the list is still under eight.
        if (position + 1 > getCount()) {
            return;
        }
        listData.set(position, photoItem);
        fillPlaceholders();
        notifyDataSetChanged();
    }

    /**
     * Removes only for an index below the list size. If the removed item was the add cell,
     * fillPlaceholders appends it again; if the list becomes empty, the '头像' item and the add cell
     * come back.
     */
    public void removeItem(int position) {
        if (listData == null) {
            return;
        }
        if (listData.size() > position) {
            listData.remove(position);
            fillPlaceholders();
            notifyDataSetChanged();
        }
    }

    // The actual inflate call, run from the around closure of the inflate aspect.
    static final View inflateItemView(EditPhotoGridAdapterNew adapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up the round image and the logo view once for each inflated row.
     */
    private class PhotoItemHolder {
        private RoundImageView avatarView;

        private ImageView logoView;

        public PhotoItemHolder(View convertView) {
            avatarView = (RoundImageView) convertView.findViewById(R.id.main_icon);
            logoView = (ImageView) convertView.findViewById(R.id.main_head_logo);
        }
    }
}
