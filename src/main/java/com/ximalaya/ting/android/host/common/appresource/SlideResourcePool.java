/*
 * Keeps a pool of slide background resources, four bundled drawables plus any remote ones, and
 * picks random entries from it. Both pickers share lastResourceId, so the entry one call returns
 * is not returned by the next call of either picker. Remote lists replace the previous remote part
 * while the local entries stay.
 */
package com.ximalaya.ting.android.host.common.appresource;

import com.ximalaya.ting.android.host.common.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SlideResourcePool {
    public final CopyOnWriteArrayList<AppUIResourceList.VoiceSlideResource> resources = new CopyOnWriteArrayList<>();
    protected Random random = new Random();
    /**
     * Zero means nothing has been picked yet; the local ids start at 100000, so they never match
     * that marker.
     */
    protected long lastResourceId;
    public ArrayList<AppUIResourceList.VoiceSlideResource> localResources = new ArrayList<>();

    public SlideResourcePool() {
        AppUIResourceList.VoiceSlideResource r = new AppUIResourceList.VoiceSlideResource();
        r.localResId = R.drawable.host_conch_local_bg_2;
        r.id = 100000;
        localResources.add(r);

        r = new AppUIResourceList.VoiceSlideResource();
        r.localResId = R.drawable.host_conch_local_bg_5;
        r.id = 100001;
        localResources.add(r);

        r = new AppUIResourceList.VoiceSlideResource();
        r.localResId = R.drawable.host_conch_local_bg_6;
        r.id = 100002;
        localResources.add(r);

        r = new AppUIResourceList.VoiceSlideResource();
        r.localResId = R.drawable.host_conch_local_bg_8;
        r.id = 100003;
        localResources.add(r);

        resources.addAll(localResources);
    }

    public int getResourceCount() {
        return resources.size();
    }

    public AppUIResourceList.VoiceSlideResource nextLocalResource() {
        // The index is a random number below 10000 reduced modulo the list size; with four
        // entries, a draw of 7 gives index 3.
        AppUIResourceList.VoiceSlideResource r = localResources.get(random.nextInt(10000) % localResources.size());

        // Redraws while the pick is null or repeats the previous id; the first pick skips the
        // repeat check because lastResourceId is still zero.
        while (r == null || (lastResourceId != 0L && r.id == lastResourceId)) {
            r = localResources.get(random.nextInt(10000) % localResources.size());
        }

        lastResourceId = r.id;
        return r;
    }

    public AppUIResourceList.VoiceSlideResource nextResource() {
        AppUIResourceList.VoiceSlideResource r = resources.get(random.nextInt(10000) % resources.size());

        while (r == null || (lastResourceId != 0L && r.id == lastResourceId)) {
            r = resources.get(random.nextInt(10000) % resources.size());
        }

        lastResourceId = r.id;
        return r;
    }

    /**
     * A null or empty list leaves the pool as it was; otherwise the pool is rebuilt as the local
     * entries followed by the new list.
     */
    public void setRemoteResources(ArrayList<AppUIResourceList.VoiceSlideResource> slideList) {
        if (slideList != null && slideList.size() > 0) {
            resources.clear();
            resources.addAll(localResources);
            resources.addAll(slideList);
        }
    }
}
