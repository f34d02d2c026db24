package com.evreza.kjb;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's clock stands still while the main looper runs, so a Scroller that reposts
 * itself until its time is up (the pull-to-refresh frames) would never finish. Animation time
 * here moves on with the wall clock, as on a device.
 */
@Implements(AnimationUtils.class)
public class AnimationTimeShadow {
    private static final long START = System.nanoTime();

    @Implementation
    protected static long currentAnimationTimeMillis() {
        return SystemClock.uptimeMillis() + (System.nanoTime() - START) / 1000000;
    }
}
