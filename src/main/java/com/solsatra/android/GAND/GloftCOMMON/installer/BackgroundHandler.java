/*
 * Animates installer.ivBackground for BackgroundCycler's messages on the thread of its looper.
 * Code 100 fades the image from full to half opacity over 2.5 seconds. Any other code is an
 * mBackgroundList index: that resource is set and faded back to full opacity.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

final class BackgroundHandler extends Handler {
    final GameInstaller installer;

    BackgroundHandler(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that arrive before state 5 has assigned ivBackground are dropped.
        if (msg != null && installer.ivBackground != null) {
            if (msg.what == 100) {
                AnimationSet set = new AnimationSet(true);
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
                animation.setDuration(2500);
                set.addAnimation(animation);
                installer.ivBackground.startAnimation(set);
                return;
            }
            // msg.what must be a valid index here; 100 never reaches this line because of the
            // return above.
            installer.ivBackground.setBackgroundResource(GameInstaller.mBackgroundList[msg.what]);
            AnimationSet set2 = new AnimationSet(true);
            AlphaAnimation animation2 = new AlphaAnimation(0.5f, 1.0f);
            animation2.setDuration(2500);
            set2.addAnimation(animation2);
            installer.ivBackground.setAnimation(set2);
            set2.start();
        }
    }
}
