/*
 * Picks a launcher-specific Badger for the device's default home app and uses it to set or clear
 * the app icon's badge count. The first isBadgeSupported call chooses the Badger lazily by testing
 * each candidate's supported launchers, in list order, against the home package. If nothing
 * matches, it falls back to the no-op ItingManager. The choice is cached in one static field
 * shared by all calls, and updateBadge swaps in the no-op badger when an update throws, which
 * turns badge support off for the rest of the process.
 */
package com.ximalaya.ting.android.launcherbadge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.ximalaya.ting.android.launcherbadge.impl.FifthBadger;
import com.ximalaya.ting.android.launcherbadge.impl.FirstBadger;
import com.ximalaya.ting.android.launcherbadge.impl.ItingManager;
import com.ximalaya.ting.android.launcherbadge.impl.OppoBadger;
import com.ximalaya.ting.android.launcherbadge.impl.SecondBadger;
import com.ximalaya.ting.android.launcherbadge.impl.SixthBadger;
import com.ximalaya.ting.android.launcherbadge.impl.ThirdBadger;

import java.util.LinkedList;
import java.util.List;

/**
 * 修改角标管理类
 */
public final class LauncherBadgeManager {
    private LauncherBadgeManager() {
    }

    // 支持的角标对象
    private static final List<Class<? extends Badger>> supportedBadgers = new LinkedList<>();

    static {
        // Order matters: the first class whose launchers contain the home package wins, so a
        // launcher listed by two badgers goes to the earlier one.
        supportedBadgers.add(FirstBadger.class);
        supportedBadgers.add(SecondBadger.class);
        supportedBadgers.add(ThirdBadger.class);
        supportedBadgers.add(OppoBadger.class);
        supportedBadgers.add(FifthBadger.class);
        supportedBadgers.add(SixthBadger.class);
    }

    /**
     * Null only until initBadger runs; after that it is never set back to null.
     */
    private static Badger currentBadger;

    /**
     * 判断当前机型是否支持角标修改
     */
    public static boolean isBadgeSupported(Context context){
        if (currentBadger == null){
            initBadger(context);
        }
        if (currentBadger == null){
            return false;
        }else {
            // ItingManager所对应的机型，角标修改器为我们自己的Manager，我们自己的Manager，基本就不做什么实际上的操作
            return !(currentBadger instanceof ItingManager);
        }
    }

    /**
     * 清除小红点
     */
    public static void clearBadge(Context context){
        // A count of zero goes through the normal update path, so it is skipped as well when no
        // real badger was found.
        updateBadge(context, 0);
    }

    /**
     * 初始化角标控制器
     */
    private static void initBadger(Context context) {
        // 1、先判断当前手机是什么机型，对应supportedBadgers
        try {
            // Getting the user's default launcher
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // If no home activity resolves, dereferencing the result throws; that and any other
            // failure here are swallowed and leave currentBadger null, so the fallback below
            // applies.
            ActivityInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    .activityInfo;
            String currentHomePackage = info.packageName;
            for (Class<? extends Badger> badgeClass : supportedBadgers) {
                // Candidates are created by reflection, so each Badger class needs an accessible
                // no-argument constructor.
                Badger badge = badgeClass.newInstance();

                // 针对各个不同机型，支持的launchers也有所不同
                if (badge.getSupportLaunchers().contains(currentHomePackage)) {
                    currentBadger = badge;
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        // 2、如果我们实在「支持的角标对象」里面找不到，则使用我们自己的角标修改器，但是这个不做实际修改，主要是为了保持现状
        if (currentBadger == null){
            currentBadger = new ItingManager();
        }
    }

    /**
     * 修改小红点，是实际修改
     */
    public static void updateBadge(final Context context, final int count) {
        try {
            if (!isBadgeSupported(context)) {
                return;
            }
            // The component of the app's own launch intent identifies which icon to badge; with no
            // launchable activity nothing is done.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent != null){
                currentBadger.executeBadge(context, launchIntent.getComponent(), count);
            }
        } catch (Exception e) {
        	// Downgrading to the no-op badger makes isBadgeSupported return false from now on, so
        	// later updates return early.
        	currentBadger = new ItingManager();
        }
    }
}
