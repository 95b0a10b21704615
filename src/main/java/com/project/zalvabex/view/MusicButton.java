/*
 * The tabs' play button: an image that turns (and is selected) while the shared AudioPlayer plays
 * and stands still otherwise.
 */
package com.project.zalvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class MusicButton extends ImageView {
    public MusicButton(Context context) {
        super(context);
    }

    public MusicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts turning; speed is the number of turns every four seconds. */
    public void playMusic(int speed) {
        setSelected(true);
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(4000L / Math.max(1, speed));
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        startAnimation(turn);
    }

    public void stopMusic() {
        setSelected(false);
        clearAnimation();
    }
}
