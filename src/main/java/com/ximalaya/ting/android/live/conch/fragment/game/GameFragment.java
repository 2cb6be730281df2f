package com.ximalaya.ting.android.live.conch.fragment.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.constants.ConchApiUrls;
import com.ximalaya.ting.android.live.conch.fragment.game.constants.SelfEventKeys;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import tech.sud.mgp.core.ISudFSMStateHandle;
import tech.sud.mgp.core.ISudFSTAPP;
import tech.sud.mgp.core.SudMGP;

/**
 * 游戏房的小游戏: fetches a login code, starts the game SDK with it and loads the room's game into
 * its frame. The game asks back for its view size and, once the code expires, for a new code.
 */
public class GameFragment extends BaseFragment2 {

    long roomId;
    long gameId;
    ISudFSTAPP gameInstance;
    private FrameLayout gameContainer;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_game;
    }

    @Override
    protected String getPageLogicName() {
        return "GameFragment";
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        roomId = SafeArgs.getLongArg(this, "roomId");
        gameId = SafeArgs.getLongArg(this, "gameId");
        gameContainer = (FrameLayout) findViewById(R.id.live_conch_game_view_container);
    }

    @Override
    protected void loadData() {
        requestCode(new GameCodeCallback(this));
    }

    /** The login code the game SDK and the game take. */
    void requestCode(IDataCallBack<String> callback) {
        CommonRequestM.baseGetRequest(ConchApiUrls.getInstance().getGameCodeUrl(), new HashMap<String, String>(), callback, new GameCodeParser());
    }

    void loadGame(Activity activity, String userId, long roomId, String code, long gameId, String language) {
        gameInstance = SudMGP.loadMG(activity, userId, String.valueOf(roomId), code, gameId, language, new GameStateListener(this));
        if (gameInstance != null) {
            gameContainer.addView(gameInstance.getGameView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Waits for the game frame's layout and then answers the game with its size. */
    void onGameViewInfoAsked(ISudFSMStateHandle handle) {
        gameContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GameLayoutListener(this, gameContainer, handle));
    }

    void replyGameViewInfo(ISudFSMStateHandle handle, int width, int height) {
        try {
            JSONObject size = new JSONObject();
            size.put("width", width);
            size.put("height", height);
            JSONObject reply = new JSONObject();
            reply.put("ret_code", 0);
            reply.put("ret_msg", "success");
            reply.put("view_size", size);
            handle.success(reply.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A chat line sent in the room: the game checks it against its key word. */
    public void submitHitWord(String word) {
        if (gameInstance == null) {
            return;
        }
        try {
            JSONObject state = new JSONObject();
            state.put("isHit", true);
            state.put("keyWord", word);
            gameInstance.notifyStateChange(SelfEventKeys.textHit, state.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The user's seat as the game counts it: 1 and up on the mic, -1 off it. */
    public void updateSeatNo(int seatNo) {
        if (gameInstance == null) {
            return;
        }
        try {
            JSONObject state = new JSONObject();
            state.put("isIn", seatNo >= 0);
            state.put("seatIndex", seatNo);
            gameInstance.notifyStateChange(SelfEventKeys.seat, state.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void showToast(String message) {
        showToastForDebug(message);
    }

    @Override
    public void onDestroyView() {
        if (gameInstance != null) {
            gameInstance.destroyMG();
            gameInstance = null;
        }
        super.onDestroyView();
    }
}
