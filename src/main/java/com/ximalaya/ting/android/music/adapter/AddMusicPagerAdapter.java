/*
 * Supplies the tab pages of an add-music screen from a list of HomeMusicAddModel entries. There is
 * one page per entry, and each tab title comes from that entry's tabName. getItem reuses a page
 * from a cache of weak references keyed by position; on a miss it builds the page through
 * createFragment, which chooses the page type by position. destroyItem drops the cache entry, so a
 * destroyed page is rebuilt the next time it is asked for. The callback is handed to a page only
 * when the page is created, so setCallback must run before the pager first requests pages 0 and 1.
 */
package com.ximalaya.ting.android.music.adapter;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.adapter.MyFragmentStatePagerAdapter;
import com.ximalaya.ting.android.music.data.model.HomeMusicAddModel;
import com.ximalaya.ting.android.music.fragment.AddBgMusicFragmentNew;
import com.ximalaya.ting.android.music.fragment.AddEffectFragment;
import com.ximalaya.ting.android.music.interfaces.IAddMusicHomeCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddMusicPagerAdapter extends MyFragmentStatePagerAdapter {

    private List<HomeMusicAddModel> models;
    /**
     * Weak references let a page be collected without this cache keeping it alive; a cleared
     * reference is treated as a miss in getItem.
     */
    private SparseArrayCompat<WeakReference<BaseFragment>> fragmentCache = new SparseArrayCompat<>();
    private IAddMusicHomeCallback callback;

    public AddMusicPagerAdapter(FragmentManager fm, List<HomeMusicAddModel> models) {
        super(fm);
        this.models = models;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragmentCache.remove(position);
    }

    @Override
    public int getCount() {
        // A null model list gives zero pages instead of an exception.
        return models == null ? 0 : models.size();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        WeakReference<BaseFragment> reference = fragmentCache.get(position);
        // Both checks are needed because an entry can be absent, or present while its fragment has
        // already been collected.
        if (reference != null && reference.get() != null) {
            fragment = reference.get();
        } else {
            fragment = createFragment(position);
            fragmentCache.put(position, new WeakReference<>(fragment));
        }
        return fragment;
    }

    private BaseFragment createFragment(int position) {
        if (position < 0 || position >= models.size()) {
            return null;
        }
        HomeMusicAddModel model = models.get(position);
        BaseFragment fragment;
        // Position 0 is the background-music page, built from the entry's finish flag, selected
        // sounds and both scene values. Position 1 is the effect page with the callback attached.
        // Every later position gets a plain AddEffectFragment with no callback.
        if (position == 0) {
            fragment = AddBgMusicFragmentNew.newInstance(model.fragmentFinish, model.selectedBgs, model.scene, model.liveMusicScene);
            ((AddBgMusicFragmentNew) fragment).setHomeCallback(callback);
        } else if (position == 1) {
            fragment = AddEffectFragment.newInstance();
            ((AddEffectFragment) fragment).setCallback(callback);
        } else {
            fragment = new AddEffectFragment();
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the model list has no title.
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position).tabName;
    }

    public void setCallback(IAddMusicHomeCallback callback) {
        this.callback = callback;
    }
}
