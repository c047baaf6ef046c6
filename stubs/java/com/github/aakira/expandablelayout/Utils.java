package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Stand-in for the ExpandableLayout library's Utils (com.github.aakira.expandablelayout), which
 * is not served. The numbering of interpolators is this stand-in's own: 0 linear, 1 accelerate,
 * 2 decelerate, 3 anticipate, 4 overshoot, 5 anticipate-overshoot, 6 bounce; any other number
 * (the app passes 8) gives accelerate-decelerate.
 */
public class Utils {

    private Utils() {
    }

    public static TimeInterpolator createInterpolator(int type) {
        switch (type) {
            case 0:
                return new LinearInterpolator();
            case 1:
                return new AccelerateInterpolator();
            case 2:
                return new DecelerateInterpolator();
            case 3:
                return new AnticipateInterpolator();
            case 4:
                return new OvershootInterpolator();
            case 5:
                return new AnticipateOvershootInterpolator();
            case 6:
                return new BounceInterpolator();
            default:
                return new AccelerateDecelerateInterpolator();
        }
    }
}
