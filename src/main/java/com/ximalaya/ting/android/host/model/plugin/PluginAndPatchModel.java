/*
 * Groups two lists of plugin entries and can push one threshold value onto every entry of the
 * first list.
 */
package com.ximalaya.ting.android.host.model.plugin;

import java.util.List;

public class PluginAndPatchModel {

    private List<PluginInfoModel> plugin;
    private List<PluginInfoModel> pluginJar;

    public PluginAndPatchModel() {
    }

    public List<PluginInfoModel> getPlugin() {
        return plugin;
    }

    public List<PluginInfoModel> getPluginJar() {
        return pluginJar;
    }

    public void setPlugin(List<PluginInfoModel> plugin) {
        this.plugin = plugin;
    }

    public void setPluginJar(List<PluginInfoModel> pluginJar) {
        this.pluginJar = pluginJar;
    }

    /**
     * Only entries in plugin are updated; pluginJar entries keep their own threshold, and a null
     * or empty plugin list makes this a no-op.
     */
    public void setThreshold(long ed){
        if(plugin != null && !plugin.isEmpty()){
            for(PluginInfoModel p : plugin){
                p.setThreshold(ed);
            }
        }
    }
}
