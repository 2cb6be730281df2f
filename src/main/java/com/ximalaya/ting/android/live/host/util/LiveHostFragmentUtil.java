/*
 * Clears live room fragments off the main activity's managed fragment stack and offers small
 * fragment helpers. removeRoomFragments first resets the shared player manager, then
 * removeRoomTagFragments pops each known room class by its canonical-name tag, and only then reads
 * the current fragment and pops it if one of the room actions chosen by the index recognises it.
 * Every router call is wrapped on its own, so a failure is printed and the later steps still run.
 * The argument lookup and current-fragment check are independent read-only helpers that touch no
 * shared state.
 */
package com.ximalaya.ting.android.live.host.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.play.PlayerManager;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;

/**
 * 直播Fragment工具类
 */
public class LiveHostFragmentUtil {
    /**
     * 默认房间Fragment状态
     */
    public final static int ROOM_TYPE_DEFAULT = 10000;
    /**
     * 第二类房间Fragment状态
     */
    public final static int ROOM_TYPE_SECOND = 10001;
    /**
     * 第三类房间Fragment状态
     */
    public final static int ROOM_TYPE_THIRD = 10002;


    /**
     * 删除房间Fragment
     *
     * @param mainFragmentIndex 主页面类型，决定要检查哪些房间Fragment
     */
    public static void removeRoomFragments(MainActivity mainActivity, int mainFragmentIndex) {
        // Without an activity or its fragment manager nothing can be popped, so even the player
        // reset is skipped.
        if (mainActivity == null || mainActivity.getManageFragment() == null) {
            return;
        }

        // 重置播放状态
        resetPlayerState(mainActivity);

        // 先移除tag和队列中指定的直播Fragment
        removeRoomTagFragments(mainActivity);


        // 再按主页面类型移除当前的房间Fragment
        Fragment currentFragment =  mainActivity.getManageFragment().getCurrentFragment();
        // The fragment is read once, after the tag removals above, so it reflects the stack left
        // by them, and every check below tests that same captured fragment even after an earlier
        // match has popped the top. Index 0 checks the hall, KTV, video and listen actions but not
        // the Lamia action.
        if (mainFragmentIndex == 0) {
            // Each action sits in its own try so that an exception from one router lookup or check
            // is printed and the remaining room types are still checked.
            try {
                if (LiveRouter.getHallAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getKtvAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getVideoAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getListenAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mainFragmentIndex == 12) {

            // Index 12 checks the Lamia action in place of the hall one, followed by KTV, video
            // and listen.
            try {
                if (LiveRouter.getLamiaAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getKtvAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getVideoAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getListenAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mainFragmentIndex == 14){
            try {
                if (LiveRouter.getLamiaAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getHallAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getVideoAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getListenAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mainFragmentIndex == ROOM_TYPE_DEFAULT) {
            try {
                if (LiveRouter.getLamiaAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getHallAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getKtvAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getVideoAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getListenAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mainFragmentIndex == ROOM_TYPE_SECOND) {
            try {
                if (LiveRouter.getLamiaAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getHallAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getKtvAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getVideoAction().isRoomFragment(currentFragment)) {
                    mainActivity.getManageFragment().removeTopFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }




    /**
     * 删除栈中 上述房间fragment
     *
     * @param mainActivity
     */
    private static void removeRoomTagFragments(MainActivity mainActivity) {
        if (mainActivity == null || mainActivity.getManageFragment() == null) {
            return;
        }

        // Each room class is fetched from its router action and its canonical name is passed as
        // the tag to remove. A null class makes getCanonicalName throw a NullPointerException,
        // which the catch absorbs just like any router failure, so the next class is still tried.
        try {
            Class roomClass = LiveRouter.getLamiaAction().getRoomClass();
            mainActivity.getManageFragment().removeTopAndReturnTagFragment(roomClass.getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class roomClass = LiveRouter.getHallAction().getRoomClass();
            mainActivity.getManageFragment().removeTopAndReturnTagFragment(roomClass.getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class roomClass = LiveRouter.getKtvAction().getRoomClass();
            mainActivity.getManageFragment().removeTopAndReturnTagFragment(roomClass.getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The video action supplies two room classes, so both tags are removed, one per try.
        try {
            Class roomClass = LiveRouter.getVideoAction().getCourseLiveLandRoomClass();
            mainActivity.getManageFragment().removeTopAndReturnTagFragment(roomClass.getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class roomClass = LiveRouter.getVideoAction().getPersonLivePortRoomClass();
            mainActivity.getManageFragment().removeTopAndReturnTagFragment(roomClass.getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class roomClass = LiveRouter.getListenAction().getRoomClass();
            mainActivity.getManageFragment().removeTopAndReturnTagFragment(roomClass.getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Conch room is cleared only by tag here; removeRoomFragments never checks the current
        // fragment against the Conch action.
        try {
            Class roomClass = LiveRouter.getConchAction().getRoomClass();
            mainActivity.getManageFragment().removeTopAndReturnTagFragment(roomClass.getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取fragment中对应key的argument数据
     */
    public static <T> T getFragmentArgument(Fragment targetFragment, String key) throws Exception {
        // Returns null for a null fragment, missing arguments, an absent key, or a value that is
        // not an Integer, Long, String or Boolean; for example a Long 42 stored under the key
        // comes back as 42L, while a Double or Parcelable comes back null.
        T fragmentData = null;

        if (targetFragment != null) {
            if (targetFragment.getArguments() != null) {
                Object data = targetFragment.getArguments().get(key);
                if (data instanceof Integer) {
                    // The cast is unchecked, so asking for the wrong T, such as String for a
                    // stored Integer, only fails with ClassCastException where the caller uses the
                    // result.
                    fragmentData = (T) data;
                } else if (data instanceof Long) {
                    fragmentData = (T) data;
                } else if (data instanceof String) {
                    fragmentData = (T) data;
                } else if (data instanceof Boolean) {
                    fragmentData = (T) data;
                }
            }
        }

        return fragmentData;
    }

    /**
     * 重置PlayerManager状态
     *
     * @param mainActivity
     */
    public static void resetPlayerState(FragmentActivity mainActivity) {
        // Detaches the activity from the shared PlayerManager and then clears its playing flag;
        // removeRoomFragments runs this before popping any fragment.
        PlayerManager.getInstance().removeFragment(mainActivity);
        PlayerManager.getInstance().setPlaying(false);
    }
    /**
     * 当前页面是否为指定的Fragment类
     */
    public static boolean isCurrentFragmentOf(Activity activity,Class cls){
        // Only MainActivity exposes the managed stack, so any other activity, a null activity, or
        // a null class yields false.
        if(cls != null && activity instanceof MainActivity) {
            ManageFragment manageFragment = ((MainActivity)activity).getManageFragment();
            if(manageFragment == null){return false;}
            Fragment nowFragment = manageFragment.getCurrentFragment();
            if(nowFragment == null){ return false;}
            // Exact class comparison rather than instanceof: a subclass of cls on top of the stack
            // returns false.
            return nowFragment.getClass() == cls ;
        }
        return false;
    }
}
