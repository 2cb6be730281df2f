/*
 * Handles taps on MyDetailFragment's photo list. onItemClick builds a join point, reports it to
 * PluginAgent, and hands a PhotoItemClickClosure to LambdaViewClickAspectJ, which reaches
 * handlePhotoClick. That method chooses a menu by position: 1 for the first item, 2 for middle
 * items, and 3 for the last item. Before showing the menu it records the position in pendingCount
 * and sets needRefresh.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.Photo.PhotoItem;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final MyDetailFragment fragment;

    static {
        initStaticPart();
    }

    PhotoItemClickListener(MyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{parent, view, Conversions.intObject(i), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, parent, view, Conversions.intObject(i), Conversions.longObject(id), joinPoint};
            aspect.onItemClick(new PhotoItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handlePhotoClick(PhotoItemClickListener photoItemClickListener, AdapterView adapterView, View view, int i, long j, JoinPoint joinPoint) {
        // Positions outside the adapter are ignored. A null item is replaced by an empty PhotoItem
        // so that a menu is still shown.
        if (i >= 0 && i < photoItemClickListener.fragment.photoAdapter.getCount()) {
            Object item = photoItemClickListener.fragment.photoAdapter.getItem(i);
            if (item == null) {
                item = new PhotoItem();
            }
            if (item instanceof PhotoItem) {
                // needRefresh is set only for position 0. With count 4: i=0 gives menu 1, i=1 and
                // i=2 give menu 2, and i=3 gives menu 3. With a single item, i=0 matches this
                // branch, so the last-item branch is never reached.
                if (photoItemClickListener.fragment.photoAdapter.getCount() > 0 && i == 0) {
                    photoItemClickListener.fragment.needRefresh = true;
                    photoItemClickListener.fragment.pendingCount = i;
                    photoItemClickListener.fragment.showPhotoMenu(1, (PhotoItem) item);
                } else if (photoItemClickListener.fragment.photoAdapter.getCount() > 0 && i > 0 && i < photoItemClickListener.fragment.photoAdapter.getCount() - 1) {
                    photoItemClickListener.fragment.needRefresh = false;
                    photoItemClickListener.fragment.pendingCount = i;
                    photoItemClickListener.fragment.showPhotoMenu(2, (PhotoItem) item);
                } else if (i == photoItemClickListener.fragment.photoAdapter.getCount() - 1) {
                    photoItemClickListener.fragment.needRefresh = false;
                    photoItemClickListener.fragment.pendingCount = i;
                    new UserTracking("个人资料编辑页", "button").setSrcPageId(UserInfoMannage.getUid()).setItemId("相册").setSrcModule("添加图片").statIting("event", "userPageClick");
                    photoItemClickListener.fragment.showPhotoMenu(3, (PhotoItem) item);
                }
            }
        }
    }

    private static void initStaticPart() {
        // Built once in the static initializer, so the join point in onItemClick always has its
        // descriptor.
        Factory joinPointFactory = new Factory("MyDetailFragment.java", PhotoItemClickListener.class);
        staticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.main.fragment.MyDetailFragment$3", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 197);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
