/*
 * Hosts a stack of full-screen fragments for filling in profile information, choosing the first
 * one from the "start_tag_fill" intent extra. startFragment and onBackPressed keep the fragments
 * list in step with the fragment manager, and the last entry is treated as the top. A back press
 * first goes to the top fragment, then removes it. The activity's own back handling runs only once
 * the list is empty.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.activity.IManagerFragmentActivity;
import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.space.edit.lable.MyPersonalLabelFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class InfoFillActivity extends BaseFragmentActivity2 implements IManagerFragmentActivity {

    /**
     * Holds the added fragments in the order they were added. Each entry must also be attached in
     * the fragment manager, because every change updates both together.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void hidePreFragment(boolean isPlayerFragment, boolean isMain) {

    }

    @Override
    public void showPreFragment(boolean isPlayerFragment, boolean isMain) {

    }

    private void removeFragment(Fragment fragment){
        // The commit runs synchronously, so the removal is finished before any following add. It
        // is also allowed after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void startFragment(Fragment fragment) {
        // An already shown fragment of the same class is replaced by the new one
        Iterator<Fragment> iterator = fragments.iterator();
        // Removal goes through the iterator because removing from the list directly while looping
        // would throw ConcurrentModificationException.
        while (iterator.hasNext()){
            Fragment itemV = iterator.next();
            if(itemV.getClass() == fragment.getClass()){
                removeFragment(itemV);
                iterator.remove();
            }
        }
        // Each fragment is added over the window content view, so later fragments are drawn on top
        // of earlier ones.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content,fragment).commitNowAllowingStateLoss();
        fragments.add(fragment);
    }

    @Override
    public void onBackPressed() {
        // With one fragment that does not handle back, that fragment is removed and the list
        // becomes empty. A second press then reaches super and leaves the activity.
        if(fragments.size() >= 1){
            Fragment fragment = fragments.get(fragments.size() -1);
            boolean handled = false;
            if(fragment instanceof BaseFragment2){
                handled = ((BaseFragment2) fragment).onBackPressed();
            }

            if(!handled){
                removeFragment(fragment);
                fragments.remove(fragment);
            }

        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean isLabelFragment = false;
        if(intent != null){
            // If the intent is null or the extra is missing, the value stays false and the
            // pre-main info fragment is shown.
            isLabelFragment = intent.getBooleanExtra("start_tag_fill",false);
        }
        if(isLabelFragment){
            startFragment(new MyPersonalLabelFragment());
        }else{
            startFragment(new PreMainInfoFillFragment());
        }

    }
}
