/*
 * Cycles a view's background through the given drawables in order, wrapping back to the first.
 * Each fade is followed by a Handler post, timed for when that fade ends, which starts the next
 * fade from the drawable just shown. This continues until stop() is called. Each step lasts a
 * random 2000 to 3000 ms.
 */
package com.fenrevo.www.eventvisitor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.Random;

public class GradientBackgroundPainter {

    private static final int MIN = 2000; //ms
    private static final int MAX = 3000; //ms

    private final View target;
    private final Context context;
    /**
     * The Handler is created in the constructor, so it binds to the constructing thread's looper,
     * and every queued step runs there.
     */
    private final Handler handler;
    private final Random random;
    private final int[] drawables;

    public GradientBackgroundPainter(@NonNull View target, int[] drawables) {
        this.target = target;
        this.drawables = drawables;
        this.random = new Random();
        this.handler = new Handler();
        this.context = target.getContext().getApplicationContext();
    }

    private void animate(final int firstDrawable, int secondDrawableIndex, final int duration) {

        // Wraps past the end. With three drawables, the step after showing index 2 receives 3 and
        // fades back to 0. The first index needs no check, because it is always an already wrapped
        // second index.
        if (secondDrawableIndex >= drawables.length) {
            secondDrawableIndex = 0;
        }
        final int localSecondDrawable = secondDrawableIndex;
        Drawable fromDrawable = ContextCompat.getDrawable(context, drawables[firstDrawable]);
        Drawable toDrawable = ContextCompat.getDrawable(context, drawables[secondDrawableIndex]);
        final TransitionDrawable drawable
                = new TransitionDrawable(new Drawable[]{fromDrawable, toDrawable});
        target.setBackgroundDrawable(drawable);
        drawable.setCrossFadeEnabled(false);
        drawable.startTransition(duration);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animate(localSecondDrawable, localSecondDrawable + 1, randInt(MIN, MAX));
            }
        }, duration);
    }

    public void start() {
        animate(0, 1, randInt(MIN, MAX));
    }

    public void stop() {
        // Clears every pending step. A fade that is already running still completes.
        handler.removeCallbacksAndMessages(null);
    }

    private int randInt(int min, int max) {
        // nextInt's bound is exclusive, so the +1 makes max reachable. With 2000 and 3000 this
        // gives 0 to 1000, plus 2000.
        return random.nextInt(max - min + 1) + min;
    }
}
