/*
 * Narrows the hall's more-actions sheet for a podcast room. For each role it keeps the parent's
 * items and then adds vote, topic and the question switch, and the room creator also gets the
 * media library. The red point is turned off, and the sound, modes, music, mixer and mic-type
 * items are dropped by empty overrides.
 */
package com.ximalaya.ting.android.live.hall.view.dialog;

public class PodcastMoreActionFragmentDialog extends EntHallMoreActionFragmentDialog {

    @Override
    protected boolean showRedPoint() {
        return false;
    }

    @Override
    protected void buildActionItemsForRoomCreater() {
        super.buildActionItemsForRoomCreater();
        addMediaLibrary();
        addVote();
        addTopic();
        // The switch state comes from the inherited mQuestionSwitchOpen at build time.
        addQuestionSwitch(mQuestionSwitchOpen);
    }

    @Override
    protected void buildActionItemsForPresideOnMic() {
        super.buildActionItemsForPresideOnMic();
        addVote();
        addTopic();
        addQuestionSwitch(mQuestionSwitchOpen);
    }

    @Override
    protected void buildActionItemsForPresideNotOnMic() {
        super.buildActionItemsForPresideNotOnMic();
        addVote();
        addTopic();
        addQuestionSwitch(mQuestionSwitchOpen);
    }

    @Override
    protected void buildActionItemsForManage() {
        super.buildActionItemsForManage();
        addVote();
        addTopic();
        addQuestionSwitch(mQuestionSwitchOpen);
    }

    // 以下操作项在此弹窗中不展示
    @Override
    protected void addSound() {
    }

    @Override
    protected void addModes() {
    }

    @Override
    protected void addMusic() {
    }

    @Override
    protected void addMixer() {
    }

    @Override
    protected void addSwitchMicTypeItem() {
    }
}
