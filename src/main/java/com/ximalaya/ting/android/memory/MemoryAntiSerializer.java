/*
 * Turns stored statistic JSON back into memory data objects with Gson. Only the "apm" key is
 * handled, and the module name picks the target class. canHandleType accepts exactly the four
 * module names that antiSerialize maps, so the two lists must change together.
 */
package com.ximalaya.ting.android.memory;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;
import com.ximalaya.ting.android.mm.model.LeakInfo;
import com.ximalaya.ting.android.mm.model.LeakPathInfo;
import com.ximalaya.ting.android.mm.model.MemInfo;
import com.ximalaya.ting.android.mm.model.OomRecord;

public class MemoryAntiSerializer implements IAntiSerializer {


    @Override
    public AbsStatData antiSerialize(String key, String module, String json) {
        if(TextUtils.equals(key,"apm")){
            Class<? extends AbsStatData> clazz = null;
            switch (module){
                case "memory_info":
                    clazz = MemInfo.class;
                    break;
                case "memory_leak":
                    clazz = LeakInfo.class;
                    break;
                case "memory_oom":
                    clazz = OomRecord.class;
                    break;
                case "leak_path":
                    clazz = LeakPathInfo.class;
                    break;
            }
            // An unknown module under "apm" returns null without any parse attempt.
            if(clazz == null){
                return null;
            }
            try {
                Gson gson = new Gson();
                return gson.fromJson(json,clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean canHandleType(String key, String module) {
        if(TextUtils.equals(key,"apm")){
            return "memory_info".equals(module)
                    || "memory_oom".equals(module)
                    || "leak_path".equals(module)
                    || "memory_leak".equals(module);
        }
        return false;
    }
}
