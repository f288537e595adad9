/*
 * Callbacks that the reward ad views use to report close, playback error and completion.
 */
package com.dorvezo.bookfree.advert;

public interface PlayRewardAdListener {

    // 关闭视频
    void close();

    // 播放出错
    void error();

    // 播放完成
    void playEnd();

    void callBack();

}
