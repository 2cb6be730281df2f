/*
 * Data holder for the follow-heart settings, parsed by AsyncGson from the string given to
 * FollowHeartManager.updateConfig and read only through that manager.
 */
package com.ximalaya.ting.android.opensdk.player.advertis.followheart;

public class FollowHeartConfig {
    // 是否可试听。true 可试听
    private boolean enable;
    // 提示广告的 url
    private String promptUrl;
    // 跳过按钮可以展示的时间。 0 表示可以立即心动试听。
    private int skipTime;
    // 关于是否展示提示广告的 策略
    private PromptStrategy promptStrategy;

    /**
     * Read only by FollowHeartManager.canPlayHint. Strategy 0 disables the hint, 2 applies the
     * daily promptSize limit, and any other value allows the hint on every play.
     */
    public static class PromptStrategy {

        // 1「每次播放」，提示用户心动试听都会展示；
        // 2 按 promptSize 限制每天的展示次数
        private int strategy;
        // promptSize 表示的是展示的次数
        private int promptSize;

        public int getPromptSize() {
            return promptSize;
        }

        public int getStrategy() {
            return strategy;
        }

        public void setPromptSize(int promptSize) {
            this.promptSize = promptSize;
        }

        public void setStrategy(int strategy) {
            this.strategy = strategy;
        }
    }

    public PromptStrategy getPromptStrategy() {
        return promptStrategy;
    }

    public String getPromptUrl() {
        return promptUrl;
    }

    /**
     * The player listener multiplies this by 1000 before comparing it with the ad player position.
     */
    public int getSkipTime() {
        return skipTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPromptStrategy(PromptStrategy promptStrategy) {
        this.promptStrategy = promptStrategy;
    }

    public void setPromptUrl(String promptUrl) {
        this.promptUrl = promptUrl;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }
}
