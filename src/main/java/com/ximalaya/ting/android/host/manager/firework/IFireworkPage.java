package com.ximalaya.ting.android.host.manager.firework;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.FireworkShowInfo;

/**
 * One kind of firework (pop-up) page: FireworkManager keeps one per type key, asks it for the fragment that shows
 * a firework, and has it fetch or delete the firework's resources.
 */
public interface IFireworkPage {

    /** The content type this page shows. */
    int getTypeKey();

    /** The fragment that shows this firework, or null when the page cannot show it. */
    Fragment createFragmentByFirework(FireworkShowInfo showInfo);

    /** Fetches what the firework needs before it can be shown; fireworkPopPage may be null. */
    void download(FireworkShowInfo showInfo, IFireworkPopPage fireworkPopPage);

    /** Removes the firework's downloaded resources. */
    void delete(FireworkShowInfo showInfo);
}
