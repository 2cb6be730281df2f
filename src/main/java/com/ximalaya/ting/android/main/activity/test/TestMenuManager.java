/*
 * Keeps a process-wide list of debug switch menu items, saves it as JSON in shared preferences,
 * and builds a row of views for each item. The constructor restores the list from the saved JSON
 * and indexes it by key. The add, remove and update methods change both the ordered list and the
 * key map, then save the whole list again. inflateMenu first merges in the default switches, then
 * inflates one row per item through an aspect's around advice, and wires switch and title
 * listeners that carry the item to the registered TestClickAndCheckListener objects.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.constants2.DebugSwitchKeys;
import com.ximalaya.ting.android.host.manager.router.main.ITestManager;
import com.ximalaya.ting.android.host.util.Logger;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.bar.SwitchButton;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashSet;

import org.aspectj.lang.JoinPoint;

public class TestMenuManager implements ITestManager {

    /**
     * Created lazily on the first addListener, so it stays null until then; removeListener and
     * notifyListeners both check for that.
     */
    private HashSet<TestClickAndCheckListener> listeners;
    /**
     * Key index over the same MenuItem2 objects held in menuItems; the add methods check it to
     * skip keys already present, so each key is added to the list at most once.
     */
    private ArrayMap<String,MenuItem2> menuMap =new ArrayMap<>();
    /**
     * Ordered list that is serialized to the key_test_sp preference; null until restored from
     * saved JSON or until the first item is added, and set back to null by clearMenus.
     */
    ArrayList<MenuItem2> menuItems;

    public static TestMenuManager getInstance(){
        return SingletonHolder.instance;
    }


    /**
     * Holder idiom: the single instance is built when this class is first initialized, which
     * happens on the first getInstance call, so the constructor's preference read waits until
     * then.
     */
    private static final class SingletonHolder {
        private static final TestMenuManager instance =new TestMenuManager();
    }



    /**
     * Adds only default switches whose key is not yet present, so repeated calls from inflateMenu
     * add nothing new and restored items keep their saved checked state; the full list is saved
     * again after each added item.
     */
    private void  addDefaultMenus() {
       for (MenuItem2 item:DebugSwitchKeys.Defaults.DEBUG_SWITCHES){
           if (!menuMap.containsKey(item.key)){
               menuMap.put(item.key,item);
               if (menuItems==null){
                   menuItems=new ArrayList<>();
               }
               menuItems.add(item);
               Gson gson =new Gson();
               String  json = gson.toJson(menuItems);
               SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("key_test_sp",json);
           }
       }
    }




    @Override
    public void addListener(TestClickAndCheckListener testListener) {
        if (listeners==null){
            listeners=new HashSet<>();
        }
        listeners.add(testListener);
    }


    @Override
    public void addMenu(String key, String title) {
        if (menuMap.containsKey(key)){
            return;
        }
        MenuItem2 item =new MenuItem2();
        item.key=key;
        item.title=title;
        item.checked=false;
        menuMap.put(key,item);

        if (menuItems==null){
            menuItems=new ArrayList<>();
        }
        menuItems.add(item);

        Gson gson =new Gson();
        String  json = gson.toJson(menuItems);
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("key_test_sp",json);

    }

    @Override
    public void addMenu(String key, String title, boolean isClick) {
        if (menuMap.containsKey(key)){
            return;
        }
        MenuItem2 item =new MenuItem2();
        item.key=key;
        item.title=title;
        item.enabled=isClick;
        menuMap.put(key,item);
        if (menuItems==null){
            menuItems=new ArrayList<>();
        }
        menuItems.add(item);
        Gson gson =new Gson();
        String  json = gson.toJson(menuItems);
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("key_test_sp",json);
    }

    /**
     * 清除本地保存的菜单
     */
    @Override
    public void clearMenus() {
        // Only the saved JSON list is removed; booleans that updateMenu saved under each item's
        // own key stay in preferences.
        menuMap.clear();
        menuItems=null;
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).removeByKey("key_test_sp");
        if (!ToolUtil.isEmptyCollects(menuItems)) {
            MyAsyncTask.execute(new RemoveOpsRunnable(this));
        }

    }

    @Override
    public boolean getMenuValue(String key) {
        MenuItem2 item = menuMap.get(key);
        if ( item != null){
            return item.checked;
        }
        return false;
    }


    @Override
    public void inflateMenu(LinearLayout parent) {
        try {
            // Runs on every inflate, so defaults appear even when an older list was restored from
            // preferences.
            addDefaultMenus();
            if (ToolUtil.isEmptyCollects(menuItems)) {
                return;
            }
            for (MenuItem2 item : menuItems) {
                LayoutInflater from = LayoutInflater.from(parent.getContext());
                int layoutId = R.layout.main_item_test_switch;
                // Describes this call as a join point: the manager as caller, the inflater as
                // target, and the boxed layout id and a null root as arguments.
                JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(inflatePoint, this, from, org.aspectj.runtime.internal.Conversions.intObject(layoutId), null);
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                // Positions must match what InflateViewClosure.run reads: 0 manager, 1 inflater, 2
                // layout id, 3 root, 4 join point.
                Object[] args = {this, from, org.aspectj.runtime.internal.Conversions.intObject(layoutId), null, joinPoint};
                // inflate 经切面的环绕通知执行
                View view = (View) aspect.aroundInflate(new InflateViewClosure(args).linkClosureAndJoinPoint(4112));
                // The root passed to inflate is null, so inflate does not attach the row and it
                // has to be added to parent here.
                parent.addView(view);

                SwitchButton mSwitchButton = (SwitchButton) view.findViewById(R.id.main_item_switch);
                TextView tvTitle = (TextView) view.findViewById(R.id.main_item_title);
                tvTitle.setText(item.title);
                mSwitchButton.setChecked(item.checked);

                // The listener holds this item object, the same one menuItems serializes.
                mSwitchButton.setOnCheckedChangeListener(new ManagerCheckedChangeListener(this, item));

                // Disabled items hide the switch but keep its space, since INVISIBLE still takes
                // part in layout, and take taps on the title instead.
                if (!item.enabled){
                    mSwitchButton.setVisibility(View.INVISIBLE);
                    tvTitle.setOnClickListener(new ManagerClickListener(this, item));
                }
            }
        } catch (Throwable thrown) {
            // Throws the original throwable unchanged, checked or not, without wrapping it.
            throw rethrow(thrown);
        }

    }



    @Override
    public void removeListener(TestClickAndCheckListener testListener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(testListener);
    }

    @Override
    public void removeMenu(String key) {
        if (!menuMap.containsKey(key)) {
            return;
        }
        MenuItem2 item = menuMap.remove(key);
        if (menuItems==null || item==null){
            return;
        }
        menuItems.remove(item);
        Gson gson =new Gson();
        String  json = gson.toJson(menuItems);
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("key_test_sp",json);
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).removeByKey(key);
    }

    @Override
    public void updateMenu(String key, boolean checked) {
        if (!menuMap.containsKey(key)) {
            return;
        }
        MenuItem2 item = menuMap.get(key);
        if (menuItems == null || item == null) {
            return;
        }
        item.checked=checked;
        Gson gson =new Gson();
        String  json = gson.toJson(menuItems);
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("key_test_sp",json);
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveBoolean(key, checked);
    }

    private TestMenuManager(){
          // Reads the saved JSON and deserializes it with the type from OpsTypeToken; the key map
          // is rebuilt only when the restored list has items.
          String json = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getString("key_test_sp");
          Gson gson =new Gson();
          menuItems = gson.fromJson(json,new OpsTypeToken(this).getType());
           Logger.d("mItems = " + menuItems);
            if (!ToolUtil.isEmptyCollects(menuItems)) {
                for (MenuItem2 item : menuItems) {
                    Logger.d("item  key = " + item.key + "  value " + item.checked);
                    menuMap.put(item.key, item);
                }
            }
    }

    /**
     * Static description of the LayoutInflater.inflate(int, ViewGroup) call, reused for every join
     * point built in inflateMenu.
     */
    private static final JoinPoint.StaticPart inflatePoint;
    static {

        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("TestManager.java", TestMenuManager.class);
        inflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 192);
    }

    /**
     * Returns the live list rather than a copy, so changes by callers change the manager's state.
     */
    public ArrayList<MenuItem2> getMenuItems() {
        return menuItems;
    }

    /**
     * Does the actual inflate; with the null root passed from inflateMenu it returns the new row
     * without attaching it.
     */
    static final View inflateView(TestMenuManager testMenuManager, LayoutInflater layoutInflater, int i, ViewGroup viewGroup, JoinPoint joinPoint) {
        return layoutInflater.inflate(i,viewGroup);
    }

    /**
     * Enabled items report a switch change through onCheck with the new state; other items report
     * onClick. Null entries are skipped, and nothing happens when no listener is registered.
     */
    final  void notifyListeners(View v,boolean checked,MenuItem2 item) {
        if (listeners!=null&&listeners.size()>0) {
            for (TestClickAndCheckListener l : listeners) {
                if (l==null){
                    continue;
                }
                if (item.enabled){
                    l.onCheck(v,item.key,checked);
                 }else {
                    l.onClick(v,item.key);
                 }
            }
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type is never reached and only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
