/*
 * Keeps log messages in memory, both per tag and in one combined list, and pushes updates to
 * registered listeners. Each add call files the message under its tag, gives the tag a color and
 * appends the message to both lists. It then notifies listeners at level 0, meaning all levels,
 * and at the message's own level, and finally reports the tag set if the number of tags changed.
 * Listeners with a filter tag receive single messages only for that tag, while list updates go to
 * every listener. A new listener is replayed the full message list and tag set when it registers.
 */
package com.ximalaya.ting.android.common.lib.logger;

import android.graphics.Color;
import android.util.Log;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonLiveLoggerCache {
    private static volatile CommonLiveLoggerCache instance ;
    /**
     * Maps each tag to its messages. Entries are created on first use and kept by clear, which
     * only empties the lists.
     */
    private final ArrayMap<String,ArrayList<LogMessage>> messagesByTag =new ArrayMap<>();
    private final ArrayList<LogMessage> allMessages = new ArrayList<>();
    private final Object lock = new Object();
    private  ListenerSet listeners = new ListenerSet();
    /**
     * Listener set that iterates over a copy taken under its own lock, so listeners added or
     * removed during a callback do not disturb the loop.
     */
    private static class ListenerSet extends HashSet<ILogMessageUpdateListener>{

        /**
         * Tag count at the last tag notification, so listeners are told only when the number of
         * tags changes.
         */
        private int lastTagCount;
        private ArrayList<ILogMessageUpdateListener> snapshot(){
            synchronized (this) {
                return new ArrayList<>(this);
            }
        }
        private void notifyMessage(String tag,int level,LogMessage logMessage){
            for (ILogMessageUpdateListener listener : snapshot()) {
                // A null filter tag means the listener receives single messages of every tag.
                if (listener.getFilterTag()!=null) {
                    if (!listener.getFilterTag().equals(tag)) {
                        continue;
                    }
                }
                listener.onLevelMessageUpdate(level,logMessage);
            }
        }

        private void notifyMessages(int level,List<LogMessage> logMessages){
            for (ILogMessageUpdateListener listener : snapshot()) {
                listener.onLevelMessageUpdate(level,logMessages);
            }
        }

        /**
         * Example: the first message for a new tag raises the count from 0 to 1 and notifies;
         * later messages for that tag leave it at 1 and notify nothing.
         */
        private void notifyTags(Set<String>tags){
            int size = tags.size();
            if (lastTagCount!=size) {
                for (ILogMessageUpdateListener listener : snapshot()) {
                    listener.onTagUpdate(tags);
                }
            }
            lastTagCount=size;
        }
    }
    /**
     * Maps each tag to its assigned color, so a tag keeps one color across all its messages.
     */
    private ArrayMap<String,Integer> tagColors = new ArrayMap<>();
    private ArrayList<Integer>colors =new ArrayList<>();
    private int colorIndex ;


    public CommonLiveLoggerCache(){
        colors.add(Color.BLUE);
        colors.add(Color.YELLOW);
        colors.add(Color.RED);
        colors.add(Color.WHITE);
        colors.add(Color.GRAY);
        colors.add(Color.GREEN);
        colors.add(Color.DKGRAY);
    }
    public static synchronized CommonLiveLoggerCache getInstance(){
        if (instance ==null) {
            instance =new CommonLiveLoggerCache();
        }
        return instance;
    }

    // level 0 stands for messages of all levels
    public void clear(){
        allMessages.clear();
        Collection<ArrayList<LogMessage>> values = messagesByTag.values();
        for (ArrayList<LogMessage> logMessages : values) {
            logMessages.clear();
        }
        // Listeners receive the now-empty combined list; the tag keys stay in place, so no tag
        // update is sent.
        listeners.notifyMessages(0,allMessages);
    }
    /**
     * Files an info message; addError and addDebug follow the same steps with their own level.
     */
    public void addInfo(String tag,String message){
        ArrayList<LogMessage> logMessages=null;
        // The get-or-create runs under the map's lock, so two threads adding the first message for
        // a tag share one list.
        synchronized (messagesByTag) {
            logMessages= messagesByTag.get(tag);
            if (logMessages==null) {
                logMessages=new ArrayList<>();
                messagesByTag.put(tag,logMessages);
            }
        }
        LogMessage logMessage = new LogMessage(message, Log.INFO);
        logMessage.tag=tag;
        logMessage.color=  getTagColor(tag);
        synchronized (lock) {
            logMessages.add(logMessage);
        }
        synchronized (allMessages) {
            allMessages.add(logMessage);
        }
        // Notified twice: level 0 for views that show every level, then the info level for views
        // filtered by level.
        listeners.notifyMessage(tag,0,logMessage);
        listeners.notifyMessage(tag,Log.INFO,logMessage);
        listeners.notifyTags(messagesByTag.keySet());
    }

    public void addError(String tag,String message){
        ArrayList<LogMessage> logMessages=null;
        synchronized (messagesByTag) {
            logMessages= messagesByTag.get(tag);
            if (logMessages==null) {
                logMessages=new ArrayList<>();
                messagesByTag.put(tag,logMessages);
            }
        }
        LogMessage logMessage = new LogMessage(message, Log.ERROR);
        logMessage.tag =tag;
        logMessage.color= getTagColor(tag);
        synchronized (lock) {
            logMessages.add(logMessage);
        }
        synchronized (allMessages) {
            allMessages.add(logMessage);
        }
        listeners.notifyMessage(tag,0,logMessage);
        listeners.notifyMessage(tag,Log.ERROR,logMessage);
        listeners.notifyTags(messagesByTag.keySet());
    }

    public void addDebug(String tag,String message){
        ArrayList<LogMessage> logMessages=null;
        synchronized (messagesByTag) {
            logMessages= messagesByTag.get(tag);
            if (logMessages==null) {
                logMessages=new ArrayList<>();
                messagesByTag.put(tag,logMessages);
            }
        }
        LogMessage logMessage = new LogMessage(message, Log.DEBUG);
        logMessage.tag=tag;
        logMessage.color= getTagColor(tag);
        synchronized (lock) {
            logMessages.add(logMessage);
        }
        synchronized (allMessages) {
            allMessages.add(logMessage);
        }
        listeners.notifyMessage(tag,0,logMessage);
        listeners.notifyMessage(tag,Log.DEBUG,logMessage);
        listeners.notifyTags(messagesByTag.keySet());
    }

    /**
     * Sends the tag's messages as a level-0 list to all listeners; an unknown or empty tag falls
     * back to every message.
     */
    public void sendTagMessages(String tag){
        List<LogMessage> list = messagesByTag.get(tag);
        if (list==null||list.size()<=0) {
            list=allMessages;
        }
        listeners.notifyMessages(0,list);
    }

    public void addListener(ILogMessageUpdateListener listener){
        synchronized (listeners) {
            listeners.add(listener);
        }
        // The new listener immediately gets all current messages and tags, so it starts in step
        // with the cache.
        if (listener!=null) {
            listener.onLevelMessageUpdate(0,allMessages);
            listener.onTagUpdate(messagesByTag.keySet());
        }
    }

    /**
     * Picks a color the first time a tag is seen. The index is bumped before use and taken modulo
     * colors.size()-1, which is six. So the first tag gets index 1 (yellow), the sixth gets index
     * 0 (blue), and the seventh wraps back to yellow.
     */
    public int getTagColor(String tag){
        Integer integer = tagColors.get(tag);
        if (integer==null) {
            colorIndex++;
            integer=colors.get(colorIndex%(colors.size()-1));
            tagColors.put(tag,integer);
        }
        return integer;
    }
    public void removeListener(ILogMessageUpdateListener listener){
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
    /**
     * Callbacks from the cache. Both list and single updates carry a level, where 0 means all
     * levels. getFilterTag limits single-message updates to one tag, or to none if it returns
     * null.
     */
    public interface ILogMessageUpdateListener{
        void onTagUpdate(Set<String>tags);
        void onLevelMessageUpdate(int level,List<LogMessage> logMessage);
        void onLevelMessageUpdate(int level,LogMessage logMessage);

        String getFilterTag();
    }
}
