/*
 * Draws a three-quarter arc of the ring's paint centered in its bounds and turns it by redrawing
 * at an angle that a looping animator advances from 0 to 360 degrees each second. start and stop
 * drive the animator; Ring holds the paint, colors and sizes that callers set before drawing.
 */
package com.mitavio.testsuite.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A turning arc: the upload button's spinner.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    public final Ring ring = new Ring();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float rotation;

    public LoadingDrawable(Context context) {
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame stores the angle and asks the host to redraw, which calls draw with the new
        // start angle.
        animator.addUpdateListener(a -> {
            rotation = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    public static class Ring {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public int[] colors = {0xFF000000};
        public float strokeWidth;
        public float centerRadius;

        Ring() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        /**
         * index must lie within colors.
         */
        public void setColorIndex(int index) {
            paint.setColor(colors[index]);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float r = ring.centerRadius;
        // A square around the bounds' center with side 2 × centerRadius: bounds 100×100 and radius
        // 20 give 30,30 to 70,70.
        RectF arc = new RectF(bounds.centerX() - r, bounds.centerY() - r, bounds.centerX() + r, bounds.centerY() + r);
        // The arc spans 270 of 360 degrees, leaving a gap that makes the turning visible.
        canvas.drawArc(arc, rotation, 270f, false, ring.paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Radius plus stroke, doubled: radius 20 and stroke 4 give 48.
        return (int) (2 * (ring.centerRadius + ring.strokeWidth));
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        ring.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
