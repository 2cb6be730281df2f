/*
 * Runs uploads of IToUploadObject one at a time behind a process-wide singleton. enqueue wraps
 * each object in an ObjectUploadTask and puts it on a blocking queue; a dedicated thread takes
 * tasks in order and waits on a single-thread executor until each one finishes. The tasks call
 * back into this manager's listener methods, which track the current object and pass events on to
 * registered listeners. getInstance(Context) must run before any task is built, because tasks read
 * their config through getStorage.
 */
package com.ximalaya.ting.android.upload;

import android.content.Context;

import com.ximalaya.ting.android.upload.collect.ILocationFetcher;
import com.ximalaya.ting.android.upload.listener.INetReadyHandler;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.listener.IUpProgressHandler;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;
import com.ximalaya.ting.android.upload.storage.UploadConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 上传管理器
 */

public class ObjectUploadManager implements IObjectUploadListener{

    //入队列的object
    private LinkedBlockingQueue<ObjectUploadTask> taskQueue;

    //当前正在上传的object
    private IToUploadObject currentObject;

    /**
     * Volatile so the double-checked locking in getInstance(Context) hands other threads a fully
     * built manager.
     */
    private static volatile ObjectUploadManager instance = null;

    //回调对外接口
    private CopyOnWriteArrayList<IObjectUploadListener> listeners ;

    private boolean running = true;

    private UploadConfig storage;

    //和上传进行桥接
    private TaskThread taskThread;

    /**
     * Single-thread executor; the task thread blocks on each submitted task, so two uploads never
     * overlap.
     */
    private final ExecutorService executor;

    /**
     * TaskProgressHandler reads this through getProgressHandler on every report rather than
     * keeping its own copy.
     */
    private IUpProgressHandler progressHandler = new EmptyProgressHandler(this);
    private IUpCancellationSignal cancellationSignal  = new DefaultCancellationSignal(this);
    private INetReadyHandler netReadyHandler = new NetReadyWaiter(this);

    /**
     * Holds the application context from the first getInstance(Context) call; later calls with
     * other contexts do not change it.
     */
    public static Context appContext;
    /**
     * Where the statistics of the uploads say the device is; from the config.
     */
    public ILocationFetcher stat;

    public INetReadyHandler getNetReadyHandler() {
        return netReadyHandler;
    }

    public IUpCancellationSignal getCancellationSignal() {
        return cancellationSignal;
    }

    public IUpProgressHandler getProgressHandler() {
        return progressHandler;
    }

    @Override
    public void onItemUploadFinish(IToUploadObject object, UploadItem item) {
        // listeners stays null until the first addListener call, hence the null check.
        // CopyOnWriteArrayList iterates a snapshot, so a listener may add or remove listeners
        // inside its callback without breaking this loop.
        if(listeners != null && listeners.size() != 0){
            for (IObjectUploadListener listener:listeners) {
                listener.onItemUploadFinish(object, item);
            }
        }

    }

    @Override
    public void onUploadError(IToUploadObject object, int errorCode, String errorMessage) {
        if(listeners != null && listeners.size() != 0){
            for (IObjectUploadListener listener:listeners) {
                listener.onUploadError(object, errorCode, errorMessage);
            }
        }
    }

    @Override
    public void onUploadFinish(IToUploadObject object) {

        // Cleared before listeners run, so getCurrentObject and isPending already treat the object
        // as done inside their onUploadFinish.
        currentObject = null;

        if(listeners != null && listeners.size() != 0){
            for (IObjectUploadListener listener:listeners) {
                listener.onUploadFinish(object);
            }
        }
    }

    @Override
    public void onUploadProgress(IToUploadObject object, int percent) {
        if(listeners != null && listeners.size() != 0){
            for (IObjectUploadListener listener:listeners) {
                listener.onUploadProgress(object, percent);
            }
        }

    }

    @Override
    public void onUploadStart(IToUploadObject object) {
        // Set before listeners run, so isPending(object) is true inside their onUploadStart. The
        // task has already left the queue by then, so this field is what keeps the object visible
        // as pending.
        currentObject = object;
        if(listeners != null && listeners.size() != 0){
            for (IObjectUploadListener listener:listeners) {
                listener.onUploadStart(object);
            }
        }
    }

    /**
     * The context matters only on the call that creates the manager; later calls return the
     * existing one whatever context they pass.
     */
    public static ObjectUploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ObjectUploadManager.class) {
                if (instance == null) {
                    instance = new ObjectUploadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The manager once getInstance(Context) has created it, else null.
     */
    public static ObjectUploadManager getInstance() {
        return instance;
    }

    /**
     * Tasks call this in their constructor; it returns null before the first getInstance(Context).
     */
    public static UploadConfig getStorage(){
        if(instance != null){
            return instance.storage;
        }
        return null;
    }

    /**
     * Builds a default UploadConfig and starts the task thread at once. setStorage can replace the
     * config later, but only tasks built after that see it.
     */
    private ObjectUploadManager(Context context) {
        appContext = context.getApplicationContext();
        UploadConfig.Builder builder = new UploadConfig.Builder();
        storage = builder.build();
        executor = Executors.newSingleThreadExecutor();
        taskQueue = new LinkedBlockingQueue<>();
        taskThread = new TaskThread();
        taskThread.setName("object_upload_thread");
        taskThread.start();
    }

    public IToUploadObject getCurrentObject(){
        return currentObject;
    }

    /**
     * Moves tasks from taskQueue to the executor one at a time, waiting for each to finish.
     * take blocks while the queue is empty. Once taken, a task is no longer in taskQueue and
     * pending lookups stop seeing it.
     */
    private class TaskThread extends Thread {
        @Override
        public void run() {
            super.run();
            while(running) {
                try {
                    ObjectUploadTask task = taskQueue.take();
                    // get() blocks until the task ends, which is what serialises uploads. A task
                    // that throws shows up here as ExecutionException; it is printed and the loop
                    // moves on to the next task.
                    executor.submit(task).get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 入队列
     */
    public void enqueue(IToUploadObject object){
        // The task reads the config and handlers now, at enqueue time, not when it runs.
        ObjectUploadTask task = new ObjectUploadTask(object, this);
        try {
            // The queue has no capacity limit, so put does not block and enqueue returns at once.
            taskQueue.put(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as enqueue (the name the short-video upload calls).
     */
    public void upload(IToUploadObject object) {
        enqueue(object);
    }


    public void removeListener(IObjectUploadListener listener){
        if(listeners == null){
            return;
        }else{
            // Removing a listener that was never added, or before any list exists, does nothing.
            if(listeners.contains(listener)){
                listeners.remove(listener);
            }
        }
    }

    public void setCancellationSignal(IUpCancellationSignal cancellationSignal) {
        this.cancellationSignal = cancellationSignal;
    }

    /**
     * stat is not set in the constructor, so it stays null until this is called; a null config
     * also sets it back to null.
     */
    public void setStorage(UploadConfig storage) {
        this.storage = storage;
        this.stat = storage != null ? storage.locationFetcher : null;
    }

    /**
     * 注册监听器
     */
    public void addListener(IObjectUploadListener listener){
        if(listeners == null){
            listeners = new CopyOnWriteArrayList<>();
        }
        // Duplicates, by equals, are ignored, so each listener gets each event once.
        if(listeners.contains(listener)){
            return;
        }else{
            listeners.add(listener);
        }

    }

    /**
     * 获取正在队列中排队上传的object，包括正在上传中的
     */
    public List<IToUploadObject> getPendingObjects(){
        List<IToUploadObject> pendingObjects = new ArrayList<>();

        // The first element is always the current object, null when nothing is uploading, followed
        // by queued tasks in queue order.
        pendingObjects.add(currentObject);

        // Iterating a LinkedBlockingQueue is weakly consistent: it does not throw if the task
        // thread takes a task meanwhile, but that task may or may not be listed.
        for (ObjectUploadTask task:taskQueue) {
            pendingObjects.add(task.getObject());
        }

        return pendingObjects;
    }

    /**
     * 当前object是否在队列中
     */
    public boolean isPending(IToUploadObject object){
        // An empty queue with nothing uploading gives false.
        if(taskQueue.size() == 0 && currentObject == null){
            return false;
        }

        // The running object is checked first, then each queued one, all by equals.
        if(currentObject != null && currentObject.equals(object)){
            return true;
        }

        for (ObjectUploadTask task:taskQueue) {
            if(task.getObject().equals(object)){
                return true;
            }
        }

        return false;
    }
}
