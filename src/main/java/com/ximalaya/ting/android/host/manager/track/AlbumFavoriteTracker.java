/*
 * Keeps one process-wide list of album ids that are marked as favorite. Callers report changes
 * through onAlbumFavoriteChanged or setFavorite. The list is edited only when an album's state
 * actually changes, and each such change calls notifyMainActivity, which acts only while
 * MainActivity is the top activity. A separate flag in an album's extras map marks that album as
 * unrecorded.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.app.Activity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumFavoriteTracker {
    private List<Long> favoriteIds;
    private static AlbumFavoriteTracker instance;

    private AlbumFavoriteTracker(){
        favoriteIds=new ArrayList<>();
    }

    public static synchronized AlbumFavoriteTracker getInstance() {
        if(instance ==null)
        {
            instance =new AlbumFavoriteTracker();
        }
        return instance;
    }


    private void notifyMainActivity(){
        Activity topActivity= BaseApplication.getTopActivity();
        if(topActivity!=null&&topActivity instanceof MainActivity){
            ToolUtil.isEmptyCollects(favoriteIds);
        }
    }


    public void onAlbumFavoriteChanged(AlbumM detailModel){
         setFavorite(detailModel.getId(),detailModel.isFavorite());
    }

    private final String tagKey="tagUnRecord";
    /**
     * A missing key reads as false; any non-Boolean value stored under the key would fail the
     * cast.
     */
    private boolean isUnRecorded(AlbumM detailModel){
        Object obj=detailModel.getExtras().get(tagKey);
        if(obj!=null){
            return (boolean)obj;
        }
        return false;
    }


    public void setFavorite(long albumId,boolean star){
        if(star){
            if(!favoriteIds.contains(albumId)){
                favoriteIds.add(albumId);
                notifyMainActivity();
            }
        }else{
            if(favoriteIds.contains(albumId)){
                // A long cannot narrow to the int index overload of remove, so albumId is boxed to
                // Long and removed by value, not by position.
                favoriteIds.remove(albumId);
                notifyMainActivity();
            }
        }
    }

    public void markUnRecorded(AlbumM detailModel){
        detailModel.getExtras().put(tagKey,true);
    }


    public void clear(){
        if(favoriteIds!=null){
            favoriteIds.clear();
        }
    }
}
