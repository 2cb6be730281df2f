/*
 * Installs the record-text list loaded by CachedTxtLoader into the static cache on
 * VoiceRecordPresenter and shows one random item in the view. The loader posts this task to the
 * main thread. A cache that is already filled wins over the newly loaded list.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import com.ximalaya.ting.android.sea.model.VoiceRecordTxtList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class TxtListApplyTask implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() { // 初始化切面静态连接点
        Factory factory = new Factory("VoiceRecordPresenter.java", TxtListApplyTask.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.voiceanalyze.VoiceRecordPresenter$5$1", "", "", "", "void"), 303);
    }

    final CachedTxtLoader loader;
    final VoiceRecordTxtList list;

    TxtListApplyTask(CachedTxtLoader loader, VoiceRecordTxtList list) {
        this.loader = loader;
        this.list = list;
    }

    @Override
    public void run() {
	    JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
	    try {
    	    CpuAspect.getInstance().beforeRun(joinPoint);
    		// A non-empty cache set earlier is kept, and this task then returns without notifying
    		// the view.
    		if (VoiceRecordPresenter.cachedTxtList != null && VoiceRecordPresenter.cachedTxtList.size() > 0) {
                return;
            }
            
            // Only a non-empty list replaces the cache. A null or empty list falls back to a
            // one-item default list with a fixed title and lyric text, so the cache is never empty
            // after this branch.
            if (list != null && list.size() > 0) {
                VoiceRecordPresenter.cachedTxtList = list;
            } else {
                // 没有可用的缓存文本时使用默认文本
                VoiceRecordPresenter.cachedTxtList = new VoiceRecordTxtList();
                VoiceRecordTxtList.VoiceTxtItem defaultItem = new VoiceRecordTxtList.VoiceTxtItem();
                defaultItem.title = "陈奕迅《十年》";
                defaultItem.content = "如果对于明天没有要求\n牵牵手就像旅游\n成千上万个门口\n总有一个人要先走";
                VoiceRecordPresenter.cachedTxtList.add(defaultItem);
            }
            // This is reached only after the cache holds at least one item, so getRandomTxtItem is
            // called on a non-empty cache.
            loader.presenter.view.onTxtListLoadSuccess(loader.presenter.getRandomTxtItem());
	    } finally {
	        CpuAspect.getInstance().afterRun(joinPoint);
	    }
    }
}
