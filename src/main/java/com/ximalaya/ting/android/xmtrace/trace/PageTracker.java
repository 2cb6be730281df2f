/*
 * Keeps a static record of the current page, the one before it, and a stack of visited pages, held
 * in atomic references and a copy-on-write list. Pages arrive two ways: recordPage derives one
 * from view trace data and page configuration, and recordPageName sets one by name and marks it
 * explicit. Each accepted change moves the old current page into previousPage and then calls
 * updateStack, which either pushes the new page or trims the stack back to it.
 */
package com.ximalaya.ting.android.xmtrace.trace;

import android.text.TextUtils;

import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.util.FragmentFinder;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class PageTracker{

    private static final String audioPlayPage = "com.ximalaya.ting.android.main.playpage.fragment.AudioPlayFragment";//在记录页面前必须判断player比较特殊

    /**
     * Holds whatever was current just before the latest accepted page change, which may be null.
     */
    private static AtomicReference<PageInfo> previousPage = new AtomicReference<>();
    private static AtomicReference<PageInfo> currentPage = new AtomicReference<>();
    /**
     * Visit stack ordered oldest first; after each update the last entry is normally the current
     * page.
     */
    private static List<PageInfo> pageStack = new CopyOnWriteArrayList<>();

    /**
     * Acts only when FragmentFinder resolves a class name equal to info.pageClassName and a page
     * config exists. The tag joins class name and infostr, e.g. class "A" with infostr "77" gives
     * tag "A77".
     */
    public static void recordPage(ViewUtils.ViewTraceData info, String infostr){
        String c = FragmentFinder.findFragmentClassName(info);
        if(!TextUtils.isEmpty(c) && TextUtils.equals(info.pageClassName, c)){
            ConfigModel model = ConfigDataModel.findPageConfigModel(info.pageClassName, info.pageKey, info);
            if(model == null) return;
            if(!TextUtils.equals(audioPlayPage, c)){
                //播放页以外的公用配置不记录
                if(model != null && model.isCommon == 1) return;
            }

            PageInfo info1 = new PageInfo(model.pageName, c+infostr);
            PageInfo current = currentPage.get();
            //当前页是显式记录的同名页面时不重复记录
            if(current != null && current.explicit){
                if (TextUtils.equals(current.pageName, info1.pageName)){
                    return;
                }
            }

            // A matching name, tag and non-explicit flag means the page has not changed, so
            // previousPage and the stack are left alone.
            if(info1.isSameAs(current)){
                return;
            }

            previousPage.set(current);
            // The model is non-null here, so only an empty pageName takes the else branch; that
            // clears the current page and leaves the stack untouched.
            if(model != null && !TextUtils.isEmpty(model.pageName)){
                currentPage.set(new PageInfo(model.pageName, c+infostr));
            }else{
                currentPage.set(null);
            }

            updateStack();
        }
    }

    public static String getPreviousPage(){
        PageInfo info = previousPage.get();
        if(info != null){
            return info.pageName;
        }
        return null;
    }

    /**
     * Returns the entry below the top, e.g. stack [A, B, C] gives B; with one or no entries it
     * falls back to previousPage.
     */
    public static String getPreviousStackPage(){
        int count = pageStack.size();
        if (count > 1){
            return pageStack.get(count-2).pageName;
        }else{
            return getPreviousPage();
        }
    }

    //当前页已在栈中时移除其上的页面,否则入栈
    private static void updateStack(){
        // A null current page, from an empty pageName in recordPage, leaves the stack unchanged.
        if (currentPage.get() == null) return;
        if (pageStack.isEmpty()){
            pageStack.add(currentPage.get());
        }else{
            PageInfo currentPage1 = currentPage.get();

            int count = pageStack.size();
            int index = -1;
            // Matching uses isSameAs, so an explicit entry and a non-explicit entry with the same
            // name are different stack entries.
            for(int i=0;i<count;i++){
                PageInfo m = pageStack.get(i);
                if(currentPage1 != null && m.isSameAs(currentPage1)){
                    index = i;
                    break;
                }
            }

            if (index == -1){
                pageStack.add(currentPage.get());
            }else{
                // Removing from the end backwards keeps lower indexes valid; e.g. stack [A, B, C,
                // D] with current B at index 1 removes D, then C, leaving [A, B].
                for (int i = count-1;i>index;i--){
                    pageStack.remove(i);
                }
            }
        }
    }

    /**
     * Explicit pages carry no tag, so a repeated call with the same name matches the current page
     * in isSameAs and changes nothing.
     */
    public static void recordPageName(String pageName){
        PageInfo info1 = new PageInfo(pageName, true);
        PageInfo current = currentPage.get();
        //当前页是非显式记录的同名页面时不重复记录
        if(current != null && !current.explicit){
            if (TextUtils.equals(current.pageName, info1.pageName)){
                return;
            }
        }

        if(info1.isSameAs(current)){
            return;
        }

        // The old current page, possibly null, becomes previousPage before the stack is updated.
        previousPage.set(current);
        currentPage.set(new PageInfo(pageName, true));

        updateStack();
    }

    public static String getCurrentPage(){
        PageInfo info = currentPage.get();
        if(info != null){
            return info.pageName;
        }
        return null;
    }

    /**
     * Identifies a page by name plus an optional tag; explicit marks pages set through
     * recordPageName rather than derived from views.
     */
    public static class PageInfo{
        public boolean explicit;
        public String pageName;
        public String tag;//tag额外参数,方便识别


        public PageInfo(String pageName){
            this(pageName, null);
        }

        public PageInfo(String pageName, String tag){
            this(pageName, tag, false);
        }

        public PageInfo(String pageName, boolean explicit){
            this(pageName, null, explicit);
        }

        public PageInfo(String pageName, String tag, boolean explicit){
            this.explicit = false;
            this.pageName = pageName;
            this.tag = tag;
            this.explicit = explicit;
        }

        /**
         * All three of name, tag and explicit must match; TextUtils.equals treats two nulls as
         * equal, so untagged explicit pages compare by name alone.
         */
        public boolean isSameAs(PageInfo info2){
            return info2 != null && info2.explicit == explicit
                    && TextUtils.equals(info2.pageName, pageName)
                    && TextUtils.equals(info2.tag, tag);
        }
    }

}
