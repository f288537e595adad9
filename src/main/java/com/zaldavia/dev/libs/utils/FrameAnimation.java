/*
 * Drives a frame loop on the view's message queue: the constructor posts one Runnable, which shows
 * the current frame, advances the index and reposts itself after duration milliseconds. release()
 * sets the flag and removes the queued Runnable, so no further frame is shown.
 */
package com.zaldavia.dev.libs.utils;

import android.widget.ImageView;

/**
 * 帧动画: shows the drawable frames in turn on an ImageView, starting at once. With repeat it
 * loops until release(); otherwise it stops on the last frame.
 */
public class FrameAnimation {
    private final ImageView imageView;
    private final int[] frameRes;
    private final int duration;
    private final boolean repeat;
    private int index;
    private boolean released;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (released) {
                return;
            }
            // Ids of zero or less are skipped, so that frame keeps the previous image but still
            // takes its turn.
            if (frameRes[index] > 0) {
                imageView.setImageResource(frameRes[index]);
            }
            // With three frames the index goes 0, 1, 2; on 2 a repeating animation wraps to 0,
            // while a single pass returns without reposting, so frame 2 stays shown.
            if (index == frameRes.length - 1) {
                if (!repeat) {
                    return;
                }
                index = 0;
            } else {
                index++;
            }
            imageView.postDelayed(this, duration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean repeat) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.duration = duration;
        this.repeat = repeat;
        if (imageView != null && frameRes != null && frameRes.length > 0) {
            imageView.post(nextFrame);
        }
    }

    public void release() {
        released = true;
        if (imageView != null) {
            imageView.removeCallbacks(nextFrame);
        }
    }
}
