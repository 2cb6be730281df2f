/*
 * Serves fireworks of content type 3 as full-screen, transparent NativeHybridFragment pages. A
 * resource of type 1 is a web URL opened directly. A resource of type 2 is an offline component
 * whose id is the MD5 of its URL. download registers that component with ComponentManager, and
 * createFragmentByFirework can build its page only once the component exists in the file
 * repository. delete cleans the component up again, with ComponentSyncListener logging completion.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.Firework;
import com.ximalaya.ting.android.firework.model.FireworkShowInfo;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;
import com.ximalaya.ting.android.hybridview.compmanager.sync.CompSyncExecutor;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.player.MD5;

import java.util.ArrayList;
import java.util.List;

class NativeFireworkPage implements IFireworkPage {
    private static final String TAG = "T";
    static String getTag(){
        return TAG;
    }

    @Override
    public int getTypeKey() {
        return 2;
    }

    /**
     * Returns null in several cases: a non-Firework, another content type, a missing resource or
     * an unknown resource type. It also returns null for a type-2 component that is not yet in the
     * repository, so callers must handle a null fragment.
     */
    @Override
    public Fragment createFragmentByFirework(FireworkShowInfo showInfo) {
        if (!(showInfo instanceof Firework)) {
            return null;
        }

        Firework firework = (Firework) showInfo;

        Fragment fragment = null;
        if (firework.getContentType() == 3) {
            if (firework.resource != null) {
                switch (firework.resource.type) {
                    case 1:
                        String url = firework.resource.url;
                        // Only URLs beginning with http are loaded; any other URL leaves the
                        // fragment null.
                        if (url != null && url.startsWith("http")) {
                            fragment = createNativeFragment(url);
                        }
                        break;
                    case 2:
                        url = firework.resource.url;
                        if (!TextUtils.isEmpty(url)) {
                            // The component id is the MD5 of the resource URL, the same derivation
                            // download and delete use, so all three refer to the same stored
                            // component.
                            String compId = MD5.md5(url);
                            if (!TextUtils.isEmpty(compId)) {
                                ComponentManager cm = ComponentManager.getInstance();
                                if (cm.existsInFileRepo(compId)) {
                                    // The page is loaded through the iting component scheme and
                                    // opens the component's index page.
                                    fragment = createNativeFragment("iting://component.xm?compId=" + compId + "&compPage=index");
                                }
                            }
                        }
                        break;
                }
            }
        }
        return fragment;
    }

    /**
     * Cleans up the stored component of a content-type-3 firework. Nothing happens if no component
     * is stored or it can't be fetched; only completion of the cleanup is logged.
     */
    @Override
    public void delete(FireworkShowInfo showInfo) {
        if (!(showInfo instanceof Firework)) {
            return;
        }

        Firework firework = (Firework) showInfo;
        if (firework.getContentType() == 3 && firework.resource != null) {
            String compId = MD5.md5(firework.resource.url);
            if (ComponentManager.getInstance().existsInFileRepo(compId)) {
                Component component = ComponentManager.getInstance().getFileComp(compId);
                if (component == null) {
                    return;
                }

                CompSyncExecutor.getInstance().cleanComponent(component, new ComponentSyncListener(this));
            }
        }
    }

    /**
     * Runs for any resource type of a content-type-3 firework. It returns early when the component
     * is already stored, so repeated calls don't register it twice.
     */
    @Override
    public void download(FireworkShowInfo showInfo, IFireworkPopPage fireworkPage) {
        if (!(showInfo instanceof Firework)) {
            return;
        }

        Firework firework = (Firework) showInfo;
        if (firework.getContentType() == 3 && firework.resource != null) {
            String id = MD5.md5(firework.resource.url);
            if (ComponentManager.getInstance().existsInFileRepo(id)) {
                return;
            }

            String downloadUrl = firework.resource.url;
            String md5 = firework.resource.md5;
            String version = "1.0.0";
            // Nothing is registered if the id, URL or md5 is empty. The version is the fixed 1.0.0
            // set above.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(version)) {
                Component component = new Component(id, downloadUrl, md5, version, 0, null);
                List<Component> list = new ArrayList<>();
                list.add(component);
                ComponentManager.getInstance().addComps(list);
            }
        }
    }

    /**
     * The arguments mark the page as a transparent, embedded, full-screen firework page. extra_url
     * carries either the web URL or the iting component URL.
     */
    private NativeHybridFragment createNativeFragment(String url) {

        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putBoolean("fullScreenWithStatusBar", true);
        bundle.putBoolean("transparent", true);
        bundle.putBoolean("embedded", true);
        bundle.putBoolean("extra_firework", true);
        return (NativeHybridFragment) NativeHybridFragment.newInstance(bundle);
    }
}
