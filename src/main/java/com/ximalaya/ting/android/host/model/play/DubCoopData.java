/*
 * Groups the actor list for a cooperative dub with the showFloat flag. The list is stored and
 * returned as given, without copying.
 */
package com.ximalaya.ting.android.host.model.play;

import java.util.List;

public class DubCoopData {
    private List<DubCoopActorData> actors;
    private boolean showFloat;

    public List<DubCoopActorData> getActors() {
        return actors;
    }

    public void setActors(List<DubCoopActorData> actors) {
        this.actors = actors;
    }

    public boolean isShowFloat() {
        return showFloat;
    }

    public void setShowFloat(boolean showFloat) {
        this.showFloat = showFloat;
    }
}
