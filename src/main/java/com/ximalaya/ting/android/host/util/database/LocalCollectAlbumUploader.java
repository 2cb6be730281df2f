/*
 * Uploads the albums stored locally by AlbumCollectManager in one background request. The ids of
 * all stored albums are joined into a comma-separated albumIds parameter and posted. Only a
 * response with ret 0 clears the local store and turns off the allow_local_album_collect flag. Any
 * failure is printed and reported to LogAspect, and the local data is left untouched.
 */
package com.ximalaya.ting.android.host.util.database;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class LocalCollectAlbumUploader extends MyAsyncTask<Void, Void, Void> {

    /**
     * Static description of the printStackTrace call site, used to tell LogAspect each time this
     * task prints an exception.
     */
    private static final JoinPoint.StaticPart printStackTracePoint;
    private Context context;

    public LocalCollectAlbumUploader(Context context){
        super();
        this.context = context;
    }

    static {
        Factory factory = new Factory("LocalCollectAlbumUploader.java", LocalCollectAlbumUploader.class);
        printStackTracePoint =factory.makeSJP("method-call", factory.makeMethodSig
                ("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 57);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        List<Album> collectedAlbumInfos = AlbumCollectManager.getInstance(context).getAlbumList();
        // A null or empty list sends nothing and returns at once.
        if(collectedAlbumInfos!=null&&collectedAlbumInfos.size()>0){
            Map<String, String> params = new HashMap<String, String>();
            StringBuffer stringBuffer = new StringBuffer();
            for(Album albumInfo:collectedAlbumInfos){
                // The comma goes in front of every id but the first, so ids 11, 22 and 33 give
                // "11,22,33".
                if(!TextUtils.isEmpty(stringBuffer)){
                    stringBuffer.append(",");
                }
                stringBuffer.append(albumInfo.getId());
            }
            params.put("albumIds", stringBuffer.toString());
            try {
                BaseResponse response = new BaseResponse(CommonRequestM.postCollectAlbums(params));
                String content = response.getResponseBodyToString();
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(content);
                // A missing or non-numeric ret reads as -1, so the local albums are kept.
                int retCode = jsonObject.optInt("ret", -1);
                if(retCode==0){
                    AlbumCollectManager.getInstance(context).clearAll();
                    SharedPreferencesUtil.getInstance(context).saveBoolean("allow_local_album_collect", false);
                }
            } catch (Exception e) {
                // Covers network errors and unparseable bodies alike; in both cases nothing is
                // cleared.
                JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
        return null;
    }
}
