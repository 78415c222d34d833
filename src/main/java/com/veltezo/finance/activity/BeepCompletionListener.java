/*
 * Rewinds the finished beep player to position 0, so the next start plays it from the beginning.
 */
package com.veltezo.finance.activity;

import android.media.MediaPlayer;

/**
 * 扫码提示音放完后回到开头，下次识别时可再次播放。
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    private final ZxingActivity activity;

    BeepCompletionListener(ZxingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
